package com.welleza.app192862.Mvvm.Data.Network

import com.welleza.app192862.Mvvm.model.request.PortalModel.RequestAppListModel
import com.welleza.app192862.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.welleza.app192862.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import com.welleza.app192862.Mvvm.model.response.ProductResponse.ProductResonseModel

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The calls the paging sources make, one page each. The caller passes the whole URL with its page
 * and per_page query (a relative URL resolves against the store server's base URL). The client
 * adds the AMS headers. A non-2xx status does not throw: callers check isSuccessful / body().
 */
interface ApiServiceForPagging {
    /** Products (ProductPageSource, ProductPageSourceForFilter). */
    @GET
    suspend fun getProducts(@Url url: String): Response<List<ProductResonseModel>>

    /** Blog posts, custom post type items and pages (PostPageSource, the blog paging source). */
    @GET
    suspend fun getPosts(@Url url: String): Response<List<BlogListResponseModel>>

    /** The customer's orders (MyOrderPageSource). */
    @GET
    suspend fun getMyOrders(@Url url: String): Response<List<CustomerMyOrdersModel>>

    /**
     * The portal user's apps (MyAppsPageSource): POST to the portal's "user-app", with the portal
     * session's "Bearer <token>" as the portal's own client sends it.
     */
    @POST
    suspend fun getMyApps(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body request: RequestAppListModel
    ): Response<PortalAppListResponseModel>
}
