/*
 * Exposes a paged stream of CustomerMyOrdersPaggerModel items that MyOrderPageSource loads through
 * the Hilt-injected ApiServiceForPagging. The Pager is built once per ViewModel, and
 * cachedIn(viewModelScope) shares the loaded pages with every collector until the ViewModel is
 * cleared.
 */
package com.welleza.app192862.Mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.welleza.app192862.Mvvm.Data.Network.ApiServiceForPagging
import com.welleza.app192862.Mvvm.Data.Repository.MyOrderPageSource
import com.welleza.app192862.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

@HiltViewModel
class MyOrderPaggingViewModel @Inject constructor(private val apiService: ApiServiceForPagging) : ViewModel() {

    /**
     * Page size comes from MyOrderPageSource.PAGE_SIZE, so both stay in step. A new source is
     * created on each invalidation, and with placeholders off, only loaded orders are counted.
     */
    val getAllMyOrder: Flow<PagingData<CustomerMyOrdersPaggerModel>> = Pager(
        config = PagingConfig(
            pageSize = MyOrderPageSource.PAGE_SIZE,
            enablePlaceholders = false,
        ),
        pagingSourceFactory = { MyOrderPageSource(apiService) }
    ).flow.cachedIn(viewModelScope)



    /**
     * Paging's cached flow stops with viewModelScope when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
    }

}
