/*
 * Wraps three injected API interfaces behind one facade that turns caller arguments into request
 * URLs and returns the RxJava Single each interface produces, without subscribing to it. Most
 * store calls read a base path from NewSharedPreference under a Constants key and append a query
 * or path segment from the caller. Others take a full URL from the caller unchanged, and the
 * portal and social-login calls take only a request body. Most store calls log their URL at error
 * level before delegating, and many POST-style calls log the body too. The three interface fields
 * are filled by Dagger in init, and the class keeps no other state between calls.
 */
package com.welleza.app192862.Mvvm.services

import android.util.Log

import com.welleza.app192862.Mvvm.model.CustomerExtraData
import com.welleza.app192862.Mvvm.model.CustomerProductRatingResponse
import com.welleza.app192862.Mvvm.model.request.ApplicableShippingMethodsRequest.ShippingMethodsRequest
import com.welleza.app192862.Mvvm.model.request.CustomerChangePasswordRequest.CustomerChangePasswordRequest
import com.welleza.app192862.Mvvm.model.request.CustomerLoginSignupRequest.CustomerForgetPasswordRequestModel
import com.welleza.app192862.Mvvm.model.request.CustomerLoginSignupRequest.CustomerGoogleLogInRequest
import com.welleza.app192862.Mvvm.model.request.CustomerLoginSignupRequest.CustomerLoginRegisterRequestModel
import com.welleza.app192862.Mvvm.model.request.CustomerLoginSignupRequest.CustomerRegisterRequestModel
import com.welleza.app192862.Mvvm.model.request.CustomerLoginSignupRequest.CustomerUserVerifyRequest
import com.welleza.app192862.Mvvm.model.request.EditProfile.CustomerEditProfileRequest
import com.welleza.app192862.Mvvm.model.request.PortalModel.RequestAppListModel
import com.welleza.app192862.Mvvm.model.request.PortalModel.RequestPortalFaceBookSignUpModel
import com.welleza.app192862.Mvvm.model.request.PortalModel.RequestPortalForgetPasswordModel
import com.welleza.app192862.Mvvm.model.request.PortalModel.RequestPortalGoogleSignUpModel
import com.welleza.app192862.Mvvm.model.request.PortalModel.RequestSignInModel
import com.welleza.app192862.Mvvm.model.request.PortalModel.RequestSignUpModel
import com.welleza.app192862.Mvvm.model.request.ReviewSubmit.ReviewSubmitModel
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
import com.welleza.app192862.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerGoogleLoginResponse
import com.welleza.app192862.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import com.welleza.app192862.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerRegisterResponse
import com.welleza.app192862.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerUserVerifyReponse
import com.welleza.app192862.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.welleza.app192862.Mvvm.model.response.CustomerVerifyCart.VerifyCartItem
import com.welleza.app192862.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.welleza.app192862.Mvvm.model.response.ForgetPasswordResponse.ForgetResonse
import com.welleza.app192862.Mvvm.model.response.Pages.PagesData
import com.welleza.app192862.Mvvm.model.response.PaymentMethodsResponse.PaymentMethodsResponse
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.CheckSignUpResponse
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.DataStore
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.PortalAppListCheckResponseModel
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.PortalLogoutResponse
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.SignUpResponse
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
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.wacApp
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main.ReviewModelClass
import com.example.mvvmsamplebypraroop.di.DaggerApiComponent
import com.google.gson.JsonObject

import io.reactivex.Single

import javax.inject.Inject

class AmsServices {
    //   This class is for API calling and get the data

    @Inject
    lateinit var api: AmsApi

    /**
     * Used only by the portal sign-up, sign-in, check, logout, forget-password and app-list
     * helpers. Those calls pass a body but no URL, so PortalAmsApi itself fixes their endpoints.
     */
    @Inject
    lateinit var apiPortal : PortalAmsApi

    /**
     * googleLogin is the only method that goes through this interface.
     */
    @Inject
    lateinit var apiPortalGoogle : PortalSocialApi

    /**
     * Injection runs on every construction, with a fresh component each time, so all three
     * lateinit fields are set before any method can be called. Without it, the first call would
     * throw UninitializedPropertyAccessException.
     */
    init {
        DaggerApiComponent.create().inject(this)
    }

    /**
     * This is the only call with no argument, so the endpoint comes entirely from
     * AmsApi.getDefaultData, and nothing is logged.
     */
    fun getDefaultData(): Single<DataStore> {
        return api.getDefaultData()
    }
    /**
     * url is passed through as given, so the caller must build the complete reward address.
     */
    fun getRedeemData(url: String): Single<RewardRedeem> {
        Log.e("RewardData", url.toString())
        return api.getRewardReedemData(url)
    }
    /**
     * menuKey is appended after "?", so it must be a ready query string without its own leading
     * "?". The request itself uses only the stored side-menu path.
     */
    fun getSideMenuData(menuKey: String): Single<List<CustomerSideMenuRespnse>> {
        Log.e("SideMenuApi", NewSharedPreference.getInstance().getString(Constants.AMS_WEBSITE_LINK) +
                    NewSharedPreference.getInstance().getString(Constants.customerSideMenuApi) + "?" + menuKey)
        return api.getCustomerSideData(NewSharedPreference.getInstance().
        getString(Constants.customerSideMenuApi) + "?" + menuKey)
    }
    /**
     * The caller supplies the full category URL, and it is forwarded unchanged.
     */
    fun getSideMenuCatData(url: String): Single<List<CustomerSideMenuCategoryRespnse>> {
        Log.e("SideMenuCategoryUrl", url.toString())
        return api.getCustomerSideMenuData(url)
    }
    /**
     * This follows the side-menu pattern on a separate stored path: the caller's query goes after
     * "?", and the reply is parsed as include entries.
     */
    fun getSideMenuPagesData(stringvalue: String): Single<List<CustomerSideMenuIncludeRespnse>> {
        Log.e("SideMenuPagesData", NewSharedPreference.getInstance().getString(Constants.customerSideMenuPagesApi)
                    + "?" + stringvalue)
        return api.getCustomerSideMenuPagesData(NewSharedPreference.getInstance().
            getString(Constants.customerSideMenuPagesApi) + "?" + stringvalue)
    }
    /**
     * stringvalue becomes a path segment after "/". For example, "SAVE10" gives
     * "<couponApi>/SAVE10", and the reply is read as a list of coupons.
     */
    fun getSubmitCouponData(stringvalue: String): Single<List<CouponResponseModel>> {
        Log.e("CouponApi", NewSharedPreference.getInstance().getString(Constants.couponApi) + "/" + stringvalue)
        return api.getCustomerSubmitCouponData(NewSharedPreference.getInstance()
            .getString(Constants.couponApi) + "/" + stringvalue)
    }
    /**
     * This builds the same URL as getSubmitCouponData. Only the AmsApi method and the parsed type
     * differ: here the reply is one message object instead of a list.
     */
    fun getSubmitCouponValidationmessage(stringvalue: String): Single<CouponMessageResponseModel> {
        Log.e("CouponApi", NewSharedPreference.getInstance().getString(Constants.couponApi)+ "/" + stringvalue)
        return api.getCustomerSubmitCouponMessage(NewSharedPreference.getInstance()
            .getString(Constants.couponApi) + "/" + stringvalue)
    }
    /**
     * This always asks for page 1 with 50 items. stringvalue follows the fixed query, so it must
     * start with "&": for example, "&category=7" gives
     * "<productsPath>?page=1&per_page=50&category=7". An empty value leaves only the fixed query.
     */
    fun getProductList(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e("ProductSearchApi", NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi) + "?page=1&per_page=50" + stringvalue)
        return api.getProductsList(NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi) + "?page=1&per_page=50" + stringvalue)
    }
    /**
     * No separator is added between the custom-post path and stringvalue, so the caller supplies
     * its own leading "/" or "?". The reply still goes through the same product-list parser as the
     * search helpers.
     */
    fun getProductFromBotttomList(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e("BottomProductProduct", NewSharedPreference.getInstance().getString(Constants.getCustomPostApi) + stringvalue)
        return api.getProductsList(NewSharedPreference.getInstance().getString(Constants.getCustomPostApi) + stringvalue)
    }
    /**
     * Despite their names, pageStartCount is the page number and pageEndCount is the page size.
     * For example, ("1", "10", "42") requests "<reviewPath>?page=1&per_page=10&product_id=42", and
     * the reply is parsed into ReviewModelClass items.
     */
    fun getProductReviewList(pageStartCount: String,pageEndCount: String,stringvalue: String): Single<List<ReviewModelClass>> {
        Log.e("ProductReviewsApi", NewSharedPreference.getInstance().getString(Constants.getCustomerProductReviewApi) + "?page=" + pageStartCount+"&per_page="+pageEndCount+"&product_id="+stringvalue)
        return api.getProductsReviewsDetailList(NewSharedPreference.getInstance().getString(Constants.getCustomerProductReviewApi) + "?page=" + pageStartCount+"&per_page="+pageEndCount+"&product_id="+stringvalue)
    }

    /**
     * This uses the same list parser as getProductList but on the search path. The whole query
     * after "?" is left to the caller, including any paging.
     */
    fun getProductSearchList(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e("SearchProductsApi", NewSharedPreference.getInstance().getString(Constants.getCustomerSearchProductApi) + "?" + stringvalue)
        return api.getProductsList(NewSharedPreference.getInstance()
            .getString(Constants.getCustomerSearchProductApi) + "?" + stringvalue)
    }
    /**
     * This works like getProductList but without the fixed paging, so a caller query such as
     * "search=tea&page=2" controls the page and size itself.
     */
    fun getNewProductSearchList(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e("ProductsApi", NewSharedPreference.getInstance()
            .getString(Constants.getCustomerProductsApi) + "?" + stringvalue)
        return api.getProductsList(NewSharedPreference.getInstance()
            .getString(Constants.getCustomerProductsApi) + "?" + stringvalue)
    }
    /**
     * stringvalue is a product id placed in the path: "42" gives
     * "<productsPath>/42/variations?per_page=100". Variations come back in the product model list,
     * and at most 100 are requested, with no further paging here.
     */
    fun getAttributesProductList(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e("attributesUrl", NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)
                    + "/" + stringvalue + "/variations?per_page=100")
        return api.getProductsList(NewSharedPreference.getInstance().
            getString(Constants.getCustomerProductsApi) + "/" + stringvalue + "/variations?per_page=100")
    }
    /**
     * stringvalue is the include list, e.g. "12,15,19", so one request covers every related
     * product. An empty value leaves "include=" with nothing after it.
     */
    fun getCustomerRelatedProductData(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e("RelatedProduct", NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)
                    + "?include=" + stringvalue)
        return api.getProductsList(NewSharedPreference.getInstance()
            .getString(Constants.getCustomerProductsApi) + "?include=" + stringvalue)
    }
    /**
     * Unlike the list helpers, this expects a single object through getProductsDetails.
     * stringvalue is the product id path segment after "/".
     */
    fun getCustomerProductDetailsData(stringvalue: String): Single<ProductResonseModel> {
        Log.e("ProductDetails", NewSharedPreference.getInstance().getString(Constants.getCustomerDetailsApi)
                    + "/" + stringvalue)
        return api.getProductsDetails(NewSharedPreference.getInstance()
            .getString(Constants.getCustomerDetailsApi) + "/" + stringvalue)
    }
    /**
     * This uses the same query shape as getProductReviewList but on the getCustomerReviewApi path,
     * parsed as ProductReviewsResponseModel. For example, ("2", "20", "42") asks for the second
     * page of 20 reviews for product 42.
     */
    fun getCustomerReviesProductData(page:String, perPage:String, productId:String): Single<List<ProductReviewsResponseModel>> {
        Log.e("ReviewsUrl", NewSharedPreference.getInstance().getString(Constants.getCustomerReviewApi) + "?page=" + page+"&per_page="+perPage+"&product_id="+productId)
        return api.getProductsReviewsList(NewSharedPreference.getInstance().getString(Constants.getCustomerReviewApi) + "?page=" + page+"&per_page="+perPage+"&product_id="+productId)
    }
    /**
     * The caller supplies everything after "?", including paging and filters.
     */
    fun getBlogList(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e("BlogsApi", NewSharedPreference.getInstance().getString(Constants.getBlogsApi) + "?" + stringvalue)
        return api.getBlogList(NewSharedPreference.getInstance().getString(Constants.getBlogsApi) + "?" + stringvalue)
    }
    /**
     * stringvalue is the value of the categories filter, e.g. "3,8", and is appended after
     * "categories=".
     */
    fun getRelatedBlogList(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e("BlogsApis", NewSharedPreference.getInstance().getString(Constants.getBlogsApi) + "?categories=" + stringvalue)
        return api.getBlogList(NewSharedPreference.getInstance().getString(Constants.getBlogsApi) + "?categories=" + stringvalue)
    }

    /**
     * This builds exactly the URL that getBlogList builds. Only the AmsApi method called differs.
     */
    fun getBlogData(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e("BlogData", NewSharedPreference.getInstance().getString(Constants.getBlogsApi) + "?" + stringvalue)
        return api.getBlogData(NewSharedPreference.getInstance().getString(Constants.getBlogsApi) + "?" + stringvalue)
    }

    /**
     * The stored pages path is followed by the caller's query after "?".
     */
    fun getPageData(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e("GetPagesData", NewSharedPreference.getInstance().getString(Constants.getPagesApi) + "?" + stringvalue)
        return api.getPageData(NewSharedPreference.getInstance().getString(Constants.getPagesApi) + "?" + stringvalue)
    }
    /**
     * This builds the same URL as getPageData but is routed to getPageData_, so the two differ
     * only in the AmsApi method.
     */
    fun getPageData_(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e("GetPagesData_", NewSharedPreference.getInstance().getString(Constants.getPagesApi) + "?" + stringvalue)
        return api.getPageData_(NewSharedPreference.getInstance().getString(Constants.getPagesApi) + "?" + stringvalue)
    }
    /**
     * This returns one object rather than a list. stringvalue is whatever follows the custom-post
     * path after "/".
     */
    fun getCustomPostData(stringvalue: String): Single<BlogListResponseModel> {
        Log.e("GetCustomPostData", NewSharedPreference.getInstance().getString(Constants.getCustomPostApi) + "/" + stringvalue)
        return api.getCustomPostData(NewSharedPreference.getInstance().getString(Constants.getCustomPostApi) + "/" + stringvalue)
    }

    /**
     * This is built on AMS_WEBSITE_LINK rather than a stored endpoint key, with the star-ratings
     * path fixed here. The caller's query follows "?". Because "products" is appended directly,
     * the stored link must end in "/".
     */
    fun getRatingStars(stringvalue: String): Single<CustomerProductRatingResponse> {
        Log.e("RatingStartApi", NewSharedPreference.getInstance().getString(Constants.AMS_WEBSITE_LINK) + "products/reviews/star-ratings?" + stringvalue)
        return api.getRatingStars(NewSharedPreference.getInstance().getString(Constants.AMS_WEBSITE_LINK) + "products/reviews/star-ratings?" + stringvalue)
    }

    /**
     * No "?" is added before the paging parameters, so stringvalue must already contain one. For
     * example, "posts?categories=3" gives
     * "<customPostPath>/posts?categories=3&page=1&per_page=50".
     */
    fun getTaxonomyList(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e("TaxonomyList", NewSharedPreference.getInstance().getString(Constants.getCustomPostApi) + stringvalue +"&page=1&per_page=50")
        return api.getTaxonomyList(NewSharedPreference.getInstance().getString(Constants.getCustomPostApi) + "/" + stringvalue +"&page=1&per_page=50")
    }

    /**
     * stringvalue is only a path segment after "/". The first-page, 50-item query is appended
     * here.
     */
    fun getPagesListList(stringvalue: String): Single<List<PagesData>> {
        Log.e("PagesDataListPage", NewSharedPreference.getInstance().getString(Constants.getPagesApi) + stringvalue +"?&page=1&per_page=50")
        return api.getPagesList(NewSharedPreference.getInstance().getString(Constants.getPagesApi) + "/" + stringvalue +"?&page=1&per_page=50")
    }
    /**
     * For a given stringvalue this builds the same URL as getTaxonomyList, so stringvalue must
     * again carry its own "?". The reply is parsed as PagesData through getPagesList.
     */
    fun getCustomPostPagesList(stringvalue: String): Single<List<PagesData>> {
        Log.e("PagesDataList", NewSharedPreference.getInstance().getString(Constants.getCustomPostApi) + stringvalue +"&page=1&per_page=50")
        return api.getPagesList(NewSharedPreference.getInstance().getString(Constants.getCustomPostApi) + "/" + stringvalue +"&page=1&per_page=50")
    }

    /**
     * No paging parameters are added here. stringvalue is everything after the custom-post path
     * and "/".
     */
    fun getBottomSearchList(stringvalue: String): Single<List<BottomSearchListData>> {
        Log.e("TaxonomyList", NewSharedPreference.getInstance().getString(Constants.getCustomPostApi) + stringvalue)
        return api.getSearchList(NewSharedPreference.getInstance().getString(Constants.getCustomPostApi) + "/" + stringvalue)
    }

    /**
     * The reply is parsed as taxonomy category entries through getTagsTaxonomyList, and the
     * request asks for up to 100 items.
     */
    fun getTaxonomyCategoryList(stringvalue: String): Single<List<CategoriesTaxonomy>> {
        Log.e("TaxonomyList", NewSharedPreference.getInstance().getString(Constants.getCustomPostApi) + stringvalue +"?=page=1&per_page=50")
        return api.getTagsTaxonomyList(NewSharedPreference.getInstance().getString(Constants.getCustomPostApi) + "/" + stringvalue +"?=page=1&per_page=100")
    }
    /**
     * stringvalue is the complete URL; it is logged and forwarded unchanged.
     */
    fun getAuthCookies(stringvalue: String): Single<CustomerAuthCookiesResponse> {
        Log.e("AuthCookies", stringvalue)
        return api.getAuthCookies(stringvalue)
    }

    fun getAccountDelete(stringvalue: String): Single<CustomerUserDetailsModel> {
        // The host is the store server's base URL (wacApp.baseUrl), not AMS_WEBSITE_LINK, and the
        // call is not logged. stringvalue becomes the last path segment.
        return api.getAccountDelete(wacApp.baseUrl + "api/user/" + stringvalue)
    }

    /**
     * The reply uses CustomerUserDetailsModel, as do getAccountDelete, getUserLogout and
     * sendProfileData, so one parser serves all four.
     */
    fun getUserDetails(stringvalue: String): Single<CustomerUserDetailsModel> {
        Log.e("UserProfileDetails", stringvalue)
        return api.getUserDetails(stringvalue)
    }


    /**
     * The caller passes the full checkout-fields URL, which is forwarded as is.
     */
    fun getCheckoutFields(stringvalue: String): Single<CustomerCheckoutFields> {
        Log.e("CheckOutField", stringvalue)
        return api.getCheckoutFields(stringvalue)
    }

    /**
     * Logout is a plain URL call with no body, and its reply is read as user details.
     */
    fun getUserLogout(stringvalue: String): Single<CustomerUserDetailsModel> {
        Log.e("LogoutApi", stringvalue)
        return api.getUserLogout(stringvalue)
    }

    /**
     * The full URL comes from the caller, and the reply is a list of country records.
     */
    fun getCountryData(stringvalue: String): Single<List<CustomerCountryDataResponse>> {
        Log.e("CountryApi", stringvalue)
        return api.getCountryData(stringvalue)
    }

    /**
     * The full URL comes from the caller, so paging or filters must already be in it.
     */
    fun getMyOrders(stringvalue: String): Single<List<CustomerMyOrdersModel>> {
        Log.e("MyOrder", stringvalue)
        return api.getMyOrders(stringvalue)
    }

    /**
     * Unlike most helpers, the caller passes a path relative to AMS_WEBSITE_LINK, not a stored
     * endpoint key and not a full URL. The stored link must end where the caller's path can be
     * joined directly.
     */
    fun getAttributes(stringvalue: String): Single<List<CustomerExtraData>> {
        Log.e("AttributesApi", NewSharedPreference.getInstance().getString(Constants.AMS_WEBSITE_LINK) + stringvalue)
        return api.getAttributes(NewSharedPreference.getInstance().getString(Constants.AMS_WEBSITE_LINK) + stringvalue)
    }

    /**
     * The full URL is forwarded unchanged, and the reply is a list of payment methods.
     */
    fun getPaymentMethods(stringvalue: String): Single<List<PaymentMethodsResponse>> {
        Log.e("PaymentOptionApi", stringvalue)
        return api.getPaymentMethods(stringvalue)
    }

    /**
     * url is used as given, and the reply is read as a list of settings entries.
     */
    fun getSettingData(url: String):  Single<List<SettingResponse>> {
        Log.e("SettingApi", url.toString())
        return api.getCustomerSettingData(url)
    }
    /**
     * url is used as given, and the reply is read as a list of dashboard entries.
     */
    fun getDashboardData(url: String):  Single<List<DashboardResponseModel>> {
        Log.e("DashBoardUrl", url.toString())
        return api.getCustomerDashboardData(url)
    }
    /**
     * The JSON media type string goes first, then the caller's full URL, then the body. The log
     * joins the URL and the body's toString() with "-".
     */
    fun getCustomerForgetPassword(url: String,customerForgetPasswordRequestModel: CustomerForgetPasswordRequestModel):  Single<ForgetResonse> {
        Log.e("ForgetPasswordApi", url+"-"+customerForgetPasswordRequestModel)
        return api.requestForgetPassword("application/json",url,customerForgetPasswordRequestModel)
    }

    /**
     * Only the URL is logged here, not the registration body.
     */
    fun getCustomerRegister(url: String,customerRegisterRequestModel: CustomerRegisterRequestModel):  Single<CustomerRegisterResponse> {
        Log.e("RegisterUrl", url)
        return api.requestCustomerRegister("application/json",url,customerRegisterRequestModel)
    }
    /**
     * Only the URL is logged here, not the login body.
     */
    fun getCustomerLogin(url: String, customerloginRegisterrequestmodel: CustomerLoginRegisterRequestModel):  Single<CustomerLoginResponse> {
        Log.e("LoginUrl", url)
        return api.requestLoginCustomer("application/json",url,customerloginRegisterrequestmodel)
    }

    /**
     * The body is a raw Gson JsonObject, so the caller builds the order fields and the request
     * does not check them.
     */
    fun getCreateOrder(url: String, createOrderRequest: JsonObject):  Single<CustomerCreateOrderResponse> {
        Log.e("CreateOrder", url+"-"+createOrderRequest)
        return api.getCreateOrder("application/json",url,createOrderRequest)
    }
    /**
     * This has the same shape as getCreateOrder but goes to a separate AmsApi method, so guest and
     * signed-in orders can be told apart by the method called.
     */
    fun getCreateGuestOrder(url: String, createOrderGuestRequest: JsonObject):  Single<CustomerCreateOrderResponse> {
        Log.e("CreateGuestOrder", url+"-"+createOrderGuestRequest)
        return api.getCreateGuestOrder("application/json",url,createOrderGuestRequest)
    }

    /**
     * The typed request body and URL are logged together before the JSON POST, and the reply is a
     * list of shipping methods.
     */
    fun getApplicableShippingMethods(url: String, shippingMethodRequest: ShippingMethodsRequest):  Single<List<ShippingMethodsResponse>> {
        Log.e("ApplicableShippingRequest", url+"-"+shippingMethodRequest)
        return api.getApplicableShippingMethods("application/json",url,shippingMethodRequest)
    }
    /**
     * Both URL and body are logged, and the body is sent as JSON to the caller's URL.
     */
    fun getCustomerUserVerify(url: String, customerUserVerifyRequest: CustomerUserVerifyRequest):  Single<CustomerUserVerifyReponse> {
        Log.e("UserVerify", url+"-"+customerUserVerifyRequest)
        return api.getCustomerUserVerify("application/json",url,customerUserVerifyRequest)
    }
    /**
     * No URL or logging: PortalAmsApi fixes the endpoint, and the model is the whole request.
     */
    fun portalSignUp(requestSignUpModel: RequestSignUpModel) : Single<SignUpResponse> {
         return apiPortal.requestPortal(requestSignUpModel)
    }

    /**
     * Unlike the other JSON POST helpers, nothing is logged before submitting the review.
     */
    fun reviewSubmit(url: String,reviewSubmitModel: ReviewSubmitModel) : Single<SubmitReviewSubmitResponse> {
        return api.submitReview("application/json",url,reviewSubmitModel)
    }

    /**
     * This returns the same SignUpResponse type as portalSignUp, so sign-in and sign-up replies
     * share one model.
     */
    fun portalSignIn(requestSignInModel: RequestSignInModel) : Single<SignUpResponse> {
        return apiPortal.requestSignInPortal(requestSignInModel)
    }
    /**
     * This sends the same request model as portalSignIn but to a separate check call with its own
     * reply type.
     */
    fun checkportalSignIn(requestSignInModel: RequestSignInModel) : Single<CheckSignUpResponse> {
        return apiPortal.checkrequestSignInPortal(requestSignInModel)
    }
    /**
     * The logout body is a raw JsonObject built by the caller.
     */
    fun portalLogout(logoutRequest: JsonObject) : Single<PortalLogoutResponse> {
        return apiPortal.portalLogout(logoutRequest)
    }


    /**
     * Only the URL is logged, not the password request body.
     */
    fun changePassword(url: String, chngPass: CustomerChangePasswordRequest) : Single<CustomerChangePasswordResponse> {
        Log.e("ChangePassword", url)
        return api.changePassword("application/json",url,chngPass)
    }

    /**
     * This is the only use of apiPortalGoogle, and as with the portal calls, no URL is passed.
     */
    fun googleLogin(googleLogInRequest: CustomerGoogleLogInRequest) : Single<CustomerGoogleLoginResponse> {

        return apiPortalGoogle.googleLogin(googleLogInRequest)
    }
    /**
     * The caller's URL and the profile request's toString() are logged together before the JSON
     * POST.
     */
    fun sendProfileData(url: String, editProfileRequest: CustomerEditProfileRequest) : Single<CustomerUserDetailsModel> {
        Log.e("EditProfileData", url+"-"+editProfileRequest)
        return api.sendProfileData("application/json",url,editProfileRequest)
    }

    /**
     * The Facebook sign-up model is sent to PortalAmsApi and answered with the shared
     * SignUpResponse type.
     */
    fun portalFaceBookSignUp(requestPortalFaceBookSignUpModel: RequestPortalFaceBookSignUpModel) : Single<SignUpResponse> {
        return apiPortal.requestFaceBookSignupPortal(requestPortalFaceBookSignUpModel)
    }

    /**
     * The Google sign-up goes through apiPortal, not apiPortalGoogle, and shares the
     * SignUpResponse type.
     */
    fun portalGoogleSignUp(requestPortalGoogleSignUpModel: RequestPortalGoogleSignUpModel) : Single<SignUpResponse> {
        return apiPortal.requestGoogleSignupPortal(requestPortalGoogleSignUpModel)
    }

    /**
     * The portal forget-password call has its own request and response models, separate from
     * getCustomerForgetPassword.
     */
    fun portalForgetPassword(requestPortalForgetPasswordModel: RequestPortalForgetPasswordModel) : Single<PortalForgetPasswordResponse> {
        return apiPortal.requestPortalForgetPassword(requestPortalForgetPasswordModel)
    }

    /**
     * The app-list request is sent without a URL, and the reply is the portal app list model.
     */
    fun portalAppList(requestAppListModel: RequestAppListModel) : Single<PortalAppListResponseModel> {
        return apiPortal.requestAppListPortal(requestAppListModel)
    }

    /**
     * This sends the same RequestAppListModel as portalAppList but to the check call, parsed as
     * PortalAppListCheckResponseModel.
     */
    fun checkportalAppList(requestAppListModel: RequestAppListModel) : Single<PortalAppListCheckResponseModel> {
        return apiPortal.requestcheckAppListPortal(requestAppListModel)
    }

    /**
     * url is used as given, and the reply is parsed as a list of category models.
     */
    fun getCustomerMenuCatData(url: String): Single<List<CustomerCategoryResponseModel>> {
        Log.e("CustomerMenuCategoryDate", url.toString())
        return api.getCustomerCategoryData(url)
    }
    /**
     * This uses the same reply type as getCustomerMenuCatData but calls a separate AmsApi method
     * for blog categories.
     */
    fun getCustomerBlogCatData(url: String): Single<List<CustomerCategoryResponseModel>> {
        Log.e("BlogData", url.toString())
        return api.getCustomerBlogCategoryData(url)
    }

    /**
     * The redeem body is a raw JsonObject, and the reply is read as a list of redeem results.
     */
    fun reedeemReward(url: String, redeemRequest: JsonObject): Single<List<RewardRedeemResponseModel>> {
        Log.e("RedeemRewardApi", url+"-"+redeemRequest)
        return api.reedeemReward("application/json",url,redeemRequest)
    }
    /**
     * The cart items are sent as a caller-built JsonObject, and the reply is one VerifyCartItem.
     */
    fun verifyCartItem(url: String, cartItems: JsonObject): Single<VerifyCartItem> {
        Log.e("VerifyCartItems", url+"-"+cartItems)
        return api.verifyCartItem("application/json",url,cartItems)
    }

    /**
     * The request is a JSON POST with a caller-built body, and the reply is a single order parsed
     * with the same model as the entries of getMyOrders.
     */
    fun orderDetails(url: String, orderDetails: JsonObject):  Single<CustomerMyOrdersModel> {
        Log.e("OrderDetails", url+"-"+orderDetails)
        return api.orderDetails("application/json",url,orderDetails)
    }
}
