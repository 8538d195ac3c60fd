/*
 * One spending entry as read from JSON: an int transaction type, an amount, a time, and the names
 * of a parking lot, a car and a charging station. It is not Serializable.
 */
package com.tallalio.parking.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PayoutRecords {

    private int transactionType;
    private double amount;
    /**
     * Boxed, so a missing time is null rather than 0.
     */
    private Long time;
    /**
     * The three name fields are independent strings, each null when its key is absent.
     */
    private String parkingLotName;
    private String carNumber;
    private String chargingStationName;

    public int getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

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

    public String getParkingLotName() {
        return parkingLotName;
    }

    public void setParkingLotName(String parkingLotName) {
        this.parkingLotName = parkingLotName;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getChargingStationName() {
        return chargingStationName;
    }

    public void setChargingStationName(String chargingStationName) {
        this.chargingStationName = chargingStationName;
    }
}
