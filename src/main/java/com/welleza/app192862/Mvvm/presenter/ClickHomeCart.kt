/*
 * Callback that delivers the iv_back and dashboard strings to clickHomeCart.
 */
package com.welleza.app192862.Mvvm.presenter

interface ClickHomeCart {
    fun clickHomeCart(iv_back: String, dashboard: String)
}
