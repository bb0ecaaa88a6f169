/*
 * Callback that passes a single Int value through _clickProduct.
 */
package com.welleza.app192862.Mvvm.presenter

interface ClickProductDetailsPage {
    fun _clickProduct(value: Int)
}
