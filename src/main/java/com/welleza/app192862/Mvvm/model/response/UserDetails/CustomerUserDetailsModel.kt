/*
 * Holds a customer account with nested billing and shipping details. A reply that fills only
 * message leaves every other field null.
 */
package com.welleza.app192862.Mvvm.model.response.UserDetails

/** A customer account; delete and logout replies fill only `message`. */
data class CustomerUserDetailsModel(
    var id: Int? = null,
    var email: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var username: String? = null,
    var role: String? = null,
    var avatar_url: String? = null,
    var date_created: String? = null,
    var is_paying_customer: Boolean? = null,
    var billing: Billing? = null,
    var shipping: Shipping? = null,
    var message: String? = null
)

/**
 * Billing contact details: name, company, two address lines, city, state, postcode and country,
 * plus email and phone, each nullable.
 */
data class Billing(
    var first_name: String? = null,
    var last_name: String? = null,
    var company: String? = null,
    var address_1: String? = null,
    var address_2: String? = null,
    var city: String? = null,
    var state: String? = null,
    var postcode: String? = null,
    var country: String? = null,
    var email: String? = null,
    var phone: String? = null
)
