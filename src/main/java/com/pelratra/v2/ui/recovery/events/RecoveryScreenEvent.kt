package com.pelratra.v2.ui.recovery.events

/**
 * Posted when the user leaves the recovery screen, so the screen below can resume its own flow.
 */
sealed class RecoveryScreenEvent {
    object UserReturnFromRecoveryEvent : RecoveryScreenEvent()
}
