/*
 * Callback that hands a single value string to the implementer's _ClickMethod.
 */
package com.welleza.app192862.Mvvm.presenter

interface WebviewclickAdapter {
    fun _ClickMethod(value: String)
}
