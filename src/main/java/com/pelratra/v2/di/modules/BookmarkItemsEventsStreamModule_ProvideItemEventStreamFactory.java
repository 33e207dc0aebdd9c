/*
 * Hands out the VideoAssetScreenEventsStream from BookmarkItemsEventsStreamModule. The factory
 * keeps no state, so create always returns the one holder instance, while each get builds a new
 * stream.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BookmarkItemsEventsStreamModule_ProvideItemEventStreamFactory implements Factory<VideoAssetScreenEventsStream> {
  @Override
  public VideoAssetScreenEventsStream get() {
    return provideItemEventStream();
  }

  public static BookmarkItemsEventsStreamModule_ProvideItemEventStreamFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VideoAssetScreenEventsStream provideItemEventStream() {
    // checkNotNullFromProvides throws if the module returns null, so no caller receives a null
    // stream.
    return Preconditions.checkNotNullFromProvides(BookmarkItemsEventsStreamModule.provideItemEventStream());
  }

  private static final class InstanceHolder {
    private static final BookmarkItemsEventsStreamModule_ProvideItemEventStreamFactory INSTANCE = new BookmarkItemsEventsStreamModule_ProvideItemEventStreamFactory();
  }
}
