package com.tallalio.parking.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProgressingOrders {

    private Long id;
    private ParkingLotInfo parkingLotInfo;
    private String carNumber;
    private Long startTime;
    private Long endTime;
    private double charge;
    private int status;
    private Long parkingDuration;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ParkingLotInfo getParkingLotInfo() {
        return parkingLotInfo;
    }

    public void setParkingLotInfo(ParkingLotInfo parkingLotInfo) {
        this.parkingLotInfo = parkingLotInfo;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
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

    public double getCharge() {
        return charge;
    }

    public void setCharge(double charge) {
        this.charge = charge;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getParkingDuration() {
        return parkingDuration;
    }

    public void setParkingDuration(Long parkingDuration) {
        this.parkingDuration = parkingDuration;
    }
}
