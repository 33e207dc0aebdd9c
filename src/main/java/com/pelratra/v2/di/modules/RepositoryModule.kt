/*
 * Provides the data layer for a @Singleton component: DataRepository is built from the
 * MoviesService and MoviesDao that the two other providers return.
 */
package com.pelratra.v2.di.modules

import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.api.MoviesService
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.repository.db.MoviesDao

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * The default variant's repository graph: LcRepositoryModule without LifecellApp's auth client.
 */
@Module
class RepositoryModule {

    @Singleton
    @Provides
    fun provideSiteSpecsRepository(
            api: MoviesService,
            moviesDao: MoviesDao
    ): DataRepository = DataRepository(api, moviesDao)

    @Provides
    @Singleton
    fun provideMoviesService(): MoviesService = ApiFactory.cubicService

    /**
     * DatabaseHolder.database() runs when the DAO is first requested.
     */
    @Provides
    @Singleton
    fun provideMoviesDao(): MoviesDao = DatabaseHolder.database().moviesDao()
}
