/*
 * Callback that delivers one string to adapterClick, whose single parameter sets it apart from
 * PageClickInterface's three.
 */
package com.welleza.app192862.Mvvm.presenter

interface VariationItemClick {
    fun adapterClick(value: String)
}
