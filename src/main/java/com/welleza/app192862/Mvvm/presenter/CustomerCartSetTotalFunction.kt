/*
 * Callback that passes two Double amounts, total and totalAmountRewards.
 */
package com.welleza.app192862.Mvvm.presenter

interface CustomerCartSetTotalFunction {
    fun cartSetTotal(total: Double, totalAmountRewards: Double)
}
