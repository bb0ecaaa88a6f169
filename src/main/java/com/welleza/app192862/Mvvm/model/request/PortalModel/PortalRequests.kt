/*
 * Request bodies with no defaults, so every field must be given when constructing one.
 */
package com.welleza.app192862.Mvvm.model.request.PortalModel

data class RequestSignInModel(
    var email: String,
    var password: String,
    var user_ip: String
)

data class RequestSignUpModel(
    var name: String,
    var email: String,
    var owner: String,
    var password: String,
    var user_ip: String,
    var user_country: String
)

data class RequestPortalFaceBookSignUpModel(
    var email: String,
    var image: String,
    var name: String,
    var id: String,
    var fb_access_token: String,
    var user_ip: String,
    var user_country: String
)

/**
 * Carries both googleId and id, and names its picture field imageUrl where the Facebook model uses
 * image.
 */
data class RequestPortalGoogleSignUpModel(
    var name: String,
    var imageUrl: String,
    var user_ip: String,
    var email: String,
    var googleId: String,
    var access_token: String,
    var id: String
)

data class RequestPortalForgetPasswordModel(var email: String)

/**
 * limit and page are integers, and search is plain text.
 */
data class RequestAppListModel(
    var limit: Int,
    var page: Int,
    var search: String
)
