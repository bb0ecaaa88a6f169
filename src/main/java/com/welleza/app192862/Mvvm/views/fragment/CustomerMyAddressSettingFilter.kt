/*
 * Predicate that returns true for each country whose code differs from the setting's value.
 */
package com.welleza.app192862.Mvvm.views.fragment

import com.welleza.app192862.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.welleza.app192862.Mvvm.model.response.SettingResponseModel.SettingResponse

internal class CustomerMyAddressSettingFilter(val setting: SettingResponse) : (CustomerCountryDataResponse) -> Boolean
{
  // The !! assertion throws NullPointerException when a country has a null code, rather than
  // treating it as different.
  override fun invoke(s: CustomerCountryDataResponse) = !s.code!!.equals(setting.value)
}
