/*
 * Injects a VideoAssetFragment with a ViewModelProvider.Factory into viewModelFactory and a
 * VideoAssetScreenEventsStream into eventsStream, each fetched from its provider inside
 * injectMembers. VideoAssetViewModel's constructor, SearchFragment and VodOrderFragment take the
 * same stream type. If the binding yields one instance, the fragment and its view model share one
 * LiveData of VideoAssetScreenEvent.
 */
package com.pelratra.v2.ui.video_asset;

import androidx.lifecycle.ViewModelProvider;

import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoAssetFragment_MembersInjector implements MembersInjector<VideoAssetFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<VideoAssetScreenEventsStream> eventsStreamProvider;

  public VideoAssetFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<VideoAssetScreenEventsStream> eventsStreamProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.eventsStreamProvider = eventsStreamProvider;
  }

  public static MembersInjector<VideoAssetFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<VideoAssetScreenEventsStream> eventsStreamProvider) {
    return new VideoAssetFragment_MembersInjector(viewModelFactoryProvider, eventsStreamProvider);
  }

  @Override
  public void injectMembers(VideoAssetFragment instance) {
    // Both fields are set in one call, factory first; the static setters write only their own
    // field when called alone.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectEventsStream(instance, eventsStreamProvider.get());
  }

  public static void injectViewModelFactory(VideoAssetFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectEventsStream(VideoAssetFragment instance, VideoAssetScreenEventsStream eventsStream) {
    instance.eventsStream = eventsStream;
  }
}
