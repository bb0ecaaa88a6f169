/*
 * Authentication reply types: sign-in, registration, auth cookie, user verification and an OAuth
 * token response, all with nullable fields.
 */
package com.welleza.app192862.Mvvm.model.response.CustomerLoginRegisterResonse

/** A sign-in reply; an HTTP error body is parsed into this type too and fills code/message/error. */
data class CustomerLoginResponse(
    var status: String? = null,
    var code: String? = null,
    var message: String? = null,
    var error: String? = null,
    var id: Int? = null,
    var username: String? = null,
    var email: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var display_name: String? = null,
    var avatar_url: String? = null,
    var token: String? = null,
    var cookie: String? = null
)

/**
 * Echoes the new user's fields, with code and message alongside them.
 */
data class CustomerRegisterResponse(
    var id: Int? = null,
    var username: String? = null,
    var email: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var code: String? = null,
    var message: String? = null
)

/**
 * The cookie's name travels separately from its value, in cookie_name.
 */
data class CustomerAuthCookiesResponse(
    var status: String? = null,
    var cookie: String? = null,
    var cookie_name: String? = null,
    var user_id: Int? = null,
    var message: String? = null
)

/**
 * Holds only status and message.
 */
data class CustomerUserVerifyReponse(
    var status: String? = null,
    var message: String? = null
)

/**
 * Standard OAuth token fields: expires_in counts seconds, and error is set instead of the tokens
 * when the exchange fails.
 */
data class CustomerGoogleLoginResponse(
    var access_token: String? = null,
    var expires_in: Int? = null,
    var id_token: String? = null,
    var refresh_token: String? = null,
    var scope: String? = null,
    var token_type: String? = null,
    var error: String? = null
)
