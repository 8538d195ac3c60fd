/*
 * Serializable snapshot of one unfinished order, tagged with an UnDoneType and carrying name,
 * address, car, charge-pile and number identifiers, start and end times, a duration, totals of
 * money and power, and an integer status. Being Serializable lets a whole instance be put into an
 * Intent or Bundle as one extra. The Long and String fields stay null when unset, while the double
 * totals and int status default to 0.
 */
package com.tallalio.parking.entity;

import com.tallalio.parking.constant.Constants.UnDoneType;
import java.io.Serializable;

public class CGUserUnDoneOrdersInfo implements Serializable {

    /**
     * Kept at 1 so serialized copies still match after compatible field changes; an incompatible
     * change needs a new value.
     */
    private static final long serialVersionUID = 1L;

    private UnDoneType orderType;
    private Long orderId;
    private String name;
    private String address;
    private String carNumber;
    private String chargePileCode;
    private String number;
    /**
     * Nullable times and duration: null means unset, which 0 could not express.
     */
    private Long startTime;
    private Long endTime;
    private Long duration;
    /**
     * Primitive totals, so an unset value reads as 0.0, the same as a real zero.
     */
    private double totalMoney;
    private double totalPower;
    private int status;

    public UnDoneType getOrderType() {
        return orderType;
    }

    public void setOrderType(UnDoneType orderType) {
        this.orderType = orderType;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getChargePileCode() {
        return chargePileCode;
    }

    public void setChargePileCode(String chargePileCode) {
        this.chargePileCode = chargePileCode;
    }

    public void setNumber(String number) {
        this.number = number;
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

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public double getTotalPower() {
        return totalPower;
    }

    public void setTotalPower(double totalPower) {
        this.totalPower = totalPower;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
