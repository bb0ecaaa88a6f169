/*
 * Predicate that returns true for each country whose code is not equal to the given code, compared
 * case-sensitively.
 */
package com.welleza.app192862.Mvvm.views.fragment

import com.welleza.app192862.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse

internal class CustomerMyAddressCountryCodeFilter(val code: String) : (CustomerCountryDataResponse) -> Boolean
{
  override fun invoke(s: CustomerCountryDataResponse) =	!s.code.equals(code)
}
