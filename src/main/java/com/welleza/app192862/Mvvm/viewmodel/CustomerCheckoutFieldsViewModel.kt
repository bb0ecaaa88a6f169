/*
 * Fetches the checkout form field definitions from the endpoint stored in NewSharedPreference
 * under Constants.getCheckOutFieldApi and publishes them through checkoutFieldsResponse.
 * getCheckoutFields sets loading to true and runs one RxJava Single on a new thread, delivering
 * the result on the main thread. Nothing is cached, so each call makes a new request.
 */
package com.welleza.app192862.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welleza.app192862.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.welleza.app192862.Mvvm.services.AmsServices
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver

class CustomerCheckoutFieldsViewModel : ViewModel() {

    val checkoutFieldsResponse = MutableLiveData<CustomerCheckoutFields>()
    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    fun getCheckoutFields(value_: String) {
        getCheckoutFieldsLists(value_)
    }

    private fun getCheckoutFieldsLists(value_: String) {

        // loading is set on the calling thread, and setting a LiveData value this way requires
        // that thread to be the main thread.
        loading.value = true

        disposable.addAll(
            amsServices.getCheckoutFields(NewSharedPreference.getInstance().getString(Constants.getCheckOutFieldApi))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerCheckoutFields>() {
                    override fun onSuccess(t: CustomerCheckoutFields) {
                        try {
                            loading.value = false
                            checkoutFieldsResponse.value = t
                            Log.e("CheckoutFieldsApi", "hit")
                        } catch (e: Exception) {
                            Log.e("CheckoutFieldsApi", e.toString())
                        }

                    }

                    // On failure checkoutFieldsResponse keeps its previous value, and only loading
                    // and the log show the outcome.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("CheckoutFieldsApiFail", e.toString())
                    }

                })
        )
    }

}
