/*
 * Holds the upload-access fields read from JSON by Gson, each field mapped by @SerializedName to
 * its JSON key, such as x-amz-security-token, policy or signature.
 */
package com.elnolor.totem.data.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AWSAccess {
    @Expose
    @SerializedName("url")
    public String url;
    @Expose
    @SerializedName("x-amz-security-token")
    public String xAmzSecurityToken;
    /**
     * awsKey takes the JSON key "key"; AWSAccessKeyId goes to awsAccessKeyId below.
     */
    @Expose
    @SerializedName("key")
    public String awsKey;
    @Expose
    @SerializedName("AWSAccessKeyId")
    public String awsAccessKeyId;
    @Expose
    @SerializedName("policy")
    public String policy;
    @Expose
    @SerializedName("signature")
    public String signature;
}
