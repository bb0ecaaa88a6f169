/*
 * Exposes one paged stream of blog posts read through PostPageSource, with pages of
 * PostPageSource.PAGE_SIZE items and no placeholders. The stream is cached in the view model's
 * scope, so collectors share the loaded pages for as long as the view model lives.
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

/** The blog lists' posts, paged from the URL the list keeps under Constants.finalUrl. */
@HiltViewModel
class BlogPaggingViewModel @Inject constructor(private val apiService: ApiServiceForPagging) : ViewModel() {

    /**
     * Built once per view model, so every collector of this property gets the same cached pages
     * instead of starting its own load.
     */
    val getAllBlogData = Pager(
        PagingConfig(pageSize = PostPageSource.PAGE_SIZE, enablePlaceholders = false)
    ) {
        // The factory makes a new source each time the pager is invalidated, because a paging
        // source can't be reused.
        PostPageSource(apiService)
    }.flow.cachedIn(viewModelScope)
}
