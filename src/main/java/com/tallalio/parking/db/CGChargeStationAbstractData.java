/*
 * Plain bean that Jackson fills from server JSON and that CGChargeStationAbstractDataDao reads and
 * writes field by field through these getters and setters. The id is null until the row is
 * inserted. The primitive fields default to 0 and go into NOT NULL columns, so they can never be
 * stored as NULL.
 */
package com.tallalio.parking.db;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Charge station summary, parsed from the server and cached per city (cityName is set locally).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CGChargeStationAbstractData {

    /**
     * Boxed so that null can mean "not yet stored". After an insert, the DAO sets it to the SQLite
     * row id.
     */
    private Long id;
    private String cityName;
    private String name;
    private String address;
    /**
     * Plain doubles, so a station whose JSON lacks coordinates keeps 0.0 here and in the table.
     */
    private double longitude;
    private double latitude;
    private int chargingMode;
    private int type;
    private int acNumber;
    private int dcNumber;
    private int acableNumber;
    private int dcableNumber;

    /**
     * The no-argument constructor is needed by Jackson and by the DAO's readEntity, which fills a
     * new instance through the setters.
     */
    public CGChargeStationAbstractData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getChargingMode() {
        return chargingMode;
    }

    public void setChargingMode(int chargingMode) {
        this.chargingMode = chargingMode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAcNumber() {
        return acNumber;
    }

    public void setAcNumber(int acNumber) {
        this.acNumber = acNumber;
    }

    public int getDcNumber() {
        return dcNumber;
    }

    public void setDcNumber(int dcNumber) {
        this.dcNumber = dcNumber;
    }

    public int getAcableNumber() {
        return acableNumber;
    }

    public void setAcableNumber(int acableNumber) {
        this.acableNumber = acableNumber;
    }

    public int getDcableNumber() {
        return dcableNumber;
    }

    public void setDcableNumber(int dcableNumber) {
        this.dcableNumber = dcableNumber;
    }
}
