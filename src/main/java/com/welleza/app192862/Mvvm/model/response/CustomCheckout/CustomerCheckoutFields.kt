/*
 * Field types for the checkout form's three sections.
 */
package com.welleza.app192862.Mvvm.model.response.CustomCheckout

/** The store's checkout form, one field list per section. */
data class CustomerCheckoutFields(
    var billing: List<CheckoutField>? = null,
    var shipping: List<CheckoutField>? = null,
    var additional: List<CheckoutField>? = null
)

/**
 * Every property is nullable, so required and enabled may be absent. options maps strings to
 * strings, and priority is an integer.
 */
data class CheckoutField(
    var name: String? = null,
    var label: String? = null,
    var type: String? = null,
    var placeholder: String? = null,
    var required: Boolean? = null,
    var enabled: Boolean? = null,
    var priority: Int? = null,
    var default: String? = null,
    var options: Map<String, String>? = null
)
