/*
 * Declares the subcomponent and factory through which dagger.android injects
 * ProfilePromoCodeFragment; the private constructor blocks instances of the holder.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.profile.promocode.ProfilePromoCodeFragment;

import dagger.android.AndroidInjector;

public abstract class PromoCodeModule_ContributesEpgFragment {
  private PromoCodeModule_ContributesEpgFragment() {
  }

  public interface ProfilePromoCodeFragmentSubcomponent extends AndroidInjector<ProfilePromoCodeFragment> {
    interface Factory extends AndroidInjector.Factory<ProfilePromoCodeFragment> {
    }
  }
}
