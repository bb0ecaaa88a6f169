/*
 * Callback that delivers one id string to the implementer's Cart method.
 */
package com.welleza.app192862.Mvvm.presenter

interface CustomerCartPresenter {
    fun Cart(id: String)
}
