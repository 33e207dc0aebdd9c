/*
 * Parcelable flags for the initial checked state of both favorites checkboxes.
 */
package com.pelratra.v2.ui.favorites

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddFavoritesViewState(val isAddedToFavoriteChannels:Boolean, var isAddedToFavoritePrograms : Boolean
) : Parcelable
