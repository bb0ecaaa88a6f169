/*
 * Requests wacApp.baseUrl + "dashboard" on a new thread and handles the result on the main thread,
 * where it sets loading, defaultLoadError and the section list. The subscription is held in one
 * CompositeDisposable, which onCleared clears. fetchDashBoardData sets LiveData with setValue, so
 * it has to be called on the main thread.
 */
package com.welleza.app192862.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welleza.app192862.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.welleza.app192862.Mvvm.services.AmsServices
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.wacApp
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Fetches the home dashboard's sections and publishes them. The JSON is kept under
 * "responseDashBoardData" before the list is published, since the home screen draws from that
 * preference.
 */
class DashboardViewModel : ViewModel() {

    /**
     * Set only on success, so a failed load leaves the previous list in place.
     */
    val dashboardResponseModel = MutableLiveData<List<DashboardResponseModel>>()
    val loading = MutableLiveData<Boolean>()
    /**
     * false after a success and true after a failure; it stays unset until the first load ends.
     */
    val defaultLoadError = MutableLiveData<Boolean>()
    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()

    fun fetchDashBoardData() {
        // setValue on the caller's thread, which throws unless this is the main thread.
        loading.value = true
        disposable.add(
            amsServices.getDashboardData(wacApp.baseUrl + "dashboard")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<DashboardResponseModel>>() {
                    override fun onSuccess(t: List<DashboardResponseModel>) {
                        NewSharedPreference.getInstance().putString("responseDashBoardData", Gson().toJson(t))
                        // The error flag settles before loading turns false and before the list
                        // arrives, so an observer reacting to either sees the current flag.
                        defaultLoadError.value = false
                        loading.value = false
                        dashboardResponseModel.value = t
                    }

                    override fun onError(e: Throwable) {
                        // A failure only logs and raises the flag; the stored preference and the
                        // published list keep their earlier values.
                        Log.e("DashboardApiFail", e.toString())
                        defaultLoadError.value = true
                        loading.value = false
                    }
                })
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing disposes a request still in flight, so no callback writes to LiveData after the
        // view model is gone.
        disposable.clear()
    }
}
