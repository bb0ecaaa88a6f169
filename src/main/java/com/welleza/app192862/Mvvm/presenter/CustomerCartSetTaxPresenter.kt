/*
 * Callback that passes tax and total to its implementer as Double values.
 */
package com.welleza.app192862.Mvvm.presenter

interface CustomerCartSetTaxPresenter {
    fun setCartTax(tax: Double, total: Double)
}
