/*
 * Order reply types: an order with billing, shipping, line items, shipping lines and coupon lines.
 * Amounts are strings throughout.
 */
package com.welleza.app192862.Mvvm.model.response.CustomerMyOrders

import com.welleza.app192862.Mvvm.model.response.UserDetails.Billing
import com.welleza.app192862.Mvvm.model.response.UserDetails.Shipping

/** One order. `total` is non-null: the order rows call total.toFloat() directly. */
data class CustomerMyOrdersModel(
    var id: Int? = null,
    var parent_id: Int? = null,
    var number: String? = null,
    var order_key: String? = null,
    var status: String? = null,
    var currency: String? = null,
    var date_created: String? = null,
    var date_modified: String? = null,
    var discount_total: String? = null,
    var discount_tax: String? = null,
    var shipping_total: String? = null,
    var shipping_tax: String? = null,
    var cart_tax: String? = null,
    var total: String = "0",
    var total_tax: String? = null,
    var customer_id: Int? = null,
    var customer_note: String? = null,
    var billing: Billing? = null,
    var shipping: Shipping? = null,
    var payment_method: String? = null,
    var payment_method_title: String? = null,
    var payment_url: String? = null,
    var line_items: List<LineItem>? = null,
    var shipping_lines: List<ShippingLine>? = null,
    var coupon_lines: List<CouponLine>? = null
)

/** A paged order is the same JSON as CustomerMyOrdersModel. */
typealias CustomerMyOrdersPaggerModel = CustomerMyOrdersModel

/**
 * One product line. price, subtotal and total are strings, and a null quantity is shown as "x 0"
 * by CustomerOrderDetailsAdapter.
 */
data class LineItem(
    var id: Int? = null,
    var name: String? = null,
    var product_id: Int? = null,
    var variation_id: Int? = null,
    var quantity: Int? = null,
    var sku: String? = null,
    var price: String? = null,
    var subtotal: String? = null,
    var subtotal_tax: String? = null,
    var total: String? = null,
    var total_tax: String? = null,
    var image: LineItemImage? = null
)

/**
 * Holds only the image id and src.
 */
data class LineItemImage(var id: Int? = null, var src: String? = null)

/**
 * total is a string amount.
 */
data class ShippingLine(
    var id: Int? = null,
    var method_id: String? = null,
    var method_title: String? = null,
    var total: String? = null
)

/**
 * discount is a string amount.
 */
data class CouponLine(
    var id: Int? = null,
    var code: String? = null,
    var discount: String? = null
)
