/*
 * Declares the Retrofit calls for the store backend. All but three take their endpoint through
 * @Url, so callers build the full address at runtime, query string included. Every call except one
 * returns an RxJava Single that emits one parsed reply or an error. POST calls take the
 * Content-Type value as an explicit argument, next to a typed request model or a raw Gson
 * JsonObject body. The fixed paths "products/all-categories" and "default" resolve against the
 * Retrofit base URL, and getProductsListDemo is a suspend function that returns the list itself.
 */
package com.welleza.app192862.Mvvm.services

import com.welleza.app192862.Mvvm.model.CustomerExtraData
import com.welleza.app192862.Mvvm.model.CustomerProductRatingResponse
import com.welleza.app192862.Mvvm.model.request.ApplicableShippingMethodsRequest.ShippingMethodsRequest
import com.welleza.app192862.Mvvm.model.request.CustomerChangePasswordRequest.CustomerChangePasswordRequest
import com.welleza.app192862.Mvvm.model.request.CustomerLoginSignupRequest.CustomerForgetPasswordRequestModel
import com.welleza.app192862.Mvvm.model.request.CustomerLoginSignupRequest.CustomerLoginRegisterRequestModel
import com.welleza.app192862.Mvvm.model.request.CustomerLoginSignupRequest.CustomerRegisterRequestModel
import com.welleza.app192862.Mvvm.model.request.CustomerLoginSignupRequest.CustomerUserVerifyRequest
import com.welleza.app192862.Mvvm.model.request.EditProfile.CustomerEditProfileRequest
import com.welleza.app192862.Mvvm.model.request.ReviewSubmit.ReviewSubmitModel
import com.welleza.app192862.Mvvm.model.request.SideMenuMOdel.RequestSideMenuModel
import com.welleza.app192862.Mvvm.model.response.ApplicableShippingMethodsResponse.ShippingMethodsResponse
import com.welleza.app192862.Mvvm.model.response.BottomSearchListData
import com.welleza.app192862.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.welleza.app192862.Mvvm.model.response.Coupon.CouponMessageResponseModel
import com.welleza.app192862.Mvvm.model.response.Coupon.CouponResponseModel
import com.welleza.app192862.Mvvm.model.response.CreateOrderResponse.CustomerCreateOrderResponse
import com.welleza.app192862.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.welleza.app192862.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.welleza.app192862.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.welleza.app192862.Mvvm.model.response.CustomerChangePasswordResponse.CustomerChangePasswordResponse
import com.welleza.app192862.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerAuthCookiesResponse
import com.welleza.app192862.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import com.welleza.app192862.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerRegisterResponse
import com.welleza.app192862.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerUserVerifyReponse
import com.welleza.app192862.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.welleza.app192862.Mvvm.model.response.CustomerVerifyCart.VerifyCartItem
import com.welleza.app192862.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.welleza.app192862.Mvvm.model.response.ForgetPasswordResponse.ForgetResonse
import com.welleza.app192862.Mvvm.model.response.Pages.PagesData
import com.welleza.app192862.Mvvm.model.response.PaymentMethodsResponse.PaymentMethodsResponse
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.DataStore
import com.welleza.app192862.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.welleza.app192862.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel
import com.welleza.app192862.Mvvm.model.response.ReviewSubmit.SubmitReviewSubmitResponse
import com.welleza.app192862.Mvvm.model.response.RewardRedeem.RewardRedeemResponseModel
import com.welleza.app192862.Mvvm.model.response.Rewards.RewardRedeem
import com.welleza.app192862.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.welleza.app192862.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.welleza.app192862.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import com.welleza.app192862.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.welleza.app192862.Mvvm.model.response.TaxonomyAndPostResponse.CategoriesTaxonomy
import com.welleza.app192862.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main.ReviewModelClass
import com.google.gson.JsonObject

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface AmsApi {

    /**
     * Posts the registration model as the body; header_key is sent as the Content-Type header on
     * this request only.
     */
    @POST
    fun requestCustomerRegister(
            @Header("Content-Type") header_key: String,
            @Url url: String,
            @Body customerRegisterRequestModel: CustomerRegisterRequestModel
    ): Single<CustomerRegisterResponse>


    /**
     * Same shape as registration, but it posts the login model and decodes a
     * CustomerLoginResponse.
     */
    @POST
    fun requestLoginCustomer(
            @Header("Content-Type") header_key: String,
            @Url url: String,
            @Body customerLoginRegisterRequestModel: CustomerLoginRegisterRequestModel
    ): Single<CustomerLoginResponse>

    @POST
    fun requestForgetPassword(
            @Header("Content-Type") header_key: String,
            @Url url: String,
            @Body requestForgetModel: CustomerForgetPasswordRequestModel
    ): Single<ForgetResonse>

    @GET
    fun getAuthCookies(@Url url: String): Single<CustomerAuthCookiesResponse>

    @GET
    fun getUserDetails(@Url url: String): Single<CustomerUserDetailsModel>
    /**
     * Logout decodes the same CustomerUserDetailsModel as the details call, so both replies must
     * fit that model.
     */
    @GET
    fun getUserLogout(@Url url: String): Single<CustomerUserDetailsModel>


    /**
     * A DELETE with no body; the account to remove is identified only by what url carries.
     */
    @DELETE
    fun getAccountDelete(@Url url: String): Single<CustomerUserDetailsModel>

    /**
     * Takes a free-form JsonObject, so the order fields are not checked at compile time. The reply
     * uses the same model as getCreateGuestOrder.
     */
    @POST
    fun getCreateOrder(
            @Header("Content-Type") header_key: String,
            @Url url: String,
            @Body orderRequest: JsonObject
    ): Single<CustomerCreateOrderResponse>

    @GET
    fun getAttributes(@Url url: String): Single<List<CustomerExtraData>>
    @GET
    fun getCheckoutFields(@Url url: String): Single<CustomerCheckoutFields>

    /**
     * This and getCustomerCategorySideData post the same model to the same fixed path and decode
     * the same list type.
     */
    @POST("products/all-categories")
    fun getProductList(@Body requestSideMenuModel: RequestSideMenuModel): Single<List<CustomerSideMenuCategoryRespnse>>

    @POST("products/all-categories")
    fun getCustomerCategorySideData(@Body requestSideMenuModel: RequestSideMenuModel): Single<List<CustomerSideMenuCategoryRespnse>>


    /**
     * Shares its reply type with getCustomerBlogCategoryData; only the caller's url tells the two
     * apart.
     */
    @GET
    fun getCustomerCategoryData(@Url url: String): Single<List<CustomerCategoryResponseModel>>

    @GET
    fun getCustomerBlogCategoryData(@Url url: String): Single<List<CustomerCategoryResponseModel>>

    @GET
    fun getCustomerSideMenuData(@Url url: String): Single<List<CustomerSideMenuCategoryRespnse>>

    /**
     * Coupon submission is read here as a list of coupons. getCustomerSubmitCouponMessage reads it
     * as a single message object, depending on which the caller expects.
     */
    @GET
    fun getCustomerSubmitCouponData(@Url url: String): Single<List<CouponResponseModel>>

    @GET
    fun getCustomerSubmitCouponMessage(@Url url: String): Single<CouponMessageResponseModel>

    @GET
    fun getRewardReedemData(@Url url: String): Single<RewardRedeem>

    @GET
    fun getCustomerDashboardData(@Url url: String): Single<List<DashboardResponseModel>>

    /**
     * getPageData, getBlogData, getTaxonomyList, getPageData_ and getBlogList all decode a list of
     * BlogListResponseModel.
     */
    @GET
    fun getPageData(@Url url: String): Single<List<BlogListResponseModel>>

    @GET
    fun getBlogData(@Url url: String): Single<List<BlogListResponseModel>>

    @GET
    fun getPagesList(@Url url: String): Single<List<PagesData>>

    @GET
    fun getMyOrders(@Url url: String): Single<List<CustomerMyOrdersModel>>

    /**
     * Unlike getMyOrders, which decodes a list, this posts a JsonObject and decodes one order.
     */
    @POST
    fun orderDetails(
            @Header("Content-Type") header_key: String, @Url url: String,
            @Body orderDetailsRequest: JsonObject): Single<CustomerMyOrdersModel>

    @GET
    fun getPaymentMethods(@Url url: String): Single<List<PaymentMethodsResponse>>

    @GET
    fun getTaxonomyList(@Url url: String): Single<List<BlogListResponseModel>>

    @GET
    fun getTagsTaxonomyList(@Url url: String): Single<List<CategoriesTaxonomy>>

    @GET
    fun getCountryData(@Url url: String): Single<List<CustomerCountryDataResponse>>

    @GET
    fun getCustomerSettingData(@Url url: String): Single<List<SettingResponse>>


    @GET
    fun getCustomerSideData(@Url url: String): Single<List<CustomerSideMenuRespnse>>

    @GET
    fun getProductsList(@Url url: String): Single<List<ProductResonseModel>>

    /**
     * Must be called from a coroutine. It returns the decoded list directly and throws instead of
     * emitting an error, including HttpException for non-2xx replies.
     */
    @GET
    suspend fun getProductsListDemo(@Url url: String): List<ProductResonseModel>

    /**
     * Posts the shipping request and decodes every applicable method as a list.
     */
    @POST
    fun getApplicableShippingMethods(@Header("Content-Type") header_key: String, @Url url: String, @Body shippingMethodRequest: ShippingMethodsRequest): Single<List<ShippingMethodsResponse>>

    @GET
    fun getProductsReviewsList(@Url url: String): Single<List<ProductReviewsResponseModel>>

    /**
     * Decodes a single product object, whereas getProductsList expects an array.
     */
    @GET
    fun getProductsDetails(@Url url: String): Single<ProductResonseModel>

    /**
     * Same inputs and reply model as getCreateOrder; only the url selects the guest endpoint.
     */
    @POST
    fun getCreateGuestOrder(
            @Header("Content-Type") header_key: String,
            @Url url: String,
            @Body orderRequest: JsonObject
    ): Single<CustomerCreateOrderResponse>

    /**
     * Reviews here decode into ReviewModelClass from the product screen package, not into
     * ProductReviewsResponseModel as in getProductsReviewsList.
     */
    @GET
    fun getProductsReviewsDetailList(@Url url: String): Single<List<ReviewModelClass>>

    @POST
    fun submitReview(
            @Header("Content-Type") header_key: String,
            @Url url: String,
            @Body reviewSubmitModel: ReviewSubmitModel): Single<SubmitReviewSubmitResponse>


    @GET
    fun getCustomerSideMenuPagesData(@Url url: String): Single<List<CustomerSideMenuIncludeRespnse>>

    @GET
    fun getPageData_(@Url url: String): Single<List<BlogListResponseModel>>

    @GET
    fun getBlogList(@Url url: String): Single<List<BlogListResponseModel>>

    @GET
    fun getCustomPostData(@Url url: String): Single<BlogListResponseModel>

    /**
     * A fixed relative path with no arguments, so the request depends only on the base URL.
     */
    @GET("default")
    fun getDefaultData(): Single<DataStore>

    @GET
    fun getSearchList(@Url url: String): Single<List<BottomSearchListData>>

    @GET
    fun getRatingStars(@Url url: String): Single<CustomerProductRatingResponse>

    /**
     * The redeem request is a raw JsonObject, and the reply is a list of
     * RewardRedeemResponseModel.
     */
    @POST
    fun reedeemReward(
            @Header("Content-Type") header_key: String,
            @Url url: String,
            @Body redeemRequest: JsonObject): Single<List<RewardRedeemResponseModel>>

    /**
     * Posts the cart items as a JsonObject and decodes one VerifyCartItem for the whole cart.
     */
    @POST
    fun verifyCartItem(
            @Header("Content-Type") header_key: String,
            @Url url: String,
            @Body cartItems: JsonObject): Single<VerifyCartItem>

    @POST
    fun getCustomerUserVerify(
            @Header("Content-Type") header_key: String,
            @Url url: String,
            @Body customerUserVerifyRequest: CustomerUserVerifyRequest
    ): Single<CustomerUserVerifyReponse>

    /**
     * Posts the change-password model with the caller's Content-Type header.
     */
    @POST
    fun changePassword(
            @Header("Content-Type") header_key: String,
            @Url url: String,
            @Body requestChngPass: CustomerChangePasswordRequest

    ): Single<CustomerChangePasswordResponse>

    /**
     * Profile edits reply with the full CustomerUserDetailsModel, the same model getUserDetails
     * decodes.
     */
    @POST
    fun sendProfileData(
            @Header("Content-Type") header_key: String, @Url url: String,
            @Body editProfileRequest: CustomerEditProfileRequest
    ): Single<CustomerUserDetailsModel>

}
