/*
 * Predicate that keeps a country unless its code exactly equals countryCode: with "IN", an "IN"
 * entry returns false.
 */
package com.welleza.app192862.Mvvm.views.activity.Checkout

import com.welleza.app192862.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse

class CustomerNormalCheckoutCountryFilter(val countryCode: String) : (CustomerCountryDataResponse) -> Boolean
{
    override fun invoke(s: CustomerCountryDataResponse): Boolean
    {
        return ( !s.code.equals(countryCode) )
    }
}
