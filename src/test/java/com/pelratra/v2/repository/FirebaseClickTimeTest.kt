package com.pelratra.v2.repository

import com.orhanobut.hawk.Hawk
import com.pelratra.v2.repository.api.MoviesService
import com.pelratra.v2.repository.content.requests.getfirebase.GetFirebaseReq
import com.pelratra.v2.repository.db.MoviesDao
import io.reactivex.Completable
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The click time sent with a dynamic link is the current time in the server's pattern, with Latin
 * digits even when the device language writes numbers otherwise.
 */
@RunWith(RobolectricTestRunner::class)
class FirebaseClickTimeTest {

    private val deviceLocale = Locale.getDefault()

    @After
    fun restoreDeviceLocale() {
        Locale.setDefault(deviceLocale)
    }

    @Test
    fun clickTimeIsNowInTheServerPattern() {
        Hawk.init(RuntimeEnvironment.getApplication()).build()
        Locale.setDefault(Locale.forLanguageTag("ar-EG-u-nu-arab"))
        var sent: GetFirebaseReq? = null
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MoviesService::class.java)) { _, method, args ->
            if (method.name == "getFirebase") sent = args[0] as GetFirebaseReq
            Completable.complete()
        } as MoviesService
        val dao = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MoviesDao::class.java)) { _, _, _ -> null } as MoviesDao

        val before = System.currentTimeMillis() / 1000 * 1000
        DataRepository(service, dao).getFirebase("user", "task", "https://link.example/x").blockingAwait()
        val after = System.currentTimeMillis()

        val tsClick = sent!!.tsClick
        assertTrue(tsClick, tsClick.matches(Regex("""\d{4}-\d{2}-\d{2}T\d{2}:\d{2}:\d{2}[+-]\d{4}""")))
        val time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(tsClick)!!.time
        assertTrue(tsClick, time in before..after)
    }
}
