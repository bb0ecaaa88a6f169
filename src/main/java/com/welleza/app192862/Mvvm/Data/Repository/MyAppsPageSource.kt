package com.welleza.app192862.Mvvm.Data.Repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.example.example.Data
import com.welleza.app192862.Mvvm.Data.Network.ApiServiceForPagging
import com.welleza.app192862.Mvvm.model.request.PortalModel.RequestAppListModel
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference

/**
 * The portal user's apps, 20 a page (page numbers from 1), from the portal's "user-app" with the
 * portal session's token, as the portal's app list asks for them. A short page is the last one.
 */
class MyAppsPageSource(private val apiService: ApiServiceForPagging) : PagingSource<Int, Data>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Data> {
        val page = params.key ?: 1
        val token = NewSharedPreference.getInstance().getString(Constants.PORTAL_TOKEN)
        return try {
            val response = apiService.getMyApps("portal/user-app", "Bearer $token", RequestAppListModel(PAGE_SIZE, page, ""))
            if (!response.isSuccessful) return LoadResult.Error(IllegalStateException("HTTP " + response.code()))
            val apps = response.body()?.data.orEmpty()
            LoadResult.Page(apps, if (page == 1) null else page - 1, if (apps.size < PAGE_SIZE) null else page + 1)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Data>): Int? =
        state.anchorPosition?.let { state.closestPageToPosition(it)?.let { p -> p.prevKey?.plus(1) ?: p.nextKey?.minus(1) } }

    companion object {
        const val PAGE_SIZE = 20
    }
}
