package com.pelratra.v2.utils

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import ua.lifecell.tv.R

/**
 * Order states for an item, each pairing a code with a label string and a colour resource.
 */
enum class Order(private val code: String, @StringRes private val titleId: Int, @ColorRes private val colorId: Int) {
    /**
     * NONE uses 0 for both resources, which is never a valid resource id, so check for it before
     * resolving.
     */
    NONE("", 0, 0),
    ORDER("order", R.string.bv_order, R.color.order_color),
    AVAILABLE("available", R.string.available, R.color.label_accent);

    fun getCode(): String = code

    fun getTitleId(): Int = titleId

    fun getColorId(): Int = colorId

    /**
     * True only for ORDER.
     */
    fun isNotOrdered(): Boolean = this == ORDER
}
