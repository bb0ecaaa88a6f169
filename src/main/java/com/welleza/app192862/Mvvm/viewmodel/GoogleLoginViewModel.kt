/*
 * Builds a Google login request from five strings, sends it through AmsServices on a new thread
 * and delivers the reply on the main thread into googleLoginResponse. The public fetchGoogleLogin
 * delegates to the private googleLogin, which raises loading before subscribing. The
 * subscription's outcome decides what happens next: success stores the reply and lowers loading,
 * and failure lowers loading only. The subscription is kept in a CompositeDisposable owned by this
 * ViewModel.
 */
package com.welleza.app192862.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welleza.app192862.Mvvm.model.request.CustomerLoginSignupRequest.CustomerGoogleLogInRequest
import com.welleza.app192862.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerGoogleLoginResponse
import com.welleza.app192862.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Exchanges a Google token for a customer login through AmsServices and publishes the reply in
 * googleLoginResponse; loading turns true as soon as a request starts.
 */
class GoogleLoginViewModel : ViewModel() {

    val googleLoginResponse = MutableLiveData<CustomerGoogleLoginResponse>()
    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    /**
     * Forwards all five values unchanged to googleLogin.
     */
    fun fetchGoogleLogin(grant_type: String, google_token: String, _clientType : String, _clientScret : String, _redirectUrl : String) {
        googleLogin(grant_type, google_token, _clientType, _clientScret, _redirectUrl)

    }


    private fun googleLogin(grant_type: String, google_token: String, _clientType : String, _clientScret : String, _redirectUrl : String) {

        // The five values go into the request in the order received, so callers must pass them in
        // the constructor's positional order.
        val request = CustomerGoogleLogInRequest(grant_type,google_token,_clientType,_clientScret,_redirectUrl)

        // Set before subscribing, so observers see true before any reply can arrive.
        loading.value = true
        // subscribeOn moves the network call off the main thread, and observeOn brings callbacks
        // back to it, which LiveData's value setter requires.
        disposable.addAll(
            amsServices.googleLogin(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerGoogleLoginResponse>() {
                    override fun onSuccess(t: CustomerGoogleLoginResponse) {
                        try {
                            // The reply is published before loading turns false, so an observer
                            // reacting to false already finds the new reply.
                            googleLoginResponse.value = t
                            loading.value = false

                            Log.e("ChangePassApi", "hit")



                        } catch (e: Exception) {
                            // If setting googleLoginResponse throws, the exception is only logged
                            // and loading stays true.
                            Log.e("ChangePassApi", e.toString())
                        }
                    }

                    // On failure only loading is reset; googleLoginResponse keeps whatever value it
                    // last held.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("ChangePassApiFail", e.toString())
                    }
                })
        )

    }


}
