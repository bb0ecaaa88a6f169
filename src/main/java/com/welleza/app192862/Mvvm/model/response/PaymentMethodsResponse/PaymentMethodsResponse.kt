/*
 * A payment method of the store. Order stays text, and a missing key leaves enabled null.
 */
package com.welleza.app192862.Mvvm.model.response.PaymentMethodsResponse

data class PaymentMethodsResponse(
    var id: String? = null,
    var title: String? = null,
    var description: String? = null,
    var order: String? = null,
    var enabled: Boolean? = null,
    var method_title: String? = null,
    var method_description: String? = null
)
