package com.welleza.app192862.Mvvm.utils

import android.content.Context

import com.welleza.app192862.Utils.Helper

/** Checks the screens make before they load from the store server. */
object UtilsValidation {

    /** Whether the device has a network connection (the side menu opens NoInternetActivityNew if not). */
    @JvmStatic
    fun isOnline(context: Context): Boolean = Helper.isConnected(context)
}
