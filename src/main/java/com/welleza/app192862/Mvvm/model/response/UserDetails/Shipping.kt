/*
 * Holds the eleven shipping address and contact values that Gson reads from a JSON object, binding
 * each field to its snake_case key through @SerializedName.
 */
package com.welleza.app192862.Mvvm.model.response.UserDetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is Any? and defaults to null, so an absent key stays null and a present one takes
 * its JSON type; for example, a numeric postcode arrives as a Double.
 */
data class Shipping(
        @Expose
        @SerializedName("first_name")
        var first_name: Any? = null,
        @Expose
        @SerializedName("last_name")
        var last_name: Any? = null,
        @Expose
        @SerializedName("company")
        var company: Any? = null,
        @Expose
        @SerializedName("address_1")
        var address_1: Any? = null,
        @Expose
        @SerializedName("address_2")
        var address_2: Any? = null,
        @Expose
        @SerializedName("city")
        var city: Any? = null,
        @Expose
        @SerializedName("postcode")
        var postcode: Any? = null,
        @Expose
        @SerializedName("country")
        var country: Any? = null,
        @Expose
        @SerializedName("state")
        var state: Any? = null,
        @Expose
        @SerializedName("email")
        var email: Any? = null,
        @Expose
        @SerializedName("phone")
        var phone: Any? = null
) {
}
