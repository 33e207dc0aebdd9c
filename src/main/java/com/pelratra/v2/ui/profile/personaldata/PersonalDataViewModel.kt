/*
 * Loads the user's linked Google and Facebook accounts and links new ones, publishing results,
 * loading state and errors through LiveData. getSocialAccountsData fetches the account payload,
 * keeps only Facebook and Google entries, maps each to an enabled view state, adds disabled
 * entries for missing networks, sorts them and posts them to socialAccountsLd. addSocialAccount
 * sends a network token, posts either a message or an ErrorData, and records an analytics event
 * for every outcome through saveAddSocialAccountEvent. Each public request first stores its
 * arguments in _action, so repeat() can replay the last request after a failure.
 */
package com.pelratra.v2.ui.profile.personaldata

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.login.SocialLoginRequest
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.BaseViewModel
import com.pelratra.v2.ui.profile.personaldata.model.AddSocialAccountErrorResponse
import com.pelratra.v2.ui.profile.personaldata.model.AddSocialAccountResponse
import com.pelratra.v2.ui.profile.personaldata.model.ErrorData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.ConnectException
import java.net.UnknownHostException

class PersonalDataViewModel : BaseViewModel() {

    /**
     * Holds the arguments of the most recent request so that repeat() can issue it again
     * unchanged.
     */
    sealed class Action {
        class GetAccounts(val language: String) : Action()
        class AddAccount(
            val token: String,
            val socialType: SocialLoginRequest.SocialType,
            val language: String
        ) : Action()
    }

    /**
     * Before any request is made, repeat() falls back to loading accounts with the language "UK".
     */
    private var _action: Action = Action.GetAccounts("UK")

    val action: Action
        get() = _action

    private val accountsRepository = DataRepository(
        ApiFactory.createCubicService(),
        DatabaseHolder.database().moviesDao()
    )

    val socialAccountsLd = MutableLiveData<List<SocialAccountItemViewState>>()
    val addSocialAccountLd = MutableLiveData<String>()
    val errorLd = MutableLiveData<ErrorData>()

    fun getSocialAccountsData(language: String) {
        _action = Action.GetAccounts(language)
        loadingLd.value = true
        viewModelScope.launch {
            try {
                val data = loadAccountsData(language)
                // The filter runs before the mapping because mapPayload2ViewState throws for any
                // network other than Google or Facebook; the comparison is case-insensitive, so
                // "Google" passes.
                val socialList = data.personalData.payload
                    .filter { it.socialNetwork.lowercase() in listOf("facebook", "google") }
                    .map { mapPayload2ViewState(it) }
                // Any network absent from the response gets a disabled entry, so the list can show
                // both networks even when none are linked.
                val filledData = fillDataIfNeeded(socialList)
                Log.d("PersonalDataViewModel", "getSocialAccountsData: [$filledData]")
                withContext(Dispatchers.Main) {
                    loadingLd.value = false
                    // Both sorts are stable, so the second one decides the main order: enabled
                    // entries come first, and within each group entries stay in descending
                    // socialType order.
                    val sortedData = filledData.sortedByDescending { it.socialType }
                        .sortedByDescending { it.isEnabled }
                    socialAccountsLd.value = sortedData
                }
            } catch (e: Exception) {
                Log.e("PersonalDataViewModel", "PersonalDataViewModel: ", e)
                withContext(Dispatchers.Main) {
                    loadingLd.value = false
                    // Unreachable-host and refused-connection failures get a distinct ApiError;
                    // every other exception, including mapping errors, becomes API_ANY_ERROR.
                    apiErrorLd.value =
                        if (e is UnknownHostException || e is ConnectException)
                            ApiError.API_UNKNOWN_HOST_EXCEPTION
                        else
                            ApiError.API_ANY_ERROR
                }
            }
        }
    }

    /**
     * Builds the display text from the first and last names, falling back to the email only when
     * both are null. For example, fname "Ann" with a null lname gives "Ann " with a trailing
     * space.
     */
    private val mapPayload2ViewState: (payload: Payload) -> SocialAccountItemViewState = { payload ->
        val socialType = payload.socialNetwork.lowercase().let {
            when (it) {
                "google" -> SocialLoginRequest.SocialType.Google
                "facebook" -> SocialLoginRequest.SocialType.Facebook
                else -> throw IllegalArgumentException("Unexpected social type format [$it]")
            }
        }
        val data = StringBuilder()
        val fname = payload.fname
        if (fname != null) {
            data.append(fname).append(" ")
        }
        val lname = payload.lname
        if (lname != null) {
            data.append(lname)
        }
        if (payload.fname == null && payload.lname == null) {
            data.append(payload.email)
        }
        SocialAccountItemViewState(socialType, true, data.toString())
    }

    /**
     * Each contains check compares against a probe whose text differs from the mapped names, so
     * whether it finds a linked account depends on how SocialAccountItemViewState defines
     * equality.
     */
    private fun fillDataIfNeeded(origin: List<SocialAccountItemViewState>): List<SocialAccountItemViewState> {
        Log.d("PersonalDataViewModel", "fillDataIfNeeded() called with: origin = [$origin]")
        val result = origin.toMutableList()
        if (!result.contains(
                SocialAccountItemViewState(
                    SocialLoginRequest.SocialType.Google,
                    true,
                    ""
                )
            )
        ) result.add(SocialAccountItemViewState(SocialLoginRequest.SocialType.Google, false))
        if (!result.contains(
                SocialAccountItemViewState(
                    SocialLoginRequest.SocialType.Facebook,
                    true,
                    ""
                )
            )
        )
            result.add(SocialAccountItemViewState(SocialLoginRequest.SocialType.Facebook, false))
        return result
    }

    private suspend fun loadAccountsData(language: String): SocialAccountsResponse =
        accountsRepository.getSocialAccounts(language)

    fun addSocialAccount(
        token: String,
        socialType: SocialLoginRequest.SocialType,
        uiLanguage: String
    ) {
        Log.d(
            "PersonalDataViewModel",
            "addSocialAccount() called with: socialType = [$socialType]"
        )
        // The action is recorded before the request starts, so a failed link can be retried with
        // the same token.
        _action = Action.AddAccount(token, socialType, uiLanguage)
        loadingLd.value = true
        viewModelScope.launch {
            try {
                val result: AddSocialAccountResponse =
                    accountsRepository.addSocialAccount(token, socialType, uiLanguage)
                Log.d("PersonalDataViewModel", "addSocialAccount: [$result]")
                withContext(Dispatchers.Main) {
                    // responseData and error are checked independently, so a response carrying
                    // both posts a message and an error and logs two events.
                    if (result.responseData != null) {
                        saveAddSocialAccountEvent("success", socialType)
                        addSocialAccountLd.value = result.responseData.message
                    }
                    if (result.error != null) {
                        saveAddSocialAccountEvent(result.error.code, socialType)
                        errorLd.value = result.error
                    }
                    loadingLd.value = false
                }
            } catch (e: Exception) {
                Log.e("PersonalDataViewModel", "PersonalDataViewModel: ", e)
                withContext(Dispatchers.Main) {
                    loadingLd.value = false
                    if (e is HttpException) {
                        // For an HTTP failure, the error body is parsed as
                        // AddSocialAccountErrorResponse; a missing or malformed body leaves error
                        // null.
                        val errorBody = e.response()?.errorBody()?.charStream()
                        val error = try {
                            errorBody?.let { Gson().fromJson(it, AddSocialAccountErrorResponse::class.java) }?.error
                        } catch (ex: JsonParseException) {
                            null
                        }
                        // Posts the parsed error, or null when parsing failed; with a null error,
                        // the event message becomes the text "null".
                        errorLd.value = error
                        saveAddSocialAccountEvent(error?.code.toString(), socialType)
                    } else if (e is UnknownHostException || e is ConnectException) {
                        apiErrorLd.value = ApiError.API_UNKNOWN_HOST_EXCEPTION
                        // Network failures and all other non-HTTP exceptions log the same "server
                        // error" event message.
                        saveAddSocialAccountEvent("server error", socialType)
                    } else {
                        apiErrorLd.value = ApiError.API_ANY_ERROR
                        saveAddSocialAccountEvent("server error", socialType)
                    }
                }
            }
        }
    }

    /**
     * The network's lowercased name is formatted into the event name, and the outcome text is
     * appended to the event's base value after a space.
     */
    internal fun saveAddSocialAccountEvent(message: String, type: SocialLoginRequest.SocialType) {
        Event.PROFILE_ADD_SOCIAL_ACCOUNT.save(
            String.format(
                Event.PROFILE_ADD_SOCIAL_ACCOUNT.eventName,
                type.name.lowercase()
            ), "${Event.PROFILE_ADD_SOCIAL_ACCOUNT.eventValue} $message"
        )
    }

    /**
     * Dispatches on the stored action and reruns the matching request, which records the action
     * and shows loading again.
     */
    fun repeat() {
        when (val action = action) {
            is Action.GetAccounts -> getSocialAccountsData(action.language)
            is Action.AddAccount -> addSocialAccount(
                action.token,
                action.socialType,
                action.language
            )
        }
    }
}
