/*
 * Describes one parking lot as read from JSON: free berth count, coordinates, indicative price,
 * business hours as strings, an int state for online payment and a nested ChargingRule. Unlike the
 * record classes it is not Serializable, so it cannot be written with Java serialization.
 */
package com.tallalio.parking.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ParkingLotsDetailInfos {

    /**
     * A missing key leaves 0 here, which reads the same as a lot with no free berths.
     */
    private int berthRemainNumber;
    private double latitude;
    private double longitude;
    private double indicativePrice;
    /**
     * Business hours stay as the strings received; nothing here parses or checks them.
     */
    private String businessStartTime;
    private String businessEndTime;
    private int onlinePaymentServiceState;
    /**
     * Null when the reply has no chargingRule object.
     */
    private ChargingRule chargingRule;

    public int getBerthRemainNumber() {
        return berthRemainNumber;
    }

    public void setBerthRemainNumber(int berthRemainNumber) {
        this.berthRemainNumber = berthRemainNumber;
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

    public double getIndicativePrice() {
        return indicativePrice;
    }

    public void setIndicativePrice(double indicativePrice) {
        this.indicativePrice = indicativePrice;
    }

    public String getBusinessStartTime() {
        return businessStartTime;
    }

    public void setBusinessStartTime(String businessStartTime) {
        this.businessStartTime = businessStartTime;
    }

    public String getBusinessEndTime() {
        return businessEndTime;
    }

    public void setBusinessEndTime(String businessEndTime) {
        this.businessEndTime = businessEndTime;
    }

    public int getOnlinePaymentServiceState() {
        return onlinePaymentServiceState;
    }

    public void setOnlinePaymentServiceState(int onlinePaymentServiceState) {
        this.onlinePaymentServiceState = onlinePaymentServiceState;
    }

    public ChargingRule getChargingRule() {
        return chargingRule;
    }

    public void setChargingRule(ChargingRule chargingRule) {
        this.chargingRule = chargingRule;
    }
}
