/*
 * Contract that exposes a writable LiveData through which settings-change events are both
 * published and observed.
 */
package com.pelratra.v2.ui.profile.events.stream

import androidx.lifecycle.MutableLiveData

import com.pelratra.v2.ui.profile.events.SettingsChangedEvent

interface SettingsChangedEventsStream {
    val events: MutableLiveData<SettingsChangedEvent>
}
