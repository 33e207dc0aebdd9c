/*
 * Runs DataRepository against a local HttpServer that records every request and answers by path: a
 * login with a session cookie, one EPG channel, and a 401 Basic challenge for any other request
 * without credentials. setUp starts the server, points api.base.url at it and resets the stored
 * cookie and flags, so each test sees only its own requests. The tests check the login form and
 * its cached answer, that the stored Set-Cookie value comes back as a Cookie header, and that the
 * smart-TV service is moved to the server and retried with credentials after a 401.
 */
package com.pelratra.v2.repository

import androidx.room.Room
import com.orhanobut.hawk.Hawk
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.api.localBaseUrl
import com.pelratra.v2.repository.db.MoviesDao
import com.pelratra.v2.repository.db.PelratraDatabase
import com.pelratra.v2.utils.PreferenceUtil
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ua.lifecell.tv.R
import java.net.InetSocketAddress

/**
 * DataRepository against a local HTTP server that the base-URL setting points every service at.
 */
@RunWith(RobolectricTestRunner::class)
class DataRepositoryServerTest {

    /**
     * One request as the server saw it; cookie and auth are null when that header is absent.
     */
    class Recorded(val method: String, val uri: String, val body: String, val cookie: String?, val auth: String?)

    companion object {
        /**
         * Filled by the server's handler and cleared by setUp, both under synchronized on the
         * list.
         */
        val requests = mutableListOf<Recorded>()

        /**
         * A server a test, on the port that every test server of the run shares, so that ApiFactory's
         * base URLs, fixed at first use, stay valid.
         */
        fun newServer(): HttpServer =
            HttpServer.create(InetSocketAddress("127.0.0.1", Integer.getInteger("host.server.port", 0)), 0).apply {
                // Answers in this order: /login, then channel 7's EPG, then any other request
                // without Authorization gets 401, and only an authorised one gets the promo
                // answer.
                createContext("/") { exchange ->
                    val recorded = Recorded(
                        exchange.requestMethod,
                        exchange.requestURI.toString(),
                        exchange.requestBody.readBytes().decodeToString(),
                        exchange.requestHeaders.getFirst("Cookie"),
                        exchange.requestHeaders.getFirst("Authorization")
                    )
                    // Recorded before answering, so a request that gets 401 is kept too.
                    synchronized(requests) { requests.add(recorded) }
                    val path = exchange.requestURI.path
                    var code = 200
                    val answer = when {
                        path == "/login" -> {
                            exchange.responseHeaders.add("Set-Cookie", "SESSION=s1; Path=/")
                            """{"customerRef":"42","contractNumber":"C42","verimatrixId":"vm","users":[]}"""
                        }
                        path == "/sb/epg/channel/7" ->
                            """[{"id":5,"title":"News","channelId":7,"startTime":"S","endTime":"E"}]"""
                        // The Basic challenge in WWW-Authenticate is what makes the client's
                        // authenticator retry with credentials.
                        recorded.auth == null -> {
                            code = 401
                            exchange.responseHeaders.add("WWW-Authenticate", "Basic realm=\"smarttv\"")
                            """{"error":"Unauthorized"}"""
                        }
                        else -> """{"data":{"message":"promo accepted"}}"""
                    }.toByteArray()
                    exchange.responseHeaders.add("Content-Type", "application/json")
                    // The declared length is the byte count of the answer, so the client reads
                    // exactly that body.
                    exchange.sendResponseHeaders(code, answer.size.toLong())
                    exchange.responseBody.use { it.write(answer) }
                }
                start()
                // Later newServer calls in this JVM bind this same port; while the property is
                // unset Integer.getInteger gives 0 and the system picks a free port.
                System.setProperty("host.server.port", address.port.toString())
            }
    }

    private lateinit var server: HttpServer
    private lateinit var dao: MoviesDao
    private lateinit var base: String

    @Before
    fun setUp() {
        server = newServer()
        base = "http://127.0.0.1:${server.address.port}"
        System.setProperty("api.base.url", base)
        val context = RuntimeEnvironment.getApplication()
        Hawk.init(context).build()
        // Cleared so that a cookie stored by an earlier test is not sent.
        PreferenceUtil.cookie = ""
        // isWa true places the smart-TV service on its fixed private address, which the third test
        // moves to this server.
        PreferenceUtil.isWa = true
        PreferenceUtil.isPrivate = true
        // In-memory and open to main-thread queries, because the tests read flowLoginInfo blocking
        // on the test thread.
        dao = Room.inMemoryDatabaseBuilder(context, PelratraDatabase::class.java)
            .allowMainThreadQueries()
            .build()
            .moviesDao()
        // Emptied so that single() and the destructuring below see only this test's requests.
        synchronized(requests) { requests.clear() }
    }

    @After
    fun tearDown() {
        // Cleared before stopping, so later tests do not aim at a server that is gone.
        System.clearProperty("api.base.url")
        server.stop(0)
    }

    @Test
    fun loginPostsTheFormAndCachesTheTypedAnswer() {
        val repository = DataRepository(ApiFactory.createLoginService(), dao)

        val info = repository.login("0671234567", "secret", R.id.loginPhoneTv).blockingFirst()

        // single fails if the login sent more than one request.
        val request = requests.single()
        assertEquals("POST", request.method)
        assertEquals("/login", request.uri)
        assertEquals(
            "username=0671234567&password=secret&loginType=MSISDN&language=EN&deviceUUID=MOBILE&appVersion=3.0&appName=Volia",
            request.body
        )
        assertEquals("42", info.customerRef)
        // The cached row must equal the returned answer.
        assertEquals(listOf(info), dao.flowLoginInfo().blockingFirst())
    }

    @Test
    fun sessionCookieFromSetCookieIsSentBack() {
        DataRepository(ApiFactory.createLoginService(), dao).login("0671234567", "secret", R.id.loginPhoneTv).blockingFirst()
        // The first login went out before any cookie was stored.
        assertNull("no Cookie header before a cookie is stored", requests.single().cookie)
        // The whole Set-Cookie value, Path attribute included, is stored.
        assertEquals("SESSION=s1; Path=/", PreferenceUtil.cookie)

        val events = DataRepository(ApiFactory.createLoginService(), dao).getEpgChannelInfo(7, "E", "S").blockingFirst()

        val request = requests.last()
        assertEquals("GET", request.method)
        // The endTime and startTime arguments become query parameters in this order.
        assertEquals("/sb/epg/channel/7?endTime=E&startTime=S", request.uri)
        assertEquals("SESSION=s1; Path=/", request.cookie)
        assertEquals(5L, events.single().id)
        assertEquals(7, events.single().channelId)
    }

    /**
     * The smart-TV service sits on the fixed private address when isWa is set; the setting moves it
     * here with its path, and its authenticator answers the 401.
     */
    @Test
    fun settingMovesTheFixedAddressAndTheAuthenticatorAnswers401() {
        // With the setting present, the fixed address keeps its path but takes base as scheme,
        // host and port.
        assertEquals("$base/smarttv-service/smarttv/", localBaseUrl("http://10.10.16.248:8888/smarttv-service/smarttv/"))

        val res = DataRepository(ApiFactory.createCubicService(), dao).sendPromoCode("P1", "C42", "UK").blockingGet()

        assertEquals("promo accepted", res.data?.message)
        // The first request is the unauthenticated call, the second is the authenticator's retry.
        val (challenged, answered) = requests
        assertEquals("/smarttv-service/smarttv/setPromoCode", answered.uri)
        assertEquals("""{"contractCode":"C42","promoCode":"P1","language":"UK"}""", answered.body)
        assertNull(challenged.auth)
        // The retry carries the Basic credentials the authenticator adds.
        assertEquals("Basic c21hcnR0di11c2VyOlBBU1NXT1JEX1BMQUNFSE9MREVS", answered.auth)

        // With the setting cleared, localBaseUrl returns the fixed address unchanged.
        System.clearProperty("api.base.url")
        assertEquals("http://10.10.16.248:8888/smarttv-service/smarttv/", localBaseUrl("http://10.10.16.248:8888/smarttv-service/smarttv/"))
    }
}
