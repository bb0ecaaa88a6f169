package com.welleza.app192862.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welleza.app192862.Mvvm.model.request.EditProfile.CustomerEditProfileRequest
import com.welleza.app192862.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.welleza.app192862.Mvvm.services.AmsServices
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The signed-in customer's account at the store: loads and saves their details (pref
 * getUserDetailsApi + "/" + id) and signs them out (pref getUserLogoutApi + "?user_id=" + id).
 */
class CustomerUserDetailsViewModel : ViewModel() {
    /** The customer's details, as loaded or as saved. */
    val userDetails = MutableLiveData<CustomerUserDetailsModel>()
    /** true while a load or save runs; false when it ended (a failure posts no details). */
    val loading = MutableLiveData<Boolean>()
    /** Set once the sign-out call ended, whatever the server said. */
    val loggedOut = MutableLiveData<Boolean>()

    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()

    private fun customerUrl(id: String) =
        NewSharedPreference.getInstance().getString(Constants.getUserDetailsApi) + "/" + id

    fun fetchUserDetails(id: String) = publish(amsServices.getUserDetails(customerUrl(id)))

    fun saveProfile(id: String, request: CustomerEditProfileRequest) =
        publish(amsServices.sendProfileData(customerUrl(id), request))

    fun logout(id: String) {
        val url = NewSharedPreference.getInstance().getString(Constants.getUserLogoutApi) + "?user_id=" + id
        disposable.add(amsServices.getUserLogout(url)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loggedOut.value = true }, {
                Log.e("LogoutApiFail", it.toString())
                loggedOut.value = true
            }))
    }

    private fun publish(call: Single<CustomerUserDetailsModel>) {
        loading.value = true
        disposable.add(call
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                userDetails.value = it
                loading.value = false
            }, {
                Log.e("UserDetailsApiFail", it.toString())
                loading.value = false
            }))
    }

    override fun onCleared() {
        disposable.clear()
    }
}
