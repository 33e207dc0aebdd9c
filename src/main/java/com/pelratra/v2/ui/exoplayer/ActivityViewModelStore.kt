/*
 * Lazily returns the host activity's ViewModelStore, so view models created through it live as
 * long as the activity.
 */
package com.pelratra.v2.ui.exoplayer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore(private val thisActivityViewModels: Fragment): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return thisActivityViewModels.requireActivity().viewModelStore
    }
}
