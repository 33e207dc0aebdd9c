/*
 * Builds and holds the app's object graph: a builder takes the Application and creates one
 * component whose provider fields, filled in dependency order by initialize, hand out one shared
 * instance each of the HTTP client, auth data source, movies service, movies DAO, data repository,
 * view-model factory and three event streams, each made lazily on its first get. LifecellApp
 * receives a DispatchingAndroidInjector backed by a class-keyed map of subcomponent factories, so
 * that injecting a fragment, dialog or the messaging service finds the factory for that class,
 * creates a small subcomponent and sets the instance's fields from the parent's shared providers.
 * View models are not shared: DaggerViewModelFactory gets a class-keyed map of providers, and each
 * get on one of them builds a new view model, mostly around the shared DataRepository.
 * AuthViewModel is injected straight from the component, with no subcomponent.
 */
package com.pelratra.v2.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.pelratra.LifecellApp;
import com.pelratra.services.VoliaTvMessagingService;
import com.pelratra.services.VoliaTvMessagingService_MembersInjector;
import com.pelratra.v2.di.modules.BookmarkItemsEventsStreamModule_ProvideItemEventStreamFactory;
import com.pelratra.v2.di.modules.CarouselVerticalModule_ContributeCarouselVertical;
import com.pelratra.v2.di.modules.ContractModule_ContributesContractFragment;
import com.pelratra.v2.di.modules.DaggerViewModelFactory;
import com.pelratra.v2.di.modules.DaggerViewModelFactory_Factory;
import com.pelratra.v2.di.modules.EntranceModule_ContributesEntranceFragment;
import com.pelratra.v2.di.modules.EpgModule_ContributesEpgFragment;
import com.pelratra.v2.di.modules.FavoritesModule_ContributesFavoritesFragment;
import com.pelratra.v2.di.modules.HistoryModule_ContributesHistoryFragment;
import com.pelratra.v2.di.modules.LcRepositoryModule;
import com.pelratra.v2.di.modules.LcRepositoryModule_ProvideAuthRemoteDataSourceFactory;
import com.pelratra.v2.di.modules.LcRepositoryModule_ProvideMoviesDaoFactory;
import com.pelratra.v2.di.modules.LcRepositoryModule_ProvideMoviesServiceFactory;
import com.pelratra.v2.di.modules.LcRepositoryModule_ProvideOkHttpFactory;
import com.pelratra.v2.di.modules.LcRepositoryModule_ProvideSiteSpecsRepositoryFactory;
import com.pelratra.v2.di.modules.LoginModule_ContributesLoginFragment;
import com.pelratra.v2.di.modules.MainModule_ContributesMainFragment;
import com.pelratra.v2.di.modules.PinCodeEnterModule_ContributesPinCodeEnterDialogFragment;
import com.pelratra.v2.di.modules.ProfileModule_ContributesProfileFragment;
import com.pelratra.v2.di.modules.ProfileParentalControlModule_ContributesProfileParentalControlFragment;
import com.pelratra.v2.di.modules.ProfileSettingsEventsModule_ProvideSettingsEventsStreamFactory;
import com.pelratra.v2.di.modules.ProfileSettingsModule_ContributesSettingsFragment;
import com.pelratra.v2.di.modules.PromoCodeModule_ContributesEpgFragment;
import com.pelratra.v2.di.modules.RecoveryModule_ContributesRecoveryFragment;
import com.pelratra.v2.di.modules.Reminder5MinutesEpgModule_ContributesReminder5MinutesEpgDialogFragment;
import com.pelratra.v2.di.modules.ReminderStartEpgModule_ContributesReminderStartEpgDialogFragment;
import com.pelratra.v2.di.modules.SearchModule_ContributesMainFragment;
import com.pelratra.v2.di.modules.ServicesModule_ContributeFirebaseMessagingService;
import com.pelratra.v2.di.modules.SmsModule_ContributesSmsFragment;
import com.pelratra.v2.di.modules.SubscribesModule_ContributesSubscribesFragment;
import com.pelratra.v2.di.modules.VideoAssetModule_ContributeVideoAssetFragment;
import com.pelratra.v2.di.modules.VideoAssetTvSeriesModule_ContributesVideoAssetTvSeriesFragment;
import com.pelratra.v2.di.modules.VodModule_ContributesVodFragment;
import com.pelratra.v2.di.modules.WebViewFragmentModule_ContributeWebViewFragment;
import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.repository.api.MoviesService;
import com.pelratra.v2.repository.db.MoviesDao;
import com.pelratra.v2.repository.lifecell.AuthRemoteDataSource;
import com.pelratra.v2.ui.carousellvertical.CarousellVerticalFragment;
import com.pelratra.v2.ui.carousellvertical.CarousellVerticalFragment_MembersInjector;
import com.pelratra.v2.ui.contract.ContractFragment;
import com.pelratra.v2.ui.contract.ContractFragment_MembersInjector;
import com.pelratra.v2.ui.contract.ContractViewModel;
import com.pelratra.v2.ui.contract.ContractViewModel_Factory;
import com.pelratra.v2.ui.entrance.AuthViewModel;
import com.pelratra.v2.ui.entrance.AuthViewModel_MembersInjector;
import com.pelratra.v2.ui.entrance.EntranceFragmentOld;
import com.pelratra.v2.ui.entrance.EntranceFragmentOld_MembersInjector;
import com.pelratra.v2.ui.entrance.EntranceViewModel;
import com.pelratra.v2.ui.entrance.EntranceViewModel_Factory;
import com.pelratra.v2.ui.epg.EpgFragment;
import com.pelratra.v2.ui.epg.EpgFragment_MembersInjector;
import com.pelratra.v2.ui.epg.EpgViewModel;
import com.pelratra.v2.ui.epg.EpgViewModel_Factory;
import com.pelratra.v2.ui.login.LoginFragment;
import com.pelratra.v2.ui.login.LoginFragment_MembersInjector;
import com.pelratra.v2.ui.login.LoginViewModel;
import com.pelratra.v2.ui.login.LoginViewModel_Factory;
import com.pelratra.v2.ui.main.MainFragment;
import com.pelratra.v2.ui.main.MainFragment_MembersInjector;
import com.pelratra.v2.ui.main.MainViewModel;
import com.pelratra.v2.ui.main.MainViewModel_Factory;
import com.pelratra.v2.ui.main.favorites.FavoritesFragment;
import com.pelratra.v2.ui.main.favorites.FavoritesFragment_MembersInjector;
import com.pelratra.v2.ui.main.favorites.FavoritesViewModel;
import com.pelratra.v2.ui.main.favorites.FavoritesViewModel_Factory;
import com.pelratra.v2.ui.main.history.HistoryFragment;
import com.pelratra.v2.ui.main.history.HistoryFragment_MembersInjector;
import com.pelratra.v2.ui.pin.PinCodeEnterDialogFragment;
import com.pelratra.v2.ui.pin.PinCodeEnterDialogFragment_MembersInjector;
import com.pelratra.v2.ui.pin.PinCodeEnterViewModel;
import com.pelratra.v2.ui.pin.PinCodeEnterViewModel_Factory;
import com.pelratra.v2.ui.profile.ProfileFragment;
import com.pelratra.v2.ui.profile.ProfileFragment_MembersInjector;
import com.pelratra.v2.ui.profile.ProfileParentalControlFragment;
import com.pelratra.v2.ui.profile.ProfileParentalControlFragment_MembersInjector;
import com.pelratra.v2.ui.profile.ProfileParentalControlViewModel;
import com.pelratra.v2.ui.profile.ProfileParentalControlViewModel_Factory;
import com.pelratra.v2.ui.profile.ProfileSettingsFragment;
import com.pelratra.v2.ui.profile.ProfileSettingsFragment_MembersInjector;
import com.pelratra.v2.ui.profile.ProfileViewModel;
import com.pelratra.v2.ui.profile.ProfileViewModel_Factory;
import com.pelratra.v2.ui.profile.ProfileWebViewFragment;
import com.pelratra.v2.ui.profile.ProfileWebViewFragment_MembersInjector;
import com.pelratra.v2.ui.profile.events.stream.SettingsChangedEventsStream;
import com.pelratra.v2.ui.profile.promocode.ProfilePromoCodeFragment;
import com.pelratra.v2.ui.profile.promocode.ProfilePromoCodeViewModel;
import com.pelratra.v2.ui.profile.promocode.ProfilePromoCodeViewModel_Factory;
import com.pelratra.v2.ui.recovery.RecoveryFragment;
import com.pelratra.v2.ui.recovery.RecoveryFragment_MembersInjector;
import com.pelratra.v2.ui.recovery.RecoveryViewModel;
import com.pelratra.v2.ui.recovery.RecoveryViewModel_Factory;
import com.pelratra.v2.ui.recovery.events.RecoveryScreenEventsStreamImpl;
import com.pelratra.v2.ui.recovery.events.RecoveryScreenEventsStreamImpl_Factory;
import com.pelratra.v2.ui.reminder.ReminderStartEpgDialogFragment;
import com.pelratra.v2.ui.reminder.ReminderStartEpgDialogFragment_MembersInjector;
import com.pelratra.v2.ui.reminder.ReminderStartEpgViewModel;
import com.pelratra.v2.ui.reminder.ReminderStartEpgViewModel_Factory;
import com.pelratra.v2.ui.reminder.reminder5minutes.Reminder5MinutesEpgDialogFragment;
import com.pelratra.v2.ui.reminder.reminder5minutes.Reminder5MinutesEpgDialogFragment_MembersInjector;
import com.pelratra.v2.ui.reminder.reminder5minutes.Reminder5MinutesEpgViewModel;
import com.pelratra.v2.ui.reminder.reminder5minutes.Reminder5MinutesEpgViewModel_Factory;
import com.pelratra.v2.ui.search.SearchFragment;
import com.pelratra.v2.ui.search.SearchFragment_MembersInjector;
import com.pelratra.v2.ui.search.SearchViewModel;
import com.pelratra.v2.ui.search.SearchViewModel_Factory;
import com.pelratra.v2.ui.smspassword.SmsFragment;
import com.pelratra.v2.ui.smspassword.SmsFragment_MembersInjector;
import com.pelratra.v2.ui.smspassword.SmsViewModel;
import com.pelratra.v2.ui.smspassword.SmsViewModel_Factory;
import com.pelratra.v2.ui.subscribes.SubscribesFragment;
import com.pelratra.v2.ui.subscribes.SubscribesFragment_MembersInjector;
import com.pelratra.v2.ui.subscribes.SubscribesViewModel;
import com.pelratra.v2.ui.subscribes.SubscribesViewModel_Factory;
import com.pelratra.v2.ui.video_asset.VideoAssetFragment;
import com.pelratra.v2.ui.video_asset.VideoAssetFragment_MembersInjector;
import com.pelratra.v2.ui.video_asset.VideoAssetViewModel;
import com.pelratra.v2.ui.video_asset.VideoAssetViewModel_Factory;
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream;
import com.pelratra.v2.ui.video_tv_series.VideoAssetTvSeriesFragment;
import com.pelratra.v2.ui.video_tv_series.VideoAssetTvSeriesFragment_MembersInjector;
import com.pelratra.v2.ui.video_tv_series.VideoAssetTvSeriesViewModel;
import com.pelratra.v2.ui.video_tv_series.VideoAssetTvSeriesViewModel_Factory;
import com.pelratra.v2.ui.vod.VodFragment;
import com.pelratra.v2.ui.vod.VodFragment_MembersInjector;
import com.pelratra.v2.ui.vod.VodViewModel;
import com.pelratra.v2.ui.vod.VodViewModel_Factory;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import history.HistoryViewModel;
import history.HistoryViewModel_Factory;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Entry point to the graph; it has no state of its own and is reached only through the static
 * builder method, which hides the component implementation behind the LifecellAppComponent
 * interface.
 */
public final class DaggerLifecellAppComponent {
  /**
   * Private so no instance of the holder can exist; everything useful is created through
   * builder().
   */
  private DaggerLifecellAppComponent() {
  }

  /**
   * Returns a new Builder on every call, so each built component is independent and owns its own
   * set of lazily created singletons; two components would not share the HTTP client, repository
   * or event streams.
   */
  public static LifecellAppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one required input, the Application, then produces the component; it keeps no
   * other state, and calling build twice yields two separate graphs.
   */
  private static final class Builder implements LifecellAppComponent.Builder {
    /**
     * Stays null until application() is called; build checks it before the component can be
     * created.
     */
    private Application application;

    @Override
    public Builder application(Application application) {
      // checkNotNull throws NullPointerException right away on a null argument, so a null
      // Application can never be stored and only discovered later at build time.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public LifecellAppComponent build() {
      // Throws IllegalStateException naming Application when application() was never called, so a
      // half-configured builder cannot produce a component.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // A fresh LcRepositoryModule is made for each component; every repository-level provider
      // below is created from this one module instance.
      return new LifecellAppComponentImpl(new LcRepositoryModule(), application);
    }
  }

  /**
   * Owns every shared provider of the graph and implements the two direct inject methods; the
   * subcomponent classes further down keep a reference to it and read its provider fields when
   * they inject a screen.
   */
  private static final class LifecellAppComponentImpl implements LifecellAppComponent {
    /**
     * Refers to this same object; the anonymous Provider classes in initialize pass it to the
     * subcomponent factories because inside those classes the keyword this would name the
     * Provider, not the component.
     */
    private final LifecellAppComponentImpl lifecellAppComponentImpl = this;

    /**
     * Each of the 24 subcomponent-factory providers is a key-value source for the Android injector
     * map; its get returns a new lightweight factory that only holds the component reference, so
     * no per-screen state survives between injections.
     */
    private Provider<LoginModule_ContributesLoginFragment.LoginFragmentSubcomponent.Factory> loginFragmentSubcomponentFactoryProvider;

    private Provider<RecoveryModule_ContributesRecoveryFragment.RecoveryFragmentSubcomponent.Factory> recoveryFragmentSubcomponentFactoryProvider;

    private Provider<ContractModule_ContributesContractFragment.ContractFragmentSubcomponent.Factory> contractFragmentSubcomponentFactoryProvider;

    private Provider<SmsModule_ContributesSmsFragment.SmsFragmentSubcomponent.Factory> smsFragmentSubcomponentFactoryProvider;

    private Provider<ProfileModule_ContributesProfileFragment.ProfileFragmentSubcomponent.Factory> profileFragmentSubcomponentFactoryProvider;

    private Provider<EntranceModule_ContributesEntranceFragment.EntranceFragmentOldSubcomponent.Factory> entranceFragmentOldSubcomponentFactoryProvider;

    private Provider<VideoAssetTvSeriesModule_ContributesVideoAssetTvSeriesFragment.VideoAssetTvSeriesFragmentSubcomponent.Factory> videoAssetTvSeriesFragmentSubcomponentFactoryProvider;

    private Provider<ProfileParentalControlModule_ContributesProfileParentalControlFragment.ProfileParentalControlFragmentSubcomponent.Factory> profileParentalControlFragmentSubcomponentFactoryProvider;

    private Provider<PinCodeEnterModule_ContributesPinCodeEnterDialogFragment.PinCodeEnterDialogFragmentSubcomponent.Factory> pinCodeEnterDialogFragmentSubcomponentFactoryProvider;

    private Provider<SubscribesModule_ContributesSubscribesFragment.SubscribesFragmentSubcomponent.Factory> subscribesFragmentSubcomponentFactoryProvider;

    private Provider<HistoryModule_ContributesHistoryFragment.HistoryFragmentSubcomponent.Factory> historyFragmentSubcomponentFactoryProvider;

    private Provider<FavoritesModule_ContributesFavoritesFragment.FavoritesFragmentSubcomponent.Factory> favoritesFragmentSubcomponentFactoryProvider;

    private Provider<ReminderStartEpgModule_ContributesReminderStartEpgDialogFragment.ReminderStartEpgDialogFragmentSubcomponent.Factory> reminderStartEpgDialogFragmentSubcomponentFactoryProvider;

    private Provider<Reminder5MinutesEpgModule_ContributesReminder5MinutesEpgDialogFragment.Reminder5MinutesEpgDialogFragmentSubcomponent.Factory> reminder5MinutesEpgDialogFragmentSubcomponentFactoryProvider;

    private Provider<EpgModule_ContributesEpgFragment.EpgFragmentSubcomponent.Factory> epgFragmentSubcomponentFactoryProvider;

    private Provider<SearchModule_ContributesMainFragment.SearchFragmentSubcomponent.Factory> searchFragmentSubcomponentFactoryProvider;

    private Provider<MainModule_ContributesMainFragment.MainFragmentSubcomponent.Factory> mainFragmentSubcomponentFactoryProvider;

    private Provider<ProfileSettingsModule_ContributesSettingsFragment.ProfileSettingsFragmentSubcomponent.Factory> profileSettingsFragmentSubcomponentFactoryProvider;

    private Provider<VideoAssetModule_ContributeVideoAssetFragment.VideoAssetFragmentSubcomponent.Factory> videoAssetFragmentSubcomponentFactoryProvider;

    private Provider<PromoCodeModule_ContributesEpgFragment.ProfilePromoCodeFragmentSubcomponent.Factory> profilePromoCodeFragmentSubcomponentFactoryProvider;

    private Provider<VodModule_ContributesVodFragment.VodFragmentSubcomponent.Factory> vodFragmentSubcomponentFactoryProvider;

    /**
     * The only non-fragment entry in the injector map; it lets the messaging service be injected
     * through the same dispatching injector as the screens.
     */
    private Provider<ServicesModule_ContributeFirebaseMessagingService.VoliaTvMessagingServiceSubcomponent.Factory> voliaTvMessagingServiceSubcomponentFactoryProvider;

    private Provider<CarouselVerticalModule_ContributeCarouselVertical.CarousellVerticalFragmentSubcomponent.Factory> carousellVerticalFragmentSubcomponentFactoryProvider;

    private Provider<WebViewFragmentModule_ContributeWebViewFragment.ProfileWebViewFragmentSubcomponent.Factory> profileWebViewFragmentSubcomponentFactoryProvider;

    /**
     * Wrapped in DoubleCheck, so the first get builds the OkHttpClient and every later get returns
     * that same instance; its only consumer in this graph is the auth data source.
     */
    private Provider<OkHttpClient> provideOkHttpProvider;

    /**
     * Single shared auth data source, built on the shared OkHttpClient; it is handed only to
     * AuthViewModel through injectAuthViewModel.
     */
    private Provider<AuthRemoteDataSource> provideAuthRemoteDataSourceProvider;

    /**
     * Single shared movies service; it feeds only the data repository provider.
     */
    private Provider<MoviesService> provideMoviesServiceProvider;

    /**
     * Single shared movies DAO; like the service, it is read only by the repository provider.
     */
    private Provider<MoviesDao> provideMoviesDaoProvider;

    /**
     * Single shared DataRepository built from the movies service and DAO; every repository-backed
     * view model provider below receives this provider, so all those view models see one
     * repository.
     */
    private Provider<DataRepository> provideSiteSpecsRepositoryProvider;

    /**
     * View-model providers are not wrapped in DoubleCheck: each get creates a new view model, and
     * reuse across configuration changes is left to the ViewModel machinery that calls
     * DaggerViewModelFactory.
     */
    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<RecoveryViewModel> recoveryViewModelProvider;

    private Provider<ContractViewModel> contractViewModelProvider;

    private Provider<SmsViewModel> smsViewModelProvider;

    private Provider<EntranceViewModel> entranceViewModelProvider;

    private Provider<VideoAssetTvSeriesViewModel> videoAssetTvSeriesViewModelProvider;

    private Provider<ProfileParentalControlViewModel> profileParentalControlViewModelProvider;

    private Provider<PinCodeEnterViewModel> pinCodeEnterViewModelProvider;

    private Provider<SubscribesViewModel> subscribesViewModelProvider;

    private Provider<HistoryViewModel> historyViewModelProvider;

    private Provider<FavoritesViewModel> favoritesViewModelProvider;

    private Provider<ReminderStartEpgViewModel> reminderStartEpgViewModelProvider;

    private Provider<Reminder5MinutesEpgViewModel> reminder5MinutesEpgViewModelProvider;

    private Provider<EpgViewModel> epgViewModelProvider;

    private Provider<SearchViewModel> searchViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    /**
     * Unlike most view models here, this one is built from the shared video-asset event stream
     * rather than from the repository.
     */
    private Provider<VideoAssetViewModel> videoAssetViewModelProvider;

    private Provider<VodViewModel> vodViewModelProvider;

    /**
     * Assigned inside the expression that builds daggerViewModelFactoryProvider in initialize; it
     * maps each view-model class to the provider that builds it, with 20 entries.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    /**
     * Single shared view-model factory; every fragment or dialog that takes a view-model factory
     * receives this same instance.
     */
    private Provider<DaggerViewModelFactory> daggerViewModelFactoryProvider;

    /**
     * Single shared recovery events stream; the EPG fragment and the recovery fragment both
     * receive this same object.
     */
    private Provider<RecoveryScreenEventsStreamImpl> recoveryScreenEventsStreamImplProvider;

    /**
     * Single shared video-asset event stream; it goes to the messaging service, several fragments
     * and VideoAssetViewModel, so all of them hold one instance.
     */
    private Provider<VideoAssetScreenEventsStream> provideItemEventStreamProvider;

    /**
     * Single shared settings-changed stream, given to both ProfileFragment and
     * ProfileSettingsFragment so they hold the same object.
     */
    private Provider<SettingsChangedEventsStream> provideSettingsEventsStreamProvider;

    /**
     * Construction does nothing but fill the provider fields; no singleton is created yet because
     * every DoubleCheck defers its work until the first get.
     */
    private LifecellAppComponentImpl(LcRepositoryModule lcRepositoryModuleParam,
        Application applicationParam) {
      initialize(lcRepositoryModuleParam, applicationParam);
    }

    /**
     * Builds a new immutable map on each call, with the expected size of 24 matching the 24
     * entries; each key is a screen or service class and each value is the provider of its
     * subcomponent factory. The raw Provider casts widen each typed factory provider to the map's
     * common value type. ImmutableMap rejects a duplicate key, so listing one class twice would
     * fail when the map is built.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(24)
          .put(LoginFragment.class, (Provider) loginFragmentSubcomponentFactoryProvider)
          .put(RecoveryFragment.class, (Provider) recoveryFragmentSubcomponentFactoryProvider)
          .put(ContractFragment.class, (Provider) contractFragmentSubcomponentFactoryProvider)
          .put(SmsFragment.class, (Provider) smsFragmentSubcomponentFactoryProvider)
          .put(ProfileFragment.class, (Provider) profileFragmentSubcomponentFactoryProvider)
          .put(EntranceFragmentOld.class, (Provider) entranceFragmentOldSubcomponentFactoryProvider)
          .put(VideoAssetTvSeriesFragment.class, (Provider) videoAssetTvSeriesFragmentSubcomponentFactoryProvider)
          .put(ProfileParentalControlFragment.class, (Provider) profileParentalControlFragmentSubcomponentFactoryProvider)
          .put(PinCodeEnterDialogFragment.class, (Provider) pinCodeEnterDialogFragmentSubcomponentFactoryProvider)
          .put(SubscribesFragment.class, (Provider) subscribesFragmentSubcomponentFactoryProvider)
          .put(HistoryFragment.class, (Provider) historyFragmentSubcomponentFactoryProvider)
          .put(FavoritesFragment.class, (Provider) favoritesFragmentSubcomponentFactoryProvider)
          .put(ReminderStartEpgDialogFragment.class, (Provider) reminderStartEpgDialogFragmentSubcomponentFactoryProvider)
          .put(Reminder5MinutesEpgDialogFragment.class, (Provider) reminder5MinutesEpgDialogFragmentSubcomponentFactoryProvider)
          .put(EpgFragment.class, (Provider) epgFragmentSubcomponentFactoryProvider)
          .put(SearchFragment.class, (Provider) searchFragmentSubcomponentFactoryProvider)
          .put(MainFragment.class, (Provider) mainFragmentSubcomponentFactoryProvider)
          .put(ProfileSettingsFragment.class, (Provider) profileSettingsFragmentSubcomponentFactoryProvider)
          .put(VideoAssetFragment.class, (Provider) videoAssetFragmentSubcomponentFactoryProvider)
          .put(ProfilePromoCodeFragment.class, (Provider) profilePromoCodeFragmentSubcomponentFactoryProvider)
          .put(VodFragment.class, (Provider) vodFragmentSubcomponentFactoryProvider)
          .put(VoliaTvMessagingService.class, (Provider) voliaTvMessagingServiceSubcomponentFactoryProvider)
          .put(CarousellVerticalFragment.class, (Provider) carousellVerticalFragmentSubcomponentFactoryProvider)
          .put(ProfileWebViewFragment.class, (Provider) profileWebViewFragmentSubcomponentFactoryProvider)
          .build();
    }

    /**
     * Creates a new DispatchingAndroidInjector from the class-keyed map and an empty string-keyed
     * map, so only the class entries above can match an instance; an instance whose class has no
     * entry cannot be injected through it.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Order matters here: a factory's create call stores the provider it is given, so every
     * provider must be assigned before any line that passes it on, or a null would be captured and
     * fail only at the first get. The unchecked warning comes from the raw Provider casts used
     * when building the view-model map.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final LcRepositoryModule lcRepositoryModuleParam,
        final Application applicationParam) {
      // Each anonymous provider returns a new subcomponent factory on every get and caches
      // nothing; this is cheap because the factory holds only the component reference.
      this.loginFragmentSubcomponentFactoryProvider = new Provider<LoginModule_ContributesLoginFragment.LoginFragmentSubcomponent.Factory>() {
        @Override
        public LoginModule_ContributesLoginFragment.LoginFragmentSubcomponent.Factory get() {
          return new LoginFragmentSubcomponentFactory(lifecellAppComponentImpl);
        }
      };
      this.recoveryFragmentSubcomponentFactoryProvider = new Provider<RecoveryModule_ContributesRecoveryFragment.RecoveryFragmentSubcomponent.Factory>() {
        @Override
        public RecoveryModule_ContributesRecoveryFragment.RecoveryFragmentSubcomponent.Factory get() {
          return new RecoveryFragmentSubcomponentFactory(lifecellAppComponentImpl);
        }
      };
      this.contractFragmentSubcomponentFactoryProvider = new Provider<ContractModule_ContributesContractFragment.ContractFragmentSubcomponent.Factory>() {
        @Override
        public ContractModule_ContributesContractFragment.ContractFragmentSubcomponent.Factory get(
            ) {
          return new ContractFragmentSubcomponentFactory(lifecellAppComponentImpl);
        }
      };
      this.smsFragmentSubcomponentFactoryProvider = new Provider<SmsModule_ContributesSmsFragment.SmsFragmentSubcomponent.Factory>() {
        @Override
        public SmsModule_ContributesSmsFragment.SmsFragmentSubcomponent.Factory get() {
          return new SmsFragmentSubcomponentFactory(lifecellAppComponentImpl);
        }
      };
      this.profileFragmentSubcomponentFactoryProvider = new Provider<ProfileModule_ContributesProfileFragment.ProfileFragmentSubcomponent.Factory>() {
        @Override
        public ProfileModule_ContributesProfileFragment.ProfileFragmentSubcomponent.Factory get() {
          return new ProfileFragmentSubcomponentFactory(lifecellAppComponentImpl);
        }
      };
      this.entranceFragmentOldSubcomponentFactoryProvider = new Provider<EntranceModule_ContributesEntranceFragment.EntranceFragmentOldSubcomponent.Factory>() {
        @Override
        public EntranceModule_ContributesEntranceFragment.EntranceFragmentOldSubcomponent.Factory get(
            ) {
          return new EntranceFragmentOldSubcomponentFactory(lifecellAppComponentImpl);
        }
      };
      // The TV-series screen follows the same pattern; its factory creates a subcomponent that
      // gives the fragment only the shared view-model factory.
      this.videoAssetTvSeriesFragmentSubcomponentFactoryProvider = new Provider<VideoAssetTvSeriesModule_ContributesVideoAssetTvSeriesFragment.VideoAssetTvSeriesFragmentSubcomponent.Factory>() {
        @Override
        public VideoAssetTvSeriesModule_ContributesVideoAssetTvSeriesFragment.VideoAssetTvSeriesFragmentSubcomponent.Factory get(
            ) {
          return new VideoAssetTvSeriesFragmentSubcomponentFactory(lifecellAppComponentImpl);
        }
      };
      this.profileParentalControlFragmentSubcomponentFactoryProvider = new Provider<ProfileParentalControlModule_ContributesProfileParentalControlFragment.ProfileParentalControlFragmentSubcomponent.Factory>() {
        @Override
        public ProfileParentalControlModule_ContributesProfileParentalControlFragment.ProfileParentalControlFragmentSubcomponent.Factory get(
            ) {
          return new ProfileParentalControlFragmentSubcomponentFactory(lifecellAppComponentImpl);
        }
      };
      this.pinCodeEnterDialogFragmentSubcomponentFactoryProvider = new Provider<PinCodeEnterModule_ContributesPinCodeEnterDialogFragment.PinCodeEnterDialogFragmentSubcomponent.Factory>() {
        @Override
        public PinCodeEnterModule_ContributesPinCodeEnterDialogFragment.PinCodeEnterDialogFragmentSubcomponent.Factory get(
            ) {
          return new PinCodeEnterDialogFragmentSubcomponentFactory(lifecellAppComponentImpl);
        }
      };
      this.subscribesFragmentSubcomponentFactoryProvider = new Provider<SubscribesModule_ContributesSubscribesFragment.SubscribesFragmentSubcomponent.Factory>() {
        @Override
        public SubscribesModule_ContributesSubscribesFragment.SubscribesFragmentSubcomponent.Factory get(
            ) {
          return new SubscribesFragmentSubcomponentFactory(lifecellAppComponentImpl);
        }
      };
      this.historyFragmentSubcomponentFactoryProvider = new Provider<HistoryModule_ContributesHistoryFragment.HistoryFragmentSubcomponent.Factory>() {
        @Override
        public HistoryModule_ContributesHistoryFragment.HistoryFragmentSubcomponent.Factory get() {
          return new HistoryFragmentSubcomponentFactory(lifecellAppComponentImpl);
        }
      };
      this.favoritesFragmentSubcomponentFactoryProvider = new Provider<FavoritesModule_ContributesFavoritesFragment.FavoritesFragmentSubcomponent.Factory>() {
        @Override
        public FavoritesModule_ContributesFavoritesFragment.FavoritesFragmentSubcomponent.Factory get(
            ) {
          return new FavoritesFragmentSubcomponentFactory(lifecellAppComponentImpl);
        }
      };
      this.reminderStartEpgDialogFragmentSubcomponentFactoryProvider = new Provider<ReminderStartEpgModule_ContributesReminderStartEpgDialogFragment.ReminderStartEpgDialogFragmentSubcomponent.Factory>() {
        @Override
        public ReminderStartEpgModule_ContributesReminderStartEpgDialogFragment.ReminderStartEpgDialogFragmentSubcomponent.Factory get(
            ) {
          return new ReminderStartEpgDialogFragmentSubcomponentFactory(lifecellAppComponentImpl);
        }
      };
      this.reminder5MinutesEpgDialogFragmentSubcomponentFactoryProvider = new Provider<Reminder5MinutesEpgModule_ContributesReminder5MinutesEpgDialogFragment.Reminder5MinutesEpgDialogFragmentSubcomponent.Factory>() {
        @Override
        public Reminder5MinutesEpgModule_ContributesReminder5MinutesEpgDialogFragment.Reminder5MinutesEpgDialogFragmentSubcomponent.Factory get(
            ) {
          return new Reminder5MinutesEpgDialogFragmentSubcomponentFactory(lifecellAppComponentImpl);
        }
      };
      this.epgFragmentSubcomponentFactoryProvider = new Provider<EpgModule_ContributesEpgFragment.EpgFragmentSubcomponent.Factory>() {
        @Override
        public EpgModule_ContributesEpgFragment.EpgFragmentSubcomponent.Factory get() {
          return new EpgFragmentSubcomponentFactory(lifecellAppComponentImpl);
        }
      };
      this.searchFragmentSubcomponentFactoryProvider = new Provider<SearchModule_ContributesMainFragment.SearchFragmentSubcomponent.Factory>() {
        @Override
        public SearchModule_ContributesMainFragment.SearchFragmentSubcomponent.Factory get() {
          return new SearchFragmentSubcomponentFactory(lifecellAppComponentImpl);
        }
      };
      this.mainFragmentSubcomponentFactoryProvider = new Provider<MainModule_ContributesMainFragment.MainFragmentSubcomponent.Factory>() {
        @Override
        public MainModule_ContributesMainFragment.MainFragmentSubcomponent.Factory get() {
          return new MainFragmentSubcomponentFactory(lifecellAppComponentImpl);
        }
      };
      this.profileSettingsFragmentSubcomponentFactoryProvider = new Provider<ProfileSettingsModule_ContributesSettingsFragment.ProfileSettingsFragmentSubcomponent.Factory>() {
        @Override
        public ProfileSettingsModule_ContributesSettingsFragment.ProfileSettingsFragmentSubcomponent.Factory get(
            ) {
          return new ProfileSettingsFragmentSubcomponentFactory(lifecellAppComponentImpl);
        }
      };
      this.videoAssetFragmentSubcomponentFactoryProvider = new Provider<VideoAssetModule_ContributeVideoAssetFragment.VideoAssetFragmentSubcomponent.Factory>() {
        @Override
        public VideoAssetModule_ContributeVideoAssetFragment.VideoAssetFragmentSubcomponent.Factory get(
            ) {
          return new VideoAssetFragmentSubcomponentFactory(lifecellAppComponentImpl);
        }
      };
      this.profilePromoCodeFragmentSubcomponentFactoryProvider = new Provider<PromoCodeModule_ContributesEpgFragment.ProfilePromoCodeFragmentSubcomponent.Factory>() {
        @Override
        public PromoCodeModule_ContributesEpgFragment.ProfilePromoCodeFragmentSubcomponent.Factory get(
            ) {
          return new ProfilePromoCodeFragmentSubcomponentFactory(lifecellAppComponentImpl);
        }
      };
      this.vodFragmentSubcomponentFactoryProvider = new Provider<VodModule_ContributesVodFragment.VodFragmentSubcomponent.Factory>() {
        @Override
        public VodModule_ContributesVodFragment.VodFragmentSubcomponent.Factory get() {
          return new VodFragmentSubcomponentFactory(lifecellAppComponentImpl);
        }
      };
      // Gives the dispatching injector a way to inject the messaging service; the service's
      // subcomponent sets only the shared event stream.
      this.voliaTvMessagingServiceSubcomponentFactoryProvider = new Provider<ServicesModule_ContributeFirebaseMessagingService.VoliaTvMessagingServiceSubcomponent.Factory>() {
        @Override
        public ServicesModule_ContributeFirebaseMessagingService.VoliaTvMessagingServiceSubcomponent.Factory get(
            ) {
          return new VoliaTvMessagingServiceSubcomponentFactory(lifecellAppComponentImpl);
        }
      };
      this.carousellVerticalFragmentSubcomponentFactoryProvider = new Provider<CarouselVerticalModule_ContributeCarouselVertical.CarousellVerticalFragmentSubcomponent.Factory>() {
        @Override
        public CarouselVerticalModule_ContributeCarouselVertical.CarousellVerticalFragmentSubcomponent.Factory get(
            ) {
          return new CarousellVerticalFragmentSubcomponentFactory(lifecellAppComponentImpl);
        }
      };
      this.profileWebViewFragmentSubcomponentFactoryProvider = new Provider<WebViewFragmentModule_ContributeWebViewFragment.ProfileWebViewFragmentSubcomponent.Factory>() {
        @Override
        public WebViewFragmentModule_ContributeWebViewFragment.ProfileWebViewFragmentSubcomponent.Factory get(
            ) {
          return new ProfileWebViewFragmentSubcomponentFactory(lifecellAppComponentImpl);
        }
      };
      // First of the repository-level singletons; it must come before the auth data source, which
      // takes this provider as an argument.
      this.provideOkHttpProvider = DoubleCheck.provider(LcRepositoryModule_ProvideOkHttpFactory.create(lcRepositoryModuleParam));
      // Takes the OkHttp provider rather than a client, so the HTTP client is built only when the
      // auth data source itself is first requested.
      this.provideAuthRemoteDataSourceProvider = DoubleCheck.provider(LcRepositoryModule_ProvideAuthRemoteDataSourceFactory.create(lcRepositoryModuleParam, provideOkHttpProvider));
      // The service and the DAO come next because the repository on the following lines is built
      // from both of them.
      this.provideMoviesServiceProvider = DoubleCheck.provider(LcRepositoryModule_ProvideMoviesServiceFactory.create(lcRepositoryModuleParam));
      this.provideMoviesDaoProvider = DoubleCheck.provider(LcRepositoryModule_ProvideMoviesDaoFactory.create(lcRepositoryModuleParam));
      // The repository is not built here; DoubleCheck defers it until the first view model that
      // needs it is requested, and then the service and DAO are built in turn.
      this.provideSiteSpecsRepositoryProvider = DoubleCheck.provider(LcRepositoryModule_ProvideSiteSpecsRepositoryFactory.create(lcRepositoryModuleParam, provideMoviesServiceProvider, provideMoviesDaoProvider));
      // Each of these view-model providers takes the repository provider, not a repository
      // instance, so creating a view model pulls the shared repository on demand; all of them must
      // be set before the map below reads them.
      this.loginViewModelProvider = LoginViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.recoveryViewModelProvider = RecoveryViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.contractViewModelProvider = ContractViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.smsViewModelProvider = SmsViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.entranceViewModelProvider = EntranceViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.videoAssetTvSeriesViewModelProvider = VideoAssetTvSeriesViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.profileParentalControlViewModelProvider = ProfileParentalControlViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.pinCodeEnterViewModelProvider = PinCodeEnterViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.subscribesViewModelProvider = SubscribesViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      // The HistoryViewModel used here is the one imported from the history package, not from the
      // ui.main.history package that holds HistoryFragment.
      this.historyViewModelProvider = HistoryViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.favoritesViewModelProvider = FavoritesViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.reminderStartEpgViewModelProvider = ReminderStartEpgViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.reminder5MinutesEpgViewModelProvider = Reminder5MinutesEpgViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.epgViewModelProvider = EpgViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.searchViewModelProvider = SearchViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.mainViewModelProvider = MainViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      // The item event stream is set up before VideoAssetViewModel because that view model's
      // provider is built from it on the next line.
      this.provideItemEventStreamProvider = DoubleCheck.provider(BookmarkItemsEventsStreamModule_ProvideItemEventStreamFactory.create());
      // VideoAssetViewModel is built from the event stream alone, so it gets no repository from
      // this graph.
      this.videoAssetViewModelProvider = VideoAssetViewModel_Factory.create(provideItemEventStreamProvider);
      this.vodViewModelProvider = VodViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      // Builds the class-to-provider map for the 20 view models, stores it in its field as a side
      // effect of the same expression, and wraps the resulting DaggerViewModelFactory in
      // DoubleCheck so one factory instance serves every screen. ProfileViewModel and
      // ProfilePromoCodeViewModel use argument-free factories, so they take nothing from the
      // graph. Adding a view model means adding its provider before this line and raising the
      // builder's expected size to match the number of entries.
      this.daggerViewModelFactoryProvider = DoubleCheck.provider(DaggerViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(20)
          .put(LoginViewModel.class, (Provider) loginViewModelProvider)
          .put(RecoveryViewModel.class, (Provider) recoveryViewModelProvider)
          .put(ContractViewModel.class, (Provider) contractViewModelProvider)
          .put(SmsViewModel.class, (Provider) smsViewModelProvider)
          .put(ProfileViewModel.class, (Provider) ProfileViewModel_Factory.create())
          .put(EntranceViewModel.class, (Provider) entranceViewModelProvider)
          .put(VideoAssetTvSeriesViewModel.class, (Provider) videoAssetTvSeriesViewModelProvider)
          .put(ProfileParentalControlViewModel.class, (Provider) profileParentalControlViewModelProvider)
          .put(PinCodeEnterViewModel.class, (Provider) pinCodeEnterViewModelProvider)
          .put(SubscribesViewModel.class, (Provider) subscribesViewModelProvider)
          .put(HistoryViewModel.class, (Provider) historyViewModelProvider)
          .put(FavoritesViewModel.class, (Provider) favoritesViewModelProvider)
          .put(ReminderStartEpgViewModel.class, (Provider) reminderStartEpgViewModelProvider)
          .put(Reminder5MinutesEpgViewModel.class, (Provider) reminder5MinutesEpgViewModelProvider)
          .put(EpgViewModel.class, (Provider) epgViewModelProvider)
          .put(SearchViewModel.class, (Provider) searchViewModelProvider)
          .put(MainViewModel.class, (Provider) mainViewModelProvider)
          .put(VideoAssetViewModel.class, (Provider) videoAssetViewModelProvider)
          .put(ProfilePromoCodeViewModel.class, (Provider) ProfilePromoCodeViewModel_Factory.create())
          .put(VodViewModel.class, (Provider) vodViewModelProvider)
          .build()));
      // These two event streams have no dependencies, so their position only has to precede their
      // first use, which comes at inject time, not during initialize.
      this.recoveryScreenEventsStreamImplProvider = DoubleCheck.provider(RecoveryScreenEventsStreamImpl_Factory.create());
      this.provideSettingsEventsStreamProvider = DoubleCheck.provider(ProfileSettingsEventsModule_ProvideSettingsEventsStreamFactory.create());
    }

    /**
     * Called when the application is injected; delegates to the helper that sets the application's
     * Android injector.
     */
    @Override
    public void inject(LifecellApp app) {
      injectLifecellApp(app);
    }

    /**
     * Lets an AuthViewModel created outside the view-model factory receive its dependency straight
     * from the component.
     */
    @Override
    public void inject(AuthViewModel authViewModel) {
      injectAuthViewModel(authViewModel);
    }

    /**
     * Returns the same instance it was given, so it can be used in an expression; callers here
     * ignore the result.
     */
    @CanIgnoreReturnValue
    private LifecellApp injectLifecellApp(LifecellApp instance) {
      // Builds a new dispatching injector, and with it a new class map, on each call; once set,
      // later fragment and service injections are routed through it.
      DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }

    /**
     * Supplies the auth view model's only injected member from the shared provider.
     */
    @CanIgnoreReturnValue
    private AuthViewModel injectAuthViewModel(AuthViewModel instance) {
      // The first call to this get builds the OkHttpClient and the auth data source; later calls
      // reuse both.
      AuthViewModel_MembersInjector.injectAuthRemoteDataSource(instance, provideAuthRemoteDataSourceProvider.get());
      return instance;
    }
  }

  /**
   * Creates one messaging-service subcomponent per service instance; registered in the injector
   * map under VoliaTvMessagingService.
   */
  private static final class VoliaTvMessagingServiceSubcomponentFactory implements ServicesModule_ContributeFirebaseMessagingService.VoliaTvMessagingServiceSubcomponent.Factory {
    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    /**
     * Keeps only the parent component, which is all the subcomponent needs to reach the shared
     * providers.
     */
    private VoliaTvMessagingServiceSubcomponentFactory(LifecellAppComponentImpl lifecellAppComponentImpl) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public ServicesModule_ContributeFirebaseMessagingService.VoliaTvMessagingServiceSubcomponent create(VoliaTvMessagingService arg0) {
      // Rejects a null service with NullPointerException before any subcomponent is made.
      Preconditions.checkNotNull(arg0);
      // A new subcomponent is built on each call; it holds no state beyond the parent reference,
      // so it is cheap to discard after inject.
      return new VoliaTvMessagingServiceSubcomponentImpl(lifecellAppComponentImpl, arg0);
    }
  }

  /**
   * Injects the messaging service with the shared video-asset event stream, the same instance the
   * fragments and VideoAssetViewModel receive.
   */
  private static final class VoliaTvMessagingServiceSubcomponentImpl implements ServicesModule_ContributeFirebaseMessagingService.VoliaTvMessagingServiceSubcomponent {
    private final VoliaTvMessagingServiceSubcomponentImpl voliaTvMessagingServiceSubcomponentImpl = this;

    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private VoliaTvMessagingServiceSubcomponentImpl(LifecellAppComponentImpl lifecellAppComponentImpl,
        VoliaTvMessagingService arg0Param) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    /**
     * Entry point used by the dispatching injector after create; it delegates to the private
     * helper.
     */
    @Override
    public void inject(VoliaTvMessagingService service) {
      injectVoliaTvMessagingService(service);
    }

    @CanIgnoreReturnValue
    private VoliaTvMessagingService injectVoliaTvMessagingService(VoliaTvMessagingService instance) {
      // Reads the parent's DoubleCheck provider, so if no fragment has touched the stream yet this
      // call creates it.
      VoliaTvMessagingService_MembersInjector.injectEventStream(instance, lifecellAppComponentImpl.provideItemEventStreamProvider.get());
      return instance;
    }
  }

  /**
   * Creates the subcomponent used to inject the vertical carousel fragment; keyed in the injector
   * map by CarousellVerticalFragment.
   */
  private static final class CarousellVerticalFragmentSubcomponentFactory implements CarouselVerticalModule_ContributeCarouselVertical.CarousellVerticalFragmentSubcomponent.Factory {
    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private CarousellVerticalFragmentSubcomponentFactory(LifecellAppComponentImpl lifecellAppComponentImpl) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public CarouselVerticalModule_ContributeCarouselVertical.CarousellVerticalFragmentSubcomponent create(CarousellVerticalFragment arg0) {
      // A null fragment fails here with NullPointerException instead of later inside inject.
      Preconditions.checkNotNull(arg0);
      return new CarousellVerticalFragmentSubcomponentImpl(lifecellAppComponentImpl, arg0);
    }
  }

  /**
   * Gives the vertical carousel fragment only the shared item event stream; it takes no view-model
   * factory from this graph.
   */
  private static final class CarousellVerticalFragmentSubcomponentImpl implements CarouselVerticalModule_ContributeCarouselVertical.CarousellVerticalFragmentSubcomponent {
    private final CarousellVerticalFragmentSubcomponentImpl carousellVerticalFragmentSubcomponentImpl = this;

    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private CarousellVerticalFragmentSubcomponentImpl(LifecellAppComponentImpl lifecellAppComponentImpl,
        CarousellVerticalFragment arg0Param) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    /**
     * Delegates to the helper so the dispatching path and any direct call set the same field.
     */
    @Override
    public void inject(CarousellVerticalFragment fragment) {
      injectCarousellVerticalFragment(fragment);
    }

    @CanIgnoreReturnValue
    private CarousellVerticalFragment injectCarousellVerticalFragment(
        CarousellVerticalFragment instance) {
      // The stream passed here is the same instance held by the messaging service and the other
      // list fragments.
      CarousellVerticalFragment_MembersInjector.injectEventsStream(instance, lifecellAppComponentImpl.provideItemEventStreamProvider.get());
      return instance;
    }
  }

  /**
   * Creates the contract-screen subcomponent; its only job is to set the shared view-model factory
   * on ContractFragment.
   */
  private static final class ContractFragmentSubcomponentFactory implements ContractModule_ContributesContractFragment.ContractFragmentSubcomponent.Factory {
    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private ContractFragmentSubcomponentFactory(LifecellAppComponentImpl lifecellAppComponentImpl) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public ContractModule_ContributesContractFragment.ContractFragmentSubcomponent create(ContractFragment arg0) {
      // Null check keeps a missing fragment from reaching the subcomponent constructor.
      Preconditions.checkNotNull(arg0);
      return new ContractFragmentSubcomponentImpl(lifecellAppComponentImpl, arg0);
    }
  }

  /**
   * Subcomponent for ContractFragment; it keeps the parent reference so it can read the view-model
   * factory at inject time rather than when it is created.
   */
  private static final class ContractFragmentSubcomponentImpl implements ContractModule_ContributesContractFragment.ContractFragmentSubcomponent {
    private final ContractFragmentSubcomponentImpl contractFragmentSubcomponentImpl = this;

    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private ContractFragmentSubcomponentImpl(LifecellAppComponentImpl lifecellAppComponentImpl,
        ContractFragment arg0Param) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public void inject(ContractFragment contractFragment) {
      injectContractFragment(contractFragment);
    }

    @CanIgnoreReturnValue
    private ContractFragment injectContractFragment(ContractFragment instance) {
      // The fragment receives the single DaggerViewModelFactory; from it the fragment can obtain a
      // new ContractViewModel backed by the shared repository.
      ContractFragment_MembersInjector.injectViewModelFactory(instance, lifecellAppComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Creates the subcomponent for EntranceFragmentOld, registered under that exact class in the
   * injector map.
   */
  private static final class EntranceFragmentOldSubcomponentFactory implements EntranceModule_ContributesEntranceFragment.EntranceFragmentOldSubcomponent.Factory {
    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private EntranceFragmentOldSubcomponentFactory(LifecellAppComponentImpl lifecellAppComponentImpl) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public EntranceModule_ContributesEntranceFragment.EntranceFragmentOldSubcomponent create(EntranceFragmentOld arg0) {
      // Throws NullPointerException for a null fragment before building the subcomponent.
      Preconditions.checkNotNull(arg0);
      return new EntranceFragmentOldSubcomponentImpl(lifecellAppComponentImpl, arg0);
    }
  }

  /**
   * Sets only the view-model factory on the entrance fragment; EntranceViewModel itself is made on
   * demand by that factory.
   */
  private static final class EntranceFragmentOldSubcomponentImpl implements EntranceModule_ContributesEntranceFragment.EntranceFragmentOldSubcomponent {
    private final EntranceFragmentOldSubcomponentImpl entranceFragmentOldSubcomponentImpl = this;

    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private EntranceFragmentOldSubcomponentImpl(LifecellAppComponentImpl lifecellAppComponentImpl,
        EntranceFragmentOld arg0Param) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public void inject(EntranceFragmentOld entranceFragmentOld) {
      injectEntranceFragmentOld(entranceFragmentOld);
    }

    @CanIgnoreReturnValue
    private EntranceFragmentOld injectEntranceFragmentOld(EntranceFragmentOld instance) {
      // Same shared factory instance as every other screen, so view models requested here come
      // from the same provider map.
      EntranceFragmentOld_MembersInjector.injectViewModelFactory(instance, lifecellAppComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Creates the EPG subcomponent; its injection is the widest among the fragments, with three
   * fields.
   */
  private static final class EpgFragmentSubcomponentFactory implements EpgModule_ContributesEpgFragment.EpgFragmentSubcomponent.Factory {
    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private EpgFragmentSubcomponentFactory(LifecellAppComponentImpl lifecellAppComponentImpl) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public EpgModule_ContributesEpgFragment.EpgFragmentSubcomponent create(EpgFragment arg0) {
      // A null EPG fragment is rejected here with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new EpgFragmentSubcomponentImpl(lifecellAppComponentImpl, arg0);
    }
  }

  /**
   * Gives EpgFragment the view-model factory plus two shared event streams, which ties the EPG
   * screen to both the recovery flow's stream and the item stream.
   */
  private static final class EpgFragmentSubcomponentImpl implements EpgModule_ContributesEpgFragment.EpgFragmentSubcomponent {
    private final EpgFragmentSubcomponentImpl epgFragmentSubcomponentImpl = this;

    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private EpgFragmentSubcomponentImpl(LifecellAppComponentImpl lifecellAppComponentImpl,
        EpgFragment arg0Param) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public void inject(EpgFragment epgFragment) {
      injectEpgFragment(epgFragment);
    }

    @CanIgnoreReturnValue
    private EpgFragment injectEpgFragment(EpgFragment instance) {
      // Injection order within this method has no effect on the result, since each line only reads
      // an independent provider and sets one field.
      EpgFragment_MembersInjector.injectViewModelFactory(instance, lifecellAppComponentImpl.daggerViewModelFactoryProvider.get());
      // The recovery stream is a DoubleCheck singleton, so this is the same object
      // RecoveryFragment receives.
      EpgFragment_MembersInjector.injectRecoveryScreenEventsStream(instance, lifecellAppComponentImpl.recoveryScreenEventsStreamImplProvider.get());
      // The item stream is shared with the messaging service and the other list screens; the first
      // of them to be injected creates it.
      EpgFragment_MembersInjector.injectEventsStream(instance, lifecellAppComponentImpl.provideItemEventStreamProvider.get());
      return instance;
    }
  }

  /**
   * Creates the favorites subcomponent, keyed by FavoritesFragment in the injector map.
   */
  private static final class FavoritesFragmentSubcomponentFactory implements FavoritesModule_ContributesFavoritesFragment.FavoritesFragmentSubcomponent.Factory {
    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private FavoritesFragmentSubcomponentFactory(LifecellAppComponentImpl lifecellAppComponentImpl) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public FavoritesModule_ContributesFavoritesFragment.FavoritesFragmentSubcomponent create(FavoritesFragment arg0) {
      // Null fragment fails fast with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FavoritesFragmentSubcomponentImpl(lifecellAppComponentImpl, arg0);
    }
  }

  /**
   * Gives the favorites fragment the view-model factory and the shared item event stream.
   */
  private static final class FavoritesFragmentSubcomponentImpl implements FavoritesModule_ContributesFavoritesFragment.FavoritesFragmentSubcomponent {
    private final FavoritesFragmentSubcomponentImpl favoritesFragmentSubcomponentImpl = this;

    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private FavoritesFragmentSubcomponentImpl(LifecellAppComponentImpl lifecellAppComponentImpl,
        FavoritesFragment arg0Param) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public void inject(FavoritesFragment favoritesFragment) {
      injectFavoritesFragment(favoritesFragment);
    }

    @CanIgnoreReturnValue
    private FavoritesFragment injectFavoritesFragment(FavoritesFragment instance) {
      // Through this factory the fragment can obtain FavoritesViewModel, which is built around the
      // shared repository.
      FavoritesFragment_MembersInjector.injectViewModelFactory(instance, lifecellAppComponentImpl.daggerViewModelFactoryProvider.get());
      // Same item stream as the history, search, main and video-asset screens.
      FavoritesFragment_MembersInjector.injectEventsStream(instance, lifecellAppComponentImpl.provideItemEventStreamProvider.get());
      return instance;
    }
  }

  /**
   * Creates the history subcomponent, keyed by HistoryFragment.
   */
  private static final class HistoryFragmentSubcomponentFactory implements HistoryModule_ContributesHistoryFragment.HistoryFragmentSubcomponent.Factory {
    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private HistoryFragmentSubcomponentFactory(LifecellAppComponentImpl lifecellAppComponentImpl) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public HistoryModule_ContributesHistoryFragment.HistoryFragmentSubcomponent create(HistoryFragment arg0) {
      // NullPointerException on a null fragment before the subcomponent exists.
      Preconditions.checkNotNull(arg0);
      return new HistoryFragmentSubcomponentImpl(lifecellAppComponentImpl, arg0);
    }
  }

  /**
   * Gives the history fragment the same two dependencies as the favorites fragment: the view-model
   * factory and the item stream.
   */
  private static final class HistoryFragmentSubcomponentImpl implements HistoryModule_ContributesHistoryFragment.HistoryFragmentSubcomponent {
    private final HistoryFragmentSubcomponentImpl historyFragmentSubcomponentImpl = this;

    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private HistoryFragmentSubcomponentImpl(LifecellAppComponentImpl lifecellAppComponentImpl,
        HistoryFragment arg0Param) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public void inject(HistoryFragment historyFragment) {
      injectHistoryFragment(historyFragment);
    }

    @CanIgnoreReturnValue
    private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
      // The view model for this screen is the HistoryViewModel from the history package, available
      // through this shared factory.
      HistoryFragment_MembersInjector.injectViewModelFactory(instance, lifecellAppComponentImpl.daggerViewModelFactoryProvider.get());
      // Shared stream instance, so events placed on it by another holder are seen through this
      // same object.
      HistoryFragment_MembersInjector.injectEventsStream(instance, lifecellAppComponentImpl.provideItemEventStreamProvider.get());
      return instance;
    }
  }

  /**
   * Creates the login subcomponent, keyed by LoginFragment.
   */
  private static final class LoginFragmentSubcomponentFactory implements LoginModule_ContributesLoginFragment.LoginFragmentSubcomponent.Factory {
    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private LoginFragmentSubcomponentFactory(LifecellAppComponentImpl lifecellAppComponentImpl) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public LoginModule_ContributesLoginFragment.LoginFragmentSubcomponent create(LoginFragment arg0) {
      // Rejects a null login fragment with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new LoginFragmentSubcomponentImpl(lifecellAppComponentImpl, arg0);
    }
  }

  /**
   * Sets only the shared view-model factory on the login fragment.
   */
  private static final class LoginFragmentSubcomponentImpl implements LoginModule_ContributesLoginFragment.LoginFragmentSubcomponent {
    private final LoginFragmentSubcomponentImpl loginFragmentSubcomponentImpl = this;

    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private LoginFragmentSubcomponentImpl(LifecellAppComponentImpl lifecellAppComponentImpl,
        LoginFragment arg0Param) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public void inject(LoginFragment loginFragment) {
      injectLoginFragment(loginFragment);
    }

    @CanIgnoreReturnValue
    private LoginFragment injectLoginFragment(LoginFragment instance) {
      // LoginViewModel is not created here; the fragment asks the factory for it, and each such
      // request builds one through the repository-backed provider.
      LoginFragment_MembersInjector.injectViewModelFactory(instance, lifecellAppComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Creates the main-screen subcomponent, keyed by MainFragment.
   */
  private static final class MainFragmentSubcomponentFactory implements MainModule_ContributesMainFragment.MainFragmentSubcomponent.Factory {
    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private MainFragmentSubcomponentFactory(LifecellAppComponentImpl lifecellAppComponentImpl) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public MainModule_ContributesMainFragment.MainFragmentSubcomponent create(MainFragment arg0) {
      // Null fragment fails fast with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new MainFragmentSubcomponentImpl(lifecellAppComponentImpl, arg0);
    }
  }

  /**
   * Gives the main fragment the item event stream and the view-model factory.
   */
  private static final class MainFragmentSubcomponentImpl implements MainModule_ContributesMainFragment.MainFragmentSubcomponent {
    private final MainFragmentSubcomponentImpl mainFragmentSubcomponentImpl = this;

    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private MainFragmentSubcomponentImpl(LifecellAppComponentImpl lifecellAppComponentImpl,
        MainFragment arg0Param) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public void inject(MainFragment mainFragment) {
      injectMainFragment(mainFragment);
    }

    @CanIgnoreReturnValue
    private MainFragment injectMainFragment(MainFragment instance) {
      // The stream is set before the factory here, the reverse of some other screens; the two
      // fields are independent, so the order does not change the outcome.
      MainFragment_MembersInjector.injectEventsStream(instance, lifecellAppComponentImpl.provideItemEventStreamProvider.get());
      MainFragment_MembersInjector.injectViewModelFactory(instance, lifecellAppComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Creates the PIN-entry dialog subcomponent, keyed by PinCodeEnterDialogFragment, so the dialog
   * is injected the same way as a fragment.
   */
  private static final class PinCodeEnterDialogFragmentSubcomponentFactory implements PinCodeEnterModule_ContributesPinCodeEnterDialogFragment.PinCodeEnterDialogFragmentSubcomponent.Factory {
    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private PinCodeEnterDialogFragmentSubcomponentFactory(
        LifecellAppComponentImpl lifecellAppComponentImpl) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public PinCodeEnterModule_ContributesPinCodeEnterDialogFragment.PinCodeEnterDialogFragmentSubcomponent create(
        PinCodeEnterDialogFragment arg0) {
      // Null dialog fragment is rejected with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new PinCodeEnterDialogFragmentSubcomponentImpl(lifecellAppComponentImpl, arg0);
    }
  }

  /**
   * Sets only the view-model factory on the PIN-entry dialog.
   */
  private static final class PinCodeEnterDialogFragmentSubcomponentImpl implements PinCodeEnterModule_ContributesPinCodeEnterDialogFragment.PinCodeEnterDialogFragmentSubcomponent {
    private final PinCodeEnterDialogFragmentSubcomponentImpl pinCodeEnterDialogFragmentSubcomponentImpl = this;

    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private PinCodeEnterDialogFragmentSubcomponentImpl(LifecellAppComponentImpl lifecellAppComponentImpl,
        PinCodeEnterDialogFragment arg0Param) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public void inject(PinCodeEnterDialogFragment pinCodeEnterDialogFragment) {
      injectPinCodeEnterDialogFragment(pinCodeEnterDialogFragment);
    }

    @CanIgnoreReturnValue
    private PinCodeEnterDialogFragment injectPinCodeEnterDialogFragment(
        PinCodeEnterDialogFragment instance) {
      // The dialog obtains PinCodeEnterViewModel from this factory; that view model is built on
      // the shared repository.
      PinCodeEnterDialogFragment_MembersInjector.injectViewModelFactory(instance, lifecellAppComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Creates the profile subcomponent, keyed by ProfileFragment.
   */
  private static final class ProfileFragmentSubcomponentFactory implements ProfileModule_ContributesProfileFragment.ProfileFragmentSubcomponent.Factory {
    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private ProfileFragmentSubcomponentFactory(LifecellAppComponentImpl lifecellAppComponentImpl) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public ProfileModule_ContributesProfileFragment.ProfileFragmentSubcomponent create(
        ProfileFragment arg0) {
      // Throws NullPointerException for a null profile fragment.
      Preconditions.checkNotNull(arg0);
      return new ProfileFragmentSubcomponentImpl(lifecellAppComponentImpl, arg0);
    }
  }

  /**
   * Gives the profile fragment the view-model factory and the shared settings-changed stream.
   */
  private static final class ProfileFragmentSubcomponentImpl implements ProfileModule_ContributesProfileFragment.ProfileFragmentSubcomponent {
    private final ProfileFragmentSubcomponentImpl profileFragmentSubcomponentImpl = this;

    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private ProfileFragmentSubcomponentImpl(LifecellAppComponentImpl lifecellAppComponentImpl,
        ProfileFragment arg0Param) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public void inject(ProfileFragment profileFragment) {
      injectProfileFragment(profileFragment);
    }

    @CanIgnoreReturnValue
    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      // ProfileViewModel, obtained through this factory, is built by an argument-free factory and
      // so takes nothing from the graph.
      ProfileFragment_MembersInjector.injectViewModelFactory(instance, lifecellAppComponentImpl.daggerViewModelFactoryProvider.get());
      // Same settings stream instance as ProfileSettingsFragment receives, so both screens hold
      // one object.
      ProfileFragment_MembersInjector.injectSettingsChangedEventsStream(instance, lifecellAppComponentImpl.provideSettingsEventsStreamProvider.get());
      return instance;
    }
  }

  /**
   * Creates the parental-control subcomponent, keyed by ProfileParentalControlFragment.
   */
  private static final class ProfileParentalControlFragmentSubcomponentFactory implements ProfileParentalControlModule_ContributesProfileParentalControlFragment.ProfileParentalControlFragmentSubcomponent.Factory {
    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private ProfileParentalControlFragmentSubcomponentFactory(
        LifecellAppComponentImpl lifecellAppComponentImpl) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public ProfileParentalControlModule_ContributesProfileParentalControlFragment.ProfileParentalControlFragmentSubcomponent create(
        ProfileParentalControlFragment arg0) {
      // Null fragment fails fast with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new ProfileParentalControlFragmentSubcomponentImpl(lifecellAppComponentImpl, arg0);
    }
  }

  /**
   * Sets only the view-model factory on the parental-control fragment.
   */
  private static final class ProfileParentalControlFragmentSubcomponentImpl implements ProfileParentalControlModule_ContributesProfileParentalControlFragment.ProfileParentalControlFragmentSubcomponent {
    private final ProfileParentalControlFragmentSubcomponentImpl profileParentalControlFragmentSubcomponentImpl = this;

    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private ProfileParentalControlFragmentSubcomponentImpl(
        LifecellAppComponentImpl lifecellAppComponentImpl, ProfileParentalControlFragment arg0Param) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public void inject(ProfileParentalControlFragment profileParentalControlFragment) {
      injectProfileParentalControlFragment(profileParentalControlFragment);
    }

    @CanIgnoreReturnValue
    private ProfileParentalControlFragment injectProfileParentalControlFragment(
        ProfileParentalControlFragment instance) {
      // The fragment obtains ProfileParentalControlViewModel through this factory; that view model
      // takes the shared repository.
      ProfileParentalControlFragment_MembersInjector.injectViewModelFactory(instance, lifecellAppComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Creates the promo-code subcomponent; the fragment class is still listed in the injector map,
   * so an inject call for it finds a factory.
   */
  private static final class ProfilePromoCodeFragmentSubcomponentFactory implements PromoCodeModule_ContributesEpgFragment.ProfilePromoCodeFragmentSubcomponent.Factory {
    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private ProfilePromoCodeFragmentSubcomponentFactory(
        LifecellAppComponentImpl lifecellAppComponentImpl) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public PromoCodeModule_ContributesEpgFragment.ProfilePromoCodeFragmentSubcomponent create(
        ProfilePromoCodeFragment arg0) {
      // NullPointerException on a null promo-code fragment.
      Preconditions.checkNotNull(arg0);
      return new ProfilePromoCodeFragmentSubcomponentImpl(lifecellAppComponentImpl, arg0);
    }
  }

  /**
   * Subcomponent for the promo-code fragment; its inject method below sets no fields.
   */
  private static final class ProfilePromoCodeFragmentSubcomponentImpl implements PromoCodeModule_ContributesEpgFragment.ProfilePromoCodeFragmentSubcomponent {
    private final ProfilePromoCodeFragmentSubcomponentImpl profilePromoCodeFragmentSubcomponentImpl = this;

    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private ProfilePromoCodeFragmentSubcomponentImpl(LifecellAppComponentImpl lifecellAppComponentImpl,
        ProfilePromoCodeFragment arg0Param) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public void inject(ProfilePromoCodeFragment profilePromoCodeFragment) {
    }
  }

  /**
   * Creates the settings subcomponent, keyed by ProfileSettingsFragment.
   */
  private static final class ProfileSettingsFragmentSubcomponentFactory implements ProfileSettingsModule_ContributesSettingsFragment.ProfileSettingsFragmentSubcomponent.Factory {
    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private ProfileSettingsFragmentSubcomponentFactory(
        LifecellAppComponentImpl lifecellAppComponentImpl) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public ProfileSettingsModule_ContributesSettingsFragment.ProfileSettingsFragmentSubcomponent create(
        ProfileSettingsFragment arg0) {
      // Null fragment is rejected with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new ProfileSettingsFragmentSubcomponentImpl(lifecellAppComponentImpl, arg0);
    }
  }

  /**
   * Gives the settings fragment only the shared settings-changed stream, with no view-model
   * factory.
   */
  private static final class ProfileSettingsFragmentSubcomponentImpl implements ProfileSettingsModule_ContributesSettingsFragment.ProfileSettingsFragmentSubcomponent {
    private final ProfileSettingsFragmentSubcomponentImpl profileSettingsFragmentSubcomponentImpl = this;

    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private ProfileSettingsFragmentSubcomponentImpl(
        LifecellAppComponentImpl lifecellAppComponentImpl, ProfileSettingsFragment arg0Param) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public void inject(ProfileSettingsFragment profileSettingsFragment) {
      injectProfileSettingsFragment(profileSettingsFragment);
    }

    @CanIgnoreReturnValue
    private ProfileSettingsFragment injectProfileSettingsFragment(ProfileSettingsFragment instance) {
      // This is the same stream object ProfileFragment holds, since the provider is a DoubleCheck
      // singleton of the parent component.
      ProfileSettingsFragment_MembersInjector.injectEventsStream(instance, lifecellAppComponentImpl.provideSettingsEventsStreamProvider.get());
      return instance;
    }
  }

  /**
   * Creates the profile web-view subcomponent, keyed by ProfileWebViewFragment.
   */
  private static final class ProfileWebViewFragmentSubcomponentFactory implements WebViewFragmentModule_ContributeWebViewFragment.ProfileWebViewFragmentSubcomponent.Factory {
    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private ProfileWebViewFragmentSubcomponentFactory(
        LifecellAppComponentImpl lifecellAppComponentImpl) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public WebViewFragmentModule_ContributeWebViewFragment.ProfileWebViewFragmentSubcomponent create(
        ProfileWebViewFragment arg0) {
      // Throws NullPointerException for a null web-view fragment.
      Preconditions.checkNotNull(arg0);
      return new ProfileWebViewFragmentSubcomponentImpl(lifecellAppComponentImpl, arg0);
    }
  }

  /**
   * Gives the web-view fragment only the shared item event stream.
   */
  private static final class ProfileWebViewFragmentSubcomponentImpl implements WebViewFragmentModule_ContributeWebViewFragment.ProfileWebViewFragmentSubcomponent {
    private final ProfileWebViewFragmentSubcomponentImpl profileWebViewFragmentSubcomponentImpl = this;

    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private ProfileWebViewFragmentSubcomponentImpl(LifecellAppComponentImpl lifecellAppComponentImpl,
        ProfileWebViewFragment arg0Param) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public void inject(ProfileWebViewFragment profileWebViewFragment) {
      injectProfileWebViewFragment(profileWebViewFragment);
    }

    @CanIgnoreReturnValue
    private ProfileWebViewFragment injectProfileWebViewFragment(ProfileWebViewFragment instance) {
      // The first holder of this stream to be injected creates it; later ones, this fragment
      // included, reuse it.
      ProfileWebViewFragment_MembersInjector.injectEventsStream(instance, lifecellAppComponentImpl.provideItemEventStreamProvider.get());
      return instance;
    }
  }

  /**
   * Creates the recovery subcomponent, keyed by RecoveryFragment.
   */
  private static final class RecoveryFragmentSubcomponentFactory implements RecoveryModule_ContributesRecoveryFragment.RecoveryFragmentSubcomponent.Factory {
    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private RecoveryFragmentSubcomponentFactory(LifecellAppComponentImpl lifecellAppComponentImpl) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public RecoveryModule_ContributesRecoveryFragment.RecoveryFragmentSubcomponent create(
        RecoveryFragment arg0) {
      // Null fragment fails fast with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new RecoveryFragmentSubcomponentImpl(lifecellAppComponentImpl, arg0);
    }
  }

  /**
   * Gives the recovery fragment the shared view-model factory and the shared recovery events
   * stream.
   */
  private static final class RecoveryFragmentSubcomponentImpl implements RecoveryModule_ContributesRecoveryFragment.RecoveryFragmentSubcomponent {
    private final RecoveryFragmentSubcomponentImpl recoveryFragmentSubcomponentImpl = this;

    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private RecoveryFragmentSubcomponentImpl(LifecellAppComponentImpl lifecellAppComponentImpl,
        RecoveryFragment arg0Param) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public void inject(RecoveryFragment recoveryFragment) {
      injectRecoveryFragment(recoveryFragment);
    }

    @CanIgnoreReturnValue
    private RecoveryFragment injectRecoveryFragment(RecoveryFragment instance) {
      LoginFragment_MembersInjector.injectViewModelFactory(instance, lifecellAppComponentImpl.daggerViewModelFactoryProvider.get());
      // The recovery stream here is the single instance also passed to EpgFragment.
      RecoveryFragment_MembersInjector.injectRecoveryScreenEventsStream(instance, lifecellAppComponentImpl.recoveryScreenEventsStreamImplProvider.get());
      return instance;
    }
  }

  /**
   * Creates the subcomponent for the start-of-programme reminder dialog, keyed by
   * ReminderStartEpgDialogFragment.
   */
  private static final class ReminderStartEpgDialogFragmentSubcomponentFactory implements ReminderStartEpgModule_ContributesReminderStartEpgDialogFragment.ReminderStartEpgDialogFragmentSubcomponent.Factory {
    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private ReminderStartEpgDialogFragmentSubcomponentFactory(
        LifecellAppComponentImpl lifecellAppComponentImpl) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public ReminderStartEpgModule_ContributesReminderStartEpgDialogFragment.ReminderStartEpgDialogFragmentSubcomponent create(
        ReminderStartEpgDialogFragment arg0) {
      // Null dialog is rejected with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new ReminderStartEpgDialogFragmentSubcomponentImpl(lifecellAppComponentImpl, arg0);
    }
  }

  /**
   * Sets only the view-model factory on the reminder dialog.
   */
  private static final class ReminderStartEpgDialogFragmentSubcomponentImpl implements ReminderStartEpgModule_ContributesReminderStartEpgDialogFragment.ReminderStartEpgDialogFragmentSubcomponent {
    private final ReminderStartEpgDialogFragmentSubcomponentImpl reminderStartEpgDialogFragmentSubcomponentImpl = this;

    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private ReminderStartEpgDialogFragmentSubcomponentImpl(
        LifecellAppComponentImpl lifecellAppComponentImpl, ReminderStartEpgDialogFragment arg0Param) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public void inject(ReminderStartEpgDialogFragment reminderStartEpgDialogFragment) {
      injectReminderStartEpgDialogFragment(reminderStartEpgDialogFragment);
    }

    @CanIgnoreReturnValue
    private ReminderStartEpgDialogFragment injectReminderStartEpgDialogFragment(
        ReminderStartEpgDialogFragment instance) {
      // ReminderStartEpgViewModel comes from this factory and is built on the shared repository.
      ReminderStartEpgDialogFragment_MembersInjector.injectViewModelFactory(instance, lifecellAppComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Creates the subcomponent for the other reminder dialog, keyed by
   * Reminder5MinutesEpgDialogFragment.
   */
  private static final class Reminder5MinutesEpgDialogFragmentSubcomponentFactory implements Reminder5MinutesEpgModule_ContributesReminder5MinutesEpgDialogFragment.Reminder5MinutesEpgDialogFragmentSubcomponent.Factory {
    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private Reminder5MinutesEpgDialogFragmentSubcomponentFactory(
        LifecellAppComponentImpl lifecellAppComponentImpl) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public Reminder5MinutesEpgModule_ContributesReminder5MinutesEpgDialogFragment.Reminder5MinutesEpgDialogFragmentSubcomponent create(
        Reminder5MinutesEpgDialogFragment arg0) {
      // NullPointerException for a null dialog before anything is built.
      Preconditions.checkNotNull(arg0);
      return new Reminder5MinutesEpgDialogFragmentSubcomponentImpl(lifecellAppComponentImpl, arg0);
    }
  }

  /**
   * Same shape as the start reminder: only the view-model factory is injected.
   */
  private static final class Reminder5MinutesEpgDialogFragmentSubcomponentImpl implements Reminder5MinutesEpgModule_ContributesReminder5MinutesEpgDialogFragment.Reminder5MinutesEpgDialogFragmentSubcomponent {
    private final Reminder5MinutesEpgDialogFragmentSubcomponentImpl reminder5MinutesEpgDialogFragmentSubcomponentImpl = this;

    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private Reminder5MinutesEpgDialogFragmentSubcomponentImpl(
        LifecellAppComponentImpl lifecellAppComponentImpl,
        Reminder5MinutesEpgDialogFragment arg0Param) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public void inject(Reminder5MinutesEpgDialogFragment reminder5MinutesEpgDialogFragment) {
      injectReminder5MinutesEpgDialogFragment(reminder5MinutesEpgDialogFragment);
    }

    @CanIgnoreReturnValue
    private Reminder5MinutesEpgDialogFragment injectReminder5MinutesEpgDialogFragment(
        Reminder5MinutesEpgDialogFragment instance) {
      // The dialog obtains Reminder5MinutesEpgViewModel through this factory; that view model
      // takes the shared repository.
      Reminder5MinutesEpgDialogFragment_MembersInjector.injectViewModelFactory(instance, lifecellAppComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Creates the search subcomponent, keyed by SearchFragment.
   */
  private static final class SearchFragmentSubcomponentFactory implements SearchModule_ContributesMainFragment.SearchFragmentSubcomponent.Factory {
    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private SearchFragmentSubcomponentFactory(LifecellAppComponentImpl lifecellAppComponentImpl) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public SearchModule_ContributesMainFragment.SearchFragmentSubcomponent create(SearchFragment arg0) {
      // Null fragment fails fast with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new SearchFragmentSubcomponentImpl(lifecellAppComponentImpl, arg0);
    }
  }

  /**
   * Gives the search fragment the view-model factory and the item event stream.
   */
  private static final class SearchFragmentSubcomponentImpl implements SearchModule_ContributesMainFragment.SearchFragmentSubcomponent {
    private final SearchFragmentSubcomponentImpl searchFragmentSubcomponentImpl = this;

    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private SearchFragmentSubcomponentImpl(LifecellAppComponentImpl lifecellAppComponentImpl,
        SearchFragment arg0Param) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public void inject(SearchFragment searchFragment) {
      injectSearchFragment(searchFragment);
    }

    @CanIgnoreReturnValue
    private SearchFragment injectSearchFragment(SearchFragment instance) {
      // SearchViewModel, made through this factory, takes the shared repository.
      SearchFragment_MembersInjector.injectViewModelFactory(instance, lifecellAppComponentImpl.daggerViewModelFactoryProvider.get());
      // Same stream instance as the favorites, history and main screens.
      SearchFragment_MembersInjector.injectEventsStream(instance, lifecellAppComponentImpl.provideItemEventStreamProvider.get());
      return instance;
    }
  }

  /**
   * Creates the SMS subcomponent, keyed by SmsFragment.
   */
  private static final class SmsFragmentSubcomponentFactory implements SmsModule_ContributesSmsFragment.SmsFragmentSubcomponent.Factory {
    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private SmsFragmentSubcomponentFactory(LifecellAppComponentImpl lifecellAppComponentImpl) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public SmsModule_ContributesSmsFragment.SmsFragmentSubcomponent create(SmsFragment arg0) {
      // Throws NullPointerException on a null SMS fragment.
      Preconditions.checkNotNull(arg0);
      return new SmsFragmentSubcomponentImpl(lifecellAppComponentImpl, arg0);
    }
  }

  /**
   * Sets only the view-model factory on the SMS fragment.
   */
  private static final class SmsFragmentSubcomponentImpl implements SmsModule_ContributesSmsFragment.SmsFragmentSubcomponent {
    private final SmsFragmentSubcomponentImpl smsFragmentSubcomponentImpl = this;

    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private SmsFragmentSubcomponentImpl(LifecellAppComponentImpl lifecellAppComponentImpl,
        SmsFragment arg0Param) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public void inject(SmsFragment smsFragment) {
      injectSmsFragment(smsFragment);
    }

    @CanIgnoreReturnValue
    private SmsFragment injectSmsFragment(SmsFragment instance) {
      // SmsViewModel is built from the shared repository when the fragment asks this factory for
      // it.
      SmsFragment_MembersInjector.injectViewModelFactory(instance, lifecellAppComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Creates the subscriptions subcomponent, keyed by SubscribesFragment.
   */
  private static final class SubscribesFragmentSubcomponentFactory implements SubscribesModule_ContributesSubscribesFragment.SubscribesFragmentSubcomponent.Factory {
    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private SubscribesFragmentSubcomponentFactory(LifecellAppComponentImpl lifecellAppComponentImpl) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public SubscribesModule_ContributesSubscribesFragment.SubscribesFragmentSubcomponent create(
        SubscribesFragment arg0) {
      // Null fragment is rejected with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new SubscribesFragmentSubcomponentImpl(lifecellAppComponentImpl, arg0);
    }
  }

  /**
   * Sets only the view-model factory on the subscriptions fragment.
   */
  private static final class SubscribesFragmentSubcomponentImpl implements SubscribesModule_ContributesSubscribesFragment.SubscribesFragmentSubcomponent {
    private final SubscribesFragmentSubcomponentImpl subscribesFragmentSubcomponentImpl = this;

    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private SubscribesFragmentSubcomponentImpl(LifecellAppComponentImpl lifecellAppComponentImpl,
        SubscribesFragment arg0Param) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public void inject(SubscribesFragment subscribesFragment) {
      injectSubscribesFragment(subscribesFragment);
    }

    @CanIgnoreReturnValue
    private SubscribesFragment injectSubscribesFragment(SubscribesFragment instance) {
      // SubscribesViewModel, obtained through this factory, takes the shared repository.
      SubscribesFragment_MembersInjector.injectViewModelFactory(instance, lifecellAppComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Creates the video-asset subcomponent, keyed by VideoAssetFragment.
   */
  private static final class VideoAssetFragmentSubcomponentFactory implements VideoAssetModule_ContributeVideoAssetFragment.VideoAssetFragmentSubcomponent.Factory {
    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private VideoAssetFragmentSubcomponentFactory(LifecellAppComponentImpl lifecellAppComponentImpl) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public VideoAssetModule_ContributeVideoAssetFragment.VideoAssetFragmentSubcomponent create(
        VideoAssetFragment arg0) {
      // NullPointerException for a null fragment.
      Preconditions.checkNotNull(arg0);
      return new VideoAssetFragmentSubcomponentImpl(lifecellAppComponentImpl, arg0);
    }
  }

  /**
   * Gives the video-asset fragment the item event stream and the view-model factory.
   */
  private static final class VideoAssetFragmentSubcomponentImpl implements VideoAssetModule_ContributeVideoAssetFragment.VideoAssetFragmentSubcomponent {
    private final VideoAssetFragmentSubcomponentImpl videoAssetFragmentSubcomponentImpl = this;

    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private VideoAssetFragmentSubcomponentImpl(LifecellAppComponentImpl lifecellAppComponentImpl,
        VideoAssetFragment arg0Param) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public void inject(VideoAssetFragment videoAssetFragment) {
      injectVideoAssetFragment(videoAssetFragment);
    }

    @CanIgnoreReturnValue
    private VideoAssetFragment injectVideoAssetFragment(VideoAssetFragment instance) {
      // The fragment and the VideoAssetViewModel it obtains from the factory are both built around
      // this same stream instance.
      VideoAssetFragment_MembersInjector.injectEventsStream(instance, lifecellAppComponentImpl.provideItemEventStreamProvider.get());
      VideoAssetFragment_MembersInjector.injectViewModelFactory(instance, lifecellAppComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Creates the TV-series subcomponent, keyed by VideoAssetTvSeriesFragment.
   */
  private static final class VideoAssetTvSeriesFragmentSubcomponentFactory implements VideoAssetTvSeriesModule_ContributesVideoAssetTvSeriesFragment.VideoAssetTvSeriesFragmentSubcomponent.Factory {
    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private VideoAssetTvSeriesFragmentSubcomponentFactory(
        LifecellAppComponentImpl lifecellAppComponentImpl) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public VideoAssetTvSeriesModule_ContributesVideoAssetTvSeriesFragment.VideoAssetTvSeriesFragmentSubcomponent create(
        VideoAssetTvSeriesFragment arg0) {
      // Null fragment fails fast with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new VideoAssetTvSeriesFragmentSubcomponentImpl(lifecellAppComponentImpl, arg0);
    }
  }

  /**
   * Sets only the view-model factory on the TV-series fragment; it receives no event stream.
   */
  private static final class VideoAssetTvSeriesFragmentSubcomponentImpl implements VideoAssetTvSeriesModule_ContributesVideoAssetTvSeriesFragment.VideoAssetTvSeriesFragmentSubcomponent {
    private final VideoAssetTvSeriesFragmentSubcomponentImpl videoAssetTvSeriesFragmentSubcomponentImpl = this;

    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private VideoAssetTvSeriesFragmentSubcomponentImpl(
        LifecellAppComponentImpl lifecellAppComponentImpl, VideoAssetTvSeriesFragment arg0Param) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public void inject(VideoAssetTvSeriesFragment videoAssetTvSeriesFragment) {
      injectVideoAssetTvSeriesFragment(videoAssetTvSeriesFragment);
    }

    @CanIgnoreReturnValue
    private VideoAssetTvSeriesFragment injectVideoAssetTvSeriesFragment(
        VideoAssetTvSeriesFragment instance) {
      // VideoAssetTvSeriesViewModel comes from this factory and is built on the shared repository.
      VideoAssetTvSeriesFragment_MembersInjector.injectViewModelFactory(instance, lifecellAppComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Creates the VOD subcomponent, keyed by VodFragment.
   */
  private static final class VodFragmentSubcomponentFactory implements VodModule_ContributesVodFragment.VodFragmentSubcomponent.Factory {
    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private VodFragmentSubcomponentFactory(LifecellAppComponentImpl lifecellAppComponentImpl) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public VodModule_ContributesVodFragment.VodFragmentSubcomponent create(VodFragment arg0) {
      // Throws NullPointerException for a null VOD fragment.
      Preconditions.checkNotNull(arg0);
      return new VodFragmentSubcomponentImpl(lifecellAppComponentImpl, arg0);
    }
  }

  /**
   * Gives the VOD fragment the item event stream and the view-model factory.
   */
  private static final class VodFragmentSubcomponentImpl implements VodModule_ContributesVodFragment.VodFragmentSubcomponent {
    private final VodFragmentSubcomponentImpl vodFragmentSubcomponentImpl = this;

    private final LifecellAppComponentImpl lifecellAppComponentImpl;

    private VodFragmentSubcomponentImpl(LifecellAppComponentImpl lifecellAppComponentImpl,
        VodFragment arg0Param) {
      this.lifecellAppComponentImpl = lifecellAppComponentImpl;
    }

    @Override
    public void inject(VodFragment vodFragment) {
      injectVodFragment(vodFragment);
    }

    @CanIgnoreReturnValue
    private VodFragment injectVodFragment(VodFragment instance) {
      // Shares the item stream with the other list screens and the messaging service.
      VodFragment_MembersInjector.injectEventsStream(instance, lifecellAppComponentImpl.provideItemEventStreamProvider.get());
      // VodViewModel, made through this factory, takes the shared repository.
      VodFragment_MembersInjector.injectViewModelFactory(instance, lifecellAppComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }
}
