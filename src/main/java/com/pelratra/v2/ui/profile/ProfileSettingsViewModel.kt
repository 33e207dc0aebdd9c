/*
 * Holds expand/collapse flags for the audio, interface and subtitle language sections, the chosen
 * audio language, and fixed language positions.
 */
package com.pelratra.v2.ui.profile

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class ProfileSettingsViewModel(application: Application) : AndroidViewModel(application) {
    val languageAudioExpand = MutableLiveData<Boolean>(false)
    val languageInterfaceExpand = MutableLiveData<Boolean>(false)
    val languageSubtitlesExpand = MutableLiveData<Boolean>(false)

    val languageAudio = MutableLiveData<String>()
    /**
     * Fixed positions of the UA, RU and EN language entries, counting from 1.
     */
    val positionLanguageUA = 1
    val positionLanguageRU = 2
    val positionLanguageEN = 3
}
