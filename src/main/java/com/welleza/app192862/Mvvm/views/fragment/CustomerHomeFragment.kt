/*
 * Builds the store's home dashboard inside a host that owns R.id.homeContainer. A stored JSON
 * array of sections is parsed, each section goes to the adapter for its item_type, and each is
 * placed in one of thirteen numbered RecyclerView slots by its position; DashboardViewModel
 * results trigger the same rebuild. onCreate must run first: it points every click-interface field
 * at this fragment and fills the companion's context and manager, which initAdapters and the
 * companion's static _click methods rely on. Most clicks add a new fragment over homeContainer on
 * the back stack, and start an activity instead when that throws.
 */
package com.welleza.app192862.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardAllPagesAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardBannerAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardBlogAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardBlogBannerListAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardCartAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardCartListAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardFeaturesAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardNewBlogAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardNewProductListAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardPopularBlogAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardProductCategoryAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardRecentViewAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardSaleProductAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardWebViewAdapter
import com.welleza.app192862.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.presenter.BlogClickInterface
import com.welleza.app192862.Mvvm.presenter.ClickHomeBlog
import com.welleza.app192862.Mvvm.presenter.ClickHomeBlogCategory
import com.welleza.app192862.Mvvm.presenter.ClickHomeCart
import com.welleza.app192862.Mvvm.presenter.ClickHomePageMore
import com.welleza.app192862.Mvvm.presenter.ClickHomeProductCategory
import com.welleza.app192862.Mvvm.presenter.ClickHomeSaleProductCategory
import com.welleza.app192862.Mvvm.presenter.ClickIndividualProductCategory
import com.welleza.app192862.Mvvm.presenter.PageClickInterface
import com.welleza.app192862.Mvvm.presenter.WebviewclickAdapter
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.Progress
import com.welleza.app192862.Mvvm.utils.wacApp
import com.welleza.app192862.Mvvm.viewmodel.DashboardViewModel
import com.welleza.app192862.Mvvm.views.activity.AllPages.CustomerAllPagesActivity
import com.welleza.app192862.Mvvm.views.activity.BlogCategory.CustomerBlogCategoryActivity
import com.welleza.app192862.Mvvm.views.activity.BlogList.BlogListViewModel
import com.welleza.app192862.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.welleza.app192862.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity
import com.welleza.app192862.Mvvm.views.activity.Cart.CustomerCartActivity
import com.welleza.app192862.Mvvm.views.activity.MainActivity.NewMainActivity
import com.welleza.app192862.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.welleza.app192862.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.welleza.app192862.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.welleza.app192862.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.welleza.app192862.R
import com.welleza.app192862.RoomDatabase.AppDataBase
import com.welleza.app192862.RoomDatabase.CartTableEntity
import com.welleza.app192862.Utils.Helper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * The fragment implements every home click interface itself. onCreate assigns this to the matching
 * fields, and initAdapters passes those fields into the adapters with !!, so the assignments must
 * happen before onViewCreated or adapter creation throws.
 */
class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface, ClickHomeProductCategory,
    ClickHomeSaleProductCategory, ClickHomeCart, ClickHomeBlog,
    ClickHomePageMore, ClickHomeBlogCategory, ClickIndividualProductCategory,
    WebviewclickAdapter {

    /**
     * recyclerView1 to recyclerView13 are the thirteen fixed section slots; a section whose
     * position is N lands in recyclerViewN. All are bound in initAdapters, so setupHome and
     * onDashBoardDataSet must not run before it.
     */
    private lateinit var recyclerView1: RecyclerView
    /**
     * Only ever set to GONE in this class: when a refresh starts and whenever dashboard data
     * arrives.
     */
    var _productProgress: ProgressBar? = null
    private lateinit var nested: NestedScrollView
    /**
     * _text1 to _text13 are the slot headings. onDashBoardDataSet shows one only when its section
     * is shown and has a non-empty label, and writes the label into it.
     */
    private lateinit var _text1: TextView
    private lateinit var _text2: TextView
    private lateinit var _text3: TextView
    private lateinit var _text4: TextView
    private lateinit var _text5: TextView
    private lateinit var _text6: TextView
    private lateinit var _text7: TextView
    private lateinit var _text8: TextView
    private lateinit var _text9: TextView
    private lateinit var _text10: TextView
    private lateinit var _text11: TextView
    private lateinit var _text12: TextView
    private lateinit var _text13: TextView
    /**
     * Twelve separators for thirteen slots, so the slot at position 13 has none. setupHome hides
     * all of them when exactly one section is enabled.
     */
    private lateinit var _view1: View
    private lateinit var _view2: View
    private lateinit var _view3: View
    private lateinit var _view4: View
    private lateinit var _view5: View
    private lateinit var _view6: View
    private lateinit var _view7: View
    private lateinit var _view8: View
    private lateinit var _view9: View
    private lateinit var _view10: View
    private lateinit var _view11: View
    private lateinit var _view12: View
    /**
     * Header colours, font name and app name, read again from the selected store each time
     * setUiColor runs.
     */
    var baseStyle: BaseStyle? = null
    var _tootlbarHeading: TextView? = null
    private lateinit var instagram: ImageView
    private lateinit var youtube: ImageView
    private lateinit var twitter: ImageView
    private lateinit var facebook: ImageView
    private lateinit var linkdIn: ImageView
    private lateinit var pintrest: ImageView
    private lateinit var googlePlus: ImageView
    private lateinit var tumbLr: ImageView
    /**
     * Row that holds the social icons; setupHome shows it as soon as any link passes its check.
     * tumbLr is bound in initAdapters, but no link is checked for it.
     */
    private lateinit var socialIconLinear: LinearLayout
    var poweredLin: RelativeLayout? = null
    private lateinit var recyclerView3: RecyclerView
    private lateinit var recyclerView4: RecyclerView
    private lateinit var recyclerView5: RecyclerView
    private lateinit var recyclerView6: RecyclerView
    private lateinit var recyclerView2: RecyclerView
    private lateinit var recyclerView7: RecyclerView
    private lateinit var recyclerView8: RecyclerView
    private lateinit var recyclerView9: RecyclerView
    private lateinit var recyclerView10: RecyclerView
    private lateinit var recyclerView11: RecyclerView
    private lateinit var recyclerView12: RecyclerView
    private lateinit var recyclerView13: RecyclerView
    /**
     * Current list of sections. initAdapters sets it to an empty list, setupHome replaces it from
     * the stored JSON, and each view-model result replaces it after de-duplication by id.
     */
    lateinit var dashboardResponseModel: List<DashboardResponseModel>
    /**
     * Non-cancelable progress dialog, built in onCreateView.
     */
    var mprogress: Progress? = null
    var imageCartIcon: ImageView? = null

    /**
     * One adapter per section type, all created in initAdapters with empty lists. setupHome fills
     * them and onDashBoardDataSet attaches them to slots. They stay null until onViewCreated, so a
     * !! on one before that throws.
     */
    var dashBoardAllPagesAdapter: DashBoardAllPagesAdapter? = null
    private lateinit var dashboardViewModel: DashboardViewModel
    var dashBoardFeaturesAdapter: DashBoardFeaturesAdapter? = null
    var dashBoardBannerAdapter: DashBoardBannerAdapter? = null
    var dashBoardRecentViewAdapter: DashBoardRecentViewAdapter? = null
    var dashboardProductCategoryAdapter: DashBoardProductCategoryAdapter? = null
    var dashBoardNewProductListAdapter: DashBoardNewProductListAdapter? = null
    var dashBoardSaleProductAdapter: DashBoardSaleProductAdapter? = null
    var dashBoardCartAdapter: DashBoardCartAdapter? = null
    var dashBoardNewBlogAdapter: DashBoardNewBlogAdapter? = null
    var dashBoardBlogAdapter: DashBoardBlogAdapter? = null
    var dashBoardWebViewAdapter: DashBoardWebViewAdapter? = null
    var dashBoardPopularBlogAdapter: DashBoardPopularBlogAdapter? = null
    var adapterCartListing: DashBoardCartListAdapter? = null
    var dashBoardBlogBannerListAdapter: DashBoardBlogBannerListAdapter? = null
    /**
     * Fetches blog data in adapterClickBlog when a blog item is tapped with value "blog".
     */
    private lateinit var blogViewModel: BlogListViewModel
    /**
     * Fetches page data in adapterClick when a page item is tapped with value "page".
     */
    private lateinit var viewModel: PageDetailsViewModel
    /**
     * onCreate sets each of these click-interface fields to this fragment. They give initAdapters
     * typed references to pass to each adapter's constructor.
     */
    var clickHomeBlog: ClickHomeBlogCategory? = null
    var clickHomePagesMore: ClickHomePageMore? = null
    var categoryClick: ClickHomeProductCategory? = null
    var blogListCLick: ClickHomeBlog? = null
    var saleProductClick: ClickHomeSaleProductCategory? = null
    var cartCLick: ClickHomeCart? = null
    var pageClick: PageClickInterface? = null
    var blogClick: BlogClickInterface? = null
    var clickIndividualProductCategory: ClickIndividualProductCategory? = null
    var webviewclickAdapter: WebviewclickAdapter? = null
    /**
     * Loading placeholder. initAdapters shows it only when nothing is cached, and
     * observeDashBoardData hides it when data arrives.
     */
    var shimmer_view_container: ShimmerFrameLayout? = null


    var relateBack: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null
    var _imageHamburger: ImageView? = null
    var relativeSearch: RelativeLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var _searchIcon: ImageView? = null

    var relateCart: RelativeLayout? = null
    /**
     * Created with the fragment, so it is tied to the looper of the thread that constructs it. The
     * timer task posts through it, which moves adapter updates off the Timer thread.
     */
    val handler: Handler = Handler()
    /**
     * Runs timerTask every 10 s from onCreate onward. initializeTimerTask must assign timerTask
     * before schedule is called.
     */
    var timer: Timer? = null
    var timerTask: TimerTask? = null
    /**
     * Rows last read from the Room cart table. Each read clears it and fills it again, and its
     * size becomes the cart marker's text.
     */
    var arrCartData: ArrayList<com.welleza.app192862.RoomDatabase.CartTableEntity> =
        java.util.ArrayList<CartTableEntity>()
    var relateClick: RelativeLayout? = null
    /**
     * Stored language code such as "pt-br". onResume splits it at "-" into first and second.
     */
    var lan: String? = null
    private lateinit var _swipeRefresh: SwipeRefreshLayout
    /**
     * Collects one "1" per enabled section. Collections.frequency on it decides whether the
     * separators are hidden.
     */
    var arrayListenable: ArrayList<String>? = null
    /**
     * Becomes true once the home is drawn from the cache or a refresh begins. From then on
     * observeDashBoardData redraws without checking isBottom.
     */
    var setup_home: Boolean? = false
    var isStatus: String = "1"
    var first: String? = null
    var second: String? = null
    /**
     * blogValue, blogId and blogTitle hold the last blog click, recorded by adapterClickBlog for
     * every value.
     */
    var blogValue: String = ""
    var blogId: String = ""
    var blogTitle: String = ""
    var priceIncludeOrExclude: String = "0"
    /**
     * Number of bottom menu items as text, set in onCreate. It stays "" if the lookup throws, and
     * handlers that parse it then take their catch or fallback paths.
     */
    var bottomsize:String? = ""


    /**
     * Runs before any view exists. It registers Back handling, points the interface fields at this
     * fragment, stores context and manager in the companion, reads bottomsize and starts the
     * timer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("isActive", "1")
        // Back on the home screen closes the hosting activity
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            // Registered with this fragment as lifecycle owner, so it takes Back only while the
            // fragment is at least started, and it is removed when the fragment is destroyed. It
            // clears FromBottom and then finishes the host activity.
            override fun handleOnBackPressed() {
                try {
                    NewSharedPreference.getInstance().putString("FromBottom", "")
                    requireActivity().finish()
                } catch (e: Exception) {
                }
            }
        })

        try {
            NewSharedPreference.getInstance().putString("isOrder", "5")
        } catch (e: Exception) {

        }

        // All ten interface fields point at this fragment. initAdapters dereferences them with !!,
        // so this must come before onViewCreated.
        pageClick = this
        blogClick = this
        categoryClick = this
        saleProductClick = this
        cartCLick = this
        webviewclickAdapter = this
        blogListCLick = this
        clickHomePagesMore = this
        clickHomeBlog = this
        clickIndividualProductCategory = this
        try {
            // Stores the activity and this fragment's FragmentManager in static slots, so the
            // companion's _click methods can push fragments without an instance. Every new
            // instance overwrites both.
            Companion!!.setContext(requireActivity())
            Companion!!.setFragment(requireFragmentManager())
        } catch (e: Exception) {
        }
        try {
            // Any null along this chain throws and leaves bottomsize as "". Example: three bottom
            // menu items give "3".
            bottomsize = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size.toString()
            Log.e("bottomSize", bottomsize)
        } catch (e: Exception) {
        }
        try {
            // initializeTimerTask must run before schedule because it creates timerTask. With
            // delay 0 the first check runs almost at once, then every 10000 ms.
            timer = Timer()
            initializeTimerTask()
            timer!!.schedule(timerTask, 0, 10000)
        } catch (e: Exception) {

        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only inflates the layout and resets state here; views are bound later, in onViewCreated.
        val view = inflater.inflate(R.layout.fragment_customer_home, container, false)
        try {
            // Clears the navigation keys that the click handlers fill, so each new home view
            // starts with them empty.
            NewSharedPreference.getInstance().putString("FromBottom", "")
            NewSharedPreference.getInstance().putString(Constants.slug, "")
            NewSharedPreference.getInstance().putString(Constants.rest_base, "")
            NewSharedPreference.getInstance().putString(Constants.item_name, "")
            NewSharedPreference.getInstance().putString(Constants.post_type, "")
            NewSharedPreference.getInstance().putString(Constants.itemId, "")
        } catch (e: Exception) {

        }
        try {
            arrayListenable = ArrayList()
        } catch (e: Exception) {

        }

        try {
            // getContext() is cast to FragmentActivity. If the cast or the dialog setup throws,
            // the catch leaves mprogress null.
            mprogress = Progress(getContext() as FragmentActivity)
            mprogress!!.setCancelable(false)
        } catch (e: Exception) {
        }

        return view
    }

    /**
     * setHasOptionsMenu, setMenuVisibility and setUserVisibleHint only log around the superclass
     * call and change no behaviour.
     */
    override fun setHasOptionsMenu(hasMenu: Boolean) {
        Log.e("Resume", "1")
        super.setHasOptionsMenu(hasMenu)
        Log.e("Resume", "1")

    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        Log.e("Resume", "1")
        super.setMenuVisibility(menuVisible)
        Log.e("Resume", "1")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Log.e("Resume", "1")
        super.setUserVisibleHint(isVisibleToUser)
        Log.e("Resume", "1")
    }

    /**
     * Fills the home screen adapters from the stored dashboard data,
     * shows the social icons that have links, and wires their click handlers.
     */
    fun setupHome() {
        // The stored string must be a JSON array of DashboardResponseModel. The list a view-model
        // result carries is not read here, so the home shows whatever was last stored under
        // responseDashBoardData.
        var dashboardDataString = NewSharedPreference.getInstance().getString("responseDashBoardData")
        val gsonDashboard = Gson()
        val value = gsonDashboard.fromJson(dashboardDataString, Array<DashboardResponseModel>::class.java)
        dashboardResponseModel = value.toList()


        try {
            // First pass: each section goes to the adapter for its item_type. Most types skip an
            // empty value list. main_banner, new_pages, cart and recently_viewed_products are
            // passed even when empty, and a throw from one of them ends the whole loop because
            // only the outer try covers them.
            for (item in 0 until dashboardResponseModel.size) {
                if ("${dashboardResponseModel[item]!!.item_type}" == "main_banner") {
                    dashBoardBannerAdapter!!.updateAppList(dashboardResponseModel[item]!!)
                }
                if ("${dashboardResponseModel[item]!!.item_type}" == "new_pages") {
                    dashBoardAllPagesAdapter!!.updateAppList(dashboardResponseModel[item]!!)
                }
                if ("${dashboardResponseModel[item]!!.item_type}" == "featured_products") {
                    try {
                        val value = dashboardResponseModel[item]!!.value
                        if (!value!!.isEmpty()) {
                            dashBoardFeaturesAdapter!!.updateAppList(dashboardResponseModel[item]!!)
                        }
                    } catch (e: Exception) {
                    }
                }
                if ("${dashboardResponseModel[item]!!.item_type}" == "sale_products") {
                    try {
                        val value = dashboardResponseModel[item]!!.value
                        if (!value!!.isEmpty()) {
                            dashBoardSaleProductAdapter!!.updateAppList(dashboardResponseModel[item]!!)
                        }
                    } catch (e: Exception) {
                    }
                }
                if ("${dashboardResponseModel[item]!!.item_type}" == "new_blogs") {
                    try {
                        val value = dashboardResponseModel[item]!!.value
                        if (!value!!.isEmpty()) {
                            dashBoardNewBlogAdapter!!.updateAppList(
                                dashboardResponseModel[item]!!
                            )
                        }
                    } catch (e: Exception) {
                    }
                }
                if ("${dashboardResponseModel[item]!!.item_type}" == "blog_categories") {
                    try {
                        val value = dashboardResponseModel[item]!!.value
                        if (!value!!.isEmpty()) {
                            dashBoardBlogAdapter!!.updateAppList(dashboardResponseModel[item]!!)
                        }
                    } catch (e: Exception) {
                    }
                }
                if ("${dashboardResponseModel[item]!!.item_type}" == "product_categories") {
                    try {
                        val value = dashboardResponseModel[item]!!.value
                        if (!value!!.isEmpty()) {
                            val value = dashboardResponseModel[item]!!.value
                            // For every entry whose slug is not "uncategorized", updateAppList
                            // receives the whole section and its label. With entries
                            // uncategorized, shoes and bags, it is called twice.
                            for (product in 0 until value!!.size) {
                                val value = dashboardResponseModel[item]!!.value
                                if (value!![product].slug!="uncategorized") {
                                    dashboardProductCategoryAdapter!!.updateAppList(
                                        dashboardResponseModel[item]!!,
                                        "${dashboardResponseModel[item]!!.label}"
                                    )
                                }
                            }

                        }
                    } catch (e: Exception) {
                    }
                }
                if ("${dashboardResponseModel[item]!!.item_type}" == "sticky_blogs") {
                    try {
                        val value = dashboardResponseModel[item]!!.value
                        if (!value!!.isEmpty()) {
                            dashBoardPopularBlogAdapter!!.updateAppList(dashboardResponseModel[item]!!)
                        }
                    } catch (e: Exception) {
                    }
                }
                if ("${dashboardResponseModel[item]!!.item_type}" == "blog_banner") {
                    try {
                        val value = dashboardResponseModel[item]!!.value
                        if (!value!!.isEmpty()) {
                            dashBoardBlogBannerListAdapter!!.updateAppList(dashboardResponseModel[item]!!)
                        }
                    } catch (e: Exception) {
                    }
                }
                if ("${dashboardResponseModel[item]!!.item_type}" == "new_products") {
                    try {
                        val value = dashboardResponseModel[item]!!.value
                        if (!value!!.isEmpty()) {
                            dashBoardNewProductListAdapter!!.updateAppList(dashboardResponseModel[item]!!)
                        }
                    } catch (e: Exception) {
                    }
                }
                if ("${dashboardResponseModel[item]!!.item_type}" == "web_view") {
                    try {
                        val value = dashboardResponseModel[item]!!.value
                        if (!value!!.isEmpty()) {
                            dashBoardWebViewAdapter!!.updateAppList(dashboardResponseModel[item]!!)
                        }
                    } catch (e: Exception) {
                    }
                }
                if ("${dashboardResponseModel[item]!!.item_type}" == "cart") {
                    dashBoardCartAdapter!!.updateAppList(dashboardResponseModel[item]!!)

                }
                if ("${dashboardResponseModel[item]!!.item_type}" == "recently_viewed_products") {
                    dashBoardRecentViewAdapter!!.updateAppList(dashboardResponseModel[item]!!)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        // Second pass, run after every adapter is filled, because onDashBoardDataSet shows a slot
        // only when its adapter already holds items. Each section has its own try, so a bad
        // position skips only that section and logs "Fail".
        for (item in 0 until dashboardResponseModel.size) {
            try {
                Log.e("firstposition", dashboardResponseModel[item]!!.position!!.toString())
                onDashBoardDataSet(
                    dashboardResponseModel[item]!!.position!!.toString(),
                    item,
                    requireActivity()
                )
            } catch (e: Exception) {
                Log.e("Fail", "FailHpo Gya")
            }
        }
        try {
            arrayListenable!!.clear()
            for (item in 0 until dashboardResponseModel.size) {
                // Only enable == 1 counts, from an empty list on every call.
                if (dashboardResponseModel[item]!!.enable == 1) {
                    arrayListenable!!.add("${dashboardResponseModel[item]!!.enable}")
                }
            }
            // With only one enabled section the separators are hidden
            if (Collections.frequency(arrayListenable, "1") == 1) {
                // This runs after placement, so it overrides the separator visibility
                // onDashBoardDataSet has just set. Example: enable values 0, 1, 0 leave one "1" in
                // the list and hide all twelve.
                _view1.visibility = View.GONE
                _view2.visibility = View.GONE
                _view3.visibility = View.GONE
                _view4.visibility = View.GONE
                _view5.visibility = View.GONE
                _view6.visibility = View.GONE
                _view7.visibility = View.GONE
                _view8.visibility = View.GONE
                _view9.visibility = View.GONE
                _view10.visibility = View.GONE
                _view11.visibility = View.GONE
                _view12.visibility = View.GONE
            }
        }catch (e:Exception){
        }

        try {
            // Links are read once here and captured by the click lambdas below. The facebook
            // lambda reads the store again when tapped.
            var facebookLink = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.facebook
            var googleLink = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.google
            var twitterLink:String? = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.twitter
            var instagramLink:String?= NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.instagram
            var pintrestLink:String?= NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.pintrest
            var youtubeLink:String?= NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.youtube
            var linkedinLink:String?= NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.linkedin

            // A null link becomes the text "null" inside the template, so only an exact empty
            // string keeps its icon hidden. Any icon that shows also shows the row.
            if ("$facebookLink" != ""){
                socialIconLinear.visibility = View.VISIBLE
                facebook.visibility = View.VISIBLE
            }
            if ("$googleLink" != ""){
                socialIconLinear.visibility = View.VISIBLE
                googlePlus.visibility = View.VISIBLE
            }
            if ("$twitterLink" != ""){
                socialIconLinear.visibility = View.VISIBLE
                twitter.visibility = View.VISIBLE
            }
            if ("$instagramLink" != ""){
                socialIconLinear.visibility = View.VISIBLE
                instagram.visibility = View.VISIBLE
            }
            if ("$instagramLink" != ""){
                socialIconLinear.visibility = View.VISIBLE
                instagram.visibility = View.VISIBLE
            }
            if ("$pintrestLink" != ""){
                socialIconLinear.visibility = View.VISIBLE
                pintrest.visibility = View.VISIBLE
            }

            if ("$youtubeLink" != ""){
                socialIconLinear.visibility = View.VISIBLE
                youtube.visibility = View.VISIBLE
            }

            if ("$linkedinLink" != ""){
                socialIconLinear.visibility = View.VISIBLE
                linkdIn.visibility = View.VISIBLE
            }

            facebook.setOnClickListener{
                // Each icon opens its link with an ACTION_VIEW intent, so the system picks the app
                // that handles the URI.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.facebook}"))
                requireActivity().startActivity(intent)
            }
            linkdIn.setOnClickListener{
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$linkedinLink"))
                requireActivity().startActivity(intent)
            }
            instagram.setOnClickListener{
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$instagramLink"))
                requireActivity().startActivity(intent)
            }

            twitter.setOnClickListener{
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$twitterLink"))
                requireActivity().startActivity(intent)
            }
            pintrest.setOnClickListener{
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$pintrestLink"))
                requireActivity().startActivity(intent)
            }
            youtube.setOnClickListener{
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$youtubeLink"))
                requireActivity().startActivity(intent)
            }
            googlePlus.setOnClickListener{
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$googleLink"))
                requireActivity().startActivity(intent)
            }

        }catch (e: Exception){
        }

        Log.e("DoneYet", "Done")
        // With nested scrolling off in every slot, the enclosing NestedScrollView moves the whole
        // page as one scroll.
        recyclerView1.setNestedScrollingEnabled(false)
        recyclerView2.setNestedScrollingEnabled(false)
        recyclerView3.setNestedScrollingEnabled(false)
        recyclerView4.setNestedScrollingEnabled(false)
        recyclerView5.setNestedScrollingEnabled(false)
        recyclerView6.setNestedScrollingEnabled(false)
        recyclerView7.setNestedScrollingEnabled(false)
        recyclerView8.setNestedScrollingEnabled(false)
        recyclerView9.setNestedScrollingEnabled(false)
        recyclerView10.setNestedScrollingEnabled(false)
        recyclerView11.setNestedScrollingEnabled(false)
        recyclerView12.setNestedScrollingEnabled(false)
        recyclerView13.setNestedScrollingEnabled(false)

    }

    /**
     * Shows the section at index of dashboardResponseModel in the slot its position names:
     * recyclerViewN with the section's adapter under the heading _textN (its label), and the
     * separator _viewN below it. A disabled section, one no adapter shows, or one whose adapter
     * holds nothing keeps its slot hidden; a position outside 1..13 throws into setupHome's catch.
     */
    private fun onDashBoardDataSet(position: String, index: Int, activity: FragmentActivity) {
        // Example: position "3" gives slot 2, so the section uses recyclerView3, _text3 and
        // _view3.
        val slot = position.toInt() - 1
        val lists = arrayOf(recyclerView1, recyclerView2, recyclerView3, recyclerView4, recyclerView5, recyclerView6, recyclerView7,
            recyclerView8, recyclerView9, recyclerView10, recyclerView11, recyclerView12, recyclerView13)
        val headings = arrayOf(_text1, _text2, _text3, _text4, _text5, _text6, _text7, _text8, _text9, _text10, _text11, _text12, _text13)
        // Only twelve separators; position 13 gives slot 12, which has none, hence the bound check
        // before one is written.
        val separators = arrayOf(_view1, _view2, _view3, _view4, _view5, _view6, _view7, _view8, _view9, _view10, _view11, _view12)
        val section = dashboardResponseModel[index]
        // Maps item_type to the adapter setupHome filled for it. An unknown type gets null, which
        // keeps the slot hidden.
        val adapter: RecyclerView.Adapter<*>? = when (section.item_type) {
            "main_banner" -> dashBoardBannerAdapter
            "new_pages" -> dashBoardAllPagesAdapter
            "featured_products" -> dashBoardFeaturesAdapter
            "sale_products" -> dashBoardSaleProductAdapter
            "new_blogs" -> dashBoardNewBlogAdapter
            "blog_categories" -> dashBoardBlogAdapter
            "product_categories" -> dashboardProductCategoryAdapter
            "sticky_blogs" -> dashBoardPopularBlogAdapter
            "blog_banner" -> dashBoardBlogBannerListAdapter
            "new_products" -> dashBoardNewProductListAdapter
            "web_view" -> dashBoardWebViewAdapter
            "cart" -> dashBoardCartAdapter
            "recently_viewed_products" -> dashBoardRecentViewAdapter
            else -> null
        }
        val shown = section.enable == 1 && adapter != null && adapter.itemCount > 0
        val visibility = if (shown) View.VISIBLE else View.GONE
        lists[slot].visibility = visibility
        headings[slot].visibility = if (shown && !section.label.isNullOrEmpty()) View.VISIBLE else View.GONE
        if (slot < separators.size) separators[slot].visibility = visibility
        if (!shown) return
        headings[slot].text = section.label
        // A layout manager is created only the first time a slot is shown, and the adapter is set
        // only when a different one goes there. Placing the same section again leaves the list as
        // it is.
        if (lists[slot].layoutManager == null) lists[slot].layoutManager = LinearLayoutManager(activity)
        if (lists[slot].adapter !== adapter) lists[slot].adapter = adapter
    }

    /**
     * Completion callback of MobileAds.initialize; it only logs the names of the ad adapters in
     * the status map.
     */
    private fun onMobileAdsInitialized(status: InitializationStatus) {
        Log.e("MobileAds", status.adapterStatusMap.keys.toString())
    }


    /**
     * Opens the store's facebook link in a default Custom Tab, reading the link when tapped. A
     * null anywhere in the chain throws, and the catch prints the trace.
     */
    private val facebookClickListener = View.OnClickListener {
        try {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()

            customTabsIntent.launchUrl(
                requireActivity(), Uri.parse(
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!
                        .facebook
                )
            )
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    /**
     * Each builder here returns a listener that opens its captured URL in a default Custom Tab and
     * ignores any failure.
     */
    private fun linkedinClickListener(linkedin: String) = View.OnClickListener {

        try {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(requireActivity(), Uri.parse(linkedin))
        } catch (exc: Exception) {

        }
    }

    private fun instagramClickListener(instagram: String) = View.OnClickListener {
        try {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(requireActivity(), Uri.parse(instagram))
        } catch (exc: Exception) {

        }
    }

    private fun twitterClickListener(twitter: String) = View.OnClickListener {
        try {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(requireActivity(), Uri.parse(twitter))
        } catch (exc: Exception) {

        }
    }

    private fun pinterestClickListener(pinterest: String) = View.OnClickListener {
        try {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(requireActivity(), Uri.parse(pinterest))
        } catch (exc: Exception) {

        }
    }

    private fun youtubeClickListener(youtube: String) = View.OnClickListener {
        try {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(requireActivity(), Uri.parse(youtube))
        } catch (exc: Exception) {

        }
    }

    /**
     * Order matters. initAdapters creates the adapters and slot views that later filling needs,
     * and initViews binds the toolbar views that setUiColor colours. setUiColor uses !! on those
     * views inside one try, so a missing one skips the rest of the colouring.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapters(view)
        initViews(view)
        setUiColor()
    }

    private fun initAdapters(view: View) {



        // Starts the ads SDK. The result reaches onMobileAdsInitialized asynchronously, and the
        // banner built later in observeDashBoardData does not wait for it.
        MobileAds.initialize(requireContext()) { status ->
            onMobileAdsInitialized(status)
        }

        // All three view models are scoped to this fragment, so they are kept across its
        // configuration changes and cleared when it is destroyed.
        dashboardViewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)
        viewModel = ViewModelProvider(this).get(PageDetailsViewModel::class.java)
        blogViewModel = ViewModelProvider(this).get(BlogListViewModel::class.java)
        // Every adapter starts empty and gets the click interfaces assigned in onCreate. The !!
        // throws if those fields are still null.
        dashBoardBannerAdapter = DashBoardBannerAdapter(ArrayList(), requireActivity())
        dashBoardAllPagesAdapter = DashBoardAllPagesAdapter(
            ArrayList(), requireActivity(), "dashboard", pageClick!!, clickHomePagesMore!!
        )
        dashBoardFeaturesAdapter =
            DashBoardFeaturesAdapter(
                ArrayList(), requireActivity(), saleProductClick!!
            )

        dashBoardSaleProductAdapter =
            DashBoardSaleProductAdapter(
                ArrayList(), requireActivity(), saleProductClick!!
            )
        dashBoardNewBlogAdapter = DashBoardNewBlogAdapter(
            ArrayList(), requireActivity(), blogClick!!, blogListCLick!!
        )
        dashBoardCartAdapter = DashBoardCartAdapter(
            ArrayList(), requireActivity(), blogClick!!, cartCLick!!
        )

        dashBoardRecentViewAdapter = DashBoardRecentViewAdapter(
            ArrayList(), requireActivity(), blogClick!!
        )
        dashBoardBlogAdapter = DashBoardBlogAdapter(
            ArrayList(), requireActivity(), clickHomeBlog!!
        )
        dashBoardPopularBlogAdapter = DashBoardPopularBlogAdapter(
            ArrayList(), requireActivity(), blogClick!!, blogListCLick!!
        )



        dashBoardBlogBannerListAdapter = DashBoardBlogBannerListAdapter(
            ArrayList(), requireActivity(), blogListCLick!!
        )
        dashBoardNewProductListAdapter = DashBoardNewProductListAdapter(
            ArrayList(), requireActivity(), saleProductClick!!
        )
        dashBoardNewProductListAdapter = DashBoardNewProductListAdapter(
            ArrayList(), requireActivity(), saleProductClick!!
        )
        dashboardProductCategoryAdapter = DashBoardProductCategoryAdapter(
            ArrayList(), requireActivity(), categoryClick!!, clickIndividualProductCategory!!
        )

        dashBoardWebViewAdapter = DashBoardWebViewAdapter(
            ArrayList(), requireActivity(), webviewclickAdapter!!
        )


        // Set before any data arrives, so setupHome and onDashBoardDataSet never read the lateinit
        // uninitialized.
        dashboardResponseModel = arrayListOf()
        shimmer_view_container = view.findViewById(R.id.shimmer_view_container)

        recyclerView9 = view.findViewById(R.id.recyclerView9)
        recyclerView1 = view.findViewById(R.id.recyclerView1)
        recyclerView2 = view.findViewById(R.id.recyclerView2)
        recyclerView3 = view.findViewById(R.id.recyclerView3)
        recyclerView4 = view.findViewById(R.id.recyclerView4)
        recyclerView5 = view.findViewById(R.id.recyclerView5)
        recyclerView6 = view.findViewById(R.id.recyclerView6)
        recyclerView7 = view.findViewById(R.id.recyclerView7)
        recyclerView8 = view.findViewById(R.id.recyclerView8)
        recyclerView10 = view.findViewById(R.id.recyclerView10)
        recyclerView11 = view.findViewById(R.id.recyclerView11)
        recyclerView12 = view.findViewById(R.id.recyclerView12)
        recyclerView13 = view.findViewById(R.id.recyclerView13)
        _swipeRefresh = view.findViewById(R.id._swipeRefresh)
        nested = view.findViewById(R.id.nested)
        _productProgress = view.findViewById(R.id._productProgress)

        nested.setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {


            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                this@CustomerHomeFragment.onNestedScroll(v, scrollX, scrollY, oldScrollX, oldScrollY)

            }

        })

        // A pull re-fetches from the view model, and observeDashBoardData stops the spinner when
        // the result arrives.
        _swipeRefresh.setOnRefreshListener {
            this@CustomerHomeFragment.onSwipeRefresh()
        }

        _text1 = view.findViewById(R.id._text1)
        _text2 = view.findViewById(R.id._text2)
        _text3 = view.findViewById(R.id._text3)
        _text4 = view.findViewById(R.id._text4)
        _text5 = view.findViewById(R.id._text5)
        _text6 = view.findViewById(R.id._text6)
        _text7 = view.findViewById(R.id._text7)
        _text8 = view.findViewById(R.id._text8)
        _text9 = view.findViewById(R.id._text9)
        _text10 = view.findViewById(R.id._text10)
        _text11 = view.findViewById(R.id._text11)
        _text12 = view.findViewById(R.id._text12)
        _text13 = view.findViewById(R.id._text13)

        _view1 = view.findViewById(R.id._view1)
        _view2 = view.findViewById(R.id._view2)
        _view3 = view.findViewById(R.id._view3)
        _view4 = view.findViewById(R.id._view4)
        _view5 = view.findViewById(R.id._view5)
        _view6 = view.findViewById(R.id._view6)
        _view7 = view.findViewById(R.id._view7)
        _view8 = view.findViewById(R.id._view8)
        _view9 = view.findViewById(R.id._view9)
        _view10 = view.findViewById(R.id._view10)
        _view11 = view.findViewById(R.id._view11)
        _view12 = view.findViewById(R.id._view12)

        socialIconLinear = view.findViewById(R.id.socialIconLinear)
        facebook = view.findViewById(R.id.facebook)
        googlePlus = view.findViewById(R.id.googlePlus)
        linkdIn = view.findViewById(R.id.linkdIn)
        nested = view.findViewById(R.id.nested)

        instagram = view.findViewById(R.id.instagram)
        twitter = view.findViewById(R.id.twitter)
        pintrest = view.findViewById(R.id.pintrest)
        youtube = view.findViewById(R.id.youtube)
        tumbLr = view.findViewById(R.id.tumbLr)
        googlePlus = view.findViewById(R.id.googlePlus)

        // The shimmer starts hidden and shows only when nothing is cached.
        shimmer_view_container!!.visibility = View.GONE

        val getResponseDASHBOARD =
            NewSharedPreference.getInstance()
                .getString("responseDashBoardData")
        Log.e("AsyncDahsboard", getResponseDASHBOARD.toString())
        if (getResponseDASHBOARD == "") {
            // No cached dashboard data: show the shimmer while it is loaded
            shimmer_view_container!!.visibility = View.VISIBLE
            shimmer_view_container!!.startShimmer()
            // With nothing cached, setup_home stays false, so the first result draws the home only
            // when isBottom is not 0, 1 or 5 (see observeDashBoardData).
            observeDashBaordData()
        } else {

            // The cached branch draws from responseDashBoardData at once, then re-fetches after
            // ten seconds.
            getDataFromCartTable()

            try {
                // When isBottom is 0, 1 or 5, setupHome runs directly. Otherwise the sections are
                // parsed and counted here first, and setupHome runs a second time if the first
                // call throws.
                if (NewSharedPreference.getInstance()
                        .getString("isBottom") != "0" && NewSharedPreference.getInstance()
                        .getString("isBottom") != "1" && NewSharedPreference.getInstance()
                        .getString("isBottom") != "5"
                ) {
                    val data = NewSharedPreference.getInstance()
                        .getString("responseDashBoardData")
                    val groupList =
                        Gson().fromJson(data, Array<DashboardResponseModel>::class.java)
                    dashboardResponseModel = groupList.toList()
                    for (i in dashboardResponseModel.indices) {
                        arrayListenable!!.add(dashboardResponseModel.get(i).enable.toString())
                    }
                    // For enable values 1, 0, 1 the count is 2; for 0, 1, 0 it is 1. setupHome
                    // runs either way and counts the enabled sections again itself.
                    val occurrences = Collections.frequency(
                        arrayListenable,
                        "1"
                    )

                    Log.e("occurrences1", occurrences.toString())
                        try {
                            setupHome()
                        } catch (e: Exception) {
                            setupHome()
                        }
                } else {
                    setupHome()
                }
            } catch (e: java.lang.Exception) {
                setupHome()
            }
            // Marks the home as drawn, so the delayed fetch below and any refresh redraw it
            // whatever isBottom holds.
            setup_home = true

            // A new Handler on the current thread's looper. The fetch fires ten seconds later
            // whether or not anything has changed.
            Handler().postDelayed({
               this@CustomerHomeFragment.onHomeDelayElapsed()
            }, 10000)

        }

        poweredLin = view.findViewById(R.id.poweredLin)
        cartMarker = view.findViewById(R.id.cartMarker)




        // Each branch below hides poweredLin whatever the white-label status or client id, and so
        // does any failure to read them.
        try {
            val getSelectedStore =
                NewSharedPreference.getInstance().selectedNewStore
            val responseDashBoardDataSales = getSelectedStore!!.theme
            val themData = responseDashBoardDataSales!!.subscription_add_ons
            val whiteLabelFeature = themData!!.white_label_feature
            val status = whiteLabelFeature!!.status
            if (status!! == 0){
                try {
                    if (NewSharedPreference.getInstance()
                            .getString(Constants.INTENT_AMS_CLIENT_ID) != null && NewSharedPreference.getInstance()
                            .getString(Constants.INTENT_AMS_CLIENT_ID) != ""
                    ) {
                        poweredLin!! .visibility = View.GONE
                    } else {
                        poweredLin!! .visibility = View.GONE
                    }
                } catch (e: Exception) {
                    poweredLin!! .visibility = View.GONE
                }

            }else {
                poweredLin!! .visibility = View.GONE
            }

        } catch (e: Exception) {
            poweredLin!! .visibility = View.GONE
        }


        // Reads the cart table so the marker in this new view shows the current row count.
        getDataFromCartTable()
        try {
            Log.e("_clientId", NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID))
        } catch (e: Exception) {

        }
    }

    // Pull-to-refresh is only allowed while the dashboard is scrolled to the top.
    private fun onNestedScroll(
        view: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        try {
            if (scrollY > 0) {
                _swipeRefresh.isEnabled = false
            } else {
                _swipeRefresh.isEnabled = true
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Setting setup_home before the fetch makes observeDashBoardData take its unconditional redraw
     * branch.
     */
    private fun onSwipeRefresh() {
        setup_home = true
        _productProgress!!.visibility = View.GONE
        observeDashBaordData()
    }

    /**
     * Runs ten seconds after a home drawn from the cache, so the cached view is replaced by fresh
     * data in the background.
     */
    private fun onHomeDelayElapsed() {
        observeDashBaordData()
    }

    /**
     * Binds the toolbar and applies the store's visibility flags. applyLanguage calls it again
     * after each locale change; setOnClickListener replaces the earlier listener each time.
     */
    private fun initViews(view: View) {

        _relativeToolbar = view.findViewById(R.id.relativeToolbar)
        relateBack = view.findViewById(R.id.relateBack)
        relateHamburger = view.findViewById(R.id.relateHamburger)
        relativeSearch = view.findViewById(R.id.relativeSearch)
        relateCart = view.findViewById(R.id.relateCart)
        relateClick = view.findViewById(R.id.relateClick)
        _searchIcon = view.findViewById(R.id.imageSearchIcon)
        imageCartIcon = view.findViewById(R.id.image_cart_icon)
        _imageHamburger = view.findViewById(R.id.image_hamburgerIcon)

        _tootlbarHeading = view.findViewById(R.id.text_toolbar_Heading)
        // The heading starts non-clickable; only a demo build enables it further down.
        _tootlbarHeading!!.isClickable = false
        _tootlbarHeading!!.isEnabled = false

        try {
            // is_enable_header 0 hides the whole toolbar; any other value shows it. A null in the
            // chain leaves the layout's own visibility.
            if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_header == 0) {
                _relativeToolbar!!.visibility = View.GONE
            } else {
                _relativeToolbar!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        relateBack!!.visibility = View.GONE

        try {
            // An empty menu_type keeps the hamburger hidden and moves relateClick with fixed pixel
            // margins, 20 left and 40 top. Any other type shows the hamburger.
            if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type.equals("")) {
                val params = _tootlbarHeading!!.layoutParams as? ViewGroup.MarginLayoutParams
                _tootlbarHeading!!.layoutParams = params
                val relparam = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                relparam.setMargins(20, 40, 0, 0)
                relateClick!!.layoutParams = relparam
            } else {
                relateHamburger!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }


        try {
            // Search shows when product search or post search is enabled. With both at 0, or any
            // other combination, it is hidden.
            if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_products_search == 1) {
                relativeSearch!!.visibility = View.VISIBLE
            } else if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_posts_search == 1) {
                relativeSearch!!.visibility = View.VISIBLE
            } else if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_products_search == 0 && NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_posts_search == 0) {
                relativeSearch!!.visibility = View.GONE
            } else {
                relativeSearch!!.visibility = View.GONE
            }
        } catch (e: Exception) {
        }


        try {
            // The cart button needs enable_cart_badge 1. A service_type between "1" and "3",
            // compared as text, shows it unless service is 2. Otherwise it shows only if the
            // login/signup module is enabled (0) and service is not 2.
            if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
                if (NewSharedPreference.instance.getSelectedNewStore()!!.service_type.toString() >= "1"
                        && NewSharedPreference.instance.getSelectedNewStore()!!.service_type.toString() <= "3") {
                    if (NewSharedPreference.instance.getSelectedNewStore()!!.service == 2) {
                        relateCart!!.visibility = View.GONE
                    } else {
                        relateCart!!.visibility = View.VISIBLE
                    }
                } else {
                    if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0) {
                        if (NewSharedPreference.instance.getSelectedNewStore()!!.service == 2) {
                            relateCart!!.visibility = View.GONE
                        } else {
                            relateCart!!.visibility = View.VISIBLE
                        }
                    } else if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 0) {
                        if (NewSharedPreference.instance.getSelectedNewStore()!!.service_type.toString() >= "1"
                                && NewSharedPreference.instance.getSelectedNewStore()!!.service_type.toString() <= "3") {
                            if (NewSharedPreference.instance.getSelectedNewStore()!!.service == 2) {
                                relateCart!!.visibility = View.GONE
                            } else {
                                relateCart!!.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        relateCart!!.visibility = View.GONE
                    }
                }
            } else {
                relateCart!!.visibility = View.GONE
            }
        } catch (e: Exception) {
        }



        // Each lambda passes this as the fragment argument. The handlers read what they need from
        // shared preferences rather than from the clicked view.
        relateHamburger!!.setOnClickListener { onMenuButtonClick(this, it) }
        relativeSearch!!.setOnClickListener { onSearchButtonClick(this, it) }
        relateCart!!.setOnClickListener { onCartButtonClick(this, it) }

        // Only a demo build makes the heading tappable; a tap goes to onHeadingClick and the
        // portal screens.
        if (wacApp.IS_DEMO) {
            _tootlbarHeading!!.isClickable = true
            _tootlbarHeading!!.isEnabled = true

        } else {
            _tootlbarHeading!!.isClickable = false
            _tootlbarHeading!!.isEnabled = false

        }


        _tootlbarHeading!!.setOnClickListener { onHeadingClick(this, it) }
    }

    /**
     * The top bar buttons (wired in initViews); each handler catches every exception, so a failure
     * leaves the screen unchanged rather than crashing.
     */
    // navigation button show side menu and move from existing bottom menu button
    private fun onMenuButtonClick(fragment: CustomerHomeFragment, view: View) {
            // Looks for the bottom item of type main_menu, and if several match, the last index
            // wins. The index picks the nav item by position: "2" checks action_category whatever
            // that item holds, and an index above 4 checks nothing.
            try {
                val isBottom = NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!!.size

                var singlemain = ""
                for (i in 0 until isBottom) {
                    if (NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!![i].item_type.equals("main_menu")) {
                        Log.e("isBottom",""+i)
                        singlemain = i.toString()
                        // FromBottom becomes "0" only when such an item exists.
                        NewSharedPreference.instance.putString("FromBottom","0") } else { Log.e("isBottom",""+"2") }
                }
                if (singlemain != null) {
                    when(singlemain) {
                        "0" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                        "1" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).isChecked =true
                        "2" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).isChecked =true
                        "3" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).isChecked =true
                        "4" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).isChecked =true       } }

            }catch (e : Exception){}

            try {
                NewSharedPreference.instance.putString("from","home")
                    NewSharedPreference.instance.putString("isBottom", "1")
                // The side menu is added over homeContainer on the back stack, so the home stays
                // underneath and Back removes the menu.
                val fragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
                val fm = fragmentManager
                val fragmentTransaction: FragmentTransaction =
                    fm!!.beginTransaction()
                val count = fm.backStackEntryCount
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragmentHome")
                fragmentTransaction.commit()

            } catch (e:Exception){
            }

        }

    // navigation button with search
    private fun onSearchButtonClick(fragment: CustomerHomeFragment, view: View) {

            try {
                // Product search wins when both flags are 1. With neither flag at 1 the tap does
                // nothing.
                if (NewSharedPreference.instance.selectedNewStore?.theme?.dashboard_screen?.is_enable_products_search==1){
                    Log.e("isStatusBottom","true")
                    NewSharedPreference.instance.putString("isBottom", "1")
                    NewSharedPreference.instance.putString("FromMenu", "1")
                    NewSharedPreference.instance.putString("from", "home")
                    val mFragmentManager = this.requireFragmentManager()
                    val fragmentTransaction = mFragmentManager.beginTransaction()
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    val fragment: Fragment = CustomerProductSearchFragment()
                    val fm = fragmentManager
                    fragment.setArguments(bundle)
                    val fragmentTransaction1 =
                        fm!!.beginTransaction()
                    val count = fm.backStackEntryCount
                    fragmentTransaction1.addToBackStack(null)
                    fragmentTransaction1.add(R.id.homeContainer, fragment, "FirstFragmentHome")
                    fragmentTransaction1.commit()
                }else if (NewSharedPreference.instance.selectedNewStore?.theme?.dashboard_screen?.is_enable_posts_search==1){
                    try {
                        NewSharedPreference.instance.putString("isBottom", "1")
                        NewSharedPreference.instance.putString("FromMenu", "1")
                        NewSharedPreference.instance.putString("from", "home")
                        val mFragmentManager = this.requireFragmentManager()
                        val fragmentTransaction = mFragmentManager.beginTransaction()
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        val fragment: Fragment = CustomerBlogSearchFragment()
                        val fm = fragmentManager
                        fragment.setArguments(bundle)
                        val fragmentTransaction1 =
                            fm!!.beginTransaction()
                        val count = fm.backStackEntryCount
                        fragmentTransaction1.addToBackStack(null)
                        fragmentTransaction1.add(R.id.homeContainer, fragment, "FirstFragmentHome")
                        fragmentTransaction1.commit()
                    } catch (e: Exception) {
                        // the blog search fallback does not fall through to the product search fallbacks
                        try {
                            val intent = Intent(requireActivity(), CustomerBlogSearchActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("iv_back", "yes")
                            intent.putExtra("extra", bundle)

                            startActivity(intent)
                            Helper.closeKeyboard(requireActivity())
                        } catch (e: Exception) {
                        }
                    }
                }
            }catch (e: Exception) {
                // Reached when the product-search branch throws. It retries product search with
                // replace instead of add, and falls back to CustomerProductSearchActivity if that
                // also throws.
                try {
                    NewSharedPreference.instance.putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    val fragment: Fragment = CustomerProductSearchFragment()
                    fragment.setArguments(bundle)
                    val fm = fragmentManager
                    val fragmentTransaction = fm!!.beginTransaction()
                    val count = fm.backStackEntryCount
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.replace(R.id.homeContainer, fragment, "FirstFragment")
                    fragmentTransaction.commit()
                } catch (e: Exception) {
                    try {
                        val intent = Intent(requireActivity(), CustomerProductSearchActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        intent.putExtra("extra", bundle)

                        startActivity(intent)
                        Helper.closeKeyboard(requireActivity())
                    } catch (e: Exception) {
                    }
                }
            }
        }

    // navigation button replce cart
    private fun onCartButtonClick(fragment: CustomerHomeFragment, view: View) {
            try {
                Log.e("isStatusBottom","true")
                // Same lookup as the menu button, but for the item of type cart. FromBottom
                // becomes "1" when one is found.
                val isBottom = NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!!.size
                var singlemain = ""
                for (i in 0 until isBottom) {
                    if (NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!![i].item_type.equals("cart")) {
                        NewSharedPreference.instance.putString("FromBottom","1")
                        Log.e("isBottom",""+i)
                        singlemain = i.toString()
                    } else { Log.e("isBottom",""+"2") }
                }
                if (singlemain != null) {
                    when(singlemain) {
                        "0" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                        "1" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).isChecked =true
                        "2" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).isChecked =true
                        "3" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).isChecked =true
                        "4" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).isChecked =true       } }
                NewSharedPreference.instance.putString("isBottom", "1")
                NewSharedPreference.instance.putString("from", "home")
                val mFragmentManager = this.requireFragmentManager()
                val fragmentTransaction = mFragmentManager.beginTransaction()
                // The cart fragment goes on the back stack over homeContainer. If any step throws,
                // CustomerCartActivity opens instead.
                val fragment: Fragment = CustomerCartFragment()
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                val fm = fragmentManager
                fragment.setArguments(bundle)
                val fragmentTransaction1 =
                    fm!!.beginTransaction()
                val count = fm!!.backStackEntryCount
                fragmentTransaction1!!.addToBackStack(null)
                fragmentTransaction1!!.add(R.id.homeContainer, fragment, "FirstFragment")
                fragmentTransaction1!!.commit()
            } catch (e: Exception) {
                try {
                    val intent = Intent(context, CustomerCartActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    intent.putExtra("extra", bundle)
                    startActivity(intent)
                } catch (e: Exception) {
                }
            }
        }

    // move to portal
    private fun onHeadingClick(fragment: CustomerHomeFragment, view: View) {
            try {
                val v =
                    requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // Vibrates for 80 ms as feedback before leaving the screen.
                v.vibrate(80)

                // With a portal session open, My Apps opens on top. Otherwise the login screen
                // opens and the host activity finishes, so Back does not return here.
                if (NewSharedPreference.instance.getBoolean(Constants.IS_PORTAL_SESSION)){
                    val i = Intent(requireActivity(), Portal_MyApps_Activity::class.java)
                    startActivity(i)
                }else{
                    val i = Intent(requireActivity(), Portal_Login_Activity::class.java)
                    startActivity(i)
                    (context as Activity).finish()
                }
            } catch (e:Exception){

            }
        }

    /**
     * Colours the toolbar from base_style. Everything sits in one try, so a failed parse or
     * missing view stops all later steps such as the icon tints; the badge tint and the font have
     * their own tries and fail alone.
     */
    fun setUiColor() {
        try {
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            relateHamburger!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))

            relativeSearch!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            relateCart!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))

            /*Cart Marker Change Colour*/
            val unwrappedDrawable: Drawable = requireView().findViewById<TextView>(R.id.cartMarker).background
            // DrawableCompat.wrap lets the tint apply on every API level. A colour the parser
            // rejects leaves the badge's default background.
            val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable)
            try {
                DrawableCompat.setTint(wrappedDrawable, Color.parseColor(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()))
            } catch (_: Exception) {
            }
            requireView().findViewById<TextView>(R.id.cartMarker).setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString())))

            _tootlbarHeading!!.text = baseStyle!!.header_app_name!!.toString()

            try {

                // Loads fonts/ plus header_font_name plus .ttf from assets. If the asset is
                // absent, the heading keeps its default typeface.
                val type =
                    Typeface.createFromAsset(requireContext().assets, "fonts/" + NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf")
                _tootlbarHeading!!.typeface = type
            }catch (_:Exception){

            }


            _searchIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            imageCartIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
        }catch (_:Exception){

        }
    }

    /**
     * On each resume this clears isCart and isClick, redraws the cart and recently viewed
     * sections, reads the cart count again and applies the stored language again.
     */
    override fun onResume() {
        super.onResume()

        Log.e("Resume","1")
        try {
            NewSharedPreference.getInstance().putString("isCart", "")
            NewSharedPreference.getInstance().putString("isClick", "")
        }catch (_:Exception){

        }
        // The !! assumes onViewCreated has already created these adapters, which holds because
        // onResume follows it.
        dashBoardCartAdapter!!.notifyDataSetChanged()
        dashBoardRecentViewAdapter!!.notifyDataSetChanged()
        getDataFromCartTable()

        try {
            Log.e("_clientId", NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID))
        }catch (_:Exception){

        }
        try{
            // Example: "pt-br" gives first "pt" and second "br". "fr" has no second part, so
            // parts[1] throws and first takes the whole code "fr".
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val parts = lan!!.split("-")
            first = parts[0]
            second = parts[1]
        }catch (_:Exception){
            first = lan
        }

        applyLanguage(requireActivity() as Activity, first!!)
    }

    /**
     * Only "pt-br" gets a country. Any other code uses first alone, so "fr-ca" becomes
     * Locale("fr"). The updated configuration affects strings loaded afterwards, which is why
     * initViews runs again.
     */
    private fun applyLanguage(activity: Activity, language: String) {
        try {
            if (lan == "pt-br"){
                val locale = Locale("pt", "BR")
                val resources: Resources = this.resources
                val displayMetrics: DisplayMetrics = resources.displayMetrics
                Locale.setDefault(locale)
                val configuration = resources.configuration
                configuration.setLocale(locale)
                resources.updateConfiguration(configuration, displayMetrics)
                initViews(requireView())
            }else{

                val locale = Locale(language)
                val resources: Resources = this.resources
                val displayMetrics: DisplayMetrics = resources.displayMetrics
                Locale.setDefault(locale)
                val configuration = resources.configuration
                configuration.setLocale(locale)
                resources.updateConfiguration(configuration, displayMetrics)
                initViews(requireView())


            }
        }catch (e: Exception){
            // If that throws, the same update is tried again with the language alone.
            val locale = Locale(language)
            val resources: Resources = this.resources
            val displayMetrics: DisplayMetrics = resources.displayMetrics
            Locale.setDefault(locale)
            val configuration = resources.configuration
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, displayMetrics)
            initViews(requireView())
        }
    }

    /**
     * Each call asks the view model to fetch. The observers use the activity as lifecycle owner,
     * so they outlive this fragment's view.
     */
    private fun observeDashBaordData() {
        try {
            dashboardViewModel.fetchDashBoardData()
            // Observed once: a later observer would at once get the previous answer again.
            if (dashboardViewModel.dashboardResponseModel.hasObservers()) return
            // The error and loading streams are observed with empty bodies and show nothing.
            dashboardViewModel.defaultLoadError.observe(requireActivity()) {
            }
            dashboardViewModel.loading.observe(requireActivity()) {
            }
            dashboardViewModel.dashboardResponseModel.observe(requireActivity()) {
                try{
                    if(it!=null){
                        dashboardResponseModel=it
                        // distinctBy keeps the first section for each id: ids 4, 9, 4 become 4, 9.
                        dashboardResponseModel = dashboardResponseModel.distinctBy { it.id }.toMutableList()
                        observeDashBoardData(dashboardResponseModel)
                    }
                }catch (_: Exception){
                }

            }
        }catch (_: Exception){
        }
    }

    // Handles the dashboard data: hides the loading views, places the dashboard banner ad
    // and sets up the home screen.
    private fun observeDashBoardData(data: List<*>) {
        Log.e("respect", data.toString())

        // Both loading indicators are hidden first, so they stop even if the rest throws.
        shimmer_view_container!!.visibility = View.GONE
        _productProgress!!.visibility = View.GONE

        try {
            // Only the first entry of dashboard_page_ads is used: "top" fills adViewTop, "bottom"
            // fills adViewBottom, and any other position places no ad. Clearing the container
            // first keeps repeated results from stacking banners. An empty ads list throws here,
            // and because this try also covers setupHome, that result then does not redraw the
            // home.
            if ((NewSharedPreference.getInstance().selectedNewStore)!!.theme!!.app_monetization != null) {
                if ((NewSharedPreference.getInstance().selectedNewStore)!!.theme!!.app_monetization!!.android!!.dashboard_page_toggle == 1) {
                    if ((NewSharedPreference.getInstance().selectedNewStore)!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_position.equals(
                            "top"
                        )
                    ) {
                        val adView = AdView(requireActivity())
                        adView.setAdSize(AdSize.BANNER)
                        adView.adUnitId =
                            (NewSharedPreference.getInstance().selectedNewStore)!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_unit_id!!

                        requireView().findViewById<RelativeLayout>(R.id.adViewTop).removeAllViews()
                        requireView().findViewById<RelativeLayout>(R.id.adViewTop).addView(adView)

                        val adRequest = AdRequest.Builder().build()

                        adView.loadAd(adRequest)
                    } else if ((NewSharedPreference.getInstance().selectedNewStore)!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_position.equals(
                            "bottom"
                        )
                    ) {
                        val adView = AdView(requireActivity())
                        adView.setAdSize(AdSize.BANNER)
                        adView.adUnitId =
                            (NewSharedPreference.getInstance().selectedNewStore)!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_unit_id!!

                        requireView().findViewById<RelativeLayout>(R.id.adViewBottom).removeAllViews()
                        requireView().findViewById<RelativeLayout>(R.id.adViewBottom).addView(adView)

                        val adRequest = AdRequest.Builder().build()

                        adView.loadAd(adRequest)
                    }
                }
            }
            Log.e("setup",setup_home.toString())
            // On a first load from an empty cache, isBottom 0, 1 or 5 leaves the home undrawn. Any
            // other value, or a failure reading it, draws it.
            if (setup_home == false) {
                _productProgress!!.visibility = View.GONE
                try {
                    if(NewSharedPreference.getInstance().getString("isBottom")!="0"&&NewSharedPreference.getInstance().getString("isBottom")!="1"&&NewSharedPreference.getInstance().getString("isBottom")!="5"){
                        setupHome()
                    }
                } catch (e: Exception) {
                    setupHome()
                }
            } else {
                // A refresh, or the re-fetch of a home drawn from the cache, redraws it whatever
                // screen was opened before.
                _productProgress!!.visibility = View.GONE
                setupHome()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Outside the try, so the refresh spinner always stops.
        _swipeRefresh.isRefreshing = false
    }

    /**
     * For value "page" this builds a query such as page_id=12&page_title=About&include[]=12 for
     * PageDetailsViewModel; other values do nothing.
     */
    override fun adapterClick(value: String, id: String, title: String) {
        if (value == "page") {
            viewModel.fetchPageData_("page_id=$id&page_title=$title&include[]=$id")
        }
    }

    /**
     * Records the click for any value, but fetches only for "blog", with the same query shape as
     * pages: blog_id, blog_title and include[].
     */
    override fun adapterClickBlog(value: String, id: String, title: String) {
        blogValue = value
        blogId = id
        blogTitle = title
        if (value == "blog") {
            blogViewModel.fetchBlogData("blog_id=$id&blog_title=$title&include[]=$id")
        }
    }


    /**
     * fromCallable runs the Room query on the io scheduler. doOnNext posts the list to mHandler's
     * thread, where arrCartData is rebuilt and the marker is updated. Each call starts a new
     * one-shot subscription.
     */
    private fun getDataFromCartTable() {
        try {
            val mHandler = Handler()
            val db = AppDataBase.getAppDatabase(requireActivity())
            Observable.fromCallable {
                db?.roomDao()?.products
            }.doOnNext { list: List<CartTableEntity?>? ->
                mHandler.post {
                    arrCartData.clear()
                    if (!list!!.isEmpty()) {
                        for (i in list.indices) {
                            // Each row is copied field by field into a new CartTableEntity before
                            // being kept in arrCartData.
                            val cartTableEntity = CartTableEntity(
                                list[i]!!.id,
                                list[i]!!.productID,
                                list[i]!!.productVariation,
                                list[i]!!.productNanme,
                                list[i]!!.productImage,
                                list[i]!!.productPrice,
                                list[i]!!.productSaleprice,
                                list[i]!!.stockQuantity,
                                list[i]!!.productManageStock,
                                list[i]!!.productSoldIndividually,
                                list[i]!!.productStatus,
                                list[i]!!.productOnsale,
                                list[i]!!.productQuantity,
                                list[i]!!.productCategory,
                                list[i]!!.productParent_id,
                                list[i]!!.productRewards,
                                list[i]!!.amsPriceToDisplay,
                                list[i]!!.variationId,
                                list[i]!!.status,
                                list[i]!!.virtual,
                                list[i]!!._productType,
                                list[i]!!._amsDiscountPercentage,
                                list[i]!!.regular_price,
                                list[i]!!._productRating,
                                list[i]!!._productDefault


                            )
                            val quantity_ = Integer.parseInt(list[i]!!.productQuantity)
                            arrCartData.add(cartTableEntity)

                            Log.e("string", arrCartData.toString())


                            // The marker is rewritten after every row, so it ends showing the
                            // final count; three rows give "3". An empty table hides it below.
                            if (arrCartData.isEmpty()) {
                                val marker = requireView().findViewById<TextView>(R.id.cartMarker)
                                marker!!.visibility = View.GONE

                            } else {
                                val marker = requireView().findViewById<TextView>(R.id.cartMarker)
                                marker!!.visibility = View.VISIBLE
                                val markerText = requireView().findViewById<TextView>(R.id.cartMarker)
                                markerText!!.text = arrCartData.size.toString()
                            }

                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.cartMarker).visibility = View.GONE
                    }
                }
            }.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Looks for the bottom item for product categories (slug product_cat or item_type
     * product_categories) with an empty individual item id; the last match wins. Its index checks
     * a nav item by position, as in the other handlers.
     */
    override fun clickHOmeProductCategory(iv_back: String, dashboard: String) {
        try {
            NewSharedPreference.getInstance().putString("FromBottom", "")
            NewSharedPreference.getInstance().putString(Constants.itemId, "")

            Log.e("isStatusBottom", "true")

            var isBottom = ""
            for (i in NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {

                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].slug == "product_cat" || NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "product_categories") {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].invidual_selected_item_id == "") {
                        isBottom = i.toString()
                        Log.e("isBottom", isBottom)
                    }
                } else {
                    Log.e("isBottom", "2")
                }
            }
            if (isBottom != null) {
                when (isBottom) {
                    "0" -> {
                        val navigationView: BottomNavigationView = (activity as NewMainActivity?)!!.navigationView!!
                        navigationView.menu.findItem(R.id.action_home).setChecked(true)
                    }
                    "1" -> {
                        val navigationView: BottomNavigationView = (activity as NewMainActivity?)!!.navigationView!!
                        navigationView.menu.findItem(R.id.action_search).setChecked(true)
                    }
                    "2" -> {
                        val navigationView: BottomNavigationView = (activity as NewMainActivity?)!!.navigationView!!
                        navigationView.menu.findItem(R.id.action_category).setChecked(true)
                    }
                    "3" -> {
                        val navigationView: BottomNavigationView = (activity as NewMainActivity?)!!.navigationView!!
                        navigationView.menu.findItem(R.id.action_cart).setChecked(true)
                    }
                    "4" -> {
                        val navigationView: BottomNavigationView = (activity as NewMainActivity?)!!.navigationView!!
                        navigationView.menu.findItem(R.id.action_account).setChecked(true)
                    }
                }
            }


            if(isBottom == ""){
                // Found nothing: from is "home". Found an index: from is "" and FromBottom is "1".
                NewSharedPreference.getInstance().putString("from","home")
            }else {
                NewSharedPreference.getInstance().putString("from","")
                NewSharedPreference.getInstance().putString("FromBottom","1")
            }

            // Then adds CustomerProductCategoryFragment, with the section label under
            // SECTION_NAME_LABEL, over homeContainer on the back stack.
            NewSharedPreference.getInstance().putString("isBottom","1")
            val manager = requireFragmentManager()
            manager.beginTransaction()
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            bundle.putString(Constants.SECTION_NAME_LABEL, dashboard)
            val fragment: Fragment = CustomerProductCategoryFragment()
            val fragmentManager = fragmentManager
            fragment.arguments = bundle
            val transaction = fragmentManager!!.beginTransaction()
            val count = fragmentManager.backStackEntryCount
            transaction.addToBackStack(null)
            transaction.add(R.id.homeContainer, fragment, "myordersfirst")
            transaction.commit()

        } catch (e: Exception) {
        }


    }

    override fun clickHomeSaleProduct(sectionName: String, sectionLable: String, type: String) {

        // The type value picks the path. "1" stores _saleproduct. "2" stores featuresProduct. "3"
        // stores featuresProduct in the fragment path but _saleproduct in the activity fallback.
        // Any other type does nothing.
        when (type) {
            "1" -> {
                try{
                    NewSharedPreference.getInstance().putString("FromBottom", "")
                    NewSharedPreference.getInstance().putString(Constants.itemId, "")

                    Log.e("isStatusBottom", "true")

                    NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "_saleproduct")
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString(Constants.sectionName, sectionName.toString())
                    bundle.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                    NewSharedPreference.getInstance().putString("from", "home");
                    val fragmanager = requireFragmentManager()
                    fragmanager.beginTransaction()
                    val bundleas = Bundle()
                    bundleas.putString(Constants.sectionName, sectionName.toString())
                    bundleas.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                    val fragment = ProductListScreenFragment()
                    val fragmentManager = getFragmentManager()
                    fragment.setArguments(bundleas);
                    val transaction = fragmentManager!!.beginTransaction()
                    val count = fragmentManager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                    transaction.commit()
                }catch (e:Exception){
                    // If the fragment path throws, ProductListScreen starts with the section name
                    // and label under Constants.DASHBOARD.
                    val intent = Intent(context, ProductListScreen::class.java)
                    NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "_saleproduct")
                    val bndlanimation = Bundle()
                    bndlanimation.putString(Constants.SECTION_NAME, sectionName)
                    bndlanimation.putString(Constants.SECTION_NAME_LABEL, sectionLable)
                    intent.putExtra(Constants.DASHBOARD, bndlanimation)
                    startActivity(intent)
                }

            }
            "2" -> {

                try {
                    NewSharedPreference.getInstance().putString("FromBottom", "")
                    NewSharedPreference.getInstance().putString(Constants.itemId, "")

                    // Any parsed count is at least 0, so the fragment path runs whenever
                    // bottomsize parses. An empty bottomsize throws, and the catch opens
                    // ProductListScreen.
                    if (bottomsize!!.toInt()>=0){
                        Log.e("isStatusBottom", "true")
                        NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "featuresProduct")
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        val bundle = Bundle()
                        bundle.putString(Constants.sectionName, sectionName.toString())
                        bundle.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                        val fragment = ProductListScreenFragment()
                        fragment.setArguments(bundle);
                        val fragmentManager = getFragmentManager()
                        val transaction = fragmentManager!!.beginTransaction()
                        val count = fragmentManager.backStackEntryCount
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                        transaction.commit()
                    }
                    else{
                        val intent = Intent(context, ProductListScreen::class.java)
                        NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "featuresProduct")
                        val bndlanimation = Bundle()
                        bndlanimation.putString(Constants.SECTION_NAME, sectionName.toString())
                        bndlanimation.putString(Constants.SECTION_NAME_LABEL, sectionLable)
                        intent.putExtra(Constants.DASHBOARD, bndlanimation)
                        startActivity(intent)
                    }
                }catch (e:Exception){
                    val intent = Intent(context, ProductListScreen::class.java)
                    NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "featuresProduct")
                    val bndlanimation = Bundle()
                    bndlanimation.putString(Constants.SECTION_NAME, sectionName.toString())
                    bndlanimation.putString(Constants.SECTION_NAME_LABEL, sectionLable)
                    intent.putExtra(Constants.DASHBOARD, bndlanimation)
                    startActivity(intent)
                }

            }
            "3" -> {
                try {
                    NewSharedPreference.getInstance().putString("FromBottom", "")
                    NewSharedPreference.getInstance().putString(Constants.itemId, "")
                    if (bottomsize!!.toInt()>=0){
                        Log.e("isStatusBottom", "true")
                        NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "featuresProduct")
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        val bundle = Bundle()
                        bundle.putString(Constants.sectionName, sectionName.toString())
                        bundle.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                        val fragment = ProductListScreenFragment()
                        fragment.setArguments(bundle);
                        val fragmentManager = getFragmentManager()
                        val transaction = fragmentManager!!.beginTransaction()
                        val count = fragmentManager.backStackEntryCount
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                        transaction.commit()
                    }else{
                        val intent = Intent(context, ProductListScreen::class.java)
                        NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "_saleproduct")
                        val bndlanimation = Bundle()
                        bndlanimation.putString(Constants.SECTION_NAME, sectionName.toString())
                        bndlanimation.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                        intent.putExtra(Constants.DASHBOARD, bndlanimation)
                        startActivity(intent)
                    }
                }catch (e:Exception){
                    val intent = Intent(context, ProductListScreen::class.java)
                    NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "_saleproduct")
                    val bndlanimation = Bundle()
                    bndlanimation.putString(Constants.SECTION_NAME, sectionName.toString())
                    bndlanimation.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                    intent.putExtra(Constants.DASHBOARD, bndlanimation)
                    startActivity(intent)
                }

            }
        }
    }


    override fun clickHomeCart(iv_back: String, dashboard: String) {
        try {
            // bottomsize decides: 1 or more adds CustomerCartFragment, 0 starts
            // CustomerCartActivity, and "" throws into the empty catch, so the tap does nothing.
            if (bottomsize!!.toInt()>=1) {

                Log.e("isStatusBottom", "true")
                var isBottom:String?=""
                // Find the bottom menu position of the cart entry
                for (i in NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i).item_type == "cart") {
                        Log.e("isBottom", i.toString() + "")
                        NewSharedPreference.getInstance().putString("FromBottom", "1")

                        isBottom = i.toString()
                    } else {
                        Log.e("isBottom", "2")
                    }


                }
                // Selection is by menu position: a cart item at index 3 checks action_cart, and
                // one at index 5 checks nothing.
                when (isBottom) {
                    "0" -> {
                        activity!!.let { mainActivity->
                            var navigationView = (mainActivity as NewMainActivity).navigationView
                            navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                        }
                    }
                    "1" -> {
                        activity!!.let { mainActivity->
                            var navigationView = (mainActivity as NewMainActivity).navigationView
                            navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                        }
                    }
                    "2" -> {
                        activity!!.let { mainActivity->
                            var navigationView = (mainActivity as NewMainActivity).navigationView
                            navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                        }
                    }
                    "3" -> {
                        activity!!.let { mainActivity->
                            var navigationView = (mainActivity as NewMainActivity).navigationView
                            navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                        }
                    }
                    "4" -> {
                        activity!!.let { mainActivity->
                            var navigationView = (mainActivity as NewMainActivity).navigationView
                            navigationView!!.menu.findItem(R.id.action_account).isChecked = true
                        }
                    }

                }


                NewSharedPreference.getInstance().putString("isBottom", "1")

                val bundle= Bundle()
                bundle .putString("iv_back",  "yes")
                val fragmentNew = CustomerCartFragment()
                fragmentNew.setArguments(bundle);
                val fragmentManager = getFragmentManager()
                val transaction = fragmentManager!!.beginTransaction()
                val count = fragmentManager!!.getBackStackEntryCount()
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragmentNew, "FirstFragment")
                transaction.commit()
            }
            else{
                val intent = Intent(context, CustomerCartActivity::class.java)
                val bundle= Bundle()
                bundle .putString("iv_back",  "yes")
                intent.putExtra("extra",bundle)
                startActivity(intent)
            }
        }
        catch (e:Exception){}


    }

    override fun clickHomeBlog(sectionNameLbel: String, sticky: Boolean, type: String) {
        // All three types add CustomerBlogPaggereFregment with the label and sticky flag. They
        // differ only in the activity fallback: "1" stores _newBlog, "2" stores _popularBlog, and
        // "3" leaves _blogClickOnDashBoard as it was.
        when (type) {
            "1" -> {
                try {
                    NewSharedPreference.getInstance().putString("FromBottom", "")
                    NewSharedPreference.getInstance().putString(Constants.itemId, "")
                    Log.e("isStatusBottom", "true")
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                    bundle.putBoolean(Constants.STICKY, sticky)
                    NewSharedPreference.getInstance().putString("from","home");
                    val fragment = CustomerBlogPaggereFregment()
                    val fragmentManager = getFragmentManager()
                    fragment.setArguments(bundle);
                    val transaction = fragmentManager!!.beginTransaction()
                    val count = fragmentManager!!.getBackStackEntryCount();
                    transaction.addToBackStack(null);
                    transaction.add(R.id.homeContainer, fragment, "mycategory");
                    transaction.commit();
                } catch (e: Exception) {
                    try {
                        NewSharedPreference.getInstance().putString("Image_src", "0")

                        val intent = Intent(context, CustomerBlogListActivity::class.java)
                        NewSharedPreference.getInstance().putString("_blogClickOnDashBoard", "_newBlog")
                        val bndlanimation =
                            Bundle()
                        bndlanimation.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                        bndlanimation.putBoolean(Constants.STICKY, sticky)
                        intent.putExtra("blogs", bndlanimation)
                        startActivity(intent)
                    } catch (e: Exception) {

                    }
                }
            }
            "2" -> {
                try {
                    NewSharedPreference.getInstance().putString("FromBottom", "")
                    NewSharedPreference.getInstance().putString(Constants.itemId, "")
                    Log.e("isStatusBottom", "true")
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                    bundle.putBoolean(Constants.STICKY, sticky)
                    NewSharedPreference.getInstance().putString("from","home");
                    NewSharedPreference.getInstance().putString("from","home");
                    val fragment = CustomerBlogPaggereFregment()
                    val fragmentManager = getFragmentManager()
                    fragment.setArguments(bundle);
                    val transaction = fragmentManager!!.beginTransaction()
                    val count = fragmentManager!!.getBackStackEntryCount();
                    transaction.addToBackStack(null);
                    transaction.add(R.id.homeContainer, fragment, "mycategory");
                    transaction.commit();
                } catch (e: Exception) {
                    try {
                        NewSharedPreference.getInstance().putString("Image_src", "0")
                        val intent = Intent(context, CustomerBlogListActivity::class.java)
                        NewSharedPreference.getInstance().putString("_blogClickOnDashBoard", "_popularBlog")
                        val bndlanimation =
                            Bundle()
                        bndlanimation.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                        bndlanimation.putBoolean(Constants.STICKY, sticky)
                        intent.putExtra("blogs", bndlanimation)
                        startActivity(intent)
                    } catch (e: Exception) {

                    }
                }
            }
            "3" -> {
                try {
                    NewSharedPreference.getInstance().putString("FromBottom", "")
                    NewSharedPreference.getInstance().putString(Constants.itemId, "")
                    Log.e("isStatusBottom", "true")
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                    bundle.putBoolean(Constants.STICKY, sticky)
                    NewSharedPreference.getInstance().putString("from","home");
                    NewSharedPreference.getInstance().putString("from","home");
                    val fragment = CustomerBlogPaggereFregment()
                    val fragmentManager = getFragmentManager()
                    fragment.setArguments(bundle);
                    val transaction = fragmentManager!!.beginTransaction()
                    val count = fragmentManager!!.getBackStackEntryCount();
                    transaction.addToBackStack(null);
                    transaction.add(R.id.homeContainer, fragment, "mycategory");
                    transaction.commit();
                } catch (e: Exception) {
                    try {
                        NewSharedPreference.getInstance().putString("Image_src", "0")
                        val intent = Intent(context, CustomerBlogListActivity::class.java)
                        val bndlanimation =
                            Bundle()
                        bndlanimation.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                        bndlanimation.putBoolean(Constants.STICKY, sticky)
                        intent.putExtra("blogs", bndlanimation)
                        startActivity(intent)
                    } catch (e: Exception) {

                    }
                }
            }
        }

    }

    override fun clickHomePageMore(iv_back: String, dashboard: String) {
        try{
           // bottomsize 0 starts CustomerAllPagesActivity directly. An empty bottomsize throws,
           // and the outer catch starts the same activity.
           if( Integer.parseInt(bottomsize!!) >=1){
               NewSharedPreference.getInstance().putString("isBottom","1")
          val bundle = Bundle()
          bundle.putString("iv_back", "yes")
          val cls: Fragment =  CustomerAllPagesFragment()

          var fragmentManager: FragmentManager? = null
          // Uses the companion's manager, not this fragment's. If setFragment never ran, reading
          // it throws and the outer catch starts CustomerAllPagesActivity.
          fragmentManager= manager

               cls.arguments = bundle

           var fragmentTransaction = fragmentManager.beginTransaction()
           var count = fragmentManager.getBackStackEntryCount()

           fragmentTransaction.addToBackStack(null)
          fragmentTransaction.add(R.id.homeContainer, cls, "OpenBlog")
           fragmentTransaction.commit()

          }else{
               try {
                   val intent = Intent(context, CustomerAllPagesActivity::class.java)
                   val bundle = Bundle()
                   bundle.putString("iv_back", "yes")
                   intent.putExtra("all_pages", bundle)
                   startActivity(intent)
               } catch (exception: Exception)
               {

               }

           }
       }catch (exception: Exception)
        {
            try {
                val intent = Intent(context, CustomerAllPagesActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("all_pages", bundle)
                startActivity(intent)
            } catch (exception: Exception)
            {

            }
        }
    }

    override fun clickHomeBlogCategory(
        iv_back: String,
        dashboard: String,
        sectionNameLabel: String,
        sectionName: String
    ) {
        try {
            if( Integer.parseInt(bottomsize!!) >=1){
                Log.e("isStatusBottom","true")
                // Position of the "category" item in the bottom menu, empty if it has none
                var bottomStatus=""
                // Finds the bottom item whose slug is "category"; the last match wins.
                // bottomStatus then checks a nav item by position.
                for(i in 0 until NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size){

                    if( NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].slug=="category"){

                        bottomStatus=i.toString();
                        Log.e("isBottom",i.toString())
                    }else{
                        Log.e("isBottom","2")
                    }
                }

                if(bottomStatus!=null){
                    when (bottomStatus) {
                        "0" -> {
                            val nav_view: BottomNavigationView? = (activity as NewMainActivity?)!!.navigationView
                            nav_view!!.menu.findItem(R.id.action_home).isChecked = true
                        }
                        "1" -> {
                            val nav_view: BottomNavigationView? = (activity as NewMainActivity?)!!.navigationView
                            nav_view!!.menu.findItem(R.id.action_search).isChecked = true
                        }
                        "2" -> {
                            val nav_view: BottomNavigationView? = (activity as NewMainActivity?)!!.navigationView
                            nav_view!!.menu.findItem(R.id.action_category).isChecked = true
                        }
                        "3" -> {
                            val nav_view: BottomNavigationView? = (activity as NewMainActivity?)!!.navigationView
                            nav_view!!.menu.findItem(R.id.action_cart).isChecked = true
                        }
                        "4" -> {
                            val nav_view: BottomNavigationView? = (activity as NewMainActivity?)!!.navigationView
                            nav_view!!.menu.findItem(R.id.action_account).isChecked = true
                        }
                    }
                }

                // Same rule as clickHOmeProductCategory: no match sets from to "home", a match
                // sets from to "" and FromBottom to "1".
                if(bottomStatus=="")
                {
                    NewSharedPreference.getInstance().putString("from", "home")
                }else{
                    NewSharedPreference.getInstance().putString("from", "")
                    NewSharedPreference.getInstance().putString("FromBottom","1")
                }
                NewSharedPreference.getInstance().putString("isBottom","1")
              val bundle = Bundle()
             bundle.putString("iv_back", "yes")
            bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
           bundle.putString(Constants.SECTION_NAME, sectionName)
            val cls: Fragment =  CustomerBlogCategoryFragment()

           var fragmentManager: FragmentManager? = null
          fragmentManager= manager

         cls.arguments = bundle

            var fragmentTransaction = fragmentManager.beginTransaction()
            var count = fragmentManager.getBackStackEntryCount()

           fragmentTransaction.addToBackStack(null)
          fragmentTransaction.add(R.id.homeContainer, cls, "OpenBlog")
           fragmentTransaction.commit()

           }else{

               // bottomsize 0, or any throw above, opens CustomerBlogCategoryActivity with the
               // label, name and back flag under "categories".
               try {
                   val intent = Intent(context, CustomerBlogCategoryActivity::class.java)
                   val bundle = Bundle()
                   bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
                   bundle.putString(Constants.SECTION_NAME, sectionName)

                   bundle.putString("iv_back", "yes")
                   intent.putExtra("categories", bundle)
                   startActivity(intent)
               } catch (exception: Exception)
               {

               }

           }
       }catch (exception: Exception)
        {

            try {
                val intent = Intent(context, CustomerBlogCategoryActivity::class.java)
                val bundle = Bundle()
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
                bundle.putString(Constants.SECTION_NAME, sectionName)

                bundle.putString("iv_back", "yes")
                intent.putExtra("categories", bundle)
                startActivity(intent)
            } catch (exception: Exception)
            {

            }

        }
    }


    override fun clickProductCategory(title: String, categoryId: Int) {

        try {
            Log.e("isStatusBottom","true")
            NewSharedPreference.getInstance().putString("isBottom","1")
            val bundle = Bundle()
            NewSharedPreference.getInstance().putString("FromBottom","")
            NewSharedPreference.getInstance().putString(Constants.itemId,"")
            NewSharedPreference.getInstance().putString("from", "home")

            var fragmentManager: FragmentManager? = null
            fragmentManager= requireFragmentManager()

            var fragmentTransaction = fragmentManager.beginTransaction()

            val bundle2 = Bundle()
            // The category's title and id go in, with an empty SECTION_NAME, for
            // ProductListScreenFragment added over homeContainer.
            bundle.putString(Constants.TITLE, title)
            bundle.putInt(Constants.CATEGORY_ID, categoryId)
            bundle.putString(Constants.SECTION_NAME, "")
            NewSharedPreference.getInstance().putString("isBottom","1")
            val cls: Fragment =  ProductListScreenFragment()
            fragmentManager= getFragmentManager()
            cls.arguments = bundle

            fragmentTransaction = fragmentManager!!.beginTransaction()
            var count = fragmentManager.getBackStackEntryCount()


            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.add(R.id.homeContainer, cls, "FirstFragment")
            fragmentTransaction.commit()

        } catch (exception: Exception)
        {

                // If that throws, ProductListScreen receives the title and id under "extra",
                // without a section name.
                try {
                    val intent = Intent(context, ProductListScreen::class.java)
                    val bundle = Bundle()
                    bundle.putString(Constants.TITLE, title)
                    bundle.putInt(Constants.CATEGORY_ID, categoryId)
                    intent.putExtra("extra", bundle)
                    startActivity(intent)

                } catch (exception: Exception)
                {

                }

        }
    }





    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Runs when the home is shown again, for example when Back pops a fragment that
        // _clickNormalProduct added while hiding the home.
        if (!hidden) {
            try {
                // Shown again: the cart section reads the cart table anew.
                dashBoardCartAdapter?.notifyDataSetChanged()

                if(fragmentManager!=null){
                    // Detaching and re-attaching in one transaction destroys and recreates this
                    // fragment's view, so onCreateView and onViewCreated run again and the
                    // sections are rebuilt.
                    fragmentManager?.beginTransaction()?.detach(this)?.attach(this)?.commit();
                }
                // Does the same to the fragment tagged "home" through the companion's manager.
                // With no such tag the !! throws, the catch prints it, and the cart reload below
                // is skipped.
                var fragment = manager.findFragmentByTag("home")
                val transaction = manager.beginTransaction()
                transaction.detach(fragment!!)
                transaction.attach(fragment)
                transaction.commit()

            // The marker is hidden first and shown again only if the table has rows. The database
            // is opened with the companion's stored context.
            cartMarker!!.visibility = View.GONE
             val mHandler = Handler()
             val db = AppDataBase.getAppDatabase(CustomerHomeFragment.context)

          val productsObservable = Observable.fromCallable { db?.roomDao()?.getProducts() }


         productsObservable.doOnNext { list: List<CartTableEntity>? ->
       val mRunnable = Runnable {
             // Same rebuild as getDataFromCartTable: rows are copied into arrCartData, and the
             // marker ends showing the last count.
             arrCartData.clear()

          if (!list!!.isEmpty()) {
             for (table in list) {
                  val cartRow = CartTableEntity(
                   table.id,
                   table.productID,
                   table.productVariation,
                   table.productNanme,
                   table.productImage,
                   table.productPrice,
                   table.productSaleprice,
                   table.stockQuantity,
                   table.productManageStock,
                   table.productSoldIndividually,
                   table.productStatus,
                   table.productOnsale,
                   table.productQuantity,
                   table.productCategory,
                   table.productParent_id,
                   table.productRewards,
                   table.amsPriceToDisplay,
                   table.variationId,
                   table.status,
                   table.virtual,
                   table._productType,
                   table._amsDiscountPercentage,
                   table.regular_price,
                   table._productRating,
                   table._productDefault
              )
            Integer.parseInt(table.productQuantity)

            arrCartData!!.add(cartRow)

            Log.e("string", arrCartData.toString())
            if (arrCartData!!.isEmpty()) {

                cartMarker!!.visibility = View.GONE

            } else {

                cartMarker!!.visibility = View.VISIBLE
                cartMarker!!.setText(arrCartData!!.size.toString())
            }

          }
          } // if statement ends here
         }

          // The update is posted to mHandler's thread, so the views are touched there and not on
          // the io thread.
          mHandler.post(mRunnable)

         } // doOnNext ends here
       .subscribeOn(Schedulers.io())
       .observeOn(AndroidSchedulers.mainThread())
       .subscribe()
              // The error-handling type of consumer is omitted here

            }
           catch(e: Exception){
               e.printStackTrace()

           }
        Log.e("isHidden","1")
        } else {

            Log.e("isHidden","2")

        }
    }

    /**
     * WebviewclickAdapter callback: adds CustomerBlogDetailsCustomFragment with the given link
     * under "link" over homeContainer on the back stack.
     */
    override fun _ClickMethod(value: String) {
        try {
            val bundle = Bundle()
            bundle.putString("link", value.toString())
            val cls: Fragment =  CustomerBlogDetailsCustomFragment()

            var fragmentManager: FragmentManager? = null
            fragmentManager= getFragmentManager()
            cls.arguments = bundle
            var fragmentTransaction = fragmentManager!!.beginTransaction()
            var count = fragmentManager.getBackStackEntryCount()

            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.add(R.id.homeContainer, cls, "OpenBlog")
            fragmentTransaction.commit()
        } catch (exception: Exception) {
            Log.e("crash",exception.toString())

        }
    }





    /**
     * Only builds the task; onCreate schedules it.
     */
    fun initializeTimerTask() {
        try {

        timerTask= object : TimerTask(){
            override fun run() {
                this@CustomerHomeFragment.handler.post(Runnable {
                    // Each tick moves to handler's thread. When ProductAdddedInRecent is "1", it
                    // resets the flag to "0" and redraws the cart and recently viewed sections, so
                    // each time the flag is set, one refresh follows within about ten seconds.
                    if(NewSharedPreference.getInstance().getString("ProductAdddedInRecent") == "1")
                    {
                        NewSharedPreference.getInstance().putString("ProductAdddedInRecent","0")
                        dashBoardCartAdapter!!.notifyDataSetChanged()
                        dashBoardRecentViewAdapter!!.notifyDataSetChanged()
                    }
                })
            }
        }
        }catch (e: Exception)
        {
            Toast.makeText(requireContext(),"Catch",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * State here is shared by all instances. onCreate calls setContext and setFragment, and the
     * static _click methods push fragments through manager.
     */
    companion object {
        /**
         * lateinit, so getAppContext and any database open that reads it throw until setContext
         * has run once.
         */
        private lateinit var context: Context

        fun setContext(con: Context) {
            context = con
        }

        fun getAppContext(): Context {
            return context
        }

        /**
         * The FragmentManager of the last created home fragment; all static _click methods and
         * several instance handlers commit through it.
         */
        private lateinit var manager: FragmentManager

        fun setFragment(manager: FragmentManager) {
            this.manager = manager
        }

        fun newInstance(): Fragment = CustomerHomeFragment()

        /**
         * Held in the companion object, so one slot is shared by every instance. Each initAdapters
         * call replaces it with the TextView from the newest view. Nullable, so passing null to
         * setCartMarker clears the stored marker.
         */
        private var cartMarker: TextView? = null
        fun setCartMarker(view: TextView?) {
            cartMarker = view
        }

        /**
         * Packs the product strings into a bundle under fixed keys, sets from to "homepro", hides
         * the fragment tagged "home" if present, and adds BottomProductDetailsFragment tagged
         * OpenProduct on the back stack. Popping it shows the home again, which triggers
         * onHiddenChanged(false).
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
            _ratingCount: String,
        ) {
            try {
                NewSharedPreference.getInstance().putString("FromBottom", "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                NewSharedPreference.getInstance().putString("isBottom", "1")

                var bundle = Bundle()
                try {
                    bundle.putString("_productId", id.toString())
                } catch (e: Exception) {
                    bundle.putString("_productId", id.toString())
                }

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
                bundle.putString(
                    "_amsDiscountPercent",
                    ams_product_discount_percentage.toString()
                )
                bundle.putString("_productAmsPrice", ams_price_to_display.toString())
                try {
                    bundle.putString("_stockQty", _stockQty.toString())
                    bundle.putString("_backorder", _backOrder.toString())
                } catch (e: Exception) {
                }
                try {
                    bundle.putString("_ratingCount", _ratingCount.toString())
                } catch (e: Exception) {
                    bundle.putString("_ratingCount", "")
                }
                try {
                    bundle.putString("_productImage", src.toString())
                } catch (e: Exception) {
                    bundle.putString("_productImage", "")
                }

                NewSharedPreference.getInstance().putString("from", "homepro")

                var fragment = BottomProductDetailsFragment()
                var currFrag = manager.findFragmentByTag("home")
                var fragmentManager = manager
                fragment.arguments = bundle
                var setFTo = fragmentManager.beginTransaction()
                var count = fragmentManager.backStackEntryCount
                setFTo.addToBackStack(null)
                if (currFrag != null) setFTo.hide(currFrag)
                setFTo.add(R.id.homeContainer, fragment, "OpenProduct")
                setFTo.commit()
            } catch (e: Exception) {

            }
        }

        /**
         * Adds CustomerBlogDetailsFragment tagged "cartp" with the blog fields under their own
         * names. Unlike _clickNormalProduct, it does not hide the home.
         */
        fun _clickNormalBlog(
            blogs: String,
            type: String,
            _blogId: String,
            body: String,
            slug: String,
            categoryId: String,
            image: String,
            date: String,
        ) {
            try {
                NewSharedPreference.getInstance().putString("FromBottom", "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                NewSharedPreference.getInstance().putString("isBottom", "1")
                var bundle = Bundle()
                bundle.putString("blogs", blogs.toString())
                bundle.putString("type", type.toString())
                bundle.putString("_blogId", _blogId.toString())
                bundle.putString("body", body.toString())
                bundle.putString("slug", slug.toString())
                bundle.putString("categoryId", categoryId.toString())
                bundle.putString("image", image.toString())
                bundle.putString("date", date.toString())
                val que = CustomerBlogDetailsFragment()
                que.arguments = bundle
                val queManager = manager
                val queTransaction = queManager.beginTransaction()
                val count = queManager.backStackEntryCount
                queTransaction.addToBackStack(null)
                queTransaction.add(R.id.homeContainer, que, "cartp")
                queTransaction.commit()
            } catch (e: Exception) {

            }
        }

        /**
         * Adds CustomerPageDetailsCustomFragment with the link under "link", after clearing
         * FromBottom and itemId and setting isBottom to "1".
         */
        fun _clickPageEnableWebview(link: String) {
            try {
                NewSharedPreference.getInstance().putString("FromBottom", "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                NewSharedPreference.getInstance().putString("isBottom", "1")
                var bundle = Bundle()
                bundle.putString("link", link.toString())
                var fragment = CustomerPageDetailsCustomFragment()
                var fragmentManager = manager
                fragment.arguments = bundle
                var setFTo = fragmentManager.beginTransaction()
                var count = fragmentManager.backStackEntryCount

                setFTo.addToBackStack(null)
                setFTo.add(R.id.homeContainer, fragment, "OpenBlog")
                setFTo.commit()
            } catch (e: Exception) {

            }
        }

        /**
         * type "1" opens the page variant. Any other type opens the blog variant and also sets
         * isClick to "1", which onResume clears again.
         */
        fun _clickPostEnableWebview(link: String, type: String) {
            try {
                NewSharedPreference.getInstance().putString("FromBottom", "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                if (type == "1") {
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    var bundle = Bundle()
                    bundle.putString("link", link.toString())
                    var fragment = CustomerPageDetailsCustomFragment()
                    var fragmentManager = manager
                    fragment.arguments = bundle
                    var setFTo = fragmentManager.beginTransaction()
                    var count = fragmentManager.backStackEntryCount

                    setFTo.addToBackStack(null)
                    setFTo.add(R.id.homeContainer, fragment, "OpenBlog")
                    setFTo.commit()

                } else {
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    NewSharedPreference.getInstance().putString("isClick", "1")
                    var bundle = Bundle()
                    bundle.putString("link", link.toString())
                    var fragment = CustomerBlogDetailsCustomFragment()
                    var fragmentManager = manager
                    fragment.arguments = bundle
                    var setFTo = fragmentManager.beginTransaction()
                    var count = fragmentManager.backStackEntryCount

                    setFTo.addToBackStack(null)
                    setFTo.add(R.id.homeContainer, fragment, "OpenBlog")
                    setFTo.commit()
                }

            } catch (e: Exception) {

            }
        }

        /**
         * Key mapping: title goes under "slug", content under "body" and id under "page_id" for
         * CustomerPageDetailsFragment.
         */
        fun _clickPageEnableNativeview(
            link: String,
            title: String,
            content: String,
            date: String,
            id: String,
        ) {
            try {
                NewSharedPreference.getInstance().putString("FromBottom", "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                NewSharedPreference.getInstance().putString("isBottom", "1")
                var bundle = Bundle()
                bundle.putString("link", link)
                bundle.putString("slug", title)
                bundle.putString("body", content)
                bundle.putString("date", date)
                bundle.putString("page_id", id)
                var fragment = CustomerPageDetailsFragment()
                var fragmentManager = manager
                fragment.arguments = bundle
                var setFTo = fragmentManager.beginTransaction()
                var count = fragmentManager.backStackEntryCount

                setFTo.addToBackStack(null)
                setFTo.add(R.id.homeContainer, fragment, "OpenBlog")
                setFTo.commit()
            } catch (e: Exception) {

            }
        }

        /**
         * Opens the blog pager for one category with its label, name, sticky flag and
         * CATEGORIES_ID, over homeContainer on the back stack.
         */
        fun _clickBlogCategory(
            sectionName: String,
            sectionNameLable: String,
            categoriesId: String,
            sticky: Boolean,
        ) {
            try {
                NewSharedPreference.getInstance().putString("FromBottom", "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                Log.e("isStatusBottom", "true")
                NewSharedPreference.getInstance().putString("isBottom", "1")
                var bundle = Bundle()
                bundle.putString(
                    Constants.SECTION_NAME_LABEL,
                    sectionNameLable
                )
                bundle.putString(Constants.SECTION_NAME, sectionName)
                bundle.putBoolean(Constants.STICKY, sticky)
                bundle.putString(
                    Constants.CATEGORIES_ID,
                    categoriesId
                )
                var fragment = CustomerBlogPaggereFregment()
                var fragmentManager = manager
                fragment.arguments = bundle
                var setFTo = fragmentManager.beginTransaction()
                var count = fragmentManager.backStackEntryCount
                setFTo.addToBackStack(null)
                setFTo.add(R.id.homeContainer, fragment, "OpenBlog")
                setFTo.commit()
            } catch (e: Exception) {

            }
        }
    }
}
