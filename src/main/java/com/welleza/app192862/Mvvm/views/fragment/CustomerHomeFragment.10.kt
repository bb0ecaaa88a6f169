package com.welleza.app192862.Mvvm.views.fragment

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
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
import com.welleza.app192862.Mvvm.views.activity.BlogList.BlogListViewModel
import com.welleza.app192862.Mvvm.views.activity.MainActivity.NewMainActivity
import com.welleza.app192862.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.welleza.app192862.R
import com.welleza.app192862.RoomDatabase.AppDataBase
import com.welleza.app192862.RoomDatabase.CartTableEntity
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Home screen fragment that receives click callbacks from the home adapters and opens pages, blogs
 * or the product category screen in response.
 */
class CustomerHomeFragment : Fragment(),
    PageClickInterface, BlogClickInterface,
    ClickHomeProductCategory, ClickHomeSaleProductCategory, ClickHomeCart,
    ClickHomeBlog, ClickHomePageMore,
    ClickHomeBlogCategory, ClickIndividualProductCategory, WebviewclickAdapter {

    var arrCartData = ArrayList<CartTableEntity>()
    private lateinit var viewModel: PageDetailsViewModel
    private lateinit var blogViewModel: BlogListViewModel
    var blogValue = ""
    var blogId = ""
    var blogTitle = ""

    companion object {
        lateinit var manager: FragmentManager

        private var cartMarker: TextView? = null

    }

    /**
     * Only the "page" value triggers a fetch. Any other value is ignored. The id is sent both as
     * page_id and as include[].
     */
    override fun adapterClick(value: String, id: String, title: String) {
        if (value == "page") {
            viewModel.fetchPageData_("page_id=$id&page_title=$title&include[]=$id")
        }
    }

    override fun adapterClickBlog(value: String, id: String, title: String) {
        // The blog fields are stored before the value check, so they keep the last click even when
        // no fetch follows.
        blogValue = value
        blogId = id
        blogTitle = title
        if (value == "blog") {
            blogViewModel.fetchBlogData("blog_id=$id&blog_title=$title&include[]=$id")
        }
    }


    private fun getDataFromCartTable() {
        try {
            val mHandler = Handler()
            val db = AppDataBase.getAppDatabase(requireActivity())
            // RxJava reports a null result here (no database or dao) as an error, not as an empty
            // list.
            Observable.fromCallable {
                db?.roomDao()?.products
            }.doOnNext { list: List<CartTableEntity?>? ->
                mHandler.post {
                    // The list is cleared first, so the count reflects only the current table rows
                    // and not earlier loads.
                    arrCartData.clear()
                    if (!list!!.isEmpty()) {
                        for (i in list.indices) {
                            val cartTableEntity = CartTableEntity(
                                list[i]!!.id,
                                list[i]!!.productID,
                                list[i]!!.productVariation,
                                list[i]!!.productNanme,
                                list[i]!!.productImage,
                                list[i]!!.productPrice,
                                list[i]!!.productSaleprice,
                                list[i]!!.stockQuantity,
                                list[i]!!.productManageStock,
                                list[i]!!.productSoldIndividually,
                                list[i]!!.productStatus,
                                list[i]!!.productOnsale,
                                list[i]!!.productQuantity,
                                list[i]!!.productCategory,
                                list[i]!!.productParent_id,
                                list[i]!!.productRewards,
                                list[i]!!.amsPriceToDisplay,
                                list[i]!!.variationId,
                                list[i]!!.status,
                                list[i]!!.virtual,
                                list[i]!!._productType,
                                list[i]!!._amsDiscountPercentage,
                                list[i]!!.regular_price,
                                list[i]!!._productRating,
                                list[i]!!._productDefault


                            )
                            // parseInt throws on a non-numeric quantity. This block runs after the
                            // surrounding try has returned, so that catch does not cover it.
                            val quantity_ = Integer.parseInt(list[i]!!.productQuantity)
                            arrCartData.add(cartTableEntity)

                            Log.e("string", arrCartData.toString())


                            // The marker is rewritten after every row, so it ends showing the
                            // final count; three rows give "3". An empty table leaves the marker
                            // untouched.
                            if (arrCartData.isEmpty()) {
                                val marker = requireView().findViewById<TextView>(R.id.cartMarker)
                                marker!!.visibility = View.GONE

                            } else {
                                val marker = requireView().findViewById<TextView>(R.id.cartMarker)
                                marker!!.visibility = View.VISIBLE
                                val markerText = requireView().findViewById<TextView>(R.id.cartMarker)
                                markerText!!.text = arrCartData.size.toString()
                            }

                        }
                    }
                }
            }.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun clickHOmeProductCategory(iv_back: String, dashboard: String) {
        try {
            // Both flags are reset before the bottom menu is scanned, so a value left by an
            // earlier navigation cannot carry over.
            NewSharedPreference.getInstance().putString("FromBottom", "")
            NewSharedPreference.getInstance().putString(Constants.itemId, "")

            Log.e("isStatusBottom", "true")

            var isBottom = ""
            // Only category items with an empty invidual_selected_item_id count. The loop keeps
            // the last match, so matches at positions 1 and 3 give "3".
            for (i in NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {

                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].slug == "product_cat" || NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "product_categories") {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].invidual_selected_item_id == "") {
                        isBottom = i.toString()
                        Log.e("isBottom", isBottom)
                    }
                } else {
                    Log.e("isBottom", "2")
                }
            }
            if (isBottom != null) {
                // Menu positions 0 to 4 map to the five bottom tabs. Any other position checks no
                // tab.
                when (isBottom) {
                    "0" -> {
                        val navigationView: BottomNavigationView = (activity as NewMainActivity?)!!.navigationView!!
                        navigationView.menu.findItem(R.id.action_home).setChecked(true)
                    }
                    "1" -> {
                        val navigationView: BottomNavigationView = (activity as NewMainActivity?)!!.navigationView!!
                        navigationView.menu.findItem(R.id.action_search).setChecked(true)
                    }
                    "2" -> {
                        val navigationView: BottomNavigationView = (activity as NewMainActivity?)!!.navigationView!!
                        navigationView.menu.findItem(R.id.action_category).setChecked(true)
                    }
                    "3" -> {
                        val navigationView: BottomNavigationView = (activity as NewMainActivity?)!!.navigationView!!
                        navigationView.menu.findItem(R.id.action_cart).setChecked(true)
                    }
                    "4" -> {
                        val navigationView: BottomNavigationView = (activity as NewMainActivity?)!!.navigationView!!
                        navigationView.menu.findItem(R.id.action_account).setChecked(true)
                    }
                }
            }


            // An empty isBottom means no bottom tab shows all categories, so the category screen
            // is marked as opened from home. Otherwise it is marked as opened from the bottom
            // menu.
            if(isBottom == ""){
                NewSharedPreference.getInstance().putString("from","home")
            }else {
                NewSharedPreference.getInstance().putString("from","")
                NewSharedPreference.getInstance().putString("FromBottom","1")
            }

            NewSharedPreference.getInstance().putString("isBottom","1")
            val manager = requireFragmentManager()
            manager.beginTransaction()
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            bundle.putString(Constants.SECTION_NAME_LABEL, dashboard)
            val fragment: Fragment = CustomerProductCategoryFragment()
            val fragmentManager = fragmentManager
            fragment.arguments = bundle
            val transaction = fragmentManager!!.beginTransaction()
            val count = fragmentManager.backStackEntryCount
            transaction.addToBackStack(null)
            // The fragment is added on top rather than replacing the container, so the home view
            // stays underneath and a back press pops back to it.
            transaction.add(R.id.homeContainer, fragment, "myordersfirst")
            transaction.commit()

        } catch (e: Exception) {
        }


    }

}
