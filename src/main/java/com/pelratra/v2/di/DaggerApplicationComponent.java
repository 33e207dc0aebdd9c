/*
 * Builds and wires the application's dependency graph with Dagger, from one Application object
 * handed to a builder. The builder creates a single ApplicationComponentImpl, which fills all its
 * providers in initialize and then, when asked to inject the PelratraApplication, gives it a
 * dispatching injector keyed by Android class. Later each fragment, dialog or messaging service
 * listed in that injector is injected through a short-lived subcomponent made by a per-class
 * factory, and that subcomponent copies shared objects out of the parent component into the
 * target's fields. Repository objects, the event streams and the view-model factory are cached
 * once per component, so every injected screen sees the same instances, while view models are
 * built fresh on each request.
 */
package com.pelratra.v2.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.pelratra.PelratraApplication;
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
import com.pelratra.v2.di.modules.LoginModule_ContributesLoginFragment;
import com.pelratra.v2.di.modules.MainModule_ContributesMainFragment;
import com.pelratra.v2.di.modules.PinCodeEnterModule_ContributesPinCodeEnterDialogFragment;
import com.pelratra.v2.di.modules.ProfileModule_ContributesProfileFragment;
import com.pelratra.v2.di.modules.ProfileParentalControlModule_ContributesProfileParentalControlFragment;
import com.pelratra.v2.di.modules.ProfileSettingsEventsModule_ProvideSettingsEventsStreamFactory;
import com.pelratra.v2.di.modules.ProfileSettingsModule_ContributesSettingsFragment;
import com.pelratra.v2.di.modules.PromoCodeModule_ContributesEpgFragment;
import com.pelratra.v2.di.modules.RecoveryModule_ContributesRecoveryFragment;
import com.pelratra.v2.di.modules.RegistrationModule_ContributeEntranceFragment;
import com.pelratra.v2.di.modules.RegistrationModule_ContributeRegistrationFragment;
import com.pelratra.v2.di.modules.Reminder5MinutesEpgModule_ContributesReminder5MinutesEpgDialogFragment;
import com.pelratra.v2.di.modules.ReminderStartEpgModule_ContributesReminderStartEpgDialogFragment;
import com.pelratra.v2.di.modules.RepositoryModule;
import com.pelratra.v2.di.modules.RepositoryModule_ProvideMoviesDaoFactory;
import com.pelratra.v2.di.modules.RepositoryModule_ProvideMoviesServiceFactory;
import com.pelratra.v2.di.modules.RepositoryModule_ProvideSiteSpecsRepositoryFactory;
import com.pelratra.v2.di.modules.SearchModule_ContributesMainFragment;
import com.pelratra.v2.di.modules.ServicesModule_ContributeFirebaseMessagingService;
import com.pelratra.v2.di.modules.SmsModule_ContributesSmsFragment;
import com.pelratra.v2.di.modules.SubscribesModule_ContributesSubscribesFragment;
import com.pelratra.v2.di.modules.TvodModule_ContributeVodOrderFragment;
import com.pelratra.v2.di.modules.VideoAssetModule_ContributeVideoAssetFragment;
import com.pelratra.v2.di.modules.VideoAssetTvSeriesModule_ContributesVideoAssetTvSeriesFragment;
import com.pelratra.v2.di.modules.VodModule_ContributesVodFragment;
import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.repository.api.MoviesService;
import com.pelratra.v2.repository.db.MoviesDao;
import com.pelratra.v2.ui.carousellvertical.CarousellVerticalFragment;
import com.pelratra.v2.ui.carousellvertical.CarousellVerticalFragment_MembersInjector;
import com.pelratra.v2.ui.contract.ContractFragment;
import com.pelratra.v2.ui.contract.ContractFragment_MembersInjector;
import com.pelratra.v2.ui.contract.ContractViewModel;
import com.pelratra.v2.ui.contract.ContractViewModel_Factory;
import com.pelratra.v2.ui.entrance.EntranceFragment;
import com.pelratra.v2.ui.entrance.EntranceFragmentOld;
import com.pelratra.v2.ui.entrance.EntranceFragmentOld_MembersInjector;
import com.pelratra.v2.ui.entrance.EntranceFragment_MembersInjector;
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
import com.pelratra.v2.ui.registration.RegistrationFragment;
import com.pelratra.v2.ui.registration.RegistrationFragment_MembersInjector;
import com.pelratra.v2.ui.registration.RegistrationViewModel;
import com.pelratra.v2.ui.registration.RegistrationViewModel_Factory;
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
import com.pelratra.v2.ui.video_asset.order.VodOrderFragment;
import com.pelratra.v2.ui.video_asset.order.VodOrderFragment_MembersInjector;
import com.pelratra.v2.ui.video_tv_series.VideoAssetTvSeriesFragment;
import com.pelratra.v2.ui.video_tv_series.VideoAssetTvSeriesFragment_MembersInjector;
import com.pelratra.v2.ui.video_tv_series.VideoAssetTvSeriesViewModel;
import com.pelratra.v2.ui.video_tv_series.VideoAssetTvSeriesViewModel_Factory;
import com.pelratra.v2.ui.vod.VodFragment;
import com.pelratra.v2.ui.vod.VodFragment_MembersInjector;
import com.pelratra.v2.ui.vod.VodViewModel;
import com.pelratra.v2.ui.vod.VodViewModel_Factory;
import com.google.common.collect.ImmutableMap;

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

/**
 * Entry point for the graph; the only way in is the static builder, and the private constructor
 * below keeps the outer class itself from ever being instantiated.
 */
public final class DaggerApplicationComponent {
  private DaggerApplicationComponent() {
  }

  /**
   * Returns a new Builder on every call; each builder's build creates a separate
   * ApplicationComponentImpl with its own cached singletons, so two builds never share a
   * repository or event stream instance.
   */
  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one required input, the Application, and turns it into a component; it keeps no
   * other state and can be built again, each build producing an independent graph.
   */
  private static final class Builder implements ApplicationComponent.Builder {
    /**
     * Stays null until application is called; build checks it, so a builder used without it fails
     * there rather than later during injection.
     */
    private Application application;

    @Override
    public Builder application(Application application) {
      // Preconditions.checkNotNull throws NullPointerException for a null argument, so a null
      // Application is rejected at the setter; calling the setter twice simply keeps the last
      // value.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public ApplicationComponent build() {
      // Throws IllegalStateException naming the Application class if application was never called,
      // which is the only precondition build enforces.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // A fresh RepositoryModule is created for every build, so the module instance behind the
      // movies service, DAO and repository providers belongs to exactly one component.
      return new ApplicationComponentImpl(new RepositoryModule(), application);
    }
  }

  /**
   * Makes one LoginFragment subcomponent per injection request; it holds only the parent
   * component, which is where every shared binding the subcomponent hands out actually lives.
   */
  private static final class LoginFragmentSubcomponentFactory implements LoginModule_ContributesLoginFragment.LoginFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private LoginFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public LoginModule_ContributesLoginFragment.LoginFragmentSubcomponent create(LoginFragment arg0) {
      // Rejects a null fragment with NullPointerException before any subcomponent is allocated, so
      // the dispatching injector never creates a subcomponent for nothing.
      Preconditions.checkNotNull(arg0);
      // A new subcomponent is made on every call; it is cheap because it stores only the parent
      // reference and reads providers from it when inject runs.
      return new LoginFragmentSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * Factory registered under RecoveryFragment.class; the subcomponent it creates later pulls the
   * view-model factory and the recovery events stream from the parent.
   */
  private static final class RecoveryFragmentSubcomponentFactory implements RecoveryModule_ContributesRecoveryFragment.RecoveryFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private RecoveryFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public RecoveryModule_ContributesRecoveryFragment.RecoveryFragmentSubcomponent create(RecoveryFragment arg0) {
      Preconditions.checkNotNull(arg0);
      // Each call yields a distinct subcomponent, but both objects it injects come from cached
      // providers in the parent, so repeated recoveries share the same instances.
      return new RecoveryFragmentSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * Factory for ContractFragment subcomponents; the resulting injection sets only the view-model
   * factory.
   */
  private static final class ContractFragmentSubcomponentFactory implements ContractModule_ContributesContractFragment.ContractFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ContractFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ContractModule_ContributesContractFragment.ContractFragmentSubcomponent create(ContractFragment arg0) {
      Preconditions.checkNotNull(arg0);
      // Like the other factories, the fragment passes the null check and is then handed to the
      // subcomponent constructor together with the shared parent.
      return new ContractFragmentSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * Factory for SmsFragment subcomponents, registered under SmsFragment.class in the dispatching
   * map.
   */
  private static final class SmsFragmentSubcomponentFactory implements SmsModule_ContributesSmsFragment.SmsFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SmsFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public SmsModule_ContributesSmsFragment.SmsFragmentSubcomponent create(SmsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SmsFragmentSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * Factory for ProfileFragment subcomponents; the fragment ends up with the shared view-model
   * factory and the shared settings-changed stream.
   */
  private static final class ProfileFragmentSubcomponentFactory implements ProfileModule_ContributesProfileFragment.ProfileFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ProfileFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ProfileModule_ContributesProfileFragment.ProfileFragmentSubcomponent create(ProfileFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ProfileFragmentSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * Serves EntranceFragmentOld, a different key from EntranceFragment further down; each class has
   * its own map entry, factory and subcomponent, so the two are injected independently.
   */
  private static final class EntranceFragmentOldSubcomponentFactory implements EntranceModule_ContributesEntranceFragment.EntranceFragmentOldSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private EntranceFragmentOldSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public EntranceModule_ContributesEntranceFragment.EntranceFragmentOldSubcomponent create(
        EntranceFragmentOld arg0) {
      // NullPointerException here is the failure mode if the dispatching injector is handed a null
      // EntranceFragmentOld.
      Preconditions.checkNotNull(arg0);
      return new EntranceFragmentOldSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * Factory for VideoAssetTvSeriesFragment subcomponents, which set only the view-model factory.
   */
  private static final class VideoAssetTvSeriesFragmentSubcomponentFactory implements VideoAssetTvSeriesModule_ContributesVideoAssetTvSeriesFragment.VideoAssetTvSeriesFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private VideoAssetTvSeriesFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public VideoAssetTvSeriesModule_ContributesVideoAssetTvSeriesFragment.VideoAssetTvSeriesFragmentSubcomponent create(
        VideoAssetTvSeriesFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new VideoAssetTvSeriesFragmentSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * Factory for ProfileParentalControlFragment subcomponents; registered in the dispatching map
   * under that fragment class.
   */
  private static final class ProfileParentalControlFragmentSubcomponentFactory implements ProfileParentalControlModule_ContributesProfileParentalControlFragment.ProfileParentalControlFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ProfileParentalControlFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ProfileParentalControlModule_ContributesProfileParentalControlFragment.ProfileParentalControlFragmentSubcomponent create(
        ProfileParentalControlFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ProfileParentalControlFragmentSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * Factory for the PIN-entry dialog fragment; dialog fragments use the same per-class
   * subcomponent path as ordinary fragments.
   */
  private static final class PinCodeEnterDialogFragmentSubcomponentFactory implements PinCodeEnterModule_ContributesPinCodeEnterDialogFragment.PinCodeEnterDialogFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private PinCodeEnterDialogFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public PinCodeEnterModule_ContributesPinCodeEnterDialogFragment.PinCodeEnterDialogFragmentSubcomponent create(
        PinCodeEnterDialogFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new PinCodeEnterDialogFragmentSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * Factory for SubscribesFragment subcomponents, whose injection sets the shared view-model
   * factory only.
   */
  private static final class SubscribesFragmentSubcomponentFactory implements SubscribesModule_ContributesSubscribesFragment.SubscribesFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SubscribesFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public SubscribesModule_ContributesSubscribesFragment.SubscribesFragmentSubcomponent create(
        SubscribesFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SubscribesFragmentSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * Factory for HistoryFragment subcomponents; the fragment receives both the view-model factory
   * and the shared item events stream.
   */
  private static final class HistoryFragmentSubcomponentFactory implements HistoryModule_ContributesHistoryFragment.HistoryFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private HistoryFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public HistoryModule_ContributesHistoryFragment.HistoryFragmentSubcomponent create(
        HistoryFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new HistoryFragmentSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * Factory for FavoritesFragment subcomponents; like History, it receives the view-model factory
   * and the shared item events stream.
   */
  private static final class FavoritesFragmentSubcomponentFactory implements FavoritesModule_ContributesFavoritesFragment.FavoritesFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private FavoritesFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public FavoritesModule_ContributesFavoritesFragment.FavoritesFragmentSubcomponent create(
        FavoritesFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FavoritesFragmentSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * Factory for the start-of-programme reminder dialog, registered under
   * ReminderStartEpgDialogFragment.class.
   */
  private static final class ReminderStartEpgDialogFragmentSubcomponentFactory implements ReminderStartEpgModule_ContributesReminderStartEpgDialogFragment.ReminderStartEpgDialogFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ReminderStartEpgDialogFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ReminderStartEpgModule_ContributesReminderStartEpgDialogFragment.ReminderStartEpgDialogFragmentSubcomponent create(
        ReminderStartEpgDialogFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ReminderStartEpgDialogFragmentSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * Factory for the five-minute reminder dialog, a separate key and subcomponent from the start
   * reminder above.
   */
  private static final class Reminder5MinutesEpgDialogFragmentSubcomponentFactory implements Reminder5MinutesEpgModule_ContributesReminder5MinutesEpgDialogFragment.Reminder5MinutesEpgDialogFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private Reminder5MinutesEpgDialogFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public Reminder5MinutesEpgModule_ContributesReminder5MinutesEpgDialogFragment.Reminder5MinutesEpgDialogFragmentSubcomponent create(
        Reminder5MinutesEpgDialogFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new Reminder5MinutesEpgDialogFragmentSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * Factory for EpgFragment subcomponents; of all the subcomponents this one injects the most
   * fields, three.
   */
  private static final class EpgFragmentSubcomponentFactory implements EpgModule_ContributesEpgFragment.EpgFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private EpgFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public EpgModule_ContributesEpgFragment.EpgFragmentSubcomponent create(EpgFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new EpgFragmentSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * Although the module type is named for the main fragment, this factory takes and injects
   * SearchFragment, and it is keyed by SearchFragment.class in the map.
   */
  private static final class SearchFragmentSubcomponentFactory implements SearchModule_ContributesMainFragment.SearchFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SearchFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public SearchModule_ContributesMainFragment.SearchFragmentSubcomponent create(SearchFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SearchFragmentSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * Factory for MainFragment subcomponents, which inject the shared item events stream and the
   * view-model factory.
   */
  private static final class MainFragmentSubcomponentFactory implements MainModule_ContributesMainFragment.MainFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private MainFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public MainModule_ContributesMainFragment.MainFragmentSubcomponent create(MainFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new MainFragmentSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * Factory for VideoAssetFragment subcomponents; the fragment gets the same item events stream
   * that VideoAssetViewModel is built with.
   */
  private static final class VideoAssetFragmentSubcomponentFactory implements VideoAssetModule_ContributeVideoAssetFragment.VideoAssetFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private VideoAssetFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public VideoAssetModule_ContributeVideoAssetFragment.VideoAssetFragmentSubcomponent create(
        VideoAssetFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new VideoAssetFragmentSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * Takes ProfilePromoCodeFragment even though the module type name mentions Epg; it is registered
   * under ProfilePromoCodeFragment.class.
   */
  private static final class ProfilePromoCodeFragmentSubcomponentFactory implements PromoCodeModule_ContributesEpgFragment.ProfilePromoCodeFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ProfilePromoCodeFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public PromoCodeModule_ContributesEpgFragment.ProfilePromoCodeFragmentSubcomponent create(
        ProfilePromoCodeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ProfilePromoCodeFragmentSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * Factory for ProfileSettingsFragment subcomponents, which share the settings events stream with
   * ProfileFragment.
   */
  private static final class ProfileSettingsFragmentSubcomponentFactory implements ProfileSettingsModule_ContributesSettingsFragment.ProfileSettingsFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ProfileSettingsFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ProfileSettingsModule_ContributesSettingsFragment.ProfileSettingsFragmentSubcomponent create(
        ProfileSettingsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ProfileSettingsFragmentSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * Factory for VodFragment subcomponents; injection gives it the shared item events stream and
   * view-model factory.
   */
  private static final class VodFragmentSubcomponentFactory implements VodModule_ContributesVodFragment.VodFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private VodFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public VodModule_ContributesVodFragment.VodFragmentSubcomponent create(VodFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new VodFragmentSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * The one non-fragment target: a messaging service is injected through the same dispatching map,
   * keyed by VoliaTvMessagingService.class.
   */
  private static final class VoliaTvMessagingServiceSubcomponentFactory implements ServicesModule_ContributeFirebaseMessagingService.VoliaTvMessagingServiceSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private VoliaTvMessagingServiceSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ServicesModule_ContributeFirebaseMessagingService.VoliaTvMessagingServiceSubcomponent create(
        VoliaTvMessagingService arg0) {
      Preconditions.checkNotNull(arg0);
      return new VoliaTvMessagingServiceSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * Factory for VodOrderFragment subcomponents, whose only injected field is the shared item
   * events stream.
   */
  private static final class VodOrderFragmentSubcomponentFactory implements TvodModule_ContributeVodOrderFragment.VodOrderFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private VodOrderFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public TvodModule_ContributeVodOrderFragment.VodOrderFragmentSubcomponent create(
        VodOrderFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new VodOrderFragmentSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * Factory for CarousellVerticalFragment subcomponents; its injection sets the item events stream
   * and no view-model factory.
   */
  private static final class CarousellVerticalFragmentSubcomponentFactory implements CarouselVerticalModule_ContributeCarouselVertical.CarousellVerticalFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private CarousellVerticalFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public CarouselVerticalModule_ContributeCarouselVertical.CarousellVerticalFragmentSubcomponent create(
        CarousellVerticalFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new CarousellVerticalFragmentSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * Factory for RegistrationFragment subcomponents, the only target that receives a ready view
   * model instead of the view-model factory.
   */
  private static final class RegistrationFragmentSubcomponentFactory implements RegistrationModule_ContributeRegistrationFragment.RegistrationFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private RegistrationFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public RegistrationModule_ContributeRegistrationFragment.RegistrationFragmentSubcomponent create(
        RegistrationFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new RegistrationFragmentSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * Factory keyed by EntranceFragment.class, distinct from the EntranceFragmentOld factory despite
   * both being entrance screens.
   */
  private static final class EntranceFragmentSubcomponentFactory implements RegistrationModule_ContributeEntranceFragment.EntranceFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private EntranceFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public RegistrationModule_ContributeEntranceFragment.EntranceFragmentSubcomponent create(
        EntranceFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new EntranceFragmentSubcomponentImpl(applicationComponentImpl, arg0);
    }
  }

  /**
   * Injects a VodFragment; like every subcomponent in this file it owns no bindings and reads
   * everything from the parent component at inject time.
   */
  private static final class VodFragmentSubcomponentImpl implements VodModule_ContributesVodFragment.VodFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final VodFragmentSubcomponentImpl vodFragmentSubcomponentImpl = this;

    private VodFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        VodFragment arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(VodFragment vodFragment) {
      // The returned instance from the helper is discarded; the fragment is updated in place.
      injectVodFragment(vodFragment);
    }

    private VodFragment injectVodFragment(VodFragment instance) {
      // The item events stream is cached with DoubleCheck in the parent, so this VodFragment
      // receives the very object that Main, Search, History and the other stream users get.
      VodFragment_MembersInjector.injectEventsStream(instance, applicationComponentImpl.provideItemEventStreamProvider.get());
      // The view-model factory is also a single cached instance, so every screen that needs one
      // shares it.
      VodFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Injects a MainFragment with the shared item events stream and the shared view-model factory.
   */
  private static final class MainFragmentSubcomponentImpl implements MainModule_ContributesMainFragment.MainFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final MainFragmentSubcomponentImpl mainFragmentSubcomponentImpl = this;

    private MainFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        MainFragment arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(MainFragment mainFragment) {
      injectMainFragment(mainFragment);
    }

    private MainFragment injectMainFragment(MainFragment instance) {
      // Order of the two setters does not matter; each get() on these cached providers returns the
      // same instance regardless of call order.
      MainFragment_MembersInjector.injectEventsStream(instance, applicationComponentImpl.provideItemEventStreamProvider.get());
      MainFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Injects a CarousellVerticalFragment; it receives only the events stream, so it cannot obtain
   * view models through the shared factory from this injection.
   */
  private static final class CarousellVerticalFragmentSubcomponentImpl implements CarouselVerticalModule_ContributeCarouselVertical.CarousellVerticalFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final CarousellVerticalFragmentSubcomponentImpl carousellVerticalFragmentSubcomponentImpl = this;

    private CarousellVerticalFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, CarousellVerticalFragment arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(CarousellVerticalFragment carousellVerticalFragment) {
      injectCarousellVerticalFragment(carousellVerticalFragment);
    }

    private CarousellVerticalFragment injectCarousellVerticalFragment(
        CarousellVerticalFragment instance) {
      // For example, if a MainFragment and this carousel are both injected, both fields point to
      // one VideoAssetScreenEventsStream, so events posted by one are visible through the other's
      // reference.
      CarousellVerticalFragment_MembersInjector.injectEventsStream(instance, applicationComponentImpl.provideItemEventStreamProvider.get());
      return instance;
    }
  }

  /**
   * Injects a ContractFragment with the view-model factory only.
   */
  private static final class ContractFragmentSubcomponentImpl implements ContractModule_ContributesContractFragment.ContractFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ContractFragmentSubcomponentImpl contractFragmentSubcomponentImpl = this;

    private ContractFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ContractFragment arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(ContractFragment contractFragment) {
      injectContractFragment(contractFragment);
    }

    private ContractFragment injectContractFragment(ContractFragment instance) {
      ContractFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Injects a SearchFragment; it is the target of the SearchModule factory even though that module
   * type carries a MainFragment-style name.
   */
  private static final class SearchFragmentSubcomponentImpl implements SearchModule_ContributesMainFragment.SearchFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final SearchFragmentSubcomponentImpl searchFragmentSubcomponentImpl = this;

    private SearchFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        SearchFragment arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(SearchFragment searchFragment) {
      injectSearchFragment(searchFragment);
    }

    private SearchFragment injectSearchFragment(SearchFragment instance) {
      // Here the factory is set before the stream, the reverse of MainFragment; with cached
      // providers the result is the same either way.
      SearchFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactoryProvider.get());
      SearchFragment_MembersInjector.injectEventsStream(instance, applicationComponentImpl.provideItemEventStreamProvider.get());
      return instance;
    }
  }

  /**
   * Injects a RecoveryFragment with the view-model factory and the recovery screen events stream.
   */
  private static final class RecoveryFragmentSubcomponentImpl implements RecoveryModule_ContributesRecoveryFragment.RecoveryFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final RecoveryFragmentSubcomponentImpl recoveryFragmentSubcomponentImpl = this;

    private RecoveryFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        RecoveryFragment arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(RecoveryFragment recoveryFragment) {
      injectRecoveryFragment(recoveryFragment);
    }

    private RecoveryFragment injectRecoveryFragment(RecoveryFragment instance) {
      // The view-model factory is set through LoginFragment's members injector, which accepts this
      // RecoveryFragment instance.
      LoginFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactoryProvider.get());
      // The recovery stream comes from a DoubleCheck provider, so this fragment and EpgFragment
      // share one RecoveryScreenEventsStreamImpl.
      RecoveryFragment_MembersInjector.injectRecoveryScreenEventsStream(instance, applicationComponentImpl.recoveryScreenEventsStreamImplProvider.get());
      return instance;
    }
  }

  /**
   * Injects the messaging service; services are routed through the same class-keyed map as
   * fragments, so the service must be listed there to be injectable.
   */
  private static final class VoliaTvMessagingServiceSubcomponentImpl implements ServicesModule_ContributeFirebaseMessagingService.VoliaTvMessagingServiceSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final VoliaTvMessagingServiceSubcomponentImpl voliaTvMessagingServiceSubcomponentImpl = this;

    private VoliaTvMessagingServiceSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, VoliaTvMessagingService arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(VoliaTvMessagingService voliaTvMessagingService) {
      injectVoliaTvMessagingService(voliaTvMessagingService);
    }

    private VoliaTvMessagingService injectVoliaTvMessagingService(
        VoliaTvMessagingService instance) {
      // The service receives the same item events stream as the video screens, which lets anything
      // it publishes there reach those screens.
      VoliaTvMessagingService_MembersInjector.injectEventStream(instance, applicationComponentImpl.provideItemEventStreamProvider.get());
      return instance;
    }
  }

  /**
   * Injects a LoginFragment; its view models, such as LoginViewModel, are obtained later through
   * the shared factory, which draws from the class-keyed map of view-model providers.
   */
  private static final class LoginFragmentSubcomponentImpl implements LoginModule_ContributesLoginFragment.LoginFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final LoginFragmentSubcomponentImpl loginFragmentSubcomponentImpl = this;

    private LoginFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        LoginFragment arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(LoginFragment loginFragment) {
      injectLoginFragment(loginFragment);
    }

    private LoginFragment injectLoginFragment(LoginFragment instance) {
      LoginFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Injects a ProfileFragment with the view-model factory and the settings-changed events stream.
   */
  private static final class ProfileFragmentSubcomponentImpl implements ProfileModule_ContributesProfileFragment.ProfileFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ProfileFragmentSubcomponentImpl profileFragmentSubcomponentImpl = this;

    private ProfileFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ProfileFragment arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(ProfileFragment profileFragment) {
      injectProfileFragment(profileFragment);
    }

    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      ProfileFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactoryProvider.get());
      // The settings stream is cached, so ProfileFragment and ProfileSettingsFragment hold the
      // same SettingsChangedEventsStream object.
      ProfileFragment_MembersInjector.injectSettingsChangedEventsStream(instance, applicationComponentImpl.provideSettingsEventsStreamProvider.get());
      return instance;
    }
  }

  /**
   * Injects a SubscribesFragment with the shared view-model factory.
   */
  private static final class SubscribesFragmentSubcomponentImpl implements SubscribesModule_ContributesSubscribesFragment.SubscribesFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final SubscribesFragmentSubcomponentImpl subscribesFragmentSubcomponentImpl = this;

    private SubscribesFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        SubscribesFragment arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(SubscribesFragment subscribesFragment) {
      injectSubscribesFragment(subscribesFragment);
    }

    private SubscribesFragment injectSubscribesFragment(SubscribesFragment instance) {
      SubscribesFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Injects the PIN-entry dialog fragment with the shared view-model factory;
   * PinCodeEnterViewModel is one of the map entries built from the repository provider.
   */
  private static final class PinCodeEnterDialogFragmentSubcomponentImpl implements PinCodeEnterModule_ContributesPinCodeEnterDialogFragment.PinCodeEnterDialogFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final PinCodeEnterDialogFragmentSubcomponentImpl pinCodeEnterDialogFragmentSubcomponentImpl = this;

    private PinCodeEnterDialogFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, PinCodeEnterDialogFragment arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(PinCodeEnterDialogFragment pinCodeEnterDialogFragment) {
      injectPinCodeEnterDialogFragment(pinCodeEnterDialogFragment);
    }

    private PinCodeEnterDialogFragment injectPinCodeEnterDialogFragment(
        PinCodeEnterDialogFragment instance) {
      PinCodeEnterDialogFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Injects an EpgFragment with three shared objects: the view-model factory, the recovery events
   * stream and the item events stream.
   */
  private static final class EpgFragmentSubcomponentImpl implements EpgModule_ContributesEpgFragment.EpgFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final EpgFragmentSubcomponentImpl epgFragmentSubcomponentImpl = this;

    private EpgFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        EpgFragment arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(EpgFragment epgFragment) {
      injectEpgFragment(epgFragment);
    }

    private EpgFragment injectEpgFragment(EpgFragment instance) {
      EpgFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactoryProvider.get());
      // EpgFragment takes the same recovery stream instance as RecoveryFragment, tying the two
      // screens to one stream object.
      EpgFragment_MembersInjector.injectRecoveryScreenEventsStream(instance, applicationComponentImpl.recoveryScreenEventsStreamImplProvider.get());
      // And the same item events stream as the video screens, so this fragment links to both
      // shared streams.
      EpgFragment_MembersInjector.injectEventsStream(instance, applicationComponentImpl.provideItemEventStreamProvider.get());
      return instance;
    }
  }

  /**
   * Injects EntranceFragmentOld with the view-model factory, independent of the EntranceFragment
   * subcomponent.
   */
  private static final class EntranceFragmentOldSubcomponentImpl implements EntranceModule_ContributesEntranceFragment.EntranceFragmentOldSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final EntranceFragmentOldSubcomponentImpl entranceFragmentOldSubcomponentImpl = this;

    private EntranceFragmentOldSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        EntranceFragmentOld arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(EntranceFragmentOld entranceFragmentOld) {
      injectEntranceFragmentOld(entranceFragmentOld);
    }

    private EntranceFragmentOld injectEntranceFragmentOld(EntranceFragmentOld instance) {
      EntranceFragmentOld_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Injects VideoAssetTvSeriesFragment with the view-model factory only, not the item events
   * stream.
   */
  private static final class VideoAssetTvSeriesFragmentSubcomponentImpl implements VideoAssetTvSeriesModule_ContributesVideoAssetTvSeriesFragment.VideoAssetTvSeriesFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final VideoAssetTvSeriesFragmentSubcomponentImpl videoAssetTvSeriesFragmentSubcomponentImpl = this;

    private VideoAssetTvSeriesFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, VideoAssetTvSeriesFragment arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(VideoAssetTvSeriesFragment videoAssetTvSeriesFragment) {
      injectVideoAssetTvSeriesFragment(videoAssetTvSeriesFragment);
    }

    private VideoAssetTvSeriesFragment injectVideoAssetTvSeriesFragment(
        VideoAssetTvSeriesFragment instance) {
      VideoAssetTvSeriesFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for ProfilePromoCodeFragment; its inject has an empty body, so the fragment gets
   * no fields from this graph, though ProfilePromoCodeViewModel is still available through the
   * shared view-model map.
   */
  private static final class ProfilePromoCodeFragmentSubcomponentImpl implements PromoCodeModule_ContributesEpgFragment.ProfilePromoCodeFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ProfilePromoCodeFragmentSubcomponentImpl profilePromoCodeFragmentSubcomponentImpl = this;

    private ProfilePromoCodeFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ProfilePromoCodeFragment arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    /**
     * Calling this leaves the fragment unchanged.
     */
    @Override
    public void inject(ProfilePromoCodeFragment profilePromoCodeFragment) {
    }
  }

  /**
   * Injects ProfileParentalControlFragment with the shared view-model factory.
   */
  private static final class ProfileParentalControlFragmentSubcomponentImpl implements ProfileParentalControlModule_ContributesProfileParentalControlFragment.ProfileParentalControlFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ProfileParentalControlFragmentSubcomponentImpl profileParentalControlFragmentSubcomponentImpl = this;

    private ProfileParentalControlFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, ProfileParentalControlFragment arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(ProfileParentalControlFragment profileParentalControlFragment) {
      injectProfileParentalControlFragment(profileParentalControlFragment);
    }

    private ProfileParentalControlFragment injectProfileParentalControlFragment(
        ProfileParentalControlFragment instance) {
      ProfileParentalControlFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Injects ProfileSettingsFragment with only the settings events stream.
   */
  private static final class ProfileSettingsFragmentSubcomponentImpl implements ProfileSettingsModule_ContributesSettingsFragment.ProfileSettingsFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ProfileSettingsFragmentSubcomponentImpl profileSettingsFragmentSubcomponentImpl = this;

    private ProfileSettingsFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, ProfileSettingsFragment arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(ProfileSettingsFragment profileSettingsFragment) {
      injectProfileSettingsFragment(profileSettingsFragment);
    }

    private ProfileSettingsFragment injectProfileSettingsFragment(
        ProfileSettingsFragment instance) {
      // Same cached instance that ProfileFragment receives, so the two screens share one settings
      // stream object.
      ProfileSettingsFragment_MembersInjector.injectEventsStream(instance, applicationComponentImpl.provideSettingsEventsStreamProvider.get());
      return instance;
    }
  }

  /**
   * Injects the five-minute reminder dialog with the view-model factory.
   */
  private static final class Reminder5MinutesEpgDialogFragmentSubcomponentImpl implements Reminder5MinutesEpgModule_ContributesReminder5MinutesEpgDialogFragment.Reminder5MinutesEpgDialogFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final Reminder5MinutesEpgDialogFragmentSubcomponentImpl reminder5MinutesEpgDialogFragmentSubcomponentImpl = this;

    private Reminder5MinutesEpgDialogFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        Reminder5MinutesEpgDialogFragment arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(Reminder5MinutesEpgDialogFragment reminder5MinutesEpgDialogFragment) {
      injectReminder5MinutesEpgDialogFragment(reminder5MinutesEpgDialogFragment);
    }

    private Reminder5MinutesEpgDialogFragment injectReminder5MinutesEpgDialogFragment(
        Reminder5MinutesEpgDialogFragment instance) {
      Reminder5MinutesEpgDialogFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Injects VideoAssetFragment with the item events stream and the view-model factory.
   */
  private static final class VideoAssetFragmentSubcomponentImpl implements VideoAssetModule_ContributeVideoAssetFragment.VideoAssetFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final VideoAssetFragmentSubcomponentImpl videoAssetFragmentSubcomponentImpl = this;

    private VideoAssetFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        VideoAssetFragment arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(VideoAssetFragment videoAssetFragment) {
      injectVideoAssetFragment(videoAssetFragment);
    }

    private VideoAssetFragment injectVideoAssetFragment(VideoAssetFragment instance) {
      // This is the same stream instance passed to VideoAssetViewModel_Factory in initialize, so
      // the fragment and any VideoAssetViewModel built for it share one stream.
      VideoAssetFragment_MembersInjector.injectEventsStream(instance, applicationComponentImpl.provideItemEventStreamProvider.get());
      VideoAssetFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Injects FavoritesFragment with the view-model factory and the item events stream.
   */
  private static final class FavoritesFragmentSubcomponentImpl implements FavoritesModule_ContributesFavoritesFragment.FavoritesFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final FavoritesFragmentSubcomponentImpl favoritesFragmentSubcomponentImpl = this;

    private FavoritesFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        FavoritesFragment arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(FavoritesFragment favoritesFragment) {
      injectFavoritesFragment(favoritesFragment);
    }

    private FavoritesFragment injectFavoritesFragment(FavoritesFragment instance) {
      FavoritesFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactoryProvider.get());
      FavoritesFragment_MembersInjector.injectEventsStream(instance, applicationComponentImpl.provideItemEventStreamProvider.get());
      return instance;
    }
  }

  /**
   * Injects HistoryFragment with the view-model factory and the item events stream.
   */
  private static final class HistoryFragmentSubcomponentImpl implements HistoryModule_ContributesHistoryFragment.HistoryFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final HistoryFragmentSubcomponentImpl historyFragmentSubcomponentImpl = this;

    private HistoryFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        HistoryFragment arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(HistoryFragment historyFragment) {
      injectHistoryFragment(historyFragment);
    }

    private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
      HistoryFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactoryProvider.get());
      HistoryFragment_MembersInjector.injectEventsStream(instance, applicationComponentImpl.provideItemEventStreamProvider.get());
      return instance;
    }
  }

  /**
   * Injects the start-of-programme reminder dialog with the view-model factory.
   */
  private static final class ReminderStartEpgDialogFragmentSubcomponentImpl implements ReminderStartEpgModule_ContributesReminderStartEpgDialogFragment.ReminderStartEpgDialogFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ReminderStartEpgDialogFragmentSubcomponentImpl reminderStartEpgDialogFragmentSubcomponentImpl = this;

    private ReminderStartEpgDialogFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, ReminderStartEpgDialogFragment arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(ReminderStartEpgDialogFragment reminderStartEpgDialogFragment) {
      injectReminderStartEpgDialogFragment(reminderStartEpgDialogFragment);
    }

    private ReminderStartEpgDialogFragment injectReminderStartEpgDialogFragment(
        ReminderStartEpgDialogFragment instance) {
      ReminderStartEpgDialogFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Injects SmsFragment with the shared view-model factory.
   */
  private static final class SmsFragmentSubcomponentImpl implements SmsModule_ContributesSmsFragment.SmsFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final SmsFragmentSubcomponentImpl smsFragmentSubcomponentImpl = this;

    private SmsFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        SmsFragment arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(SmsFragment smsFragment) {
      injectSmsFragment(smsFragment);
    }

    private SmsFragment injectSmsFragment(SmsFragment instance) {
      SmsFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Injects VodOrderFragment with the shared item events stream only.
   */
  private static final class VodOrderFragmentSubcomponentImpl implements TvodModule_ContributeVodOrderFragment.VodOrderFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final VodOrderFragmentSubcomponentImpl vodOrderFragmentSubcomponentImpl = this;

    private VodOrderFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        VodOrderFragment arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(VodOrderFragment vodOrderFragment) {
      injectVodOrderFragment(vodOrderFragment);
    }

    private VodOrderFragment injectVodOrderFragment(VodOrderFragment instance) {
      // The setter here is injectVodEventsStream, but its value is the same cached item events
      // stream the other screens receive.
      VodOrderFragment_MembersInjector.injectVodEventsStream(instance, applicationComponentImpl.provideItemEventStreamProvider.get());
      return instance;
    }
  }

  /**
   * Injects RegistrationFragment by giving it a view model directly rather than the view-model
   * factory.
   */
  private static final class RegistrationFragmentSubcomponentImpl implements RegistrationModule_ContributeRegistrationFragment.RegistrationFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final RegistrationFragmentSubcomponentImpl registrationFragmentSubcomponentImpl = this;

    private RegistrationFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        RegistrationFragment arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(RegistrationFragment registrationFragment) {
      injectRegistrationFragment(registrationFragment);
    }

    private RegistrationFragment injectRegistrationFragment(RegistrationFragment instance) {
      // A new RegistrationViewModel is built with its no-argument constructor on every injection,
      // so each fragment instance gets its own view model and it never passes through the shared
      // view-model map.
      RegistrationFragment_MembersInjector.injectViewModel(instance, new RegistrationViewModel());
      return instance;
    }
  }

  /**
   * Injects EntranceFragment with the view-model factory; EntranceViewModel is built from the
   * shared repository provider.
   */
  private static final class EntranceFragmentSubcomponentImpl implements RegistrationModule_ContributeEntranceFragment.EntranceFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final EntranceFragmentSubcomponentImpl entranceFragmentSubcomponentImpl = this;

    private EntranceFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        EntranceFragment arg0) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(EntranceFragment entranceFragment) {
      injectEntranceFragment(entranceFragment);
    }

    private EntranceFragment injectEntranceFragment(EntranceFragment instance) {
      EntranceFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * The root component: holds every provider, caches the singletons and supplies the parent
   * reference that each subcomponent reads from.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * Self-reference captured by the anonymous providers in initialize, which pass it to each
     * subcomponent factory they create.
     */
    private final ApplicationComponentImpl applicationComponentImpl = this;

    /**
     * This field and the twenty-five after it, down to
     * entranceFragmentSubcomponentFactoryProvider, hold providers of subcomponent factories;
     * initialize fills them and the dispatching injector map reads them.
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

    private Provider<VideoAssetModule_ContributeVideoAssetFragment.VideoAssetFragmentSubcomponent.Factory> videoAssetFragmentSubcomponentFactoryProvider;

    private Provider<PromoCodeModule_ContributesEpgFragment.ProfilePromoCodeFragmentSubcomponent.Factory> profilePromoCodeFragmentSubcomponentFactoryProvider;

    private Provider<ProfileSettingsModule_ContributesSettingsFragment.ProfileSettingsFragmentSubcomponent.Factory> profileSettingsFragmentSubcomponentFactoryProvider;

    private Provider<VodModule_ContributesVodFragment.VodFragmentSubcomponent.Factory> vodFragmentSubcomponentFactoryProvider;

    private Provider<ServicesModule_ContributeFirebaseMessagingService.VoliaTvMessagingServiceSubcomponent.Factory> voliaTvMessagingServiceSubcomponentFactoryProvider;

    private Provider<TvodModule_ContributeVodOrderFragment.VodOrderFragmentSubcomponent.Factory> vodOrderFragmentSubcomponentFactoryProvider;

    private Provider<CarouselVerticalModule_ContributeCarouselVertical.CarousellVerticalFragmentSubcomponent.Factory> carousellVerticalFragmentSubcomponentFactoryProvider;

    private Provider<RegistrationModule_ContributeRegistrationFragment.RegistrationFragmentSubcomponent.Factory> registrationFragmentSubcomponentFactoryProvider;

    private Provider<RegistrationModule_ContributeEntranceFragment.EntranceFragmentSubcomponent.Factory> entranceFragmentSubcomponentFactoryProvider;

    /**
     * Cached per component with DoubleCheck; the movies service and DAO feed the repository
     * provider below and nothing else in this graph.
     */
    private Provider<MoviesService> provideMoviesServiceProvider;

    private Provider<MoviesDao> provideMoviesDaoProvider;

    /**
     * Cached repository shared by every view model except VideoAssetViewModel and the three built
     * without arguments.
     */
    private Provider<DataRepository> provideSiteSpecsRepositoryProvider;

    /**
     * View-model providers from here to vodViewModelProvider are not cached, so each get() builds
     * a new view model around the same shared repository.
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
     * One cached VideoAssetScreenEventsStream per component, handed to ten injection targets and
     * to VideoAssetViewModel.
     */
    private Provider<VideoAssetScreenEventsStream> provideItemEventStreamProvider;

    private Provider<VideoAssetViewModel> videoAssetViewModelProvider;

    private Provider<VodViewModel> vodViewModelProvider;

    /**
     * Provider of the class-to-provider map that the view-model factory is built from; a ViewModel
     * class missing from this map has no provider here.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    /**
     * Cached, so each target across all subcomponents that receives a view-model factory gets the
     * same instance.
     */
    private Provider<DaggerViewModelFactory> daggerViewModelFactoryProvider;

    /**
     * Cached; shared by RecoveryFragment and EpgFragment.
     */
    private Provider<RecoveryScreenEventsStreamImpl> recoveryScreenEventsStreamImplProvider;

    /**
     * Cached; shared by ProfileFragment and ProfileSettingsFragment.
     */
    private Provider<SettingsChangedEventsStream> provideSettingsEventsStreamProvider;

    /**
     * All providers are assigned in initialize here, so they are set before inject can run; none
     * is created lazily after construction.
     */
    private ApplicationComponentImpl(RepositoryModule repositoryModule, Application application) {
      initialize(repositoryModule, application);

    }

    /**
     * Builds the map from Android class to subcomponent-factory provider that the dispatching
     * injector uses to find a factory for an instance.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // Holds 26 entries, matching the expected size; Guava's ImmutableMap builder throws
      // IllegalArgumentException at build on a duplicate key, so each class may appear once, and
      // the raw Provider casts let each typed factory provider fit the wildcard value type.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(26).put(LoginFragment.class, (Provider) loginFragmentSubcomponentFactoryProvider).put(RecoveryFragment.class, (Provider) recoveryFragmentSubcomponentFactoryProvider).put(ContractFragment.class, (Provider) contractFragmentSubcomponentFactoryProvider).put(SmsFragment.class, (Provider) smsFragmentSubcomponentFactoryProvider).put(ProfileFragment.class, (Provider) profileFragmentSubcomponentFactoryProvider).put(EntranceFragmentOld.class, (Provider) entranceFragmentOldSubcomponentFactoryProvider).put(VideoAssetTvSeriesFragment.class, (Provider) videoAssetTvSeriesFragmentSubcomponentFactoryProvider).put(ProfileParentalControlFragment.class, (Provider) profileParentalControlFragmentSubcomponentFactoryProvider).put(PinCodeEnterDialogFragment.class, (Provider) pinCodeEnterDialogFragmentSubcomponentFactoryProvider).put(SubscribesFragment.class, (Provider) subscribesFragmentSubcomponentFactoryProvider).put(HistoryFragment.class, (Provider) historyFragmentSubcomponentFactoryProvider).put(FavoritesFragment.class, (Provider) favoritesFragmentSubcomponentFactoryProvider).put(ReminderStartEpgDialogFragment.class, (Provider) reminderStartEpgDialogFragmentSubcomponentFactoryProvider).put(Reminder5MinutesEpgDialogFragment.class, (Provider) reminder5MinutesEpgDialogFragmentSubcomponentFactoryProvider).put(EpgFragment.class, (Provider) epgFragmentSubcomponentFactoryProvider).put(SearchFragment.class, (Provider) searchFragmentSubcomponentFactoryProvider).put(MainFragment.class, (Provider) mainFragmentSubcomponentFactoryProvider).put(VideoAssetFragment.class, (Provider) videoAssetFragmentSubcomponentFactoryProvider).put(ProfilePromoCodeFragment.class, (Provider) profilePromoCodeFragmentSubcomponentFactoryProvider).put(ProfileSettingsFragment.class, (Provider) profileSettingsFragmentSubcomponentFactoryProvider).put(VodFragment.class, (Provider) vodFragmentSubcomponentFactoryProvider).put(VoliaTvMessagingService.class, (Provider) voliaTvMessagingServiceSubcomponentFactoryProvider).put(VodOrderFragment.class, (Provider) vodOrderFragmentSubcomponentFactoryProvider).put(CarousellVerticalFragment.class, (Provider) carousellVerticalFragmentSubcomponentFactoryProvider).put(RegistrationFragment.class, (Provider) registrationFragmentSubcomponentFactoryProvider).put(EntranceFragment.class, (Provider) entranceFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Builds a new injector and a new map on each call; the second argument is an empty
     * string-keyed map, so only the class-keyed entries above can be found.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Assignment order matters for the cached and factory-built providers: create captures the
     * provider objects passed in, so a field read before its own assignment would be captured as
     * null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final RepositoryModule repositoryModule, final Application application) {
      // Subcomponent-factory providers read applicationComponentImpl at get() time and return a
      // new factory on each call; their order relative to the rest of initialize is therefore
      // free.
      this.loginFragmentSubcomponentFactoryProvider = new Provider<LoginModule_ContributesLoginFragment.LoginFragmentSubcomponent.Factory>() {
        @Override
        public LoginModule_ContributesLoginFragment.LoginFragmentSubcomponent.Factory get() {
          return new LoginFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.recoveryFragmentSubcomponentFactoryProvider = new Provider<RecoveryModule_ContributesRecoveryFragment.RecoveryFragmentSubcomponent.Factory>() {
        @Override
        public RecoveryModule_ContributesRecoveryFragment.RecoveryFragmentSubcomponent.Factory get(
            ) {
          return new RecoveryFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.contractFragmentSubcomponentFactoryProvider = new Provider<ContractModule_ContributesContractFragment.ContractFragmentSubcomponent.Factory>() {
        @Override
        public ContractModule_ContributesContractFragment.ContractFragmentSubcomponent.Factory get(
            ) {
          return new ContractFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.smsFragmentSubcomponentFactoryProvider = new Provider<SmsModule_ContributesSmsFragment.SmsFragmentSubcomponent.Factory>() {
        @Override
        public SmsModule_ContributesSmsFragment.SmsFragmentSubcomponent.Factory get() {
          return new SmsFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.profileFragmentSubcomponentFactoryProvider = new Provider<ProfileModule_ContributesProfileFragment.ProfileFragmentSubcomponent.Factory>() {
        @Override
        public ProfileModule_ContributesProfileFragment.ProfileFragmentSubcomponent.Factory get() {
          return new ProfileFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.entranceFragmentOldSubcomponentFactoryProvider = new Provider<EntranceModule_ContributesEntranceFragment.EntranceFragmentOldSubcomponent.Factory>() {
        @Override
        public EntranceModule_ContributesEntranceFragment.EntranceFragmentOldSubcomponent.Factory get(
            ) {
          return new EntranceFragmentOldSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.videoAssetTvSeriesFragmentSubcomponentFactoryProvider = new Provider<VideoAssetTvSeriesModule_ContributesVideoAssetTvSeriesFragment.VideoAssetTvSeriesFragmentSubcomponent.Factory>() {
        @Override
        public VideoAssetTvSeriesModule_ContributesVideoAssetTvSeriesFragment.VideoAssetTvSeriesFragmentSubcomponent.Factory get(
            ) {
          return new VideoAssetTvSeriesFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.profileParentalControlFragmentSubcomponentFactoryProvider = new Provider<ProfileParentalControlModule_ContributesProfileParentalControlFragment.ProfileParentalControlFragmentSubcomponent.Factory>() {
        @Override
        public ProfileParentalControlModule_ContributesProfileParentalControlFragment.ProfileParentalControlFragmentSubcomponent.Factory get(
            ) {
          return new ProfileParentalControlFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.pinCodeEnterDialogFragmentSubcomponentFactoryProvider = new Provider<PinCodeEnterModule_ContributesPinCodeEnterDialogFragment.PinCodeEnterDialogFragmentSubcomponent.Factory>() {
        @Override
        public PinCodeEnterModule_ContributesPinCodeEnterDialogFragment.PinCodeEnterDialogFragmentSubcomponent.Factory get(
            ) {
          return new PinCodeEnterDialogFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.subscribesFragmentSubcomponentFactoryProvider = new Provider<SubscribesModule_ContributesSubscribesFragment.SubscribesFragmentSubcomponent.Factory>() {
        @Override
        public SubscribesModule_ContributesSubscribesFragment.SubscribesFragmentSubcomponent.Factory get(
            ) {
          return new SubscribesFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.historyFragmentSubcomponentFactoryProvider = new Provider<HistoryModule_ContributesHistoryFragment.HistoryFragmentSubcomponent.Factory>() {
        @Override
        public HistoryModule_ContributesHistoryFragment.HistoryFragmentSubcomponent.Factory get() {
          return new HistoryFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.favoritesFragmentSubcomponentFactoryProvider = new Provider<FavoritesModule_ContributesFavoritesFragment.FavoritesFragmentSubcomponent.Factory>() {
        @Override
        public FavoritesModule_ContributesFavoritesFragment.FavoritesFragmentSubcomponent.Factory get(
            ) {
          return new FavoritesFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.reminderStartEpgDialogFragmentSubcomponentFactoryProvider = new Provider<ReminderStartEpgModule_ContributesReminderStartEpgDialogFragment.ReminderStartEpgDialogFragmentSubcomponent.Factory>() {
        @Override
        public ReminderStartEpgModule_ContributesReminderStartEpgDialogFragment.ReminderStartEpgDialogFragmentSubcomponent.Factory get(
            ) {
          return new ReminderStartEpgDialogFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.reminder5MinutesEpgDialogFragmentSubcomponentFactoryProvider = new Provider<Reminder5MinutesEpgModule_ContributesReminder5MinutesEpgDialogFragment.Reminder5MinutesEpgDialogFragmentSubcomponent.Factory>() {
        @Override
        public Reminder5MinutesEpgModule_ContributesReminder5MinutesEpgDialogFragment.Reminder5MinutesEpgDialogFragmentSubcomponent.Factory get(
            ) {
          return new Reminder5MinutesEpgDialogFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.epgFragmentSubcomponentFactoryProvider = new Provider<EpgModule_ContributesEpgFragment.EpgFragmentSubcomponent.Factory>() {
        @Override
        public EpgModule_ContributesEpgFragment.EpgFragmentSubcomponent.Factory get() {
          return new EpgFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.searchFragmentSubcomponentFactoryProvider = new Provider<SearchModule_ContributesMainFragment.SearchFragmentSubcomponent.Factory>() {
        @Override
        public SearchModule_ContributesMainFragment.SearchFragmentSubcomponent.Factory get() {
          return new SearchFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.mainFragmentSubcomponentFactoryProvider = new Provider<MainModule_ContributesMainFragment.MainFragmentSubcomponent.Factory>() {
        @Override
        public MainModule_ContributesMainFragment.MainFragmentSubcomponent.Factory get() {
          return new MainFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.videoAssetFragmentSubcomponentFactoryProvider = new Provider<VideoAssetModule_ContributeVideoAssetFragment.VideoAssetFragmentSubcomponent.Factory>() {
        @Override
        public VideoAssetModule_ContributeVideoAssetFragment.VideoAssetFragmentSubcomponent.Factory get(
            ) {
          return new VideoAssetFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.profilePromoCodeFragmentSubcomponentFactoryProvider = new Provider<PromoCodeModule_ContributesEpgFragment.ProfilePromoCodeFragmentSubcomponent.Factory>() {
        @Override
        public PromoCodeModule_ContributesEpgFragment.ProfilePromoCodeFragmentSubcomponent.Factory get(
            ) {
          return new ProfilePromoCodeFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.profileSettingsFragmentSubcomponentFactoryProvider = new Provider<ProfileSettingsModule_ContributesSettingsFragment.ProfileSettingsFragmentSubcomponent.Factory>() {
        @Override
        public ProfileSettingsModule_ContributesSettingsFragment.ProfileSettingsFragmentSubcomponent.Factory get(
            ) {
          return new ProfileSettingsFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.vodFragmentSubcomponentFactoryProvider = new Provider<VodModule_ContributesVodFragment.VodFragmentSubcomponent.Factory>() {
        @Override
        public VodModule_ContributesVodFragment.VodFragmentSubcomponent.Factory get() {
          return new VodFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.voliaTvMessagingServiceSubcomponentFactoryProvider = new Provider<ServicesModule_ContributeFirebaseMessagingService.VoliaTvMessagingServiceSubcomponent.Factory>() {
        @Override
        public ServicesModule_ContributeFirebaseMessagingService.VoliaTvMessagingServiceSubcomponent.Factory get(
            ) {
          return new VoliaTvMessagingServiceSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.vodOrderFragmentSubcomponentFactoryProvider = new Provider<TvodModule_ContributeVodOrderFragment.VodOrderFragmentSubcomponent.Factory>() {
        @Override
        public TvodModule_ContributeVodOrderFragment.VodOrderFragmentSubcomponent.Factory get() {
          return new VodOrderFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.carousellVerticalFragmentSubcomponentFactoryProvider = new Provider<CarouselVerticalModule_ContributeCarouselVertical.CarousellVerticalFragmentSubcomponent.Factory>() {
        @Override
        public CarouselVerticalModule_ContributeCarouselVertical.CarousellVerticalFragmentSubcomponent.Factory get(
            ) {
          return new CarousellVerticalFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.registrationFragmentSubcomponentFactoryProvider = new Provider<RegistrationModule_ContributeRegistrationFragment.RegistrationFragmentSubcomponent.Factory>() {
        @Override
        public RegistrationModule_ContributeRegistrationFragment.RegistrationFragmentSubcomponent.Factory get(
            ) {
          return new RegistrationFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.entranceFragmentSubcomponentFactoryProvider = new Provider<RegistrationModule_ContributeEntranceFragment.EntranceFragmentSubcomponent.Factory>() {
        @Override
        public RegistrationModule_ContributeEntranceFragment.EntranceFragmentSubcomponent.Factory get(
            ) {
          return new EntranceFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      // DoubleCheck wraps the module's factory so that the first get() creates the service and
      // later calls return that same object.
      this.provideMoviesServiceProvider = DoubleCheck.provider(RepositoryModule_ProvideMoviesServiceFactory.create(repositoryModule));
      // Same caching for the DAO; both must be assigned before the repository provider captures
      // them on the next line.
      this.provideMoviesDaoProvider = DoubleCheck.provider(RepositoryModule_ProvideMoviesDaoFactory.create(repositoryModule));
      // Captures the two providers just assigned; if this ran before them it would capture null
      // and fail only on the first repository request.
      this.provideSiteSpecsRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideSiteSpecsRepositoryFactory.create(repositoryModule, provideMoviesServiceProvider, provideMoviesDaoProvider));
      // Not cached: two get() calls yield two LoginViewModel objects that share the one cached
      // repository.
      this.loginViewModelProvider = LoginViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.recoveryViewModelProvider = RecoveryViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.contractViewModelProvider = ContractViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.smsViewModelProvider = SmsViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.entranceViewModelProvider = EntranceViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.videoAssetTvSeriesViewModelProvider = VideoAssetTvSeriesViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.profileParentalControlViewModelProvider = ProfileParentalControlViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.pinCodeEnterViewModelProvider = PinCodeEnterViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.subscribesViewModelProvider = SubscribesViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      // HistoryViewModel comes from the history package but is built the same way, from the shared
      // repository provider.
      this.historyViewModelProvider = HistoryViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.favoritesViewModelProvider = FavoritesViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.reminderStartEpgViewModelProvider = ReminderStartEpgViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.reminder5MinutesEpgViewModelProvider = Reminder5MinutesEpgViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.epgViewModelProvider = EpgViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      this.searchViewModelProvider = SearchViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      // The last repository-based view model before the stream; everything from
      // loginViewModelProvider down to here depends on provideSiteSpecsRepositoryProvider having
      // been assigned first.
      this.mainViewModelProvider = MainViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      // Must be assigned before the next line, which passes it to VideoAssetViewModel_Factory; it
      // is cached so the view model and the screens share one stream.
      this.provideItemEventStreamProvider = DoubleCheck.provider(BookmarkItemsEventsStreamModule_ProvideItemEventStreamFactory.create());
      // Unlike its neighbours, this view model is built from the item events stream rather than
      // the repository.
      this.videoAssetViewModelProvider = VideoAssetViewModel_Factory.create(provideItemEventStreamProvider);
      // Assigned after the stream although it does not use it; it only needs the repository
      // provider, which is already set.
      this.vodViewModelProvider = VodViewModel_Factory.create(provideSiteSpecsRepositoryProvider);
      // Registers 21 view-model providers; ProfileViewModel, ProfilePromoCodeViewModel and
      // RegistrationViewModel come from argument-less create calls, and every field-based provider
      // used here must already be assigned because the builder captures the objects themselves.
      this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(21).put(LoginViewModel.class, (Provider) loginViewModelProvider).put(RecoveryViewModel.class, (Provider) recoveryViewModelProvider).put(ContractViewModel.class, (Provider) contractViewModelProvider).put(SmsViewModel.class, (Provider) smsViewModelProvider).put(ProfileViewModel.class, (Provider) ProfileViewModel_Factory.create()).put(EntranceViewModel.class, (Provider) entranceViewModelProvider).put(VideoAssetTvSeriesViewModel.class, (Provider) videoAssetTvSeriesViewModelProvider).put(ProfileParentalControlViewModel.class, (Provider) profileParentalControlViewModelProvider).put(PinCodeEnterViewModel.class, (Provider) pinCodeEnterViewModelProvider).put(SubscribesViewModel.class, (Provider) subscribesViewModelProvider).put(HistoryViewModel.class, (Provider) historyViewModelProvider).put(FavoritesViewModel.class, (Provider) favoritesViewModelProvider).put(ReminderStartEpgViewModel.class, (Provider) reminderStartEpgViewModelProvider).put(Reminder5MinutesEpgViewModel.class, (Provider) reminder5MinutesEpgViewModelProvider).put(EpgViewModel.class, (Provider) epgViewModelProvider).put(SearchViewModel.class, (Provider) searchViewModelProvider).put(MainViewModel.class, (Provider) mainViewModelProvider).put(VideoAssetViewModel.class, (Provider) videoAssetViewModelProvider).put(ProfilePromoCodeViewModel.class, (Provider) ProfilePromoCodeViewModel_Factory.create()).put(VodViewModel.class, (Provider) vodViewModelProvider).put(RegistrationViewModel.class, (Provider) RegistrationViewModel_Factory.create()).build();
      // Built after the map so it captures a non-null map provider; DoubleCheck makes it one
      // instance for the whole component.
      this.daggerViewModelFactoryProvider = DoubleCheck.provider(DaggerViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
      // Has no inputs, so its place in the order is free; it is only read when a subcomponent
      // injects.
      this.recoveryScreenEventsStreamImplProvider = DoubleCheck.provider(RecoveryScreenEventsStreamImpl_Factory.create());
      // Also input-free and cached; subcomponents read it through the field at inject time, after
      // initialize has finished.
      this.provideSettingsEventsStreamProvider = DoubleCheck.provider(ProfileSettingsEventsModule_ProvideSettingsEventsStreamFactory.create());
    }

    /**
     * Main injection point for the application; fragments and the service are reachable only after
     * this has given the application its dispatching injector.
     */
    @Override
    public void inject(PelratraApplication pelratraApplication) {
      injectPelratraApplication(pelratraApplication);
    }

    private PelratraApplication injectPelratraApplication(PelratraApplication instance) {
      // Sets the application's android injector to a newly built dispatching injector; calling
      // inject again would replace it with another new one over the same cached providers.
      DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }
}
