/*
 * Creates ProfilePromoCodeViewModel instances with no dependencies, and a single factory object
 * serves every caller.
 */
package com.pelratra.v2.ui.profile.promocode;

import dagger.internal.Factory;

public final class ProfilePromoCodeViewModel_Factory implements Factory<ProfilePromoCodeViewModel> {
  @Override
  public ProfilePromoCodeViewModel get() {
    return newInstance();
  }

  /**
   * Every call returns the same factory, which InstanceHolder creates on first use.
   */
  public static ProfilePromoCodeViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProfilePromoCodeViewModel newInstance() {
    return new ProfilePromoCodeViewModel();
  }

  private static final class InstanceHolder {
    private static final ProfilePromoCodeViewModel_Factory INSTANCE = new ProfilePromoCodeViewModel_Factory();
  }
}
