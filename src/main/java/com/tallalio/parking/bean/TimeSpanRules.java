/*
 * A time window with start and end strings, a timing unit string and a list of PriceDetails, read
 * from JSON.
 */
package com.tallalio.parking.bean;

import java.io.Serializable;
import java.util.ArrayList;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TimeSpanRules implements Serializable {

    private static final long serialVersionUID = 1L;

    private String startTime;
    private String endTime;
    private String timingUnit;
    /**
     * An ArrayList, so the list serializes with this object, which also needs each PriceDetails
     * element to be Serializable; null when the key is missing.
     */
    private ArrayList<PriceDetails> priceDetails;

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

    public String getTimingUnit() {
        return timingUnit;
    }

    public void setTimingUnit(String timingUnit) {
        this.timingUnit = timingUnit;
    }

    public ArrayList<PriceDetails> getPriceDetails() {
        return priceDetails;
    }

    public void setPriceDetails(ArrayList<PriceDetails> priceDetails) {
        this.priceDetails = priceDetails;
    }
}
