/*
 * Plain serializable bean holding one charging pile's identity, its status codes and its rated
 * electrical values; it has no logic, and each getter returns exactly what its setter last stored.
 */
package com.tallalio.parking.bean;

import java.io.Serializable;

/**
 * Serializable detail record for one charging pile. Every field but chargingStationId has a non-null
 * default (an empty pile belongs to no station), so the other getters return null only if a setter
 * was given null.
 */
public class ChargePilesDetailInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible only while this value is left
     * unchanged; changing it makes forms written earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -656957207164177489L;
    private Long id = 0L;
    private Long chargingStationId;
    private String code = "";
    private String name = "";
    /**
     * status, parkingStatus, existsGun, powerType and chargingSpeed are bare int codes: no
     * constants or range checks appear here, so any int is stored and 0 only marks the default.
     */
    private int status = 0;
    private String parkingCode = "";
    private int parkingStatus = 0;
    private int existsGun = 0;
    private int powerType = 0;
    private int chargingSpeed = 0;

    /**
     * Rated values are kept as strings, so nothing here parses them, converts units or checks that
     * they are numeric; callers must parse them.
     */
    private String ratedVoltage = "";
    private String ratedCurrent = "";
    private String ratedPower = "";

    /**
     * Returns a boxed Long; unboxing it after setId(null) throws NullPointerException.
     */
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getParkingStatus() {
        return parkingStatus;
    }

    public void setParkingStatus(int parkingStatus) {
        this.parkingStatus = parkingStatus;
    }

    public int getExistsGun() {
        return existsGun;
    }

    public void setExistsGun(int existsGun) {
        this.existsGun = existsGun;
    }

    public int getPowerType() {
        return powerType;
    }

    public void setPowerType(int powerType) {
        this.powerType = powerType;
    }

    public String getRatedVoltage() {
        return ratedVoltage;
    }

    public void setRatedVoltage(String ratedVoltage) {
        this.ratedVoltage = ratedVoltage;
    }

    public String getRatedCurrent() {
        return ratedCurrent;
    }

    public void setRatedCurrent(String ratedCurrent) {
        this.ratedCurrent = ratedCurrent;
    }

    public String getRatedPower() {
        return ratedPower;
    }

    public void setRatedPower(String ratedPower) {
        this.ratedPower = ratedPower;
    }

    /**
     * Null until set, so unboxing this result into a long throws NullPointerException.
     */
    public Long getChargingStationId() {
        return chargingStationId;
    }

    public void setChargingStationId(Long chargingStationId) {
        this.chargingStationId = chargingStationId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParkingCode() {
        return parkingCode;
    }

    public void setParkingCode(String parkingCode) {
        this.parkingCode = parkingCode;
    }

    public int getChargingSpeed() {
        return chargingSpeed;
    }

    public void setChargingSpeed(int chargingSpeed) {
        this.chargingSpeed = chargingSpeed;
    }
}
