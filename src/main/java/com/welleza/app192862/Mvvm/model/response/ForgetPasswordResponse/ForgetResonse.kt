/*
 * Holds a reply's status, code and message as nullable text.
 */
package com.welleza.app192862.Mvvm.model.response.ForgetPasswordResponse

data class ForgetResonse(
    var status: String? = null,
    var code: String? = null,
    var message: String? = null
)
