/*
 * Callback that passes the id, method_id and title strings plus a Float cost.
 */
package com.welleza.app192862.Mvvm.presenter

interface ShippingMethodsClick {
    fun methodclick(id: String, method_id: String, cost: Float, title: String)
}
