/*
 * Fills the three injected fields of an EpgFragment: its ViewModel factory, its recovery-screen
 * events stream and its video-asset events stream. The constructor and create store one Provider
 * for each dependency. injectMembers asks each Provider for a value and hands it to the matching
 * static setter, which writes the fragment's field directly. Each setter can also be called on its
 * own to set a single field.
 */
package com.pelratra.v2.ui.epg;

import androidx.lifecycle.ViewModelProvider;

import com.pelratra.v2.ui.recovery.events.RecoveryScreenEventsStream;
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EpgFragment_MembersInjector implements MembersInjector<EpgFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<RecoveryScreenEventsStream> recoveryScreenEventsStreamProvider;

  private final Provider<VideoAssetScreenEventsStream> eventsStreamProvider;

  public EpgFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<RecoveryScreenEventsStream> recoveryScreenEventsStreamProvider, Provider<VideoAssetScreenEventsStream> eventsStreamProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.recoveryScreenEventsStreamProvider = recoveryScreenEventsStreamProvider;
    this.eventsStreamProvider = eventsStreamProvider;
  }

  public static MembersInjector<EpgFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<RecoveryScreenEventsStream> recoveryScreenEventsStreamProvider, Provider<VideoAssetScreenEventsStream> eventsStreamProvider) {
    return new EpgFragment_MembersInjector(viewModelFactoryProvider, recoveryScreenEventsStreamProvider, eventsStreamProvider);
  }

  /**
   * Every call takes a new value from each Provider. Whether two fragments share an object depends
   * only on what the Provider returns.
   */
  @Override
  public void injectMembers(EpgFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectRecoveryScreenEventsStream(instance, recoveryScreenEventsStreamProvider.get());
    injectEventsStream(instance, eventsStreamProvider.get());
  }

  public static void injectViewModelFactory(EpgFragment instance, ViewModelProvider.Factory viewModelFactory) {
    // The field is assigned directly from this class, so EpgFragment must keep it reachable from
    // this package. No null check is made on the value.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectRecoveryScreenEventsStream(EpgFragment instance, RecoveryScreenEventsStream recoveryScreenEventsStream) {
    instance.recoveryScreenEventsStream = recoveryScreenEventsStream;
  }

  public static void injectEventsStream(EpgFragment instance, VideoAssetScreenEventsStream eventsStream) {
    instance.eventsStream = eventsStream;
  }
}
