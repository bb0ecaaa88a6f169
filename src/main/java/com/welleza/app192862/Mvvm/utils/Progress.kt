package com.welleza.app192862.Mvvm.utils

/** A progress holder the product list declares a field of; nothing in the app uses one. */
class Progress
