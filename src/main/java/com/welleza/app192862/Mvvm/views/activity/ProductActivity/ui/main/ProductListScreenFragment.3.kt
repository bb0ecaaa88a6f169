package com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.welleza.app192862.Mvvm.adapter.ProductList.CustomerProductListAdapter
import com.welleza.app192862.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.welleza.app192862.Mvvm.presenter.RemoveSearchItemClick
import com.welleza.app192862.Mvvm.presenter.SearchItemClick
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.activity.CartListActivity.CartListActivity
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ProductActivity
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper
import com.welleza.app192862.Utils.WooCommerceHelper
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ProductListScreenFragment @Inject constructor() : Fragment(), RemoveSearchItemClick, SearchItemClick  {
    companion object {
        var context: Context? = null
    }

    private var _imageGridBy: ImageView? = null
    private var _imageListBy: ImageView? = null
    private var b: Bundle? = null
    private var customerProductListAdapter: CustomerProductListAdapter? = null
    var dashboardBundle: Bundle? = null
    private var removeSearch: RemoveSearchItemClick? = null
    private var searchItemClick: SearchItemClick? = null
    private var valueStat = false
    /**
     * Either "list" or "grid"; the click handlers and icon tinting compare against these strings.
     */
    private var patterType = "list"
    var sectionName: String?="";
    var sectionNameLabel: String?="";
    private var title = ""
    private var categoryId = ""

    private var orderBy = ""
    private var order_ = ""
    private var stock_status = ""
    /**
     * These stay null until a matching setting id is found in the stored settings.
     */
    private var currencyPostion: String? = null
    private var priceDecimalDigit: String? = null
    private var taxDisplayInProductPrice: String? = null
    private var productReviewsOnOff: String? = null
    private var _wooCommerceNotiFyStockFormat: String? = null
    private var _wooCommerceStockFormat: String? = null
    private var _searchKeyWord: String? = null

    override fun removeItem(position: String) {
    }

    /**
     * When changeImage is true, list is highlighted; otherwise grid is. Both icon views must
     * already be set, or !! throws.
     */
    override fun getValue(changeImage: Boolean, value: String) {
        if (changeImage) {
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
        } else {
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
        }
    }

    @SuppressLint("NewApi", "SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            // If any part of the store theme chain is null, the default "list" is kept.
            patterType = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.product_view_style.toString();
        }catch (_exx:Exception){}
        // settingDataList stays null if the stored JSON is missing or malformed. Each lookup below
        // then throws on !!, and the catch leaves that field null.
        var settingDataList: List<SettingResponse>? = null;
        try {
            val settingData = NewSharedPreference.getInstance().getString("responseSettingData")
            val settingResponse = Gson().fromJson(settingData, Array<SettingResponse>::class.java)
            settingDataList = settingResponse.toList()
        }catch (_ex:Exception){
        }
        try {
            // No break, so if the id appears more than once, the last matching entry wins. The
            // same applies to each lookup loop below.
            for (i in 0 until settingDataList!!.size){
                if(settingDataList!![i].id.equals("woocommerce_currency_pos")){
                    currencyPostion=settingDataList!![i].value.toString()
                }
            }
        }catch (ex:Exception){
        }
        try {
            for (i in 0 until settingDataList!!.size){
                if(settingDataList!![i].id.equals("woocommerce_price_num_decimals")){
                    priceDecimalDigit=settingDataList!![i].value.toString()
                }
            }
        }catch (ex:Exception){
        }
        try {
            for (i in 0 until settingDataList!!.size){
                if(settingDataList!![i].id.equals("woocommerce_tax_display_shop")){
                    taxDisplayInProductPrice=settingDataList!![i].value.toString()
                }
            }
        }catch (ex:Exception){
        }
        try {
            for (i in 0 until settingDataList!!.size){
                if(settingDataList!![i].id.equals("woocommerce_enable_review_rating")){
                    productReviewsOnOff=settingDataList!![i].value.toString()
                }
            }
        }catch (ex:Exception){
        }
        try {
            for (i in 0 until settingDataList!!.size){
                if(settingDataList!![i].id.equals("woocommerce_stock_format")){
                    _wooCommerceStockFormat=settingDataList!![i].value.toString()
                }
            }
        }catch (ex:Exception){
        }
        try {
            for (i in 0 until settingDataList!!.size){
                if(settingDataList!![i].id.equals("woocommerce_notify_low_stock_amount")){
                    _wooCommerceNotiFyStockFormat=settingDataList!![i].value.toString()
                }
            }
        }catch (ex:Exception){
        }

        try {
            // The adapter is built only if the whole theme chain is non-null; otherwise it stays
            // null. The setting values passed in may be null when their keys were not found.
            customerProductListAdapter=CustomerProductListAdapter(
                ArrayList(),
                requireActivity(),
                NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.product_view_style.toString(),
                currencyPostion,
                priceDecimalDigit,
                taxDisplayInProductPrice,
                productReviewsOnOff
            )
        }catch (_exx:Exception){}

        removeSearch = this
        searchItemClick = this

        // The dashboard bundle takes priority over fragment arguments for the section name and
        // heading.
        dashboardBundle = requireActivity().intent.getBundleExtra(Constants.DASHBOARD)
        if (dashboardBundle != null) {
            sectionName = dashboardBundle!!.getString(Constants.SECTION_NAME)
            sectionNameLabel = dashboardBundle!!.getString(Constants.SECTION_NAME_LABEL)

            requireView().findViewById<TextView>(R.id._tootlbarHeading).setText(sectionNameLabel);
            NewSharedPreference.getInstance().putString("pageTitle","$sectionNameLabel");
        } else {
            try {
                sectionName = arguments!!.getString(Constants.SECTION_NAME)
                sectionNameLabel = arguments!!.getString(Constants.SECTION_NAME_LABEL);
                // Falls back to TITLE when no section label was passed.
                if(sectionNameLabel==null){
                    try {
                        sectionNameLabel = arguments!!.getString(Constants.TITLE);
                    }catch (ex:Exception){
                        sectionNameLabel="";
                    }
                }
                requireView().findViewById<TextView>(R.id._tootlbarHeading).setText(sectionNameLabel);
                NewSharedPreference.getInstance().putString("pageTitle","$sectionNameLabel");
            } catch (_ex:Exception){}
        }

        // The "extra" bundle from the activity intent is the default source. It is replaced by the
        // fragment arguments only when isBottom is "1", "2", "3" or "8".
        b = requireActivity().intent.getBundleExtra("extra")
        try {
            if(NewSharedPreference.getInstance().getString("isBottom")=="1"){
                b=arguments;
            }else if(NewSharedPreference.getInstance().getString("isBottom")=="2"){
                b=arguments;
            }else if(NewSharedPreference.getInstance().getString("isBottom")=="3"){
                b=arguments;
            }else if(NewSharedPreference.getInstance().getString("isBottom")=="8") {
                b = arguments;
            }
        }catch (ww:Exception){}
        try {
            if(b!=null){
                try {
                    // getString returns null for a missing key, and toString turns that into
                    // "null". Both checks therefore treat an absent keyword the same as an empty
                    // one.
                    if(b!!.getString(Constants.searchKeyBoard).toString()=="" || b!!.getString(Constants.searchKeyBoard).toString()=="null"){
                        // No search keyword: title comes from the section or the category
                        try {
                            // Featured products take their heading from the pageTitle stored
                            // earlier from the section label, not from this bundle.
                            if(b!!.getString(Constants.sectionName)=="featured_products"){
                                sectionName=b!!.getString(Constants.sectionName);
                                if(sectionName=="featured_products"){
                                    requireView().findViewById<TextView>(R.id._tootlbarHeading).setText(
                                        NewSharedPreference.getInstance().getString("pageTitle"));
                                }

                            }else {
                                title=Html.fromHtml(
                                    b!!.getString(Constants.TITLE),
                                    FROM_HTML_MODE_LEGACY
                                ).toString()
                                // getInt returns 0 when the key is absent, so categoryId becomes
                                // "0" rather than failing.
                                categoryId = b!!.getInt(Constants.CATEGORY_ID).toString();
                                requireView().findViewById<TextView>(R.id._tootlbarHeading).setText(title);
                            }
                        }catch (_exsss:Exception){
                            title=Html.fromHtml(
                                b!!.getString(Constants.SECTION_NAME_LABEL),
                                FROM_HTML_MODE_LEGACY
                            ).toString()
                            sectionName=b!!.getString(Constants.sectionName);
                            requireView().findViewById<TextView>(R.id._tootlbarHeading).setText(title);
                        }
                    }else{
                        title=Html.fromHtml(
                            b!!.getString(Constants.TITLE),
                            FROM_HTML_MODE_LEGACY
                        ).toString()
                        categoryId = b!!.getInt(Constants.CATEGORY_ID).toString();
                        requireView().findViewById<TextView>(R.id._tootlbarHeading).setText(
                            b!!.getString(
                                Constants.TITLE
                            ).toString());
                        try {
                            _searchKeyWord=b!!.getString(Constants.searchKeyBoard);
                        }catch (_ex:Exception){
                            _searchKeyWord=""
                        }
                    }
                }catch (_exss:Exception){
                    title=Html.fromHtml(
                        b!!.getString(Constants.TITLE),
                        FROM_HTML_MODE_LEGACY
                    ).toString()
                    categoryId = b!!.getInt(Constants.CATEGORY_ID).toString();
                    requireView().findViewById<TextView>(R.id._tootlbarHeading).setText(title);
                }
            }
        } catch (_ex: Exception) {
            title=Html.fromHtml(b!!.getString(Constants.TITLE), FROM_HTML_MODE_LEGACY).toString()
            categoryId = b!!.getInt(Constants.CATEGORY_ID).toString();
            requireView().findViewById<TextView>(R.id._tootlbarHeading).setText(title);
        }

        requireView().findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener { requireActivity().finish() }
        requireView().findViewById<RelativeLayout>(R.id.relateCart).setOnClickListener {
            if(NewSharedPreference.getInstance().getString(Constants.KEY_IS_LOGIN)=="1"){
                Helper.commonGoToIntent(requireActivity(), Intent(requireActivity(), CartListActivity::class.java))
            }else{
                Helper.commonGoToIntent(requireActivity(), Intent(requireActivity(), CartListActivity::class.java))
            }
        }
        // Tapping list acts only when the current style is grid, while tapping grid always
        // relaunches. After 2000 ms ProductActivity is restarted, carrying the selected tab index
        // as a string.
        requireView().findViewById<RelativeLayout>(R.id._realtiveListImage).setOnClickListener {
            if(patterType=="grid"){
                patterType="list"
                WooCommerceHelper(requireContext()).update_currency_to_metavalue(null,"0",null,null,null,"0",true,"1","1")
                val handler = Handler()
                handler.postDelayed({
                    val intentd= Intent(activity, ProductActivity::class.java)
                    // The tab layout is looked up in the activity, not in this fragment's view.
                    val selectedTabPosition= requireActivity().findViewById<View>(R.id.tablayout) as TabLayout
                    intentd.putExtra("selectedtab",selectedTabPosition.selectedTabPosition.toString())
                    Helper.commonGoToIntent(requireActivity(), intentd)
                }, 2000)
            }
        }
        requireView().findViewById<RelativeLayout>(R.id._relativeGridImage).setOnClickListener {
            patterType="grid"
            WooCommerceHelper(requireContext()).update_currency_to_metavalue(null,"0",null,null,null,"0",true,"1","1")
            val handler = Handler()
            handler.postDelayed({
                val intentd= Intent(activity, ProductActivity::class.java)
                val selectedTabPosition= requireActivity().findViewById<View>(R.id.tablayout) as TabLayout
                intentd.putExtra("selectedtab",selectedTabPosition.selectedTabPosition.toString())
                Helper.commonGoToIntent(requireActivity(), intentd)
            }, 2000)
        }
        _setUiColor();

        try {
            for(i in 0 until settingDataList!!.size){
                // Maps the store's default catalog order onto orderBy and order_. Empty gives
                // popularity/desc with valueStat false. "price-desc" gives price/desc, "price"
                // gives price/asc, and the other listed values keep their name with desc. Any
                // unlisted or null value falls back to popularity/desc, though valueStat is still
                // true.
                if(settingDataList!![i].id=="woocommerce_default_catalog_orderby"){
                    try {
                        if(settingDataList!![i].value==""){
                            valueStat = false;
                            orderBy="popularity";
                            order_="desc";
                        }else {
                            valueStat = true;
                            if(settingDataList!![i].value in arrayOf("price", "date", "rating", "popularity", "menu_order", "price-desc")){
                                if(settingDataList!![i].value =="price-desc"){
                                    orderBy="price";
                                    order_="desc";
                                }else if(settingDataList!![i].value=="price"){
                                    orderBy=settingDataList!![i].value as String;
                                    order_="asc";
                                }else{
                                    orderBy=settingDataList!![i].value as String;
                                    order_="desc";
                                }
                            }else{
                                orderBy="popularity";
                                order_="desc";
                            }
                        }
                    } catch (_ex1: Exception) {
                    }
                }
            }

            for(i in 0 until settingDataList!!.size){
                if(settingDataList!![i].id=="woocommerce_hide_out_of_stock_items"){
                    try {
                        if(settingDataList!![i].value=="yes"){
                            // stock_status holds a query fragment that starts with "&". "yes"
                            // always filters to in-stock items, and an empty value defers to the
                            // stored stockStatus flag ("1" means filter). Any other value, such as
                            // "no", leaves it empty.
                            stock_status="&stock_status=instock"
                        } else if(settingDataList!![i].value ==""){
                            stock_status=if(NewSharedPreference.getInstance().getString(Constants.stockStatus)=="1"){
                                "&stock_status=instock"
                            }else{
                                ""
                            }
                        }
                    } catch (_ex2: Exception) {
                    }
                }
            }
        }catch (ww:Exception){

        }

        // Any value other than 1 hides the sort/filter bar and shows _relativeBottom instead.
        // _linearBottom is hidden in both branches.
        if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool!=1){
            requireView().findViewById<LinearLayout>(R.id._linearBottom).visibility=View.GONE
            requireView().findViewById<LinearLayout>(R.id._relativeShortAndFilter).visibility=View.GONE
            requireView().findViewById<RelativeLayout>(R.id._relativeBottom).visibility=View.VISIBLE
        }else{
            requireView().findViewById<LinearLayout>(R.id._linearBottom).visibility=View.GONE
            requireView().findViewById<LinearLayout>(R.id._relativeShortAndFilter).visibility=View.VISIBLE
        }

        // This re-reads the view style without a try, unlike the read at the top of the method. A
        // null anywhere in the theme chain throws here. It also discards any change made by the
        // grid/list click handlers before this point.
        patterType=NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.product_view_style.toString()
        if(patterType=="grid"){
            // The active style icon is tinted dark and the inactive one grey.
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
        }else{
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
        }

        // Settings not found are stored as null, which overwrites whatever value was saved before.
        NewSharedPreference.getInstance().putString(Constants.currencyPosition,currencyPostion);
        NewSharedPreference.getInstance().putString(Constants.priceDecimalDigit,priceDecimalDigit);
        NewSharedPreference.getInstance().putString(Constants.taxDisplayInProductPrice,taxDisplayInProductPrice);
        NewSharedPreference.getInstance().putString(Constants.productReviewsOnOff,productReviewsOnOff);
        NewSharedPreference.getInstance().putString(Constants.wooCommerceStockFormat,_wooCommerceStockFormat);
        NewSharedPreference.getInstance().putString(Constants.wooCommerceNotiFyStockFormat,_wooCommerceNotiFyStockFormat);
        NewSharedPreference.getInstance().putString(Constants.patterType,patterType);
        try {
            // A null anywhere in the chain reaches !! and throws. The catch then leaves the stored
            // showOutOfStock unchanged.
            NewSharedPreference.getInstance().putString(Constants.showOutOfStock,NewSharedPreference.getInstance().getSelectedNewStore()?.theme?.app_settings?.product_settings?.show_out_of_stock_bool!!.toString());
        }catch (_ex:Exception){}
        try {
            NewSharedPreference.getInstance().putString(Constants.ddiscount_Badge_Text_Colour,NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour.toString())
            NewSharedPreference.getInstance().putString(Constants.discount_Badge_Bg_Colour,NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour.toString())
        }catch (_exx:Exception){}

        // Runs last, after ordering, the stock filter, the view style and the stored preferences
        // have all been set.
        initRecyclerview()

    }

}
