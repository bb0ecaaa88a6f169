/*
 * Fetches the country list from the endpoint stored in NewSharedPreference under
 * Constants.getCountryApi, publishes it through countryResponse and stores it as JSON under
 * "responseCountryData". fetchCountryData sets loading to true and runs one RxJava Single on a new
 * thread, handling the result on the main thread. Loading is set back to false on both success and
 * failure.
 */
package com.welleza.app192862.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welleza.app192862.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.welleza.app192862.Mvvm.services.AmsServices
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver

class CustomerCountryDataViewModel : ViewModel() {

    val countryResponse = MutableLiveData<List<CustomerCountryDataResponse>>()
    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    fun fetchCountryData(value_: String) {
        countryData(value_)
    }

    private fun countryData(value_: String) {

        loading.value = true

        disposable.addAll(
            amsServices.getCountryData(NewSharedPreference.getInstance().getString(Constants.getCountryApi))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<CustomerCountryDataResponse>>() {
                    override fun onSuccess(t: List<CustomerCountryDataResponse>) {
                        try {
                            countryResponse.value = t
                            loading.value = false
                            // Serialization runs after both LiveData updates, so a Gson or write
                            // failure is logged under "CountryApi" while observers already hold
                            // the new list; the stored JSON then keeps its older content.
                            val gson = Gson()
                            val data: String = gson.toJson(t)
                            NewSharedPreference.getInstance().putString("responseCountryData", data)
                            Log.e("CountryApi", "hit")
                        } catch (e: Exception) {
                            Log.e("CountryApi", e.toString())
                        }

                    }

                    // A failure leaves both countryResponse and the stored JSON unchanged, so a
                    // screen can still fall back to an earlier cached list.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("CountryApiFail", e.toString())
                    }

                })
        )
    }

}
