/*
 * Builds VideoAssetTvSeriesViewModel: get creates it through the no-argument newInstance and then
 * sets its DataRepository through BaseViewModel_MembersInjector.injectRepository. Construction and
 * injection are separate steps, so the repository is missing while the constructor runs. The
 * instance is complete only when get returns.
 */
package com.pelratra.v2.ui.video_tv_series;

import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.ui.common.BaseViewModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoAssetTvSeriesViewModel_Factory implements Factory<VideoAssetTvSeriesViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public VideoAssetTvSeriesViewModel_Factory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VideoAssetTvSeriesViewModel get() {
    VideoAssetTvSeriesViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static VideoAssetTvSeriesViewModel_Factory create(Provider<DataRepository> repositoryProvider) {
    return new VideoAssetTvSeriesViewModel_Factory(repositoryProvider);
  }

  public static VideoAssetTvSeriesViewModel newInstance() {
    return new VideoAssetTvSeriesViewModel();
  }
}
