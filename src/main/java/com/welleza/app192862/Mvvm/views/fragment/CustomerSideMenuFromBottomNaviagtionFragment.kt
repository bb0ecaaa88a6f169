/*
 * Shows the store's side menu and turns taps on its entries into screens. onCreateView inflates
 * the layout, _initViews binds the views, gets the activity-scoped view models and adapters and
 * picks which menu lists to load, first from JSON cached in NewSharedPreference and then through
 * SideMenuViewModel LiveData, while setUiColor paints the views from the selected store's base
 * style. onResume then applies the stored language, and defalutMenuCondition shows or hides the
 * fixed rows. Taps arrive through onClick and the callbacks menuClick, menuClickInclude,
 * menuClickCategoryInclude and defaultItemMenuClick, which add a screen over R.id.homeContainer on
 * the back stack or start an activity when that fails, after writing preference flags such as
 * isBottom, FromBottom and FromMenu, part of which this fragment's own Back handling reads. An
 * instance built by bottomRouter carries BOTTOM_ROUTER, has no view and only serves
 * defaultItemMenuClick.
 */
package com.welleza.app192862.Mvvm.views.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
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
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.NoInternetActivityNew
import com.welleza.app192862.Mvvm.utils.UtilsValidation
import com.welleza.app192862.Mvvm.utils.wacApp
import com.welleza.app192862.Mvvm.viewmodel.SideMenuViewModel
import com.welleza.app192862.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.BlogList.BlogListViewModel
import com.welleza.app192862.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.welleza.app192862.Mvvm.views.activity.MainActivity.NewMainActivity
import com.welleza.app192862.Mvvm.views.activity.MyAccount.CustomerMyAccountActivity
import com.welleza.app192862.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.welleza.app192862.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.welleza.app192862.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.welleza.app192862.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.Settings.CustomerSettingsActivity
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Const
import com.welleza.app192862.Utils.Helper
import java.util.ArrayList
import java.util.Locale

// Side menu fragment: view references, adapters, click-listener callbacks and menu data
// lists, and the companion factory that creates the fragment.
class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), MenuClickInterface,
    MenuClickIncludeInterface, View.OnClickListener, MenuClickICategoryInterface, DefaultMenuClick {

    var arrayList: ArrayList<String>? = null
    /**
     * The view models are lateinit: _initViews assigns them, and menuClick reaches them without ?.
     */
    private lateinit var viewModel: SideMenuViewModel
    /**
     * View references start null and are filled by _initViews from the inflated layout. Later code
     * unwraps them with !!, so on the bottom-router instance, which never inflates a layout, all
     * of them stay null; the early returns in onCreateView and onResume keep that instance off the
     * view paths.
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
    /**
     * _relateSkip doubles as the close control: onClick pops the back stack from it, setUiColor
     * tints and fades its background, and the end of _initViews hides it when the bottom bar's
     * main_menu item has status 1.
     */
    var _relateSkip: RelativeLayout? = null
    var _menuItemNameMyAccont: TextView? = null
    var _imageMyApps: ImageView? = null
    var _menuItemNameMyApps: TextView? = null
    var _textVersionName: TextView? = null
    var powered_text: TextView? = null
    var _menuItemShare: TextView? = null
    var _menuItemCall: TextView? = null
    /**
     * Painted with header_primary_color in setUiColor; every other tinted view takes
     * header_secondary_color.
     */
    var _relativeMenuBackground: RelativeLayout? = null
    var mainLaysetting: LinearLayout? = null
    var mainLaymyaccount: LinearLayout? = null
    var mainLayMyApps: LinearLayout? = null
    private lateinit var viewModelPost: BlogListViewModel
    /**
     * Holds only the custom_pro_menus entries; onResume attaches adapterDefaultMenu to it and
     * makes it the only visible menu list when menu_type is custom_pro.
     */
    var _defaultFromrecyclerMenu: RecyclerView? = null
    private lateinit var viewModelPages: PageDetailsViewModel
    /**
     * These three lists hold the menus parsed from the cached JSON keys _menuData,
     * _menuCategoryData and _menuIncludeData. Being lateinit, they are read only right after their
     * assignment in _initViews; if Gson yields null, toList throws before the assignment and the
     * surrounding catch falls back to a network load.
     */
    lateinit var customerSideRespnse: List<CustomerSideMenuRespnse>
    lateinit var customerSideMenuCategoryRespnse: List<CustomerSideMenuCategoryRespnse>
    lateinit var customerSideIncludeRespnse: List<CustomerSideMenuIncludeRespnse>

    /**
     * Status of the bottom bar's main_menu item, copied at the end of _initViews. Only the value 1
     * hides _relateSkip; the initial 0, a missing item and a failed lookup, which resets it to 0,
     * all leave the button visible.
     */
    var _crossVisible: Int? = 0

    /**
     * All four callback fields end up pointing at this fragment. _initViews sets them just before
     * building the adapters, which receive them through !!, so the assignments must stay ahead of
     * the adapter construction.
     */
    var menuClickInterface: MenuClickInterface? = null
    var menuClickIncludeInterface: MenuClickIncludeInterface? = null
    var menuClickICategoryInterface: MenuClickICategoryInterface? = null
    var defaultMenuClick: DefaultMenuClick? = null

    /**
     * Adapters are created once per view with empty lists and then refilled through updateAppList
     * or updateMultiList, so cached data and the later LiveData result go into the same instance
     * that the RecyclerView shows.
     */
    var customerMenuListAdapter: CustomerMenuListAdapter? = null
    var customerMenuCategoryListAdapter: CustomerMenuCategoryListAdapter? = null
    var customerMenuCategoryIncludeListAdapter: CustomerMenuIncludeListAdapter? = null
    var adapterDefaultMenu: CustomerDefaultMenuListAdapter? = null

    var amsApi: AmsApi? = null
    /**
     * Set by setUiColor from the selected store's theme. defalutMenuCondition later reads
     * header_app_name from it for the settings row label, so if setUiColor fails before this
     * assignment that label stays unset and the error is absorbed by that method's try.
     */
    private var baseStyle: BaseStyle? = null
    /**
     * Query string for the custom menu pages, rebuilt from empty in _initViews out of the include
     * ids.
     */
    var finalvalue: String = ""
    /**
     * Query sent instead of finalvalue when the include list is empty: the parameter name with no
     * value.
     */
    var finalvalueBalnk: String = "include[]"
    var poweredLin: RelativeLayout? = null


    /**
     * lan holds the stored language code and onResume splits it on '-': "pt-BR" gives first "pt"
     * and second "BR", while a plain "pt" makes l[1] throw, so first falls back to the whole code
     * and second keeps its earlier value.
     */
    var lan: String? = null
    var first: String? = null
    var second: String? = null

    /**
     * True only when the arguments exist and hold BOTTOM_ROUTER set to true; an instance from
     * newIntance or the main_menu route has no arguments, so the safe call yields null and the
     * comparison is false.
     */
    private fun isBottomRouter(): Boolean = arguments?.getBoolean(BOTTOM_ROUTER) == true


    /**
     * Registers the Back handler for the full side menu. Passing this fragment as the
     * LifecycleOwner ties the callback to its lifecycle: the dispatcher consults it only while the
     * fragment is started and drops it for good when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A bottom-bar router instance has no view and leaves Back to the screens it opens.
        if (isBottomRouter()) return
        try {
            activity?.onBackPressedDispatcher?.addCallback(
        this,
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // FromBottom is written as "0" by the side-menu settings route and as "1" by
                    // the profile routes and some product routes in this file. Either value makes
                    // Back clear the flag and close the whole activity instead of popping one
                    // screen.
                    if(NewSharedPreference.getInstance().getString("FromBottom")=="0"|| NewSharedPreference.getInstance().getString("FromBottom")=="1") {
                        NewSharedPreference.getInstance().putString("FromBottom", "")
                        requireActivity().finish()
                    }else {
                        // Any other FromBottom value pops the top entry of the manager holding
                        // this fragment. popBackStack is asynchronous, so the pop is queued and
                        // the removal transaction below is queued after it.
                        val fm = parentFragmentManager
                        fm.popBackStack()

                        // Failures while clearing the leftover fragments are ignored
                        try {
                        val trans = fm.beginTransaction()
                        // Two of these tags are ones this file hands out: "myorders" to the
                        // product category screen and "FirstFragmentHome" to the product and post
                        // search screens. findFragmentByTag returns null for an absent tag, and
                        // the !! inside each small try turns that into a skipped removal while the
                        // other removals still apply.
                        val frag = fm.findFragmentByTag("myorders")
                        val frag1 = fm.findFragmentByTag("OpenProduct")
                        val frag2 = fm.findFragmentByTag("FirstFragmentHome")
                        try {
                            trans.remove(frag2!!)
                        }catch (_ :Exception){}
                        try {
                        trans.remove(frag!!)
                    } catch (_: Exception) {

                    }

                    try {
                    trans.remove(frag1!!)
                    } catch (_: Exception) {
                    }
                    // Commits whichever removals were added; when none of the tags was found, the
                    // transaction is empty.
                    trans.commit()
                        } catch (_: Exception) {
                        }

                }
                } catch (e:Exception){
                    // Runs when the preference reads or manager calls above throw: pageTitle is
                    // cleared and the activity is closed, with any error here swallowed as well.
                    try {
                    NewSharedPreference.getInstance().putString("pageTitle", "")
                    requireActivity().finish()
                    } catch (_: Exception) {
                    }

                }
            }
        }
    )
            }catch (_ :Exception){}

    }

    /**
     * The router instance returns no view and so never gets a view lifecycle; its routes need only
     * the fragment manager and the activity.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (isBottomRouter()) return null
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.new_activity_new_side_menu, container, false)
        // setUiColor reads the view fields, so it must run after _initViews; an unset field makes
        // it throw and skip all styling.
        _initViews(view)
        setUiColor()
        return view
    }


    /**
     * Applies the store theme to the bound views. Each colour goes through Helper.colorcodeverify
     * and then Color.parseColor, which throws IllegalArgumentException for text it cannot read,
     * and the whole body shares one try, so the first bad colour stops every later step, the text
     * labels at the end included.
     */
    private fun setUiColor() {
        try {
            val store = NewSharedPreference.getInstance().selectedNewStore!!
            baseStyle = store.theme!!.base_style
            // The menu background is the only view that takes header_primary_color; the texts,
            // icons and the skip button below all use header_secondary_color.
            _relativeMenuBackground!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color)))
            // The version label is the localised "version" string followed directly by
            // Constants.APP_CODE_VERSION, with no separator added here.
            _textVersionName!!.text = getString(R.string.version) + Constants.APP_CODE_VERSION
            _textVersionName!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _menuItemName!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _menuItemCall!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _menuItemShare!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _menuItemNamesetting!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _menuItemNameBlog!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _menuItemNameMyAccont!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _menuItemNameMyApps!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageShare!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageCall!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageEmail!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageCross!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            // The skip button's background drawable is tinted in place; the safe call skips a view
            // that has no background.
            val unwrappedDrawable: Drawable? = _relateSkip!!.background
            unwrappedDrawable?.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            _imageUser!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageSetting!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageMyApps!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            // Drawable alpha runs from 0 to 255, so 61 keeps the tinted background at about a
            // quarter opacity (61 / 255 ≈ 0.24).
            _relateSkip!!.background.alpha = 61
            // The four labels are set after all colours, so they appear only when every styling
            // step above succeeded.
            _menuItemShare!!.text = getString(R.string.share)
            _menuItemCall!!.text = getString(R.string.call)
            _menuItemName!!.text = getString(R.string.userEmail)
            _menuItemNameBlog!!.text = getString(R.string.Blogs)
        } catch (_: Exception) {
        }
    }

    /**
     * Switches the fragment's resources to the given language: the locale becomes both the JVM
     * default and the resources' configuration, so getString calls made afterwards, such as those
     * in defalutMenuCondition, return that language. Texts already set by setUiColor in
     * onCreateView were resolved with the configuration in force at that time.
     */
    private fun applyLanguage(activity: Activity, language: String) {
        val locale = Locale(language)
        val res = resources
        val dm = res.displayMetrics
        val conf = res.configuration
        Locale.setDefault(locale)
        conf.setLocale(locale)
        res.updateConfiguration(conf, dm)
    }


  /**
   * Runs each time the screen comes back; the router instance stops at once. Otherwise the
   * custom_pro list is refilled, FromMenu is reset, the stored language is applied and the fixed
   * rows are re-evaluated, in that order, so the row texts are looked up after the language
   * change.
   */
  override fun onResume() {
      super.onResume()
      if (isBottomRouter()) return
      try {
          val store = NewSharedPreference.getInstance().selectedNewStore!!

          // Only a non-empty custom_pro_menus list is shown. When menu_type is also "custom_pro",
          // the three regular lists are hidden and only _defaultFromrecyclerMenu stays visible;
          // with another menu_type the list is still filled but the visibilities are left as they
          // were.
          if(!store.theme!!.app_settings!!.menu!!.custom_pro_menus!!.isEmpty()){

              try {
                  val store1 = NewSharedPreference.getInstance().selectedNewStore!!
                  if(store1.theme!!.app_settings!!.menu!!.menu_type!!.toString() =="custom_pro"){
                      _recyclerMenuData!!.visibility= View.GONE
                      _recyclerMenuCategory!!.visibility= View.GONE
                      _recyclerMenu!!.visibility= View.GONE
                      _defaultFromrecyclerMenu!!.visibility= View.VISIBLE
                  }
              } catch (_: Exception) {
              }

             val customMenu = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_pro_menus!!
              // A new LinearLayoutManager and the same adapter are set on every resume, and the
              // adapter is then handed the current store's custom_pro list.
              val linLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
             _defaultFromrecyclerMenu!!.layoutManager = linLayoutManager
              _defaultFromrecyclerMenu!!.adapter = adapterDefaultMenu
              adapterDefaultMenu!!.updateMultiList(customMenu)

          }

      } catch (_: Exception) {
      }


      try {
          // FromMenu goes back to "0" on each resume; the routes below write "1" before they open
          // their screens.
          NewSharedPreference.getInstance().putString("FromMenu", "0")
      } catch (_: java.lang.Exception) {
      }
      try {
          lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
          val l: List<String> = lan!!.split("-")
          first = l[0]
          second = l[1]
      } catch (e: java.lang.Exception) {
          first = lan
      }


      // first holds only the language part, so "pt-BR" applies the plain "pt" locale and the
      // region kept in second plays no part here.
      applyLanguage(requireActivity(), first!!)
      defalutMenuCondition()
  }


    /**
     * Binds the layout, wires clicks, gets the view models and builds the adapters, then decides
     * which menu lists to load. The loading branch needs the adapters, so they are built first,
     * and the observers it registers use viewLifecycleOwner, which is available because this runs
     * from onCreateView.
     */
    private fun _initViews(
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

        // Every clickable row and icon shares this fragment's onClick, which dispatches on the
        // view id.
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

        // Both provider styles read the activity's ViewModelStore, so these are activity-wide
        // instances: the same SideMenuViewModel comes back when this fragment's view is recreated,
        // and any fragment of the activity asking for the same class gets the same object.
        viewModel = ViewModelProviders.of(requireActivity()).get(SideMenuViewModel::class.java)
        viewModelPages = ViewModelProvider(requireActivity()).get(PageDetailsViewModel::class.java)
        viewModelPost = ViewModelProvider(requireActivity()).get(BlogListViewModel::class.java)

        // The three callback fields are pointed at this fragment before the adapters that take
        // them are built.
        this.menuClickInterface = this
        this.menuClickIncludeInterface = this
        this.menuClickICategoryInterface = this

        // Each adapter starts with an empty ArrayList and the activity as context; the menu
        // entries arrive later through updateAppList.
        customerMenuListAdapter =
            CustomerMenuListAdapter(ArrayList(), requireActivity(), this.menuClickInterface!!)
        customerMenuCategoryListAdapter =
            CustomerMenuCategoryListAdapter(ArrayList(), requireActivity(), this.menuClickICategoryInterface!!)
        customerMenuCategoryIncludeListAdapter =
            CustomerMenuIncludeListAdapter(ArrayList(), requireActivity(), this.menuClickIncludeInterface!!)
        arrayList= ArrayList<String>()
        try {
            // The default-menu adapter is built in its own try. If that fails, adapterDefaultMenu
            // stays null, the error is logged, and onResume's !! on it throws inside that method's
            // try, leaving the custom_pro list empty.
            this.defaultMenuClick = this
            adapterDefaultMenu =
                CustomerDefaultMenuListAdapter(requireContext(), ArrayList(), this.defaultMenuClick!!)
        }catch (e:Exception){
            Log.e("Exception",e.toString())
        }
        try {
            // A store whose service is 2 loads none of the three menu lists; the bottom-bar check
            // at the end of this method still runs for it.
            if (NewSharedPreference.instance.selectedNewStore!!.service == 2) {
                // Nothing is loaded for service 2
            }else {

                // The comparison is exact and case-sensitive (ignoreCase false), so only "custom"
                // takes this branch; "Custom" or "custom_pro" go to the default-menu branch below.
                if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type.equals(
                        "custom",
                        false
                    )
                ) {
                    if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_categories!!.enable == true) {
                        // service_type is turned into text and ".0" is removed before parsing, so
                        // a stored 3.0 becomes "3" and passes, while 4.0 becomes 4 and skips the
                        // categories. Text that is still not a whole number makes toInt throw
                        // NumberFormatException, which sends control to the outer catch, where the
                        // same check runs again.
                        if (NewSharedPreference.instance.selectedNewStore
                                !!.service_type.toString().replace(".0", "").toInt() <= 3
                        ) {
                            try {
                                val gson = Gson()
                                // Cache first, then refresh: a non-empty cached category list is
                                // shown at once through setUpMenu, and
                                // observeSideMenuCategoryLoadData also asks the view model for
                                // fresh data, which is pushed into the same adapter. An empty
                                // cache hides the spinner and relies on the request alone, and
                                // unreadable JSON goes straight to the request.
                                val json: String = NewSharedPreference.instance.getString("_menuCategoryData")
                                val response = gson.fromJson(json, Array<CustomerSideMenuCategoryRespnse>::class.java)
                                customerSideMenuCategoryRespnse = response.toList()
                                Log.e("customerSideMenuCategoryRespnse",customerSideMenuCategoryRespnse.toString())
                                if (customerSideMenuCategoryRespnse.isNotEmpty() && customerSideMenuCategoryRespnse != null) {
                                    if(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() !="custom_pro") {
                                        observeSideMenuCategoryLoadData()
                                        setUpMenu(customerSideMenuCategoryRespnse)
                                    }
                                } else {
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

                    // Pages are shown only when custom_menu_pages.enable is exactly true; a null
                    // enable counts as off.
                    if (NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.menu?.custom_menu_pages!!.enable == true) {
                        if (NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.menu?.custom_menu_pages!!.enable == true) {
                            // The pieces are trimmed and blank ones dropped, so [3, 7] gives "3"
                            // and "7", and an empty include takes the "include[]" branch.
                            var StringArray: List<String> =
                                NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.menu?.custom_menu_pages!!.include!!.toString()
                                    .replace("[", "")
                                    .replace("]", "").split(",").map { it.trim() }.filter { it.isNotEmpty() };

                            Log.e("StringArray",StringArray.toString())

                            // With no include ids, the bare "include[]" query is requested, and
                            // the cached page list, if it is not empty, is shown while that
                            // request runs.
                            if (StringArray.isEmpty()){
                                try {
                                    val gson = Gson()
                                    val json: String = NewSharedPreference.instance.getString("_menuIncludeData")
                                    val response = gson.fromJson(json, Array<CustomerSideMenuIncludeRespnse>::class.java)
                                    customerSideIncludeRespnse = response.toList()
                                    if (customerSideIncludeRespnse.isNotEmpty() && customerSideIncludeRespnse != null) {
                                        if(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() !="custom_pro") {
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
                                // The query is built here only, from empty, so an earlier pass
                                // leaves nothing behind. ["3", "7"] gives
                                // "include[]=3&include[]=7&", trailing ampersand included.
                                finalvalue = ""
                                for (i in StringArray.indices) {
                                    finalvalue += "include[]=" + StringArray[i] + "&"
                                }
                                // As in the empty case, cached pages are shown while the request
                                // built from the ids runs; an empty or unreadable cache leaves
                                // only the request.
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
                    // The default-menu branch checks connectivity first; offline, it opens
                    // NoInternetActivityNew and loads nothing.
                    if (UtilsValidation.isOnline(requireContext())) {
                        _progressBar!!.visibility = View.GONE
                        // The brackets are stripped from the printed default_menus value to form
                        // the menu_name query: a value printing as [primary, footer] becomes
                        // "menu_name=primary, footer", comma and space kept.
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
                            // Unlike the category and pages lists, a non-empty cached default menu
                            // is shown on its own with no refresh request; the request is made
                            // only when the cache is empty or unreadable. For menu_type
                            // "custom_pro" the cached list is not shown at all, since onResume
                            // fills _defaultFromrecyclerMenu instead.
                            if (customerSideRespnse.isNotEmpty() && customerSideRespnse != null) {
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
                        // The offline screen is started on top; nothing here finishes the
                        // activity, so the side menu stays underneath.
                        startActivity(Intent(requireActivity(), NoInternetActivityNew::class.java))
                    }
                }
            }
        }catch (e:Exception){
            // Retry the menu loading without the service and custom_pro checks
            try {
                // Because the whole loading is repeated here, lists that the first pass had
                // already set up before it failed are set up and requested a second time, and a
                // custom_pro store can show cached default menu entries on this path.
                if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type.equals(
                        "custom",
                        false
                    )
                ) {
                    if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_categories!!.enable == true) {
                        // The same service_type parse runs here; for text that is not a whole
                        // number it throws again, and the final catch below ends the loading
                        // without a trace.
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
                                    .replace("]", "").split(",").map { it.trim() }.filter { it.isNotEmpty() };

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
                                // Rebuilt from empty, so entries the failed primary path added
                                // are not sent twice.
                                finalvalue = ""
                                for (i in StringArray.indices) {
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


        // Scans every bottom-bar item, and when several have item_type main_menu the last one's
        // status is kept. For items [home with status 1, main_menu with status 0], _crossVisible
        // ends as 0 and the skip button shows.
        try {
            for (i in NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                if(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "main_menu"){
                    _crossVisible = NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].status
                }

            }
        }catch (e:Exception){
            _crossVisible=0
        }

        // Only an exact 1 hides the skip button; 0, any other number or null keeps it visible.
        if (_crossVisible == 1){
            _relateSkip!!.visibility= View.GONE
        }else{
            _relateSkip!!.visibility= View.VISIBLE
        }
    }

    /**
     * Shows the default menu list. The layout manager is assigned three times and only the last, a
     * one-column GridLayoutManager that stacks the items vertically like a list, remains. The
     * adapter gets its data before it is attached, and any failure is logged under Testaw.
     */
    private fun setupMenuData(customerSideRespnse: List<CustomerSideMenuRespnse>) {
        try {
            _progressBar!!.visibility = View.GONE
            val view = _recyclerMenu
            if (view != null) {
                _progressBar!!.visibility = View.GONE
                _recyclerMenu!!.layoutManager = LinearLayoutManager(requireActivity())
                _recyclerMenu!!.addItemDecoration(
                    DividerItemDecoration(
                        view.context, DividerItemDecoration.HORIZONTAL
                    )
                )
                _recyclerMenu!!.layoutManager = LinearLayoutManager(
                    requireActivity(), LinearLayoutManager.VERTICAL, false
                )
                _recyclerMenu!!.isNestedScrollingEnabled = true
                view.layoutManager = GridLayoutManager(requireActivity(), 1)
                customerMenuListAdapter!!.updateAppList(customerSideRespnse)
                view.adapter = customerMenuListAdapter
            }
        } catch (e: Exception) {
            Log.e("Testaw", e.toString())
        }
    }

    /**
     * Same setup as setupMenuData for the custom pages list, with failures dropped silently
     * instead of logged.
     */
    private fun setUpLoadData(customerSideIncludeRespnse: List<CustomerSideMenuIncludeRespnse>) {
        try {
            val view = _recyclerMenuData
            if (view != null) {
                _recyclerMenuData!!.layoutManager = LinearLayoutManager(requireActivity())
                _recyclerMenuData!!.addItemDecoration(
                    DividerItemDecoration(
                        view.context, DividerItemDecoration.HORIZONTAL
                    )
                )
                _recyclerMenuData!!.layoutManager = LinearLayoutManager(
                    requireActivity(), LinearLayoutManager.VERTICAL, false
                )
                _recyclerMenuData!!.isNestedScrollingEnabled = true
                view.layoutManager = GridLayoutManager(requireActivity(), 1)
                customerMenuCategoryIncludeListAdapter!!.updateAppList(customerSideIncludeRespnse)
                view.adapter = customerMenuCategoryIncludeListAdapter
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Same setup for the category list, with failures logged under Testaw.
     */
    private fun setUpMenu(customerSideMenuCategoryRespnse: List<CustomerSideMenuCategoryRespnse>) {
        try {
            val view = _recyclerMenuCategory
            if (view != null) {
                _recyclerMenuCategory!!.layoutManager = LinearLayoutManager(requireActivity())
                _recyclerMenuCategory!!.addItemDecoration(
                    DividerItemDecoration(
                        view.context, DividerItemDecoration.HORIZONTAL
                    )
                )
                _recyclerMenuCategory!!.layoutManager = LinearLayoutManager(
                    requireActivity(), LinearLayoutManager.VERTICAL, false
                )
                _recyclerMenuCategory!!.isNestedScrollingEnabled = true
                view.layoutManager = GridLayoutManager(requireActivity(), 1)
                customerMenuCategoryListAdapter!!.updateAppList(customerSideMenuCategoryRespnse)
                view.adapter = customerMenuCategoryListAdapter
            }
        } catch (e: Exception) {
            Log.e("Testaw", e.toString())
        }
        // The "include[]=" query of the custom menu pages is built once, in _initViews.
    }

    /**
     * Sets which fixed rows show from the store's settings. Apart from the My Apps row at the top,
     * each rule sits in its own try, so a missing settings section skips only that rule.
     */
    private fun defalutMenuCondition() {
        // The My Apps row itself is hidden in both cases; in demo mode the My Apps icon shows and
        // its label text is set, otherwise the icon is hidden too.
        if (wacApp.IS_DEMO == true) { // for demo
            mainLayMyApps!!.visibility = View.GONE
            _imageMyApps!!.visibility = View.VISIBLE
            _menuItemNameMyApps!!.text = getString(R.string.my_apps_side_menu)
        } else {
            mainLayMyApps!!.visibility = View.GONE
            _imageMyApps!!.visibility = View.GONE
        }


        try {
            // The blogs row follows custom_menu_blogs.enable: true shows it, false or null hides
            // it, and a missing settings section leaves its visibility as it was.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_blogs!!.enable == true) {
                _linearblog!!.visibility = View.VISIBLE
            } else {
                _linearblog!!.visibility = View.GONE
            }
        }catch (e : Exception){

        }


        try {
            // whiteLabelFeature is true only when the add-on status is 0. Both branches hide
            // poweredLin; status 0 differs only in also setting its text to the powered_by string.
            val whiteLabelFeature = NewSharedPreference.instance.selectedNewStore!!.theme!!.subscription_add_ons!!.white_label_feature?.status == 0
            if (whiteLabelFeature == true) {
                poweredLin!!.visibility = View.GONE
                powered_text!!.text = getString(R.string.powered_by)
            }else{
                poweredLin!!.visibility = View.GONE

            }
        } catch (e : Exception){

        }

        try {
            // The login and sign-up module counts as on when disable_login_signup_module prints as
            // "0". Service types 4 and 5 then go on to the store_authorization check, and every
            // other type shows the account row and the settings icon and hides the settings row.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.
                    general_settings!!.disable_login_signup_module!!.toString() == "0") {
                if (NewSharedPreference.instance.selectedNewStore!!.service_type.toString() != "4"
                    && NewSharedPreference.instance.selectedNewStore!!.service_type.toString() != "5") {
                    mainLaymyaccount!!.visibility = View.VISIBLE
                    _imageUser!!.visibility = View.VISIBLE

                    mainLaysetting!!.visibility = View.GONE
                    _imageSetting!!.visibility = View.VISIBLE

                    try {
                        // The greeting is used only when IS_GUEST is true and a first name is
                        // stored: the "hi" string, a space, the first name, a space and the last
                        // name. Every other case shows the plain "my account" text.
                        val firstName = NewSharedPreference.instance.getString(Constants.name)
                        val lastName = NewSharedPreference.instance.getString(Constants.lname)
                        if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                            if (!firstName.isNullOrEmpty()) {
                                _menuItemNameMyAccont!!.text = getString(R.string.hi) + " " + firstName + " " + lastName
                            } else {
                                _menuItemNameMyAccont!!.text = getString(R.string.myAccount)
                            }
                        } else {
                            _menuItemNameMyAccont!!.text = getString(R.string.myAccount)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else if (NewSharedPreference.instance.selectedNewStore!!.store_authorization.toString() == "2") {
                    mainLaymyaccount!!.visibility = View.VISIBLE
                    _imageUser!!.visibility = View.VISIBLE

                    mainLaysetting!!.visibility = View.GONE


                    try {
                        val firstName = NewSharedPreference.instance.getString(Constants.name)
                        val lastName = NewSharedPreference.instance.getString(Constants.lname)
                        if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                            if (!firstName.isNullOrEmpty()) {
                                _menuItemNameMyAccont!!.text = getString(R.string.hi) + " " + firstName + " " + lastName
                            } else {
                                _menuItemNameMyAccont!!.text = getString(R.string.myAccount)
                            }
                        } else {
                            _menuItemNameMyAccont!!.text = getString(R.string.myAccount)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    // Service types 4 and 5 with any other authorization show the account row
                    // without setting its text.
                    mainLaymyaccount!!.visibility = View.VISIBLE
                    _imageUser!!.visibility = View.VISIBLE

                    mainLaysetting!!.visibility = View.GONE
                    _imageSetting!!.visibility = View.VISIBLE
                }
            }
            else {

                // With the login module off, the settings row and icon show and the user icon
                // hides.
                mainLaysetting!!.visibility = View.VISIBLE
                _imageSetting!!.visibility = View.VISIBLE
                _imageUser!!.visibility = View.GONE


                // Hide the side menu settings entry when the bottom menu already shows it
                try {
                    // Any active bottom-bar item (status 1) whose item_type contains "settings"
                    // anywhere in it hides the side settings row.
                    for (i in NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                        if (i.status == 1) {
                            if (i.item_type.contains("settings")) {
                                mainLaysetting!!.visibility = View.GONE
                            }
                        }
                    }
                }catch (ex : Exception){

                }

                // The settings row is labelled with the app name from the base style stored by
                // setUiColor.
                _menuItemNamesetting!!.text = baseStyle!!.header_app_name!!.toString()

            }
        } catch (e : Exception){

        }

        try {
            // Share is hidden only when app_share_allowed_bool prints as "0"; any other value
            // shows it.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool!!.toString() == "0"){
                _relativeShare!!.visibility = View.GONE
            }else{
                _relativeShare!!.visibility = View.VISIBLE
            }

            // The email and call rows hide when their contact text is empty and show otherwise.
            if(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.business_contact_email.toString() == ""){
                _relativeEmail!!.visibility = View.GONE
            }else{
                _relativeEmail!!.visibility = View.VISIBLE
            }

            if(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.business_contact_phone.toString() == ""){
                _relativeCall!!.visibility = View.GONE
            }else{
                _relativeCall!!.visibility = View.VISIBLE
            }
            // The version label becomes visible only when the three checks above did not throw,
            // since they share this try.
            _textVersionName!!.visibility = View.VISIBLE
        }catch(ex : Exception){

        }
    }

    // Routes a tapped menu item (post, page, product, taxonomy or custom link) to the
    // matching fragment, falling back to an activity when the fragment cannot be shown.
    override fun menuClick(
        objects: String,
        type: String,
        url: String,
        id: String,
        body: String,
        title: String,
        date: String
    ) {
        // type picks the family and objects the kind within it; a type matching none of the
        // branches opens nothing.
        when (type) {
            "post_type" -> when (objects) {
                "page" -> {
                    // The page request goes out before navigation, built as
                    // "page_id=<id>&page_title=<title>&include[]=<id>"; with id 12 and title About
                    // it reads "page_id=12&page_title=About&include[]=12". viewModelPages is
                    // activity-scoped, so the request outlives this fragment being covered.
                    viewModelPages.fetchPageData_("page_id=" + id + "&page_title=" + title + "&include[]=" + id)
                    // Here the CMS flag is compared as text: exactly "0" opens the native page
                    // screen, and every other value, "1" included, opens the web-view screen.
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool.equals(
                            "0",
                            ignoreCase = false
                        )
                    ) {
                        try {
                            NewSharedPreference.getInstance().putString("isBottom","1")
                            val bundle = Bundle()
                            bundle.putString("link", url)
                            bundle.putString("slug", title)
                            bundle.putString("body", body)
                            bundle.putString("date", date)
                            bundle.putString("page_id", id.toString())
                            // The screen is added over R.id.homeContainer rather than swapped in,
                            // so the side menu stays underneath, and addToBackStack(null) lets
                            // Back remove it again. The tag "FirstFragment" is shared by many
                            // routes in this file.
                            val fragment: Fragment = CustomerPageDetailsFragment()
                            fragment.arguments = bundle
                            // fragmentManager is the manager holding this fragment, which for the
                            // bottom-router instance is the activity's own.
                            val fragmentManager = fragmentManager
                            val fragmentTransaction = fragmentManager!!.beginTransaction()
                            val count = fragmentManager.backStackEntryCount
                            fragmentTransaction.addToBackStack(null)
                            fragmentTransaction.add(
                                R.id.homeContainer,
                                fragment,
                                "FirstFragment"
                            )
                            fragmentTransaction.commit()
                        } catch (e: Exception) {
                            // When the fragment cannot be shown, the same data goes to
                            // CustomerPageDetailsActivity inside an "extra" bundle.
                            val it = Intent(requireActivity(), CustomerPageDetailsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("link", url)
                            bundle.putString("page_id", id.toString())
                            bundle.putString("slug", title)
                            bundle.putString("date", date)
                            bundle.putString("body", body)
                            it.putExtra("extra", bundle)
                            startActivity(Intent(it))
                        }
                    } else {
                        try {
                            NewSharedPreference.getInstance().putString("isBottom","1")
                            val bundle = Bundle()
                            bundle.putString("link", url)
                            val fragment: Fragment = CustomerPageDetailsCustomFragment()
                            val fragmentManager = fragmentManager
                            val fragmentTransaction = fragmentManager!!.beginTransaction()
                            fragment.arguments = bundle
                            val count = fragmentManager.backStackEntryCount
                            fragmentTransaction.addToBackStack(null)
                            fragmentTransaction.add(
                                R.id.homeContainer,
                                fragment,
                                "OpenBlog"
                            )
                            fragmentTransaction.commit()
                        } catch (e: java.lang.Exception) {
                            val it =
                                Intent(requireActivity(), CustomerCustomPageDetailsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("link", url)
                            it.putExtra("extra", bundle)
                            // ContextCompat.startActivity takes its third argument as activity
                            // options, so the link bundle travels both as the "extra" extra and as
                            // the options.
                            ContextCompat.startActivity(
                                requireActivity(),
                                Intent(it),
                                bundle
                            )
                        }
                    }
                }
                "post" -> {
                    // Posts get the same kind of request through the blog view model, as
                    // "blog_id=<id>&blog_title=<title>&include[]=<id>".
                    viewModelPost.fetchBlogData(
                        "blog_id=" + id + "&blog_title=" + title + "&include[]=" + id
                    )
                    // For posts the flag is a number: 0 starts CustomerBlogDetailsActivity
                    // directly with no fragment attempt, and any other value tries the web-view
                    // fragment first.
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool == 0) {
                        val it = Intent(requireActivity(), CustomerBlogDetailsActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("blogs", url)
                        bundle.putString("page_id", id.toString());
                        bundle.putString("body", body)
                        // The post screen takes its heading and date from these, as for a page.
                        bundle.putString("slug", title)
                        bundle.putString("date", date)
                        it.putExtra("extra", bundle)
                        startActivity(Intent(it))
                    } else {
                        try {
                            NewSharedPreference.getInstance().putString("isBottom","1")
                            val bundle = Bundle()
                            bundle.putString("link", url)
                            val fragment: Fragment = CustomerPageDetailsCustomFragment()
                            val fragmentManager = fragmentManager
                            val fragmentTransaction = fragmentManager!!.beginTransaction()
                            fragment.arguments = bundle
                            val count = fragmentManager.backStackEntryCount
                            fragmentTransaction.addToBackStack(null)
                            fragmentTransaction.add(
                                R.id.homeContainer,
                                fragment,
                                "OpenBlog"
                            )
                            fragmentTransaction.commit()
                        } catch (e: java.lang.Exception) {
                            try {
                                val it =
                                    Intent(requireActivity(), CustomerCustomBlogDetailsActivity::class.java)
                                val bundle = Bundle()
                                bundle.putString("link", url)
                                it.putExtra("extra", bundle)
                                ContextCompat.startActivity(requireActivity(), Intent(it), bundle)
                            } catch (e1: Exception) {}
                        }
                    }
                }
                "product" -> {
                    // Products follow product_settings: 0 opens the native product details
                    // activity with var_id and type "menu", and any other value opens the link in
                    // CustomerCustomBlogDetailsActivity.
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 0) {
                        val it = Intent(requireActivity(), CustomerProductDetailsActivity::class.java)
                        try {
                            it.putExtra("var_id", id.toString())
                            it.putExtra("type", "menu")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        startActivity(it)
                    } else {
                        try {
                            val it =
                                Intent(requireActivity(), CustomerCustomBlogDetailsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("link", url)
                            it.putExtra("extra", bundle)
                            ContextCompat.startActivity(requireActivity(), Intent(it), bundle)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                else -> if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool == 0) {
                    val it = Intent(requireActivity(), CustomerBlogDetailsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("custom_post", url)
                    bundle.putString("page_id", id.toString());
                    bundle.putString("object", objects)
                    bundle.putString("body", body)
                    bundle.putString("slug", title)
                    bundle.putString("date", date)
                    it.putExtra("extra", bundle)
                    startActivity(Intent(it))
                } else {
                    try {
                        NewSharedPreference.getInstance().putString("isBottom","1")
                        val bundle = Bundle()
                        bundle.putString("link", url)
                        val fragment: Fragment = CustomerPageDetailsCustomFragment()
                        val fragmentManager = fragmentManager
                        val fragmentTransaction = fragmentManager!!.beginTransaction()
                        fragment.arguments = bundle
                        val count = fragmentManager.backStackEntryCount
                        fragmentTransaction.addToBackStack(null)
                        fragmentTransaction.add(
                            R.id.homeContainer,
                            fragment,
                            "OpenBlog"
                        )
                        fragmentTransaction.commit()
                    } catch (e: java.lang.Exception) {
                        try {
                            val it =
                                Intent(requireActivity(), CustomerCustomBlogDetailsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("link", url)
                            it.putExtra("extra", bundle)
                            ContextCompat.startActivity(requireActivity(), Intent(it), bundle)
                        } catch (e1: Exception) {}
                    }
                }
            }
            "taxonomy" -> {


                // A post category opens the paged blog list for that term; if the transaction
                // fails, nothing opens.
                if (objects == "category") {

                    try {
                        NewSharedPreference.getInstance().putString("isBottom","1")

                        val bundle = Bundle()
                        bundle.putString(Constants.SECTION_NAME, title)
                        bundle.putString(Constants.SECTION_NAME_LABEL, title)
                        bundle.putString(Constants.CATEGORIES_ID, id.toString())
                        bundle.putBoolean(Constants.STICKY, false)
                        val fragment: Fragment = CustomerBlogPaggereFregment()
                        val fragmentManager = fragmentManager
                        val fragmentTransaction = fragmentManager!!.beginTransaction()
                        fragment.arguments = bundle
                        val count = fragmentManager.backStackEntryCount
                        fragmentTransaction.addToBackStack(null)
                        fragmentTransaction.add(
                            R.id.homeContainer,
                            fragment,
                            "OpenBlog"
                        )
                        fragmentTransaction.commit()
                    }catch (e:Exception){}
                } else if( objects == "product_cat"){
                    try {
                        // isBottom is set to "8" for product lists rather than "1". The category
                        // id must be a plain integer string: "15" parses, while "15.0" makes
                        // Integer.parseInt throw NumberFormatException.
                        NewSharedPreference.getInstance().putString("isBottom", "8")
                        val catId = id.toString()
                        val bundle = Bundle()

                        bundle.putString(Constants.TITLE, title.toString())
                        bundle.putInt(Constants.CATEGORY_ID, Integer.parseInt(catId))
                        bundle.putString(Constants.SECTION_NAME, "")
                        val fragment: Fragment = ProductListScreenFragment()
                        val fragmentManager = fragmentManager
                        val fragmentTransaction = fragmentManager!!.beginTransaction()
                        fragment.arguments = bundle
                        val count = fragmentManager.backStackEntryCount
                        fragmentTransaction.addToBackStack(null)
                        fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
                        fragmentTransaction.commit()
                    } catch (e: Exception) {
                        // The activity fallback puts its bundle under Const.extra instead of
                        // "extra".
                        val intent = Intent(requireActivity(), ProductListScreen::class.java)
                        val bundle = Bundle()
                        val catIdName = id.toString()
                        bundle.putString(Constants.TITLE, title)
                        bundle.putInt(Constants.CATEGORY_ID, Integer.parseInt(catIdName))
                        intent.putExtra(Const.extra, bundle)
                        startActivity(intent)
                    }
                }else{
                    // Use the rest base of the post type whose taxonomies include this object
                    var rest_base: String? = ""
                    // For any other taxonomy, the post types are searched for one whose taxonomies
                    // contain objects; when several match, the last one's rest_base is kept, and
                    // when none does, rest_base stays empty.
                    val selectedNewStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
                    for (types in selectedNewStore.post_types) {
                        if (types.taxonomies!!.contains(
                                objects
                            )
                        ) {
                            rest_base = types.rest_base
                        }
                    }
                    try {
                        // Image_src is set to "1" before the list opens; a failure to write it is
                        // only printed.
                        NewSharedPreference.getInstance().putString("Image_src","1")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val it = Intent(requireActivity(), CustomerBlogListActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString(Constants.SECTION_NAME, title)
                    bundle.putString(Constants.SECTION_NAME_LABEL, title)
                    bundle.putString(Constants.CATEGORIES_ID, id.toString())
                    bundle.putBoolean(Constants.STICKY, false)
                    bundle.putString("taxonomy", url);
                    bundle.putString("page_id", id.toString());
                    bundle.putString("rest_base", rest_base);
                    bundle.putString("object", objects);
                    bundle.putString("body", body)
                    // This activity receives its bundle under the key "blogs".
                    it.putExtra("blogs", bundle)
                    startActivity(it)
                }
            }
            "custom" -> {
                // Custom links always try the web-view fragment first and fall back to
                // CustomerCustomPageDetailsActivity.
                try {
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    val bundle = Bundle()
                    bundle.putString("link", url)
                    val fragment: Fragment = CustomerPageDetailsCustomFragment()
                    val fragmentManager = fragmentManager
                    val fragmentTransaction = fragmentManager!!.beginTransaction()
                    fragment.arguments = bundle
                    val count = fragmentManager.backStackEntryCount
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.add(
                        R.id.homeContainer,
                        fragment,
                        "OpenBlog"
                    )
                    fragmentTransaction.commit()
                } catch (e: java.lang.Exception) {
                    try {
                        val it =
                            Intent(requireActivity(), CustomerCustomPageDetailsActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("link", url)
                        it.putExtra("extra", bundle)
                        ContextCompat.startActivity(requireActivity(), Intent(it), bundle)
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Asks the view model for the default menu named in menuValue, then registers observers: the
     * first hands each non-null list to customerMenuListAdapter, the second lays out _recyclerMenu
     * and attaches that adapter.
     */
    private fun observeLoadMenuData(menuValue: String?) {
        viewModel!!.menuLoadData(menuValue)
        // The observers are tied to this fragment's view, so they go with it. A value set before
        // this call still arrives once the observer is active.
        viewModel!!.customeSideMenuResponseModel.observe(viewLifecycleOwner) { customeSideMenuResponseModels ->
            if (customeSideMenuResponseModels != null) {
                try {
                    _progressBar!!.visibility = View.VISIBLE
                    customerMenuListAdapter!!.updateAppList(customeSideMenuResponseModels)
                } catch (ignored: Exception) {
                }
            }
        }
        viewModel!!.defaultLoadError.observe(viewLifecycleOwner) { aBoolean ->
            if (aBoolean != null) {
            }
        }
        viewModel!!.loading.observe(viewLifecycleOwner) { aBoolean ->
            if (aBoolean != null) {
                if (aBoolean) {
                }
            }
        }
        // This observer never reads the emitted list, so it runs for null values too; it only
        // hides the spinner, lays out the RecyclerView and attaches the shared adapter.
        viewModel!!.customeSideMenuResponseModel.observe(viewLifecycleOwner) { customeSideMenuResponseModels ->
            try {
                _progressBar!!.visibility = View.GONE
                val recyclerMenu = _recyclerMenu
                if (recyclerMenu != null) {
                    _progressBar!!.visibility = View.GONE
                    _recyclerMenu!!.layoutManager = LinearLayoutManager(requireActivity())

                    //set item decoration or divider view and style
                    _recyclerMenu!!.addItemDecoration(
                        DividerItemDecoration(
                            recyclerMenu.context,
                            LinearLayoutManager.HORIZONTAL
                        )
                    )
                    _recyclerMenu!!.layoutManager =
                        LinearLayoutManager(requireActivity(),
                            LinearLayoutManager.VERTICAL,
                            false)
                    _recyclerMenu!!.isNestedScrollingEnabled = true
                    recyclerMenu.setLayoutManager(
                        GridLayoutManager(
                            requireActivity(),
                            1
                        )
                    )
                    recyclerMenu.setAdapter(customerMenuListAdapter)
                }
            } catch (e: Exception) {
                Log.e("Testaw", e.toString())
            }
        }
    }

    /**
     * Requests the category list with an empty query and wires the observers the same way: one
     * feeds customerMenuCategoryListAdapter, the other lays out _recyclerMenuCategory and attaches
     * it.
     */
    private fun observeSideMenuCategoryLoadData() {
        viewModel!!.sideMenuCatgeGoryData("")
        viewModel!!.customerSideMenuCategoryRespnse.observe(viewLifecycleOwner) { customeSideMenuResponseModels ->
            if (customeSideMenuResponseModels != null) {
                try {
                    customerMenuCategoryListAdapter!!.updateAppList(
                        customeSideMenuResponseModels
                    )
                } catch (ignored: Exception) {
                }
            }
        }
        viewModel!!.defaultLoadError.observe(viewLifecycleOwner) { aBoolean ->
            if (aBoolean != null) {
            }
        }
        viewModel!!.loading.observe(viewLifecycleOwner) { aBoolean ->
            if (aBoolean != null) {
                if (aBoolean) {
                }
            }
        }
        // The spinner is hidden on every emission, null included, before the layout work.
        viewModel!!.customerSideMenuCategoryRespnse.observe(viewLifecycleOwner) { customeSideMenuResponseModels ->
            _progressBar!!.visibility = View.GONE
            try {
                val recyclerMenuCategory = _recyclerMenuCategory
                if (recyclerMenuCategory != null) {
                    _recyclerMenuCategory!!.layoutManager =
                        LinearLayoutManager(requireActivity())

                    //set item decoration or divider view and style
                    _recyclerMenuCategory!!.addItemDecoration(
                        DividerItemDecoration(
                            recyclerMenuCategory.context,
                            LinearLayoutManager.HORIZONTAL
                        )
                    )
                    _recyclerMenuCategory!!.layoutManager =
                        LinearLayoutManager(
                            requireActivity(),
                            LinearLayoutManager.VERTICAL,
                            false
                        )
                    _recyclerMenuCategory!!.isNestedScrollingEnabled = true
                    recyclerMenuCategory.setLayoutManager(
                        GridLayoutManager(
                            requireActivity(),
                            1
                        )
                    )
                    recyclerMenuCategory.setAdapter(customerMenuCategoryListAdapter)
                }
                // The include query of the pages list is built once, in _initViews.
            } catch (e: Exception) {
                Log.e("Testaw", e.toString())
            }
        }
    }

    /**
     * Requests the pages list for finalvalues, either "include[]" or a chain such as
     * "include[]=3&include[]=7&", then wires the feeding and layout observers for
     * _recyclerMenuData.
     */
    private fun observeSideMenuPagesLoadData(finalvalues: String?) {
        viewModel!!.sideMenuIncludeData(finalvalues)
        viewModel!!.customerSideMenuIncludeRespnse.observe(viewLifecycleOwner) { customeSideMenuResponseModels ->
            if (customeSideMenuResponseModels != null) {
                try {
                    customerMenuCategoryIncludeListAdapter!!.updateAppList(
                        customeSideMenuResponseModels
                    )
                } catch (ignored: Exception) {
                }
            }
        }
        viewModel!!.defaultLoadError.observe(viewLifecycleOwner) { aBoolean ->
            if (aBoolean != null) {
            }
        }
        viewModel!!.loading.observe(viewLifecycleOwner) { aBoolean ->
            if (aBoolean != null) {
                if (aBoolean) {
                }
            }
        }
        viewModel!!.customerSideMenuIncludeRespnse.observe(viewLifecycleOwner) { customeSideMenuResponseModels ->
            try {
                _progressBar!!.visibility = View.GONE
                val recyclerMenuData = _recyclerMenuData
                if (recyclerMenuData != null) {
                    _recyclerMenuData!!.layoutManager = LinearLayoutManager(requireActivity())

                    //set item decoration or divider view and style
                    _recyclerMenuData!!.addItemDecoration(
                        DividerItemDecoration(
                            recyclerMenuData.context,
                            LinearLayoutManager.HORIZONTAL
                        )
                    )
                    _recyclerMenuData!!.layoutManager =
                        LinearLayoutManager(
                            requireActivity(),
                            LinearLayoutManager.VERTICAL,
                            false
                        )
                    _recyclerMenuData!!.isNestedScrollingEnabled = true
                    recyclerMenuData.setLayoutManager(
                        GridLayoutManager(
                            requireActivity(),
                            1
                        )
                    )
                    recyclerMenuData.setAdapter(customerMenuCategoryIncludeListAdapter)
                }
            } catch (e: Exception) {
                Log.e("Testaw", e.toString())
            }
        }
    }

    /**
     * Handles the clicks on the side menu items: my apps, settings, profile,
     * blogs, skip, call, email and share.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // Blogs opens the paged blog list with only the label "Blogs", so no category id is
            // passed.
            R.id._linearblog -> {
                try {
                    Log.e(
                        "isStatusBottom",
                        "true"
                    )
                    NewSharedPreference.getInstance()
                        .putString("isBottom", "1")
                    val bundle =
                        Bundle()
                    bundle.putString(
                        Constants.SECTION_NAME_LABEL,
                        "Blogs"
                    )
                    val fragment =
                        CustomerBlogPaggereFregment()
                    val fm: FragmentManager? =
                        fragmentManager
                    fragment.setArguments(bundle)
                    val fragmentTransaction: FragmentTransaction =
                        fm!!.beginTransaction()
                    val count = fm.getBackStackEntryCount()
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.add(
                        R.id.homeContainer,
                        fragment,
                        "OpenBlog"
                    )
                    fragmentTransaction.commit()
                } catch (e: Exception) {
                }
            }
            // With a portal session the user goes to the portal's app list, otherwise to the
            // portal login; both paths finish the current activity, so Back does not return here.
            R.id._imageMyApps, R.id.mainLayMyApps -> if (NewSharedPreference.getInstance()
                    .getBoolean(
                        Constants.IS_PORTAL_SESSION
                    )
            ) {
                startActivity(
                    Intent(
                        requireActivity(),
                        Portal_MyApps_Activity::class.java
                    )
                )
                requireActivity().finish()
            } else {
                startActivity(
                    Intent(
                        requireActivity(),
                        Portal_Login_Activity::class.java
                    )
                )
                requireActivity().finish()
            }
            // Settings first looks for a bottom-bar slot of type settings. The last matching index
            // wins and picks the tab to check by position: 0 checks action_home, 1 action_search,
            // 2 action_category, 3 action_cart, 4 action_account, and a higher index checks
            // nothing, so a settings item at index 3 checks the action_cart tab.
            R.id._imageSetting, R.id.mainLaysetting -> {
                var isBottom = ""
                try {
                    for (i in NewSharedPreference.getInstance()?.selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.indices!!) {
                        try {
                            if (NewSharedPreference.getInstance()?.selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!![i].item_type == "settings") {
                                Log.e(
                                    "isBottom",
                                    i.toString()
                                )
                                isBottom = i.toString()
                            } else {
                                Log.e(
                                    "isBottom",
                                    "2"
                                )
                            }
                        } catch (e: Exception) {
                            // A failing item leaves the bottom menu selection untouched
                            throw e
                        }
                    }
                    if (isBottom != null) {
                        when (isBottom) {
                            "0" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                R.id.action_home
                            ).isChecked = true
                            "1" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                R.id.action_search
                            ).isChecked = true
                            "2" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                R.id.action_category
                            ).isChecked = true
                            "3" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                R.id.action_cart
                            ).isChecked = true
                            "4" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                R.id.action_account
                            ).isChecked = true
                        }
                    }
                } catch (ex: Exception) {
                }
                // isBottom, isBottommenu and from are set before the screen opens. FromBottom is
                // cleared and then set to "0" only when no settings slot was found, and only then
                // does the settings screen get iv_back "yes"; the Back handler in onCreate
                // finishes the activity on that "0".
                try {
                    NewSharedPreference.getInstance()
                        .putString("isBottom", "1")
                    NewSharedPreference.getInstance()
                        .putString("isBottommenu", "1")
                    NewSharedPreference.getInstance()
                        .putString("from", "sidemenu")
                    val fragment: Fragment =
                        com.welleza.app192862.Mvvm.views.fragment.CustomerSettingsFragment()
                    val fm = fragmentManager

                    NewSharedPreference.getInstance()
                        .putString("FromBottom", "")
                    if (isBottom == "") {
                        NewSharedPreference.getInstance()
                            .putString("FromBottom", "0")
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        fragment.setArguments(bundle)
                    }

                    val fragmentTransaction: FragmentTransaction =
                        fm!!.beginTransaction()
                    val count = fm.getBackStackEntryCount()
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.add(
                        R.id.homeContainer,
                        fragment,
                        "FirstFragment"
                    )
                    fragmentTransaction.commit()
                } catch (e: Exception) {
                    // The activity fallback always gets iv_back "yes", whether or not a slot was
                    // found.
                    val intent = Intent(
                        requireActivity(),
                        CustomerSettingsActivity::class.java
                    )
                    val bundle1 = Bundle()
                    bundle1.putString("iv_back", "yes")
                    intent.putExtra("extra", bundle1)
                    startActivity(intent)
                }
            }
            // Profile uses the same slot search and tab mapping. FromBottom becomes "1" as soon as
            // a profile slot is seen, and iv_back "yes" is passed only when a slot was found, the
            // opposite condition from settings.
            R.id._imageUser, R.id.mainLaymyaccount -> {
                var isBottom = ""
                try {
                    for (i in NewSharedPreference.getInstance()?.selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.indices!!) {
                        if (NewSharedPreference.getInstance()?.selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!![i].item_type == "profile") {
                            Log.e(
                                "isBottom",
                                i.toString()
                            )
                            NewSharedPreference.getInstance()
                                .putString("FromBottom", "1")
                            isBottom = i.toString()
                        } else {
                            Log.e(
                                "isBottom",
                                "2"
                            )
                        }
                    }
                    if (isBottom != null) {
                        when (isBottom) {
                            "0" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                R.id.action_home
                            ).isChecked = true
                            "1" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                R.id.action_search
                            ).isChecked = true
                            "2" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                R.id.action_category
                            ).isChecked = true
                            "3" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                R.id.action_cart
                            ).isChecked = true
                            "4" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                R.id.action_account
                            ).isChecked = true
                        }
                    }
                } catch (ex: Exception) {
                }
                try {
                    NewSharedPreference.getInstance()
                        .putString("isBottom", "1")
                    NewSharedPreference.getInstance()
                        .putString("from", "sidemenu")
                    val fragment: Fragment =
                        com.welleza.app192862.Mvvm.views.fragment.CustomerMyAccountFragment()
                    val fm: FragmentManager? =
                        fragmentManager
                    if (isBottom != "") {
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        fragment.setArguments(bundle)
                    }

                    val fragmentTransaction: FragmentTransaction =
                        fm!!.beginTransaction()
                    val count = fm.getBackStackEntryCount()
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.add(
                        R.id.homeContainer,
                        fragment,
                        "FirstFragment"
                    )
                    fragmentTransaction.commit()
                } catch (e: Exception) {
                    // This activity fallback also finishes the current activity, unlike the
                    // settings fallback.
                    val intent = Intent(
                        requireActivity(),
                        CustomerMyAccountActivity::class.java
                    )
                    val bundle1 = Bundle()
                    bundle1.putString("iv_back", "yes")
                    intent.putExtra("extra", bundle1)
                    startActivity(intent)
                    requireActivity().finish()
                }
            }
            // The close control sets isBottom to "0" and pops the top entry; if even that throws,
            // the activity is finished and nothing more runs. Otherwise it then removes the
            // leftover tagged fragments the same way the Back handler does.
            R.id._relateSkip -> {
                var openedCall1: FragmentManager
                try {
                    NewSharedPreference.getInstance()
                        .putString("isBottom", "0")
                    openedCall1 =
                        parentFragmentManager
                    openedCall1.popBackStack()
                } catch (ex: Exception) {
                    requireActivity().finish()
                    return
                }
                try {
                    val fragmentTransaction: FragmentTransaction =
                        openedCall1.beginTransaction()
                    val openMyOrder1 =
                        openedCall1.findFragmentByTag("myorders")
                    val openProduct1 =
                        openedCall1.findFragmentByTag("OpenProduct")
                    val openHomeFirstFragment =
                        openedCall1.findFragmentByTag("FirstFragmentHome")
                    try {
                        fragmentTransaction.remove(openHomeFirstFragment!!)
                    } catch (ex: Exception) {
                    }
                    try {
                        fragmentTransaction.remove(openMyOrder1!!)
                    } catch (ex: Exception) {
                    }
                    try {
                        fragmentTransaction.remove(openProduct1!!)
                    } catch (ex: Exception) {
                    }
                    fragmentTransaction.commit()
                } catch (e: Exception) {
                }
            }
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed; without a dialer app the ActivityNotFoundException is printed and nothing
            // opens.
            R.id._relativeCall -> try {
                val callIntent =
                    Intent(Intent.ACTION_DIAL)
                callIntent.setData(Uri.parse("tel:" + NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.business_contact_phone))
                startActivity(callIntent)
            } catch (activityException: ActivityNotFoundException) {
                activityException.printStackTrace()
            }
            // The contact email goes into a mailto: URI opened with ACTION_VIEW, which a mail app
            // can handle.
            R.id._relativeEmail -> try {
                val intent =
                    Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse("mailto:" + NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.business_contact_email))
                startActivity(intent)
            } catch (activityException: ActivityNotFoundException) {
                activityException.printStackTrace()
            }
            R.id._relativeShare -> {
                // An empty app_share_url falls back to the app's store listing address, built from
                // its own package name; otherwise the configured URL is shared as given.
                var shareText: String? = ""
                shareText =
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.app_share_url.equals(
                            ""
                        )
                    ) {
                        "https://play.google.com/store/apps/details?id=" + requireActivity().packageName
                    } else {
                        (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.app_share_url).toString()
                    }
                var intent =
                    Intent(Intent.ACTION_SEND)
                // FLAG_ACTIVITY_NEW_DOCUMENT lets the chosen share target open as its own task in
                // the recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                intent.type = "text/plain"
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    shareText
                )
                // share ends true only when starting the chooser threw ActivityNotFoundException;
                // the same plain-text intent is then rebuilt and the chooser started once more.
                var share = true
                share = try {
                    startActivity(
                        Intent.createChooser(
                            intent,
                            "Share via"
                        )
                    )
                    false
                } catch (e: ActivityNotFoundException) {
                    true
                }
                if (share) {
                    intent =
                        Intent(Intent.ACTION_SEND)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                    intent.type = "text/plain"
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        shareText
                    )
                    startActivity(
                        Intent.createChooser(
                            intent,
                            "Share via"
                        )
                    )
                }
            }
        }
    }

    /**
     * Opens an entry from the pages list. The CMS flag is tested for "1" here, while menuClick
     * tests for "0", so a value such as "2" opens the native screen here but the web-view screen
     * from menuClick.
     */
    override fun menuClickInclude(link: String, slug: String, body: String, date: String, page_id: String) {
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool == "1")
        {
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("link", link.toString())
                val fragment: Fragment = CustomerPageDetailsCustomFragment()
                val fragmentManager = fragmentManager
                fragment.arguments = bundle
                val transaction = fragmentManager!!.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                transaction.addToBackStack(null)
                // Both fragment paths in this method use the tag "OpenBlog", and both activity
                // fallbacks send their data inside an "extra" bundle.
                transaction.add(R.id.homeContainer, fragment, "OpenBlog")
                transaction.commit()
            } catch (ex: Exception) {
                try {
                    val intent = Intent(requireActivity(), CustomerCustomPageDetailsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("link", link)
                    intent.putExtra("extra", bundle)
                    ContextCompat.startActivity(requireActivity(), Intent(intent), bundle)
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }
        }
        else
        {
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("link", link)
                bundle.putString("slug", slug)
                bundle.putString("body", body)
                bundle.putString("date", date)
                bundle.putString("page_id", page_id)
                val fragment: Fragment = CustomerPageDetailsFragment()
                val fragmentManager = fragmentManager
                fragment.arguments = bundle
                val transaction = fragmentManager!!.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "OpenBlog")
                transaction.commit()
            } catch (ex: Exception) {
                val intent = Intent(requireActivity(), CustomerPageDetailsActivity::class.java)
                val bundle = Bundle()
                bundle.putString("link", link)
                bundle.putString("page_id", page_id)
                bundle.putString("slug", slug)
                bundle.putString("date", date)
                bundle.putString("body", body)
                intent.putExtra("extra", bundle)
                startActivity(Intent(intent))
            }
        }


    }

    /**
     * Opens the product list for a category row, with isBottom "8". termId must be a plain integer
     * string such as "15"; the fallback starts ProductListScreen and finishes the current
     * activity.
     */
    override fun menuClickCategoryInclude(name: String, termId: String) {
        try {
            val bundle = Bundle()
            NewSharedPreference.getInstance().putString("isBottom", "8")
            bundle.putString(Constants.TITLE, name.toString())
            bundle.putInt(Constants.CATEGORY_ID, termId.toInt())
            bundle.putString(Constants.SECTION_NAME, "")

            val fragment: Fragment =
                com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment()
            val fragmentManager = fragmentManager
            fragment.arguments = bundle
            val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
            val count: Int = fragmentManager.backStackEntryCount
            transaction.addToBackStack(null)
            transaction.add(R.id.homeContainer, fragment, "FirstFragment")
            transaction.commit()
        } catch (ex: Exception) {
            val intent = Intent(requireActivity(), ProductListScreen::class.java)
            val bundle = Bundle()
            bundle.putString(
                Constants.TITLE, name)

            bundle.putInt(Constants.CATEGORY_ID,termId.toInt())
            intent.putExtra(Const.extra, bundle)
            startActivity(intent)
            requireActivity().finish()
        }

    }


    /**
     * Sets isBottom to "0" and removes the manager's primary navigation fragment when one is set;
     * on any failure the hosting activity is finished through a cast of the context.
     */
    private fun onBackFragment() {
        try {
            NewSharedPreference.getInstance().putString("isBottom", "0")
            val fragmentManager = requireFragmentManager()
            fragmentManager.beginTransaction()
            val navHostFragment =
                fragmentManager.primaryNavigationFragment
            if (navHostFragment != null)
                requireFragmentManager().beginTransaction().remove(navHostFragment).commit()
        } catch (ex: Exception) {
            (context as Activity).finish()
        }
    }

      // Opens the screen that matches the clicked menu item type
      override fun defaultItemMenuClick(item_type: String, slug: String,
                                                   post_type: String,  invidual_selected_item_id:String,item_title:String,
            rest_base: String,item_name:String) {

          try {
              // FromBottom is cleared before every route, so only branches that write it again
              // leave a value. The whole method shares one try, so a failure inside any route
              // opens nothing and is swallowed.
              NewSharedPreference.getInstance().putString("FromBottom", "")

              // item_type picks the route; an item_type matching none of the branches opens
              // nothing.
              when (item_type) {

                  "profile" ->

                  {
                      // Same slot search as the profile row in onClick: the last profile slot
                      // index sets FromBottom to "1" and checks its tab, and iv_back "yes" is
                      // passed only when a slot exists. This route has no activity fallback.
                      var isBottom = ""

                      try {
                              for (i in NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {

                                  if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "profile"
                                  ) {
                                      Log.e("isBottom", i.toString())
                                      NewSharedPreference.getInstance().putString("FromBottom", "1")
                                      isBottom = i.toString()

                                  } else {
                                      Log.e("isBottom", "2")

                                  }
                              }

                              // Highlights the bottom navigation tab at the found position
                              when (isBottom) {
                                  "0" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).setChecked(true)
                                  "1" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).setChecked(true)
                                  "2" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).setChecked(true)
                                  "3" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).setChecked(true)
                                  "4" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).setChecked(true)
                              }
                          } catch (e: Exception) {
                          }
                          try{

                          NewSharedPreference.getInstance().putString("isBottom", "1")
                           NewSharedPreference.getInstance().putString("from","sidemenu")

                          }
                          catch (e:Exception){

                          }
                          val fragment = CustomerMyAccountFragment()
                          val fragmentManager: FragmentManager = fragmentManager!!
                          val fragmentTransaction = fragmentManager.beginTransaction()
                          if(isBottom!=""){
                              val bundle2 = Bundle()
                              bundle2.putString("iv_back","yes")
                              fragment.arguments = bundle2
                          }

                          fragmentTransaction.addToBackStack(null)
                          fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
                          fragmentTransaction.commit()
                      }

                      "settings"->
                          {
                              // Settings from a default item always gets iv_back "yes", writes no
                              // flags and uses the tag "OpenBlog".
                              val bundle = Bundle()

                             bundle.putString("iv_back","yes")
                              val fragment: Fragment = CustomerSettingsFragment()
                              val fragmentManager: FragmentManager  = fragmentManager!!

                              fragment.arguments = bundle

                              val fragmentTransaction = fragmentManager.beginTransaction()
                              fragmentManager.backStackEntryCount
                              fragmentTransaction.addToBackStack(null)
                              fragmentTransaction.add(R.id.homeContainer, fragment, "OpenBlog")
                              fragmentTransaction.commit()
                          }
                      "post_categories"->
                          {
                              // Blog categories receive item_name as both the section label and
                              // the section name.
                              NewSharedPreference.getInstance().putString("isBottom", "1")

                              val bundle = Bundle()

                              bundle.putString("iv_back","yes")
                              bundle.putString(Constants.SECTION_NAME_LABEL,item_name)
                              bundle.putString(Constants.SECTION_NAME,item_name)

                              val fragment: Fragment = CustomerBlogCategoryFragment()
                              val fragmentManager: FragmentManager  = fragmentManager!!

                              fragment.arguments = bundle

                              val fragmentTransaction = fragmentManager.beginTransaction()
                              fragmentManager.backStackEntryCount
                              fragmentTransaction.addToBackStack(null)
                              fragmentTransaction.add(R.id.homeContainer, fragment, "OpenBlog")
                              fragmentTransaction.commit()
                          }
                      "main_menu"->

                      {
                          // main_menu opens a fresh side menu with replace instead of add, so the
                          // fragments in homeContainer are removed for it, and addToBackStack lets
                          // Back restore them. The new instance has no arguments, so it builds the
                          // full view even when this call came through the bottom router.
                          val fragment = CustomerSideMenuFromBottomNaviagtionFragment()
                          val fragmentManager: FragmentManager = fragmentManager!!
                          val fragmentTransaction = fragmentManager.beginTransaction()
                          fragmentTransaction.addToBackStack(null)
                          fragmentTransaction.replace(R.id.homeContainer, fragment, "FirstFragment")
                          fragmentTransaction.commit()
                      }

                      "home"->
                      {
                          // home adds CustomerHomeFragment on top, with no arguments or flags.
                          val fragment = CustomerHomeFragment()
                          val fragmentManager: FragmentManager = fragmentManager!!
                          val fragmentTransaction = fragmentManager.beginTransaction()
                          fragmentTransaction.addToBackStack(null)
                          fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
                          fragmentTransaction?.commit()
                      }
                      "product_categories"->
                      {
                          // Product categories get the tag "myorders", which the Back handler and
                          // the close control remove after popping; from is set to "home" and
                          // isBottom to "1".
                          NewSharedPreference.getInstance().putString("from", "home")

                          val ft = requireFragmentManager().beginTransaction()
                          val fragment: Fragment = CustomerProductCategoryFragment()
                          val fragmentManager: FragmentManager  = fragmentManager!!
                          val bundle = Bundle()
                          bundle.putString("iv_back","yes")
                          NewSharedPreference.getInstance().putString("isBottom","1")
                          fragment.arguments = bundle

                          val fragmentTransaction = fragmentManager.beginTransaction()
                          fragmentManager.backStackEntryCount
                          fragmentTransaction.addToBackStack(null)
                          fragmentTransaction.add(R.id.homeContainer, fragment, "myorders")
                          fragmentTransaction.commit()

                      }
                      "orders"->
                      {
                          // Orders set FromMenu to "1" and open CustomerMyOrdersFragment with no
                          // arguments.
                          NewSharedPreference.getInstance().putString("FromMenu", "1")

                           val fragment = CustomerMyOrdersFragment()
                           val fragmentManager: FragmentManager = fragmentManager!!
                           val fragmentTransaction = fragmentManager.beginTransaction()
                           fragmentTransaction?.addToBackStack(null)
                           fragmentTransaction?.add(R.id.homeContainer, fragment, "FirstFragment")
                           fragmentTransaction?.commit()

                      }
                      "cart"->{

                              // Cart gets iv_back "yes" and the common "FirstFragment" tag.
                              var fragment: CustomerCartFragment = CustomerCartFragment()
                              var fragmentManager: FragmentManager = fragmentManager!!
                              val bundle = Bundle()
                              bundle.putString("iv_back", "yes")
                              fragment.arguments = bundle

                              var fragmentTransaction = fragmentManager.beginTransaction()

                              fragmentTransaction?.addToBackStack(null)
                              fragmentTransaction?.add(R.id.homeContainer,fragment,"FirstFragment");
                              fragmentTransaction?.commit()

                      }

                    "product_search"-> {

                        // "product_search" opens CustomerProductSearchFragment and "post_search"
                        // CustomerBlogSearchFragment, both with the same flags and the tag
                        // "FirstFragmentHome".
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        NewSharedPreference.getInstance().putString("from", "home")



                        val ft = requireFragmentManager().beginTransaction()
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")

                        val fragment: Fragment = CustomerProductSearchFragment()
                        val fragmentManager: FragmentManager = fragmentManager!!

                        fragment.arguments = bundle
                        val fragmentTransaction = fragmentManager.beginTransaction()
                        fragmentManager.backStackEntryCount
                        fragmentTransaction.addToBackStack(null)
                        fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragmentHome")
                        fragmentTransaction.commit()

                    }
                    "post_search"->
                        {
                            NewSharedPreference.getInstance().putString("isBottom", "1")
                            NewSharedPreference.getInstance().putString("FromMenu", "1")
                            NewSharedPreference.getInstance().putString("from", "home")



                            val ft = requireFragmentManager().beginTransaction()
                            val bundle = Bundle()
                            bundle.putString("iv_back", "yes")

                            val fragment: Fragment = CustomerBlogSearchFragment()
                            val fragmentManager: FragmentManager = fragmentManager!!

                            fragment.arguments = bundle
                            val fragmentTransaction = fragmentManager.beginTransaction()
                            fragmentManager.backStackEntryCount
                            fragmentTransaction.addToBackStack(null)
                            fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragmentHome")
                            fragmentTransaction.commit()

                        }

                    "pages"->
                    {
                        // Pages pass an empty iv_back and the item name under "itemname".
                        val bundle = Bundle()
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        bundle.putString("iv_back","")
                        bundle.putString("itemname",item_name.toString())

                        val fragment: Fragment = CustomerAllPagesFragment()
                        val fragmentManager: FragmentManager  = fragmentManager!!

                        fragment.arguments = bundle

                        val fragmentTransaction = fragmentManager.beginTransaction()
                        fragmentManager.backStackEntryCount
                        fragmentTransaction.addToBackStack(null)
                        fragmentTransaction.add(R.id.homeContainer, fragment, "OpenBlog")
                        fragmentTransaction.commit()

                    }
                          "post_type"

                          ->
                          {

                              // The first matching condition wins, checked top to bottom: posts,
                              // products, pages, then everything else. A slug of "post" counts as
                              // posts whatever post_type says.
                              when {
                                  post_type == "posts" || slug == "post" ->
                                      {

                                          // The selected item id is parsed as a Double, so "42"
                                          // and "42.0" both count. An empty or unreadable id
                                          // leaves 0.0, which means no single item was chosen and
                                          // a list screen opens instead.
                                          var itemid = 0.0;
                                          try {

                                              if (invidual_selected_item_id != "") {
                                                  itemid = java.lang.Double.parseDouble(invidual_selected_item_id)
                                                  Log.e("_itemId",itemid.toString());
                                              }
                                          } catch (e: Exception) {
                                          }

                                          if(itemid!=0.0) {
                                              // A post flag other than 1 opens the native post
                                              // screen, and 1 opens the web-view one. Neither
                                              // fragment gets arguments; slug, item id, title,
                                              // rest base, name and post type go only into
                                              // preference keys, written before the commit.
                                              if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool!=1) {


                                                  NewSharedPreference.getInstance().putString("FromMenu", "1")
                                                  NewSharedPreference.getInstance().putString("FromBottom", "")
                                                  NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                                  NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                                  NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                                  NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                                  NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                                  NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                                  var fregment = CustomerBlogDetailsFragment();
                                                  var fragmentManager = getFragmentManager()
                                                  var fragmentTransaction = fragmentManager!!.beginTransaction()
                                                  fragmentTransaction?.addToBackStack(null)
                                                  fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                                  fragmentTransaction?.commit()

                                              }
                                              else
                                              {

                                                  NewSharedPreference.getInstance().putString("FromBottom", "")
                                                  NewSharedPreference.getInstance().putString("FromMenu", "1")
                                                  NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                                  NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                                  NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                                  NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                                  NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                                  NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                                  var fregment = CustomerBlogDetailsCustomFragment();
                                                  var fragmentManager = getFragmentManager()
                                                  var fragmentTransaction = fragmentManager!!.beginTransaction()
                                                  fragmentTransaction?.addToBackStack(null)
                                                  fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                                  fragmentTransaction?.commit()
                                              }


                                          }
                                          else
                                          {
                                              // With no single post chosen, the post type list
                                              // opens. Constants.itemId is not written in this
                                              // branch, so it keeps whatever an earlier route
                                              // stored.
                                              NewSharedPreference.getInstance().putString("FromBottom", "")
                                              NewSharedPreference.getInstance().putString("FromMenu", "1")
                                              NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                              NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base.toString())
                                              NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                              NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                              Log.e("testRestbase1", NewSharedPreference.getInstance().getString(Constants.rest_base));
                                              var fregment = CustomerPostTypeFregment();
                                              var fragmentManager = getFragmentManager()
                                              var fragmentTransaction = fragmentManager!!.beginTransaction()
                                              fragmentTransaction?.addToBackStack(null)
                                              fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                              fragmentTransaction?.commit()
                                          }

                                      }
                                  // Products use the same id test. A product flag other than 1
                                  // opens CustomerProductDetailsFragment with FromBottom "10", and
                                  // 1 opens the web-view detail fragment with FromBottom cleared.
                                  post_type == "product" || slug == "product" ->
                                      {

                                          var itemid1 = 0.0;
                                          try {

                                              if (invidual_selected_item_id != "") {
                                                  itemid1 = java.lang.Double.parseDouble(invidual_selected_item_id)
                                                  Log.e("_itemId",itemid1.toString());
                                              }
                                          } catch (e: Exception) {
                                          }

                                          if(itemid1!=0.0) {
                                              if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool!= 1) {

                                                  NewSharedPreference.getInstance().putString("FromBottom", "10")
                                                  NewSharedPreference.getInstance().putString("FromMenu", "1")

                                                  NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                                  NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                                  NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                                  NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                                  NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                                  NewSharedPreference.getInstance().putString(Constants.post_type,post_type)


                                                  var fregment = CustomerProductDetailsFragment();
                                                  var fragmentManager = getFragmentManager()
                                                  var fragmentTransaction = fragmentManager!!.beginTransaction()
                                                  fragmentTransaction?.addToBackStack(null)
                                                  fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                                  fragmentTransaction?.commit()

                                              }
                                              else
                                              {
                                                  try {

                                                      NewSharedPreference.getInstance().putString("FromBottom", "")

                                                      NewSharedPreference.getInstance().putString("FromMenu", "1")

                                                      NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                                      NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                                      NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                                      NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                                      NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                                      NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                                      var fregment = CustomerBlogDetailsCustomFragment();
                                                      var fragmentManager = getFragmentManager()
                                                      var fragmentTransaction = fragmentManager!!.beginTransaction()
                                                      fragmentTransaction?.addToBackStack(null)
                                                      fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                                      fragmentTransaction?.commit()
                                                  }catch (e:Exception){
                                                      e.printStackTrace()
                                                  }

                                              }


                                          }
                                          else {
                                               // Without a chosen product, the post type list opens
                                               // with FromBottom "1", a value the side menu's Back
                                               // handler treats like "0".
                                               NewSharedPreference.getInstance().putString("FromMenu", "1")
                                               NewSharedPreference.getInstance().putString("FromBottom", "1")
                                               NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                               NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                               NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                               NewSharedPreference.getInstance().putString(Constants.post_type,post_type)


                                              var fregment = CustomerPostTypeFregment();
                                              var fragmentManager = getFragmentManager()
                                              var fragmentTransaction = fragmentManager!!.beginTransaction()
                                              fragmentTransaction?.addToBackStack(null)
                                              fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                              fragmentTransaction?.commit()
                                          }


                                      }
                                  // Pages with a chosen item test the CMS flag as text: "1" opens
                                  // the web-view detail fragment and any other value
                                  // CustomerPageDetailsFragment.
                                  slug == "page" || post_type == "page" ->
                                      {

                                          var itemid3 = 0.0;
                                          try {

                                              if (invidual_selected_item_id != "") {
                                                  itemid3 = java.lang.Double.parseDouble(invidual_selected_item_id)
                                                  Log.e("_itemId",itemid3.toString());
                                              }
                                          } catch (e: Exception) {
                                          }

                                          if(itemid3!=0.0) {
                                              if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool== "1") {

                                                   NewSharedPreference.getInstance().putString("FromBottom", "")

                                                   NewSharedPreference.getInstance().putString("FromMenu", "1")
                                                   NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                                   NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                                   NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                                   NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                                   NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                                   NewSharedPreference.getInstance().putString(Constants.post_type,post_type)


                                                  var fregment = CustomerBlogDetailsCustomFragment();
                                                  var fragmentManager = getFragmentManager()
                                                  var fragmentTransaction = fragmentManager!!.beginTransaction()
                                                  fragmentTransaction?.addToBackStack(null)
                                                  fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                                  fragmentTransaction?.commit()

                                              }
                                              else
                                              {

                                                  NewSharedPreference.getInstance().putString("FromBottom", "")

                                                  NewSharedPreference.getInstance().putString("FromMenu", "1")
                                                  NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                                  NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                                  NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                                  NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                                  NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                                  NewSharedPreference.getInstance().putString(Constants.post_type,post_type)
                                                  var fregment = CustomerPageDetailsFragment();
                                                  var fragmentManager = getFragmentManager()
                                                  var fragmentTransaction = fragmentManager!!.beginTransaction()
                                                  fragmentTransaction?.addToBackStack(null)
                                                  fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                                  fragmentTransaction?.commit()
                                              }


                                          }
                                          else
                                          {

                                              NewSharedPreference.getInstance().putString("FromBottom", "")

                                              NewSharedPreference.getInstance().putString("FromMenu", "1")
                                              NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                              NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                              NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                              NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                              // Without a chosen page, the all-pages list opens.
                                              // The bottom bar is searched for a post_type slot
                                              // with slug "page"; if one exists its tab is checked
                                              // by position and FromBottom becomes "12", otherwise
                                              // FromBottom stays empty.
                                              try {
                                                  var isBottom = ""
                                                  for (i in NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                                                      if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "post_type"
                                                          && NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].slug == "page"
                                                      ) {
                                                          Log.e("isBottom", i.toString())
                                                          isBottom = i.toString()
                                                      } else {
                                                          Log.e("isBottom", "2")
                                                      }
                                                  }

                                                  // Highlights the bottom navigation tab at the found position
                                                  when (isBottom) {
                                                      "0" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).setChecked(true)
                                                      "1" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).setChecked(true)
                                                      "2" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).setChecked(true)
                                                      "3" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).setChecked(true)
                                                      "4" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).setChecked(true)
                                                  }

                                                  if (isBottom != "") {
                                                      NewSharedPreference.getInstance().putString("FromBottom", "12")
                                                  } else {
                                                      NewSharedPreference.getInstance().putString("FromBottom", "")
                                                  }
                                              } catch (e: Exception) {
                                              }

                                              var fregment = CustomerAllPagesFragment();
                                              var fragmentManager = getFragmentManager()
                                              var fragmentTransaction = fragmentManager!!.beginTransaction()
                                              fragmentTransaction?.addToBackStack(null)
                                              fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                              fragmentTransaction?.commit()
                                          }

                                      }

                                  else ->

                                  {

                                      // For other post types, a chosen item always opens the
                                      // web-view detail fragment, media opens the post type list,
                                      // and the rest open CustomerBottomPostsAndTaxnomyFragment
                                      // with bottomItemType "post_type".
                                      var itemid = 0.0;
                                      try {

                                          if (invidual_selected_item_id != "") {
                                              itemid = java.lang.Double.parseDouble(invidual_selected_item_id)
                                              Log.e("_itemId",itemid.toString());
                                          }
                                      } catch (e: Exception) {
                                      }

                                      if(itemid!=0.0) {

                                          NewSharedPreference.getInstance().putString("FromBottom", "")

                                          NewSharedPreference.getInstance().putString("FromMenu", "1")
                                          NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                          NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                          NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                          NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                          NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                          NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                          var fregment = CustomerBlogDetailsCustomFragment();
                                          var fragmentManager = getFragmentManager()
                                          var fragmentTransaction = fragmentManager!!.beginTransaction()
                                          fragmentTransaction?.addToBackStack(null)
                                          fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                          fragmentTransaction?.commit()

                                      }
                                      else if (post_type == "media")
                                      {
                                          NewSharedPreference.getInstance().putString("FromBottom", "")

                                          NewSharedPreference.getInstance().putString("FromMenu", "1")
                                          NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                          NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                          NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                          NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                          NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                          NewSharedPreference.getInstance().putString(Constants.post_type,post_type)


                                          var fregment = CustomerPostTypeFregment();
                                          var fragmentManager = getFragmentManager()
                                          var fragmentTransaction = fragmentManager!!.beginTransaction()
                                          fragmentTransaction?.addToBackStack(null)
                                          fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                          fragmentTransaction?.commit()
                                      }
                                      else
                                      {
                                          NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")

                                          NewSharedPreference.getInstance().putString("FromMenu", "1")
                                          NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                          NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                          NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                          NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                          Log.e("itemType2",NewSharedPreference.getInstance().getString(Constants.bottomItemType));

                                          var fregment = CustomerBottomPostsAndTaxnomyFragment();
                                          var fragmentManager = getFragmentManager()
                                          var fragmentTransaction = fragmentManager!!.beginTransaction()
                                          fragmentTransaction?.addToBackStack(null)
                                          fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                          fragmentTransaction?.commit()
                                      }

                                  }

                              }
                          }
                          "search"-> {

                               // Search routes by slug: the product, post and product category
                               // screens get only FromMenu "1", and any other slug opens the
                               // posts-and-taxonomy screen with bottomItemType set to "search".
                               when(slug){
                                   "product"->
                                       {
                                           NewSharedPreference.getInstance().putString("FromMenu", "1")

                                          var fregment = CustomerProductSearchFragment();
                                           var fragmentManager = getFragmentManager()
                                          var fragmentTransaction = fragmentManager!!.beginTransaction()
                                          fragmentTransaction?.addToBackStack(null)
                                          fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                          fragmentTransaction?.commit()

                                       }
                                   "post"->{

                                       NewSharedPreference.getInstance().putString("FromMenu", "1")

                                      var fregment = CustomerBlogSearchFragment();
                                       var fragmentManager = getFragmentManager()
                                      var fragmentTransaction = fragmentManager!!.beginTransaction()
                                      fragmentTransaction?.addToBackStack(null)
                                      fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                      fragmentTransaction?.commit()

                                  }

                                   "product_cat"->
                                       {
                                            var fregment = CustomerProductCategoryFragment();

                                           NewSharedPreference.getInstance().putString("FromMenu", "1")

                                            var fragmentManager = getFragmentManager()
                                           var fragmentTransaction = fragmentManager!!.beginTransaction()
                                           fragmentTransaction?.addToBackStack(null)
                                           fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                           fragmentTransaction?.commit()

                                       }

                                  else ->
                                  {
                                      NewSharedPreference.getInstance().putString(Constants.bottomItemType, item_type)

                                      NewSharedPreference.getInstance().putString("FromMenu", "1")
                                      NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                      NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                      NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                      NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                      Log.e("itemType2",NewSharedPreference.getInstance().getString(Constants.bottomItemType));

                                      var fregment = CustomerBottomPostsAndTaxnomyFragment();
                                      var fragmentManager = getFragmentManager()
                                      var fragmentTransaction = fragmentManager!!.beginTransaction()
                                      fragmentTransaction?.addToBackStack(null)
                                      fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                      fragmentTransaction?.commit()
                                  }

                                }

                          }
                          "taxonomy"->
                          {

                              // Taxonomy routes by slug with the same id test. For product_cat, a
                              // chosen term opens ProductListScreenFragment with no arguments and
                              // FromBottom "1", leaving the term in the preference keys; without a
                              // term the product category screen opens labelled with item_name.
                              when(slug){
                                  "product_cat"->
                                      {
                                          var itemid2 = 0.0;
                                          try {

                                              if (invidual_selected_item_id != "") {
                                                  itemid2 = java.lang.Double.parseDouble(invidual_selected_item_id)
                                                  Log.e("_itemId",itemid2.toString());
                                              }
                                          } catch (e: Exception) {
                                          }

                                          if (itemid2 != 0.0) {
                                              NewSharedPreference.getInstance().putString("FromBottom", "1")

                                              NewSharedPreference.getInstance().putString("FromMenu", "1")

                                              NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")

                                              NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                              NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                              NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                              NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                              NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                              NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                              var fregment = ProductListScreenFragment();
                                              var fragmentManager = getFragmentManager()
                                              var fragmentTransaction = fragmentManager!!.beginTransaction()
                                              fragmentTransaction?.addToBackStack(null)
                                              fragmentTransaction?.add(R.id.homeContainer, fregment, "FirstFragment");
                                              fragmentTransaction?.commit()
                                          }
                                          else
                                          {
                                              val bundle = Bundle()

                                              NewSharedPreference.getInstance().putString("FromMenu", "1")

                                              bundle.putString(Constants.SECTION_NAME_LABEL,item_name)

                                              val fragment = CustomerProductCategoryFragment()

                                              fragment.setArguments(bundle)
                                              val manager = getFragmentManager()
                                              val fragmentTransaction = manager!!.beginTransaction()
                                              fragmentTransaction.addToBackStack(null)
                                              fragmentTransaction.add(R.id.homeContainer,fragment, "FirstFragment");
                                              fragmentTransaction.commit()
                                          }

                                      }

                                  "category"->{

                                      // Post categories: a chosen term opens the paged blog list
                                      // from the preference keys, and no term opens the blog
                                      // category screen labelled with item_name.
                                      var itemid2 = 0.0;
                                      try {

                                          if (invidual_selected_item_id != "") {
                                              itemid2 = java.lang.Double.parseDouble(invidual_selected_item_id)
                                              Log.e("_itemId",itemid2.toString());
                                          }
                                      } catch (e: Exception) {
                                      }

                                      if (itemid2 != 0.0) {
                                          NewSharedPreference.getInstance().putString("FromBottom", "")

                                          NewSharedPreference.getInstance().putString("FromMenu", "1")

                                          NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")

                                          NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                          NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                          NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                          NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                          NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                          NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                          var fregment = CustomerBlogPaggereFregment();
                                          var fragmentManager = getFragmentManager()
                                          var fragmentTransaction = fragmentManager!!.beginTransaction()
                                          fragmentTransaction?.addToBackStack(null)
                                          fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                          fragmentTransaction?.commit()
                                      }
                                      else
                                      {

                                          val bundle = Bundle()
                                          NewSharedPreference.getInstance().putString("FromMenu", "1")
                                          bundle.putString(Constants.SECTION_NAME_LABEL,item_name)
                                          bundle.putString(Constants.SECTION_NAME,item_name)
                                          val fragment = CustomerBlogCategoryFragment()

                                          fragment.setArguments(bundle)
                                          val manager = getFragmentManager()
                                          val fragmentTransaction = manager!!.beginTransaction()
                                          fragmentTransaction.addToBackStack(null)
                                          fragmentTransaction.add(R.id.homeContainer,fragment, "FirstFragment");
                                          fragmentTransaction.commit()
                                      }
                                  }

                                  "product"->{
                                      // The product search is the "search" route for slug "product".
                                      defaultItemMenuClick("search", slug, post_type, invidual_selected_item_id, item_title, rest_base, item_name)
                                  }

                                  else ->
                                  {

                                      var itemid2 = 0.0;
                                      try {

                                          if (invidual_selected_item_id != "") {
                                              itemid2 = java.lang.Double.parseDouble(invidual_selected_item_id)
                                              Log.e("_itemId",itemid2.toString());
                                          }
                                      } catch (e: Exception) {
                                      }

                                      if (itemid2 != 0.0) {

                                          // With a chosen term, course_cat, product_tag, post_tag
                                          // and course_topic open the post type list; any other
                                          // slug opens a post detail screen chosen by the post
                                          // flag.
                                          when(slug){

                                              "course_cat"->{
                                                  NewSharedPreference.getInstance().putString("FromBottom", "")

                                                  NewSharedPreference.getInstance().putString("FromMenu", "1")

                                                  NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")
                                                  NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                                  NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                                  NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                                  NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                                  NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                                  NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                                  var fregment = CustomerPostTypeFregment();
                                                  var fragmentManager = getFragmentManager()
                                                  var fragmentTransaction = fragmentManager!!.beginTransaction()
                                                  fragmentTransaction?.addToBackStack(null)
                                                  fragmentTransaction?.add(R.id.homeContainer, fregment, "FirstFragment");
                                                  fragmentTransaction?.commit()
                                              }

                                              "product_tag"->{
                                                  NewSharedPreference.getInstance().putString("FromBottom", "")

                                                  NewSharedPreference.getInstance().putString("FromMenu", "1")

                                                  NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")
                                                  NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                                  NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                                  NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                                  NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                                  NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                                  NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                                  var fregment = CustomerPostTypeFregment();
                                                  var fragmentManager = getFragmentManager()
                                                  var fragmentTransaction = fragmentManager!!.beginTransaction()
                                                  fragmentTransaction?.addToBackStack(null)
                                                  fragmentTransaction?.add(R.id.homeContainer, fregment, "FirstFragment");
                                                  fragmentTransaction?.commit()
                                              }

                                              "post_tag"->{
                                                  NewSharedPreference.getInstance().putString("FromBottom", "")

                                                  NewSharedPreference.getInstance().putString("FromMenu", "1")

                                                  NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")
                                                  NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                                  NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                                  NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                                  NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                                  NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                                  NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                                  var fregment = CustomerPostTypeFregment();
                                                  var fragmentManager = getFragmentManager()
                                                  var fragmentTransaction = fragmentManager!!.beginTransaction()
                                                  fragmentTransaction?.addToBackStack(null)
                                                  fragmentTransaction?.add(R.id.homeContainer, fregment, "FirstFragment");
                                                  fragmentTransaction?.commit()
                                              }

                                              "course_topic"->{
                                                  NewSharedPreference.getInstance().putString("FromBottom", "")

                                                  NewSharedPreference.getInstance().putString("FromMenu", "1")

                                                  NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")
                                                  NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                                  NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                                  NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                                  NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                                  NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                                  NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                                  var fregment = CustomerPostTypeFregment();
                                                  var fragmentManager = getFragmentManager()
                                                  var fragmentTransaction = fragmentManager!!.beginTransaction()
                                                  fragmentTransaction?.addToBackStack(null)
                                                  fragmentTransaction?.add(R.id.homeContainer, fregment, "FirstFragment");
                                                  fragmentTransaction?.commit()
                                              }

                                              else ->
                                              {
                                                  // As in the posts branch, a post flag other than 1
                                                  // opens CustomerBlogDetailsFragment and 1 opens the
                                                  // web-view detail fragment.
                                                  if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool!=1) {

                                                      NewSharedPreference.getInstance().putString("FromBottom", "")
                                                      NewSharedPreference.getInstance().putString("FromMenu", "1")
                                                      NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                                      NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                                      NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                                      NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                                      NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                                      NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                                      var fregment = CustomerBlogDetailsFragment();
                                                      var fragmentManager = getFragmentManager()
                                                      var fragmentTransaction = fragmentManager!!.beginTransaction()
                                                      fragmentTransaction?.addToBackStack(null)
                                                      fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                                      fragmentTransaction?.commit()
                                                  }
                                                  else
                                                  {
                                                      NewSharedPreference.getInstance().putString("FromBottom", "")
                                                      NewSharedPreference.getInstance().putString("FromMenu", "1")
                                                      NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                                      NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                                      NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                                      NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                                      NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                                      NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                                      var fregment = CustomerBlogDetailsCustomFragment();
                                                      var fragmentManager = getFragmentManager()
                                                      var fragmentTransaction = fragmentManager!!.beginTransaction()
                                                      fragmentTransaction?.addToBackStack(null)
                                                      fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                                      fragmentTransaction?.commit()
                                                  }
                                              }
                                          }

                                      }
                                      else
                                      {
                                          // Without a chosen term, the posts-and-taxonomy screen
                                          // opens with bottomItemType "taxonomy", taken from
                                          // item_type.
                                          NewSharedPreference.getInstance().putString(Constants.bottomItemType, item_type)
                                          NewSharedPreference.getInstance().putString(Constants.slug, slug)

                                          NewSharedPreference.getInstance().putString("FromMenu", "1")
                                          NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                          NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                          NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                          Log.e("itemType2",NewSharedPreference.getInstance().getString(Constants.bottomItemType));

                                          var fregment = CustomerBottomPostsAndTaxnomyFragment();
                                          var fragmentManager = getFragmentManager()
                                          var fragmentTransaction = fragmentManager!!.beginTransaction()
                                          fragmentTransaction?.addToBackStack(null)
                                          fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                          fragmentTransaction?.commit()
                                      }

                                  }

                              }

                          }
                      }

      }catch ( e :Exception)
              {

              }
   }

    companion object{

        /**
         * Plain instance with no arguments, so it behaves as the full side menu, with its own view
         * and Back handler.
         */
        @JvmStatic
        fun newIntance():Fragment{
            return CustomerSideMenuFromBottomNaviagtionFragment()
        }

        /** Argument of the instance that only routes the bottom bar's taps. */
        const val BOTTOM_ROUTER = "bottom_router"

        /**
         * The instance through which NewMainActivity's bottom slots reach defaultItemMenuClick: it
         * is added to the activity without a view (once, then found by its tag), so the routes'
         * fragmentManager and activity are the activity's own.
         */
        @JvmStatic
        fun bottomRouter(activity: FragmentActivity): CustomerSideMenuFromBottomNaviagtionFragment {
            val manager = activity.supportFragmentManager
            // An instance already added under the tag is reused, so repeated calls return the same
            // router.
            val found = manager.findFragmentByTag(BOTTOM_ROUTER)
            if (found is CustomerSideMenuFromBottomNaviagtionFragment) return found
            val router = CustomerSideMenuFromBottomNaviagtionFragment()
            router.arguments = Bundle().apply { putBoolean(BOTTOM_ROUTER, true) }
            // commitNow adds the router synchronously, so its activity and fragmentManager are set
            // before the caller routes through it. commitNow throws IllegalStateException once the
            // activity's state has been saved.
            manager.beginTransaction().add(router, BOTTOM_ROUTER).commitNow()
            return router
        }


    }

}
