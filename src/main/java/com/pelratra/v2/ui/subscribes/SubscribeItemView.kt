/*
 * Binds one subscription row by copying an Item's name, status and balance into three child
 * TextViews, looked up by id on every call.
 */
package com.pelratra.v2.ui.subscribes

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.pelratra.voliatv.R

class SubscribeItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    fun bind(subscribe: SubscribesAdapter.Item) {
        findViewById<TextView>(R.id.isName).text = subscribe.name
        // The template appends a comma and space, and a null status shows as the text null.
        findViewById<TextView>(R.id.isStatus).text = "${subscribe.status}, "
        findViewById<TextView>(R.id.isBalance).text = subscribe.balance
    }

}
