package com.welleza.app192862.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardCartAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardRecentViewAdapter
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
import com.welleza.app192862.Mvvm.viewmodel.DashboardViewModel
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper
import java.util.Locale

class CustomerHomeFragment:
    Fragment(),
    PageClickInterface,
    BlogClickInterface,
    ClickHomeProductCategory,
    ClickHomeSaleProductCategory,
    ClickHomeCart, ClickHomeBlog, ClickHomePageMore, ClickHomeBlogCategory, ClickIndividualProductCategory,
    WebviewclickAdapter {

    private var _tootlbarHeading: TextView?=null
    var _imageHamburger: ImageView?=null
    var _searchIcon: ImageView?=null
    var _relativeToolbar: RelativeLayout?=null
    private lateinit var dashboardViewModel: DashboardViewModel
    private var dashBoardRecentViewAdapter: DashBoardRecentViewAdapter? = null
    private var dashBoardCartAdapter: DashBoardCartAdapter? = null
    private var imageCartIcon: ImageView? = null
    private var relateHamburger:RelativeLayout? = null

    private var first: String? = null
    private var second: String? = null
    private var lan: String? = null

    private var relativeSearch: RelativeLayout?=null
    private var relateCart: RelativeLayout?=null
    private var baseStyle: BaseStyle?=null

    fun setUiColor() {
        try {
            // Any null or unparsable colour ends the whole method. Views styled before the failing
            // step keep their new colours, and later ones keep their defaults.
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            relateHamburger!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))

            relativeSearch!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            relateCart!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))

            /*Cart Marker Change Colour*/
            val unwrappedDrawable: Drawable = requireView().findViewById<TextView>(R.id.cartMarker).background
            // The badge background is wrapped so it can be tinted through the compat API.
            val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable)
            try {
                // This colour is parsed without colorcodeverify, so it has its own catch. A bad
                // value only leaves the badge untinted and styling continues.
                DrawableCompat.setTint(wrappedDrawable, Color.parseColor(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()))
            } catch (_: Exception) {
            }
            requireView().findViewById<TextView>(R.id.cartMarker).setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString())))

            _tootlbarHeading!!.text = baseStyle!!.header_app_name!!.toString()

            try {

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

    override fun onResume() {
        super.onResume()

        Log.e("Resume","1")
        try {
            // The cart and click flags are cleared every time the fragment resumes.
            NewSharedPreference.getInstance().putString("isCart", "")
            NewSharedPreference.getInstance().putString("isClick", "")
        }catch (_:Exception){

        }
        // Both adapters must already exist when the fragment resumes.
        dashBoardCartAdapter!!.notifyDataSetChanged()
        dashBoardRecentViewAdapter!!.notifyDataSetChanged()
        getDataFromCartTable()

        try {
            Log.e("_clientId", NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID))
        }catch (_:Exception){

        }
        try{
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // Splits the stored code on "-", so "pt-br" gives first "pt" and second "br". A code
            // without a hyphen, such as "en", has no second part, and the catch then keeps the
            // whole code as first.
            val parts = lan!!.split("-")
            first = parts[0]
            second = parts[1]
        }catch (_:Exception){
            first = lan
        }

        // applyLanguage also reads lan directly to detect "pt-br", so lan must be set before this
        // call.
        applyLanguage(requireActivity() as Activity, first!!)
    }

    private fun applyLanguage(activity: Activity, language: String) {
        try {
            // Only the exact code "pt-br" gets a locale with a country. Every other code uses only
            // its language part, so any region after the hyphen is dropped.
            if (lan == "pt-br"){
                val locale = Locale("pt", "BR")
                val resources: Resources = this.resources
                val displayMetrics: DisplayMetrics = resources.displayMetrics
                Locale.setDefault(locale)
                val configuration = resources.configuration
                configuration.setLocale(locale)
                resources.updateConfiguration(configuration, displayMetrics)
                // Views are initialised again after the configuration changes, so their text is
                // resolved under the new locale.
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
            // If applying the locale fails, this retries the language-only path once. A second
            // failure is not caught.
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

    private fun observeDashBaordData() {
        try {
            dashboardViewModel.fetchDashBoardData()
            // These observers are tied to the activity's lifecycle, not the fragment's view.
            dashboardViewModel.defaultLoadError.observe(requireActivity()) {
            }
            dashboardViewModel.loading.observe(requireActivity()) {
            }
            dashboardViewModel.dashboardResponseModel.observe(requireActivity()) {
                try{
                    if(it!=null){
                        dashboardResponseModel=it
                        // This keeps the first item for each id and preserves order. For example,
                        // ids 1, 2, 1 become 1, 2.
                        dashboardResponseModel = dashboardResponseModel.distinctBy { it.id }.toMutableList()
                    }
                }catch (_: Exception){
                }

            }
        }catch (_: Exception){
        }
    }

    companion object {
        private var context: Context? = null
    }

  }
