/*
 * Serializable wrapper around a list of TimeSpanRules; the list starts empty rather than null.
 */
package com.tallalio.parking.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ChargingRule implements Serializable {

    private static final long serialVersionUID = -9137592259771793713L;
    private ArrayList<TimeSpanRules> timeSpanRules = new ArrayList<TimeSpanRules>();

    public ArrayList<TimeSpanRules> getTimeSpanRules() {
        return timeSpanRules;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through the getter; passing null replaces the empty default.
     */
    public void setTimeSpanRules(ArrayList<TimeSpanRules> timeSpanRules) {
        this.timeSpanRules = timeSpanRules;
    }

}
