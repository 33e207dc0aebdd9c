/*
 * Declares an empty ViewModel that holds no state and adds nothing to ViewModel.
 */
package com.pelratra.v2.ui.castholder

import androidx.lifecycle.ViewModel

class CastHolderViewModel : ViewModel()
