/*
 * Declares the alternative root Dagger graph for LifecellApp, built the same way as
 * ApplicationComponent. The builder receives the Application, and build() returns a graph that
 * injects the app and its contributed fragments. It swaps RepositoryModule for LcRepositoryModule,
 * so the repository, DAO, movies service, OkHttpClient and auth data source come from that module.
 * It adds WebViewFragmentModule and leaves out TvodModule and RegistrationModule. Besides the
 * AndroidInjector contract, it exposes a members-injection method for AuthViewModel.
 */
package com.pelratra.v2.di

import android.app.Application

import com.pelratra.LifecellApp
import com.pelratra.v2.di.modules.BookmarkItemsEventsStreamModule
import com.pelratra.v2.di.modules.CarouselVerticalModule
import com.pelratra.v2.di.modules.ContractModule
import com.pelratra.v2.di.modules.DaggerViewModelInjectionModule
import com.pelratra.v2.di.modules.EntranceModule
import com.pelratra.v2.di.modules.EpgModule
import com.pelratra.v2.di.modules.FavoritesModule
import com.pelratra.v2.di.modules.HistoryModule
import com.pelratra.v2.di.modules.LcRepositoryModule
import com.pelratra.v2.di.modules.LoginModule
import com.pelratra.v2.di.modules.MainModule
import com.pelratra.v2.di.modules.PinCodeEnterModule
import com.pelratra.v2.di.modules.ProfileModule
import com.pelratra.v2.di.modules.ProfileParentalControlModule
import com.pelratra.v2.di.modules.ProfileSettingsEventsModule
import com.pelratra.v2.di.modules.ProfileSettingsModule
import com.pelratra.v2.di.modules.PromoCodeModule
import com.pelratra.v2.di.modules.RecoveryModule
import com.pelratra.v2.di.modules.Reminder5MinutesEpgModule
import com.pelratra.v2.di.modules.ReminderStartEpgModule
import com.pelratra.v2.di.modules.SearchModule
import com.pelratra.v2.di.modules.ServicesModule
import com.pelratra.v2.di.modules.SmsModule
import com.pelratra.v2.di.modules.SubscribesModule
import com.pelratra.v2.di.modules.VideoAssetModule
import com.pelratra.v2.di.modules.VideoAssetTvSeriesModule
import com.pelratra.v2.di.modules.VodModule
import com.pelratra.v2.di.modules.WebViewFragmentModule
import com.pelratra.v2.ui.entrance.AuthViewModel

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

@Singleton
@Component(
        modules = [
            AndroidSupportInjectionModule::class,
            LcRepositoryModule::class,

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
            ProfileSettingsEventsModule::class,
            ProfileSettingsModule::class,
            VideoAssetModule::class,
            PromoCodeModule::class,
            VodModule::class,
            ServicesModule::class,
            CarouselVerticalModule::class,
            WebViewFragmentModule::class
        ]
)
interface LifecellAppComponent : AndroidInjector<LifecellApp> {

    fun inject(authViewModel: AuthViewModel)

    @Component.Builder
    interface Builder {

        // This is the single externally supplied binding, typed as Application rather than
        // LifecellApp, so dependents must request Application. build() fails if it was never set.
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): LifecellAppComponent
    }
}
