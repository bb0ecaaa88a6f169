/*
 * Callback that hands the value, id and title strings to adapterClick.
 */
package com.welleza.app192862.Mvvm.presenter

interface PageClickInterface{
    fun adapterClick(value:String,id:String,title:String)
}
