/*
 * Callback that delivers three strings: sectionName, sectionLable and type.
 */
package com.welleza.app192862.Mvvm.presenter

interface ClickHomeSaleProductCategory {
    fun clickHomeSaleProduct(sectionName: String, sectionLable: String, type: String)
}
