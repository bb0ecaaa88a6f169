/*
 * Callback that delivers the iv_back and dashboard strings to clickHomePageMore.
 */
package com.welleza.app192862.Mvvm.presenter

interface ClickHomePageMore {
    fun clickHomePageMore(iv_back: String, dashboard: String)
}
