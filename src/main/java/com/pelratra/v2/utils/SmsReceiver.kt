/*
 * Handles SMS_RECEIVED broadcasts by rebuilding SmsMessage objects from the raw PDUs and passing
 * one body to SmsBus.
 */
package com.pelratra.v2.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.SmsMessage
import android.util.Log

class SmsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.d("SmsReceiver", "BroadcastReceiver Received")
        if ("android.provider.Telephony.SMS_RECEIVED" == intent.action) {
            val bundle = intent.extras
            // The !! throws if the broadcast carries no extras.
            val pdus = bundle!!["pdus"] as Array<*>
            val messages = arrayOfNulls<SmsMessage>(pdus.size)
            for (i in messages.indices) {
                messages[i] = SmsMessage.createFromPdu(pdus[i] as ByteArray)
            }
            // Only the first PDU's body is posted, so a message split across several PDUs arrives
            // as its first part. A null message or body becomes the text "null" through toString.
            val smsBody: String = messages[0]?.messageBody.toString()
            Log.d("SmsReceiver", smsBody)
            SmsBus.postSms(smsBody)
        }
    }
}
