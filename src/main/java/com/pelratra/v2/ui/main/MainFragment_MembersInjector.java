/*
 * Sets the two injected fields of a MainFragment: its ViewModel factory and its video-asset events
 * stream. create stores one Provider for each. injectMembers pulls one value from each Provider
 * and passes it to the static setter that writes the field. Each setter can also be used alone.
 */
package com.pelratra.v2.ui.main;

import androidx.lifecycle.ViewModelProvider;

import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<VideoAssetScreenEventsStream> eventsStreamProvider;

  public MainFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<VideoAssetScreenEventsStream> eventsStreamProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.eventsStreamProvider = eventsStreamProvider;
  }

  public static MembersInjector<MainFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<VideoAssetScreenEventsStream> eventsStreamProvider) {
    return new MainFragment_MembersInjector(viewModelFactoryProvider, eventsStreamProvider);
  }

  /**
   * Values are fetched on every call, so whether fragments share a factory or a stream depends
   * only on what each Provider returns.
   */
  @Override
  public void injectMembers(MainFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectEventsStream(instance, eventsStreamProvider.get());
  }

  public static void injectViewModelFactory(MainFragment instance, ViewModelProvider.Factory viewModelFactory) {
    // The field is written directly, so MainFragment must keep it reachable from this package.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectEventsStream(MainFragment instance, VideoAssetScreenEventsStream eventsStream) {
    instance.eventsStream = eventsStream;
  }
}
