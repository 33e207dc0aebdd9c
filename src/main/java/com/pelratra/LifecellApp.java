/*
 * Sets up the application process and reports its errors. onCreate builds the Dagger component
 * before the base class's onCreate so that applicationInjector can return it, then stores the
 * application context, installs an RxJava 1 error handler, starts power logging and the logging
 * timer, and initializes settings storage and Hawk before applying a first-run language choice.
 * Every error that reaches propagateException is recorded to Crashlytics and logged. A
 * ForbiddenException or a message containing "403" also clears the shared cookie and tells each
 * registered authentication listener that authentication was lost.
 */
package com.pelratra;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.pelratra.managers.AuthenticationListener;
import com.pelratra.managers.ForbiddenException;
import com.pelratra.managers.LanguageManager;
import com.pelratra.managers.social.PelratraSocialManager;
import com.pelratra.network.BaseServer;
import com.pelratra.network.LoggingService;
import com.pelratra.utils.LoggingUtils;
import com.pelratra.v2.di.DaggerLifecellAppComponent;
import com.pelratra.v2.di.LifecellAppComponent;
import com.pelratra.v2.repository.db.DatabaseHolder;
import com.pelratra.v2.ui.profile.settings.SettingsRepositoryKt;
import com.pelratra.v2.utils.ExtensionsKt;
import com.pelratra.v2.utils.PreferenceUtil;
import com.pelratra.voliatv.BuildConfig;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orhanobut.hawk.Hawk;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import io.reactivex.exceptions.UndeliverableException;

import java.util.Locale;
import java.util.WeakHashMap;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * An extended application class for LifeCell tv+ app.<br>
 */

public class LifecellApp extends BaseApplication {

    public static int LICENCE_VERSION = 3;
    /**
     * A WeakHashMap used as a weak set: the Void values are always null, registering the same
     * listener twice keeps one entry, and an entry drops out once nothing else holds its listener,
     * so no unregister call exists.
     */
    private static final WeakHashMap<AuthenticationListener, Void> sAuthenticationListeners = new WeakHashMap<>();

    private LifecellAppComponent lifecellAppComponent;
    /**
     * Assigned in onCreate from getApplicationContext, so it is null until onCreate runs.
     */
    private static Context context;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Changes the process default locale and the activity's resource configuration, then recreates
     * the activity so its views reload strings in the new language. Only the locale field of the
     * fresh Configuration is set before it is passed to updateConfiguration.
     */
    public static void restartInLocale(Locale language, Activity fromActivity) {
        Locale.setDefault(language);

        Configuration config = new Configuration();
        config.locale = language;
        Resources res = fromActivity.getResources();
        res.updateConfiguration(config, res.getDisplayMetrics());
        fromActivity.recreate();
    }

    public static void registerAuthenticationListener(AuthenticationListener listener) {
        sAuthenticationListeners.put(listener, null);
    }

    @Override
    public void onCreate() {
        // Must come before super.onCreate, because DaggerApplication's onCreate injects through
        // applicationInjector(), which returns this field.
        lifecellAppComponent = DaggerLifecellAppComponent.builder().application(this).build();
        super.onCreate();

        context = getApplicationContext();

        PelratraSocialManager.initSocialsAppContext(this.getApplicationContext());

        // Routes errors reported to the RxJava 1 plugin handler into propagateException.
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(final Throwable x) {
                propagateException(x);
            }
        });
        LoggingUtils.logPower(getApplicationContext());
        LoggingService.RunLoggingTimer(getApplicationContext());

        MultiDex.install(this);
        SettingsRepositoryKt.init(this);
        Hawk.init(this)
                .build();

        setUkrainianLanguageByDefaultForTvPlusOnly();
    }

    /**
     * Sets Ukrainian ("uk") only on a first open that is not an update, and only in builds where
     * BuildConfig.isLifecellTvPlus is true. For example, first open true with no update sets "uk",
     * while first open true after an update leaves the language unchanged.
     */
    private void setUkrainianLanguageByDefaultForTvPlusOnly() {
        PreferenceUtil preferenceUtil = PreferenceUtil.INSTANCE;
        boolean isInstallFromUpdate = ExtensionsKt.isInstallFromUpdate(this);

        //Means app installed - we set ukrainian Language as default.
        boolean ukrainianLanguageShouldBeSet = preferenceUtil.isAppOpenFirstTime() && !isInstallFromUpdate;

        if (ukrainianLanguageShouldBeSet && BuildConfig.isLifecellTvPlus) {
            LanguageManager.getInstance(getApplicationContext())
                    .setLocale("uk");
        }
        // Cleared whatever the outcome above, so the language check can only take effect on the
        // first launch.
        preferenceUtil.setAppOpenFirstTime(false);
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return lifecellAppComponent;
    }

    public LifecellAppComponent getLifecellAppComponent() {
        return lifecellAppComponent;
    }

    @Override
    protected void initDataBase() {
        // Overrides the base class hook to initialize DatabaseHolder with this application.
        DatabaseHolder.init(this);
    }

    private static void notifyListeners() {
        // The cookie is emptied before any listener runs, so listeners already see the session as
        // cleared.
        BaseServer.COOKIE = "";
        for (AuthenticationListener listener : sAuthenticationListeners.keySet()) {
            // A null key is possible if null was registered, so it is skipped.
            if (listener != null) {
                listener.onLostAuthentication();
            }
        }
    }

    public static void propagateException(Throwable throwable) {
        try {
            // Either the exception type or the message text triggers it; for example, a message of
            // "HTTP 403 Forbidden" notifies listeners. TextUtils.isEmpty is true for a null
            // message, so the contains check is skipped.
            if (throwable instanceof ForbiddenException || (!TextUtils.isEmpty(throwable.getMessage()) && throwable.getMessage().contains("403"))) {
                notifyListeners();
            }
            if (throwable instanceof UndeliverableException) {
                // Unwraps RxJava 2's UndeliverableException so the underlying cause is what gets
                // recorded and logged.
                throwable = throwable.getCause();
            }
            FirebaseCrashlytics.getInstance().recordException(throwable);
            Log.e("PELRATRA_ERROR", throwable.getMessage(), throwable);
            throwable.printStackTrace();

        } catch (Exception e) {
            // Anything thrown while reporting, including from a listener, is recorded here rather
            // than escaping from the error handler.
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

}
