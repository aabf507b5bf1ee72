/*
 * Holds a single sign-on provider's OAuth-style settings from the API and builds the authorization
 * URL from them. Gson fills the annotated fields. The state field is a fresh random UUID for each
 * instance and is not parcelled, so an instance rebuilt from a Parcel gets a new state.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.elnolor.totem.data.api.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.net.URLEncoder
import java.util.UUID

class SSOProviderInfo() : Parcelable {
    @Expose
    @SerializedName("auth_uri")
    var authUri: String = ""

    @Expose
    @SerializedName("client_id")
    var clientId: String = ""

    @Expose
    @SerializedName("redirect_uri")
    var redirectUri: String = ""

    @Expose
    @SerializedName("response_type")
    var responseType: String = ""

    @Expose
    @SerializedName("scope")
    var scope: String = ""

    @Expose
    @SerializedName("name")
    var providerName: String = ""

    @Expose
    @SerializedName("method")
    var method: String = String()

    var state = UUID.randomUUID().toString()

    constructor(parcel: Parcel) : this() {
        // The casts throw if the Parcel holds a null string in any of these positions.
        authUri = parcel.readString() as String
        clientId = parcel.readString() as String
        redirectUri = parcel.readString() as String
        responseType = parcel.readString() as String
        scope = parcel.readString() as String
        providerName = parcel.readString() as String
        method = parcel.readString() as String
    }

    fun buildUrl(): String {
        // Each query value is form-encoded as UTF-8 while authUri goes in unchanged. For example,
        // a scope of "a b" becomes scope=a+b.
        return "$authUri?"+
                "client_id="+ URLEncoder.encode(clientId, "UTF-8")+
                "&response_type="+ URLEncoder.encode(responseType, "UTF-8")+
                "&scope="+ URLEncoder.encode(scope, "UTF-8")+
                "&redirect_uri="+ URLEncoder.encode(redirectUri, "UTF-8")+
                "&state="+ URLEncoder.encode(state, "UTF-8")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(authUri)
        parcel.writeString(clientId)
        parcel.writeString(redirectUri)
        parcel.writeString(responseType)
        parcel.writeString(scope)
        parcel.writeString(providerName)
        parcel.writeString(method)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SSOProviderInfo> {
        override fun createFromParcel(parcel: Parcel): SSOProviderInfo {
            return SSOProviderInfo(parcel)
        }

        override fun newArray(size: Int): Array<SSOProviderInfo?> {
            return arrayOfNulls(size)
        }
    }
}
