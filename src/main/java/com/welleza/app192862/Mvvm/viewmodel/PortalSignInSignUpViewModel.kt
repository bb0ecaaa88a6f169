/*
 * Sends portal sign-in, sign-up, social sign-up and password-reset requests through AmsServices
 * and publishes the answers as LiveData. Each public method forwards to a private fetch method.
 * That method builds a request model, sets loading to true, runs the RxJava Single on a new thread
 * and handles the callbacks on the main thread. Sign-in and every sign-up variant write to the
 * shared storeDataModel, the non-"1" sign-in writes checkstoreDataModel, and password reset writes
 * forgetPasswordDataModel. Because loading is set synchronously, the public methods must be called
 * on the main thread.
 */
package com.welleza.app192862.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welleza.app192862.Mvvm.model.request.PortalModel.RequestPortalFaceBookSignUpModel
import com.welleza.app192862.Mvvm.model.request.PortalModel.RequestPortalForgetPasswordModel
import com.welleza.app192862.Mvvm.model.request.PortalModel.RequestPortalGoogleSignUpModel
import com.welleza.app192862.Mvvm.model.request.PortalModel.RequestSignInModel
import com.welleza.app192862.Mvvm.model.request.PortalModel.RequestSignUpModel
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.CheckSignUpResponse
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.SignUpResponse
import com.welleza.app192862.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class PortalSignInSignUpViewModel : ViewModel(){

    /**
     * Receives the SignUpResponse from plain sign-in, Google sign-in, email sign-up, Facebook
     * sign-up and Google sign-up alike, so an observer knows which request answered only from
     * which method it last called.
     */
    val storeDataModel = MutableLiveData<SignUpResponse>()
    /**
     * Filled only by checkFetchSignInData, that is, by signInData with any type other than "1".
     */
    val checkstoreDataModel = MutableLiveData<CheckSignUpResponse>()

    val forgetPasswordDataModel = MutableLiveData<PortalForgetPasswordResponse>()
    /**
     * Every request subscription made by this ViewModel is added here through addAll.
     */
    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()

    /**
     * Each fetch sets this to true before subscribing and again in onSuccess; within this class
     * only an onError callback sets it to false.
     */
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()


    /**
     * Chooses the endpoint by exact string match: type "1" calls portalSignIn and fills
     * storeDataModel, while any other value, e.g. "2" or " 1", calls checkportalSignIn and fills
     * checkstoreDataModel.
     */
    fun signInData( _email: String, _password: String, _user_ip: String,type:String){
        if(type.equals("1")){
            fetchSignInData(_email,_password,_user_ip)
        }else{
            checkFetchSignInData(_email,_password,_user_ip)
        }

    }

    /**
     * Bypasses the type switch and always takes the portalSignIn route, so the answer lands in
     * storeDataModel; the password argument is sent exactly as given.
     */
    fun signInGoogle(_email: String, _password: String, _user_ip: String){

        fetchSignInData(_email,_password,_user_ip)

    }

    fun signUp(name:String,
                    email:String,
                    owner:String,
                    password:String,
                    user_ip:String,
                    user_country:String){
        fetchSignupData(name,email,owner,password,user_ip,user_country)
    }

    /**
     * Arguments are passed on by position; in fetchFacebookSignupData, fb_access_token becomes
     * fbAccessToken and user_ip becomes ip.
     */
    fun faceBookSignUp(
        email: String,
        image: String,
        name: String,
        id: String,
        fb_access_token: String,
        user_ip: String,
        user_country: String
    ){
        fetchFacebookSignupData(email,image,name,id,fb_access_token,user_ip,user_country)
    }

    /**
     * All seven arguments are Strings passed on by position, so swapping two of them at a call
     * site still compiles but sends the values in the wrong fields.
     */
    fun googleignUp(
        name: String,
        imageUrl: String,
        user_ip: String,
        email: String,
        googleId: String,
        access_token: String,
        id: String
    ){
        fetchGoogleSignupData(name,imageUrl,user_ip,email,googleId,access_token,id)
    }
    fun forgetPassword(_email: String){
        fetchForgetPasswordData(_email)
    }



private fun fetchGoogleSignupData(
    name: String,
    imageUrl: String,
    user_ip: String,
    email: String,
    googleId: String,
    access_token: String,
    id: String
) {
    // The model is built positionally in the same order the parameters arrive.
    var model = RequestPortalGoogleSignUpModel(name,imageUrl,user_ip,email,googleId,access_token,id)
    // Set on the caller's thread before subscribing; LiveData.setValue is main-thread only, so
    // this method must run on the main thread.
    loading.value = true
    disposable.addAll(
        amsServices.portalGoogleSignUp(model)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<SignUpResponse>() {
                override fun onSuccess(value: SignUpResponse) {
                    // setValue notifies active observers synchronously, so an exception thrown
                    // inside an observer is caught here and only logged.
                    try {
                        storeDataModel.value = value
                        loading.value = true
                        Log.e("check", storeDataModel.toString())
                    } catch (e: Exception) {
                        Log.e("check", e.toString())
                    }
                }

                // Failures are only logged and no result LiveData changes, so observers see a
                // failure only as loading turning false.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("checks", e.toString())
                }
            })
    )
}




private fun fetchFacebookSignupData(
    email: String,
    image: String,
    name: String,
    id: String,
    fbAccessToken: String,
    ip: String,
    user_country: String
) {
    var model = RequestPortalFaceBookSignUpModel(email,image,name,id,fbAccessToken,ip,user_country)
    loading.value = true
    disposable.addAll(
        amsServices.portalFaceBookSignUp(model)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<SignUpResponse>() {
                override fun onSuccess(value: SignUpResponse) {
                    try {
                        storeDataModel.value = value

                        loading.value = true
                        Log.e("check", storeDataModel.toString())
                    } catch (e: Exception) {
                        Log.e("check", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("checks", e.toString())
                }
            })
    )
}

    /**
     * Reached from signInData with type "1" and from signInGoogle.
     */
    private fun fetchSignInData(_email: String, _password: String, _user_ip: String) {
        var model = RequestSignInModel(_email,_password,_user_ip)
        loading.value = true
        disposable.addAll(
            amsServices.portalSignIn(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<SignUpResponse>() {
                    override fun onSuccess(value: SignUpResponse) {
                        try {
                            storeDataModel.value = value
                            loading.value = true
                            Log.e("PortalSignApi", "hit")
                        } catch (e: Exception) {
                            Log.e("PortalSignApi", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("PortalSignApiFail", e.toString())
                    }
                })
        )
    }

    /**
     * Sends the same request model as fetchSignInData, but to checkportalSignIn with a
     * CheckSignUpResponse result, which is published to checkstoreDataModel.
     */
    private fun checkFetchSignInData(_email: String, _password: String, _user_ip: String) {
        var model = RequestSignInModel(_email,_password,_user_ip)
        loading.value = true
        disposable.addAll(
            amsServices.checkportalSignIn(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CheckSignUpResponse>() {
                    override fun onSuccess(value: CheckSignUpResponse) {
                        try {
                            checkstoreDataModel.value = value
                            loading.value = true
                            Log.e("PortalSignApi", "hit")
                        } catch (e: Exception) {
                            Log.e("PortalSignApi", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("PortalSignApiFail", e.toString())
                    }
                })
        )
    }

    /**
     * The six values go to RequestSignUpModel in this order, with user_country last.
     */
    private fun fetchSignupData(
        name: String,
        email: String,
        owner: String,
        password: String,
        user_ip: String,
        user_country: String
    ) {
        var model = RequestSignUpModel(name, email, owner, password, user_ip, user_country)
        loading.value = true
        disposable.addAll(
            amsServices.portalSignUp(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<SignUpResponse>() {
                    override fun onSuccess(value: SignUpResponse) {
                        try {
                            storeDataModel.value = value
                            loading.value = true
                            Log.e("PortalSignUpApi", "hit")
                        } catch (e: Exception) {
                            Log.e("PortalSignUpApi", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("PortalSignUpApi", e.toString())
                    }
                })
        )
    }
    /**
     * Publishes only to forgetPasswordDataModel; storeDataModel is left unchanged by this request.
     */
    private fun fetchForgetPasswordData(_email: String) {
        var model = RequestPortalForgetPasswordModel(_email)
        loading.value = true
        disposable.addAll(
            amsServices.portalForgetPassword(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<PortalForgetPasswordResponse>() {
                    override fun onSuccess(value: PortalForgetPasswordResponse) {
                        try {
                            forgetPasswordDataModel.value = value
                            loading.value = true
                            Log.e("check", storeDataModel.toString())
                        } catch (e: Exception) {
                            Log.e("check", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("checks", e.toString())
                    }
                })
        )
    }
}
