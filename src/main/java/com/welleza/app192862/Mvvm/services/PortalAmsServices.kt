/*
 * Creating an instance runs Dagger injection into api. After that, portalSignUp forwards the
 * sign-up model unchanged to the "signup" call.
 */
package com.welleza.app192862.Mvvm.services

import com.welleza.app192862.Mvvm.model.request.PortalModel.RequestSignUpModel
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.SignUpResponse
import com.example.mvvmsamplebypraroop.di.DaggerApiComponent

import io.reactivex.Single

import javax.inject.Inject

class PortalAmsServices {

    @Inject
    lateinit var api: PortalAmsApi

    init {
        // Runs before any method; reading the lateinit api before injection would throw.
        DaggerApiComponent.create().injects(this)
    }

    fun portalSignUp(requestSignUpModel: RequestSignUpModel): Single<SignUpResponse> {
        return api.requestPortal(requestSignUpModel)
    }
}
