/*
 * Coupon types: full coupon details, and a code-and-message reply with a nested status.
 */
package com.welleza.app192862.Mvvm.model.response.Coupon

/**
 * Money values such as amount, minimum_amount and maximum_amount are strings. Product and category
 * restrictions are lists of integer ids.
 */
data class CouponResponseModel(
    var id: Int? = null,
    var code: String? = null,
    var amount: String? = null,
    var discount_type: String? = null,
    var description: String? = null,
    var date_expires: String? = null,
    var usage_count: Int? = null,
    var usage_limit: Int? = null,
    var usage_limit_per_user: Int? = null,
    var individual_use: Boolean? = null,
    var free_shipping: Boolean? = null,
    var exclude_sale_items: Boolean? = null,
    var minimum_amount: String? = null,
    var maximum_amount: String? = null,
    var product_ids: List<Int>? = null,
    var excluded_product_ids: List<Int>? = null,
    var product_categories: List<Int>? = null,
    var excluded_product_categories: List<Int>? = null,
    var email_restrictions: List<String>? = null
)

/**
 * The reply's integer status sits one level down, in data.status.
 */
data class CouponMessageResponseModel(
    var code: String? = null,
    var message: String? = null,
    var data: CouponMessageData? = null
)

data class CouponMessageData(var status: Int? = null)
