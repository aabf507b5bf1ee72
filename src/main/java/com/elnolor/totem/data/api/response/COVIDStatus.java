/*
 * Carries ten string answers that Gson reads from JSON keys such as covid_symptoms and
 * temperature, and that Android can pass between components as a Parcelable. The first three
 * getters replace null with "-", while the other seven return null when unset. Values are never
 * parsed or checked, so every field is whatever string the server or caller supplied.
 */
package com.elnolor.totem.data.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class COVIDStatus implements Parcelable {

    @SerializedName("covid_symptoms")
    @Expose
    private String symptoms;
    @SerializedName("risk_factors")
    @Expose
    private String riskFactors;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("seven_days")
    @Expose
    private String sevenDays;
    @SerializedName("detailed_symptoms")
    @Expose
    private String detailedSymptoms;
    @SerializedName("shortness_of_breath")
    @Expose
    private String shortnessOfBreath;
    @SerializedName("new_cough")
    @Expose
    private String newCough;
    @SerializedName("household")
    @Expose
    private String household;
    @SerializedName("close_contact")
    @Expose
    private String closeContact;
    @SerializedName("temperature")
    @Expose
    private String temperature;


    /**
     * Parameter order differs from field order: temperature is the sixth argument, right after
     * detailedSymptoms, so swapping two strings at a call site compiles but fills the wrong
     * fields.
     */
    public COVIDStatus(String symptoms, String riskFactors, String location, String sevenDays, String detailedSymptoms,
                       String temperature, String shortnessOfBreath, String newCough, String household, String closeContact) {
        super();
        this.symptoms = symptoms;
        this.riskFactors = riskFactors;
        this.location = location;
        this.sevenDays = sevenDays;
        this.detailedSymptoms = detailedSymptoms;
        this.temperature = temperature;
        this.shortnessOfBreath = shortnessOfBreath;
        this.newCough = newCough;
        this.household = household;
        this.closeContact = closeContact;
    }

    /**
     * Returns "-" in place of null, so this getter never yields null; an empty string is returned
     * unchanged.
     */
    public String getSymptoms() {
        return symptoms == null ? "-" : symptoms;
    }

    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    /**
     * Same "-" placeholder for null as getSymptoms.
     */
    public String getRiskFactors() {
        return riskFactors == null ? "-" : riskFactors;
    }

    public void setRiskFactors(String riskFactors) {
        this.riskFactors = riskFactors;
    }

    /**
     * Same "-" placeholder for null; this is the last getter that applies it.
     */
    public String getLocation() {
        return location == null ? "-" : location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * May return null: no "-" placeholder is applied here or in the getters below, so callers of
     * these seven must handle null themselves.
     */
    public String getSevenDays() {
        return sevenDays == null ? null : sevenDays;
    }

    public void setSevenDays(String sevenDays) {
        this.sevenDays = sevenDays;
    }

    public String getDetailedSymptoms() {
        return detailedSymptoms == null ? null : detailedSymptoms;
    }

    public void setDetailedSymptoms(String detailedSymptoms) {
        this.detailedSymptoms = detailedSymptoms;
    }

    public String getTemperature() {
        return temperature == null ? null : temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getShortnessOfBreath() {
        return shortnessOfBreath == null ? null : shortnessOfBreath;
    }

    public void setShortnessOfBreath(String shortnessOfBreath) {
        this.shortnessOfBreath = shortnessOfBreath;
    }

    public String getNewCough() {
        return newCough == null ? null : newCough;
    }

    public void setNewCough(String newCough) {
        this.newCough = newCough;
    }

    public String getHousehold() {
        return household == null ? null : household;
    }

    public void setHousehold(String household) {
        this.household = household;
    }

    public String getCloseContact() {
        return closeContact == null ? null : closeContact;
    }

    public void setCloseContact(String closeContact) {
        this.closeContact = closeContact;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.symptoms);
        parcel.writeString(this.riskFactors);
        parcel.writeString(this.location);
        parcel.writeString(this.sevenDays);
        parcel.writeString(this.detailedSymptoms);
        parcel.writeString(this.shortnessOfBreath);
        parcel.writeString(this.newCough);
        parcel.writeString(this.household);
        parcel.writeString(this.closeContact);
        parcel.writeString(this.temperature);
    }

    /**
     * Reads strings in exactly the order writeToParcel wrote them; one out-of-place read would
     * shift every later value into the wrong field, for example newCough landing in
     * shortnessOfBreath.
     */
    protected COVIDStatus(Parcel in) {
        this.symptoms = in.readString();
        this.riskFactors = in.readString();
        this.location = in.readString();
        this.sevenDays = in.readString();
        this.detailedSymptoms = in.readString();
        this.shortnessOfBreath = in.readString();
        this.newCough = in.readString();
        this.household = in.readString();
        this.closeContact = in.readString();
        this.temperature = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR so the framework can rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<COVIDStatus> CREATOR = new Creator<COVIDStatus>() {
        @Override
        public COVIDStatus createFromParcel(Parcel parcel) {
            return new COVIDStatus(parcel);
        }

        @Override
        public COVIDStatus[] newArray(int i) {
            // Returns an array of i null slots for the framework to fill.
            return new COVIDStatus[i];
        }
    };

}
