package com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.Mvvm.presenter.RemoveSearchItemClick
import com.welleza.app192862.Mvvm.presenter.SearchItemClick
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.NoInternetActivityNew
import com.welleza.app192862.Mvvm.viewmodel.SettingViewModel
import com.welleza.app192862.Mvvm.views.fragment.BottomProductDetailsFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerHomeFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerPageDetailsCustomFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest

/**
 * Product list screen: builds a product query URL from shared preferences, then shows paged
 * results in the recycler. Its companion opens product detail and web pages on a fragment manager
 * set from outside.
 */
@AndroidEntryPoint
class ProductListScreenFragment : Hilt_ProductListScreenFragment(), RemoveSearchItemClick,
    SearchItemClick {

    private var _productProgress: ProgressBar? = null
    private var _recyclerProducts: RecyclerView? = null
    private var settingviewModel: SettingViewModel? = null

    private var PAGE = 1

    private var sectionName: String = ""
    private var title: String = ""
    private var categoryId: String = ""
    private var filterValue: String = ""
    private var sortType: String = ""
    private var orderBy = ""
    private var order_ = ""
    private var stock_status = ""



    // Rebuilds the product query URL from the selected filter and sort order and reloads the list
    private fun _setupFilterAndShorting() {
        NewSharedPreference.getInstance().putString(Constants.isLoadStatus(),"2")
        // Hidden until the first paging data arrives in a collector, which shows it again and
        // hides the progress bar.
        _recyclerProducts!!.visibility = View.GONE
        settingviewModel =
            ViewModelProvider(this).get(SettingViewModel::class.java)
        filterValue = NewSharedPreference.getInstance().getString(Constants.getFILTERSELECTED())
        sortType = NewSharedPreference.getInstance().getString("shortingValue")
        // The sort choice is read once and then cleared, so a later call keeps the previous order
        // unless a new sort value is stored.
        NewSharedPreference.getInstance().putString("shortingValue","")
        if (!Helper.isConnected(requireActivity())) {
            startActivity(Intent(requireActivity(), NoInternetActivityNew::class.java))
        } else {
            // Any non-blank filter other than "price-desc" sorts ascending by price.
            if (filterValue.isNotBlank()) {
                if (filterValue.equals("price", ignoreCase = false)) {
                    order_ = "asc"
                    orderBy = "price"

                } else if (filterValue.equals("price-desc", ignoreCase = false)) {
                    order_ = "desc"
                    orderBy = "price"
                } else {
                    order_ = "asc"
                    orderBy = "price"
                }
            }
            if (sortType.isNotBlank()) {
                if (sortType == "price") {
                    order_ = "asc"
                    orderBy = "price"

                } else if (sortType == "price-desc") {
                    order_ = "desc"
                    orderBy = "price"
                } else {
                    // Any other sort value is used as the orderby field, always descending.
                    order_ = "desc"
                    orderBy = sortType
                }
            }


            // Only "featured_products" builds a query when a section is set. An empty section
            // builds a category query instead.
            if (sectionName != "") {
                if (sectionName == "featured_products") {
                    PAGE = 1
                    // Shadows the field: the raw stored filter is appended with a leading "&" as
                    // an extra query parameter.
                    val filterValue: String = if(NewSharedPreference.getInstance().getString(Constants.getFILTERSELECTED()) != null){
                        "&" + NewSharedPreference.getInstance().getString(Constants.getFILTERSELECTED())
                    }else{
                        ""
                    }
                    _productProgress!!.visibility = View.VISIBLE

                    // For example, with sort "price-desc" and no filter the URL is base +
                    // "?featured=1&order=desc&orderby=price", followed by stock_status as stored.
                    NewSharedPreference.getInstance().putString(Constants.getFinalUrl(), NewSharedPreference.getInstance().getString(Constants.getGetCustomerSearchProductApi()) + "?" + "featured=1&order=" + order_ + "&orderby=" + orderBy + filterValue + stock_status)
                    Log.e("FinalProductUrl", NewSharedPreference.getInstance().getString(Constants.getFinalUrl()).toString())
                    // The stored "isSecond" value picks the flow and adapter pair. Any value other
                    // than "1" or "2" starts no collector.
                    if(NewSharedPreference.getInstance().getString("isSecond") == "1"){
                        // Collects only while the fragment is started. collectLatest drops work on
                        // an older PagingData once a newer one arrives.
                        lifecycleScope.launchWhenStarted {
                            mainViewModel.getAllDogs1.collectLatest {
                                _recyclerProducts!!.visibility = View.VISIBLE
                                _productProgress!!.visibility = View.GONE
                                productPagingAdapter.submitData(it)
                                if (it.toString() == "") {
                                    productPagingAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }


                    if(NewSharedPreference.getInstance().getString("isSecond") == "2"){
                        lifecycleScope.launchWhenStarted {
                            mainViewModel.getAllDogs2.collectLatest {
                                _recyclerProducts!!.visibility = View.VISIBLE
                                _productProgress!!.visibility = View.GONE
                                productPagingSecondAdapter.submitData(it)
                                if (it.toString() == "") {
                                    productPagingSecondAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            } else {
                PAGE = 1
                val filterValue: String = if(NewSharedPreference.getInstance().getString(Constants.getFILTERSELECTED()) != null){
                    "&" + NewSharedPreference.getInstance().getString(Constants.getFILTERSELECTED())
                }else{
                    ""
                }
                _productProgress!!.visibility = View.VISIBLE

                NewSharedPreference.getInstance().putString(Constants.getFinalUrl(), NewSharedPreference.getInstance().getString(Constants.getGetCustomerSearchProductApi()) + "?" + "category=" + categoryId + "&category_title=" + title + "&order=" + order_ + "&orderby=" + orderBy + filterValue + stock_status)
                Log.e("FinalProductUrl", NewSharedPreference.getInstance().getString(Constants.getFinalUrl()).toString())
                lifecycleScope.launchWhenStarted {
                    mainViewModel.getAllDogs2.collectLatest {
                        _recyclerProducts!!.visibility = View.VISIBLE
                        _productProgress!!.visibility = View.GONE
                        productPagingSecondAdapter.submitData(it)
                        if (it.toString() == "") {
                            productPagingSecondAdapter.notifyDataSetChanged()
                        }
                    }
                }
                // Cleared only in the category branch, so a featured query keeps the stored filter
                // for the next rebuild.
                NewSharedPreference.getInstance().putString(Constants.getFILTERSELECTED(),"")
            }
        }
    }


    companion object {

        /**
         * Process-wide statics. setContext and setFragment must run first, or reading them throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var context: Context

        fun newInstance() = ProductListScreenFragment()
        private lateinit var manager : FragmentManager
        fun setFragment(manager: FragmentManager) {
            Companion.manager = manager
        }

        fun getAppContext(): Context {
            return context
        }

        fun setContext(con: Context) {
            context = con
        }

        /**
         * Copies the product fields into arguments and stacks a detail fragment over the list. Any
         * failure, including an unset manager, is swallowed, so nothing opens.
         */
        fun _clickNormalProduct(
            id: String,
            sale_price: String,
            price: String,
            on_sale: String,
            tax_status: String,
            manage_stock: String,
            ams_price_to_display: String,
            name: String,
            short_description: String,
            related_ids: String,
            sku: String,
            description: String,
            regular_price: String,
            stock_status: String,
            average_rating: String,
            type: String,
            ams_product_discount_percentage: String,
            src: String,
            _stockQty: String,
            _backOrder: String,
            _ratingCount: String
        ) {
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                NewSharedPreference.getInstance().putString("isProductListPage", "1")
                val bundle = Bundle()
                bundle.putString("_productId", id.toString())
                bundle.putString("_productSalePrice", sale_price.toString())
                bundle.putString("_productPrice", price.toString())
                bundle.putString("_taxStatus", tax_status.toString())
                bundle.putString("_onSale", on_sale.toString())
                bundle.putString("_manageStock", manage_stock.toString())
                bundle.putString("_productAmsPrice", ams_price_to_display.toString())
                bundle.putString("_productName", name.toString())
                bundle.putString("_productShortDescription", short_description.toString())
                bundle.putString("_relatedProductId", related_ids.toString())
                bundle.putString("_skuCode", sku.toString())
                bundle.putString("_mainDescription", description.toString())
                bundle.putString("_regularPrice", regular_price.toString())
                bundle.putString("_stockStatus", stock_status.toString())
                bundle.putString("_rating", average_rating.toString())
                bundle.putString("_productType", type.toString())
                bundle.putString("_amsDiscountPercent", ams_product_discount_percentage.toString())
                bundle.putString("_productAmsPrice", ams_price_to_display.toString())
                try {
                    bundle.putString("_stockQty", _stockQty.toString())
                    bundle.putString("_backorder", _backOrder.toString())
                }catch (_: Exception){

                }
                try {
                    bundle.putString("_ratingCount", _ratingCount)
                }catch (_: Exception){
                    bundle.putString("_ratingCount", "")
                }
                try {
                    bundle.putString("_productImage", src.toString())
                }catch (_: Exception){
                    bundle.putString("_productImage", "")
                }
                val fragment: Fragment = BottomProductDetailsFragment()
                fragment.arguments = bundle

                val ft: FragmentTransaction = manager.beginTransaction()
                val backStackCount = manager.backStackEntryCount
                // On the back stack, so pressing back pops the detail and returns to the list.
                ft.addToBackStack(null)

                // Added rather than replaced, so the list fragment stays underneath with its
                // state.
                ft.add(
                    R.id.homeContainer, fragment, "OpenProduct"
                )
                ft.commit()
            } catch (_: Exception) {
            }
        }

        /**
         * Opens the given link in a page fragment stacked over the list, with back returning here.
         * Errors are only printed.
         */
        fun _clickProductWebView(string: String) {
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("link", string.toString())
                val fragment: Fragment = CustomerPageDetailsCustomFragment()
                fragment.arguments = bundle
                val ft: FragmentTransaction = manager.beginTransaction()
                val backStackCount = manager.backStackEntryCount
                ft.addToBackStack(null)
                ft.add(
                    R.id.homeContainer, fragment, "FirstFragment"
                )
                ft.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun remove(any: String) {

    }

    override fun searchClick(value_: String, text: String) {
    }

    private fun applyLanguage(activity: Activity, newLanguage: String) {
        val locale = Locale(newLanguage)
        val resources: Resources = resources
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        // Changes the default locale for the whole process, not just this screen.
        Locale.setDefault(locale)
        val configuration: Configuration = resources.configuration
        configuration.setLocale(locale)

        resources.updateConfiguration(configuration, displayMetrics)
    }

    /**
     * Removes the primary navigation fragment if one exists. Otherwise, when "from" is "home", it
     * adds a new home fragment as primary. Any exception clears the page title and finishes the
     * activity.
     */
    private fun onBackFragment() {
        try {
            NewSharedPreference.getInstance().putString("isBottom", "0")
            val transaction = parentFragmentManager.beginTransaction()
            val visibleFragment: Fragment? = parentFragmentManager.primaryNavigationFragment
            val myFragment: Fragment? = manager.findFragmentByTag("productH")
            if (visibleFragment != null) {
                parentFragmentManager.beginTransaction().remove(visibleFragment).commit()
            } else if (NewSharedPreference.getInstance().getString("from") == "home") {
                val ft = manager.beginTransaction()
                val fragment: Fragment = CustomerHomeFragment()
                ft.add(R.id.homeContainer, fragment, "productH")
                ft.setPrimaryNavigationFragment(fragment)
                ft.setReorderingAllowed(true)
                // Runs synchronously and does not throw if the activity state is already saved, so
                // the home fragment is present at once.
                ft.commitNowAllowingStateLoss()
            }
        } catch (e: Exception) {
            NewSharedPreference.getInstance().putString("pageTitle", "")
            requireActivity().finish()
        }
    }

}
