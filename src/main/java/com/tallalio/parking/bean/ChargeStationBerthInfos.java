/*
 * Holds a charging station id plus four int counts, two under dc names and two under ac names; all
 * start at zero, and no setter checks ranges, so negative or inconsistent counts pass through
 * unchanged.
 */
package com.tallalio.parking.bean;

public class ChargeStationBerthInfos {
    private Long chargingStationId = 0L;
    private int dcNumber = 0;
    private int acNumber = 0;
    /**
     * No relation between dcableNumber and dcNumber is enforced, so dcableNumber may be set above
     * dcNumber.
     */
    private int dcableNumber = 0;
    private int acableNumber = 0;

    public Long getChargingStationId() {
        return chargingStationId;
    }

    public void setChargingStationId(Long chargingStationId) {
        this.chargingStationId = chargingStationId;
    }

    public int getDcNumber() {
        return dcNumber;
    }

    public void setDcNumber(int dcNumber) {
        this.dcNumber = dcNumber;
    }

    public int getAcNumber() {
        return acNumber;
    }

    public void setAcNumber(int acNumber) {
        this.acNumber = acNumber;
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
}
