/*
 * Callback that hands its implementer four String arguments in one call.
 */
package com.welleza.app192862.Mvvm.presenter

interface ClickHomeBlogCategory {
    fun clickHomeBlogCategory(iv_back: String, dashboard: String,sectionNameLabel:String,sectionName:String)
}
