/*
 * Callback that hands one id string to the implementer's sortClick.
 */
package com.welleza.app192862.Mvvm.presenter

interface SortClick {
    fun sortClick(id: String)
}
