/*
 * Places an order either as a signed-in customer or as a guest, sending the given order JSON to
 * one of two endpoints stored in NewSharedPreference and publishing the server's reply through
 * createOrderResponse. Both paths share the same LiveData, so an observer cannot tell from
 * createOrderResponse alone which path produced a reply. Each entry point logs the order, sets
 * loading to true and runs one RxJava Single on a new thread, handling the result on the main
 * thread; the two differ only in the endpoint key, the service method and the log tags.
 */
package com.welleza.app192862.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welleza.app192862.Mvvm.model.response.CreateOrderResponse.CustomerCreateOrderResponse
import com.welleza.app192862.Mvvm.services.AmsServices
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.google.gson.JsonObject

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver

class CustomerCreateOrderViewModel : ViewModel() {

    val createOrderResponse = MutableLiveData<CustomerCreateOrderResponse>()
    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    /**
     * The whole order JSON is written to the error log under "isGuest1" before it is sent;
     * getCreateGuestOrder does the same under "isGuest2".
     */
    fun getCreateOrder(order: JsonObject) {
        Log.e("isGuest1", order.toString())
        getCreateOrderData(order)
    }

    fun getCreateGuestOrder(order: JsonObject) {
        Log.e("isGuest2", order.toString())
        getCreateGuestOrderData(order)
    }


    private fun getCreateOrderData(order: JsonObject) {

        loading.value = true

        // Uses the endpoint stored under getCreateOrderApi and sends order as given. It runs on a
        // new thread and returns on the main thread.
        disposable.addAll(
            amsServices.getCreateOrder(NewSharedPreference.getInstance().getString(Constants.getCreateOrderApi), order)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerCreateOrderResponse>() {
                    override fun onSuccess(t: CustomerCreateOrderResponse) {
                        try {
                            loading.value = false
                            createOrderResponse.value = t
                            Log.e("CreateOrderApi", "hit")
                        } catch (e: Exception) {
                            Log.e("CreateOrderApi", e.toString())
                        }

                    }

                    // On failure createOrderResponse keeps its previous value; error tells the
                    // failure apart, as loading now ends on both paths.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        // This class only ever sets error to true, so after one failed order it
                        // still reads true during later successful ones unless something else
                        // resets it.
                        error.value = true
                        Log.e("CreateOrderApiFail", e.toString())
                    }

                })
        )
    }

    private fun getCreateGuestOrderData(order: JsonObject) {

        loading.value = true

        // Same flow as getCreateOrderData but against the endpoint stored under
        // Constants.getCreateGuestOrderApi, calling getCreateGuestOrder on the service.
        disposable.addAll(
            amsServices.getCreateGuestOrder(NewSharedPreference.getInstance().getString(Constants.getCreateGuestOrderApi), order)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerCreateOrderResponse>() {
                    override fun onSuccess(t: CustomerCreateOrderResponse) {
                        try {
                            loading.value = false
                            createOrderResponse.value = t
                            Log.e("CreateGuestOrderApi", "hit")
                        } catch (e: Exception) {
                            Log.e("CreateGuestOrderApi", e.toString())
                        }

                    }

                    // Guest failures set the same error flag as the signed-in path, so observers
                    // see one shared failure signal for both kinds of order.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        error.value = true
                        Log.e("CreateGuestOrderApiFail", e.toString())
                    }

                })
        )
    }

}
