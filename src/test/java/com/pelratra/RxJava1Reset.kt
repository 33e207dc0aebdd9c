package com.pelratra

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import rx.plugins.RxJavaPlugins

/**
 * Robolectric creates the app's Application again for every test in one JVM, while on a device it is
 * created once per process; its onCreate registers an RxJava 1 error handler, which RxJava 1 accepts once.
 * The registration of the previous test is dropped before the next Application is created.
 */
class RxJava1Reset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        RxJavaPlugins.getInstance().reset()
    }
}
