/*
 * Callback that delivers one orderId string to whatever implements cancelClick.
 */
package com.welleza.app192862.Mvvm.presenter

interface CancelClick {
    fun cancelClick(orderId: String)
}
