/*
 * Builds HistoryViewModel objects for Dagger: get creates one with the no-argument constructor,
 * then hands it a DataRepository taken from the provider through BaseViewModel_MembersInjector.
 * Each get call yields a new view model and a new provider lookup.
 */
package history;

import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.ui.common.BaseViewModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryViewModel_Factory implements Factory<HistoryViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public HistoryViewModel_Factory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HistoryViewModel get() {
    HistoryViewModel instance = newInstance();
    // Injection happens after construction, so the HistoryViewModel constructor cannot see the
    // repository yet.
    BaseViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static HistoryViewModel_Factory create(Provider<DataRepository> repositoryProvider) {
    return new HistoryViewModel_Factory(repositoryProvider);
  }

  public static HistoryViewModel newInstance() {
    return new HistoryViewModel();
  }
}
