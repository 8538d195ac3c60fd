/*
 * One priced time span of a charging station: start and end times kept as strings, plus an
 * electric fee and a service fee. Being Comparable lets a list of spans be sorted cheapest first
 * with Collections.sort.
 */
package com.tallalio.parking.bean;

import java.io.Serializable;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChargeStationChargingRules implements Serializable, Comparable<ChargeStationChargingRules> {

    private static final long serialVersionUID = 1L;

    private String startTime;
    private String endTime;
    private double electricFee;
    private double serviceFee;

    /**
     * Orders by the total of electric and service fee, lowest first.
     */
    @Override
    public int compareTo(ChargeStationChargingRules another) {
        // Example: 1.0 + 0.8 = 1.8 against 1.2 + 0.5 = 1.7 gives a positive result, so the second
        // sorts first; equal totals compare as 0 even though equals is not overridden.
        return Double.compare(electricFee + serviceFee, another.electricFee + another.serviceFee);
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public double getElectricFee() {
        return electricFee;
    }

    public void setElectricFee(double electricFee) {
        this.electricFee = electricFee;
    }

    public double getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(double serviceFee) {
        this.serviceFee = serviceFee;
    }
}
