package com.welleza.app192862.Mvvm.adapter.DashBoardAdapters

/**
 * The home screen declares a field of this type (adapterCartListing) but never builds one; the
 * cart section is DashBoardCartAdapter.
 */
class DashBoardCartListAdapter
