/*
 * Password-change reply: status, code and message, all nullable strings.
 */
package com.welleza.app192862.Mvvm.model.response.CustomerChangePasswordResponse

data class CustomerChangePasswordResponse(
    var status: String? = null,
    var code: String? = null,
    var message: String? = null
)
