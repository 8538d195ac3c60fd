package com.tallalio.parking.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChargingOrderDetailInfo {

    private Long id;
    private String number;
    private String chargingStationName;
    private Long startTime;
    private Long chargingTime;
    private double totalFee;
    private double totalPower;
    private ChargePilesDetailInfo chargingPileInfo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getChargingStationName() {
        return chargingStationName;
    }

    public void setChargingStationName(String chargingStationName) {
        this.chargingStationName = chargingStationName;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getChargingTime() {
        return chargingTime;
    }

    public void setChargingTime(Long chargingTime) {
        this.chargingTime = chargingTime;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public double getTotalPower() {
        return totalPower;
    }

    public void setTotalPower(double totalPower) {
        this.totalPower = totalPower;
    }

    public ChargePilesDetailInfo getChargingPileInfo() {
        return chargingPileInfo;
    }

    public void setChargingPileInfo(ChargePilesDetailInfo chargingPileInfo) {
        this.chargingPileInfo = chargingPileInfo;
    }
}
