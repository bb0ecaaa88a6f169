/*
 * Callback that hands one string, named any, to the implementer's remove.
 */
package com.welleza.app192862.Mvvm.presenter

interface RemoveSearchItemClick {
    fun remove(any: String)
}
