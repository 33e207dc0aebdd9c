/*
 * Three view states: loading, success, or an error carrying a message.
 */
package com.pelratra.v2.ui.entrance

sealed class MainViewState {
    object Loading : MainViewState()
    object Success : MainViewState()
    data class Error(val message: String) : MainViewState()
}
