/*
 * Callback that passes the iv_back and dashboard strings to clickHOmeProductCategory.
 */
package com.welleza.app192862.Mvvm.presenter

interface ClickHomeProductCategory {
    fun clickHOmeProductCategory(iv_back: String, dashboard: String)
}
