/*
 * Sets up the application process much like its sibling application class. It builds the Dagger
 * component before the base class's onCreate, keeps a static application context for getAppContext
 * and for the Play services check, and initializes Hawk and the Facebook SDK. RxJava 1 errors
 * reach propagateException both through the plugin error handler and through the RxJavaHooks
 * onError hook. propagateException records each error to Crashlytics. On a ForbiddenException or a
 * "403" message, it also clears the shared cookie and notifies each weakly held authentication
 * listener.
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
import com.pelratra.managers.social.PelratraSocialManager;
import com.pelratra.network.BaseServer;
import com.pelratra.network.LoggingService;
import com.pelratra.utils.LoggingUtils;
import com.pelratra.v2.di.ApplicationComponent;
import com.pelratra.v2.di.DaggerApplicationComponent;
import com.pelratra.v2.repository.db.DatabaseHolder;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orhanobut.hawk.Hawk;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import io.reactivex.exceptions.UndeliverableException;

import java.util.Locale;
import java.util.WeakHashMap;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaHooks;
import rx.plugins.RxJavaPlugins;

/**
 * An extended application class for Pelratra apps.<br>
 */

public class PelratraApplication extends BaseApplication {

    public static int LICENCE_VERSION = 3;
    private static final String TAG = "PelratraApplication";
    /**
     * The keys act as a weak set of listeners: the Void values stay null, duplicates collapse to
     * one entry, and listeners drop out once unreferenced elsewhere.
     */
    private static final WeakHashMap<AuthenticationListener, Void> sAuthenticationListeners = new WeakHashMap<>();

    private ApplicationComponent applicationComponent;
    private static Context context;

    /**
     * Reads the static context, so it is only meaningful after onCreate. Any status other than
     * SUCCESS returns false, for example when the services are missing or need an update.
     */
    public boolean isGooglePlayServicesAvailable() {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        return status == ConnectionResult.SUCCESS;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }


    /**
     * Sets the default locale, applies it to the activity's resources through a fresh
     * Configuration whose only set field is locale, and recreates the activity to reload its
     * strings.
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

        // Built before super.onCreate, because DaggerApplication's onCreate injects through
        // applicationInjector(), which returns this field.
        applicationComponent = DaggerApplicationComponent.builder().application(this).build();
        super.onCreate();
        // This static field backs getAppContext and isGooglePlayServicesAvailable, which both see
        // null until this line runs.
        context = this.getApplicationContext();

        PelratraSocialManager.initSocialsAppContext(this.getApplicationContext());

        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(final Throwable x) {
                propagateException(x);
            }
        });

        LoggingUtils.logPower(getApplicationContext());
        LoggingService.RunLoggingTimer(getApplicationContext());

        MultiDex.install(this);
        Hawk.init(this)
                .build();

        // The SDK is initialized before app events are activated, which relies on that
        // initialization.
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);

        // Errors passed to RxJavaHooks.onError are logged by this hook and then passed to
        // propagateException.
        RxJavaHooks.setOnError(throwable -> {
            Log.e(TAG, "onCreate:setOnError ", throwable);
            propagateException(throwable);
        });
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return applicationComponent;
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    @Override
    protected void initDataBase() {
        DatabaseHolder.init(this);
    }

    private static void notifyListeners() {
        // Emptied before the listeners run, so each listener already sees no session cookie.
        BaseServer.COOKIE = "";
        for (AuthenticationListener listener : sAuthenticationListeners.keySet()) {
            if (listener != null) {
                listener.onLostAuthentication();
            }
        }
    }

    public static void propagateException(Throwable throwable) {
        try {
            // Matches by type or by message text. A null or empty message skips the text test,
            // while "HTTP 403" would match.
            if (throwable instanceof ForbiddenException || (!TextUtils.isEmpty(throwable.getMessage()) && throwable.getMessage().contains("403"))) {
                notifyListeners();
            }
            if (throwable instanceof UndeliverableException) {
                // RxJava 2 wraps errors it cannot deliver, so the cause is recorded instead of the
                // wrapper.
                throwable = throwable.getCause();
            }
            FirebaseCrashlytics.getInstance().recordException(throwable);
            Log.e("PELRATRA_ERROR", throwable.getMessage(), throwable);
            throwable.printStackTrace();

        } catch (Exception e) {
            // A failure while reporting, such as one thrown by a listener, is recorded instead of
            // being propagated.
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Returns the context stored in onCreate, or null if called earlier.
     */
    public static Context getAppContext() {
        return context;
    }

}
