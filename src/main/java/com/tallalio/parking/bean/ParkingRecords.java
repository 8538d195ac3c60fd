/*
 * Base of ProgressingOrders and PaySuccessInfo, which inherit these fields and their JSON keys. It
 * nests a ParkingLotInfo, which is Serializable too, so the whole record can be written with Java
 * serialization.
 */
package com.tallalio.parking.bean;

import java.io.Serializable;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** A parking order: lot, car, times, duration, pay type and charge. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParkingRecords implements Serializable {

    private static final long serialVersionUID = 1L;

    private ParkingLotInfo parkingLotInfo;
    private String carNumber;
    /**
     * Start, end and duration are boxed Longs and stay null when the JSON lacks them; unboxing one
     * that is null throws NullPointerException.
     */
    private Long startTime;
    private Long endTime;
    private Long parkingDuration;
    /**
     * payType is an int code and charge a double; missing keys leave both at 0.
     */
    private int payType;
    private double charge;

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

    public Long getParkingDuration() {
        return parkingDuration;
    }

    public void setParkingDuration(Long parkingDuration) {
        this.parkingDuration = parkingDuration;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public double getCharge() {
        return charge;
    }

    public void setCharge(double charge) {
        this.charge = charge;
    }
}
