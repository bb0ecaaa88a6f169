/*
 * Exposes a paged stream of posts loaded by PostPageSource through the injected
 * ApiServiceForPagging, cached in viewModelScope so that collectors share the pages already
 * loaded.
 */
package com.welleza.app192862.Mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

import com.welleza.app192862.Mvvm.Data.Network.ApiServiceForPagging
import com.welleza.app192862.Mvvm.Data.Repository.PostPageSource

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class PostPaggingViewModel @Inject constructor(private val apiService: ApiServiceForPagging) :
    ViewModel() {
    /**
     * The factory builds a new PostPageSource on each refresh or invalidation; with placeholders
     * off, only loaded items are emitted.
     */
    val getAllPostType = Pager(
        PagingConfig(pageSize = PostPageSource.PAGE_SIZE, enablePlaceholders = false)
    ) {
        PostPageSource(apiService)
    }.flow.cachedIn(viewModelScope)

    override fun onCleared() {
        super.onCleared()
    }
}
