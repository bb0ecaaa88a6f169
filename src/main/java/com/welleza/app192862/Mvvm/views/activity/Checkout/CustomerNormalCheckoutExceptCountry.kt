/*
 * Predicate that returns false for the country whose code equals the setting's value.
 */
package com.welleza.app192862.Mvvm.views.activity.Checkout

import com.welleza.app192862.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.welleza.app192862.Mvvm.model.response.SettingResponseModel.SettingResponse

class CustomerNormalCheckoutExceptCountry(val response: SettingResponse) : (CustomerCountryDataResponse) -> Boolean
{
    override fun invoke(s: CustomerCountryDataResponse): Boolean
    {
        // The !! throws on an entry with no code, and the comparison is exact.
        return ( !s.code!!.equals(response.value) )
    }
}
