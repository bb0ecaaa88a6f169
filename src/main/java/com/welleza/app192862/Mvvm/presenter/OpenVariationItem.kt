/*
 * Callback that passes a heading, an Int position, an ArrayList of option strings and a default
 * value string.
 */
package com.welleza.app192862.Mvvm.presenter

import java.util.ArrayList

interface OpenVariationItem {
    fun valueAddVariation(variationHeading: String,
                          position: Int,
                          options: ArrayList<String>,
                          _defaultValue: String
    )
}
