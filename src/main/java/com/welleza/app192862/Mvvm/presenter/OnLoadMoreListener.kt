/*
 * Callback with no arguments whose onLoadMore only notifies the implementer.
 */
package com.welleza.app192862.Mvvm.presenter

interface OnLoadMoreListener{
    fun onLoadMore()
}
