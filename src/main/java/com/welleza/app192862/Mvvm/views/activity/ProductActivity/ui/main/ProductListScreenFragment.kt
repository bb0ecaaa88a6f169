package com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.Mvvm.adapter.ProductList.CustomerProductListAdapter
import com.welleza.app192862.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.presenter.RemoveSearchItemClick
import com.welleza.app192862.Mvvm.presenter.SearchItemClick
import com.welleza.app192862.Mvvm.services.ProductListService
import com.welleza.app192862.Mvvm.services.ProducySearchtViewModel
import com.welleza.app192862.Mvvm.services.ProducytViewModel
import com.welleza.app192862.Mvvm.utils.Progress
import com.welleza.app192862.Mvvm.viewmodel.ProductPaggingViewModel
import com.welleza.app192862.Mvvm.viewmodel.SettingViewModel
import com.welleza.app192862.RoomDatabase.CartTableEntity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ProductListScreenFragment : Fragment(),RemoveSearchItemClick,SearchItemClick {

    /**
     * Hilt fills this during onAttach, so reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var pagginProductAdapter: PagginProductAdapter


    var removeSearch: RemoveSearchItemClick? = null
    var searchItemClick: SearchItemClick? = null
    var patterType = "list"
    var valueStat = false
    var lan: String? = null
    /**
     * Must be assigned before first read, otherwise UninitializedPropertyAccessException is
     * thrown.
     */
    lateinit var productSearchViewModel: ProducySearchtViewModel
    var searchList: ArrayList<String>? = null
    var searchSelect: ArrayList<String>? = null
    var _productProgress: ProgressBar? = null
    var _relativeNoProductFound: RelativeLayout? = null
    var product_list_screen: RelativeLayout? = null
    var _recyclerProducts: RecyclerView? = null
    private var sectionName = ""
    var b: Bundle? = null
    private var sectionNameLabel = ""
    private var title: String? = ""
    var justArrayList: ArrayList<String>? = null
    private var categoryId = ""
    internal var filterValue: String? = ""
    internal var sortType = ""
    var orderBy: String? = ""
    var order_: String? = ""
    var repoProductList : ProductListService? = null
    var repoSearchProductList : ProductListService? = null

    private var viewModel: ProductViewModel? = null
    private var viewModelScroll: ProductViewModel? = null

    var baseStyle: BaseStyle? = null

    var _imageGridBy: ImageView? = null
    var _imageListBy: ImageView? = null
    var _floatingMyApps: FloatingActionButton? = null
    var mprogress: Progress? = null
    var stock_status: String? = ""

    lateinit var productViewModel: ProducytViewModel

    var customerProductListAdapter: CustomerProductListAdapter? = null


    /**
     * Created lazily on first access and scoped to this fragment, so it survives configuration
     * changes; touching it before attach throws IllegalStateException.
     */
    private val mainViewModel: ProductPaggingViewModel by viewModels()

    var arrCartData: ArrayList<CartTableEntity> = ArrayList<CartTableEntity>()
    private var settingviewModel: SettingViewModel? = null

    var searchKeyword: String? = ""

    var isLoading: Boolean? = true

    var currentItems: Int? = 0
    var totalItems: Int? = 0
    var scrollOutItems: Int? = 0
    internal var dashboardBundle: Bundle? = null

    var first_: String? = null
    var second_: String? = null

    var first=1
    /**
     * Page numbering starts at 1, with up to PER_PAGE items requested per page.
     */
    var PAGE=1
    var PER_PAGE=100

    var currencyPostion = "left"
    var priceDecimalDigit = ""
    var taxDisplayInProductPrice = ""
    var productReviewsOnOff = ""
    var _wooCommerceNotiFyStockFormat = ""
    var _wooCommerceStockFormat = ""
    var _searchKeyWord: String? = ""
    var _outOfStockCondition: String = ""

    /**
     * These live on the class, not on an instance, so every instance of this fragment shares the
     * same Context and FragmentManager for as long as the class stays loaded.
     */
    companion object {
        private var context: Context? = null
        private var manager: androidx.fragment.app.FragmentManager? = null
    }

}
