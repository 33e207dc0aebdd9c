/*
 * Keeps a single process-wide Room database that init builds with a chain of migrations and that
 * the other methods reuse. Call init before database or clearDatabase.
 */
package com.pelratra.v2.repository.db

import android.content.Context
import androidx.room.Room

object DatabaseHolder {

    /**
     * Unset until init runs; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var database: PelratraDatabase

    @JvmStatic
    fun init(context: Context) {
        // Uses the application context so the database holds no reference to an Activity.
        database = Room.databaseBuilder(
            context.applicationContext,
            PelratraDatabase::class.java,
            "pelratra-database.db"
        )
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_3_4)
                .addMigrations(MIGRATION_4_5)
                .addMigrations(MIGRATION_5_6)
                .addMigrations(MIGRATION_6_7)
                .addMigrations(MIGRATION_7_8)
                .addMigrations(MIGRATION_8_9)
                .addMigrations(MIGRATION_9_10)
                .build()
    }

    fun database() = database

    fun clearDatabase() {
        database().clearAllTables()
    }
}
