/*
 * Closed set of settings-change events, where each non-default case carries a locale string.
 */
package com.pelratra.v2.ui.profile.events

sealed class SettingsChangedEvent {
    object Default : SettingsChangedEvent()
    class UiLanguageChangedEvent(val locale: String) : SettingsChangedEvent()
    class MoviesLanguageEvent(val locale: String) : SettingsChangedEvent()
}
