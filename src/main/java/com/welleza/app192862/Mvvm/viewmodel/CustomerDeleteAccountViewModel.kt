/*
 * Requests deletion of the customer account and publishes the reply, a CustomerUserDetailsModel,
 * through deleteAccount. Unlike the other view models here, fetchDeleteUser passes its argument
 * straight to getAccountDelete rather than reading an endpoint from NewSharedPreference, so
 * whatever the caller passes is what the service receives.
 */
package com.welleza.app192862.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welleza.app192862.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.welleza.app192862.Mvvm.services.AmsServices

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver

class CustomerDeleteAccountViewModel : ViewModel() {
    val deleteAccount = MutableLiveData<CustomerUserDetailsModel>()
    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val defaultError = MutableLiveData<Boolean>()

    fun fetchDeleteUser(value_: String) {
        _fetchDeleteUser(value_)
    }

    private fun _fetchDeleteUser(value_: String) {

        loading.value = true

        disposable.addAll(
            amsServices.getAccountDelete(value_)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerUserDetailsModel>() {
                    // deleteAccount is set before loading turns false, so observers of
                    // deleteAccount run while loading still reads true.
                    override fun onSuccess(t: CustomerUserDetailsModel) {
                        try {
                            deleteAccount.value = t
                            loading.value = false
                            Log.e("UserDeleteApi", "hit")
                        } catch (e: Exception) {
                            Log.e("UserDeleteApi", e.toString())
                        }

                    }

                    // Failures are logged under the same "UserDeleteApi" tag as successes;
                    // deleteAccount keeps its previous value.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("UserDeleteApi", e.toString())
                    }

                })

        )

    }
}
