/*
 * Adds a boxed id and a string number to the session fields of ChargingDetailInfo, and Jackson
 * fills both levels from one JSON object.
 */
package com.tallalio.parking.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** A charging order in progress, with its id and number. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChargingOrderDetailInfo extends ChargingDetailInfo {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String number;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
