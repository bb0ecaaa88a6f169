/*
 * Single-method callback that hands its implementer one Int through _loadmore.
 */
package com.welleza.app192862.Mvvm.presenter

interface AppsLoadMore {
    fun _loadmore(value: Int)
}
