package com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import cn.pedant.SweetAlert.SweetAlertDialog
import com.welleza.app192862.R
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.presenter.RemoveSearchItemClick
import com.welleza.app192862.Mvvm.presenter.SearchItemClick
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.GeneralUtils
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects this fragment's dependencies. The two interfaces let the search sheet report chosen
 * and removed search items back here.
 */
@AndroidEntryPoint
class  ProductListScreenFragment : Hilt_ProductListScreenFragment(), RemoveSearchItemClick, SearchItemClick {
    /**
     * This is null until _setUiColor reads the store theme. Code using ?. on it then passes null,
     * or "null" after toString, to colorcodeverify.
     */
    private var baseStyle: BaseStyle?=null

    companion object {
        var context: Context?=null
    }

    // Applies the store theme to the toolbar, search, filter and cart views, sets their
    // visibility and wires their click and editor listeners.
    private fun _setUiColor() {
        // Each try block stands alone, so a missing theme or an unparsable colour only skips that
        // block's styling. If this block fails before baseStyle is assigned, it stays null, and
        // later blocks that use baseStyle!! also fail and are skipped.
        try {
            val theme = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme
            this.baseStyle = theme!!.base_style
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
            // createFromAsset throws when the named font file is absent. The heading then keeps
            // its default typeface.
            val font = Typeface.createFromAsset(requireActivity().getAssets(),
                "fonts/" + theme!!.base_style!!.header_font_name + ".ttf")
            requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.setTypeface(font)
        } catch (e: Exception) {
        }
        // This is outside any try, so a missing view id or a detached view throws out of the
        // method. It must run after the fragment's view exists.
        requireView().findViewById<RelativeLayout>(R.id.relateHamburger)!!.setOnClickListener {
            activity?.let { it1 -> GeneralUtils.openDrawar(it1) }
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
            if (textInfo!!.app_settings!!.product_settings!!.enable_cart_badge==1){
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool==0) {
                    requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility = View.VISIBLE
                } else {
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module==0) {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility = View.VISIBLE
                    } else {
                        // Both bounds compare strings character by character, not numbers, so "2"
                        // passes and "4" fails. A null service_type becomes "null", which passes
                        // this check but fails the upper bound, so the cart is hidden.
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
            // _linearBottom is hidden in both branches. Without filtering, the bottom area stays
            // as a 10-pixel strip.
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
                // This height is in pixels, not dp.
                para.height = 10
            }
        } catch (e: Exception) {

        }

        try {

            val theme = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme
            if (theme!!.app_settings!!.product_settings!!.show_product_search_bool==1){
                requireView().findViewById<RelativeLayout>(R.id.relativeSearch)!!.visibility =
                    View.VISIBLE
            }else{
                requireView().findViewById<RelativeLayout>(R.id.relativeSearch)!!.visibility = View.GONE
            }
        } catch (e: Exception) {
        }

        // Sort and filter only open once their option lists have loaded. A tap before that does
        // nothing.
        requireView().findViewById<LinearLayout>(R.id.sortLay)!!.setOnClickListener {
            mProductViewModel.getSortByListItemsResponseModelLiveData().value?.let {
                SortByBottomSheetFragment(it,
                    this).show(parentFragmentManager,
                    "SortByBottomSheetFragment")
            }
        }
        requireView().findViewById<ImageView>(R.id._imageShortBy)!!.setOnClickListener {
            mProductViewModel.getSortByListItemsResponseModelLiveData().value?.let {
                SortByBottomSheetFragment(it,
                    this).show(parentFragmentManager,
                    "SortByBottomSheetFragment")
            }
        }
        requireView().findViewById<LinearLayout>(R.id.filterLay)!!.setOnClickListener {
            mProductViewModel.getFilterListItemsResponseModelLiveData().value?.let {
                // selectedFilterList is passed through so the sheet can show the filters already
                // chosen.
                FilterBottomSheetFragment(
                    it,
                    this,
                    selectedFilterList)
                    .show(parentFragmentManager,
                    "FilterBottomSheetFragment")
            }
        }
        requireView().findViewById<ImageView>(R.id._imageFilterBy)!!.setOnClickListener {
            mProductViewModel.getFilterListItemsResponseModelLiveData().value?.let {
                FilterBottomSheetFragment(
                    it,
                    this,
                    selectedFilterList
                ).show(parentFragmentManager,
                    "FilterBottomSheetFragment")
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.relativeSearch)!!.setOnClickListener {
            SearchItemBottomSheetFragment(
                this).show(parentFragmentManager,
                "SearchItemBottomSheetFragment")
        }
        // The listener always returns true, so the editor action is always consumed. With
        // non-empty text, only a hardware Enter key event runs the search. A soft-keyboard action
        // with a null event does nothing.
        requireView().findViewById<EditText>(R.id.searchEdittext)!!.setOnEditorActionListener { v, actionId, event ->
            val shopResponseModel =
                NewSharedPreference.getInstance().getSelectedNewStore()
            if (!requireView().findViewById<EditText>(R.id.searchEdittext)?.text.isNullOrEmpty()){
                if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                    NewSharedPreference.getInstance()
                        .putString("searchText", requireView().findViewById<EditText>(R.id.searchEdittext)?.text.toString())
                    // The category, brand, tag and filter selections are cleared so the search
                    // covers all products, not the previous filter.
                    NewSharedPreference.getInstance().putString(Constants.product_category_id, "")
                    NewSharedPreference.getInstance().putString("brandId", "")
                    NewSharedPreference.getInstance()
                        .putString("tageID","")
                    NewSharedPreference.getInstance().putString("filterId","")
                    selectedFilterList.clear()

                    GeneralUtils.hideKeyboard(requireActivity())
                    // Null store fields reach the API as the text "null", because toString is
                    // called on a nullable value.
                    mProductViewModel.callGetProductListApi(GeneralUtils.getUniqueString(),
                        shopResponseModel?.category_id.toString(),
                        shopResponseModel?.sub_category_id.toString(),
                        shopResponseModel?.user_id.toString(),
                        shopResponseModel?.xuserId.toString(),
                        shopResponseModel?.xappKey.toString(),
                        shopResponseModel?.domain.toString(), "")
                    activity?.let { it ->
                        GeneralUtils.setAmplitudeEvents(it, "SEARCH_ITEM",
                            "", "", activityName = "FilterBottomSheetFragment",
                            ecoAdmin_id = shopResponseModel?.category_id?.toDouble(), user_id = shopResponseModel?.user_id?.toInt()
                        )
                    }
                }
            }else{
                // Empty text shows this error for any editor action, with or without a key event.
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
            removeSearchText()
        }
        try {
            // Both branches mark the product list page as shown. Only the bottom-bar path with a
            // non-empty item id restyles the header and shows the item name.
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
                // Everything from here to the search check shares the outer try. A bad badge
                // colour or missing theme here skips the hamburger, cart and search setup below.
                var testDrawable =
                    requireView().findViewById<TextView>(R.id.cartMarker)!!.background
                testDrawable = DrawableCompat.wrap(testDrawable)
                val textInfo = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme
                DrawableCompat.setTint(testDrawable,
                    Color.parseColor(textInfo!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()))
                requireView().findViewById<TextView>(R.id.cartMarker)!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString())))
                val faDrawable = requireView().findViewById<ImageView>(R.id._imageHamburger)!!.drawable
                faDrawable.setTint(Color.parseColor(Helper.colorcodeverify(this.baseStyle!!.header_secondary_color)))

                // A null menu_type passes the first test and fails the second, so both null and ""
                // hide the hamburger.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type !="" && NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type !=null) {
                    try {
                        // Opened from the menu, the hamburger is hidden and the back button's
                        // visibility is left unchanged.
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


                // This block runs after the earlier cart block and overrides it when the fragment
                // is opened from the bottom bar with an item selected.
                if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1
                ) {
                    // The same text comparison as above. Here a service type in range shows the
                    // cart before the login and web-view flags are checked, so this branch order
                    // differs from the one above.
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
                            // If service_type is out of range here, nothing is set, and the cart
                            // keeps the visibility chosen earlier in this method.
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

                // Products search or posts search enabled on the dashboard shows the search bar.
                // This overrides the product-settings choice made earlier. The final else covers
                // flag values other than 0 and 1.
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


}
