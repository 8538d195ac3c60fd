/*
 * Wraps the single outtradeno string of a JSON reply; a reply without that key leaves it null.
 */
package com.tallalio.parking.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PayByBalanceInfo {

    private String outtradeno;

    public String getOuttradeno() {
        return outtradeno;
    }

    public void setOuttradeno(String outtradeno) {
        this.outtradeno = outtradeno;
    }
}
