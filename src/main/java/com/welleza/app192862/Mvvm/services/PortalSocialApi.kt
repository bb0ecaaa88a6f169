/*
 * Declares one Retrofit call that posts a Google login request to the relative "token" path. It
 * returns a Single with the decoded CustomerGoogleLoginResponse or an error.
 */
package com.welleza.app192862.Mvvm.services

import com.welleza.app192862.Mvvm.model.request.CustomerLoginSignupRequest.CustomerGoogleLogInRequest
import com.welleza.app192862.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerGoogleLoginResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface PortalSocialApi {
    @POST("token")
    fun googleLogin(@Body googleLogInRequest: CustomerGoogleLogInRequest
    ): Single<CustomerGoogleLoginResponse>



    }
