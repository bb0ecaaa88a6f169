/*
 * Old, new and confirmation passwords as strings, none with defaults.
 */
package com.welleza.app192862.Mvvm.model.request.CustomerChangePasswordRequest

data class CustomerChangePasswordRequest(
    var old_pass: String,
    var new_pass: String,
    var cnfrm_pass: String
)
