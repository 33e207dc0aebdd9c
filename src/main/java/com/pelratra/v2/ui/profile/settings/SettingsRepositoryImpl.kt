/*
 * Keeps settings as a JSON string map in one file per customer. The file sits in one of two
 * folders, chosen by the top-level externalStorageAccessible flag. Every get and put re-reads the
 * whole file, and a put then rewrites it completely, so nothing is cached between calls. The
 * Context is held weakly, and once it is collected every operation does nothing and get returns
 * null. Migration copies the internal settings folder to the external location.
 */
package com.pelratra.v2.ui.profile.settings

import android.content.Context
import android.content.ContextWrapper
import android.os.Environment
import android.util.Log

import com.pelratra.v2.utils.PreferenceUtil
import com.google.gson.Gson

import java.io.File
import java.lang.ref.WeakReference

import org.apache.commons.io.FileUtils

class SettingsRepositoryImpl(context: Context) : SettingsRepository {
    /**
     * A concrete HashMap subclass gives Gson a class to deserialize into without type tokens.
     */
    internal class SettingsHolder : HashMap<String, String?>()

    private val contextWrapper: WeakReference<Context> = WeakReference(context)

    override fun put(key: String, value: String?) {
        contextWrapper.get()?.let { context ->
            val editableSettings = getEditableSettings(context)
            editableSettings.put(key, value)
            applySettings(context, editableSettings)
        }
    }

    /**
     * A key stored with a null value returns defaultValue, the same as a missing key.
     */
    override fun get(key: String, defaultValue: String?): String? =
        contextWrapper.get()?.let { context ->
            getEditableSettings(context)[key] ?: defaultValue
        }

    override fun migrateToExternalStorage() {
        contextWrapper.get()?.let { context ->
            val oldSettings = getSettingsFile(context, false)
            // This read goes through the current flag, so when the setter has just set it to true
            // it inspects the destination file and creates it if absent.
            val oldEditableSettings = getEditableSettings(context)
            // Copy the settings folder to external storage only when nothing is stored yet
            if (oldEditableSettings.isEmpty()) {
                try {
                    // The whole folder is copied, including config files of other customer refs.
                    FileUtils.copyDirectory(
                        oldSettings.parentFile,
                        getSettingsFile(context, true).parentFile
                    )
                } catch (e: Exception) {
                    Log.e("SettingsRepositoryImpl", "migrateToExternalStorage: ", e)
                }
            }
        }
    }

    private fun getSettingsFile(context: Context, isExternalStorageAccessible: Boolean): File {
        return File(
            if (isExternalStorageAccessible) {
                // Both locations derive from the app's documents directory: this one climbs three
                // parent levels, the other climbs one.
                ContextWrapper(context).getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.parentFile?.parentFile?.parentFile
            } else {
                ContextWrapper(context).getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.parentFile
            },
            "Settings.ua.lifecell.tv"
        ).apply {
            if (!exists() || !isDirectory) mkdir()
        }.run {
            // The name depends on customerRef, so a changed customer reads and writes a different
            // file.
            File(this, "${PreferenceUtil.customerRef}_.config")
        }
    }

    private fun getEditableSettings(context: Context): SettingsHolder {
        var settingsFile = getSettingsFile(
            context,
            externalStorageAccessible
        )
        if (!settingsFile.exists()) {
            try {
                settingsFile.createNewFile()
            } catch (e: Exception) {
                // If creating the file at the flagged location throws, the internal location is
                // used instead.
                settingsFile = getSettingsFile(context, false).apply {
                    if (!exists()) createNewFile()
                }
            }
        }
        val gson = Gson()
        return try {
            gson.fromJson(settingsFile.readBytes().toString(Charsets.UTF_8), SettingsHolder::class.java)
        } catch (e: Exception) {
            // Unreadable or malformed content yields an empty map rather than an error.
            SettingsHolder()
        }
    }

    private fun applySettings(context: Context, settingsHolder: SettingsHolder) {
        var settingsFile = getSettingsFile(
            context,
            externalStorageAccessible
        )
        if (!settingsFile.exists()) {
            try {
                settingsFile.createNewFile()
            } catch (e: Exception) {
                settingsFile = getSettingsFile(context, false).apply {
                    if (!exists()) createNewFile()
                }
            }
        }
        val json = Gson().toJson(settingsHolder)
        // This replaces the full file contents, so with two overlapping put calls the later write
        // wins.
        settingsFile.writeBytes(json.toByteArray(Charsets.UTF_8))
    }

}
