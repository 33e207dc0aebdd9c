/*
 * Tests DataRepository's caching against a local HttpServer and the Room database that
 * DatabaseHolder opens. The server answers each request from a queue of JSON bodies held per path.
 * setUp starts the server, points api.base.url at it and only then builds the repository. Each
 * test checks that what the repository fetches or saves is what its cache flows read back.
 */
package com.pelratra.v2.repository.db

import android.database.sqlite.SQLiteDatabase
import com.google.gson.Gson
import com.orhanobut.hawk.Hawk
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.checkSubscription.CheckSubscriptionRes
import com.pelratra.v2.repository.content.requests.checkSubscription.Url
import com.pelratra.v2.repository.content.requests.currenttminfo.TmPayload
import com.pelratra.v2.repository.content.requests.dbelements.DashboardItem
import com.pelratra.v2.repository.content.requests.login.LoginInfo
import com.pelratra.v2.repository.content.requests.seostat.SeoStatEvent
import com.sun.net.httpserver.HttpServer
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.util.Date
import java.util.LinkedList

/**
 * DataRepository against a local HTTP server and the Room database that DatabaseHolder opens.
 * Room refuses the main thread, so every chain is subscribed on the io scheduler, as the app does.
 */
@RunWith(RobolectricTestRunner::class)
class DataRepositoryCacheTest {

    /**
     * Maps a request path to a first-in, first-out queue of response bodies. A path with nothing
     * queued gets a 404 with an empty body.
     */
    private val bodies = HashMap<String, LinkedList<String>>()
    private lateinit var server: HttpServer
    private lateinit var repository: DataRepository

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", Integer.getInteger("host.server.port", 0)), 0)
        server.createContext("/") { exchange ->
            val body = bodies[exchange.requestURI.path]?.poll()
            val bytes = (body ?: "").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
            // Closing the response body through use ends the exchange.
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty("host.server.port", server.address.port.toString())
        // This must be set before ApiFactory.createLoginService is called below.
        System.setProperty("api.base.url", "http://127.0.0.1:${server.address.port}/")
        val context = RuntimeEnvironment.getApplication()
        Hawk.init(context).build()
        DatabaseHolder.init(context)
        repository = DataRepository(ApiFactory.createLoginService(), DatabaseHolder.database().moviesDao())
    }

    @After
    fun tearDown() {
        // This closes whichever database is open at the end of the test, including the one the
        // migration test reopens.
        DatabaseHolder.database().close()
        server.stop(0)
        System.clearProperty("api.base.url")
    }

    /**
     * Appends to the path's queue, so calling it twice for one path queues the answers in call
     * order.
     */
    private fun answer(path: String, vararg json: String) {
        bodies.getOrPut(path) { LinkedList() }.addAll(json)
    }

    @Test
    fun version1DatabaseIsMigratedKeepingItsRows() {
        // The open database is closed and its file deleted, so that a version-1 file can be built
        // by hand under the same name.
        DatabaseHolder.database().close()
        val context = RuntimeEnvironment.getApplication()
        context.deleteDatabase("pelratra-database.db")
        val file = context.getDatabasePath("pelratra-database.db").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE `LoginInfo` (`customerRef` TEXT NOT NULL, `contractNumber` TEXT NOT NULL, " +
                    "`verimatrixId` TEXT, `users` TEXT NOT NULL, PRIMARY KEY(`customerRef`))")
            execSQL("INSERT INTO LoginInfo VALUES (?, ?, NULL, ?)", arrayOf("1001", "100200", "[]"))
            // This sets SQLite's user_version to 1, the number Room compares with its current
            // schema version.
            version = 1
            close()
        }

        // Opening the file again makes Room migrate it from version 1.
        DatabaseHolder.init(context)
        val dao = DatabaseHolder.database().moviesDao()
        // Saving a statistics event only works if the migrated schema has a table for it.
        Completable.fromAction { dao.saveStatEvent(SeoStatEvent(Date(5000), "PLAYER", "PLAY", "1")) }
            .subscribeOn(Schedulers.io()).blockingAwait()

        // The old row must survive the migration, with its users column of [] read back as an
        // empty list.
        assertEquals(listOf(LoginInfo("1001", "100200", null, emptyList())), dao.flowLoginInfo().blockingFirst())
        assertEquals(1, dao.flowStatEventsCount().blockingFirst())
    }

    @Test
    fun fetchedSubscriptionIsWhatTheCacheReadsBack() {
        answer("/checkSubscription",
            """{"code":"ACTIVE","description":"Paid until May","allowChange":"true","serviceName":"Base",
               "url":[{"lang":"UA","link":"https://portal.example/ua"},{"lang":"EN","link":"https://portal.example/en"}]}""")

        val fetched = repository.checkSubscription().subscribeOn(Schedulers.io()).blockingGet()

        assertEquals(
            CheckSubscriptionRes("ACTIVE", "Paid until May", "true", "Base",
                listOf(Url("UA", "https://portal.example/ua"), Url("EN", "https://portal.example/en"))),
            fetched)
        // The cache must hold exactly the fetched object, as a list of one.
        assertEquals(listOf(fetched), repository.flowSubscriptions().blockingFirst())
    }

    @Test
    fun savedCarouselsAreReadBackInTheServersOrder() {
        // Positions run against the ids: id 12 has position 0 and id 11 has position 1, so reading
        // back in id order would give 11, 12.
        fun carousel(id: Int, position: Int) = """{"id":$id,"contentSize":"SMALL","detailsUrl":"/sb/carousel/$id","position":$position,
            "carouselTag":"c$id","tabTag":"HOME","carousel":{"id":$id,"title":"C$id","titles":{},"totalElements":0,"name":"c$id","names":{}}}"""
        val items = Gson().fromJson("[${carousel(12, 0)},${carousel(11, 1)}]", Array<DashboardItem>::class.java).toList()

        Completable.fromAction { repository.saveDashboardItems(items, "HOME") }.subscribeOn(Schedulers.io()).blockingAwait()

        assertEquals(listOf(12, 11), repository.flowSavedDashboardItems("HOME").blockingFirst().map(DashboardItem::id))
    }

    @Test
    fun tariffModulesMissingFromANewAnswerLeaveTheCache() {
        fun tm(code: String) = """{"tmCode":"$code","dateTo":null,"name":"TV $code","cost":"100","units":"UAH","status":"ACTIVE"}"""
        // Two answers are queued: the first call receives A and B, the second receives B and C.
        answer("/getCurrentTmInfo",
            """{"data":{"message":"ok","payload":[${tm("A")},${tm("B")}]}}""",
            """{"data":{"message":"ok","payload":[${tm("B")},${tm("C")}]}}""")

        repository.getCurrentTmInfo("100200").subscribeOn(Schedulers.io()).blockingFirst()
        repository.getCurrentTmInfo("100200").subscribeOn(Schedulers.io()).blockingFirst()

        // A must be gone after the second answer. The codes are sorted because their order is not
        // what is tested.
        assertEquals(
            listOf("B", "C"),
            repository.flowTmPayloads().blockingFirst().map(TmPayload::tmCode).sorted())
    }
}
