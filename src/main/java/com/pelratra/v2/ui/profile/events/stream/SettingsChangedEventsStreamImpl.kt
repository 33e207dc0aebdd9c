/*
 * Supplies the settings-change stream as one instance per singleton-scoped injector, so publishers
 * and observers share the same LiveData, which holds no value until first set.
 */
package com.pelratra.v2.ui.profile.events.stream

import androidx.lifecycle.MutableLiveData

import com.pelratra.v2.ui.profile.events.SettingsChangedEvent

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SettingsChangedEventsStreamImpl
@Inject
constructor() : SettingsChangedEventsStream {
    override val events: MutableLiveData<SettingsChangedEvent> = MutableLiveData()
}
