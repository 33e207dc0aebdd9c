/*
 * Sets the two injected fields of a FavoritesFragment: its video-asset events stream and its
 * ViewModel factory. The constructor and create take the Providers in that order. injectMembers
 * fetches one value from each and hands it to the static setter that assigns the field directly.
 */
package com.pelratra.v2.ui.main.favorites;

import androidx.lifecycle.ViewModelProvider;

import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
  private final Provider<VideoAssetScreenEventsStream> eventsStreamProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FavoritesFragment_MembersInjector(Provider<VideoAssetScreenEventsStream> eventsStreamProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.eventsStreamProvider = eventsStreamProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FavoritesFragment> create(Provider<VideoAssetScreenEventsStream> eventsStreamProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FavoritesFragment_MembersInjector(eventsStreamProvider, viewModelFactoryProvider);
  }

  /**
   * Each call fetches fresh values from both Providers. The two assignments are independent of
   * each other.
   */
  @Override
  public void injectMembers(FavoritesFragment instance) {
    injectEventsStream(instance, eventsStreamProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectEventsStream(FavoritesFragment instance, VideoAssetScreenEventsStream eventsStream) {
    // The field is assigned directly, so FavoritesFragment must keep it reachable from this
    // package.
    instance.eventsStream = eventsStream;
  }

  public static void injectViewModelFactory(FavoritesFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
