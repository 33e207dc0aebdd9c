/*
 * A list row that shows the localized package label before the item's name; the adapter inflates
 * it from item_package and calls bind per position.
 */
package com.pelratra.v2.ui.profile

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ua.lifecell.tv.R

class PackageItemView @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    
    fun bind(packageItem: PackagesAdapter.Item) {
        // Joined with one space, so an empty name still leaves a trailing space after the label.
        val fullInfo = context.getString(R.string.paPackage) + " " + packageItem.name
        findViewById<TextView>(R.id.ipName).text = fullInfo
    }
    
}
