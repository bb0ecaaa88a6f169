package com.welleza.app192862.Mvvm.services

/** The type of a product list field that nothing reads or assigns. */
class ProductSearchViewModel
