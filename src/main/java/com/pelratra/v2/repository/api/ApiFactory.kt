package com.pelratra.v2.repository.api

import okhttp3.HttpUrl.Companion.toHttpUrl

private const val TAG = "ApiFactory"

private const val BOOSTER_LIFE_PROD = "http://booster.tvoperator.example:8058/"
private const val BOOSTER_LIFE_TEST = "http://booster.tvoperator.example:8258/"
private const val CUBIC_PROD = "https://smart-tv.provider.example/smarttv-service/smarttv/"
private const val CUBIC_TEST = "http://10.10.16.248:8888/smarttv-service/smarttv/"
/**
 * These are aliases. Changing CUBIC_TEST also moves the stat test target.
 */
private const val SEO_STAT_TEST = CUBIC_TEST
private const val LIFE_CUBIC_TEST = "https://test.streamco.example/smarttv-service/smarttv/"
/**
 * This alias follows LIFE_CUBIC_TEST.
 */
private const val TVOD_TEST = LIFE_CUBIC_TEST

private const val LIFE_TEST = "https://mdw.ott.provider.example:8081/"
private const val LIFE_PROD = "https://tv.tvoperator.example:4446/"

private const val WA = "https://my-tv.provider.example/"

private const val WEISS_TEST_LAB = "https://lab.ott.provider.example:8081/"
private const val LAB = "https://lab.ott.provider.example:8081"
private const val LAB_2 = "http://203.0.113.10:8081/"

/**
 * This alias follows LIFE_TEST.
 */
private const val WEISS_TEST = LIFE_TEST
private const val WEISS_PROD = "https://mobile.ott.provider.example:8081/"

/**
 * The landing URLs are public, unlike the constants above, so they can be used outside this file.
 */
const val LIFE_TEST_LANDING = "https://landing-test.provider.example/"
const val LIFE_LANDING = "https://landing.provider.example/"

/**
 * The setting that points every service at this machine: the system property api.base.url, or
 * else the environment variable API_BASE_URL, e.g. http://127.0.0.1:8080. When it is given, the
 * scheme, host and port of a base URL come from it and the path stays; when it is not, the URL
 * stays as it is.
 */
fun localBaseUrl(url: String): String {
    val setting = System.getProperty("api.base.url") ?: System.getenv("API_BASE_URL")
    if (setting.isNullOrEmpty()) return url
    val local = setting.toHttpUrl()
    return url.toHttpUrl().newBuilder()
        .scheme(local.scheme)
        .host(local.host)
        .port(local.port)
        .build()
        .toString()
}
