/*
 * Declares the subcomponent and factory dagger.android uses to inject the imported messaging
 * service; the holder class itself cannot be instantiated.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.services.VoliaTvMessagingService;

import dagger.android.AndroidInjector;

public abstract class ServicesModule_ContributeFirebaseMessagingService {
  private ServicesModule_ContributeFirebaseMessagingService() {
  }

  public interface VoliaTvMessagingServiceSubcomponent extends AndroidInjector<VoliaTvMessagingService> {
    interface Factory extends AndroidInjector.Factory<VoliaTvMessagingService> {
    }
  }
}
