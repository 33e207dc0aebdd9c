/*
 * Declares the subcomponent and factory through which dagger.android injects SubscribesFragment;
 * the private constructor blocks holder instances.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.subscribes.SubscribesFragment;

import dagger.android.AndroidInjector;

public abstract class SubscribesModule_ContributesSubscribesFragment {
  private SubscribesModule_ContributesSubscribesFragment() {
  }

  public interface SubscribesFragmentSubcomponent extends AndroidInjector<SubscribesFragment> {
    interface Factory extends AndroidInjector.Factory<SubscribesFragment> {
    }
  }
}
