/*
 * Loads the blog category list from the endpoint stored in NewSharedPreference under
 * Constants.getAllBlogCategoryApi, publishes it through customerCategoryRespnse and keeps a JSON
 * copy in the same preferences under "blogCategoryResponse". categoryLoadData sets loading to true
 * and starts one RxJava Single on a new thread; its result comes back on the main thread, where
 * loading is set to false whether the request succeeds or fails. Each call adds another
 * subscription to the CompositeDisposable, so repeated calls run separate requests.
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

class CustomerBlogCategoryViewModel : ViewModel() {
    /**
     * Holds the latest list; after a failed request it keeps its previous value.
     */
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

        disposable.addAll(
            amsServices.getCustomerBlogCatData(NewSharedPreference.getInstance().getString(Constants.getAllBlogCategoryApi))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<CustomerCategoryResponseModel>>() {
                    // Setting LiveData values directly is allowed here because observeOn delivers
                    // this callback on the main thread.
                    override fun onSuccess(value: List<CustomerCategoryResponseModel>) {
                        try {
                            loading.value = false
                            customerCategoryRespnse.value = value
                            try {
                                // A Gson or storage failure is logged under "check1" only after
                                // the LiveData updates above have already reached observers.
                                val gson = Gson()
                                val data: String = gson.toJson(value)
                                NewSharedPreference.getInstance().putString("blogCategoryResponse", data)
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
