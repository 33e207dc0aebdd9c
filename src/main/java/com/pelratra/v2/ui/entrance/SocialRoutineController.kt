package com.pelratra.v2.ui.entrance

import com.pelratra.v2.repository.content.requests.login.SocialLoginRequest.SocialType
import kotlinx.coroutines.flow.Flow

/**
 * Runs a social sign-in routine: a prompt is shown, and each answer the prompt emits may start the
 * sign-in again with the provider kept in the type.
 */
interface SocialRoutineController<T> {

    fun getType(): SocialType?

    fun setType(type: SocialType?)

    fun startSocialRoutine(promptDelegate: PromptDelegate<T>)

    fun reAuth()

    /**
     * Shows the prompt; the flow emits the user's answers while the prompt stays open.
     */
    interface PromptDelegate<T> {
        fun showPrompt(): Flow<T>
    }
}
