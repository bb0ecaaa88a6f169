package com.example.mvvmsamplebypraroop.di

import com.welleza.app192862.Mvvm.services.AmsApi
import com.welleza.app192862.Mvvm.services.PortalAmsApi
import com.welleza.app192862.Mvvm.services.PortalSocialApi
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.wacApp

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The three server clients. The store server (AmsApi) sits at wacApp.baseUrl, the portal at
 * base + "portal/" and the Google token endpoint at base + "oauth/". The base is read each time a
 * client is built; the HTTP client, and with it the AMS headers, is shared.
 */
@Module
@InstallIn(SingletonComponent::class)
object ApiModule {

    /** Adds the headers the AMS server expects, read from the preferences on every request. */
    private val amsHeaders = Interceptor { chain ->
        val prefs = NewSharedPreference.instance
        fun pref(key: String): String = prefs?.getString(key) ?: ""
        chain.proceed(
            chain.request().newBuilder()
                .header("Content-Type", "application/json")
                .header("Accept", "application/json")
                .header("AmsClientID", pref(Constants.AMS_CLIENT_ID))
                .header("AmsClientSecret", pref(Constants.AMS_CLIENT_SECRET))
                .header("X-App-Device-Type", "Android")
                .header("X-App-Ver", pref(Constants.VERSIONNAME))
                .header("X-App-Code-Ver", Constants.APP_CODE_VERSION)
                .build()
        )
    }

    /** The one HTTP client of the app's server calls (ProductAppModule uses it too). */
    val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().addInterceptor(amsHeaders).build()
    }

    /** The portal's client: after sign-in its calls also carry the portal session's token. */
    private val portalClient: OkHttpClient by lazy {
        httpClient.newBuilder().addInterceptor { chain ->
            val token = NewSharedPreference.instance?.getString(Constants.PORTAL_TOKEN) ?: ""
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
    }

    private fun retrofit(baseUrl: String, client: OkHttpClient = httpClient): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    @Provides
    @Singleton
    fun provideAmsApi(): AmsApi = retrofit(wacApp.baseUrl).create(AmsApi::class.java)

    @Provides
    @Singleton
    fun providePortalAmsApi(): PortalAmsApi =
        retrofit(wacApp.baseUrl + "portal/", portalClient).create(PortalAmsApi::class.java)

    @Provides
    @Singleton
    fun providePortalSocialApi(): PortalSocialApi =
        retrofit(wacApp.baseUrl + "oauth/").create(PortalSocialApi::class.java)
}
