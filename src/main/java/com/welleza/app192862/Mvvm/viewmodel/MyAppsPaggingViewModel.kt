/*
 * Exposes a paged stream of Data items that MyAppsPageSource loads through the Hilt-injected
 * ApiServiceForPagging. The Pager is built once per ViewModel, and cachedIn(viewModelScope) keeps
 * loaded pages for new collectors, such as after a screen rotation, until the ViewModel is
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
import com.welleza.app192862.Mvvm.Data.Repository.MyAppsPageSource
import com.example.example.Data

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

@HiltViewModel
class MyAppsPaggingViewModel @Inject constructor(private val apiService: ApiServiceForPagging) : ViewModel() {

    /**
     * The factory builds a fresh MyAppsPageSource whenever the Pager needs one, for example after
     * invalidation. With placeholders off, the list holds only loaded items.
     */
    val getAllMyApps: Flow<PagingData<Data>> = Pager(
        config = PagingConfig(
            pageSize = MyAppsPageSource.PAGE_SIZE,
            enablePlaceholders = false,
        ),
        pagingSourceFactory = { MyAppsPageSource(apiService) }
    ).flow.cachedIn(viewModelScope)



    /**
     * The viewModelScope used by cachedIn is cancelled by the ViewModel itself, so no extra
     * cleanup is done here.
     */
    override fun onCleared() {
        super.onCleared()
    }

}
