package com.welleza.app192862.Mvvm.views.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.Mvvm.adapter.Sidemenu.CustomerDefaultMenuListAdapter
import com.welleza.app192862.Mvvm.adapter.Sidemenu.CustomerMenuCategoryListAdapter
import com.welleza.app192862.Mvvm.adapter.Sidemenu.CustomerMenuIncludeListAdapter
import com.welleza.app192862.Mvvm.adapter.Sidemenu.CustomerMenuListAdapter
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.welleza.app192862.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import com.welleza.app192862.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.welleza.app192862.Mvvm.presenter.DefaultMenuClick
import com.welleza.app192862.Mvvm.presenter.MenuClickICategoryInterface
import com.welleza.app192862.Mvvm.presenter.MenuClickIncludeInterface
import com.welleza.app192862.Mvvm.presenter.MenuClickInterface
import com.welleza.app192862.Mvvm.services.AmsApi
import com.welleza.app192862.Mvvm.viewmodel.SideMenuViewModel
import com.welleza.app192862.Mvvm.views.activity.BlogList.BlogListViewModel
import com.welleza.app192862.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import java.util.ArrayList

// Side menu fragment: view references, adapters, click-listener callbacks and menu data
// lists, and the companion factory that creates the fragment.
class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), MenuClickInterface,
    MenuClickIncludeInterface, View.OnClickListener, MenuClickICategoryInterface, DefaultMenuClick {

    var arrayList: ArrayList<String>? = null
    /**
     * The view models are private and null until assigned.
     */
    private var viewModel: SideMenuViewModel? = null
    /**
     * View references start null and stay null until assigned, so every access needs ?. or a null
     * check.
     */
    var _imageCross: ImageView? = null
    var _menuItemName: TextView? = null
    var _menuItemNamesetting: TextView? = null
    var _recyclerMenu: RecyclerView? = null
    var _recyclerMenuCategory: RecyclerView? = null
    var _progressBar: ProgressBar? = null
    var _relativeCall: RelativeLayout? = null
    var _relativeEmail: RelativeLayout? = null
    var _relativeShare: RelativeLayout? = null
    var _imageUser: ImageView? = null
    var _imageSetting: ImageView? = null
    var _imageEmail: ImageView? = null
    var _imageCall: ImageView? = null
    var _imageShare: ImageView? = null
    var _menuItemNameBlog: TextView? = null
    var _linearblog: RelativeLayout? = null
    var _recyclerMenuData: RecyclerView? = null
    var _relateSkip: RelativeLayout? = null
    var _menuItemNameMyAccont: TextView? = null
    var _imageMyApps: ImageView? = null
    var _menuItemNameMyApps: TextView? = null
    var _textVersionName: TextView? = null
    var powered_text: TextView? = null
    var _menuItemShare: TextView? = null
    var _menuItemCall: TextView? = null
    var _relativeMenuBackground: RelativeLayout? = null
    var mainLaysetting: LinearLayout? = null
    var mainLaymyaccount: LinearLayout? = null
    var mainLayMyApps: LinearLayout? = null
    private var viewModelPost: BlogListViewModel? = null
    var _defaultFromrecyclerMenu: RecyclerView? = null
    private var viewModelPages: PageDetailsViewModel? = null
    /**
     * These lateinit lists have no initial value, so reading any of them before assignment throws
     * UninitializedPropertyAccessException. Use ::customerSideRespnse.isInitialized where the
     * order of assignment is uncertain.
     */
    lateinit var customerSideRespnse: List<CustomerSideMenuRespnse>
    lateinit var customerSideMenuCategoryRespnse: List<CustomerSideMenuCategoryRespnse>
    lateinit var customerSideIncludeRespnse: List<CustomerSideMenuIncludeRespnse>

    /**
     * This is nullable, but it starts at 0 rather than null.
     */
    var _crossVisible: Int? = 0

    /**
     * These callback fields use the same interface types the fragment implements itself, so the
     * fragment can be assigned to any of them. All of them start null.
     */
    var menuClickInterface: MenuClickInterface? = null
    var menuClickIncludeInterface: MenuClickIncludeInterface? = null
    var menuClickICategoryInterface: MenuClickICategoryInterface? = null
    var defaultMenuClick: DefaultMenuClick? = null

    var customerMenuListAdapter: CustomerMenuListAdapter? = null
    var customerMenuCategoryListAdapter: CustomerMenuCategoryListAdapter? = null
    var customerMenuCategoryIncludeListAdapter: CustomerMenuIncludeListAdapter? = null
    var adapterDefaultMenu: CustomerDefaultMenuListAdapter? = null

    var amsApi: AmsApi? = null
    private var baseStyle: BaseStyle? = null
    /**
     * This starts as the empty string, while finalvalueBalnk starts as the literal "include[]".
     */
    var finalvalue: String = ""
    var finalvalueBalnk: String = "include[]"
    var poweredLin: RelativeLayout? = null


    var lan: String? = null
    var first: String? = null
    var second: String? = null



    companion object {
        /**
         * A no-argument factory, so no argument Bundle is set on the new fragment. The return type
         * is Fragment, so callers must cast to reach this class's members.
         */
        fun newIntance(): Fragment {
            return CustomerSideMenuFromBottomNaviagtionFragment()
        }
    }

}
