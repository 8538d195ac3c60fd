/*
 * Holds one car's id and number as read from JSON; it is Serializable so it can be written with
 * Java serialization, and a missing id stays null because the field is a boxed Long.
 */
package com.tallalio.parking.bean;

import java.io.Serializable;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CarInfos implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String carNumber;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }
}
