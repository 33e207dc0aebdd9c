/*
 * Sets the two injected fields of a HistoryFragment: its video-asset events stream and its
 * ViewModel factory. create takes the Providers in that order. injectMembers fetches one value
 * from each and passes it to the static setter that assigns the field directly.
 */
package com.pelratra.v2.ui.main.history;

import androidx.lifecycle.ViewModelProvider;

import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private final Provider<VideoAssetScreenEventsStream> eventsStreamProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public HistoryFragment_MembersInjector(Provider<VideoAssetScreenEventsStream> eventsStreamProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.eventsStreamProvider = eventsStreamProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HistoryFragment> create(Provider<VideoAssetScreenEventsStream> eventsStreamProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new HistoryFragment_MembersInjector(eventsStreamProvider, viewModelFactoryProvider);
  }

  /**
   * Values are taken from both Providers on every call, so sharing between fragments depends only
   * on how the Providers answer.
   */
  @Override
  public void injectMembers(HistoryFragment instance) {
    injectEventsStream(instance, eventsStreamProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectEventsStream(HistoryFragment instance, VideoAssetScreenEventsStream eventsStream) {
    // The field is written directly, so HistoryFragment must keep it reachable from this package.
    instance.eventsStream = eventsStream;
  }

  public static void injectViewModelFactory(HistoryFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
