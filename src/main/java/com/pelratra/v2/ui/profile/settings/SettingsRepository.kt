/*
 * Exposes one process-wide SettingsRepository through top-level functions. Until init has run, put
 * does nothing and the String get returns null. Setting externalStorageAccessible asks the current
 * instance to migrate.
 */
package com.pelratra.v2.ui.profile.settings

import android.content.Context

/**
 * Settings kept per customer in a file; the file moves to shared storage once that is accessible.
 */
interface SettingsRepository {
    fun put(key: String, value: String?)
    fun get(key: String, defaultValue: String?): String?
    fun migrateToExternalStorage()
}

private var defaultSettingsInstance: SettingsRepository? = null

var externalStorageAccessible: Boolean = false
    set(value) {
        field = value
        // Any assignment triggers migration, including setting false or repeating the same value.
        defaultSettingsInstance?.migrateToExternalStorage()
    }

fun init(context: Context) {
    defaultSettingsInstance = SettingsRepositoryImpl(context)
}

fun put(key: String, value: Any?) {
    // Each value is stored as its toString form, so true is kept as "true".
    defaultSettingsInstance?.put(key, value?.toString())
}

fun get(key: String, defaultValue: String?) = defaultSettingsInstance?.get(key, defaultValue)

/**
 * The default travels as text and is parsed back; toBoolean yields true only for "true" in any
 * letter case.
 */
fun get(key: String, defaultValue: Boolean): Boolean =
    defaultSettingsInstance?.get(key, "$defaultValue")?.toBoolean()!!

private const val TAG = "SettingsRepositoryImpl"
