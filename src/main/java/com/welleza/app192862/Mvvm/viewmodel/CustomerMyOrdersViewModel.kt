/*
 * Loads the customer's order list through AmsServices and shares it both as LiveData and as a
 * cached JSON copy in NewSharedPreference. Both public entry points pass value_ unchanged to
 * getMyOrders, set loading, and receive the reply on the main thread. On success, the load-status
 * flag is written, the list is posted, loading is cleared, and the list is serialized with Gson
 * and stored under responseOrdersData. On failure only loading is cleared, so the earlier list and
 * cache stay as they were.
 */
package com.welleza.app192862.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welleza.app192862.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.welleza.app192862.Mvvm.services.AmsServices
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerMyOrdersViewModel : ViewModel() {

    /**
     * Each success replaces the whole list rather than appending to it, whichever entry point
     * started the request.
     */
    val myOrdersResponse = MutableLiveData<List<CustomerMyOrdersModel>>()

    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()


    //progress view

    val loading = MutableLiveData<Boolean>()
    val errorLoading = MutableLiveData<Boolean>()

    fun fetchMyOrders(value_ : String) {
        myOrders(value_)
    }

    /**
     * This runs the same request, with the same success and failure handling, as fetchMyOrders.
     */
    fun fetchMyOrdersScroll(value_ : String) {
        myOrdersScroll(value_)
    }

    private fun myOrders(value_ : String) {
        // This uses setValue, so callers must be on the main thread.
        loading.value = true
        disposable.addAll(amsServices.getMyOrders(value_)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<CustomerMyOrdersModel>>() {
                    override fun onSuccess(t: List<CustomerMyOrdersModel>) {
                        try {
                            // The status flag is written as "1" before the list is posted, so it
                            // is already set when observers of myOrdersResponse run.
                            NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "1")
                            myOrdersResponse.value = t
                            loading.value = false
                            // Gson writes the list as a JSON array. An empty reply stores "[]",
                            // which overwrites any orders cached earlier.
                            val jsonInString = Gson().toJson(t)
                            NewSharedPreference.getInstance().putString("responseOrdersData", jsonInString)
                            Log.e("MyOrdersApi", "hit")
                        } catch (e: Exception) {
                            Log.e("MyOrdersApi", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("MyOrdersApiFail", e.toString())
                    }
                }))
    }

    private fun myOrdersScroll(value_ : String) {
        loading.value = true
        disposable.addAll(amsServices.getMyOrders(value_)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<CustomerMyOrdersModel>>() {
                    override fun onSuccess(t: List<CustomerMyOrdersModel>) {
                        try {
                            // This is the same order of steps as in myOrders: the flag, then the
                            // post, then loading, then the cache.
                            NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "1")
                            myOrdersResponse.value = t
                            loading.value = false
                            val jsonInString = Gson().toJson(t)
                            NewSharedPreference.getInstance().putString("responseOrdersData", jsonInString)
                            Log.e("MyOrdersApi", "hit")
                        } catch (e: Exception) {
                            Log.e("MyOrdersApi", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("MyOrdersApiFail", e.toString())
                    }
                }))
    }

}
