/*
 * Fetches the available payment methods through AmsServices and exposes them as a LiveData list.
 * getPaymentMethods passes its string unchanged to getPaymentOptions. That method sets loading,
 * runs the request on a new thread and handles the reply on the main thread. On success, loading
 * is cleared before the list is posted. On failure only loading is cleared, and the last posted
 * list stays.
 */
package com.welleza.app192862.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welleza.app192862.Mvvm.model.response.PaymentMethodsResponse.PaymentMethodsResponse
import com.welleza.app192862.Mvvm.services.AmsServices
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerPaymentMethodsViewModel : ViewModel() {
    /**
     * Each success replaces the whole list; an empty reply posts an empty list.
     */
    val paymentOtionsResponse = MutableLiveData<List<PaymentMethodsResponse>>()

    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()


    //progress view

    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    fun getPaymentMethods(values_ :String) {
        getPaymentOptions(values_)
    }

    private fun getPaymentOptions(value_ : String) {
        // This uses setValue, so callers must be on the main thread.
        loading.value = true
        disposable.addAll(amsServices.getPaymentMethods(value_)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<PaymentMethodsResponse>>() {
                    override fun onSuccess(t: List<PaymentMethodsResponse>) {
                        try {
                            loading.value = false
                            paymentOtionsResponse.value = t
                            Log.e("PaymentOptionApi", "hit")
                        } catch (e: Exception) {
                            Log.e("PaymentOptionApi", e.toString())
                        }
                    }

                    // No value reaches paymentOtionsResponse on failure, so observers only see
                    // loading switch to false.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("PaymentOptionApiFail", e.toString())
                    }
                })
        )
    }
}
