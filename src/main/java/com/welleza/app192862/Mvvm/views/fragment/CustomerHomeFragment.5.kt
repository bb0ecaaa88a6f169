package com.welleza.app192862.Mvvm.views.fragment

import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardAllPagesAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardBannerAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardBlogAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardBlogBannerListAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardCartAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardFeaturesAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardNewBlogAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardNewProductListAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardPopularBlogAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardProductCategoryAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardRecentViewAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardSaleProductAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardWebViewAdapter
import com.welleza.app192862.Mvvm.model.response.DashboardResponse.DashboardResponseModel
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
import com.welleza.app192862.Mvvm.viewmodel.DashboardViewModel
import com.welleza.app192862.Mvvm.views.activity.BlogList.BlogListViewModel
import com.welleza.app192862.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.welleza.app192862.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson
import java.util.Collections

class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface, ClickHomeProductCategory,
    ClickHomeSaleProductCategory, ClickHomeCart, ClickHomeBlog, ClickHomePageMore, ClickHomeBlogCategory,
    ClickIndividualProductCategory, WebviewclickAdapter {
    private lateinit var nested: NestedScrollView
    private var arrayListenable: ArrayList<String>? = null
    private lateinit var recyclerView1: RecyclerView
    private lateinit var recyclerView2: RecyclerView
    private lateinit var recyclerView3: RecyclerView
    private lateinit var recyclerView4: RecyclerView
    private lateinit var recyclerView5: RecyclerView
    private lateinit var recyclerView6: RecyclerView
    private lateinit var recyclerView7: RecyclerView
    private lateinit var recyclerView8: RecyclerView
    private lateinit var recyclerView9: RecyclerView
    private lateinit var recyclerView10: RecyclerView
    private lateinit var recyclerView11: RecyclerView
    private lateinit var recyclerView12: RecyclerView
    private lateinit var recyclerView13: RecyclerView
    private var dashboardViewModel: DashboardViewModel? = null
    private var dashBoardBlogAdapter: DashBoardBlogAdapter? = null
    private var dashBoardWebViewAdapter: DashBoardWebViewAdapter? = null
    private var dashBoardBlogBannerListAdapter: DashBoardBlogBannerListAdapter? = null
    private var dashBoardPopularBlogAdapter: DashBoardPopularBlogAdapter? = null
    private var dashBoardNewBlogAdapter: DashBoardNewBlogAdapter? = null
    private var pageClick: PageClickInterface? = null
    private var blogClick: BlogClickInterface? = null
    private var saleProductClick: ClickHomeSaleProductCategory? = null
    private var cartCLick: ClickHomeCart? = null
    private var blogListCLick: ClickHomeBlog? = null
    private var clickHomePagesMore: ClickHomePageMore? = null
    private var clickHomeBlog: ClickHomeBlogCategory? = null
    private var clickIndividualProductCategory: ClickIndividualProductCategory? = null
    private var blogViewModel: BlogListViewModel? = null
    private var viewModel: PageDetailsViewModel? = null
    private var shimmer_view_container: ShimmerFrameLayout? = null
    private var categoryClick: ClickHomeProductCategory? = null
    private var dashBoardFeaturesAdapter: DashBoardFeaturesAdapter? = null
    private var dashBoardRecentViewAdapter: DashBoardRecentViewAdapter? = null
    private var dashBoardSaleProductAdapter: DashBoardSaleProductAdapter? = null
    private var dashBoardAllPagesAdapter: DashBoardAllPagesAdapter? = null
    private var dashBoardCartAdapter: DashBoardCartAdapter? = null
    private var dashBoardBannerAdapter: DashBoardBannerAdapter? = null
    private var dashBoardNewProductListAdapter: DashBoardNewProductListAdapter? = null
    private var dashboardProductCategoryAdapter: DashBoardProductCategoryAdapter? = null

    private lateinit var _swipeRefresh: SwipeRefreshLayout
    private var _productProgress: ProgressBar? = null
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
    private lateinit var googlePlus: ImageView
    private lateinit var facebook: ImageView
    private lateinit var linkdIn: ImageView
    private lateinit var twitter: ImageView
    private lateinit var pintrest: ImageView
    private lateinit var youtube: ImageView
    private lateinit var tumbLr: ImageView

    private lateinit var instagram: ImageView
    private lateinit var socialIconLinear: LinearLayout
    /**
     * Starts false and becomes true once the cached path has run.
     */
    private var setup_home: Boolean? = false
    private var poweredLin : RelativeLayout? = null

    companion object {
        /**
         * Held in the companion object, so one slot is shared by every instance. Each initAdapters
         * call replaces it with the TextView from the newest view.
         */
        private var cartMarker: TextView? = null

    }

    /**
     * Builds the adapters and binds the views. It then takes one of two paths: a loading path when
     * no dashboard response is cached, or an immediate setupHome from the cache.
     */
    private fun initAdapters(view: View) {



        // Initialization runs asynchronously; onMobileAdsInitialized receives the status once it
        // completes, and the rest of this method does not wait for it.
        MobileAds.initialize(requireContext()) { status ->
            onMobileAdsInitialized(status)
        }

        // ViewModelProvider(this) scopes these view models to the fragment, so they are not shared
        // with the host activity.
        dashboardViewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)
        viewModel = ViewModelProvider(this).get(PageDetailsViewModel::class.java)
        blogViewModel = ViewModelProvider(this).get(BlogListViewModel::class.java)
        dashBoardBannerAdapter = DashBoardBannerAdapter(ArrayList(), requireActivity())
        // pageClick, clickHomePagesMore and the other listener fields used with !! here must be
        // assigned before initAdapters runs, or it throws NullPointerException before any view is
        // bound.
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
            ArrayList(), requireActivity()
        )


        // Starts empty on every call; only the cached path below refills it from the stored JSON.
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

        // Every scroll change is forwarded unchanged to onNestedScroll.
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

        // Hidden first so that only the empty-cache branch below makes it visible.
        shimmer_view_container!!.visibility = View.GONE

        val getResponseDASHBOARD =
            NewSharedPreference.getInstance()
                .getString("responseDashBoardData")
        // Logs the whole cached payload at error level on every call.
        Log.e("AsyncDahsboard", getResponseDASHBOARD.toString())
        // An empty cached string selects the loading path. Any other value, null included, takes
        // the cached path.
        if (getResponseDASHBOARD == "") {
            // No cached dashboard data: show the shimmer while it is loaded
            shimmer_view_container!!.visibility = View.VISIBLE
            shimmer_view_container!!.startShimmer()
            observeDashBaordData()
        } else {

            getDataFromCartTable()

            try {
                // When "isBottom" is "0", "1" or "5", setupHome runs straight away. For any other
                // value, null included, the cached JSON is parsed and setupHome runs unless
                // exactly one entry is enabled.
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
                        // enable is compared by its string form, so only a value that prints as
                        // "1" is counted below.
                        arrayListenable!!.add(dashboardResponseModel.get(i).enable.toString())
                    }
                    // For enable values 1, 0, 1 the count is 2 and setupHome runs. For 0, 1, 0 the
                    // count is 1 and setupHome is skipped.
                    val occurrences = Collections.frequency(
                        arrayListenable,
                        "1"
                    )

                    Log.e("occurrences1", occurrences.toString())
                    if (occurrences != 1) {
                        // A first failure of setupHome triggers one retry. If that also throws,
                        // the outer catch calls it a third time, and a failure there leaves
                        // initAdapters.
                        try {
                            setupHome()
                        } catch (e: Exception) {
                            setupHome()
                        }
                    }
                } else {
                    setupHome()
                }
            } catch (e: java.lang.Exception) {
                setupHome()
            }
            // Set on the cached path whether or not setupHome ran; the loading path leaves it
            // unchanged.
            setup_home = true

            // Posted only on the cached path. It fires once after 10000 ms (10 seconds) on the
            // Looper of the calling thread.
            Handler().postDelayed({
               this@CustomerHomeFragment.onHomeDelayElapsed()
            }, 10000)

        }

        poweredLin = view.findViewById(R.id.poweredLin)
        cartMarker = view.findViewById(R.id.cartMarker)




        // Every branch below hides poweredLin. A null anywhere in the store, theme, add-on or
        // status chain throws at its !! and lands in the last catch, which hides it too.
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


        // On the cached path this is the second call, since the else branch above already made
        // one.
        getDataFromCartTable()
        try {
            // Any exception from reading or logging the client id is ignored.
            Log.e("_clientId", NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID))
        } catch (e: Exception) {

        }
    }

}
