package com.welleza.app192862.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.welleza.app192862.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.welleza.app192862.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import com.welleza.app192862.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.welleza.app192862.Mvvm.services.AmsServices
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Loads the side menu's three lists: the store's WordPress menu, its product categories and the
 * pages it includes. Each list is published and kept as JSON under the preference the side menu
 * reads as its cache ("_menuData", "_menuCategoryData", "_menuIncludeData").
 */
class SideMenuViewModel : ViewModel() {
    val customeSideMenuResponseModel = MutableLiveData<List<CustomerSideMenuRespnse>>()
    val customerSideMenuCategoryRespnse = MutableLiveData<List<CustomerSideMenuCategoryRespnse>>()
    val customerSideMenuIncludeRespnse = MutableLiveData<List<CustomerSideMenuIncludeRespnse>>()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()
    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()

    /** The menu named by menuValue ("menu_name=primary"). */
    fun menuLoadData(menuValue: String?) {
        load(amsServices.getSideMenuData(menuValue ?: ""), customeSideMenuResponseModel, "_menuData")
    }

    /** The top-level product categories; query is appended to the request as more parameters. */
    fun sideMenuCatgeGoryData(query: String) {
        val url = NewSharedPreference.getInstance().getString(Constants.customerGetAllCategoryApi) +
            "?parent=0&per_page=100" + (if (query.isEmpty()) "" else "&$query")
        load(amsServices.getSideMenuCatData(url), customerSideMenuCategoryRespnse, "_menuCategoryData")
    }

    /** The pages of the include query ("include[]=2&include[]=3&"). */
    fun sideMenuIncludeData(query: String?) {
        load(amsServices.getSideMenuPagesData(query ?: ""), customerSideMenuIncludeRespnse, "_menuIncludeData")
    }

    private fun <T> load(call: Single<List<T>>, target: MutableLiveData<List<T>>, cacheKey: String) {
        loading.value = true
        disposable.add(
            call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<T>>() {
                    override fun onSuccess(value: List<T>) {
                        loading.value = false
                        defaultLoadError.value = false
                        target.value = value
                        NewSharedPreference.getInstance().putString(cacheKey, Gson().toJson(value))
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        defaultLoadError.value = true
                        Log.e("SideMenuViewModel", e.toString())
                    }
                })
        )
    }

    override fun onCleared() {
        disposable.clear()
    }
}
