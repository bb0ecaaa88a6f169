/*
 * Callback that hands one id string to the implementer's clickOrderList.
 */
package com.welleza.app192862.Mvvm.presenter

interface ClickOrderDetails {
    fun clickOrderList(id: String)
}
