/*
 * Callback that delivers an id and a title, both as strings, to methodclick.
 */
package com.welleza.app192862.Mvvm.presenter

interface PaymentMethodsClick {
    fun methodclick( id: String, title: String)
}
