package com.pelratra.managers.social;

import android.content.Context;

/**
 * Holds the application context that the sharing code starts its activities from.
 */
public class PelratraSocialManager {

    private static Context appContext;

    public static void initSocialsAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    static Context getAppContext() {
        return appContext;
    }
}
