/*
 * Pairs a URL with the Gson-parsed "fields" object, exposed as an AWSAccess, read through two
 * getters with no setters.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.api.request.AWSAccess;

public class Field {

    @Expose
    @SerializedName("url")
    String url;

    @Expose
    @SerializedName("fields")
    AWSAccess awsAccess;

    public AWSAccess getAwsAccess() {
        return awsAccess;
    }

    public String getUrl() {
        return url;
    }
}
