/*
 * Dagger MembersInjector for VodFragment. injectMembers takes a value from each provider and
 * writes it straight into the fragment's eventsStream and viewModelFactory fields, so those fields
 * cannot be private. Each static inject method sets one field and needs no injector instance.
 */
package com.pelratra.v2.ui.vod;

import androidx.lifecycle.ViewModelProvider;

import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VodFragment_MembersInjector implements MembersInjector<VodFragment> {
  private final Provider<VideoAssetScreenEventsStream> eventsStreamProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VodFragment_MembersInjector(Provider<VideoAssetScreenEventsStream> eventsStreamProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.eventsStreamProvider = eventsStreamProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VodFragment> create(Provider<VideoAssetScreenEventsStream> eventsStreamProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new VodFragment_MembersInjector(eventsStreamProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VodFragment instance) {
    // Each call asks both providers again, so each injection gets whatever the providers return at
    // that moment.
    injectEventsStream(instance, eventsStreamProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectEventsStream(VodFragment instance, VideoAssetScreenEventsStream eventsStream) {
    instance.eventsStream = eventsStream;
  }

  public static void injectViewModelFactory(VodFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
