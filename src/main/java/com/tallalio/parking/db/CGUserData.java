/*
 * Mutable holder for one stored login: a nullable row id plus driverId and token. Unknown JSON
 * properties are skipped when it is deserialized, and CGUserDataDao reads and writes it as one
 * table row.
 */
package com.tallalio.parking.db;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Login reply (driverId, token).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CGUserData {

    /**
     * Primary key of the CGUSER_DATA row; null until the DAO copies the row id in after an insert.
     */
    private Long id;
    private Long driverId;
    private String token;

    public CGUserData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
