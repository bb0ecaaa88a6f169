/*
 * One shipping option with every field nullable. cost stays a string, and instance_id is the only
 * integer.
 */
package com.welleza.app192862.Mvvm.model.response.ApplicableShippingMethodsResponse

data class ShippingMethodsResponse(
    var id: String? = null,
    var method_id: String? = null,
    var instance_id: Int? = null,
    var method_title: String? = null,
    var label: String? = null,
    var cost: String? = null
)
