/*
 * Supplies the data-layer singletons for LifecellAppComponent: a DataRepository built from the
 * movies API service and the database DAO, plus an auth data source on its own OkHttpClient.
 */
package com.pelratra.v2.di.modules

import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.api.MoviesService
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.repository.db.MoviesDao
import com.pelratra.v2.repository.lifecell.AuthRemoteDataSource

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import okhttp3.OkHttpClient

@Module
class LcRepositoryModule {

    @Singleton
    @Provides
    fun provideSiteSpecsRepository(
            api: MoviesService,
            moviesDao: MoviesDao
    ): DataRepository = DataRepository(api, moviesDao)


    @Provides
    @Singleton
    fun provideMoviesService(): MoviesService = ApiFactory.cubicService

    @Provides
    @Singleton
    fun provideMoviesDao(): MoviesDao = DatabaseHolder.database().moviesDao()


    @Singleton
    @Provides
    fun provideOkHttp(): OkHttpClient {
        // Any OkHttpClient injected in this graph, including the one passed to
        // provideAuthRemoteDataSource, is this single client.
        return ApiFactory.lcAuthClint()
    }

    @Singleton
    @Provides
    fun provideAuthRemoteDataSource(
            ok: OkHttpClient
    ): AuthRemoteDataSource = AuthRemoteDataSource(ok)

}
