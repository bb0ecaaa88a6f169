package com.welleza.app192862.Mvvm.views.fragment

import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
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
import com.welleza.app192862.Mvvm.utils.Progress
import com.welleza.app192862.Mvvm.viewmodel.DashboardViewModel
import com.welleza.app192862.Mvvm.views.activity.BlogList.BlogListViewModel
import com.welleza.app192862.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.welleza.app192862.RoomDatabase.CartTableEntity
import com.facebook.shimmer.ShimmerFrameLayout
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * The fragment implements every click interface it holds a field for, so it can be assigned to any
 * of those listener fields.
 */
class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface, ClickHomeProductCategory,
    ClickHomeSaleProductCategory, ClickHomeCart, ClickHomeBlog,
    ClickHomePageMore, ClickHomeBlogCategory, ClickIndividualProductCategory,
    WebviewclickAdapter {

    private var recyclerView1: RecyclerView? = null
    var _productProgress: ProgressBar? = null
    private var nested: NestedScrollView? = null
    private var _text1: TextView? = null
    private var _text2: TextView? = null
    private var _text3: TextView? = null
    private var _text4: TextView? = null
    private var _text5: TextView? = null
    private var _text6: TextView? = null
    private var _text7: TextView? = null
    private var _text8: TextView? = null
    private var _text9: TextView? = null
    private var _text10: TextView? = null
    private var _text11: TextView? = null
    private var _text12: TextView? = null
    private var _text13: TextView? = null
    private var _view1: View? = null
    private var _view2: View? = null
    private var _view3: View? = null
    private var _view4: View? = null
    private var _view5: View? = null
    private var _view6: View? = null
    private var _view7: View? = null
    private var _view8: View? = null
    private var _view9: View? = null
    private var _view10: View? = null
    private var _view11: View? = null
    private var _view12: View? = null
    var baseStyle: BaseStyle? = null
    var _tootlbarHeading: TextView? = null
    private var instagram: ImageView? = null
    private var youtube: ImageView? = null
    private var twitter: ImageView? = null
    private var facebook: ImageView? = null
    private var linkdIn: ImageView? = null
    private var pintrest: ImageView? = null
    private var googlePlus: ImageView? = null
    private var tumbLr: ImageView? = null
    private var socialIconLinear: LinearLayout? = null
    var poweredLin: RelativeLayout? = null
    private var recyclerView3: RecyclerView? = null
    private var recyclerView4: RecyclerView? = null
    private var recyclerView5: RecyclerView? = null
    private var recyclerView6: RecyclerView? = null
    private var recyclerView2: RecyclerView? = null
    private var recyclerView7: RecyclerView? = null
    private var recyclerView8: RecyclerView? = null
    private var recyclerView9: RecyclerView? = null
    private var recyclerView10: RecyclerView? = null
    private var recyclerView11: RecyclerView? = null
    private var recyclerView12: RecyclerView? = null
    private var recyclerView13: RecyclerView? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so any code
     * reading it must run after the dashboard data arrives.
     */
    lateinit var dashboardResponseModel: List<DashboardResponseModel>
    var mprogress: Progress? = null
    var imageCartIcon: ImageView? = null

    var dashBoardAllPagesAdapter: DashBoardAllPagesAdapter? = null
    private var dashboardViewModel: DashboardViewModel? = null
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
     * Like viewModel below, this is lateinit, so every use must come after it is assigned or it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var blogViewModel: BlogListViewModel
    private lateinit var viewModel: PageDetailsViewModel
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
    var shimmer_view_container: ShimmerFrameLayout? = null


    var relateBack: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null
    var _imageHamburger: ImageView? = null
    var relativeSearch: RelativeLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var _searchIcon: ImageView? = null

    var relateCart: RelativeLayout? = null
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment and
     * throws if that thread has none. Work posted here runs on that thread.
     */
    val handler: Handler = Handler()
    /**
     * A java.util.Timer runs its tasks on its own background thread, not the main thread. View
     * changes made from timerTask must be posted through handler instead of touching views
     * directly.
     */
    var timer: Timer? = null
    var timerTask: TimerTask? = null
    /**
     * This starts as an empty list rather than null, so it can be iterated or sized before any
     * cart rows are loaded.
     */
    var arrCartData: ArrayList<com.welleza.app192862.RoomDatabase.CartTableEntity> =
        java.util.ArrayList<CartTableEntity>()
    var relateClick: RelativeLayout? = null
    var lan: String? = null
    private var _swipeRefresh: SwipeRefreshLayout? = null
    /**
     * This stays null until it is assigned, so readers must handle null as well as an empty list.
     */
    var arrayListenable: ArrayList<String>? = null
    /**
     * This is nullable but starts as false, so a null here is a separate state from false.
     */
    var setup_home: Boolean? = false
    /**
     * This flag is a String, so checks against it compare text, and a value such as "01" would not
     * match "1".
     */
    var isStatus: String = "1"
    var first: String? = null
    var second: String? = null
    /**
     * These start as empty strings rather than null, so reads need no null check.
     */
    var blogValue: String = ""
    var blogId: String = ""
    var blogTitle: String = ""
    /**
     * This setting is kept as text, with "0" as the starting value, so comparisons must use the
     * same string form.
     */
    var priceIncludeOrExclude: String = "0"
    /**
     * This is nullable but starts as an empty string, so code reading it must handle both null and
     * empty.
     */
    var bottomsize:String? = ""

}
