package com.welleza.app192862.Mvvm.model.response.CustomerVerifyCart

/** The server's check of the cart: one entry per cart line with its current stock and price. */
data class VerifyCartItem(
    var status: String? = null,
    var message: String? = null,
    var items: List<VerifiedCartLine>? = null
)

data class VerifiedCartLine(
    var product_id: Int? = null,
    var variation_id: Int? = null,
    var quantity: Int? = null,
    var name: String? = null,
    var price: String? = null,
    var stock_status: String? = null,
    var stock_quantity: Int? = null,
    var message: String? = null
)
