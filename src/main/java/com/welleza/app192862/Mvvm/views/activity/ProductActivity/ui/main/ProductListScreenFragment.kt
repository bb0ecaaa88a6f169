/*
 * Shows a store's product list as a paged, themed screen inside the main activity's container.
 * onCreateView and onViewCreated bind views, the back handler and ads. onActivityCreated then
 * reads store settings and the launch bundles into the title, category, section and order fields,
 * and initRecyclerview picks the first load. Each load writes a query URL to the finalUrl
 * preference and collects a paging flow from the view model into the injected adapter:
 * getViewAllProducts for plain lists, and _setupFilterAndShorting when a sort or filter is
 * pending, which onResume checks again after the sort and filter screens return. Navigation state
 * passes through NewSharedPreference keys such as isBottom, FromBottom and pageTitle, and other
 * screens are stacked over this one with add() transactions.
 */
package com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.welleza.app192862.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import com.welleza.app192862.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.welleza.app192862.Mvvm.presenter.RemoveSearchItemClick
import com.welleza.app192862.Mvvm.presenter.SearchItemClick
import com.welleza.app192862.Mvvm.services.ProductListService
import com.welleza.app192862.Mvvm.services.ProductSearchViewModel
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.GeneralUtils
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.NoInternetActivityNew
import com.welleza.app192862.Mvvm.utils.Progress
import com.welleza.app192862.Mvvm.utils.wacApp
import com.welleza.app192862.Mvvm.viewmodel.ProductPaggingViewModel
import com.welleza.app192862.Mvvm.viewmodel.SettingViewModel
import com.welleza.app192862.Mvvm.views.activity.Cart.CustomerCartActivity
import com.welleza.app192862.Mvvm.views.activity.FilterAndSort.CustomerFilterActivity
import com.welleza.app192862.Mvvm.views.activity.FilterAndSort.CustomerSortActivity
import com.welleza.app192862.Mvvm.views.activity.MainActivity.NewMainActivity
import com.welleza.app192862.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.welleza.app192862.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.welleza.app192862.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.welleza.app192862.Mvvm.views.fragment.BottomProductDetailsFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerCartFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerHomeFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerPageDetailsCustomFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerProductSearchFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment
import com.welleza.app192862.R
import com.welleza.app192862.RoomDatabase.AppDataBase
import com.welleza.app192862.RoomDatabase.CartTableEntity
import com.welleza.app192862.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

/**
 * Product list screen: builds a product query URL from shared preferences, then shows paged
 * results in the recycler. Its companion opens product detail and web pages on a fragment manager
 * set from outside. Hilt injects this fragment's dependencies. The two interfaces let the search
 * sheet report chosen and removed search items back here.
 */
@AndroidEntryPoint(Fragment::class)
class ProductListScreenFragment : Hilt_ProductListScreenFragment(), RemoveSearchItemClick, SearchItemClick {

    /**
     * Hilt injects this when the fragment attaches, before any view callback runs. The same
     * adapter instance receives every submitData call and every layout switch on this screen, so
     * each load replaces the one shared list.
     */
    @Inject
    lateinit var pagginProductAdapter: PagginProductAdapter


    /**
     * Both point at this fragment from onActivityCreated on.
     */
    var removeSearch: RemoveSearchItemClick? = null
    var searchItemClick: SearchItemClick? = null
    /**
     * Either "list" (one column) or "grid" (two columns). The stored Constants.patterType or the
     * theme's view style replaces this default in onActivityCreated, and the two layout buttons
     * change it afterwards.
     */
    var patterType = "list"
    /**
     * Set to true when the store's woocommerce_default_catalog_orderby setting has a value and to
     * false when it is empty; it is set while orderBy and order_ are derived.
     */
    var valueStat = false
    var lan: String? = null
    lateinit var productSearchViewModel: ProductSearchViewModel
    var searchList: ArrayList<String>? = null
    var searchSelect: ArrayList<String>? = null
    var _productProgress: ProgressBar? = null
    var _relativeNoProductFound: RelativeLayout? = null
    var product_list_screen: RelativeLayout? = null
    //  IN THIS RECYCLERVIEW WE DISPLAY ALL PRODUCTS LOADED FROM API
    var _recyclerProducts: RecyclerView? = null
    /**
     * Chooses the query in getViewAllProducts: "sale_products", "new_products" and
     * "featured_products" each build their own URL, and "" means a category listing. It is read
     * from the dashboard bundle, the fragment arguments or the launch bundle, and getString leaves
     * it null when the key is missing.
     */
    var sectionName: String?="";
    /**
     * The bundle that the title, category id and search keyword are read from; which bundle it is
     * follows the rule stated above its assignment in onActivityCreated.
     */
    var b: Bundle? = null
    /**
     * Label shown in the toolbar when the screen is opened from the dashboard or with arguments;
     * it is also passed on to the sort and filter screens.
     */
    var sectionNameLabel: String?="";
    /**
     * HTML-decoded category title. It goes into the category_title query parameter and into the
     * sort and filter bundles. It stays "" for featured products, and in that case the filter
     * screen receives sectionName as its title instead.
     */
    private var title: String? = ""
    var justArrayList: ArrayList<String>? = null
    /**
     * Category id as text. It becomes "0" when the bundle has no CATEGORY_ID, because
     * Bundle.getInt returns 0 for a missing key. Only when it is still "" at load time does the
     * category branch fall back to the Constants.itemId preference.
     */
    private var categoryId = ""
    /**
     * Copy of the selected filter preference, read in _setupFilterAndShorting; any non-blank value
     * there switches the order to price.
     */
    private var filterValue: String = ""
    /**
     * Pending sort choice taken from the "shortingValue" preference. _setupFilterAndShorting
     * clears that preference right after reading it, so each choice is applied once.
     */
    private var sortType: String = ""
    /**
     * The orderby and order query values. onActivityCreated derives them from the store's default
     * catalog order, and the new-products branch and _setupFilterAndShorting overwrite them. Later
     * URLs reuse whatever was set last.
     */
    var orderBy: String? = ""
    var order_: String? = ""
    var repoProductList : ProductListService? = null
    var repoSearchProductList : ProductListService? = null

    private var viewModel: ProductViewModel? = null
    private var viewModelScroll: ProductViewModel? = null

    /**
     * Store theme styles, filled in _setUiColor. It is null before that runs, and any read through
     * !! then throws inside the caller's try.
     */
    var baseStyle: BaseStyle? = null

    var _imageGridBy: ImageView? = null
    var _imageListBy: ImageView? = null
    var _floatingMyApps: FloatingActionButton? = null
    var mprogress: Progress? = null
    /**
     * Either "" or "&stock_status=instock". It is appended straight after the orderby value, so it
     * must keep its leading "&". The search and featured URLs in getViewAllProducts do not append
     * it.
     */
    var stock_status: String? = ""

    lateinit var productViewModel: ProductViewModel


    /**
     * viewModels() scopes this to the fragment, so the same instance survives configuration
     * changes of this fragment.
     */
    private val mainViewModel: ProductPaggingViewModel by viewModels()

    /**
     * Refilled from the Room cart table on each resume; its size becomes the cart badge number.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList<CartTableEntity>()
    private var settingviewModel: SettingViewModel? = null

    var searchKeyword: String? = ""

    var isLoading: Boolean? = true

    var currentItems: Int? = 0
    var totalItems: Int? = 0
    var scrollOutItems: Int? = 0
    /**
     * Bundle stored under Constants.DASHBOARD in the launching activity's intent. When present,
     * the section name and label come from it instead of from the fragment arguments.
     */
    internal var dashboardBundle: Bundle? = null

    /**
     * The two parts of the stored language code split at "-", filled in onResume; only first_ is
     * used to set the locale.
     */
    var first_: String? = null
    var second_: String? = null

    var first=1
    /**
     * Reset to 1 by each filtered load in _setupFilterAndShorting.
     */
    var PAGE=1
    var PER_PAGE=100

    /**
     * WooCommerce store settings taken from the cached setting list in onActivityCreated and
     * written back to preferences under Constants keys. Each one stays null when its setting id is
     * absent from the list.
     */
    private var currencyPostion: String? = null
    private var priceDecimalDigit: String? = null
    private var taxDisplayInProductPrice: String? = null
    private var productReviewsOnOff: String? = null
    private var _wooCommerceNotiFyStockFormat: String? = null
    private var _wooCommerceStockFormat: String? = null
    /**
     * Search keyword. Any value other than "" sends getViewAllProducts down the search branch,
     * ahead of section and category. It is filled from the launch bundle or from the search box.
     */
    var _searchKeyWord: String? = ""
    var _outOfStockCondition: String = ""

    /**
     * Inflates the layout, shows the main activity's bottom bar, registers the back handler and
     * binds the list, progress and layout-toggle views. It also clears the filter selection left
     * from an earlier list and stores the activity and fragment manager in the companion, so that
     * its static product-click methods can add screens. Everything that needs settings or bundles
     * is left to onActivityCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.productlist_fragment, container, false)
        // Show the main activity's bottom navigation bar
        try {
            // The label lets return@navigation leave only this block. Every !! in the chain throws
            // when the selected store, its theme or its bottom menu settings are missing, and the
            // outer catch then leaves the bar as it is.
            run navigation@{
                var navigationViewOn =
                    NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!
                if (navigationViewOn.equals("")) {
                    navigationViewOn =
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!
                    if (navigationViewOn.equals(null))
                        return@navigation
                }
                // The cast throws when the host is a different activity, and the catch below
                // swallows that. The fragment still works in that case, only without the bar
                // change.
                val main = activity as NewMainActivity?
                val navigationView = main!!.navigationView
                navigationView!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {

        }

        // Back closes the activity when opened from the bottom menu, otherwise pops the back stack
        try {
            // The callback is registered with this fragment as lifecycle owner, so it is active
            // only while the fragment is started and is removed when the fragment is destroyed. It
            // is enabled from the start, so it takes every back press away from the activity's
            // default handling.
            activity?.onBackPressedDispatcher

                ?.addCallback(this, object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        try {
                            // "FromBottom" is "1" after openCart has found a cart entry in the
                            // bottom menu. The flag is cleared before finishing, so it does not
                            // carry over to the next screen.
                            if (NewSharedPreference.getInstance().getString("FromBottom")
                                    .equals("1")
                            ) {
                                NewSharedPreference.getInstance().putString("FromBottom", "")
                                requireActivity().finish()
                            } else {
                                // popBackStack only schedules the pop and does not run it at once,
                                // so the tag lookups below still see the fragments as they are at
                                // the moment of the press.
                                val fragmentManager: FragmentManager = parentFragmentManager
                                fragmentManager.popBackStack()
                                try {
                                    val transaction: FragmentTransaction =
                                        fragmentManager.beginTransaction()
                                    val fragment =
                                        fragmentManager.findFragmentByTag("mycategory")
                                    val fragment1 = fragmentManager.findFragmentByTag("myorders")
                                    val fragment2 =
                                        fragmentManager.findFragmentByTag("myordersfirst")
                                    val fragment3 =
                                        fragmentManager.findFragmentByTag("OpenProduct")
                                    val fragment4 =
                                        fragmentManager.findFragmentByTag("FirstFragmentHome")
                                    // findFragmentByTag returns null when no fragment has that
                                    // tag. The !! then throws, and its own catch skips just that
                                    // tag, so the remaining tags are still tried. The last tag has
                                    // no try of its own, and the enclosing catch covers it.
                                    try {
                                        transaction.remove(fragment!!)
                                    } catch (e: Exception) {

                                    }
                                    try {
                                        transaction.remove(fragment1!!)
                                    } catch (e: Exception) {

                                    }
                                    try {
                                        transaction.remove(fragment2!!)
                                    } catch (e: Exception) {

                                    }
                                    try {
                                        transaction.remove(fragment3!!)
                                    } catch (e: Exception) {

                                    }
                                    transaction.remove(fragment4!!)
                                } catch (e: Exception) {

                                }
                            }
                        } catch (e: Exception) {
                            // Any failure above, such as requireActivity or the fragment manager
                            // being unavailable, clears the stored page title and closes the
                            // activity instead.
                            NewSharedPreference.getInstance().putString("pageTitle", "")
                            requireActivity().finish()
                        }
                    }
                })
        } catch (e: Exception) {

        }


        // Runs on every view creation, before any load is built, so a new list starts without an
        // earlier list's filter selection.
        NewSharedPreference.getInstance().removeFilterArray()
        searchList = ArrayList()
        _recyclerProducts =
            view.findViewById<RecyclerView>(R.id._recyclerProducts)
        _relativeNoProductFound =
            view.findViewById<RelativeLayout>(R.id._relativeNoProductFound)

        _productProgress =
            view.findViewById<ProgressBar>(R.id._productProgress)
        _imageListBy =
            view.findViewById<ImageView>(R.id._imageListBy)
        _imageGridBy =
            view.findViewById<ImageView>(R.id._imageGridBy)

        product_list_screen =
            view.findViewById<RelativeLayout>(R.id.product_list_screen)

        // Setting a click listener makes the root clickable, so taps on empty areas are consumed
        // here. They do not reach fragments lying under this one, because screens in this
        // container are stacked with add(), which keeps earlier fragments in place.
        product_list_screen!!.setOnClickListener { Log.e("nothing", "1") }

        // _setupFilterAndShorting starts a featured-products collector only when "isSecond" is "1"
        // or "2". This resets it to "" for each new view.
        NewSharedPreference.getInstance().putString("isSecond", "")

        try {
            // The companion keeps these in static fields, so the list screen that most recently
            // created its view decides which activity and fragment manager _clickNormalProduct and
            // _clickProductWebView use. requireFragmentManager throws when the fragment is not
            // added; the catch then keeps the earlier values.
            Companion.context = requireActivity()
            Companion.setContext(requireActivity())
            Companion.setFragment(requireFragmentManager())
        } catch (e: Exception) {

        }

        return view
    }


    /**
     * Starts the ads SDK, sets the load status and sets up the portal button. It also places one
     * banner ad at the top or the bottom when the store's monetization settings ask for one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The completion callback is empty, and the banner below is requested right after
        // initialize without waiting for it to finish.
        MobileAds.initialize(requireContext()) { initializationStatus ->

        }
        // Constants.isLoadStatus() holds "0" from here until _setupFilterAndShorting writes "2".
        NewSharedPreference.getInstance().putString(Constants.isLoadStatus(), "0")

        _floatingMyApps =
            view.findViewById<FloatingActionButton>(R.id._floatingMyApps)
        // An alpha of 0.7 lets the list behind the button show through.
        _floatingMyApps!!.setAlpha(0.7f)
        // Tapping vibrates for 80 ms. It then opens the portal's app list when a portal session is
        // stored, or the portal login when not. Both start with CLEAR_TOP and NEW_TASK and close
        // the current activity, so the store screens are left behind.
        _floatingMyApps!!.setOnClickListener(View.OnClickListener {
            try {
                (requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(80)
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                    val intent = Intent(requireActivity(), Portal_MyApps_Activity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    requireActivity().finish()
                } else {
                    val intent = Intent(requireActivity(), Portal_Login_Activity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    requireActivity().finish()
                }
            } catch (e: Exception) {

            }

        })
        try {
            // The button is visible only when wacApp.IS_DEMO is exactly true; false or null hides
            // it.
            if (wacApp.IS_DEMO == true) {
                _floatingMyApps!!.visibility = View.VISIBLE
            } else {
                _floatingMyApps!!.visibility = View.GONE
            }
        } catch (e: Exception) {

        }



        //Ads
        try {
            // Only the first entry of product_categories_page_ads is read, and only when
            // product_categories_page_toggle is 1. An ad_position of "top" fills adViewTop,
            // "bottom" fills adViewBottom, and any other value shows no ad. An empty ads list
            // makes get(0) throw and a missing ad_unit_id makes !! throw; the catch prints the
            // trace and the screen stays without an ad.
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization != null) {
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_toggle != null) {
                    if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_toggle == 1 &&
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!!.get(
                            0
                        ).ad_position.equals("top")
                    ) {
                        // The size and unit id are set before loadAd, because AdView needs both
                        // before it can request a banner.
                        val mAdView = AdView(requireContext())
                        mAdView.adSize = AdSize.BANNER
                        mAdView.adUnitId = NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!!.get(
                                0
                            ).ad_unit_id!!

                        val relativeLayoutTop = view.findViewById<RelativeLayout>(R.id.adViewTop)

                        relativeLayoutTop.addView(mAdView)

                        val adRequest = AdRequest.Builder().build()
                        mAdView.loadAd(adRequest)
                    } else if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_toggle == 1 &&
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!!.get(
                            0
                        ).ad_position.equals("bottom")
                    ) {
                        val mAdView = AdView(requireContext())
                        mAdView.adSize = AdSize.BANNER
                        mAdView.adUnitId = NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!!.get(
                                0
                            ).ad_unit_id!!

                        val relativeLayoutBottom =
                            view.findViewById<RelativeLayout>(R.id.adViewBottom)

                        relativeLayoutBottom.addView(mAdView)
                        val adRequest = AdRequest.Builder().build()
                        mAdView.loadAd(adRequest)
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun removeItem(position: String) {
    }

    /**
     * When changeImage is true, the list icon is tinted dark and the grid icon grey; when false,
     * the reverse. The dark icon marks the active layout. Helper.colorcodeverify is applied to the
     * fixed colors before they are parsed.
     */
    fun getValue(changeImage: Boolean, value: String) {
        if (changeImage) {
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
        } else {
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
        }
    }

    /**
     * Main setup. It caches store settings, resolves title, section, category and search keyword
     * from the launch bundles, and wires the toolbar buttons. It then derives the default order
     * and stock filter, picks list or grid, publishes the settings to preferences and finally
     * starts the first load through initRecyclerview. The order matters, because that load reads
     * every field set before it.
     */
    @SuppressLint("NewApi", "SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            // A first value for the layout style; the preference-or-theme choice further down
            // replaces it before the recycler is built.
            patterType = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.product_view_style.toString();
        }catch (_exx:Exception){}
        var settingDataList: List<SettingResponse>? = null;
        try {
            // The setting list is read from JSON cached under "responseSettingData". If it is
            // missing or malformed, the catch leaves settingDataList null. Every loop below then
            // throws at !! and is skipped, and the six fields stay null.
            val settingData = NewSharedPreference.getInstance().getString("responseSettingData")
            val settingResponse = Gson().fromJson(settingData, Array<SettingResponse>::class.java)
            settingDataList = settingResponse.toList()
        }catch (_ex:Exception){
        }
        // Each of these loops walks the whole list and keeps the value of the last entry with its
        // id. With duplicate ids the later entry wins, and an id that never appears leaves its
        // field null.
        try {
            for (i in 0 until settingDataList!!.size){
                if(settingDataList!![i].id.equals("woocommerce_currency_pos")){
                    currencyPostion=settingDataList!![i].value.toString()
                }
            }
        }catch (ex:Exception){
        }
        try {
            for (i in 0 until settingDataList!!.size){
                if(settingDataList!![i].id.equals("woocommerce_price_num_decimals")){
                    priceDecimalDigit=settingDataList!![i].value.toString()
                }
            }
        }catch (ex:Exception){
        }
        try {
            for (i in 0 until settingDataList!!.size){
                if(settingDataList!![i].id.equals("woocommerce_tax_display_shop")){
                    taxDisplayInProductPrice=settingDataList!![i].value.toString()
                }
            }
        }catch (ex:Exception){
        }
        try {
            for (i in 0 until settingDataList!!.size){
                if(settingDataList!![i].id.equals("woocommerce_enable_review_rating")){
                    productReviewsOnOff=settingDataList!![i].value.toString()
                }
            }
        }catch (ex:Exception){
        }
        try {
            for (i in 0 until settingDataList!!.size){
                if(settingDataList!![i].id.equals("woocommerce_stock_format")){
                    _wooCommerceStockFormat=settingDataList!![i].value.toString()
                }
            }
        }catch (ex:Exception){
        }
        try {
            for (i in 0 until settingDataList!!.size){
                if(settingDataList!![i].id.equals("woocommerce_notify_low_stock_amount")){
                    _wooCommerceNotiFyStockFormat=settingDataList!![i].value.toString()
                }
            }
        }catch (ex:Exception){
        }

        removeSearch = this
        searchItemClick = this

        // A dashboard bundle in the activity intent wins over the fragment arguments for the
        // section name and label.
        dashboardBundle = requireActivity().intent.getBundleExtra(Constants.DASHBOARD)
        if (dashboardBundle != null) {
            sectionName = dashboardBundle!!.getString(Constants.SECTION_NAME)
            sectionNameLabel = dashboardBundle!!.getString(Constants.SECTION_NAME_LABEL)

            // The label is shown as the heading and also saved as pageTitle, which a
            // featured-products list later shows as its heading.
            requireView().findViewById<TextView>(R.id._tootlbarHeading).setText(sectionNameLabel);
            NewSharedPreference.getInstance().putString("pageTitle","$sectionNameLabel");
        } else {
            try {
                // arguments!! throws when the fragment has no arguments; the catch then leaves
                // sectionName, sectionNameLabel and the heading as they were. A missing key
                // instead gives null, and a null label falls back to the TITLE argument.
                sectionName = arguments!!.getString(Constants.SECTION_NAME)
                sectionNameLabel = arguments!!.getString(Constants.SECTION_NAME_LABEL);
                if(sectionNameLabel==null){
                    try {
                        sectionNameLabel = arguments!!.getString(Constants.TITLE);
                    }catch (ex:Exception){
                        sectionNameLabel="";
                    }
                }
                requireView().findViewById<TextView>(R.id._tootlbarHeading).setText(sectionNameLabel);
                NewSharedPreference.getInstance().putString("pageTitle","$sectionNameLabel");
            } catch (_ex:Exception){}
        }

        // The "extra" bundle from the activity intent is the default source. It is replaced by the
        // fragment arguments, when there are any, only when isBottom is "1", "2", "3" or "8".
        b = requireActivity().intent.getBundleExtra("extra")
        try {
            if(NewSharedPreference.getInstance().getString("isBottom")=="1"){
                b=arguments ?: b;
            }else if(NewSharedPreference.getInstance().getString("isBottom")=="2"){
                b=arguments ?: b;
            }else if(NewSharedPreference.getInstance().getString("isBottom")=="3"){
                b=arguments ?: b;
            }else if(NewSharedPreference.getInstance().getString("isBottom")=="8") {
                b = arguments ?: b;
            }
        }catch (ww:Exception){}
        try {
            if(b!=null){
                try {
                    // getString returns null for a missing key, and the string template turns that
                    // into "null". Both checks therefore treat an absent keyword the same as an
                    // empty one.
                    if("${b!!.getString(Constants.searchKeyBoard)}"=="" || "${b!!.getString(Constants.searchKeyBoard)}"=="null"){
                        // No search keyword: title comes from the section or the category
                        try {
                            // Featured products keep title as "" and show the pageTitle stored
                            // above as their heading. Because title stays "", the filter screen
                            // later receives sectionName as its title.
                            if(b!!.getString(Constants.sectionName)=="featured_products"){
                                sectionName=b!!.getString(Constants.sectionName);
                                if(sectionName=="featured_products"){
                                    requireView().findViewById<TextView>(R.id._tootlbarHeading).setText(
                                        NewSharedPreference.getInstance().getString("pageTitle"));
                                }

                            }else {
                                // Html.fromHtml decodes markup and entities, so a TITLE of "Shoes
                                // &amp; Bags" is shown as "Shoes & Bags". Bundle.getInt gives 0
                                // for a missing CATEGORY_ID, so categoryId becomes "0", not "".
                                title=Html.fromHtml(
                                    b!!.getString(Constants.TITLE),
                                    FROM_HTML_MODE_LEGACY
                                ).toString()
                                categoryId = b!!.getInt(Constants.CATEGORY_ID).toString();
                                requireView().findViewById<TextView>(R.id._tootlbarHeading).setText(title);
                            }
                        }catch (_exsss:Exception){
                            title=Html.fromHtml(
                                b!!.getString(Constants.SECTION_NAME_LABEL),
                                FROM_HTML_MODE_LEGACY
                            ).toString()
                            sectionName=b!!.getString(Constants.sectionName);
                            requireView().findViewById<TextView>(R.id._tootlbarHeading).setText(title);
                        }
                    }else{
                        // With a keyword, title and categoryId are still filled so the sort and
                        // filter screens get them, while the heading shows the raw TITLE text.
                        // _searchKeyWord then makes getViewAllProducts run a search.
                        title=Html.fromHtml(
                            b!!.getString(Constants.TITLE),
                            FROM_HTML_MODE_LEGACY
                        ).toString()
                        categoryId = b!!.getInt(Constants.CATEGORY_ID).toString();
                        requireView().findViewById<TextView>(R.id._tootlbarHeading).setText(
                            b!!.getString(
                                Constants.TITLE
                            ).toString());
                        try {
                            _searchKeyWord=b!!.getString(Constants.searchKeyBoard);
                        }catch (_ex:Exception){
                            _searchKeyWord=""
                        }
                    }
                }catch (_exss:Exception){
                    title=Html.fromHtml(
                        b!!.getString(Constants.TITLE),
                        FROM_HTML_MODE_LEGACY
                    ).toString()
                    categoryId = b!!.getInt(Constants.CATEGORY_ID).toString();
                    requireView().findViewById<TextView>(R.id._tootlbarHeading).setText(title);
                }
            }
        } catch (_ex: Exception) {
            title=Html.fromHtml(b!!.getString(Constants.TITLE), FROM_HTML_MODE_LEGACY).toString()
            categoryId = b!!.getInt(Constants.CATEGORY_ID).toString();
            requireView().findViewById<TextView>(R.id._tootlbarHeading).setText(title);
        }

        // Back in the toolbar closes the whole activity; it does not pop back to a fragment
        // underneath.
        requireView().findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener { requireActivity().finish() }
        // Both login states open the cart the same way.
        requireView().findViewById<RelativeLayout>(R.id.relateCart).setOnClickListener {
            if(NewSharedPreference.getInstance().getString(Constants.KEY_IS_LOGIN)=="1"){
                openCart()
            }else{
                openCart()
            }
        }
        // Tapping list acts only when the current style is grid, while tapping grid always
        // switches. The list changes its columns in place and the adapter reads the stored style.
        requireView().findViewById<RelativeLayout>(R.id._realtiveListImage).setOnClickListener {
            if(patterType=="grid"){
                patterType="list"
                openType()
            }
        }
        // Grid is applied on every tap, even when grid is already shown; loadinType stores "grid"
        // and sets two columns.
        requireView().findViewById<RelativeLayout>(R.id._relativeGridImage).setOnClickListener {
            patterType="grid"
            loadinType()
        }
        // Themes the toolbar and wires the sort, filter and search controls before the first load
        // is built.
        _setUiColor();

        try {
            // Maps the store's default catalog order to the two query values. "price-desc" gives
            // orderby=price with order=desc, and "price" gives price with asc. "date", "rating",
            // "popularity" and "menu_order" keep their value with desc. An unknown value such as
            // "title", and an empty value, both fall back to popularity with desc. Without this
            // setting the fields stay "".
            for(i in 0 until settingDataList!!.size){
                if(settingDataList!![i].id=="woocommerce_default_catalog_orderby"){
                    try {
                        if(settingDataList!![i].value==""){
                            valueStat = false;
                            orderBy="popularity";
                            order_="desc";
                        }else {
                            valueStat = true;
                            if(settingDataList!![i].value in arrayOf("price", "date", "rating", "popularity", "menu_order", "price-desc")){
                                if(settingDataList!![i].value =="price-desc"){
                                    orderBy="price";
                                    order_="desc";
                                }else if(settingDataList!![i].value=="price"){
                                    orderBy=settingDataList!![i].value as String;
                                    order_="asc";
                                }else{
                                    orderBy=settingDataList!![i].value as String;
                                    order_="desc";
                                }
                            }else{
                                orderBy="popularity";
                                order_="desc";
                            }
                        }
                    } catch (_ex1: Exception) {
                    }
                }
            }

            // A value of "yes" always limits the list to in-stock items. A value of "" defers to
            // the app's own Constants.stockStatus preference, where "1" means in-stock only. Any
            // other value, such as "no", leaves stock_status as it was.
            for(i in 0 until settingDataList!!.size){
                if(settingDataList!![i].id=="woocommerce_hide_out_of_stock_items"){
                    try {
                        if(settingDataList!![i].value=="yes"){
                            stock_status="&stock_status=instock"
                        } else if(settingDataList!![i].value ==""){
                            stock_status=if(NewSharedPreference.getInstance().getString(Constants.stockStatus)=="1"){
                                "&stock_status=instock"
                            }else{
                                ""
                            }
                        }
                    } catch (_ex2: Exception) {
                    }
                }
            }
        }catch (ww:Exception){

        }

        // Any value other than 1, null included, hides the sort and filter bar and shows the
        // bottom spacer instead; _linearBottom is hidden either way.
        if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool!=1){
            requireView().findViewById<LinearLayout>(R.id._linearBottom).visibility=View.GONE
            requireView().findViewById<LinearLayout>(R.id._relativeShortAndFilter).visibility=View.GONE
            requireView().findViewById<RelativeLayout>(R.id._relativeBottom).visibility=View.VISIBLE
        }else{
            requireView().findViewById<LinearLayout>(R.id._linearBottom).visibility=View.GONE
            requireView().findViewById<LinearLayout>(R.id._relativeShortAndFilter).visibility=View.VISIBLE
        }

        // The customer's list/grid choice (stored by openType/loadinType) is kept; the store's view
        // style applies until there is one (then a null in the theme chain throws here).
        patterType=NewSharedPreference.getInstance().getString(Constants.patterType).ifEmpty { NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.product_view_style.toString() }
        // The dark tint marks the active layout icon and the grey tint the other one.
        if(patterType=="grid"){
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
        }else{
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
        }

        // Publishes the settings gathered above under Constants keys. They are rewritten each time
        // a product list activity is created, so the stored values are the most recent list's
        // store settings.
        NewSharedPreference.getInstance().putString(Constants.currencyPosition,currencyPostion);
        NewSharedPreference.getInstance().putString(Constants.priceDecimalDigit,priceDecimalDigit);
        NewSharedPreference.getInstance().putString(Constants.taxDisplayInProductPrice,taxDisplayInProductPrice);
        NewSharedPreference.getInstance().putString(Constants.productReviewsOnOff,productReviewsOnOff);
        NewSharedPreference.getInstance().putString(Constants.wooCommerceStockFormat,_wooCommerceStockFormat);
        NewSharedPreference.getInstance().putString(Constants.wooCommerceNotiFyStockFormat,_wooCommerceNotiFyStockFormat);
        // The resolved layout is stored, which also makes it the choice a later list screen starts
        // with.
        NewSharedPreference.getInstance().putString(Constants.patterType,patterType);
        try {
            // show_out_of_stock_bool!! throws when the flag is null, and the catch then keeps
            // whatever value was stored before.
            NewSharedPreference.getInstance().putString(Constants.showOutOfStock,NewSharedPreference.getInstance().getSelectedNewStore()?.theme?.app_settings?.product_settings?.show_out_of_stock_bool!!.toString());
        }catch (_ex:Exception){}
        try {
            // Both badge colors are stored as their theme text, without colorcodeverify. A failure
            // on the first one skips the second.
            NewSharedPreference.getInstance().putString(Constants.ddiscount_Badge_Text_Colour,NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour.toString())
            NewSharedPreference.getInstance().putString(Constants.discount_Badge_Bg_Colour,NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour.toString())
        }catch (_exx:Exception){}

        // This must come last, because the load it starts reads patterType, orderBy, order_,
        // stock_status, title, categoryId, sectionName and _searchKeyWord as set above.
        initRecyclerview()

    }

    // Pops this screen; if that fails the hosting activity is closed instead
    private fun backPressed() {
        val parentFragmentManager = try {
            val manager = this.parentFragmentManager
            manager.popBackStack()
            manager
        } catch (e: Exception) {
            NewSharedPreference.getInstance().putString("pageTitle", "")
            requireActivity().finish()
            return
        }
        try {
            val transaction = parentFragmentManager.beginTransaction()
            val fragment = parentFragmentManager.findFragmentByTag("mycategory")
            val fragment1 = parentFragmentManager.findFragmentByTag("myorders")
            val fragment2 = parentFragmentManager.findFragmentByTag("myordersfirst")
            val fragment3 = parentFragmentManager.findFragmentByTag("OpenProduct")
            val fragment4 = parentFragmentManager.findFragmentByTag("FirstFragmentHome")
            try {
                transaction.remove(fragment!!)
            } catch (e: Exception) {
            }
            try {
                transaction.remove(fragment1!!)
            } catch (e: Exception) {
            }
            try {
                transaction.remove(fragment2!!)
            } catch (e: Exception) {
            }
            try {
                transaction.remove(fragment3!!)
            } catch (e: Exception) {
            }
            transaction.remove(fragment4!!)
        } catch (e: Exception) {
        }
    }

    // Marks the cart entry of the bottom menu and opens the cart, falling back to the cart activity
    private fun openCart() {
        try {
            Log.e("isStatusBottom", "true")
            var cartSlot = ""
            // Reads the selected store's bottom menu items. A missing link in the chain throws,
            // and the catch below then opens the cart activity instead.
            val size = NewSharedPreference.getInstance().getSelectedNewStore()!!
                .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size
            // cartSlot ends as the last index whose item type is "cart"; it stays empty when no item
            // is a cart.
            for (i in 0 until size) {
                val items = NewSharedPreference.getInstance().getSelectedNewStore()!!
                    .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!
                if (items[i].item_type == "cart") {
                    // Each cart item sets FromBottom to "1", which makes the next back press on a
                    // product list finish the activity. Every other item writes "from" as "post".
                    NewSharedPreference.getInstance().putString("FromBottom", "1")
                    Log.e("isBottom", i.toString())
                    cartSlot = i.toString()
                } else {
                    NewSharedPreference.getInstance().putString("from", "post")
                    Log.e("isBottom", "2")
                }
            }
            // The menu item is chosen by position only, so index 3 checks action_cart; an empty
            // cartSlot or an index above 4 leaves the menu unchanged.
            when (cartSlot) {
                "0" -> (activity as NewMainActivity?)!!.navigationView!!.menu
                    .findItem(R.id.action_home).isChecked = true
                "1" -> (activity as NewMainActivity?)!!.navigationView!!.menu
                    .findItem(R.id.action_search).isChecked = true
                "2" -> (activity as NewMainActivity?)!!.navigationView!!.menu
                    .findItem(R.id.action_category).isChecked = true
                "3" -> (activity as NewMainActivity?)!!.navigationView!!.menu
                    .findItem(R.id.action_cart).isChecked = true
                "4" -> (activity as NewMainActivity?)!!.navigationView!!.menu
                    .findItem(R.id.action_account).isChecked = true
                else -> {
                }
            }
            // isBottom "1" makes the next product list's onActivityCreated prefer its fragment
            // arguments over the activity's "extra" bundle.
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            val fragment: Fragment = CustomerCartFragment()
            // fragmentManager is the manager holding this fragment. When it is null, the !! throws
            // and the cart activity opens instead.
            val manager = fragmentManager
            fragment.arguments = bundle
            val transaction = manager!!.beginTransaction()
            manager.backStackEntryCount
            transaction.addToBackStack(null)
            // add() keeps this list underneath, and addToBackStack lets back remove the cart and
            // show the list again. The "FirstFragment" tag is shared with the side menu and web
            // page screens.
            transaction.add(R.id.homeContainer, fragment, "FirstFragment")
            transaction.commit()
        } catch (e: Exception) {
            try {
                // The fallback passes iv_back "yes" inside an "extra" bundle, the same key the
                // fragment version gets as an argument.
                val intent = Intent(context, CustomerCartActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("extra", bundle)
                startActivity(intent)
            } catch (e1: Exception) {
                try {
                    val intent = Intent(context, CustomerCartActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    intent.putExtra("extra", bundle)
                    startActivity(intent)
                } catch (e2: Exception) {
                }
            }
        }
    }

    private fun openType() {
        // The list layout is one column, with the list icon dark and the grid icon grey. Setting a
        // new layout manager re-lays out the rows, and notifyDataSetChanged rebinds each one so
        // the rows pick up the stored style.
        NewSharedPreference.getInstance().putString(Constants.patterType, "list")
        if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list") {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _recyclerProducts!!.layoutManager =
                GridLayoutManager(requireActivity(), 1)
        } else {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _recyclerProducts!!.layoutManager =
                GridLayoutManager(requireActivity(), 2)
        }
        pagginProductAdapter.notifyDataSetChanged()
    }

    private fun loadinType() {
        // Grid counterpart of openType: it stores "grid", uses two columns, tints the grid icon
        // dark and then rebinds every row.
        NewSharedPreference.getInstance().putString(Constants.patterType, "grid")
        if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list") {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _recyclerProducts!!.layoutManager =
                GridLayoutManager(requireActivity(), 1)
        } else {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _recyclerProducts!!.layoutManager =
                GridLayoutManager(requireActivity(), 2)
        }
        pagginProductAdapter.notifyDataSetChanged()
    }


    private fun initRecyclerview() {
        // Of the layout managers set in this method, the last one wins: one column for "list" and
        // two for any other patterType, such as "grid".
        _recyclerProducts!!.layoutManager = LinearLayoutManager(requireActivity())
        _recyclerProducts!!.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        // With nested scrolling off, the list does not take part in nested scrolling with a
        // scrolling parent.
        _recyclerProducts!!.isNestedScrollingEnabled = false
        _recyclerProducts!!.visibility = View.VISIBLE


        // A fixed size tells the RecyclerView that changes to its items never change its own size,
        // so it can skip re-measuring itself for them.
        _recyclerProducts!!.setHasFixedSize(true)
        if (patterType.equals("list")) {
            _recyclerProducts!!.layoutManager = GridLayoutManager(requireActivity(), 1)
        } else {
            _recyclerProducts!!.layoutManager = GridLayoutManager(requireActivity(), 2)
        }
        // Header and footer show the paging load state with a retry action
        _recyclerProducts!!.adapter =
            pagginProductAdapter.withLoadStateHeaderAndFooter(
                header = LoaderStateAdapter { pagginProductAdapter.retry() },
                footer = LoaderStateAdapter { pagginProductAdapter.retry() }
            )
        // The "no products" view shows while a loaded list is empty.
        pagginProductAdapter.addLoadStateListener {
            // Recomputed on every load-state change of the product adapter. initRecyclerview runs
            // once per onActivityCreated, so one listener is added per activity creation.
            _relativeNoProductFound!!.visibility =
                if (it.refresh is LoadState.NotLoading && pagginProductAdapter.itemCount == 0) View.VISIBLE else View.GONE
        }
        // The progress bar stays visible until the first page emission hides it in one of the
        // collectors.
        _productProgress!!.visibility = View.VISIBLE
        try {
            // A pending sort choice or a stored filter selection takes the filtered path.
            // Otherwise, or when reading those preferences throws, the plain load runs.
            if (!NewSharedPreference.getInstance()
                    .getString("shortingValue").equals("")
            ) {
                _setupFilterAndShorting()
            } else {
                if (!NewSharedPreference.getInstance()
                        .getString(Constants.FILTERSELECTED).equals("")
                ) {
                    _setupFilterAndShorting()
                } else {
                    getViewAllProducts()
                }
            }
        } catch (e: Exception) {
            getViewAllProducts()
        }
    }

    // BUILDS THE PRODUCT LIST URL FOR THE CURRENT SEARCH, SECTION OR CATEGORY AND STARTS COLLECTING THE PAGED DATA
    fun getViewAllProducts() {
        // Order of precedence: a search keyword beats a section, and a section beats a category.
        // Each branch also shows or hides the sort and filter bar for its kind of list.
        if (_searchKeyWord != "") {
            view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE

            // For the keyword "shoe", the URL is the products API base followed by
            // "?&search=shoe&orderby=popularity". No order value or stock filter is added.
            val _finalUrl = NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductsApi) +
                    "?&search=" + _searchKeyWord + "&orderby=popularity"

            // No URL is passed to getAllProducts; the finalUrl preference written here is the only
            // place this method leaves it, so it has to be written before collection starts.
            NewSharedPreference.getInstance().putString(Constants.finalUrl, _finalUrl)
            Log.e("_finalUrl", NewSharedPreference.getInstance().getString(Constants.finalUrl))

            // launchWhenStarted suspends the collector while the fragment is below STARTED, and
            // collectLatest cancels an unfinished submitData when a newer PagingData arrives. Each
            // call of this method launches one more collector in lifecycleScope, and these
            // collectors end with the fragment's lifecycle.
            lifecycleScope.launchWhenStarted {
                mainViewModel.getAllProducts.collectLatest {
                    // EVERY EMISSION SHOWS THE LIST AND HIDES THE PROGRESS BAR.
                    _recyclerProducts!!.visibility = View.VISIBLE
                    _productProgress!!.visibility = View.GONE
                    pagginProductAdapter.submitData(it)
                }
            }
        } else if (sectionName != "") {
            when (sectionName) {
                "sale_products" -> {
                    Log.e("Status1", "Done")

                    view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                    view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                    _recyclerProducts!!.visibility = View.GONE

                    // With orderBy "popularity" and in-stock filtering, the URL ends
                    // "?on_sale=1&orderby=popularity&stock_status=instock". No order value is
                    // sent, and the list stays hidden until the first page arrives.
                    var finalUrl: String =
                        NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi) +
                                "?on_sale=1&orderby=" +
                                "${orderBy}${stock_status}"

                    NewSharedPreference.getInstance().putString(Constants.finalUrl, finalUrl)
                    lifecycleScope.launchWhenStarted {
                        mainViewModel.getAllProducts.collectLatest {
                            _recyclerProducts!!.visibility = View.VISIBLE
                            _productProgress!!.visibility = View.GONE
                            pagginProductAdapter.submitData(it)
                        }
                    }

                }

                "new_products" -> {
                    // THESE TWO VALUE ARE DEFAULT JUST OF LISTING IN PRODUCT CATEGORY PURPOSE
                    orderBy = "date"
                    order_ = "desc"

                    view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                    view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE

                    // With in-stock filtering this gives
                    // "?order=desc&orderby=date&stock_status=instock". The fields keep the date
                    // and desc values for the rest of this screen.
                    val finalUrl: String =
                        NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi) +
                                "?order=" + "${order_}" +
                                "&orderby=" + "${orderBy}${stock_status}"

                    NewSharedPreference.getInstance().putString(Constants.finalUrl, finalUrl)
                    lifecycleScope.launchWhenStarted {
                        mainViewModel.getAllProducts.collectLatest {
                            _recyclerProducts!!.visibility = View.VISIBLE
                            _productProgress!!.visibility = View.GONE
                            pagginProductAdapter.submitData(it)
                        }
                    }
                }

                "featured_products" -> {

                    // Featured lists keep the sort and filter bar when the setting is 1 and hide
                    // it otherwise. Their query goes to the search product API rather than the
                    // products API.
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

                    // For example, order_ "desc" and orderBy "popularity" give
                    // "?featured=1&order=desc&orderby=popularity"; stock_status is not appended
                    // here.
                    val finalUrl: String =
                        NewSharedPreference.getInstance().getString(Constants.getCustomerSearchProductApi) +
                                "?featured=1&order=${order_}&orderby=$orderBy"

                    NewSharedPreference.getInstance().putString(Constants.finalUrl, finalUrl)
                    Log.e("_finalUrl", NewSharedPreference.getInstance().getString(Constants.finalUrl))

                    lifecycleScope.launchWhenStarted {
                        mainViewModel.getAllProducts.collectLatest {
                            _recyclerProducts!!.visibility = View.VISIBLE
                            _productProgress!!.visibility = View.GONE
                            pagginProductAdapter.submitData(it)
                        }
                    }
                }

            }
        } else {
            // Category listings show the sort and filter bar only when the setting is exactly 1;
            // null counts as off.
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

            // Only an empty id falls back to the Constants.itemId preference; the "0" given by a
            // bundle without CATEGORY_ID does not.
            if (categoryId == "") {
                categoryId = NewSharedPreference.getInstance().getString(Constants.itemId)
            }

            // For example, categoryId "15", title "Shoes", order_ "desc", orderBy "popularity" and
            // no stock filter give
            // "?category=15&category_title=Shoes&order=desc&orderby=popularity". The title goes
            // into the URL as it is.
            val finalUrl: String =
                NewSharedPreference.getInstance().getString((Constants.getCustomerSearchProductApi)) +
                        "?category=" + "$categoryId" +
                        "&category_title=" + "${title}" +
                        "&order=" + "${order_}" +
                        "&orderby=" + "${orderBy}${stock_status}"

            NewSharedPreference.getInstance().putString(Constants.finalUrl, finalUrl)
            Log.e("FinalProductUrl", NewSharedPreference.getInstance().getString(Constants.finalUrl).toString())
            lifecycleScope.launchWhenStarted {
                mainViewModel.getAllProducts.collectLatest {
                    _recyclerProducts!!.visibility = View.VISIBLE
                    _productProgress!!.visibility = View.GONE
                    pagginProductAdapter.submitData(it)
                }
            }

        }
    }

    // Applies the store theme to the toolbar, search, filter and cart views, sets their
    // visibility and wires their click and editor listeners.
    private fun _setUiColor() {
        try {
            val theme = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme
            this.baseStyle = theme!!.base_style
            // Helper.colorcodeverify runs on each theme color before Color.parseColor, which
            // throws on text it cannot parse. One failure skips the rest of this block and leaves
            // the layout's default colors.
            requireView().findViewById<RelativeLayout>(R.id._relativeToolbar)
                .setBackgroundColor(
                    Color.parseColor(Helper.colorcodeverify(this.baseStyle!!.header_primary_color.toString()))
                )
            val faDrawable = requireView().findViewById<ImageView>(R.id._imageBack).drawable
            faDrawable.setTint(Color.parseColor(Helper.colorcodeverify(this.baseStyle!!.header_secondary_color.toString())))
            val faDrawablecart = requireView().findViewById<ImageView>(R.id.imageCartIcon).drawable
            faDrawablecart.setTint(Color.parseColor(Helper.colorcodeverify(this.baseStyle!!.header_secondary_color.toString())))
            val faDrawableSearch = requireView().findViewById<ImageView>(R.id._imageSearch).drawable
            faDrawableSearch.setTint(Color.parseColor(Helper.colorcodeverify(this.baseStyle!!.header_secondary_color.toString())))
            requireView().findViewById<TextView>(R.id._tootlbarHeading)
                .setTextColor(Color.parseColor(Helper.colorcodeverify(this.baseStyle!!.header_secondary_color.toString())))
        } catch (e: Exception) {
        }
        try {
            val theme = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme
            // The header font is loaded from assets as fonts/<header_font_name>.ttf. A missing
            // file throws, and the heading keeps its default typeface.
            val font = Typeface.createFromAsset(requireActivity().getAssets(),
                "fonts/" + theme!!.base_style!!.header_font_name + ".ttf")
            requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.setTypeface(font)
        } catch (e: Exception) {
        }
        requireView().findViewById<RelativeLayout>(R.id.relateHamburger)!!.setOnClickListener {
            onBottomMenuClick(this, it)
        }
        try {
            requireView().findViewById<EditText>(R.id.searchEdittext)!!
                .setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(this.baseStyle?.header_secondary_color))
                )
            requireView().findViewById<EditText>(R.id.searchEdittext)!!
                .setHintTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(this.baseStyle?.header_secondary_color))
                )
            val faDrawable = requireView().findViewById<ImageView>(R.id.clearSearch)!!.drawable
            faDrawable.setTint(Color.parseColor(Helper.colorcodeverify(this.baseStyle!!.header_secondary_color)))
        } catch (e: Exception) {
        }
        try {
            // DrawableCompat.wrap makes the background tintable on every API level. The badge
            // background color is parsed directly, without colorcodeverify, while the badge text
            // color goes through it.
            var testDrawable =
                requireView().findViewById<TextView>(R.id.cartMarker)!!.background
            testDrawable = DrawableCompat.wrap(testDrawable)
            val textInfo = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme
            DrawableCompat.setTint(testDrawable,
                Color.parseColor(textInfo!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()))
            requireView().findViewById<TextView>(R.id.cartMarker)!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString())))
        } catch (e: Exception) {
        }
        try {
            val textInfo = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme
            // When the cart badge is off, the cart button is hidden. When it is on, the button
            // shows if the web view interface flag is 0 or if login and signup are enabled.
            // Otherwise service_type decides, compared as text: "1", "2" and "3" show the button,
            // and "4" or "0" hide it.
            if (textInfo!!.app_settings!!.product_settings!!.enable_cart_badge==1){
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool==0) {
                    requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility = View.VISIBLE
                } else {
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module==0) {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility = View.VISIBLE
                    } else {
                        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type.toString() >= "1") {
                            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type.toString() <= "3") {
                                requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility = View.VISIBLE
                            } else {
                                requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility = View.GONE
                            }
                        } else {
                            requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility = View.GONE
                        }
                    }
                }
            } else {
                requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility = View.GONE
            }
        } catch (e: Exception) {
        }
        try {
            val theme = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme
            // With sort and filter off, the bottom spacer is shown with a height of 10 pixels, set
            // on its layout params before the first layout pass.
            if (theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool==1){
                requireView().findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id._linearBottom)!!.visibility =
                    View.GONE
            }else{
                requireView().findViewById<LinearLayout>(R.id._linearBottom)!!.visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility =
                    View.GONE
                val para = requireView().findViewById<RelativeLayout>(R.id._relativeBottom).layoutParams as RelativeLayout.LayoutParams
                para.height = 10
            }
        } catch (e: Exception) {

        }

        try {

            val theme = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme
            // The search box shows only when show_product_search_bool is 1; the bottom-menu block
            // below can override this.
            if (theme!!.app_settings!!.product_settings!!.show_product_search_bool==1){
                requireView().findViewById<RelativeLayout>(R.id.relativeSearch)!!.visibility =
                    View.VISIBLE
            }else{
                requireView().findViewById<RelativeLayout>(R.id.relativeSearch)!!.visibility = View.GONE
            }
        } catch (e: Exception) {
        }

        // Sort and filter open their screens, which leave their choice in the preferences this
        // list reads when it resumes.
        requireView().findViewById<LinearLayout>(R.id.sortLay)!!.setOnClickListener {
            onSortWithExtrasClick(this, it)
        }
        requireView().findViewById<ImageView>(R.id._imageShortBy)!!.setOnClickListener {
            onSortWithExtrasClick(this, it)
        }
        requireView().findViewById<LinearLayout>(R.id.filterLay)!!.setOnClickListener {
            onFilterWithExtrasClick(this, it)
        }
        requireView().findViewById<ImageView>(R.id._imageFilterBy)!!.setOnClickListener {
            onFilterWithExtrasClick(this, it)
        }
        requireView().findViewById<RelativeLayout>(R.id.relativeSearch)!!.setOnClickListener {
            onSearchClick(this, it)
        }
        // The listener always returns true, so the editor action is always consumed. With
        // non-empty text, a hardware Enter key event or the soft keyboard's search action lists
        // the matching products here.
        requireView().findViewById<EditText>(R.id.searchEdittext)!!.setOnEditorActionListener { v, actionId, event ->
            val shopResponseModel =
                NewSharedPreference.getInstance().getSelectedNewStore()
            if (!requireView().findViewById<EditText>(R.id.searchEdittext)?.text.isNullOrEmpty()){
                if (event?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    NewSharedPreference.getInstance()
                        .putString("searchText", requireView().findViewById<EditText>(R.id.searchEdittext)?.text.toString())
                    // Clears the stored category, brand, tag and filter choices before the search
                    // runs.
                    NewSharedPreference.getInstance().putString(Constants.product_category_id, "")
                    NewSharedPreference.getInstance().putString("brandId", "")
                    NewSharedPreference.getInstance()
                        .putString("tageID","")
                    NewSharedPreference.getInstance().putString("filterId","")
                    NewSharedPreference.getInstance().removeFilterArray()

                    GeneralUtils.hideKeyboard(requireActivity())
                    // The keyword goes into the "searchText" preference and is read back from it.
                    // The non-empty _searchKeyWord then makes getViewAllProducts take its search
                    // branch.
                    _searchKeyWord = NewSharedPreference.getInstance().getString("searchText")
                    getViewAllProducts()
                    // Logs a SEARCH_ITEM analytics event with the store's category_id as a Double
                    // and its user_id as an Int.
                    activity?.let { it ->
                        GeneralUtils.setAmplitudeEvents(it, "SEARCH_ITEM",
                            "", "", activityName = "FilterBottomSheetFragment",
                            ecoAdmin_id = shopResponseModel?.category_id?.toDouble(), user_id = shopResponseModel?.user_id?.toInt()
                        )
                    }
                }
            }else{
                // An empty box shows an error dialog for any editor action, with the theme's
                // primary button color on its confirm button.
                val rectContextError = SweetAlertDialog(requireContext(), SweetAlertDialog.ERROR_TYPE)
                rectContextError.setTitleText(resources.getString(R.string.app_name))
                rectContextError.setContentText(resources.getString(R.string.search_text_cant_blank))
                rectContextError.setConfirmText("Ok")
                rectContextError.confirmButtonBackgroundColor =
                    Color.parseColor(Helper.colorcodeverify(this.baseStyle?.button_primary_color.toString()))
                rectContextError.show()
            }

            true
        }
        requireView().findViewById<RelativeLayout>(R.id.clearSearchRelate)!!.setOnClickListener {
            onClearSearchClick(this, it)
        }
        try {
            // When the screen was opened from the bottom menu with a stored item, the heading
            // shows the stored item name. The hamburger, cart and search then follow the
            // bottom-menu rules below, which override the ones above. isProductListPage is "1" in
            // both cases.
            if (NewSharedPreference.getInstance().getString("FromBottom")=="1" && NewSharedPreference.getInstance().getString(Constants.itemId)!=""){
                NewSharedPreference.getInstance().putString("isProductListPage", "1")
                try {
                    val theme =
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme
                    val font = Typeface.createFromAsset(requireContext().getAssets(),
                        "fonts/" + theme!!.base_style!!.header_font_name + ".ttf")
                    requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.setTypeface(font)
                    requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.setText(NewSharedPreference.getInstance()
                        .getString(Constants.item_name))

                } catch (e: Exception) {
                }
                var testDrawable =
                    requireView().findViewById<TextView>(R.id.cartMarker)!!.background
                testDrawable = DrawableCompat.wrap(testDrawable)
                val textInfo = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme
                DrawableCompat.setTint(testDrawable,
                    Color.parseColor(textInfo!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()))
                requireView().findViewById<TextView>(R.id.cartMarker)!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString())))
                val faDrawable = requireView().findViewById<ImageView>(R.id._imageHamburger)!!.drawable
                faDrawable.setTint(Color.parseColor(Helper.colorcodeverify(this.baseStyle!!.header_secondary_color)))

                // A non-empty menu type shows the hamburger and hides back, unless "FromMenu" is
                // "1", in which case the hamburger is hidden. With no menu type the hamburger is
                // hidden.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type !="" && NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type !=null) {
                    try {
                        if (NewSharedPreference.getInstance().getString("FromMenu")=="1"){
                            requireView().findViewById<RelativeLayout>(R.id.relateHamburger)!!.visibility = View.GONE
                        }else{
                            requireView().findViewById<RelativeLayout>(R.id.relateHamburger)!!.visibility = View.VISIBLE
                            requireView().findViewById<RelativeLayout>(R.id.relateBack)!!.visibility = View.GONE
                        }
                    }catch (e:Exception){
                        requireView().findViewById<RelativeLayout>(R.id.relateHamburger)!!.visibility = View.VISIBLE
                        requireView().findViewById<RelativeLayout>(R.id.relateBack)!!.visibility = View.GONE
                    }

                }else{
                    requireView().findViewById<RelativeLayout>(R.id.relateHamburger)!!.visibility = View.GONE
                }


                // Here a service_type from "1" to "3" shows the cart first. Outside that range,
                // enabled login shows it. With login disabled and the web view flag at 0, the cart
                // keeps the visibility set earlier; in every other case it is hidden.
                if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1
                ) {
                    if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.service_type.toString() >= "1" && NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.service_type.toString() <= "3"
                    ) {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility = View.VISIBLE
                    } else {
                        if (NewSharedPreference.getInstance()
                                .getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module==0){
                            requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility = View.VISIBLE
                        }else  if (NewSharedPreference.getInstance()
                                .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool==0){
                            if (NewSharedPreference.getInstance()
                                    .getSelectedNewStore()!!.service_type.toString() >= "1" && NewSharedPreference.getInstance()
                                    .getSelectedNewStore()!!.service_type.toString() <= "3"
                            ) {
                                requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility = View.VISIBLE
                            }
                        }else{
                            requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility = View.GONE
                        }
                    }
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility = View.GONE
                }

                // The search box shows when either product search or post search is on in the
                // dashboard settings, and is hidden in every other case.
                if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_products_search == 1
                ) {
                    requireView().findViewById<RelativeLayout>(R.id.relativeSearch)!!.visibility =
                        View.VISIBLE
                }else if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_posts_search == 1){
                    requireView().findViewById<RelativeLayout>(R.id.relativeSearch)!!.visibility =
                        View.VISIBLE
                } else if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_products_search == 0 && NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_posts_search == 0) {
                    requireView().findViewById<RelativeLayout>(R.id.relativeSearch)!!.visibility =
                        View.GONE
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.relativeSearch)!!.visibility =
                        View.GONE
                }

            }else{
                NewSharedPreference.getInstance().putString("isProductListPage", "1")
            }
        } catch (e: Exception) {
        }



    }

    /**
     * Checks the bottom menu item at the last "main_menu" index, then adds the side menu screen
     * over this list. When no item is "main_menu", nothing is checked, and an index above 4 is
     * ignored as well.
     */
    private fun onBottomMenuClick(fragment: ProductListScreenFragment, it: View?) {
        try{
            var isBottom=""
            for(i in 0 until   NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size){
                if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i).item_type.equals("main_menu")) {
                    Log.e("isBottom",i.toString())
                    isBottom=i.toString()
                }else{
                    Log.e("isBottom","2")
                }
            }
            when (isBottom) {
                "0" -> {
                    (fragment.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                }
                "1" -> {
                    (fragment.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                }
                "2" -> {
                    (fragment.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                }
                "3" -> {
                    (fragment.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                }
                "4" -> {
                    (fragment.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).isChecked = true
                }
            }
        }catch (e:Exception){}
        try{
            // isBottom "1" plus an add() with a back stack entry means back returns to this list;
            // the "FirstFragment" tag matches the cart's.
            NewSharedPreference.getInstance().putString("isBottom", "1")
            var secondFragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
            val fragmentManager = fragment.fragmentManager
            val ft = fragmentManager!!.beginTransaction()
            val count = fragmentManager!!.backStackEntryCount
            ft.addToBackStack(null)
            ft.add(R.id.homeContainer, secondFragment, "FirstFragment")
            ft.commit()
        }catch (e:Exception){}
    }

    private fun onSortClick(fragment: ProductListScreenFragment, it: View?) {
        try {
            fragment.startActivity(Intent(fragment.requireActivity(), CustomerSortActivity::class.java))
        } catch (e: Exception) {
            fragment.startActivity(Intent(fragment.requireActivity(), CustomerSortActivity::class.java))
        }
    }

    /**
     * Starts the sort screen with the title, category id and section in an "extra" bundle. A
     * categoryId that is not a number, such as "", is sent as 0.
     */
    private fun onSortWithExtrasClick(fragment: ProductListScreenFragment, it: View?) {
        try{
            val bundle = Bundle()
            bundle.putString(Constants.TITLE, fragment.title!!.toString())
            try {
                bundle.putInt(Constants.CATEGORY_ID, fragment.categoryId!!.toInt())
            } catch (e: Exception) {
                bundle.putInt(Constants.CATEGORY_ID, 0)
            }
            try {
                bundle.putString(Constants.sectionName, fragment.sectionName)
                bundle.putString(Constants.SECTION_NAME_LABEL, fragment.sectionNameLabel)
            } catch (e: Exception) {
            }
            NewSharedPreference.getInstance().putString("isBottom", "1")

            val intent = Intent(fragment.requireActivity(), CustomerSortActivity::class.java)
            intent.putExtra("extra", bundle)
            fragment.startActivity(intent)
        }catch (e:Exception){
            // If the first attempt fails, the same screen is started with a bundle that lacks the
            // section label, and the current activity is then closed.
            val intent = Intent(fragment.requireActivity(), CustomerSortActivity::class.java)
            val bundle = Bundle()
            bundle.putString(Constants.TITLE, fragment.title!!.toString())
            try {
                bundle.putInt(Constants.CATEGORY_ID, fragment.categoryId!!.toInt())
            } catch (e: Exception) {
                bundle.putInt(Constants.CATEGORY_ID, 0)
            }
            try {
                bundle.putString(Constants.sectionName, fragment.sectionName)
            } catch (e: Exception) {
            }
            intent.putExtra("extra", bundle)
            fragment.startActivity(intent)
            fragment.requireActivity().finish()
        }

    }

    private fun onFilterClick(fragment: ProductListScreenFragment, it: View?) {
        fragment.startActivity(Intent(fragment.requireActivity(), CustomerFilterActivity::class.java))
    }

    /**
     * An empty title is replaced by sectionName, which covers featured products. A categoryId that
     * does not parse, such as "", is sent as 0.
     */
    private fun onFilterWithExtrasClick(fragment: ProductListScreenFragment, it: View?) {
        val bundle = Bundle()
        bundle.putString(Constants.TITLE, fragment.title!!.toString())

        if (fragment.title == ""){
            bundle.putString(Constants.TITLE, fragment.sectionName)
        }

        try {
            bundle.putInt(Constants.CATEGORY_ID, fragment.categoryId!!.toInt())
        } catch (e: Exception) {
            bundle.putInt(Constants.CATEGORY_ID, 0)
        }

        try {
            bundle.putString(Constants.SECTION_NAME_LABEL, fragment.sectionNameLabel)
        } catch (e: Exception) {
            bundle.putString(Constants.SECTION_NAME_LABEL, "0")
        }
        try{
            // Setting isBottom to "1" before leaving makes the next product list prefer its
            // fragment arguments.
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val intent = Intent(fragment.requireActivity(), CustomerFilterActivity::class.java)
            intent.putExtra("extra", bundle)
            fragment.startActivity(intent)
        }catch (e:Exception){}
    }

    /**
     * Adds the product search screen over this list, tagged "Porductcart" and given iv_back "yes".
     * If that fails, it opens the search activity with the same flag and hides the keyboard.
     */
    private fun onSearchClick(fragment: ProductListScreenFragment, it: View?) {
        try{
            Log.e("isStatusBottom", "true")
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            val secondFragment: Fragment = CustomerProductSearchFragment()
            secondFragment.arguments = bundle
            val fragmentManager = fragment.fragmentManager
            val ft = fragmentManager!!.beginTransaction()
            val count = fragmentManager!!.backStackEntryCount
            ft.addToBackStack(null)
            ft.add(R.id.homeContainer, secondFragment, "Porductcart")
            ft.commit()
        }catch (e:java.lang.Exception){
            try{
                val intent = Intent(fragment.requireActivity(), CustomerProductSearchActivity::class.java)
                val bundleHome = Bundle()
                bundleHome.putString("iv_back", "yes")
                intent.putExtra("extra", bundleHome)
                fragment.startActivity(intent)
                Helper.closeKeyboard(fragment.requireActivity())
            }catch (e:java.lang.Exception){}
        }
    }

    private fun onClearSearchClick(fragment: ProductListScreenFragment, it: View?) {
        // Only the text is cleared; the list on screen stays until another search or load.
        val textView = fragment.view?.findViewById<EditText>(R.id.searchEdittext)
        textView!!.setText("")
    }

    /**
     * Reads the Room cart rows on an io thread and updates the cart badge on the main thread.
     */
    private fun getDataFromCartTable() {
        try{
            // The Handler is bound to the calling thread's looper, which is the main thread when
            // onResume calls this. doOnNext sits before subscribeOn and observeOn, so it runs on
            // the io thread and needs the post to reach the views.
            val handler: Handler? =  Handler()
            val db: AppDataBase? = AppDataBase.getAppDatabase(requireActivity())
            Observable.fromCallable { db?.roomDao()?.getProducts() }.doOnNext { s->
                //UI Thread work here
                handler?.post {
                    arrCartData.clear()
                    // The badge counts rows, not quantities: two rows with a quantity of 3 each
                    // show "2".
                    if (!s!!.isEmpty()) {
                        for ( i in 0 until s.size){
                            arrCartData.add(CartTableEntity(s[i].id,
                                    s[i].ProductID,
                                    s[i].ProductVariation,
                                    s[i].ProductNanme,
                                    s[i].ProductImage,
                                    s[i].ProductPrice,
                                    s[i].ProductSaleprice,
                                    s[i].StockQuantity,
                                    s[i].ProductManageStock,
                                    s[i].ProductSoldIndividually,
                                    s[i].ProductStatus,
                                    s[i].ProductOnsale,
                                    s[i].ProductQuantity,
                                    s[i].ProductCategory,
                                    s[i].ProductParent_id,
                                    s[i].ProductRewards,
                                    s[i].AmsPriceToDisplay,
                                    s[i].variationId,
                                    s[i].status,
                                    s[i].virtual,
                                    s[i]._productType,
                                    s[i]._amsDiscountPercentage,
                                    s[i].regular_price,
                                    s[i]._productRating,
                                    s[i]._productDefault))
                        }
                    }

                    if (arrCartData.isNullOrEmpty())
                    {
                        view?.findViewById<TextView>(R.id.cartMarker)?.visibility = View.GONE
                    }else{
                        try {
                            view?.findViewById<TextView>(R.id.cartMarker)!!.visibility = View.VISIBLE
                            view?.findViewById<TextView>(R.id.cartMarker)!!.text = arrCartData.size.toString()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * This runs again when the sort and filter screens return. A pending sort or filter triggers a
     * reload, the cart badge is refreshed from Room, and the stored language is applied.
     */
    override fun onResume() {
        super.onResume()
        Log.e("isResume", "1")
        try {
            if (!NewSharedPreference.getInstance()
                    .getString("shortingValue").equals("")
            ) {
                _setupFilterAndShorting()
            } else if (!NewSharedPreference.getInstance()
                    .getString(Constants.FILTERSELECTED).equals("")
            ) {
                _setupFilterAndShorting()
            }
        }catch (e:Exception){}
        getDataFromCartTable()
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // For example, "en-US" gives first_ "en" and second_ "US". "en" has no second part, so
            // parts[1] throws and first_ is set to the whole code "en".
            val parts = lan!!.split("-")
            first_ = parts[0]
            second_ = parts[1]
        } catch (e:java.lang.Exception){
            first_ = lan
        }
        // Only the language part is applied; the region in second_ is not used.
        applyLanguage(requireActivity(), first_!!)
    }

    // Rebuilds the product query URL from the selected filter and sort order and reloads the list
    private fun _setupFilterAndShorting() {
        // Constants.isLoadStatus() becomes "2" for the filtered load.
        NewSharedPreference.getInstance().putString(Constants.isLoadStatus(),"2")
        _recyclerProducts!!.visibility = View.GONE
        settingviewModel =
            ViewModelProvider(this).get(SettingViewModel::class.java)
        filterValue = NewSharedPreference.getInstance().getString(Constants.getFILTERSELECTED())
        sortType = NewSharedPreference.getInstance().getString("shortingValue")
        // The sort choice is consumed once; the filter selection is cleared only at the end of the
        // category branch.
        NewSharedPreference.getInstance().putString("shortingValue","")
        // Without a connection, the no-internet screen opens and nothing is reloaded, but the sort
        // choice read above has already been consumed.
        if (!Helper.isConnected(requireActivity())) {
            startActivity(Intent(requireActivity(), NoInternetActivityNew::class.java))
        } else {
            // Any non-blank filter forces price order: "price-desc" sorts descending, and "price"
            // and every other value sort ascending.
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
            // Sort runs after filter and overrides it. With a filter set and sort "date", the
            // result is orderby=date with desc; with sort "price", it is price with asc.
            if (sortType.isNotBlank()) {
                if (sortType == "price") {
                    order_ = "asc"
                    orderBy = "price"

                } else if (sortType == "price-desc") {
                    order_ = "desc"
                    orderBy = "price"
                } else {
                    order_ = "desc"
                    orderBy = sortType
                }
            }


            // Among the sections, only "featured_products" reloads here; sale and new-product
            // lists do not start a filtered load.
            if (sectionName != "") {
                if (sectionName == "featured_products") {
                    PAGE = 1
                    // The local filterValue shadows the field and adds a leading "&": a stored
                    // filter "pa_color=red" becomes "&pa_color=red", and an empty one becomes a
                    // lone "&".
                    val filterValue: String = if(NewSharedPreference.getInstance().getString(Constants.getFILTERSELECTED()) != null){
                        "&" + NewSharedPreference.getInstance().getString(Constants.getFILTERSELECTED())
                    }else{
                        ""
                    }
                    _productProgress!!.visibility = View.VISIBLE

                    // For example, order_ "asc", orderBy "price", filter "pa_color=red" and
                    // in-stock filtering give
                    // "?featured=1&order=asc&orderby=price&pa_color=red&stock_status=instock" on
                    // the search product API.
                    NewSharedPreference.getInstance().putString(Constants.getFinalUrl(), NewSharedPreference.getInstance().getString(Constants.getGetCustomerSearchProductApi()) + "?" + "featured=1&order=" + order_ + "&orderby=" + orderBy + filterValue + stock_status)
                    Log.e("FinalProductUrl", NewSharedPreference.getInstance().getString(Constants.getFinalUrl()).toString())
                    // "isSecond" picks which filtered flow the featured list collects: "1" the
                    // first and "2" the second. Any other value, including the "" set in
                    // onCreateView, starts no collector.
                    if(NewSharedPreference.getInstance().getString("isSecond") == "1"){
                        lifecycleScope.launchWhenStarted {
                            mainViewModel.getAllFilteredProducts1.collectLatest {
                                _recyclerProducts!!.visibility = View.VISIBLE
                                _productProgress!!.visibility = View.GONE
                                pagginProductAdapter.submitData(it)
                                if (it.toString() == "") {
                                    pagginProductAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }


                    if(NewSharedPreference.getInstance().getString("isSecond") == "2"){
                        lifecycleScope.launchWhenStarted {
                            mainViewModel.getAllFilteredProducts2.collectLatest {
                                _recyclerProducts!!.visibility = View.VISIBLE
                                _productProgress!!.visibility = View.GONE
                                pagginProductAdapter.submitData(it)
                                if (it.toString() == "") {
                                    pagginProductAdapter.notifyDataSetChanged()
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

                // For example, categoryId "15", title "Shoes", order_ "desc", orderBy "date", an
                // empty filter and no stock filter give
                // "?category=15&category_title=Shoes&order=desc&orderby=date&".
                NewSharedPreference.getInstance().putString(Constants.getFinalUrl(), NewSharedPreference.getInstance().getString(Constants.getGetCustomerSearchProductApi()) + "?" + "category=" + categoryId + "&category_title=" + title + "&order=" + order_ + "&orderby=" + orderBy + filterValue + stock_status)
                Log.e("FinalProductUrl", NewSharedPreference.getInstance().getString(Constants.getFinalUrl()).toString())
                lifecycleScope.launchWhenStarted {
                    mainViewModel.getAllFilteredProducts2.collectLatest {
                        _recyclerProducts!!.visibility = View.VISIBLE
                        _productProgress!!.visibility = View.GONE
                        pagginProductAdapter.submitData(it)
                        if (it.toString() == "") {
                            pagginProductAdapter.notifyDataSetChanged()
                        }
                    }
                }
                // Clearing the filter selection here means the next resume does not reload again
                // unless a new filter is chosen.
                NewSharedPreference.getInstance().putString(Constants.getFILTERSELECTED(),"")
            }
        }
    }


    companion object {

        /**
         * Process-wide statics, shared by every instance of this fragment for as long as the class
         * stays loaded. setContext and setFragment must run first: until then appContext is null
         * and reading manager throws UninitializedPropertyAccessException.
         */
        private var context: Context? = null

        /**
         * Returns a fragment without arguments, so its title and query come from the activity
         * intent's bundles.
         */
        fun newInstance() = ProductListScreenFragment()
        /**
         * Set by setFragment from onCreateView. Before that, the static click methods below fail
         * on it, their catch blocks absorb the failure, and nothing opens.
         */
        private lateinit var manager : FragmentManager
        fun setFragment(manager: FragmentManager) {
            Companion.manager = manager
        }

        val appContext: Context?
            get() = context

        fun setContext(con: Context) {
            context = con
        }

        /**
         * Packs the tapped product's fields as strings into a bundle and adds
         * BottomProductDetailsFragment over the list on the stored manager. The "OpenProduct" tag
         * is one that the back handler in onCreateView removes. Any failure, including an unset
         * manager, is swallowed, and no detail screen opens.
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
                // isBottom and isProductListPage are both set to "1" before the detail screen
                // opens.
                NewSharedPreference.getInstance().putString("isBottom", "1")
                NewSharedPreference.getInstance().putString("isProductListPage", "1")
                val bundle = Bundle()
                // Each field is stored as text under its own key; _productAmsPrice is written
                // twice with the same value.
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

                // The detail screen is added, not swapped in, and put on the back stack, so back
                // returns to the list with its scroll position and loaded pages.
                val ft: FragmentTransaction = manager.beginTransaction()
                val backStackCount = manager.backStackEntryCount
                ft.addToBackStack(null)

                ft.add(
                    R.id.homeContainer, fragment, "OpenProduct"
                )
                ft.commit()
            } catch (_: Exception) {
            }
        }

        /**
         * Adds CustomerPageDetailsCustomFragment over the list, with the product link as its
         * "link" argument, on the back stack. Failures are printed and nothing opens.
         */
        fun _clickProductWebView(link: String) {
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("link", link.toString())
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

    /**
     * Sets the JVM default locale and updates this fragment's resources to the language, so
     * strings looked up afterwards use it. Views already inflated keep their text.
     */
    private fun applyLanguage(activity: Activity, newLanguage: String) {
        val locale = Locale(newLanguage)
        val resources: Resources = resources
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        Locale.setDefault(locale)
        val configuration: Configuration = resources.configuration
        configuration.setLocale(locale)

        resources.updateConfiguration(configuration, displayMetrics)
    }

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
                ft.commitNowAllowingStateLoss()
            }
        } catch (e: Exception) {
            NewSharedPreference.getInstance().putString("pageTitle", "")
            requireActivity().finish()
        }
    }
}
