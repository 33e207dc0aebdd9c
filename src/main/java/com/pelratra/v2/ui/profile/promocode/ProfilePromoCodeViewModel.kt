/*
 * Submits a promo code and fetches a web token through the data repository, and publishes outcomes
 * on LiveData fields the UI observes. The UI sets promoCode and then calls activatePromoCode. A
 * blank code becomes a formatting error. Otherwise the request runs on the IO scheduler and is
 * observed on the main thread, toggling loading around it. The response is then routed to result
 * or errorLd, and each outcome is also logged through saveEvent. Both requests are added to one
 * CompositeDisposable, which is cleared when the ViewModel is cleared.
 */
package com.pelratra.v2.ui.profile.promocode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.profile.TokenRequest
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.profile.events.PromoCodeErrorEvent
import com.pelratra.v2.utils.PreferenceUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import javax.inject.Inject

class ProfilePromoCodeViewModel @Inject constructor() : ViewModel() {

    private var cubic: DataRepository =
        DataRepository(ApiFactory.createCubicService(), DatabaseHolder.database().moviesDao())
    /**
     * Holds the default locale's language name in that locale (for example "English"), and is
     * passed along with each promo code request.
     */
    var language = Locale.getDefault().displayLanguage

    val errorLd = MutableLiveData<PromoCodeErrorEvent>()
    val tokenLd = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val result = MutableLiveData<String>()
    private val cd = CompositeDisposable()
    var promoCode: String? = null

    fun activatePromoCode() {
        // Copying the mutable property into a local lets the null/blank check smart-cast it to
        // String for sendPromoCode.
        val promoCode = promoCode
        if (!promoCode.isNullOrBlank()) {
            sendPromoCode(promoCode)
        } else {
            errorLd.value = PromoCodeErrorEvent.FormattingError
        }
    }

    private fun sendPromoCode(promoCode: String) {
        val contractNumber = PreferenceUtil.contractNumber
        cd.add(cubic.sendPromoCode(promoCode, contractNumber, language)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loading.value = true }
            .subscribe({ promoCodeRes ->
                loading.value = false
                // The elvis branch runs only when error is null, because this block ends with
                // saveEvent, which returns Unit and never null.
                promoCodeRes.error?.run {
                    errorLd.value = PromoCodeErrorEvent.RequestError(message, code)
                    saveEvent(code)
                } ?: run {
                    // This publishes null when the response has no data or no message.
                    result.value = promoCodeRes.data?.message
                    saveEvent("success")
                }
            }, {
                // A failed call (network or parsing) clears loading like a normal response, but
                // reports the generic ApiError.
                loading.value = false
                errorLd.value = PromoCodeErrorEvent.ApiError
                saveEvent("server error")
            })
        )
    }

    fun saveEvent(message: String) {
        EventManager.savePromoEvent(Event.PROMO_RESPONSE_M, message)
    }

    override fun onCleared() {
        super.onCleared()
        cd.clear()
    }

    fun getTokenForLanding() {
        cd.add(
            cubic.getWebToken(TokenRequest(PreferenceUtil.customerRef))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // postValue queues the update instead of setting it directly, so observers see
                    // it on a later main-loop pass.
                    tokenLd.postValue(it.data.token)
                }, {
                    errorLd.postValue(PromoCodeErrorEvent.ApiError)
                })
        )
    }

}
