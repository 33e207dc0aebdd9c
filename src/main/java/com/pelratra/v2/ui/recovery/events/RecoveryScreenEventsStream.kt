/*
 * Declares the shared LiveData through which recovery screen events reach observers.
 */
package com.pelratra.v2.ui.recovery.events

import androidx.lifecycle.MutableLiveData

interface RecoveryScreenEventsStream {
    val events: MutableLiveData<RecoveryScreenEvent>
}
