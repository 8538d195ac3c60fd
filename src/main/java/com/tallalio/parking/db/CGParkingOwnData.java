/*
 * Bean that Jackson fills from server JSON, skipping fields without a setter, and that
 * CGParkingOwnDataDao reads and writes field by field. id is null until insert, and the primitive
 * fields default to 0 and go into NOT NULL columns.
 */
package com.tallalio.parking.db;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Parking lot, parsed from the server and cached with the id of its CGCityParkingData row (cityID).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CGParkingOwnData {

    private Long id;
    /**
     * Boxed so that a lot without a city link stores NULL in CITY_ID. The table declares no
     * foreign key, so the referenced row is not checked.
     */
    private Long cityID;
    private String name;
    private String address;
    /**
     * Plain doubles, so a lot whose JSON lacks coordinates keeps 0.0.
     */
    private double longitude;
    private double latitude;
    private int type;
    private int onlinePaymentServiceState;

    /**
     * The no-argument constructor is needed by Jackson and by the DAO's readEntity.
     */
    public CGParkingOwnData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCityID() {
        return cityID;
    }

    public void setCityID(Long cityID) {
        this.cityID = cityID;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOnlinePaymentServiceState() {
        return onlinePaymentServiceState;
    }

    public void setOnlinePaymentServiceState(int onlinePaymentServiceState) {
        this.onlinePaymentServiceState = onlinePaymentServiceState;
    }
}
