/*
 * Scoped as a singleton, so all injected users share one events LiveData.
 */
package com.pelratra.v2.ui.recovery.events

import androidx.lifecycle.MutableLiveData

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RecoveryScreenEventsStreamImpl
@Inject
constructor() : RecoveryScreenEventsStream {
    // LiveData hands its last value to each new observer.
    override val events: MutableLiveData<RecoveryScreenEvent> = MutableLiveData()
}
