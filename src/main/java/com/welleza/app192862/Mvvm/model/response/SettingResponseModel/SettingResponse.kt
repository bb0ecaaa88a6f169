package com.welleza.app192862.Mvvm.model.response.SettingResponseModel

/**
 * One store setting (GET base + "settings"), e.g. id "woocommerce_currency_pos", value "left".
 * value is usually text; options, when present, is a map of choice to label (its toString reads
 * "{price=…, date=…}").
 */
data class SettingResponse(
    var id: String? = null,
    var value: Any? = null,
    var options: Any? = null
)
