package com.welleza.app192862.Mvvm.model.request.CustomerLoginSignupRequest

data class CustomerLoginRegisterRequestModel(
    var username: String,
    var password: String,
    var social_id: String,
    var login_type: String,
    var social_access_token: String
)

data class CustomerForgetPasswordRequestModel(var email: String)

/** Body of the OAuth token call; the properties carry the standard OAuth names, in the callers' order. */
data class CustomerGoogleLogInRequest(
    var grant_type: String,
    var code: String,
    var client_id: String,
    var client_secret: String,
    var redirect_uri: String
)

data class CustomerRegisterRequestModel(
    var email: String = "",
    var first_name: String = "",
    var last_name: String = "",
    var username: String = "",
    var password: String = ""
)

data class CustomerUserVerifyRequest(
    var email: String = "",
    var otp: String = ""
)
