package com.welleza.app192862.Mvvm.Data.Repository

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.welleza.app192862.Mvvm.Data.Network.ApiServiceForPagging
import com.welleza.app192862.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference

import retrofit2.HttpException

/**
 * Pages of posts (blog posts, custom post type items, a taxonomy's posts) from the list URL the
 * screen keeps under Constants.finalUrl, 20 a page. The URL is read once, when the source is made,
 * so a list opened later elsewhere does not change the pages of this one.
 */
class PostPageSource(private val apiService: ApiServiceForPagging) : PagingSource<Int, BlogListResponseModel>() {

    private val listUrl: String = NewSharedPreference.getInstance().getString(Constants.finalUrl)

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BlogListResponseModel> {
        val page = params.key ?: 1
        return try {
            val response = apiService.getPosts(pageUrl(listUrl, page))
            if (!response.isSuccessful) return LoadResult.Error(HttpException(response))
            val posts = response.body().orEmpty()
            LoadResult.Page(
                data = posts,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (posts.size < PAGE_SIZE) null else page + 1
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, BlogListResponseModel>): Int? =
        state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) }

    companion object {
        const val PAGE_SIZE = 20

        /** The list URL with page and per_page added to its query. */
        fun pageUrl(listUrl: String, page: Int): String =
            listUrl + (if (listUrl.contains("?")) "&" else "?") + "page=$page&per_page=$PAGE_SIZE"
    }
}
