/*
 * Injects a ReminderStartEpgDialogFragment by writing a ViewModelProvider.Factory into its
 * viewModelFactory field. injectMembers fetches the factory from the provider when it runs and
 * passes it to the static injectViewModelFactory. That method writes the field directly, so the
 * field must stay visible within its package and cannot be private.
 */
package com.pelratra.v2.ui.reminder;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReminderStartEpgDialogFragment_MembersInjector implements MembersInjector<ReminderStartEpgDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ReminderStartEpgDialogFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ReminderStartEpgDialogFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ReminderStartEpgDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ReminderStartEpgDialogFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ReminderStartEpgDialogFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
