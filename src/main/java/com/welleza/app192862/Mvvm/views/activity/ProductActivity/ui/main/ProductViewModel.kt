package com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main

/** The type of three product list fields that nothing reads or assigns. */
class ProductViewModel
