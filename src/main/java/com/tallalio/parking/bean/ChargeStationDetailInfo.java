/*
 * Describes one charging station as read from JSON: id, name, two int codes, two cable counts,
 * coordinates and the list of its fee spans. The list holds ChargeStationChargingRules, whose
 * compareTo allows sorting it by total fee.
 */
package com.tallalio.parking.bean;

import java.io.Serializable;
import java.util.ArrayList;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChargeStationDetailInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so it is null when the JSON has no id, while the int and double fields fall back to
     * 0.
     */
    private Long id;
    private String name;
    private int type;
    private int chargingMode;
    private int dcableNumber;
    private int acableNumber;
    /**
     * Latitude and longitude are plain doubles; a station missing them reads as 0.0, 0.0 rather
     * than as absent.
     */
    private double latitude;
    private double longitude;
    /**
     * Declared as ArrayList, which is Serializable, so writing the station also writes its rules;
     * it is null when the key is missing, so check before sorting or iterating.
     */
    private ArrayList<ChargeStationChargingRules> electricChargingRules;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChargingMode() {
        return chargingMode;
    }

    public void setChargingMode(int chargingMode) {
        this.chargingMode = chargingMode;
    }

    public int getDcableNumber() {
        return dcableNumber;
    }

    public void setDcableNumber(int dcableNumber) {
        this.dcableNumber = dcableNumber;
    }

    public int getAcableNumber() {
        return acableNumber;
    }

    public void setAcableNumber(int acableNumber) {
        this.acableNumber = acableNumber;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public ArrayList<ChargeStationChargingRules> getElectricChargingRules() {
        return electricChargingRules;
    }

    public void setElectricChargingRules(ArrayList<ChargeStationChargingRules> electricChargingRules) {
        this.electricChargingRules = electricChargingRules;
    }
}
