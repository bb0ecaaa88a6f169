/*
 * Order fields sit beside code and message, so a reply carrying only code and message parses into
 * this type with the order fields null.
 */
package com.welleza.app192862.Mvvm.model.response.CreateOrderResponse

data class CustomerCreateOrderResponse(
    var id: Int? = null,
    var order_key: String? = null,
    var status: String? = null,
    var currency: String? = null,
    var total: String? = null,
    var customer_id: Int? = null,
    var payment_method: String? = null,
    var payment_method_title: String? = null,
    var payment_url: String? = null,
    var date_created: String? = null,
    var code: String? = null,
    var message: String? = null
)
