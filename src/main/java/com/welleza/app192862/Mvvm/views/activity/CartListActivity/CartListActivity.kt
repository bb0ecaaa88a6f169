package com.welleza.app192862.Mvvm.views.activity.CartListActivity

import com.welleza.app192862.Mvvm.views.activity.Cart.CustomerCartActivity

/** The cart as the product list opens it (no extras): the same screen as CustomerCartActivity. */
class CartListActivity : CustomerCartActivity()
