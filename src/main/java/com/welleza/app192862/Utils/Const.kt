package com.welleza.app192862.Utils

/** Intent-extra keys and values shared between screens. */
object Const {
    /** Key of the Bundle extra that carries a screen's arguments. */
    const val extra = "extra"

    /** "callingClass" value telling the payment screen it was opened to pay an order. */
    const val FROM_PAYMENT_ACTIVITY = "FROM_PAYMENT_ACTIVITY"
}
