/*
 * Builds the Retrofit MoviesService instances and the OkHttp clients behind them, with one factory
 * method per backend. Every base URL passes through localBaseUrl, so a system property or
 * environment variable can send all backends to one host while each keeps its path. Clients start
 * from a common recipe: the platform's default trust managers and modern-TLS-or-cleartext
 * connection specs. Each backend then adds its own authenticator, cookie interceptor or basic-auth
 * interceptor. Cookie clients store the first Set-Cookie header in PreferenceUtil and then pass
 * requests to LoginCookieInterceptor or LifeCookieInterceptor. The lazy service properties are
 * created once and reused, while every create* call builds a new client and Retrofit instance.
 */
package com.pelratra.v2.repository.api

import okhttp3.HttpUrl.Companion.toHttpUrl
import android.os.Build
import android.util.Log

import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.voliatv.BuildConfig
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.gson.GsonBuilder

import java.security.KeyStore
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import ua.lifecell.tv.authbyphone.repository.BasicAuthInterceptor

private const val TAG = "ApiFactory"

private const val BOOSTER_LIFE_PROD = "http://booster.tvoperator.example:8058/"
private const val BOOSTER_LIFE_TEST = "http://booster.tvoperator.example:8258/"
private const val CUBIC_PROD = "https://smart-tv.provider.example/smarttv-service/smarttv/"
private const val CUBIC_TEST = "http://10.10.16.248:8888/smarttv-service/smarttv/"
private const val SEO_STAT_TEST = CUBIC_TEST
private const val LIFE_CUBIC_TEST = "https://test.streamco.example/smarttv-service/smarttv/"
private const val TVOD_TEST = LIFE_CUBIC_TEST

private const val LIFE_TEST = "https://mdw.ott.provider.example:8081/"
private const val LIFE_PROD = "https://tv.tvoperator.example:4446/"

private const val WA = "https://my-tv.provider.example/"

private const val WEISS_TEST_LAB = "https://lab.ott.provider.example:8081/"
private const val LAB = "https://lab.ott.provider.example:8081"
private const val LAB_2 = "http://203.0.113.10:8081/"

private const val WEISS_TEST = LIFE_TEST
private const val WEISS_PROD = "https://mobile.ott.provider.example:8081/"

const val LIFE_TEST_LANDING = "https://landing-test.provider.example/"
const val LIFE_LANDING = "https://landing.provider.example/"

/**
 * Sends a service's calls to the server the setting names (the system property api.base.url, or
 * else the environment variable API_BASE_URL): the scheme, host and port of the base URL come from
 * it and the path stays. Without the setting the URL stays as it is.
 */
fun localBaseUrl(url: String): String {
    // The system property is read first, so it wins over the environment variable, and an empty
    // value counts as unset.
    val setting = System.getProperty("api.base.url") ?: System.getenv("API_BASE_URL")
    if (setting.isNullOrEmpty()) return url
    // toHttpUrl throws IllegalArgumentException for a setting that is not an http or https URL.
    // Example: a setting with scheme http, host localhost and port 9000 turns a base URL with path
    // /smarttv-service/seo/ into one with that scheme, host and port and the same path. A setting
    // without a port takes its scheme's default, 80 or 443.
    val local = setting.toHttpUrl()
    return url.toHttpUrl().newBuilder()
        .scheme(local.scheme)
        .host(local.host)
        .port(local.port)
        .build()
        .toString()
}

/**
 * Holds the resolved base URLs and the services built on them. Every base URL is fixed once it is
 * first resolved, except weiss, which is resolved again on every read.
 */
object ApiFactory {

    /**
     * Resolved when ApiFactory is first initialized, so the test/production choice and any local
     * override stay fixed for the life of the process.
     */
    private val life = localBaseUrl(
        if (BuildConfig.isLifecellTvPlusTest) {
            "https://middleware.example:8081/"
        } else {
            "https://tv-plus.example:4446/"
        })

    /**
     * Resolved on first use and then kept, so a later change to the override setting does not
     * reach it.
     */
    private val lifeBooster by lazy {
        localBaseUrl("https://booster.example/tvbooster/")
    }

    private val tvodOrder by lazy {
        localBaseUrl("https://tvod.example:6255/")
    }

    /**
     * A getter, not a stored value, so each read reflects the current PreferenceUtil.isWa.
     * Services built from it keep whatever URL it had when they were built, and recoveryService
     * and loginServiсe capture it only once.
     */
    val weiss: String
        get() = localBaseUrl(
            if (PreferenceUtil.isWa) {
                "https://middleware.example:8081/"
            } else {
                "https://mobile-api.example:8081/"
            })

    /**
     * The test build flag takes precedence over isWa. isWa is read only on first access, so
     * switching it later moves neither cubic nor cubicService.
     */
    private val cubic by lazy {
        localBaseUrl(if (BuildConfig.isLifecellTvPlusTest) {
            "https://test-api.example/smarttv-service/smarttv/"
        } else {
            if (PreferenceUtil.isWa) {
                "http://10.10.16.248:8888/smarttv-service/smarttv/"
            } else {
                "https://smarttv-api.example/smarttv-service/smarttv/"
            }
        })

    }
    private val seoStat by lazy {
        localBaseUrl("https://smarttv-api.example/smarttv-service/seo/")

    }

    /**
     * Puts the cookie stored at call time into a fixed Cookie header for Glide image loads. When
     * no cookie is stored, PreferenceUtil.cookie.toString() yields the text null.
     */
    fun createGlideUrl(url: String) : GlideUrl {
        return GlideUrl(
                url,
                LazyHeaders.Builder()
                    .addHeader("Cookie", PreferenceUtil.cookie.toString())
                    .build()
        )
    }


    /**
     * SYNCHRONIZED ensures only one instance is created even when several threads read these
     * properties for the first time at once. Every later read returns that same instance.
     */
    val recoveryService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createRecoveryService()
    }

    val loginServiсe by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED
    ) {
        createLoginService()
    }

    val cubicService by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED
    ) {
        createCubicService()
    }

    val seoStatService by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED
    ) {
        createSeoStatService()
    }

    /**
     * Each call builds a new OkHttpClient with its own connection pool, whereas cubicService holds
     * a single one.
     */
    fun createCubicService(): MoviesService {
        return createMovieService(
                Retrofit.Builder()
                        .baseUrl(cubic)
                        .client(buildCubicClient())
        )
    }

    fun createTvodTestService(): MoviesService {
        return createMovieService(
                Retrofit.Builder()
                        .baseUrl(tvodOrder)
                        .client(buildCubicClient())
        )
    }

    fun createSeoStatService():MoviesService{
        return createMovieService(
            Retrofit.Builder()
                .baseUrl(seoStat)
                .client(buildCubicClient())
        )
    }

    /**
     * Shared by the cubic, TVOD and SEO-stat services. OkHttp consults the authenticator when a
     * response comes back 401.
     */
    private fun buildCubicClient(): OkHttpClient {
        return createBaseBuilder()
                .authenticator(
                        CubicAuthenticator()
                )
                .build()
    }

    /**
     * Unlike the other services, it parses dates without milliseconds, through createSeoStat.
     */
    fun createStatService(): MoviesService {
        return createSeoStat(
                Retrofit.Builder()
                        .baseUrl(localBaseUrl("https://smarttv-api.example/smarttv-service/smarttv/"))
                        .client(buildStatClient())
        )
    }

    /**
     * Same as createMovieService except for the date pattern, which has no fraction of a second
     * and no trailing Z.
     */
    private fun createSeoStat(builder: Retrofit.Builder): MoviesService {
        val retrofit = builder
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        .create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        return retrofit.create(MoviesService::class.java)
    }

    private fun buildStatClient(): OkHttpClient {
        return createBaseBuilder()
                .authenticator(
                        StatAuthenticator()
                )
                .build()
    }

    /**
     * The recovery and WA clients are the bare base builder: no authenticator, no interceptors and
     * OkHttp's default timeouts.
     */
    private fun createRecoveryService(): MoviesService {
        return createMovieService(
                Retrofit.Builder()
                        .baseUrl(weiss)
                        .client(buildRecoveryClient())
        )
    }

    private fun buildRecoveryClient(): OkHttpClient {
        return createBaseBuilder()
                .build()
    }

    fun createWaService(): MoviesService {
        return createMovieService(
                Retrofit.Builder()
                        .baseUrl(localBaseUrl("https://account.example/"))
                        .client(buildWaClient())
        )
    }

    /**
     * Reads weiss and builds a new login client on every call, so it follows the current isWa and
     * stored cookie, while loginServiсe keeps the first result.
     */
    fun createLoginService(): MoviesService {
        return createMovieService(
                Retrofit.Builder()
                        .baseUrl(weiss)
                        .client(buildLoginClient())
        )
    }

    fun createLifeService(): MoviesService {
        return createMovieService(
            Retrofit.Builder()
                    .baseUrl(life)
                    .client(lcAuthClint())
        )
    }

    fun createLifeBoosterService(): MoviesService {
        return createMovieService(
            Retrofit.Builder()
                .baseUrl(lifeBooster)
                .client(lifeBoosterAuthClient())
        )
    }

    fun buildWaClient(): OkHttpClient {
        return createBaseBuilder()
                .build()
    }

    /**
     * The cookie strategy is chosen once, when the client is built. With no stored cookie it
     * installs a capturing interceptor; otherwise it adds LoginCookieInterceptor directly.
     */
    fun buildLoginClient(): OkHttpClient {
        val builder = createBaseBuilder()
        if (PreferenceUtil.cookie.isNullOrEmpty())
        {
            // Checks again on each request, because an earlier response through this same client
            // may have stored a cookie since the client was built. From then on, requests go
            // through LoginCookieInterceptor.
            builder.addInterceptor(Interceptor { chain ->
                if (!PreferenceUtil.cookie.isNullOrEmpty()) {
                    return@Interceptor LoginCookieInterceptor().intercept(chain)
                }
                val response = chain.proceed(chain.request())
                // OkHttp's headers[name] returns the last value of that header, so only one
                // Set-Cookie value is stored when the server sends several. A response without the
                // header leaves the stored cookie untouched.
                val rawCookies = response.headers["Set-Cookie"]
                rawCookies?.let {
                    PreferenceUtil.cookie = it
                }
                // Logs only whether the header was present, never its value.
                Log.d("ApiFactory", "Set-Cookie received: " + (rawCookies != null))
                response
            })
        }
        else
        {
            builder.addInterceptor(LoginCookieInterceptor())
        }
        // Only the read timeout is raised, to 30 seconds; connect and write keep OkHttp's
        // defaults.
        builder.readTimeout(30, TimeUnit.SECONDS)
        return builder
                .build()
    }

    /**
     * Every call makes a new SSLContext and builder, so the clients share no connection pool.
     * CLEARTEXT in the spec list lets the http base URLs connect, since OkHttp refuses plain HTTP
     * without it. The cast of trustManagers[0] requires the first manager to be an
     * X509TrustManager and throws ClassCastException otherwise.
     */
    private fun createBaseBuilder(): OkHttpClient.Builder {
        val spec = listOf(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT)
        val trustManagers: Array<TrustManager> = defaultTrustManagers()
        val sslContext = SSLContext.getInstance("SSL")
        sslContext.init(null, trustManagers, java.security.SecureRandom())

        return OkHttpClient.Builder()
                .sslSocketFactory(sslContext.socketFactory, trustManagers[0] as X509TrustManager)
                .connectionSpecs(spec)
    }

    /**
     * Initializing with a null KeyStore makes the factory use the platform's default CA store.
     */
    internal fun defaultTrustManagers(): Array<TrustManager> {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        return factory.trustManagers
    }

    /**
     * The quoted Z in the pattern is matched as a literal letter, so parsed times take the
     * device's default time zone, not UTC.
     */
    private fun createMovieService(builder: Retrofit.Builder): MoviesService {
        val retrofit = builder
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                        .create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        return retrofit.create(MoviesService::class.java)
    }

    /**
     * Adds BasicAuthInterceptor with the arguments below and sets read and connect timeouts of one
     * minute. The device UUID is read when the client is built, so a changed UUID needs a new
     * client.
     */
    fun lcAuthClint(): OkHttpClient {
        val interceptorHeaders = HttpLoggingInterceptor().also {
            it.level = HttpLoggingInterceptor.Level.BODY
        }
        val okHttpBuilder = OkHttpClient.Builder().addInterceptor(
            BasicAuthInterceptor(
                "smarttv-user",
                "PASSWORD_PLACEHOLDER",
                "Android" + Build.VERSION.RELEASE,
                "3.10.3",
                PreferenceUtil.deviceUUID
            )
        )
            .readTimeout(1L, TimeUnit.MINUTES)
            .connectTimeout(1L, TimeUnit.MINUTES)
        // The TLS setup repeats createBaseBuilder's steps because this client starts from a bare
        // OkHttpClient.Builder.
        val spec = listOf(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT)

        val trustManagers: Array<TrustManager> = defaultTrustManagers()
        val sslContext = SSLContext.getInstance("SSL")
        sslContext.init(null, trustManagers, java.security.SecureRandom())
        return okHttpBuilder.connectionSpecs(spec)
            .sslSocketFactory(sslContext.socketFactory, trustManagers[0] as X509TrustManager)
            .build()
    }

    /**
     * Same timeouts and TLS setup as lcAuthClint, but without the basic-auth interceptor.
     */
    fun lifeBoosterAuthClient(): OkHttpClient {
        val interceptorHeaders = HttpLoggingInterceptor().also {
            it.level = HttpLoggingInterceptor.Level.BODY
        }
        val okHttpBuilder = OkHttpClient.Builder()
            .readTimeout(1L, TimeUnit.MINUTES)
            .connectTimeout(1L, TimeUnit.MINUTES)
        val spec = listOf(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT)

        val trustManagers: Array<TrustManager> = defaultTrustManagers()
        val sslContext = SSLContext.getInstance("SSL")
        sslContext.init(null, trustManagers, java.security.SecureRandom())
        return okHttpBuilder.connectionSpecs(spec)
            .sslSocketFactory(sslContext.socketFactory, trustManagers[0] as X509TrustManager)
            .build()
    }

    /**
     * Generic overload for any Retrofit interface on the life base URL. Unlike
     * createLifeService(), it uses a plain Gson converter with no date pattern.
     */
    fun <S> createLifeService(serviceClass: Class<S>): S {

        val trustManagers: Array<TrustManager> = defaultTrustManagers()
        val spec = listOf(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT)
        val client: OkHttpClient

        try {
            // Install the platform's default trust manager
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustManagers, java.security.SecureRandom())
            // Create an ssl socket factory with that trust manager
            val sslSocketFactory = sslContext.socketFactory
            val loggingInterceptor = HttpLoggingInterceptor()
            // Full request and response bodies are logged in debug builds only.
            loggingInterceptor.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE

            val builder = OkHttpClient().newBuilder()
                    .sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)
                    .readTimeout(1, TimeUnit.MINUTES)
                    .addInterceptor(loggingInterceptor)
                    .connectionSpecs(spec)

            // Same cookie strategy as buildLoginClient, but the cookie is kept in
            // PreferenceUtil.lifeCookie and later requests go through LifeCookieInterceptor.
            if (PreferenceUtil.lifeCookie.isNullOrEmpty()) {
                builder.addInterceptor(Interceptor { chain ->
                    if (!PreferenceUtil.lifeCookie.isNullOrEmpty()) {
                        return@Interceptor LifeCookieInterceptor().intercept(chain)
                    }
                    val response = chain.proceed(chain.request())
                    val rawCookies = response.headers["Set-Cookie"]
                    rawCookies?.let {
                        PreferenceUtil.lifeCookie = it
                    }
                    Log.d("ApiFactory", "Set-Cookie received: " + (rawCookies != null))
                    response
                })
            } else {
                builder.addInterceptor(LifeCookieInterceptor())
            }
            client = builder.build()
        } catch (e: Exception) {
            // Any setup failure, such as an unavailable SSL protocol, is rethrown unchecked, so
            // the caller gets a RuntimeException rather than a service.
            throw RuntimeException(e)
        }
        val retrofit = Retrofit.Builder()
                .client(client)
                .baseUrl(life)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        return retrofit.create(serviceClass)
    }

}
