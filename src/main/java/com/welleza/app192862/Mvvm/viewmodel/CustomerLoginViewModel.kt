/*
 * Sends customer credentials to the login endpoint through AmsServices and publishes the reply as
 * a CustomerLoginResponse. _customerRegister packs the username, password, social id, login type
 * and social access token into one request model and sets loading. It then runs the call on a new
 * thread, with callbacks on the main thread. A success posts the body as received. An HTTP error
 * has its error body parsed into the same type and posted. Observers therefore read both accepted
 * and refused logins from customerLoginResponse, then see loading cleared.
 */
package com.welleza.app192862.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welleza.app192862.Mvvm.model.request.CustomerLoginSignupRequest.CustomerLoginRegisterRequestModel
import com.welleza.app192862.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import com.welleza.app192862.Mvvm.services.AmsServices
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.io.IOException

class CustomerLoginViewModel : ViewModel() {
    val customerLoginResponse = MutableLiveData<CustomerLoginResponse>()

    /**
     * Each call adds one subscription to this container.
     */
    private val disposable = CompositeDisposable()

    private val amsServices = AmsServices()


    //progress view

    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()



    fun _customerRegister(username:String,password:String,social_id:String,login_type:String,social_access_token:String){
      _customerRegisters(username,password,social_id,login_type,social_access_token)
    }


    private fun _customerRegisters(username:String,password:String,social_id:String,login_type:String,social_access_token:String){
        val data= CustomerLoginRegisterRequestModel(username,password,social_id,login_type,social_access_token)
        // This uses setValue, so the caller must be on the main thread. Observers see loading true
        // before the request is subscribed.
        loading.value =true
        // The URL is taken from NewSharedPreference under Constants.getLoginApi each time the call
        // is made.
        disposable.addAll(amsServices.getCustomerLogin(NewSharedPreference.getInstance()
            .getString(Constants.getLoginApi),data)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<CustomerLoginResponse>(){
                override fun onSuccess(t: CustomerLoginResponse) {
                    try {
                        customerLoginResponse.value=t
                        loading.value = false
                        Log.e("UserSiginApi","hit")
                    }
                    catch (e: Exception) {
                        Log.e("UserSiginApi",e.toString())
                    }
                }

                // Only an HttpException, meaning the server answered, is parsed. Network and other
                // failures post no response, only the end of loading.
                override fun onError(e: Throwable) {
                    try {
                        Log.e("String",e.toString())
                        if (e is HttpException) {
                            // The error body may be null; the safe calls then hand null on to the
                            // parser.
                            val responseBody = e.response()?.errorBody()
                            val gson = Gson()
                            // The adapter maps the error JSON with the same fields as a success
                            // body. For example, a 401 reply whose body carries message and error
                            // is posted exactly like a successful login.
                            val adapter: TypeAdapter<CustomerLoginResponse> = gson.getAdapter(
                                CustomerLoginResponse::class.java
                            )
                            // An IOException while reading the body is only logged and leaves
                            // customerLoginResponse unchanged. Any other exception goes to the
                            // outer catch.
                            try {
                                val errorParser: CustomerLoginResponse = adapter.fromJson(
                                    responseBody?.string()
                                )
                                Log.d(
                                    "test",
                                    " code = " + errorParser.message + " message = " + errorParser.error
                                )
                                customerLoginResponse.value = errorParser
                            } catch (e1: IOException) {
                                Log.d("test", " Error in parsing")
                            }
                        }
                    }catch (e:Exception){
                        // This catches anything else thrown while handling the error, so control
                        // still reaches the loading reset below.
                        Log.e("ttttt","$e")
                    }
                    // Every failure ends loading, after a parsed refusal has been posted.
                    loading.value=false
                }

            })
        )
    }


}
