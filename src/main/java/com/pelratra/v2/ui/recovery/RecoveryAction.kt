package com.pelratra.v2.ui.recovery

/**
 * RECOVERY_200 is a successful recovery request; EMPTY is the neutral value set once it is handled.
 */
enum class RecoveryAction {
    RECOVERY_200,
    EMPTY
}
