/*
 * Sends a customer's email to a password-recovery endpoint and reports the result to the UI
 * through LiveData. _recoverPassword wraps the email in a request model and sets loading. It then
 * subscribes to AmsServices on a new thread, with callbacks delivered on the main thread. A
 * success posts the server reply and then clears loading. A failure only clears loading and posts
 * nothing, so observers of forgetResponse get no value on error.
 */
package com.welleza.app192862.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welleza.app192862.Mvvm.model.request.CustomerLoginSignupRequest.CustomerForgetPasswordRequestModel
import com.welleza.app192862.Mvvm.model.response.ForgetPasswordResponse.ForgetResonse
import com.welleza.app192862.Mvvm.services.AmsServices
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerForgetPasswordViewModel : ViewModel() {
    val forgetResponse = MutableLiveData<ForgetResonse>()
    /**
     * Each call adds its own subscription here, so calls made back to back run side by side.
     */
    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()

    //progress view

    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    fun _recoverPassword(customerEmail : String){
        _customerRecoverPassword(customerEmail)
    }

    private fun _customerRecoverPassword(customerEmail :String){
        val data = CustomerForgetPasswordRequestModel(customerEmail)
        // This uses setValue, so _recoverPassword must be called on the main thread.
        loading.value = true
        // The endpoint URL is read from NewSharedPreference under
        // Constants.customerForgetPasswordApi at call time, so it must already be stored.
        disposable.addAll(amsServices.getCustomerForgetPassword(NewSharedPreference.getInstance().getString(Constants.customerForgetPasswordApi),data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object: DisposableSingleObserver<ForgetResonse>(){
                    override fun onSuccess(t: ForgetResonse) {
                       try {
                           // The reply is posted before loading is cleared, so observers of
                           // forgetResponse are notified while loading is still true.
                           forgetResponse.value = t
                           loading.value = false
                           Log.e("ForgotApi",forgetResponse.toString())

                       }
                       catch (e : Exception){
                           Log.e("ForgotApiError",e.toString())
                       }
                    }

                    override fun onError(e: Throwable) {
                        Log.e("ForgotApiFail",e.toString())
                         Log.e("String",e.toString())
                        loading.value=false

                    }

                })
        )
    }
}
