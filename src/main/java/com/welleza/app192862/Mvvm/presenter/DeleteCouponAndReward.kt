/*
 * Callback with no arguments, so cancelClick only signals the implementer.
 */
package com.welleza.app192862.Mvvm.presenter

interface DeleteCouponAndReward {
    fun cancelClick()
}
