package com.pelratra.v2.repository

import androidx.room.Room
import com.google.gson.Gson
import com.orhanobut.hawk.Hawk
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.login.LoginErrorBody
import com.pelratra.v2.repository.content.requests.subscribe.SubscribeReq
import com.pelratra.v2.repository.db.MoviesDao
import com.pelratra.v2.repository.db.PelratraDatabase
import com.pelratra.v2.utils.PreferenceUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import stubserver.BackendServer
import ua.lifecell.tv.R

/**
 * DataRepository, built as the view models build it, against the backend stand-in (stubs/server)
 * started in this process on a free port that the base-URL setting points at.
 */
@RunWith(RobolectricTestRunner::class)
class BackendStandInTest {

    private lateinit var server: BackendServer
    private lateinit var dao: MoviesDao

    @Before
    fun setUp() {
        server = BackendServer(BackendServer.loadData(null)).start("127.0.0.1", Integer.getInteger("host.server.port", 0))
        System.setProperty("host.server.port", server.port().toString())
        System.setProperty("api.base.url", "http://127.0.0.1:${server.port()}")
        val context = RuntimeEnvironment.getApplication()
        Hawk.init(context).build()
        PreferenceUtil.cookie = ""
        PreferenceUtil.isPrivate = true
        dao = Room.inMemoryDatabaseBuilder(context, PelratraDatabase::class.java)
            .allowMainThreadQueries()
            .build()
            .moviesDao()
    }

    @After
    fun tearDown() {
        System.clearProperty("api.base.url")
        server.stop()
    }

    /** Logs in as a view model does, then, with the session cookie, reads the repository again. */
    private fun loggedIn(login: String, password: String): DataRepository {
        DataRepository(ApiFactory.createLoginService(), dao).login(login, password, R.id.loginEmailTv).blockingFirst()
        return DataRepository(ApiFactory.createLoginService(), dao)
    }

    @Test
    fun loginListsContentAndAFavouriteIsListedUntilRemoved() {
        val repository = loggedIn("anna", "anna-pass")
        assertEquals("3000100001", dao.flowLoginInfo().blockingFirst().single().contractNumber)

        val channels = repository.getAllChannels().blockingFirst()
        assertEquals(listOf("First News", "City Life", "Cinema One", "Little Ones", "Sport Arena"), channels.map { it.title })

        val favourites = repository.dbElements(repository.dashboardType().blockingGet().first().detailsUrl).blockingGet()
            .single { it.carouselTag == "favorites" }.detailsUrl
        repository.addAssetFavorites("502").blockingAwait()
        assertEquals(listOf(502), repository.carouselElements(favourites).blockingGet().content.map { it.id })

        repository.removeAssetFavorites("502").blockingFirst()
        assertTrue(repository.carouselElements(favourites).blockingGet().content.isEmpty())
    }

    @Test
    fun wrongPasswordIsRefusedWithTheErrorBodyTheAppReads() {
        val error = DataRepository(ApiFactory.createLoginService(), dao)
            .login("anna", "wrong", R.id.loginEmailTv)
            .test().await().errors().single() as HttpException

        assertEquals(403, error.code())
        val body = Gson().fromJson(error.response()?.errorBody()?.string(), LoginErrorBody::class.java)
        assertEquals("login_error_1", body.errorCode)
        assertTrue(PreferenceUtil.cookie.isNullOrEmpty())
    }

    @Test
    fun subscribingTakesNoPaymentAndActivatesNothing() {
        val repository = loggedIn("bohdan", "bohdan-pass")

        val error = repository.subscribe(SubscribeReq(3)).test().await().errors().single() as HttpException

        assertEquals(402, error.code())
        assertEquals("NOT_SUBSCRIBED", repository.checkSubscription().blockingGet().code)
    }
}
