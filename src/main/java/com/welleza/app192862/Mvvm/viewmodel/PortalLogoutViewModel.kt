/*
 * Sends a portal logout request, given as a ready-made Gson JsonObject, through
 * AmsServices.portalLogout. The call runs on a new thread and the reply is published in
 * logoutResponse on the main thread. getPortalLogout delegates to getLogout, which raises loading
 * before subscribing. The JsonObject is passed on unchanged, so the caller decides every field it
 * contains.
 */
package com.welleza.app192862.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.PortalLogoutResponse
import com.welleza.app192862.Mvvm.services.AmsServices
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class PortalLogoutViewModel : ViewModel() {


    val logoutResponse = MutableLiveData<PortalLogoutResponse>()
    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    fun getPortalLogout(logoutRequest: JsonObject) {
        getLogout(logoutRequest)
    }

    private fun getLogout(logoutRequest: JsonObject) {

        // Raised before the call starts, so observers see loading as soon as getPortalLogout is
        // called.
        loading.value = true
        disposable.addAll(
            amsServices.portalLogout(logoutRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<PortalLogoutResponse>() {
                    override fun onSuccess(t: PortalLogoutResponse) {
                        try {
                            loading.value = true
                            // The reply is stored as received, and reading its contents is left to
                            // observers.
                            logoutResponse.value = t
                            Log.e("PortalLogoutApi", "hit")
                        } catch (e: Exception) {
                            Log.e("PortalLogoutApi", e.toString())
                        }
                    }

                    // On failure only loading is lowered. logoutResponse keeps its previous value,
                    // so observers get no new reply.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("PortalLogoutApiFail", e.toString())
                    }
                })
        )

    }


}
