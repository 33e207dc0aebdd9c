/*
 * Injects a Reminder5MinutesEpgDialogFragment by placing a ViewModelProvider.Factory in its
 * viewModelFactory field. The provider is read inside injectMembers, not when the injector is
 * built. Because injectViewModelFactory assigns the field from another class, the field must be at
 * least package-visible.
 */
package com.pelratra.v2.ui.reminder.reminder5minutes;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Reminder5MinutesEpgDialogFragment_MembersInjector implements MembersInjector<Reminder5MinutesEpgDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public Reminder5MinutesEpgDialogFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<Reminder5MinutesEpgDialogFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new Reminder5MinutesEpgDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(Reminder5MinutesEpgDialogFragment instance) {
    // There is one provider lookup per call, so injecting the same fragment twice fetches the
    // factory twice.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(Reminder5MinutesEpgDialogFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
