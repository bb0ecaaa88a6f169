/*
 * Profile update body: names and email default to empty strings, and billing and shipping reuse
 * the UserDetails types, null by default.
 */
package com.welleza.app192862.Mvvm.model.request.EditProfile

import com.welleza.app192862.Mvvm.model.response.UserDetails.Billing
import com.welleza.app192862.Mvvm.model.response.UserDetails.Shipping

data class CustomerEditProfileRequest(
    var first_name: String = "",
    var last_name: String = "",
    var email: String = "",
    var billing: Billing? = null,
    var shipping: Shipping? = null
)
