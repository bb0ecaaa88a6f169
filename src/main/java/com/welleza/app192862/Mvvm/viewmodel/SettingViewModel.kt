/*
 * Requests wacApp.baseUrl + "settings" on a new thread and delivers the result on the main thread,
 * where it sets loading and settingResponse. No error flag is published: a failure only logs and
 * turns loading off, so observers can't tell a failed load from one still running except by
 * loading.
 */
package com.welleza.app192862.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welleza.app192862.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.welleza.app192862.Mvvm.services.AmsServices
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.wacApp
import com.google.gson.Gson

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver

/**
 * Fetches the store settings, publishes them, and keeps them as JSON under "responseSettingData".
 */
class SettingViewModel : ViewModel() {

    val settingResponse = MutableLiveData<List<SettingResponse>>()
    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()

    fun fetchSettingData() {
        // Set with setValue before subscribing, so fetchSettingData must be called on the main
        // thread.
        loading.value = true
        // addAll with a single disposable works the same as add.
        disposable.addAll(
            amsServices.getSettingData(wacApp.baseUrl + "settings")
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<SettingResponse>>() {
                    override fun onSuccess(t: List<SettingResponse>) {
                        // Stored before publishing, so an observer that reads
                        // "responseSettingData" when settingResponse changes finds the new JSON.
                        NewSharedPreference.getInstance().putString("responseSettingData", Gson().toJson(t))
                        settingResponse.value = t
                        loading.value = false
                    }

                    override fun onError(e: Throwable) {
                        // settingResponse is left unchanged, so observers see only loading turn
                        // false.
                        loading.value = false
                        Log.e("SettingApiFail", e.toString())
                    }
                })
        )
    }
}
