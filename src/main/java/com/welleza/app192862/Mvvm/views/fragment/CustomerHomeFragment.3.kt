package com.welleza.app192862.Mvvm.views.fragment

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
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
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson
import java.util.Collections

/**
 * Home screen fragment that acts as the click listener for every dashboard section adapter.
 * setupHome expects the adapters, recycler views, separators and social icons to be assigned
 * first: a null adapter is caught like any other error and leaves its section unfilled, while an
 * unset lateinit view is read outside any catch and throws.
 */
class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface,
    ClickHomeProductCategory,
    ClickHomeSaleProductCategory,
    ClickHomeCart,
    ClickHomeBlog,
    ClickHomePageMore,
    ClickHomeBlogCategory,
    ClickIndividualProductCategory, WebviewclickAdapter{

    /**
     * Collects one "1" for each enabled dashboard section; setupHome counts these to decide
     * whether separators are shown.
     */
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


    private var dashBoardBannerAdapter: DashBoardBannerAdapter? = null
    private var dashboardProductCategoryAdapter: DashBoardProductCategoryAdapter? = null
    private var dashBoardSaleProductAdapter: DashBoardSaleProductAdapter? = null
    private var dashBoardBlogAdapter: DashBoardBlogAdapter? = null
    private var dashBoardAllPagesAdapter: DashBoardAllPagesAdapter? = null
    private var dashBoardBlogBannerListAdapter: DashBoardBlogBannerListAdapter? = null
    private var dashBoardPopularBlogAdapter: DashBoardPopularBlogAdapter? = null
    private var dashBoardNewProductListAdapter: DashBoardNewProductListAdapter? = null
    private var dashBoardFeaturesAdapter: DashBoardFeaturesAdapter? = null
    private var dashBoardRecentViewAdapter: DashBoardRecentViewAdapter? = null
    private var dashBoardWebViewAdapter: DashBoardWebViewAdapter? = null
    private var dashBoardCartAdapter: DashBoardCartAdapter? = null
    private var dashBoardNewBlogAdapter: DashBoardNewBlogAdapter? = null
    private lateinit var facebook: ImageView
    private lateinit var twitter: ImageView
    private lateinit var youtube: ImageView
    private lateinit var pintrest: ImageView
    private lateinit var instagram: ImageView
    private lateinit var linkdIn: ImageView
    private lateinit var googlePlus: ImageView
    private lateinit var socialIconLinear: LinearLayout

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




    /**
     * Fills the home screen adapters from the stored dashboard data,
     * shows the social icons that have links, and wires their click handlers.
     */
    fun setupHome() {
        var dashboardDataString = NewSharedPreference.getInstance().getString("responseDashBoardData")
        val gsonDashboard = Gson()
        // The stored string must be a JSON array of sections. If the entry is missing, fromJson
        // returns null and toList throws, and no catch covers these lines.
        val value = gsonDashboard.fromJson(dashboardDataString, Array<DashboardResponseModel>::class.java)
        dashboardResponseModel = value.toList()


        // One outer catch covers the whole pass, so an error in a section without its own try
        // (main_banner, new_pages, cart, recently_viewed_products) stops every item after it.
        // Sections with an inner try fail alone.
        try {
            for (item in 0 until dashboardResponseModel.size) {
                // The type is read through a string template, so a null item_type becomes the text
                // "null" and matches no section. The checks are not chained with else, so each
                // item is tested against every type.
                if ("${dashboardResponseModel[item]!!.item_type}" == "main_banner") {
                    dashBoardBannerAdapter!!.updateAppList(dashboardResponseModel[item]!!)
                }
                if ("${dashboardResponseModel[item]!!.item_type}" == "new_pages") {
                    dashBoardAllPagesAdapter!!.updateAppList(dashboardResponseModel[item]!!)
                }
                if ("${dashboardResponseModel[item]!!.item_type}" == "featured_products") {
                    try {
                        val value = dashboardResponseModel[item]!!.value
                        // A null value throws and an empty one skips the update; either way the
                        // adapter keeps its earlier contents.
                        if (!value!!.isEmpty()) {
                            dashBoardFeaturesAdapter!!.updateAppList(dashboardResponseModel[item]!!)
                        }
                    } catch (e: Exception) {
                    }
                }
                if ("${dashboardResponseModel[item]!!.item_type}" == "sale_products") {
                    try {
                        val value = dashboardResponseModel[item]!!.value
                        if (!value!!.isEmpty()) {
                            dashBoardSaleProductAdapter!!.updateAppList(dashboardResponseModel[item]!!)
                        }
                    } catch (e: Exception) {
                    }
                }
                if ("${dashboardResponseModel[item]!!.item_type}" == "new_blogs") {
                    try {
                        val value = dashboardResponseModel[item]!!.value
                        if (!value!!.isEmpty()) {
                            dashBoardNewBlogAdapter!!.updateAppList(
                                dashboardResponseModel[item]!!
                            )
                        }
                    } catch (e: Exception) {
                    }
                }
                if ("${dashboardResponseModel[item]!!.item_type}" == "blog_categories") {
                    try {
                        val value = dashboardResponseModel[item]!!.value
                        if (!value!!.isEmpty()) {
                            dashBoardBlogAdapter!!.updateAppList(dashboardResponseModel[item]!!)
                        }
                    } catch (e: Exception) {
                    }
                }
                if ("${dashboardResponseModel[item]!!.item_type}" == "product_categories") {
                    try {
                        val value = dashboardResponseModel[item]!!.value
                        if (!value!!.isEmpty()) {
                            val value = dashboardResponseModel[item]!!.value
                            for (product in 0 until value!!.size) {
                                val value = dashboardResponseModel[item]!!.value
                                // The adapter gets the whole section and its label, not the single
                                // category. It is called once for each category whose slug is not
                                // "uncategorized", so a section whose only category is
                                // "uncategorized" never reaches the adapter.
                                if (value!![product].slug!="uncategorized") {
                                    dashboardProductCategoryAdapter!!.updateAppList(
                                        dashboardResponseModel[item]!!,
                                        "${dashboardResponseModel[item]!!.label}"
                                    )
                                }
                            }

                        }
                    } catch (e: Exception) {
                    }
                }
                if ("${dashboardResponseModel[item]!!.item_type}" == "sticky_blogs") {
                    try {
                        val value = dashboardResponseModel[item]!!.value
                        if (!value!!.isEmpty()) {
                            dashBoardPopularBlogAdapter!!.updateAppList(dashboardResponseModel[item]!!)
                        }
                    } catch (e: Exception) {
                    }
                }
                if ("${dashboardResponseModel[item]!!.item_type}" == "blog_banner") {
                    try {
                        val value = dashboardResponseModel[item]!!.value
                        if (!value!!.isEmpty()) {
                            dashBoardBlogBannerListAdapter!!.updateAppList(dashboardResponseModel[item]!!)
                        }
                    } catch (e: Exception) {
                    }
                }
                if ("${dashboardResponseModel[item]!!.item_type}" == "new_products") {
                    try {
                        val value = dashboardResponseModel[item]!!.value
                        if (!value!!.isEmpty()) {
                            dashBoardNewProductListAdapter!!.updateAppList(dashboardResponseModel[item]!!)
                        }
                    } catch (e: Exception) {
                    }
                }
                if ("${dashboardResponseModel[item]!!.item_type}" == "web_view") {
                    try {
                        val value = dashboardResponseModel[item]!!.value
                        if (!value!!.isEmpty()) {
                            dashBoardWebViewAdapter!!.updateAppList(dashboardResponseModel[item]!!)
                        }
                    } catch (e: Exception) {
                    }
                }
                if ("${dashboardResponseModel[item]!!.item_type}" == "cart") {
                    dashBoardCartAdapter!!.updateAppList(dashboardResponseModel[item]!!)

                }
                if ("${dashboardResponseModel[item]!!.item_type}" == "recently_viewed_products") {
                    dashBoardRecentViewAdapter!!.updateAppList(dashboardResponseModel[item]!!)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        // This second pass runs after every adapter is filled. Each item has its own try, so a
        // missing position skips only that item. The position is passed as text together with the
        // item's list index.
        for (item in 0 until dashboardResponseModel.size) {
            try {
                Log.e("firstposition", dashboardResponseModel[item]!!.position!!.toString())
                onDashBoardDataSet(
                    dashboardResponseModel[item]!!.position!!.toString(),
                    item,
                    requireActivity()
                )
            } catch (e: Exception) {
                Log.e("Fail", "FailHpo Gya")
            }
        }
        try {
            for (item in 0 until dashboardResponseModel.size) {
                // Only enable == 1 counts. Nothing in this method clears the list, so a second
                // call to setupHome adds to the count from the first.
                if (dashboardResponseModel[item]!!.enable == 1) {
                    arrayListenable!!.add("${dashboardResponseModel[item]!!.enable}")
                }
            }
            // With only one enabled section the separators are hidden
            if (Collections.frequency(arrayListenable, "1") == 1) {
                // Separators are hidden only when exactly one section is enabled; with zero
                // enabled they stay as they were. If arrayListenable is null, the catch below
                // leaves them unchanged.
                _view1.visibility = View.GONE
                _view2.visibility = View.GONE
                _view3.visibility = View.GONE
                _view4.visibility = View.GONE
                _view5.visibility = View.GONE
                _view6.visibility = View.GONE
                _view7.visibility = View.GONE
                _view8.visibility = View.GONE
                _view9.visibility = View.GONE
                _view10.visibility = View.GONE
                _view11.visibility = View.GONE
                _view12.visibility = View.GONE
            }
        }catch (e:Exception){
        }

        try {
            // Any null link in this chain throws into the empty catch below. Then no icon is shown
            // and no click listener is set.
            var facebookLink = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.facebook
            var googleLink = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.google
            var twitterLink:String? = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.twitter
            var instagramLink:String?= NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.instagram
            var pintrestLink:String?= NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.pintrest
            var youtubeLink:String?= NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.youtube
            var linkedinLink:String?= NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.linkedin

            // A null link becomes the text "null", so only an empty string keeps the icon hidden.
            // The row is shown as soon as any one link passes.
            if ("$facebookLink" != ""){
                socialIconLinear.visibility = View.VISIBLE
                facebook.visibility = View.VISIBLE
            }
            if ("$googleLink" != ""){
                socialIconLinear.visibility = View.VISIBLE
                googlePlus.visibility = View.VISIBLE
            }
            if ("$twitterLink" != ""){
                socialIconLinear.visibility = View.VISIBLE
                twitter.visibility = View.VISIBLE
            }
            if ("$instagramLink" != ""){
                socialIconLinear.visibility = View.VISIBLE
                instagram.visibility = View.VISIBLE
            }
            if ("$instagramLink" != ""){
                socialIconLinear.visibility = View.VISIBLE
                instagram.visibility = View.VISIBLE
            }
            if ("$pintrestLink" != ""){
                socialIconLinear.visibility = View.VISIBLE
                pintrest.visibility = View.VISIBLE
            }

            if ("$youtubeLink" != ""){
                socialIconLinear.visibility = View.VISIBLE
                youtube.visibility = View.VISIBLE
            }

            if ("$linkedinLink" != ""){
                socialIconLinear.visibility = View.VISIBLE
                linkdIn.visibility = View.VISIBLE
            }

            facebook.setOnClickListener{
                // This link is read from preferences when the icon is clicked, while the other
                // listeners use the values captured above at setup.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.facebook}"))
                // The listener body runs later, on click, outside the try around it, so an error
                // from startActivity is not caught there.
                requireActivity().startActivity(intent)
            }
            linkdIn.setOnClickListener{
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$linkedinLink"))
                requireActivity().startActivity(intent)
            }
            instagram.setOnClickListener{
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$instagramLink"))
                requireActivity().startActivity(intent)
            }

            twitter.setOnClickListener{
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$twitterLink"))
                requireActivity().startActivity(intent)
            }
            pintrest.setOnClickListener{
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$pintrestLink"))
                requireActivity().startActivity(intent)
            }
            youtube.setOnClickListener{
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$youtubeLink"))
                requireActivity().startActivity(intent)
            }

        }catch (e: Exception){
        }

        Log.e("DoneYet", "Done")
        // These are set even if every block above failed, because those errors are all caught.
        recyclerView1.setNestedScrollingEnabled(false)
        recyclerView2.setNestedScrollingEnabled(false)
        recyclerView3.setNestedScrollingEnabled(false)
        recyclerView4.setNestedScrollingEnabled(false)
        recyclerView5.setNestedScrollingEnabled(false)
        recyclerView6.setNestedScrollingEnabled(false)
        recyclerView7.setNestedScrollingEnabled(false)
        recyclerView8.setNestedScrollingEnabled(false)
        recyclerView9.setNestedScrollingEnabled(false)
        recyclerView10.setNestedScrollingEnabled(false)
        recyclerView11.setNestedScrollingEnabled(false)
        recyclerView12.setNestedScrollingEnabled(false)
        recyclerView13.setNestedScrollingEnabled(false)

    }
}
