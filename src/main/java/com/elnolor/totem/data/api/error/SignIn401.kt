/*
 * Gson model of an authentication error body, whose nested Error, Component and Link classes
 * mirror the JSON nesting. parseErrorBody buffers the raw OkHttp error body, decodes it with the
 * charset from the content type, and deserializes the text. Any exception or empty text yields an
 * instance whose fields are both null. The component and link getters look only at the first entry
 * of the error list.
 */
package com.elnolor.totem.data.api.error

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import timber.log.Timber
import java.nio.charset.Charset

/**
 * Model that represent an authentication error
 */
class SignIn401 (@Expose
                 @SerializedName("message")
                 var message : String? =null,

                 @Expose
                 @SerializedName("error")
                 var error: List<Error>? = null) {



    // Model that represent the value of an authentication error
    class Error(
        @Expose
        @SerializedName("code")
        var code : Int ?=null,

        @Expose
        @SerializedName("component")
        var component: Component?=null,

        @Expose
        @SerializedName("message")
        var message :String ?=null
    )

    // Model that represent the component of an authentication error
    class Component(
        @Expose
        @SerializedName("text")
        var text :String ?=null,

        @Expose
        @SerializedName("title")
        var title : String ? =null,

        @Expose
        @SerializedName("type")
        var type: String ?=null,

        @Expose
        @SerializedName("link")
        var link : Link ?=null
    )

    // Model that represent the option/link of an authentication error
    class Link(
        @Expose
        @SerializedName("end_index")
        var endIndex : Int ?=null,

        @Expose
        @SerializedName("start_index")
        var startIndex : Int ?=null
    )

    // Getters
    val component: Component?
        get() = if (error != null) error!!.firstOrNull()?.component else null

    /**
     * This is null when the error list is null or empty, or when the first error has no component.
     */
    val link: Link?
        get() = component?.link




    companion object {

        /**
         * Deserializes an object of type [T] from json
         */
        inline fun <reified T> fromJson(json: String): T {
            // The anonymous TypeToken subclass captures the reified T together with its generic
            // arguments, so fromJson<List<Error>>(json) keeps Error as the element type instead of
            // producing maps.
            return Gson().fromJson(json, object : TypeToken<T>() {}.type)
        }

        /**
         * Used for parsing API errors received in [responseErrorBody] and return an [SignIn401]
         * object with the error obtained
         */
        fun parseErrorBody(responseErrorBody: ResponseBody): SignIn401 {
            // Any failure here, whether an IO error or malformed JSON, is logged and falls through
            // to the empty result below.
            try{
                val source = responseErrorBody.source()
                // Requesting Long.MAX_VALUE bytes pulls the whole body into the source's buffer
                // without consuming it.
                source.request(Long.MAX_VALUE)
                val buffer = source.buffer

                val UTF8 : Charset = Charset.forName("UTF-8")

                var charset: Charset? = UTF8
                val contentType = responseErrorBody.contentType()

                if(contentType != null){
                    // This falls back to the platform default charset, not UTF-8, when the header
                    // has no charset parameter. For example, "application/json; charset=utf-8"
                    // gives UTF-8, while a bare "application/json" gives the default.
                    charset = contentType.charset(Charset.defaultCharset())
                }
                if(charset != null){
                    // Reading from a clone leaves the buffered bytes in the source, so the body
                    // can still be read again elsewhere.
                    val responseBodyString = buffer.clone().readString(charset)
                    // Empty text skips parsing and ends with the blank instance.
                    if(!TextUtils.isEmpty(responseBodyString)){
                        return  Gson().fromJson(responseBodyString, object : TypeToken<SignIn401>() {}.type)
                    }
                }
            }catch (e:Exception){
                Timber.d(e, "Impossible to get stream")
            }
            // Returning a blank instance instead of null means callers must check message and
            // error for null themselves.
            return SignIn401(null, null)
        }

    }

}
