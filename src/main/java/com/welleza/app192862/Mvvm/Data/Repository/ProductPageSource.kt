package com.welleza.app192862.Mvvm.Data.Repository

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.welleza.app192862.Mvvm.Data.Network.ApiServiceForPagging
import com.welleza.app192862.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference

import kotlinx.coroutines.CancellationException

import retrofit2.HttpException

/**
 * Pages through the products of the list URL the screen stored under Constants.finalUrl, PER_PAGE
 * a page. The URL is read once, when the pager builds this source, so every page of one list comes
 * from the same query even if another screen rewrites finalUrl meanwhile.
 */
open class ProductPageSource(private val apiService: ApiServiceForPagging) :
    PagingSource<Int, ProductPaggingResonseModel>() {

    private val url: String = NewSharedPreference.getInstance().getString(Constants.finalUrl)

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProductPaggingResonseModel> {
        val page = params.key ?: 1
        return try {
            val separator = if (url.contains("?")) "&" else "?"
            val response = apiService.getProducts("$url${separator}page=$page&per_page=$PER_PAGE")
            val products = response.body()
            if (!response.isSuccessful || products == null) return LoadResult.Error(HttpException(response))
            LoadResult.Page(
                data = products,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (products.size < PER_PAGE) null else page + 1
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /** A refresh starts again from the first page. */
    override fun getRefreshKey(state: PagingState<Int, ProductPaggingResonseModel>): Int? = null

    companion object {
        const val PER_PAGE = 20
    }
}
