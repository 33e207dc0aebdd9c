/*
 * Data-binding adapters that let layouts pass drawable resource ids to android:src and
 * android:background. Images load through Glide, while backgrounds resolve directly via
 * ContextCompat.
 */
@file:JvmName("SocialAccountItemViewStateKt")

package com.pelratra.v2.ui.profile.personaldata

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide

@BindingAdapter("android:src")
fun setImageSrc(view: ImageView, number: Int) {
    Glide.with(view.context)
        .load(number)
        .into(view).waitForLayout()
}

@BindingAdapter("android:background")
fun setImageBg(view: View, number: Int) {
    view.background = ContextCompat.getDrawable(view.context, number)
}
