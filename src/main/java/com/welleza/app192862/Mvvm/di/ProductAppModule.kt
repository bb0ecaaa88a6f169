/*
 * A Hilt module installed in the singleton component, so one ApiServiceForPagging client is built
 * and shared across the app.
 */
package com.welleza.app192862.Mvvm.di

import com.example.mvvmsamplebypraroop.di.ApiModule
import com.welleza.app192862.Mvvm.Data.Network.ApiServiceForPagging
import com.welleza.app192862.Mvvm.utils.wacApp

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Provides the paging client: suspend calls on the store server, with the AMS headers. */
@Module
@InstallIn(SingletonComponent::class)
object ProductAppModule {

    /**
     * Combines wacApp.baseUrl, ApiModule.httpClient and Gson conversion. Retrofit requires the
     * base URL to end with a slash.
     */
    @Provides
    @Singleton
    fun providesApiService(): ApiServiceForPagging = Retrofit.Builder()
        .baseUrl(wacApp.baseUrl)
        .client(ApiModule.httpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiServiceForPagging::class.java)
}
