/*
 * Sends a password change to the endpoint stored in NewSharedPreference under
 * Constants.getUserChangePasswordApi and publishes the server's reply through passwordResponse.
 * fetchChngPassResponse wraps the three strings in a CustomerChangePasswordRequest, sets loading
 * to true and runs one RxJava Single on a new thread, with the reply handled on the main thread.
 * Whether the change was accepted is read by observers from the response object, not decided in
 * this class.
 */
package com.welleza.app192862.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welleza.app192862.Mvvm.model.request.CustomerChangePasswordRequest.CustomerChangePasswordRequest
import com.welleza.app192862.Mvvm.model.response.CustomerChangePasswordResponse.CustomerChangePasswordResponse
import com.welleza.app192862.Mvvm.services.AmsServices
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver

class CustomerChangePasswordViewModel : ViewModel() {

    val passwordResponse = MutableLiveData<CustomerChangePasswordResponse>()
    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    fun fetchChngPassResponse(old_pass: String, new_pass: String, cnfrm_pass: String) {
        changePass(old_pass, new_pass, cnfrm_pass)
    }

    private fun changePass(old_pass: String, new_pass: String, cnfrm_pass: String) {

        // Values go into the request in the order old, new, confirm; this class does not compare
        // the new and confirm passwords.
        val request = CustomerChangePasswordRequest(old_pass, new_pass, cnfrm_pass)

        loading.value = true

        disposable.addAll(
            amsServices.changePassword(NewSharedPreference.getInstance().getString(Constants.getUserChangePasswordApi), request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerChangePasswordResponse>() {
                    override fun onSuccess(t: CustomerChangePasswordResponse) {
                        try {
                            // passwordResponse is set before loading turns false, so its observers
                            // run while loading still reads true.
                            passwordResponse.value = t
                            loading.value = false
                            Log.e("ChangePassApi", "hit")
                        } catch (e: Exception) {
                            Log.e("ChangePassApi", e.toString())
                        }

                    }

                    // On failure only loading is cleared; passwordResponse keeps its previous
                    // value.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("ChangePassApiFail", e.toString())
                    }

                })
        )
    }

}
