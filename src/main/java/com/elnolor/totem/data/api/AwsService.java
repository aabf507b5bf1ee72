/*
 * Declares a Retrofit multipart POST that uploads a file with its signing fields to the
 * caller-supplied URL, which @Url uses in place of or against the base URL.
 */
package com.elnolor.totem.data.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface AwsService {

    @Multipart
    @POST
    Call<ResponseBody> sendToAws(
            @Url String url,
            @Part("AWSAccessKeyId") RequestBody aws_access_key_id,
            @Part("x-amz-security-token") RequestBody security_token,
            @Part("policy") RequestBody policy,
            @Part("signature") RequestBody signature,
            @Part("key") RequestBody key,
            @Part("file") RequestBody file
    );

}
