/*
 * Loads the product category list from the endpoint stored in NewSharedPreference under
 * Constants.customerGetAllCategoryApi, publishes it through customerCategoryRespnse and stores it
 * as JSON under "productCategoryResponse". categoryLoadData sets loading to true and starts one
 * RxJava Single on a new thread; results return on the main thread, where loading is set to false
 * on success and on error. On success the preferences also receive the flag "isSucess" set to "1".
 */
package com.welleza.app192862.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welleza.app192862.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.welleza.app192862.Mvvm.services.AmsServices
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver

class CustomerCategoryViewModel : ViewModel() {
    val customerCategoryRespnse = MutableLiveData<List<CustomerCategoryResponseModel>>()
    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    fun categoryLoadData() {
        fetchCategoryMenuData()
    }

    private fun fetchCategoryMenuData() {

        loading.value = true

        // The request URL is the stored endpoint followed by the query parameter category with no
        // value attached, so no category filter value is sent.
        disposable.addAll(
            amsServices.getCustomerMenuCatData(
                NewSharedPreference.getInstance().getString(
                    Constants.customerGetAllCategoryApi)+"?category=").
                subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<CustomerCategoryResponseModel>>() {
                    override fun onSuccess(value: List<CustomerCategoryResponseModel>) {
                        try {
                            loading.value = false
                            customerCategoryRespnse.value = value
                            try {
                                val gson = Gson()
                                // The flag is written before serialization, so if toJson or the
                                // next write throws, "isSucess" already reads "1" while
                                // "productCategoryResponse" keeps its older content.
                                NewSharedPreference.getInstance().putString("isSucess", "1")
                                val data: String = gson.toJson(value)
                                NewSharedPreference.getInstance().putString("productCategoryResponse", data)
                            } catch (e: Exception) {
                                Log.e("check1", e.toString())
                            }
                        } catch (e: Exception) {
                            Log.e("check2", e.toString())
                        }

                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("check3", e.toString())
                    }

                })
        )
    }
}
