/*
 * Countries with their states, and every code, name and states list nullable.
 */
package com.welleza.app192862.Mvvm.model.response.CountryDataResponse

data class CustomerCountryDataResponse(
    var code: String? = null,
    var name: String? = null,
    var states: List<CountryState>? = null
)

data class CountryState(
    var code: String? = null,
    var name: String? = null
)
