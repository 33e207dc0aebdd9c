/*
 * Injects a SearchFragment with two values from Dagger providers: a ViewModelProvider.Factory into
 * viewModelFactory and a VideoAssetScreenEventsStream into eventsStream. VideoAssetFragment,
 * VideoAssetViewModel_Factory and VodOrderFragment receive the same stream type. When one stream
 * instance is bound, the search screen shares VideoAssetScreenEvent values with the asset screens.
 */
package com.pelratra.v2.ui.search;

import androidx.lifecycle.ViewModelProvider;

import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<VideoAssetScreenEventsStream> eventsStreamProvider;

  public SearchFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<VideoAssetScreenEventsStream> eventsStreamProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.eventsStreamProvider = eventsStreamProvider;
  }

  public static MembersInjector<SearchFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<VideoAssetScreenEventsStream> eventsStreamProvider) {
    return new SearchFragment_MembersInjector(viewModelFactoryProvider, eventsStreamProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // The factory is set first, then the stream. Each static setter can also be called alone, and
    // then it fills only its own field.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectEventsStream(instance, eventsStreamProvider.get());
  }

  public static void injectViewModelFactory(SearchFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectEventsStream(SearchFragment instance, VideoAssetScreenEventsStream eventsStream) {
    instance.eventsStream = eventsStream;
  }
}
