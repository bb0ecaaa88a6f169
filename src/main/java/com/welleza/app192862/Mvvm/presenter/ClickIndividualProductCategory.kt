/*
 * Callback that passes a title string together with an Int categoryId.
 */
package com.welleza.app192862.Mvvm.presenter

interface ClickIndividualProductCategory {
    fun clickProductCategory(title: String, categoryId: Int)
}
