/*
 * Builds each page's URL from two stored preference values and the page number, fetches it through
 * the paging API service, and turns the reply into a Paging 3 page whose keys are the neighbouring
 * page numbers.
 */
package com.welleza.app192862.Mvvm.Data.Repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.welleza.app192862.Mvvm.Data.Network.ApiServiceForPagging
import com.welleza.app192862.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference

/**
 * The signed-in customer's orders, 20 a page (page numbers from 1), from the store's orders
 * endpoint filtered by customer. A short page is the last one.
 */
class MyOrderPageSource(private val apiService: ApiServiceForPagging) : PagingSource<Int, CustomerMyOrdersPaggerModel>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CustomerMyOrdersPaggerModel> {
        val page = params.key ?: 1
        val pref = NewSharedPreference.getInstance()
        // The order endpoint and customer id are read from preferences on every load, so a page
        // fetched after they change uses the new values.
        val url = pref.getString(Constants.getCreateOrderApi) + "?customer=" + pref.getString(Constants.userId) +
                "&page=" + page + "&per_page=" + PAGE_SIZE
        return try {
            val response = apiService.getMyOrders(url)
            if (!response.isSuccessful) return LoadResult.Error(IllegalStateException("HTTP " + response.code()))
            val orders = response.body().orEmpty()
            // Page 2 with 20 orders gives keys 1 and 3; page 2 with 7 orders gives 1 and null,
            // which ends the list. A null body counts as an empty, final page.
            LoadResult.Page(orders, if (page == 1) null else page - 1, if (orders.size < PAGE_SIZE) null else page + 1)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * Recovers the number of the page holding the anchor: its prevKey plus one, or for page 1 its
     * nextKey minus one.
     */
    override fun getRefreshKey(state: PagingState<Int, CustomerMyOrdersPaggerModel>): Int? =
        state.anchorPosition?.let { state.closestPageToPosition(it)?.let { p -> p.prevKey?.plus(1) ?: p.nextKey?.minus(1) } }

    companion object {
        const val PAGE_SIZE = 20
    }
}
