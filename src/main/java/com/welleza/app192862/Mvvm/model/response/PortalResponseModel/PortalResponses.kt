package com.welleza.app192862.Mvvm.model.response.PortalResponseModel

/** Replies of the portal server (PortalAmsApi). status 1 = success; message is shown to the user. */
data class SignUpResponse(var status: Int? = null, var message: String? = null, var token: String? = null)

data class CheckSignUpResponse(var status: Int? = null, var message: String? = null)

data class PortalForgetPasswordResponse(var status: Int? = null, var message: String? = null)

data class PortalLogoutResponse(var status: Int? = null, var message: String? = null)

data class PortalAppListCheckResponseModel(var status: Int? = null, var message: String? = null)

/** One page of the user's apps ("user-app"). */
data class PortalAppListResponseModel(
    var status: Int? = null,
    var message: String? = null,
    var data: List<Data>? = null
) {
    data class Data(
        var client_id: String = "",
        var client_secret: String = "",
        var app_name: String = "",
        var image: String? = null
    )
}
