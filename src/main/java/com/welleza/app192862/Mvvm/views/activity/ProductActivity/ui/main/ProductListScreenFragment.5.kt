package com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.Mvvm.presenter.RemoveSearchItemClick
import com.welleza.app192862.Mvvm.presenter.SearchItemClick
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class ProductListScreenFragment : Fragment(), RemoveSearchItemClick, SearchItemClick {

    //  IN THIS RECYCLERVIEW WE DISPLAY ALL PRODUCTS LOADED FROM API
    private var _recyclerProducts: RecyclerView? = null

    private var sectionName: String? = ""
    private var title: String? = ""
    private var categoryId: String? = ""
    private var orderBy: String? = ""
    private var order_: String? = ""
    private var stock_status: String? = ""
    private var _searchKeyWord: String? = null

    // BUILDS THE PRODUCT LIST URL FOR THE CURRENT SEARCH, SECTION OR CATEGORY AND STARTS COLLECTING THE PAGED DATA
    fun getViewAllProducts() {
        // SEARCH TAKES PRECEDENCE OVER SECTION, AND SECTION OVER CATEGORY. ONLY THE FIRST MATCHING
        // BRANCH BUILDS THE URL. VIEW!! THROWS IF THIS RUNS WHILE THE FRAGMENT HAS NO VIEW.
        if (_searchKeyWord != "") {
            view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE

            // EXAMPLE: KEYWORD "shoe" GIVES <PRODUCTS API>?&search=shoe&orderby=popularity. THE
            // SEARCH LIST ALWAYS SORTS BY POPULARITY AND HIDES THE SORT AND FILTER BAR.
            val _finalUrl = NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductsApi) +
                    "?&search=" + _searchKeyWord + "&orderby=popularity"

            // THE BUILT URL IS NOT PASSED TO THE VIEW MODEL HERE. IT LEAVES THIS METHOD ONLY
            // THROUGH THE Constants.finalUrl PREFERENCE, WHICH IS WRITTEN BEFORE COLLECTION IS
            // LAUNCHED.
            NewSharedPreference.getInstance().putString(Constants.finalUrl, _finalUrl)
            Log.e("_finalUrl", NewSharedPreference.getInstance().getString(Constants.finalUrl))

            // COLLECTION IS SUSPENDED WHILE THE FRAGMENT IS BELOW STARTED. collectLatest CANCELS
            // THE PREVIOUS submitData WHEN A NEWER PAGE SET ARRIVES.
            lifecycleScope.launchWhenStarted {
                getMainViewModel().getAllDogs.collectLatest {
                    // THE BACK-TO-TOP BUTTON IS HIDDEN AGAIN ON EVERY EMISSION. THE !! THROWS IF
                    // _buttonToTopLayout IS NOT SET YET.
                    _buttonToTopLayout!!.visibility = View.GONE
                    _adapterProducts?.submitData(it)
                }
            }
        } else if (sectionName != "") {
            // A SECTION NAME OTHER THAN THESE THREE BUILDS NO URL AND STARTS NO COLLECTION.
            when (sectionName) {
                "sale_products" -> {
                    Log.e("Status1", "Done")

                    view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                    view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                    // ONLY THE SALE SECTION HIDES THE PRODUCT LIST ITSELF.
                    _recyclerProducts!!.visibility = View.GONE

                    // orderBy AND stock_status ARE JOINED WITH NO SEPARATOR, SO A NON-EMPTY
                    // stock_status MUST CARRY ITS OWN LEADING "&". EXAMPLE: "price" +
                    // "&stock_status=instock" GIVES orderby=price&stock_status=instock.
                    var finalUrl: String =
                        NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi) +
                                "?on_sale=1&orderby=" +
                                "${orderBy}${stock_status}"

                    NewSharedPreference.getInstance().putString(Constants.finalUrl, finalUrl)
                    lifecycleScope.launchWhenStarted {
                        getMainViewModel().getAllDogs.collectLatest {
                            _buttonToTopLayout!!.visibility = View.GONE
                            _adapterProducts?.submitData(it)
                        }
                    }

                }

                "new_products" -> {
                    // THESE TWO VALUE ARE DEFAULT JUST OF LISTING IN PRODUCT CATEGORY PURPOSE
                    orderBy = "date"
                    // THESE OVERWRITE THE FIELDS, SO LATER CALLS KEEP DATE / DESC UNTIL SOMETHING
                    // ELSE RESETS THEM.
                    order_ = "desc"

                    view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                    view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE

                    val finalUrl: String =
                        NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi) +
                                "?order=" + "${order_}" +
                                "&orderby=" + "${orderBy}${stock_status}"

                    NewSharedPreference.getInstance().putString(Constants.finalUrl, finalUrl)
                    lifecycleScope.launchWhenStarted {
                        getMainViewModel().getAllDogs.collectLatest {
                            _buttonToTopLayout!!.visibility = View.GONE
                            _adapterProducts?.submitData(it)
                        }
                    }
                }

                "featured_products" -> {

                    // EVERY LINK IN THIS CHAIN MUST BE NON-NULL OR THIS THROWS. THE SORT AND
                    // FILTER BAR SHOWS ONLY WHEN THE FLAG EQUALS 1.
                    val showProductFilter =
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool

                    if (showProductFilter != null && showProductFilter == 1) {
                        view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                        view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                        view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.VISIBLE
                    } else {
                        view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                        view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                        view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                    }

                    // FEATURED PRODUCTS USE THE SEARCH PRODUCT API AND NEVER APPEND stock_status.
                    val finalUrl: String =
                        NewSharedPreference.getInstance().getString(Constants.getCustomerSearchProductApi) +
                                "?featured=1&order=${order_}&orderby=$orderBy"

                    NewSharedPreference.getInstance().putString(Constants.finalUrl, finalUrl)
                    Log.e("_finalUrl", NewSharedPreference.getInstance().getString(Constants.finalUrl))

                    lifecycleScope.launchWhenStarted {
                        getMainViewModel().getAllDogs.collectLatest {
                            _buttonToTopLayout!!.visibility = View.GONE
                            _adapterProducts?.submitData(it)
                        }
                    }
                }

            }
        } else {
            val showProductFilter =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool

            if (showProductFilter != null && showProductFilter == 1) {
                view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.VISIBLE
            } else {
                view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
            }

            // AN EMPTY categoryId FALLS BACK TO THE STORED itemId, AND THE FIELD KEEPS THAT VALUE
            // FOR LATER CALLS.
            if (categoryId == "") {
                categoryId = NewSharedPreference.getInstance().getString(Constants.itemId)
            }

            val finalUrl: String =
                NewSharedPreference.getInstance().getString((Constants.getCustomerSearchProductApi)) +
                        "?category=" + "$categoryId" +
                        "&category_title=" + "${title}" +
                        "&order=" + "${order_}" +
                        "&orderby=" + "${orderBy}${stock_status}"

            NewSharedPreference.getInstance().putString(Constants.finalUrl, finalUrl)
            Log.e("FinalProductUrl", NewSharedPreference.getInstance().getString(Constants.finalUrl).toString())
            lifecycleScope.launchWhenStarted {
                getMainViewModel().getAllDogs.collectLatest {
                    _buttonToTopLayout!!.visibility = View.GONE
                    _adapterProducts?.submitData(it)
                }
            }

        }
    }

}
