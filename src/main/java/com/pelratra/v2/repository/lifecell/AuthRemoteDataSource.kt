/*
 * Builds one Retrofit client over the given OkHttpClient and wraps the AuthApi calls for the phone
 * check, push token, device language and credentials. Each method packs its arguments into the
 * matching request body. step1Auth returns a coroutine Deferred. The others return Retrofit Calls,
 * which the caller must execute or enqueue.
 */
package com.pelratra.v2.repository.lifecell

import com.pelratra.v2.repository.api.localBaseUrl
import com.pelratra.voliatv.BuildConfig
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import kotlinx.coroutines.Deferred
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Locale

class AuthRemoteDataSource(ok: OkHttpClient) {

    private val retrofit: Retrofit =
        Retrofit.Builder()
            .client(ok)
            .baseUrl(localBaseUrl(
                if (BuildConfig.isLifecellTvPlusTest) "https://test.streaming.example"
                else "https://smart-tv.streaming.example"
            ))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(MoshiConverterFactory.create())
            .build()

    fun step1Auth(phoneNumber: String): Deferred<CheckLifecellPhoneResponse> =
        api.checkLifecellPhone(CheckLifecellPhoneRequest(phoneNumber))

    fun setDeviceTokenForPush(customerId: String, token: String): Call<String> =
        api.setDeviceTokenForPush(
            language,
            SetDeviceTokenForPushRequest(customerId, token, "1")
        )

    /**
     * The language parameter shadows the lazy property, so the caller's value is sent, not the
     * code derived from the locale.
     */
    fun setDeviceLanguage(customerId: String, language: String): Call<String> =
        api.setDeviceLanguage(language, SetDeviceLanguageRequest(customerId))

    fun getCraftCredentials(customerId: String): Call<CraftResponse> = api.getCraftCredentials(CraftData(customerId))

    /**
     * Computed once on first use, so later locale changes are not picked up. For example,
     * "Українська" becomes "українська" and maps to UK.
     */
    val language by lazy {
        // Maps the device's display language to the language code sent to the API
        when (Locale.getDefault().displayLanguage.decapitalize()) {
            "русский" -> "RU"
            "українська" -> "UK"
            else -> "EN"
        }
    }

    private val api: AuthApi = retrofit.create(AuthApi::class.java)
}
