/*
 * Declares the portal account calls. Every method is a POST to a fixed relative path resolved
 * against the Retrofit base URL; it sends one request body and returns a Single with the decoded
 * reply. Several paths are reused with different reply types, so the same server response is
 * decoded into whichever model the chosen method declares.
 */
package com.welleza.app192862.Mvvm.services

import com.welleza.app192862.Mvvm.model.request.PortalModel.RequestAppListModel
import com.welleza.app192862.Mvvm.model.request.PortalModel.RequestPortalFaceBookSignUpModel
import com.welleza.app192862.Mvvm.model.request.PortalModel.RequestPortalForgetPasswordModel
import com.welleza.app192862.Mvvm.model.request.PortalModel.RequestPortalGoogleSignUpModel
import com.welleza.app192862.Mvvm.model.request.PortalModel.RequestSignInModel
import com.welleza.app192862.Mvvm.model.request.PortalModel.RequestSignUpModel
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.CheckSignUpResponse
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.PortalAppListCheckResponseModel
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.PortalLogoutResponse
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.SignUpResponse
import com.google.gson.JsonObject

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface PortalAmsApi {
    @POST("signup")
    fun requestPortal(
        @Body requestSignUpModel: RequestSignUpModel): Single<SignUpResponse>

    /**
     * Shares the "login" path and RequestSignInModel with checkrequestSignInPortal, but decodes a
     * SignUpResponse.
     */
    @POST("login")
    fun requestSignInPortal(
        @Body requestSignInModel: RequestSignInModel): Single<SignUpResponse>
    @POST("facebook")
    fun requestFaceBookSignupPortal(
        @Body requestPortalFaceBookSignUpModel: RequestPortalFaceBookSignUpModel): Single<SignUpResponse>

    @POST("google")
    fun requestGoogleSignupPortal(
        @Body requestPortalGoogleSignUpModel: RequestPortalGoogleSignUpModel): Single<SignUpResponse>

    /**
     * Same request as requestSignInPortal, decoded into CheckSignUpResponse instead.
     */
    @POST("login")
    fun checkrequestSignInPortal(
        @Body requestSignInModel: RequestSignInModel): Single<CheckSignUpResponse>


    /**
     * requestcheckAppListPortal posts the same model to "user-app" and decodes
     * PortalAppListCheckResponseModel instead.
     */
    @POST("user-app")
    fun requestAppListPortal(
        @Body requestAppListModel: RequestAppListModel): Single<PortalAppListResponseModel>

    /**
     * Sends the app-list model to the "token" path but decodes the same PortalAppListResponseModel
     * as requestAppListPortal.
     */
    @POST("token")
    fun requestAppGoogleListPortal(
        @Body requestAppListModel: RequestAppListModel): Single<PortalAppListResponseModel>

    @POST("forgot-password")
    fun requestPortalForgetPassword(
        @Body requestPortalForgetPasswordModel: RequestPortalForgetPasswordModel): Single<PortalForgetPasswordResponse>

    /**
     * The logout body is a free-form JsonObject, so the caller sets its fields.
     */
    @POST("logout")
    fun portalLogout(
        @Body logout: JsonObject): Single<PortalLogoutResponse>

    @POST("user-app")
    fun requestcheckAppListPortal(
        @Body requestAppListModel: RequestAppListModel): Single<PortalAppListCheckResponseModel>

}
