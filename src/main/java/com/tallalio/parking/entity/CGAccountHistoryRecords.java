/*
 * Plain mutable record of one account history entry: an amount, a time, integer codes for recharge
 * and payout type, parking and charge-station names and a parking number. It holds no logic; every
 * getter returns the stored field unchanged. Primitive fields default to 0 and the Long and String
 * fields to null until set.
 */
package com.tallalio.parking.entity;

public class CGAccountHistoryRecords {

    private double amount;
    /**
     * Long rather than long, so a missing time stays null instead of reading as 0.
     */
    private Long time;
    private int rechargeType;
    private int payoutType;
    private String parkingName;
    private String parkingNumber;
    private String chargeStationName;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }

    public int getPayoutType() {
        return payoutType;
    }

    public void setPayoutType(int payoutType) {
        this.payoutType = payoutType;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public String getParkingNumber() {
        return parkingNumber;
    }

    public void setParkingNumber(String parkingNumber) {
        this.parkingNumber = parkingNumber;
    }

    public String getChargeStationName() {
        return chargeStationName;
    }

    public void setChargeStationName(String chargeStationName) {
        this.chargeStationName = chargeStationName;
    }
}
