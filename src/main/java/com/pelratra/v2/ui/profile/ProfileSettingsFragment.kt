/*
 * Shows and edits the user's interface, audio and subtitle languages and the Wi-Fi-only playback
 * setting on a profile screen. Each language section is a card that expands into option rows: up
 * to three language slots, plus an off row for subtitles. The ViewModel's three expand flags drive
 * observers that flip the chevrons and row visibility, and the click handlers close the other
 * sections whenever one opens. An option click maps its slot to a language through the ViewModel's
 * position fields and writes that choice to LanguageManager; a setSelected* method then re-reads
 * LanguageManager to recolor the rows, update the summary text and possibly log a stats event.
 * Choosing an interface language also posts to the injected settings stream, relabels the screen
 * in the new locale and restarts TabsActivity.
 */
package com.pelratra.v2.ui.profile

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.pelratra.managers.LanguageManager
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.ui.profile.events.SettingsChangedEvent
import com.pelratra.v2.ui.profile.events.stream.SettingsChangedEventsStream
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.utils.AnalyticsUtil
import com.pelratra.v2.utils.PreferenceUtil

import dagger.android.support.AndroidSupportInjection

import java.util.Locale

import javax.inject.Inject

import ua.lifecell.tv.R

/**
 * Nearly every method calls requireView(), so none of them may run before onCreateView has
 * returned a view or after the view is destroyed.
 */
class ProfileSettingsFragment : Fragment() {

    /**
     * Assigned only in onActivityCreated. Any click handler or helper that reads it before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var profileSettingsViewModel: ProfileSettingsViewModel

    /**
     * Set to true only by the interface option click handlers, just before
     * setSelectedInterfaceLanguage runs. That method logs one UI-language event and then clears
     * the flag, so redrawing the selection during setup logs nothing.
     */
    private var isNeedSaveUiLangEvent = false

    /**
     * Filled by AndroidSupportInjection in onAttach, which runs before onActivityCreated installs
     * the listeners that post to it.
     */
    @Inject
    lateinit var eventsStream: SettingsChangedEventsStream

    companion object {
        /**
         * Takes no arguments. The fragment reads all its state from LanguageManager,
         * PreferenceUtil and its ViewModel, not from a Bundle.
         */
        fun newInstance(): ProfileSettingsFragment {
            return ProfileSettingsFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_profile_settings, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must happen after super.onAttach and before any listener can fire, because the
        // locale setters read eventsStream.
        AndroidSupportInjection.inject(this)
    }

    /**
     * The order matters here. Observers come first so that later changes to the expand flags are
     * rendered. setLanguages fills the slot labels before any selection is drawn. The flag is
     * reset so the initial interface selection logs no event.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The ViewModel is scoped to this fragment, so the expand flags and position fields
        // survive a configuration change but are not shared with other screens.
        profileSettingsViewModel = ViewModelProviders.of(this).get(ProfileSettingsViewModel::class.java)
        setObservers()

        // Fills the slot labels from the current interface locale. For a locale other than "en" or
        // "uk", the rows keep whatever text the layout gives them.
        setLanguages()

        isNeedSaveUiLangEvent = false
        setSelectedInterfaceLanguage()
        // Passing false stops the initial render of the audio selection from logging a
        // PROFILE_VIDEO_LANGUAGE event. Only user clicks pass true.
        setSelectedAudioLanguage(false)
        setSelectedSubtitlesLanguage()


        setAudioLanguageListeners()
        setInterfaceLanguageListeners()
        setSubtitlesLanguageListeners()

        // Sets the switch state before attaching its listener, so restoring the saved value does
        // not log a Wi-Fi event.
        setToggleButtonUseOnlyWithWifi()

        // Each card toggles its own flag, and the !! requires that flag to already hold a value.
        // Opening a card forces the other two flags to false. For example, with audio open, a tap
        // on the interface card gives interface = true and audio = subtitles = false.
        requireView().findViewById<CardView>(com.pelratra.voliatv.R.id.card_audio_language).setOnClickListener {
            profileSettingsViewModel.languageAudioExpand.value = !profileSettingsViewModel.languageAudioExpand.value!!
            if (profileSettingsViewModel.languageAudioExpand.value == true) {
                profileSettingsViewModel.languageInterfaceExpand.value = false
                profileSettingsViewModel.languageSubtitlesExpand.value = false
            }
        }

        requireView().findViewById<CardView>(com.pelratra.voliatv.R.id.card_interface_language).setOnClickListener {
            profileSettingsViewModel.languageInterfaceExpand.value = !profileSettingsViewModel.languageInterfaceExpand.value!!
            if (profileSettingsViewModel.languageInterfaceExpand.value == true) {
                profileSettingsViewModel.languageAudioExpand.value = false
                profileSettingsViewModel.languageSubtitlesExpand.value = false
            }
        }

        requireView().findViewById<CardView>(com.pelratra.voliatv.R.id.card_subtitles_language).setOnClickListener {
            profileSettingsViewModel.languageSubtitlesExpand.value = !profileSettingsViewModel.languageSubtitlesExpand.value!!
            if (profileSettingsViewModel.languageSubtitlesExpand.value == true) {
                profileSettingsViewModel.languageAudioExpand.value = false
                profileSettingsViewModel.languageInterfaceExpand.value = false
            }
        }

        // Taps on either background container collapse every section.
        requireView().findViewById<ConstraintLayout>(com.pelratra.voliatv.R.id.container).setOnClickListener {
            hideAllExpandViews()
        }

        requireView().findViewById<ConstraintLayout>(com.pelratra.voliatv.R.id.scrollContainer).setOnClickListener {
            hideAllExpandViews()
        }
    }

    /**
     * Writes false to all three flags. The observers then show the down chevron and hide the rows
     * of each section. Every option click calls this after applying its choice.
     */
    private fun hideAllExpandViews() {
        profileSettingsViewModel.languageAudioExpand.value = false
        profileSettingsViewModel.languageInterfaceExpand.value = false
        profileSettingsViewModel.languageSubtitlesExpand.value = false
    }

    private fun setToggleButtonUseOnlyWithWifi() {
        // Reads the stored preference first. The listener below is attached afterwards, so this
        // assignment is not reported as a user change.
        requireView().findViewById<SwitchCompat>(com.pelratra.voliatv.R.id.toggleUseOnlyWithWifi).isChecked = PreferenceUtil.isUseOnlyWithWifi
        // On each user toggle, the handler collapses any open section, stores the new value and
        // logs an on or off event matching isChecked.
        requireView().findViewById<SwitchCompat>(com.pelratra.voliatv.R.id.toggleUseOnlyWithWifi).setOnCheckedChangeListener { _, isChecked ->
            hideAllExpandViews()
            PreferenceUtil.isUseOnlyWithWifi = isChecked
            val event = if (isChecked) Event.PROFILE_WIFI_ONLY_ON else Event.PROFILE_WIFI_ONLY_OFF
            EventManager.saveEvent(event)
        }
    }

    private fun setAudioLanguageListeners() {
        // Option row N picks the language whose ViewModel position equals N, checking EN, then RU,
        // then UA. If no position equals N, the audio locale stays unchanged. The event is still
        // logged, because setSelectedAudioLanguage(true) reports whatever locale is current.
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_audio_language_option1).setOnClickListener {
            if (profileSettingsViewModel.positionLanguageEN == 1) {
                LanguageManager.getInstance(activity)
                        .setAudioLocale("en")
            } else if (profileSettingsViewModel.positionLanguageRU == 1) {
                LanguageManager.getInstance(activity)
                        .setAudioLocale("ru")
            } else if (profileSettingsViewModel.positionLanguageUA == 1) {
                LanguageManager.getInstance(activity)
                        .setAudioLocale("uk")
            }
            // true makes the view update log a PROFILE_VIDEO_LANGUAGE event. That event is chosen
            // from the stored audio locale, not from the clicked slot.
            setSelectedAudioLanguage(true)
            hideAllExpandViews()
        }
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_audio_language_option2).setOnClickListener {
            if (profileSettingsViewModel.positionLanguageEN == 2) {
                LanguageManager.getInstance(activity)
                        .setAudioLocale("en")
            } else if (profileSettingsViewModel.positionLanguageRU == 2) {
                LanguageManager.getInstance(activity)
                        .setAudioLocale("ru")
            } else if (profileSettingsViewModel.positionLanguageUA == 2) {
                LanguageManager.getInstance(activity)
                        .setAudioLocale("uk")
            }
            setSelectedAudioLanguage(true)
            hideAllExpandViews()
        }
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_audio_language_option3).setOnClickListener {
            if (profileSettingsViewModel.positionLanguageEN == 3) {
                LanguageManager.getInstance(activity)
                        .setAudioLocale("en")
            } else if (profileSettingsViewModel.positionLanguageRU == 3) {
                LanguageManager.getInstance(activity)
                        .setAudioLocale("ru")
            } else if (profileSettingsViewModel.positionLanguageUA == 3) {
                LanguageManager.getInstance(activity)
                        .setAudioLocale("uk")
            }
            setSelectedAudioLanguage(true)
            hideAllExpandViews()
        }
    }

    private fun setInterfaceLanguageListeners() {
        // Maps the slot to a language the same way as the audio rows. Each setter both stores the
        // locale and posts a UiLanguageChangedEvent. If no position matches, nothing is stored or
        // posted, but the following steps still run for the current locale.
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_interface_language_option1).setOnClickListener {
            if (profileSettingsViewModel.positionLanguageEN == 1) {
                setEnglishLocale()
            } else if (profileSettingsViewModel.positionLanguageRU == 1) {
                setRussianLocale()
            } else if (profileSettingsViewModel.positionLanguageUA == 1) {
                setUkrainianLocale()
            }
            // Must be set before setSelectedInterfaceLanguage, which logs the PROFILE_UI_LANGUAGE
            // event only when this flag is true and then clears it.
            isNeedSaveUiLangEvent = true
            setSelectedInterfaceLanguage()
            // This restarts TabsActivity, so the hideAllExpandViews call after it only affects
            // this fragment for as long as it survives the restart.
            applyLanguageChanges()

            hideAllExpandViews()
        }
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_interface_language_option2).setOnClickListener {
            if (profileSettingsViewModel.positionLanguageEN == 2) {
                setEnglishLocale()
            } else if (profileSettingsViewModel.positionLanguageRU == 2) {
                setRussianLocale()
            } else if (profileSettingsViewModel.positionLanguageUA == 2) {
                setUkrainianLocale()
            }
            isNeedSaveUiLangEvent = true
            setSelectedInterfaceLanguage()
            applyLanguageChanges()
            hideAllExpandViews()
        }
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_interface_language_option3).setOnClickListener {
            if (profileSettingsViewModel.positionLanguageEN == 3) {
                setEnglishLocale()
            } else if (profileSettingsViewModel.positionLanguageRU == 3) {
                setRussianLocale()
            } else if (profileSettingsViewModel.positionLanguageUA == 3) {
                setUkrainianLocale()
            }
            isNeedSaveUiLangEvent = true
            setSelectedInterfaceLanguage()
            applyLanguageChanges()
            hideAllExpandViews()
        }
    }

    private fun setUkrainianLocale() {
        // The locale is stored first and the stream event second, so anything that reacts to the
        // event and reads LanguageManager sees the new value. The same order holds in the two
        // setters below.
        LanguageManager.getInstance(activity).setLocale("uk")
        eventsStream.events.value = SettingsChangedEvent.UiLanguageChangedEvent("uk")
    }

    private fun setRussianLocale() {
        LanguageManager.getInstance(activity).setLocale("ru")
        eventsStream.events.value = SettingsChangedEvent.UiLanguageChangedEvent("ru")
    }

    private fun setEnglishLocale() {
        LanguageManager.getInstance(activity).setLocale("en")
        eventsStream.events.value = SettingsChangedEvent.UiLanguageChangedEvent("en")
    }


    private fun relaunchAppWhenChangeLanguage() {
        val intent =
                activity?.packageManager?.getLaunchIntentForPackage(activity?.packageName!!)

        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent!!)
        activity?.finish()
    }

    /**
     * Builds a copy of the current configuration with the stored locale. For example, locale "uk"
     * gives Locale("uk"). createConfigurationContext returns a context whose resources resolve
     * strings in that locale, and the fragment's own resources object is not changed.
     */
    private fun applyLanguageChanges() {
        val conf = Configuration(resources.configuration)
        val locale = Locale(LanguageManager.getInstance(activity).locale)
        conf.setLocale(locale)

        val ctx = requireContext().createConfigurationContext(conf)

        // Only these four headings are read through the locale-specific context. Other text on the
        // screen is resolved through the fragment's own resources.
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.tvVideoLanguage).text = ctx.getText(R.string.settings_language_audio)
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.tvInterfaceLanguage).text = ctx.getText(R.string.settings_language_interface)
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.tvSeeOnlyViaWifi).text = ctx.getText(R.string.settings_use_wifi)

        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.tvInfoText).text = ctx.getText(R.string.settings_head)

        // This call uses getString on the fragment's resources, so the slot labels come from the
        // fragment's current configuration, not from ctx.
        setLanguages()

        val activity = requireActivity()
        // Restarting TabsActivity with its task cleared rebuilds the screens, so they pick up the
        // new interface locale.
        TabsActivity.startWithClearTask(activity)
    }

    private fun setSubtitlesLanguageListeners() {
        // Stores the "none_subtitles" marker. setSelectedSubtitlesLanguage maps that marker to
        // position 0, the off row, and to the subtitles-off summary text.
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_subtitles_language_option_off).setOnClickListener {
            LanguageManager.getInstance(activity).setSubtitlesLocale("none_subtitles")
            setSelectedSubtitlesLanguage()
            hideAllExpandViews()
        }
        // Same slot-to-language mapping as the audio rows. If no position matches, the subtitle
        // locale is left unchanged and the current selection is simply redrawn.
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_subtitles_language_option1).setOnClickListener {
            if (profileSettingsViewModel.positionLanguageEN == 1) {
                LanguageManager.getInstance(activity).setSubtitlesLocale("en")
            } else if (profileSettingsViewModel.positionLanguageRU == 1) {
                LanguageManager.getInstance(activity).setSubtitlesLocale("ru")
            } else if (profileSettingsViewModel.positionLanguageUA == 1) {
                LanguageManager.getInstance(activity).setSubtitlesLocale("uk")
            }
            setSelectedSubtitlesLanguage()
            hideAllExpandViews()
        }
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_subtitles_language_option2).setOnClickListener {
            if (profileSettingsViewModel.positionLanguageEN == 2) {
                LanguageManager.getInstance(activity).setSubtitlesLocale("en")
            } else if (profileSettingsViewModel.positionLanguageRU == 2) {
                LanguageManager.getInstance(activity).setSubtitlesLocale("ru")
            } else if (profileSettingsViewModel.positionLanguageUA == 2) {
                LanguageManager.getInstance(activity).setSubtitlesLocale("uk")
            }
            setSelectedSubtitlesLanguage()
            hideAllExpandViews()
        }
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_subtitles_language_option3).setOnClickListener {
            if (profileSettingsViewModel.positionLanguageEN == 3) {
                LanguageManager.getInstance(activity).setSubtitlesLocale("en")
            } else if (profileSettingsViewModel.positionLanguageRU == 3) {
                LanguageManager.getInstance(activity).setSubtitlesLocale("ru")
            } else if (profileSettingsViewModel.positionLanguageUA == 3) {
                LanguageManager.getInstance(activity).setSubtitlesLocale("uk")
            }
            setSelectedSubtitlesLanguage()
            hideAllExpandViews()
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
     * and cannot touch a stale view through requireView().
     */
    private fun setObservers() {
        // true shows the up chevron and makes the option list VISIBLE. false shows the down
        // chevron and sets the list to GONE so it takes no space. The other two sections follow
        // the same pattern.
        profileSettingsViewModel.languageAudioExpand.observe(viewLifecycleOwner, Observer { expand ->
            if (expand) {
                requireView().findViewById<ImageView>(com.pelratra.voliatv.R.id.img_drop_audio_language).setImageResource(R.drawable.ic_chevron_up)
                requireView().findViewById<LinearLayout>(com.pelratra.voliatv.R.id.lin_expand_audio_language).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(com.pelratra.voliatv.R.id.img_drop_audio_language).setImageResource(R.drawable.ic_chevron_down)
                requireView().findViewById<LinearLayout>(com.pelratra.voliatv.R.id.lin_expand_audio_language).visibility = View.GONE
            }
        })
        profileSettingsViewModel.languageInterfaceExpand.observe(viewLifecycleOwner, Observer { expand ->
            if (expand) {
                requireView().findViewById<ImageView>(com.pelratra.voliatv.R.id.img_drop_interface_language).setImageResource(R.drawable.ic_chevron_up)
                requireView().findViewById<LinearLayout>(com.pelratra.voliatv.R.id.lin_expand_interface_language).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(com.pelratra.voliatv.R.id.img_drop_interface_language).setImageResource(R.drawable.ic_chevron_down)
                requireView().findViewById<LinearLayout>(com.pelratra.voliatv.R.id.lin_expand_interface_language).visibility = View.GONE
            }
        })
        profileSettingsViewModel.languageSubtitlesExpand.observe(viewLifecycleOwner, Observer { expand ->
            if (expand) {
                requireView().findViewById<ImageView>(com.pelratra.voliatv.R.id.img_drop_subtitles_language).setImageResource(R.drawable.ic_chevron_up)
                requireView().findViewById<LinearLayout>(com.pelratra.voliatv.R.id.lin_expand_subtitles_language).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(com.pelratra.voliatv.R.id.img_drop_subtitles_language).setImageResource(R.drawable.ic_chevron_down)
                requireView().findViewById<LinearLayout>(com.pelratra.voliatv.R.id.lin_expand_subtitles_language).visibility = View.GONE
            }
        })
        profileSettingsViewModel.languageAudio.observe(viewLifecycleOwner, Observer { _ ->
        })
    }

    /**
     * The "en" and "uk" branches do the same thing. Slot 1 shows the Ukrainian label, slot 3 shows
     * the English label, and slot 2 is hidden in all three sections. With any other locale, no row
     * is changed.
     */
    private fun setLanguages() {
        when (LanguageManager.getInstance(activity).locale) {
            "en" -> {
                setLanguageItem(requireView().findViewById(com.pelratra.voliatv.R.id.text_audio_language_option1), getString(R.string.label_language_urk))
                setLanguageItem(requireView().findViewById(com.pelratra.voliatv.R.id.text_interface_language_option1), getString(R.string.label_language_urk))
                setLanguageItem(requireView().findViewById(com.pelratra.voliatv.R.id.text_subtitles_language_option1), getString(R.string.label_language_urk))

                setLanguageItem(requireView().findViewById(com.pelratra.voliatv.R.id.text_audio_language_option3), getString(R.string.label_language_en))
                setLanguageItem(requireView().findViewById(com.pelratra.voliatv.R.id.text_interface_language_option3), getString(R.string.label_language_en))
                setLanguageItem(requireView().findViewById(com.pelratra.voliatv.R.id.text_subtitles_language_option3), getString(R.string.label_language_en))

                // Nothing shown in this class makes these rows visible again, so the second slot
                // stays hidden for the life of the view.
                hideExtraField(requireView().findViewById(com.pelratra.voliatv.R.id.text_audio_language_option2))
                hideExtraField(requireView().findViewById(com.pelratra.voliatv.R.id.text_interface_language_option2))
                hideExtraField(requireView().findViewById(com.pelratra.voliatv.R.id.text_subtitles_language_option2))
            }

            "uk" -> {
                setLanguageItem(requireView().findViewById(com.pelratra.voliatv.R.id.text_audio_language_option1), getString(R.string.label_language_urk))
                setLanguageItem(requireView().findViewById(com.pelratra.voliatv.R.id.text_interface_language_option1), getString(R.string.label_language_urk))
                setLanguageItem(requireView().findViewById(com.pelratra.voliatv.R.id.text_subtitles_language_option1), getString(R.string.label_language_urk))

                setLanguageItem(requireView().findViewById(com.pelratra.voliatv.R.id.text_audio_language_option3), getString(R.string.label_language_en))
                setLanguageItem(requireView().findViewById(com.pelratra.voliatv.R.id.text_interface_language_option3), getString(R.string.label_language_en))
                setLanguageItem(requireView().findViewById(com.pelratra.voliatv.R.id.text_subtitles_language_option3), getString(R.string.label_language_en))

                hideExtraField(requireView().findViewById(com.pelratra.voliatv.R.id.text_audio_language_option2))
                hideExtraField(requireView().findViewById(com.pelratra.voliatv.R.id.text_interface_language_option2))
                hideExtraField(requireView().findViewById(com.pelratra.voliatv.R.id.text_subtitles_language_option2))
            }
        }
    }

    private fun hideExtraField(tvExtraFields: TextView) {
        tvExtraFields.visibility = View.GONE
        tvExtraFields.visibility = View.GONE
        tvExtraFields.visibility = View.GONE
    }

    private fun setLanguageItem(textView: TextView, value: String) {
        textView.text = value
    }

    /**
     * Highlights the slot that the ViewModel assigns to the current interface locale and shows
     * that language's name as the summary. The event is logged only on a user click. For a locale
     * other than "en", "ru" or "uk", neither the highlight nor the text changes.
     */
    private fun setSelectedInterfaceLanguage() {
        when (LanguageManager.getInstance(activity).locale) {
            "en" -> {
                setSelectedInterfaceLanguageView(profileSettingsViewModel.positionLanguageEN)
                requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_interface_language).text = getString(R.string.label_language_en)
                if (isNeedSaveUiLangEvent) {
                    EventManager.saveEvent(Event.PROFILE_UI_LANGUAGE_EN)
                }
            }
            "ru" -> {
                setSelectedInterfaceLanguageView(profileSettingsViewModel.positionLanguageRU)
                requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_interface_language).text = getString(R.string.label_language_ru)
                if (isNeedSaveUiLangEvent) {
                    EventManager.saveEvent(Event.PROFILE_UI_LANGUAGE_RU)
                }
            }
            "uk" -> {
                setSelectedInterfaceLanguageView(profileSettingsViewModel.positionLanguageUA)
                requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_interface_language).text = getString(R.string.label_language_urk)
                if (isNeedSaveUiLangEvent) {
                    EventManager.saveEvent(Event.PROFILE_UI_LANGUAGE_UK)
                }
            }
        }
        // The flag is cleared on every path, including an unmatched locale, so a later redraw
        // never logs a stale event.
        isNeedSaveUiLangEvent = false
        // The analytics user property is refreshed on every call, including the initial render
        // during setup. This is skipped if the fragment has no activity.
        activity?.let { AnalyticsUtil.setUserPropertyLanguageApp(it) }
    }

    /**
     * sendStats is passed straight to setSelectedAudioLanguageView. For an unmatched audio locale,
     * that method is never called, so no event is logged even when sendStats is true.
     */
    private fun setSelectedAudioLanguage(sendStats: Boolean) {
        when (LanguageManager.getInstance(activity).audioLocale) {
            "en" -> {
                setSelectedAudioLanguageView(profileSettingsViewModel.positionLanguageEN, sendStats)
                requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_audio_language).text = getString(R.string.label_language_en)
            }
            "ru" -> {
                setSelectedAudioLanguageView(profileSettingsViewModel.positionLanguageRU, sendStats)
                requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_audio_language).text = getString(R.string.label_language_ru)
            }
            "uk" -> {
                setSelectedAudioLanguageView(profileSettingsViewModel.positionLanguageUA, sendStats)
                requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_audio_language).text = getString(R.string.label_language_urk)
            }
        }
        activity?.let { AnalyticsUtil.setUserPropertyLanguageAudio(it) }
    }

    private fun setSelectedSubtitlesLanguage() {
        // "none_subtitles" is the value stored by the off row. It selects position 0, which only
        // the subtitles view method handles as its own row.
        when (LanguageManager.getInstance(activity).subtitlesLocale) {
            "en" -> {
                setSelectedSubtitlesLanguageView(profileSettingsViewModel.positionLanguageEN)
                requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_subtitles_language).text = getString(R.string.label_language_en)
            }
            "ru" -> {
                setSelectedSubtitlesLanguageView(profileSettingsViewModel.positionLanguageRU)
                requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_subtitles_language).text = getString(R.string.label_language_ru)
            }
            "uk" -> {
                setSelectedSubtitlesLanguageView(profileSettingsViewModel.positionLanguageUA)
                requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_subtitles_language).text = getString(R.string.label_language_urk)
            }
            "none_subtitles" -> {
                setSelectedSubtitlesLanguageView(0)
                requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_subtitles_language).text = getString(R.string.settings_subtitles_off)
            }
        }
    }

    /**
     * Resets all three rows to white and then gives the chosen row the accent color, so exactly
     * one row is highlighted. For example, position 3 gives option 3 the accent color and leaves
     * options 1 and 2 white. Any position outside 1 to 3 highlights option 1. Both steps are
     * skipped while the fragment has no activity.
     */
    private fun setSelectedInterfaceLanguageView(position: Int) {
        activity?.let { context ->
            val white = ContextCompat.getColor(context, R.color.text_white_100)
            requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_interface_language_option1).setTextColor(white)
            requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_interface_language_option2).setTextColor(white)
            requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_interface_language_option3).setTextColor(white)
        }
        activity?.let { context ->
            val color = ContextCompat.getColor(context, R.color.label_accent)
            val textView = when (position) {
                1 -> requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_interface_language_option1)
                2 -> requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_interface_language_option2)
                3 -> requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_interface_language_option3)
                else -> requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_interface_language_option1)
            }
            textView?.setTextColor(color)
        }
    }

    /**
     * Uses the same reset-then-highlight scheme as the interface rows, and can also log the
     * audio-language event.
     */
    private fun setSelectedAudioLanguageView(position: Int, sendStats: Boolean) {
        activity?.let { context ->
            val white = ContextCompat.getColor(context, R.color.text_white_100)
            requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_audio_language_option1).setTextColor(white)
            requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_audio_language_option2).setTextColor(white)
            requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_audio_language_option3).setTextColor(white)
        }
        activity?.let { context ->
            val color = ContextCompat.getColor(context, R.color.label_accent)
            // Any position outside 1 to 3 highlights option 1. The stats mapping below is computed
            // from the audio locale.
            val textView = when (position) {
                1 -> requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_audio_language_option1)
                2 -> requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_audio_language_option2)
                3 -> requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_audio_language_option3)
                else -> requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_audio_language_option1)
            }
            textView?.setTextColor(color)
        }
        if (sendStats) {
            // The logged event depends on the audio locale, not on the slot position: "en" gives EN,
            // "uk" gives UK, "ru" gives RU, and any other value gives EN.
            val event = when (LanguageManager.getInstance(activity).audioLocale) {
                "en" -> Event.PROFILE_VIDEO_LANGUAGE_EN
                "uk" -> Event.PROFILE_VIDEO_LANGUAGE_UK
                "ru" -> Event.PROFILE_VIDEO_LANGUAGE_RU
                else -> Event.PROFILE_VIDEO_LANGUAGE_EN
            }
            EventManager.saveEvent(event)
        }
    }

    /**
     * Has four rows instead of three: position 0 is the off row, 1 to 3 are language slots, and
     * any other value highlights the off row.
     */
    private fun setSelectedSubtitlesLanguageView(position: Int) {
        activity?.let { context ->
            val white = ContextCompat.getColor(context, R.color.text_white_100)
            requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_subtitles_language_option_off).setTextColor(white)
            requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_subtitles_language_option1).setTextColor(white)
            requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_subtitles_language_option2).setTextColor(white)
            requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_subtitles_language_option3).setTextColor(white)
        }
        activity?.let { context ->
            val color = ContextCompat.getColor(context, R.color.label_accent)
            val textView = when (position) {
                0 -> requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_subtitles_language_option_off)
                1 -> requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_subtitles_language_option1)
                2 -> requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_subtitles_language_option2)
                3 -> requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_subtitles_language_option3)
                else -> requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_subtitles_language_option_off)
            }
            textView?.setTextColor(color)
        }
    }
}
