/*
 * Address fields plus cart_total as text, each defaulting to an empty string.
 */
package com.welleza.app192862.Mvvm.model.request.ApplicableShippingMethodsRequest

data class ShippingMethodsRequest(
    var country: String = "",
    var state: String = "",
    var city: String = "",
    var postcode: String = "",
    var cart_total: String = ""
)
