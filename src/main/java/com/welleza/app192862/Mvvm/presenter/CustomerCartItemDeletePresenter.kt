/*
 * Callback that delivers one status string to the implementer's CartItemDelete.
 */
package com.welleza.app192862.Mvvm.presenter

interface CustomerCartItemDeletePresenter {
    fun CartItemDelete(status: String)
}
