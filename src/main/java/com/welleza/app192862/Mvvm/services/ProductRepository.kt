/*
 * Fetches products for one fixed query and publishes them through LiveData. getProduct reads the
 * products endpoint, client credentials and app version from NewSharedPreference and appends the
 * query. It then calls ProductListService with those values as headers and posts a non-null body
 * to pLive.
 */
package com.welleza.app192862.Mvvm.services

import androidx.lifecycle.MutableLiveData

import com.welleza.app192862.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference

class ProductRepository(private val ps: ProductListService,private val query:String) {
    private val mutableLiveData = MutableLiveData<List<ProductResonseModel>>()
    val pLive: MutableLiveData<List<ProductResonseModel>>
        get() = mutableLiveData

    suspend fun getProduct() {
        val urlCustomer = NewSharedPreference.instance.getString(Constants.getCustomerProductsApi)
        // query is appended raw after "?", so it must arrive already encoded, e.g. "page=2".
        val newUrl = "$urlCustomer?$query"
        val amsClientId = NewSharedPreference.instance.getString(Constants.AMS_CLIENT_ID)
        val amsClientSecret = NewSharedPreference.instance.getString(Constants.AMS_CLIENT_SECRET)
        val version = NewSharedPreference.instance.getString(Constants.VERSIONNAME)
        val serverVersion =Constants.APP_CODE_VERSION
        val response = ps.getProduct(newUrl,
            "application/json",
            amsClientId,
            amsClientSecret,
            "application/json",
            "Android",
            version,
            serverVersion)
        // A null body, as on an error status, leaves both pLive and the load flag unchanged.
        if (response.body() != null) {
            NewSharedPreference.instance.putString(Constants.isLoadStatus,"1")
            mutableLiveData.postValue(response.body())
        }

    }
    }
