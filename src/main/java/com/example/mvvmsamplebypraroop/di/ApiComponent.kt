package com.example.mvvmsamplebypraroop.di

import com.welleza.app192862.Mvvm.services.AmsServices
import com.welleza.app192862.Mvvm.services.PortalAmsServices

import dagger.Component

import javax.inject.Singleton

/**
 * The plain Dagger component AmsServices and PortalAmsServices build for themselves
 * (DaggerApiComponent.create()). Singleton, like ApiModule's bindings: one client of each kind per
 * component.
 */
@Singleton
@Component(modules = [ApiModule::class])
interface ApiComponent {
    fun inject(s: AmsServices)

    fun injects(s: PortalAmsServices)
}
