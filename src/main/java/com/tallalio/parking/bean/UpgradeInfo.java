/*
 * Holds an update notice read from JSON: current and lowest version, summary, details and
 * installationPackageAddress, all as strings. Versions are not parsed here, so any comparison with
 * the installed version, such as the one AppUtils.getVersionName returns, has to parse them
 * itself.
 */
package com.tallalio.parking.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UpgradeInfo {

    private String currentVersion;
    private String lowestVersion;
    private String summary;
    private String details;
    /**
     * Kept as the raw string received; nothing here checks it.
     */
    private String installationPackageAddress;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getLowestVersion() {
        return lowestVersion;
    }

    public void setLowestVersion(String lowestVersion) {
        this.lowestVersion = lowestVersion;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getInstallationPackageAddress() {
        return installationPackageAddress;
    }

    public void setInstallationPackageAddress(String installationPackageAddress) {
        this.installationPackageAddress = installationPackageAddress;
    }
}
