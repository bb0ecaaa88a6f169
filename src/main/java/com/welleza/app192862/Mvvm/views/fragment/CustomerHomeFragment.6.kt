package com.welleza.app192862.Mvvm.views.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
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
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.wacApp
import com.welleza.app192862.R

class CustomerHomeFragment :
    Fragment(),
    PageClickInterface,
    BlogClickInterface,
    ClickHomeProductCategory,
    ClickHomeSaleProductCategory,
    ClickHomeCart,
    ClickHomeBlog,
    ClickHomePageMore,
    ClickHomeBlogCategory,
    ClickIndividualProductCategory,
    WebviewclickAdapter {
    private var _productProgress: ProgressBar? = null
    private var _imageHamburger: ImageView? = null
    private var imageCartIcon: ImageView? = null
    private var _relativeToolbar: RelativeLayout? = null
    private var relateCart: RelativeLayout? = null
    private var relateHamburger: RelativeLayout? = null
    private var relateClick: RelativeLayout? = null
    private var relativeSearch: RelativeLayout? = null
    private var relateBack: RelativeLayout? = null
    private var _searchIcon: ImageView? = null
    private var setup_home: Boolean? = false

    private var _tootlbarHeading: TextView? = null

    private lateinit var _swipeRefresh: SwipeRefreshLayout

    // Pull-to-refresh is only allowed while the dashboard is scrolled to the top.
    private fun initAdaptersLambda7(
        fragment: CustomerHomeFragment,
        view: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        try {
            // Refresh is disabled as soon as the content is scrolled at all and re-enabled only at
            // offset 0. If _swipeRefresh has not been assigned yet, the exception is swallowed and
            // nothing changes.
            if (scrollY > 0) {
                fragment._swipeRefresh.isEnabled = false
            } else {
                fragment._swipeRefresh.isEnabled = true
            }
        } catch (e: Exception) {
        }
    }

    private fun initAdaptersLambda8(fragment: CustomerHomeFragment) {
        fragment.setup_home = true
        // This throws if _productProgress was never bound. The throw happens after setup_home is
        // already set to true.
        fragment._productProgress!!.visibility = View.GONE
        fragment.observeDashBaordData()
    }

    private fun initAdaptersLambda9(fragment: CustomerHomeFragment) {
        fragment.observeDashBaordData()
    }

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
        _tootlbarHeading!!.isClickable = false
        _tootlbarHeading!!.isEnabled = false

        try {
            // A null anywhere in this store/theme chain throws and is caught. The toolbar then
            // keeps whatever visibility the layout gave it. Only an exact 0 hides the header; any
            // other value shows it.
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
            // An empty menu_type means there is no hamburger menu. In that case relateClick is
            // moved to a fixed 20 px left and 40 px top offset. Otherwise the hamburger is shown.
            if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type.equals("")) {
                val params = _tootlbarHeading!!.layoutParams as? ViewGroup.MarginLayoutParams
                _tootlbarHeading!!.layoutParams = params
                val relparam = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                // These margins are raw pixels, not dp.
                relparam.setMargins(20, 40, 0, 0)
                relateClick!!.layoutParams = relparam
            } else {
                relateHamburger!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }


        try {
            // Search is shown when either product search or post search is 1. Every other
            // combination hides it.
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
            // Without the cart badge setting the cart is always hidden. With it, service == 2 is
            // what hides the cart in the visible branches.
            if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
                // service_type is compared as text, not as a number. Single-digit values 1 to 3
                // pass.
                if (NewSharedPreference.instance.getSelectedNewStore()!!.service_type.toString() >= "1"
                        && NewSharedPreference.instance.getSelectedNewStore()!!.service_type.toString() <= "3") {
                    if (NewSharedPreference.instance.getSelectedNewStore()!!.service == 2) {
                        relateCart!!.visibility = View.GONE
                    } else {
                        relateCart!!.visibility = View.VISIBLE
                    }
                } else {
                    // For service types outside that range, the cart follows service only while
                    // the login/signup module is enabled.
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



        // Listeners are attached only after the visibility checks above. These calls throw if any
        // of the views is missing from the inflated layout.
        relateHamburger!!.setOnClickListener { initViewsLambda10(this, it) }
        relativeSearch!!.setOnClickListener { initViewsLambda11(this, it) }
        relateCart!!.setOnClickListener { initViewsLambda12(this, it) }

        // The heading was disabled at the top of this method. It becomes clickable only in demo
        // builds.
        if (wacApp.IS_DEMO) {
            _tootlbarHeading!!.isClickable = true
            _tootlbarHeading!!.isEnabled = true

        } else {
            _tootlbarHeading!!.isClickable = false
            _tootlbarHeading!!.isEnabled = false

        }


        _tootlbarHeading!!.setOnClickListener { initViewsLambda13(this, it) }
    }
}
