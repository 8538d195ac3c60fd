/*
 * Holds a notification's title, description and a nested NotifyCutomContent object read from JSON.
 */
package com.tallalio.parking.bean;

import java.io.Serializable;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NotifyInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String description;
    /**
     * Jackson derives the property name from getCustom_content and setCustom_content, so it reads
     * the JSON key custom_content; renaming these accessors changes the key that is read.
     */
    private NotifyCutomContent custom_content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public NotifyCutomContent getCustom_content() {
        return custom_content;
    }

    public void setCustom_content(NotifyCutomContent custom_content) {
        this.custom_content = custom_content;
    }
}
