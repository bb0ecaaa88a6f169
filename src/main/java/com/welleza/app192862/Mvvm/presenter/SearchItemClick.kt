/*
 * Callback that passes the value_ and text strings to searchClick.
 */
package com.welleza.app192862.Mvvm.presenter

interface SearchItemClick{
    fun searchClick(value_:String,text:String)
}
