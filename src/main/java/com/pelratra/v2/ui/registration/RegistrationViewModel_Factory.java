/*
 * Supplies RegistrationViewModel, which needs no dependencies; create returns one shared factory
 * from InstanceHolder, which the JVM builds lazily on first use, and each get makes a new view
 * model.
 */
package com.pelratra.v2.ui.registration;

import dagger.internal.Factory;

public final class RegistrationViewModel_Factory implements Factory<RegistrationViewModel> {
  @Override
  public RegistrationViewModel get() {
    return newInstance();
  }

  public static RegistrationViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RegistrationViewModel newInstance() {
    return new RegistrationViewModel();
  }

  private static final class InstanceHolder {
    private static final RegistrationViewModel_Factory INSTANCE = new RegistrationViewModel_Factory();
  }
}
