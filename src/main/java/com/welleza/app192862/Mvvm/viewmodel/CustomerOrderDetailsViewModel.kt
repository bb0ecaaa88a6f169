/*
 * Fetches one order's details through AmsServices and exposes them as CustomerMyOrdersModel
 * LiveData. getOrderDetail passes the caller's JsonObject to the private method. That method sets
 * loading and subscribes on a new thread, with results handed back on the main thread. A success
 * clears loading and then posts the order. A failure only clears loading, so orderDetails keeps
 * whatever value it held before.
 */
package com.welleza.app192862.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welleza.app192862.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.welleza.app192862.Mvvm.services.AmsServices
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerOrderDetailsViewModel : ViewModel() {
    val orderDetails = MutableLiveData<CustomerMyOrdersModel>()


    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()


    //progress view

    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    fun getOrderDetail(request: JsonObject) {
        getOrderDetails(request)
    }
    /**
     * request is sent unchanged as the request body. The URL comes from NewSharedPreference under
     * Constants.getOrderDetailsApi, so it must be stored before this call.
     */
    private fun getOrderDetails(request: JsonObject) {
        // This uses setValue, so it must be called from the main thread.
        loading.value = true
        disposable.addAll(amsServices.orderDetails(NewSharedPreference.getInstance().getString(Constants.getOrderDetailsApi), request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerMyOrdersModel>() {
                    override fun onSuccess(t: CustomerMyOrdersModel) {
                        try {
                            // loading turns false before the order is posted, so observers of
                            // loading are notified ahead of observers of orderDetails.
                            loading.value = false
                            orderDetails.value = t
                            Log.e("OrderDetailsApi", "hit")
                        } catch (e: Exception) {
                            Log.e("OrderDetailsApi", e.toString())
                        }
                    }

                    // A failure is only logged and ends loading; nothing is posted to
                    // orderDetails.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("OrderDetailsApiFail", e.toString())
                    }
                })
        )
    }
}
