/*
 * Holds the readings of one charging session as read from JSON: station name, a nested pile
 * object, total power and fee, current and voltage as text, start, end and elapsed times, a status
 * code and an end reason. ChargingOrderDetailInfo and ChargeStationRecords extend it, so fields
 * added here are filled for both from the same JSON keys.
 */
package com.tallalio.parking.bean;

import java.io.Serializable;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChargingDetailInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String chargingStationName;
    /**
     * Nested object, filled from the matching JSON object and null when the key is missing; its
     * class must also be Serializable for this object to serialize.
     */
    private ChargePilesDetailInfo chargingPileInfo;
    private double totalPower;
    private double totalFee;
    /**
     * Current and voltage are kept as the strings received; nothing here parses them to numbers.
     */
    private String currentCurrent;
    private String currentVoltage;
    /**
     * The three times are boxed Longs, null when absent; unboxing a null into a long throws
     * NullPointerException.
     */
    private Long startTime;
    private Long endTime;
    private Long chargingTime;
    private int status;
    private String endReason;

    public String getChargingStationName() {
        return chargingStationName;
    }

    public void setChargingStationName(String chargingStationName) {
        this.chargingStationName = chargingStationName;
    }

    public ChargePilesDetailInfo getChargingPileInfo() {
        return chargingPileInfo;
    }

    public void setChargingPileInfo(ChargePilesDetailInfo chargingPileInfo) {
        this.chargingPileInfo = chargingPileInfo;
    }

    public double getTotalPower() {
        return totalPower;
    }

    public void setTotalPower(double totalPower) {
        this.totalPower = totalPower;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public String getCurrentCurrent() {
        return currentCurrent;
    }

    public void setCurrentCurrent(String currentCurrent) {
        this.currentCurrent = currentCurrent;
    }

    public String getCurrentVoltage() {
        return currentVoltage;
    }

    public void setCurrentVoltage(String currentVoltage) {
        this.currentVoltage = currentVoltage;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getChargingTime() {
        return chargingTime;
    }

    public void setChargingTime(Long chargingTime) {
        this.chargingTime = chargingTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEndReason() {
        return endReason;
    }

    public void setEndReason(String endReason) {
        this.endReason = endReason;
    }
}
