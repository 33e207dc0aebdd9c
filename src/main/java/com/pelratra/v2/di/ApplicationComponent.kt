/*
 * Declares the root Dagger graph for PelratraApplication. Dagger generates
 * DaggerApplicationComponent from this interface, whose builder takes the Application before
 * build() returns the graph. The module list merges repository bindings from RepositoryModule with
 * per-screen modules. Those modules can add entries to the ViewModel map that
 * DaggerViewModelFactory reads, and can contribute fragment injectors.
 * AndroidSupportInjectionModule gathers the contributed injectors into the maps that
 * support-library fragments are injected from. The Application passed to the builder is the only
 * binding supplied from outside, so everything else must be producible from the listed modules.
 */
package com.pelratra.v2.di

import android.app.Application

import com.pelratra.PelratraApplication
import com.pelratra.v2.di.modules.BookmarkItemsEventsStreamModule
import com.pelratra.v2.di.modules.CarouselVerticalModule
import com.pelratra.v2.di.modules.ContractModule
import com.pelratra.v2.di.modules.DaggerViewModelInjectionModule
import com.pelratra.v2.di.modules.EntranceModule
import com.pelratra.v2.di.modules.EpgModule
import com.pelratra.v2.di.modules.FavoritesModule
import com.pelratra.v2.di.modules.HistoryModule
import com.pelratra.v2.di.modules.LoginModule
import com.pelratra.v2.di.modules.MainModule
import com.pelratra.v2.di.modules.PinCodeEnterModule
import com.pelratra.v2.di.modules.ProfileModule
import com.pelratra.v2.di.modules.ProfileParentalControlModule
import com.pelratra.v2.di.modules.ProfileSettingsEventsModule
import com.pelratra.v2.di.modules.ProfileSettingsModule
import com.pelratra.v2.di.modules.PromoCodeModule
import com.pelratra.v2.di.modules.RecoveryModule
import com.pelratra.v2.di.modules.RegistrationModule
import com.pelratra.v2.di.modules.Reminder5MinutesEpgModule
import com.pelratra.v2.di.modules.ReminderStartEpgModule
import com.pelratra.v2.di.modules.RepositoryModule
import com.pelratra.v2.di.modules.SearchModule
import com.pelratra.v2.di.modules.ServicesModule
import com.pelratra.v2.di.modules.SmsModule
import com.pelratra.v2.di.modules.SubscribesModule
import com.pelratra.v2.di.modules.TvodModule
import com.pelratra.v2.di.modules.VideoAssetModule
import com.pelratra.v2.di.modules.VideoAssetTvSeriesModule
import com.pelratra.v2.di.modules.VodModule

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

@Singleton
@Component(
        modules = [
            AndroidSupportInjectionModule::class,
            RepositoryModule::class,

            //viewModels
            DaggerViewModelInjectionModule::class,
            LoginModule::class,
            RecoveryModule::class,
            ContractModule::class,
            SmsModule::class,
            ProfileModule::class,
            EntranceModule::class,
            VideoAssetTvSeriesModule::class,
            ProfileParentalControlModule::class,
            PinCodeEnterModule::class,
            SubscribesModule::class,
            HistoryModule::class,
            FavoritesModule::class,
            ReminderStartEpgModule::class,
            Reminder5MinutesEpgModule::class,
            EpgModule::class,
            SearchModule::class,
            SearchModule::class,
            MainModule::class,
            BookmarkItemsEventsStreamModule::class,
            VideoAssetModule::class,
            PromoCodeModule::class,
            ProfileSettingsEventsModule::class,
            ProfileSettingsModule::class,
            VodModule::class,
            ServicesModule::class,
            TvodModule::class,
            CarouselVerticalModule::class,
            RegistrationModule::class
        ]
)
/**
 * As an AndroidInjector for PelratraApplication it injects the application itself. Fragment injectors
 * contributed by the modules are reached through AndroidSupportInjectionModule.
 */
interface ApplicationComponent : AndroidInjector<PelratraApplication> {

    @Component.Builder
    interface Builder {

        /**
         * The instance is bound as the plain Application type, so dependencies must ask for
         * Application, not PelratraApplication.
         */
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): ApplicationComponent
    }
}
