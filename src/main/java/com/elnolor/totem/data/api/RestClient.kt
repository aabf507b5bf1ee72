package com.elnolor.totem.data.api

import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RestClient {
    companion object {
        private var apiService: ApiService? = null

        /**
         * Shared by every Retrofit client. Requests under the app's own API address carry the stored
         * token as `Authorization: JWT <token>`; other hosts (S3 presigned uploads, HRA) get no
         * header.
         */
        private val sharedOkClient: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val request = chain.request()
                    val prefs = TotemSharedPreferences.getPrefs()
                    if (request.url.toString().startsWith(prefs.baseUrl)) {
                        chain.proceed(
                            request.newBuilder()
                                .header("Authorization", "JWT " + prefs.accessToken)
                                .build()
                        )
                    } else {
                        chain.proceed(request)
                    }
                }
                .build()
        }

        /**
         * Cached service, rebuilt when isEnvUpdated is true, like the OldRestClient clients. Its
         * Gson reads every @SerializedName field, @Expose or not.
         */
        fun getClient(isEnvUpdated: Boolean): ApiService {
            var service = apiService
            if (service == null || isEnvUpdated) {
                val gson = GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssz")
                    .create()

                service = Retrofit.Builder()
                    .baseUrl(TotemSharedPreferences.getPrefs().baseUrl)
                    .client(getOkClient())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(ApiService::class.java)
                apiService = service
            }
            return service!!
        }

        fun getOkClient(): OkHttpClient = sharedOkClient
    }
}
