package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the job role and language lists. Type 1 marks a custom, typed-in entry; selected
 * is screen state only and never comes from the JSON.
 */
public class Attribute {

    @Expose
    @SerializedName("name")
    private String attributeName;

    @Expose
    @SerializedName("should_show")
    private boolean shouldShow;

    private int type;

    private boolean selected;

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public boolean getShouldShow() {
        return shouldShow;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
