package com.welleza.app192862.Mvvm.views.fragment

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.Mvvm.adapter.Sidemenu.CustomerDefaultMenuListAdapter
import com.welleza.app192862.Mvvm.adapter.Sidemenu.CustomerMenuCategoryListAdapter
import com.welleza.app192862.Mvvm.adapter.Sidemenu.CustomerMenuIncludeListAdapter
import com.welleza.app192862.Mvvm.adapter.Sidemenu.CustomerMenuListAdapter
import com.welleza.app192862.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.welleza.app192862.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import com.welleza.app192862.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.welleza.app192862.Mvvm.presenter.DefaultMenuClick
import com.welleza.app192862.Mvvm.presenter.MenuClickICategoryInterface
import com.welleza.app192862.Mvvm.presenter.MenuClickIncludeInterface
import com.welleza.app192862.Mvvm.presenter.MenuClickInterface
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.NoInternetActivityNew
import com.welleza.app192862.Mvvm.utils.UtilsValidation
import com.welleza.app192862.Mvvm.viewmodel.SideMenuViewModel
import com.welleza.app192862.Mvvm.views.activity.BlogList.BlogListViewModel
import com.welleza.app192862.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.welleza.app192862.R
import com.google.gson.Gson

/**
 * Side menu opened from the bottom navigation. It handles clicks from the menu, category, include
 * and default-menu lists through the interfaces implemented here.
 */
class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), MenuClickInterface, MenuClickIncludeInterface, View.OnClickListener,MenuClickICategoryInterface,DefaultMenuClick{

    private lateinit var viewModel: SideMenuViewModel
    private lateinit var viewModelPost: BlogListViewModel
    private lateinit var viewModelPages: PageDetailsViewModel

    private var customerMenuCategoryListAdapter: CustomerMenuCategoryListAdapter?=null
    private var adapterDefaultMenu: CustomerDefaultMenuListAdapter?=null
    private var customerMenuCategoryIncludeListAdapter: CustomerMenuIncludeListAdapter?=null
    private var customerMenuListAdapter: CustomerMenuListAdapter?=null

    private var _progressBar: ProgressBar? = null
    private var _recyclerMenu: RecyclerView? = null
    private var _defaultFromrecyclerMenu: RecyclerView? = null
    private var _recyclerMenuCategory: RecyclerView? = null
    private var _recyclerMenuData: RecyclerView? = null
    private var _imageShare: ImageView?=null
    private var _imageCross: ImageView?=null
    private var _imageCall: ImageView?=null
    private var _imageEmail: ImageView?=null
    private var _imageSetting: ImageView? = null
    //Textview find ids
    private var _menuItemName: TextView? = null
    private var _textVersionName: TextView? = null
    private var _menuItemShare: TextView? = null
    private var _menuItemCall: TextView? = null
    private var _menuItemNamesetting: TextView? = null
    private var _relateSkip: RelativeLayout? = null
    private var _linearblog: RelativeLayout? = null
    private var _relativeMenuBackground: RelativeLayout? = null
    private var mainLaymyaccount: LinearLayout? = null
    private var mainLayMyApps: LinearLayout? = null
    private var mainLaysetting: LinearLayout? = null
    private var _menuItemNameBlog: TextView? = null
    private var _menuItemNameMyApps: TextView? = null
    private var _menuItemNameMyAccont: TextView? = null
    private var poweredLin: RelativeLayout? = null
    private var powered_text: TextView? = null
    private var _imageUser: ImageView? = null
    private var _imageMyApps: ImageView? = null
    private var _relativeCall: RelativeLayout? = null
    private var _relativeEmail: RelativeLayout? = null
    private var _relativeShare: RelativeLayout? = null

    private var menuClickInterface: MenuClickInterface?=null
    private var menuClickIncludeInterface: MenuClickIncludeInterface?=null
    private var menuClickICategoryInterface: MenuClickICategoryInterface?=null
    private var defaultMenuClick: DefaultMenuClick?=null

    private var arrayList:ArrayList<String>?= null
    /**
     * This is the status of the bottom-menu "main_menu" item. 1 hides _relateSkip, and anything
     * else shows it.
     */
    private var _crossVisible: Int?= 0

    /**
     * This is the query string built from custom_menu_pages.include, in the form "include[]=x&".
     * It is never reset inside _iniytViews.
     */
    private var finalvalue: String = ""
    private var finalvalueBalnk: String = "include[]"

    /**
     * Binds views, attaches click handling, creates the adapters, then fills the side menu from
     * the cached JSON or the network according to the selected store's theme. It must be called
     * with an inflated view while the fragment is attached, because requireActivity and
     * requireContext are used throughout.
     */
    private fun _iniytViews(
        view: View
    ) {
        _menuItemNameMyAccont= view.findViewById(R.id._menuItemNameMyAccont)
        _imageMyApps= view.findViewById(R.id._imageMyApps)
        _progressBar = view.findViewById(R.id._progressBar)
        _imageCall = view.findViewById(R.id._imageCall)
        _imageEmail = view.findViewById(R.id._imageEmail)
        _imageShare = view.findViewById(R.id._imageShare)
        _imageSetting = view.findViewById(R.id._imageSetting)
        _imageUser = view.findViewById(R.id._imageUser)
        _recyclerMenu = view.findViewById(R.id._recyclerMenu)
        _defaultFromrecyclerMenu = view.findViewById(R.id._defaultFromrecyclerMenu)
        _recyclerMenuCategory = view.findViewById(R.id._recyclerMenuCategory)
        _recyclerMenuData = view.findViewById(R.id._recyclerMenuData)
        _menuItemNameBlog = view.findViewById(R.id._menuItemNameBlog)
        _menuItemCall = view.findViewById(R.id._menuItemCall)
        _menuItemShare = view.findViewById(R.id._menuItemShare)
        _imageCross = view.findViewById(R.id._imageCross)
        _menuItemName = view.findViewById(R.id._menuItemName)
        _menuItemNamesetting = view.findViewById(R.id._menuItemNamesetting)
        _menuItemNameMyApps = view.findViewById(R.id._menuItemNameMyApps)
        _relateSkip= view.findViewById(R.id._relateSkip)
        poweredLin= view.findViewById(R.id.poweredLin)
        powered_text= view.findViewById(R.id.powered_text)
        _textVersionName= view.findViewById(R.id._textVersionName)
        _linearblog= view.findViewById(R.id._linearblog)
        mainLaymyaccount= view.findViewById(R.id.mainLaymyaccount)
        mainLaysetting= view.findViewById(R.id.mainLaysetting)
        mainLayMyApps= view.findViewById(R.id.mainLayMyApps)
        _relativeCall= view.findViewById(R.id._relativeCall)
        _relativeMenuBackground= view.findViewById(R.id._relativeMenuBackground)
        _relativeEmail= view.findViewById(R.id._relativeEmail)
        _relativeShare= view.findViewById(R.id._relativeShare)

        // These !! calls throw if the inflated layout lacks any of these ids. Binding must finish
        // before anything below runs.
        _linearblog!!.setOnClickListener(this)
        _relativeCall!!.setOnClickListener(this)
        _relativeEmail!!.setOnClickListener(this)
        _relativeShare!!.setOnClickListener(this)
        mainLaymyaccount!!.setOnClickListener(this)
        mainLayMyApps!!.setOnClickListener(this)
        mainLaysetting!!.setOnClickListener(this)
        _relateSkip!!.setOnClickListener(this)
        _imageUser!!.setOnClickListener(this)
        _imageSetting!!.setOnClickListener(this)
        _imageMyApps!!.setOnClickListener(this)

        // All three ViewModels are scoped to the activity, so this fragment shares their state
        // with the host activity and any other fragment that uses the same scope.
        viewModel = ViewModelProviders.of(requireActivity()).get(SideMenuViewModel::class.java)
        viewModelPages = ViewModelProvider(requireActivity()).get(PageDetailsViewModel::class.java)
        viewModelPost = ViewModelProvider(requireActivity()).get(BlogListViewModel::class.java)

        // The adapters take non-null listeners, so these fields are set to this fragment before
        // the adapters are built with !!.
        this.menuClickInterface = this
        this.menuClickIncludeInterface = this
        this.menuClickICategoryInterface = this

        // Each adapter starts with an empty list, and the setUp methods fill it later from the
        // cache or the network.
        customerMenuListAdapter =
            CustomerMenuListAdapter(ArrayList(), requireActivity(), this.menuClickInterface!!)
        customerMenuCategoryListAdapter =
            CustomerMenuCategoryListAdapter(ArrayList(), requireActivity(), this.menuClickICategoryInterface!!)
        customerMenuCategoryIncludeListAdapter =
            CustomerMenuIncludeListAdapter(ArrayList(), requireActivity(), this.menuClickIncludeInterface!!)
        arrayList= ArrayList<String>()
        // requireContext throws if the fragment is detached. The catch keeps that from stopping
        // the menu load below, but adapterDefaultMenu then stays null.
        try {
            this.defaultMenuClick = this
            adapterDefaultMenu =
                CustomerDefaultMenuListAdapter(requireContext(), ArrayList(), this.defaultMenuClick!!)
        }catch (e:Exception){
            Log.e("Exception",e.toString())
        }
        try {
            // Service 2 leaves every menu list empty, and only the bottom-menu check below runs.
            if (NewSharedPreference.instance.selectedNewStore!!.service == 2) {
                // Nothing is loaded for service 2
            }else {

                // The comparison is case-sensitive, and "custom_pro" does not equal "custom". That
                // value goes to the default-menu branch.
                if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type.equals(
                        "custom",
                        false
                    )
                ) {
                    if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_categories!!.enable == true) {
                        if (NewSharedPreference.instance.selectedNewStore
                                !!.service_type.toString().replace(".0", "").toInt() <= 3
                        ) {
                            try {
                                val gson = Gson()
                                // The categories, include pages and default menu are each cached
                                // under their own key: _menuCategoryData, _menuIncludeData and
                                // _menuData.
                                val json: String = NewSharedPreference.instance.getString("_menuCategoryData")
                                val response = gson.fromJson(json, Array<CustomerSideMenuCategoryRespnse>::class.java)
                                // A blank cached string makes Gson return null, so toList throws.
                                // The catch below then falls back to loading from the network.
                                customerSideMenuCategoryRespnse = response.toList()
                                Log.e("customerSideMenuCategoryRespnse",customerSideMenuCategoryRespnse.toString())
                                if (customerSideMenuCategoryRespnse.isNotEmpty() && customerSideMenuCategoryRespnse != null) {
                                    if(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() !="custom_pro") {
                                        // The observer is registered before the cached categories
                                        // are pushed into the menu, so the cache is drawn at once
                                        // while the observer stays attached.
                                        observeSideMenuCategoryLoadData()
                                        setUpMenu(customerSideMenuCategoryRespnse)
                                    }
                                } else {
                                    // The cache is empty here, so the spinner is hidden before
                                    // waiting on the network.
                                    _progressBar!!.visibility = View.GONE
                                    if(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() !="custom_pro") {
                                        observeSideMenuCategoryLoadData()
                                    }
                                }
                            }catch (e:Exception){
                                observeSideMenuCategoryLoadData()
                            }

                        }
                    }

                    // The safe calls end in !!. A missing theme, app_settings or menu throws here,
                    // and the outer catch reruns the whole load.
                    if (NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.menu?.custom_menu_pages!!.enable == true) {
                        if (NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.menu?.custom_menu_pages!!.enable == true) {
                            // Kotlin's split never returns an empty list, so an empty include
                            // still yields one blank entry and takes the else branch. If include
                            // prints as [3, 7], the pieces are "3" and " 7", and the space stays
                            // in the second one.
                            var StringArray: List<String> =
                                NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.menu?.custom_menu_pages!!.include!!.toString()
                                    .replace("[", "")
                                    .replace("]", "").split(",");

                            Log.e("StringArray",StringArray.toString())

                            if (StringArray.isEmpty()){
                                try {
                                    val gson = Gson()
                                    val json: String = NewSharedPreference.instance.getString("_menuIncludeData")
                                    val response = gson.fromJson(json, Array<CustomerSideMenuIncludeRespnse>::class.java)
                                    customerSideIncludeRespnse = response.toList()
                                    if (customerSideIncludeRespnse.isNotEmpty() && customerSideIncludeRespnse != null) {
                                        if(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() !="custom_pro") {
                                            // finalvalueBalnk is "include[]" with no value, sent
                                            // when no page ids are configured.
                                            observeSideMenuPagesLoadData(finalvalueBalnk)
                                            setUpLoadData(
                                                customerSideIncludeRespnse
                                            )
                                        }
                                    } else {
                                        if(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() !="custom_pro") {
                                            observeSideMenuPagesLoadData(finalvalueBalnk)
                                        }
                                    }
                                }catch (e:Exception){
                                    observeSideMenuPagesLoadData(finalvalueBalnk)
                                }

                            } else {
                                for (i in StringArray.indices) {
                                    // This appends to the field rather than to a local, so
                                    // anything appended by an earlier pass stays in the string.
                                    // For ["3", " 7"] one pass gives "include[]=3&include[]= 7&",
                                    // trailing ampersand included.
                                    finalvalue += "include[]=" + StringArray[i] + "&"
                                }
                                try {
                                    val gson = Gson()
                                    val json: String = NewSharedPreference.instance.getString("_menuIncludeData")
                                    val response = gson.fromJson(json, Array<CustomerSideMenuIncludeRespnse>::class.java)
                                    customerSideIncludeRespnse = response.toList()
                                    if (customerSideIncludeRespnse.isNotEmpty() && customerSideIncludeRespnse != null) {
                                        observeSideMenuPagesLoadData(finalvalue)
                                        setUpLoadData(customerSideIncludeRespnse)

                                    } else {
                                        observeSideMenuPagesLoadData(finalvalue)
                                    }
                                }catch (e:Exception){
                                    observeSideMenuPagesLoadData(finalvalue)
                                }
                            }
                        }

                    }
                } else {
                    // Only the default-menu path checks connectivity. The custom branches read the
                    // cache and observe without any online check.
                    if (UtilsValidation.isOnline(requireContext())) {
                        // The spinner is hidden as soon as the device is online, before the cache
                        // is even read.
                        _progressBar!!.visibility = View.GONE
                        val itemTypes =
                            NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.default_menus.toString()
                                .replace(
                                    "[",
                                    ""
                                )
                                .replace("]", "")

                        // If default_menus prints as [main, footer], this gives "menu_name=main,
                        // footer", with the list passed as one comma-separated value.
                        val menuValue = "menu_name=$itemTypes"
                        try {
                            val gson = Gson()
                            val json: String = NewSharedPreference.instance.getString("_menuData")
                            val response =
                                gson.fromJson(json, Array<CustomerSideMenuRespnse>::class.java)
                            customerSideRespnse = response.toList()
                            if (customerSideRespnse.isNotEmpty() && customerSideRespnse != null) {
                                // This is where "custom_pro" arrives. For it the cached default
                                // menu is not shown and no network load is started.
                                if(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() !="custom_pro") {
                                    setupMenuData(customerSideRespnse)
                                }
                            } else {
                                _progressBar!!.visibility = View.GONE
                                if(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() !="custom_pro") {
                                    observeLoadMenuData(menuValue)
                                }
                            }
                        }catch (e:Exception){
                            observeLoadMenuData(menuValue)
                        }

                    } else {
                        // When offline, the cached _menuData is never read on this path, and the
                        // user is sent to NoInternetActivityNew instead.
                        startActivity(Intent(requireActivity(), NoInternetActivityNew::class.java))
                    }
                }
            }
        }catch (e:Exception){
            // Retry the menu loading without the service and custom_pro checks
            try {
                if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type.equals(
                        "custom",
                        false
                    )
                ) {
                    if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_categories!!.enable == true) {
                        if (NewSharedPreference.instance.selectedNewStore
                                !!.service_type.toString().replace(".0", "").toInt() <= 3
                        ) {
                            try {
                                val gson = Gson()
                                val json: String = NewSharedPreference.instance.getString("_menuCategoryData")
                                val response = gson.fromJson(json, Array<CustomerSideMenuCategoryRespnse>::class.java)
                                customerSideMenuCategoryRespnse = response.toList()
                                Log.e("customerSideMenuCategoryRespnse",customerSideMenuCategoryRespnse.toString())
                                if (customerSideMenuCategoryRespnse.isNotEmpty() && customerSideMenuCategoryRespnse != null) {
                                    observeSideMenuCategoryLoadData()
                                    setUpMenu(customerSideMenuCategoryRespnse)
                                } else {
                                    // Unlike the primary path, this fallback has no custom_pro
                                    // guard, so the network load always starts here.
                                    _progressBar!!.visibility = View.GONE
                                    observeSideMenuCategoryLoadData()
                                }
                            }catch (e:Exception){
                                observeSideMenuCategoryLoadData()
                            }

                        }
                    }

                    if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.enable == true) {
                        if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.enable == true) {
                            var StringArray: List<String> =
                                NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!.toString()
                                    .replace("[", "")
                                    .replace("]", "").split(",");

                            Log.e("StringArray",StringArray.toString())

                            if (StringArray.isEmpty()){
                                try {
                                    val gson = Gson()
                                    val json: String = NewSharedPreference.instance.getString("_menuIncludeData")
                                    val response = gson.fromJson(json, Array<CustomerSideMenuIncludeRespnse>::class.java)
                                    customerSideIncludeRespnse = response.toList()
                                    if (customerSideIncludeRespnse.isNotEmpty() && customerSideIncludeRespnse != null) {
                                        observeSideMenuPagesLoadData(finalvalueBalnk)
                                        setUpLoadData(customerSideIncludeRespnse)
                                    } else {
                                        observeSideMenuPagesLoadData(finalvalueBalnk)
                                    }
                                }catch (e:Exception){
                                    observeSideMenuPagesLoadData(finalvalueBalnk)
                                }

                            } else {
                                for (i in StringArray.indices) {
                                    // This also appends to the field. If the primary path failed
                                    // after its own loop, the entries it added are still in
                                    // finalvalue here.
                                    finalvalue += "include[]=" + StringArray[i] + "&"
                                }
                                try {
                                    val gson = Gson()
                                    val json: String = NewSharedPreference.instance.getString("_menuIncludeData")
                                    val response = gson.fromJson(json, Array<CustomerSideMenuIncludeRespnse>::class.java)
                                    customerSideIncludeRespnse = response.toList()
                                    if (customerSideIncludeRespnse.isNotEmpty() && customerSideIncludeRespnse != null) {
                                        observeSideMenuPagesLoadData(finalvalue)
                                        setUpLoadData(customerSideIncludeRespnse)
                                    } else {
                                        observeSideMenuPagesLoadData(finalvalue)
                                    }
                                }catch (e:Exception){
                                    observeSideMenuPagesLoadData(finalvalue)
                                }
                            }
                        }

                    }
                } else {
                    if (UtilsValidation.isOnline(requireContext())) {
                        _progressBar!!.visibility = View.GONE
                        val itemTypes =
                            NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.default_menus.toString()
                                .replace(
                                    "[",
                                    ""
                                )
                                .replace("]", "")

                        val menuValue = "menu_name=$itemTypes"
                        try {
                            val gson = Gson()
                            val json: String = NewSharedPreference.instance.getString("_menuData")
                            val response =
                                gson.fromJson(json, Array<CustomerSideMenuRespnse>::class.java)
                            customerSideRespnse = response.toList()
                            if (customerSideRespnse.isNotEmpty() && customerSideRespnse != null) {
                                // This fallback shows the cached default menu for custom_pro as
                                // well.
                                setupMenuData(customerSideRespnse)
                            } else {
                                _progressBar!!.visibility = View.GONE
                                observeLoadMenuData(menuValue)
                            }
                        }catch (e:Exception){
                            observeLoadMenuData(menuValue)
                        }

                    } else {
                        startActivity(Intent(requireContext(), NoInternetActivityNew::class.java))
                    }
                }
            }catch (e:Exception){

            }
        }


        try {
            // Every main_menu item overwrites _crossVisible, so the status of the last matching
            // item wins. With no match the field keeps its current value, 0 on first use.
            for (i in NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                if(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "main_menu"){
                    _crossVisible = NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].status
                }

            }
        }catch (e:Exception){
            // A missing bottom-menu setting counts as 0, which keeps the skip row visible.
            _crossVisible=0
        }

        // Only a status of exactly 1 hides the skip row. A null status, 0, or any other value
        // shows it.
        if (_crossVisible == 1){
            _relateSkip!!.visibility= View.GONE
        }else{
            _relateSkip!!.visibility= View.VISIBLE
        }
    }

}
