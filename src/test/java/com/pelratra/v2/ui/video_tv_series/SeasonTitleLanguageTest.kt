package com.pelratra.v2.ui.video_tv_series

import android.widget.FrameLayout
import android.widget.TextView
import com.google.gson.Gson
import com.pelratra.managers.LanguageManager
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.season.TvSeasonResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale
import ua.lifecell.tv.R

/**
 * Season titles follow the interface language kept by LanguageManager: the one chosen, or until
 * then the device language.
 */
@RunWith(RobolectricTestRunner::class)
class SeasonTitleLanguageTest {

    private val app = RuntimeEnvironment.getApplication()
    private val deviceLocale = Locale.getDefault()
    private val season = Gson().fromJson(
        """{"seasonNumber":1,"title":{"title":"Season"},"titles":{"EN":{"title":"Season one"},"RU":{"title":"Сезон один (ru)"},"UA":{"title":"Сезон один"}}}""",
        TvSeasonResponse::class.java
    )

    @After
    fun restoreDeviceLocale() {
        Locale.setDefault(deviceLocale)
    }

    private fun shownTitle(): String {
        val adapter = TvSeasonsAdapter(listOf(season), object : TvSeasonsAdapter.Callback {
            override fun onItemClicked(item: TvSeasonResponse, position: Int) {}
        })
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(holder, 0)
        return holder.itemView.findViewById<TextView>(R.id.title).text.toString()
    }

    @Test
    fun chosenLanguageIsKept() {
        LanguageManager.getInstance(app).setLocale("uk")

        assertEquals("Сезон один", shownTitle())
    }

    @Test
    fun withoutAChoiceTheDeviceLanguageIsUsed() {
        Locale.setDefault(Locale("ru", "UA"))

        assertEquals("Сезон один (ru)", shownTitle())
    }
}
