/*
 * Relays SMS bodies from SmsReceiver to subscribers, who see only later posts.
 */
package com.pelratra.v2.utils

import io.reactivex.subjects.PublishSubject

object SmsBus {
    private val bus = PublishSubject.create<String>()

    fun incomingSms() = bus

    fun postSms(sms: String) =bus.onNext(sms)
}
