/*
 * Callback that passes a value, an Int position and a variationHeading to selectVariation.
 */
package com.welleza.app192862.Mvvm.presenter

interface VariationCondition {
    fun selectVariation(value: String, position: Int, variationHeading: String)
}
