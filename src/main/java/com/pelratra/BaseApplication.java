package com.pelratra;

import dagger.android.support.DaggerApplication;

/**
 * Base of PelratraApplication and LifecellApp. The database is opened before the app is injected,
 * since the repository modules take their DAO from it.
 */
public abstract class BaseApplication extends DaggerApplication {

    @Override
    public void onCreate() {
        initDataBase();
        super.onCreate();
    }

    protected abstract void initDataBase();
}
