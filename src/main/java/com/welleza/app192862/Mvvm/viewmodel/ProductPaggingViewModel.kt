package com.welleza.app192862.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig

import com.welleza.app192862.Mvvm.Data.Network.ApiServiceForPagging
import com.welleza.app192862.Mvvm.Data.Repository.ProductPageSource
import com.welleza.app192862.Mvvm.Data.Repository.ProductPageSourceForFilter

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class ProductPaggingViewModel @Inject constructor(private val apiService: ApiServiceForPagging) :
    ViewModel() {

    /**
     * All three pagers share one ApiServiceForPagging. The flows are not cached: each collection
     * starts its own pager, whose source reads the list URL the screen has just stored.
     */
    val getAllProducts = Pager(
            PagingConfig(pageSize = ProductPageSource.PER_PAGE, enablePlaceholders = false)
       ) {
            ProductPageSource(apiService)
       }.flow

    val getAllFilteredProducts1 = Pager(
        PagingConfig(pageSize = ProductPageSource.PER_PAGE, enablePlaceholders = false)
    ) {
        // getAllFilteredProducts1 and getAllFilteredProducts2 build the same kind of source, yet
        // each Pager loads and refreshes on its own.
        ProductPageSourceForFilter(apiService)
    }.flow

    val getAllFilteredProducts2 = Pager(
        PagingConfig(pageSize = ProductPageSource.PER_PAGE, enablePlaceholders = false)
    ) {
        ProductPageSourceForFilter(apiService)
    }.flow



    override fun onCleared() {
        super.onCleared()
        // Runs after super.onCleared, by which point viewModelScope has been cancelled.
        Log.e("isClear","1")
    }
}
