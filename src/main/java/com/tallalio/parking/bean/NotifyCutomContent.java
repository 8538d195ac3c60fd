/*
 * Serializable pair of int codes, an alert type and a service id, both zero by default and stored
 * without checks.
 */
package com.tallalio.parking.bean;

import java.io.Serializable;

public class NotifyCutomContent implements Serializable {

    /**
     * Serialized forms stay compatible only while this value is unchanged.
     */
    private static final long serialVersionUID = -3935181578249859035L;
    private int alertType = 0;
    /**
     * The underscore carries into the accessor names getService_id and setService_id.
     */
    private int service_id = 0;

    public int getAlertType() {
        return alertType;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public int getService_id() {
        return service_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

}
