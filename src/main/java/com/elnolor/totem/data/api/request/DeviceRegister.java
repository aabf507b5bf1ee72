/*
 * Request body pairing a device token with a platform tag, both written by Gson under device_token
 * and platform.
 */
package com.elnolor.totem.data.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceRegister {
    @SerializedName("device_token")
    @Expose
    String mDeviceToken;
    @SerializedName("platform")
    @Expose
    String mPlatform;

    public DeviceRegister(String deviceToken) {
        this.mDeviceToken = deviceToken;
        // The platform is fixed to "GCM" for every instance; callers cannot choose another.
        this.mPlatform = "GCM";
    }
}
