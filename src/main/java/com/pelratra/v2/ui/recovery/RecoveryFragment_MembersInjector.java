/*
 * Sets a RecoveryFragment's ViewModel factory and its recovery screen events stream from
 * providers. injectMembers gets the factory first and then the stream. The factory is written by
 * another class's static method, while this class writes only the stream field itself.
 */
package com.pelratra.v2.ui.recovery;

import androidx.lifecycle.ViewModelProvider;

import com.pelratra.v2.ui.login.LoginFragment_MembersInjector;
import com.pelratra.v2.ui.recovery.events.RecoveryScreenEventsStream;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecoveryFragment_MembersInjector implements MembersInjector<RecoveryFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<RecoveryScreenEventsStream> recoveryScreenEventsStreamProvider;

  public RecoveryFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<RecoveryScreenEventsStream> recoveryScreenEventsStreamProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.recoveryScreenEventsStreamProvider = recoveryScreenEventsStreamProvider;
  }

  public static MembersInjector<RecoveryFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<RecoveryScreenEventsStream> recoveryScreenEventsStreamProvider) {
    return new RecoveryFragment_MembersInjector(viewModelFactoryProvider, recoveryScreenEventsStreamProvider);
  }

  @Override
  public void injectMembers(RecoveryFragment instance) {
    // The factory is set through LoginFragment_MembersInjector's static method rather than a
    // method of this class.
    LoginFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectRecoveryScreenEventsStream(instance, recoveryScreenEventsStreamProvider.get());
  }

  public static void injectRecoveryScreenEventsStream(RecoveryFragment instance, RecoveryScreenEventsStream recoveryScreenEventsStream) {
    // Writes the field directly, so the field must be visible from this package.
    instance.recoveryScreenEventsStream = recoveryScreenEventsStream;
  }
}
