package com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.welleza.app192862.R
import com.welleza.app192862.Mvvm.presenter.RemoveSearchItemClick
import com.welleza.app192862.Mvvm.presenter.SearchItemClick
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.activity.FilterAndSort.CustomerFilterActivity
import com.welleza.app192862.Mvvm.views.activity.FilterAndSort.CustomerSortActivity
import com.welleza.app192862.Mvvm.views.activity.MainActivity.NewMainActivity
import com.welleza.app192862.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.welleza.app192862.Mvvm.views.fragment.CustomerProductSearchFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment
import com.welleza.app192862.RoomDatabase.AppDataBase
import com.welleza.app192862.RoomDatabase.CartTableEntity
import com.welleza.app192862.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@AndroidEntryPoint
class ProductListScreenFragment : Hilt_ProductListScreenFragment(),RemoveSearchItemClick,SearchItemClick {
    private  var title: String? = ""
    private  var categoryId: String? = ""
    private  var sectionName: String? = ""
    private  var sectionNameLabel: String? = ""

    private var arrCartData = ArrayList<CartTableEntity>()
    private var lan: String? = null
    private var first_: String? = null
    private var second_: String? = null

    private fun onBottomMenuClick(fragment: ProductListScreenFragment, it: View?) {
        try{
            var isBottom=""
            // Keeps the last index whose item_type is "main_menu". If no item matches, isBottom
            // stays "" and no branch below runs. A null anywhere in this chain throws, which skips
            // straight to the second try block.
            for(i in 0 until   NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size){
                if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i).item_type.equals("main_menu")) {
                    Log.e("isBottom",i.toString())
                    isBottom=i.toString()
                }else{
                    Log.e("isBottom","2")
                }
            }
            // The index is matched to a fixed menu position from 0 to 4. Any larger index matches
            // no branch, so no item gets checked.
            when (isBottom) {
                "0" -> {
                    (fragment.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                }
                "1" -> {
                    (fragment.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                }
                "2" -> {
                    (fragment.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                }
                "3" -> {
                    (fragment.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                }
                "4" -> {
                    (fragment.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).isChecked = true
                }
            }
        }catch (e:Exception){}
        // This is a separate try, so the side menu is still added even when checking the bottom
        // item failed above.
        try{
            NewSharedPreference.getInstance().putString("isBottom", "1")
            var secondFragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
            val fragmentManager = fragment.fragmentManager
            val ft = fragmentManager!!.beginTransaction()
            val count = fragmentManager!!.backStackEntryCount
            // The fragment is added, not replaced, so this screen stays underneath. Being on the
            // back stack, back pops the side menu off.
            ft.addToBackStack(null)
            ft.add(R.id.homeContainer, secondFragment, "FirstFragment")
            ft.commit()
        }catch (e:Exception){}
    }

    private fun onSortClick(fragment: ProductListScreenFragment, it: View?) {
        try {
            fragment.startActivity(Intent(fragment.requireActivity(), CustomerSortActivity::class.java))
        } catch (e: Exception) {
            fragment.startActivity(Intent(fragment.requireActivity(), CustomerSortActivity::class.java))
        }
    }

    private fun onSortWithExtrasClick(fragment: ProductListScreenFragment, it: View?) {
        try{
            val bundle = Bundle()
            bundle.putString(Constants.TITLE, fragment.title!!.toString())
            try {
                // Any categoryId that is not numeric, or is null, falls back to 0. For example
                // "12" gives 12 and "abc" gives 0.
                bundle.putInt(Constants.CATEGORY_ID, fragment.categoryId!!.toInt())
            } catch (e: Exception) {
                bundle.putInt(Constants.CATEGORY_ID, 0)
            }
            try {
                bundle.putString(Constants.sectionName, fragment.sectionName)
                bundle.putString(Constants.SECTION_NAME_LABEL, fragment.sectionNameLabel)
            } catch (e: Exception) {
            }
            NewSharedPreference.getInstance().putString("isBottom", "1")

            val intent = Intent(fragment.requireActivity(), CustomerSortActivity::class.java)
            intent.putExtra("extra", bundle)
            fragment.startActivity(intent)
        }catch (e:Exception){
            val intent = Intent(fragment.requireActivity(), CustomerSortActivity::class.java)
            val bundle = Bundle()
            bundle.putString(Constants.TITLE, fragment.title!!.toString())
            try {
                bundle.putInt(Constants.CATEGORY_ID, fragment.categoryId!!.toInt())
            } catch (e: Exception) {
                bundle.putInt(Constants.CATEGORY_ID, 0)
            }
            try {
                bundle.putString(Constants.sectionName, fragment.sectionName)
            } catch (e: Exception) {
            }
            intent.putExtra("extra", bundle)
            fragment.startActivity(intent)
            fragment.requireActivity().finish()
        }

    }

    private fun onFilterClick(fragment: ProductListScreenFragment, it: View?) {
        fragment.startActivity(Intent(fragment.requireActivity(), CustomerFilterActivity::class.java))
    }

    private fun onFilterWithExtrasClick(fragment: ProductListScreenFragment, it: View?) {
        val bundle = Bundle()
        bundle.putString(Constants.TITLE, fragment.title!!.toString())

        // An empty title is replaced by sectionName, which may itself be null.
        if (fragment.title == ""){
            bundle.putString(Constants.TITLE, fragment.sectionName)
        }

        try {
            bundle.putInt(Constants.CATEGORY_ID, fragment.categoryId!!.toInt())
        } catch (e: Exception) {
            bundle.putInt(Constants.CATEGORY_ID, 0)
        }

        try {
            bundle.putString(Constants.SECTION_NAME_LABEL, fragment.sectionNameLabel)
        } catch (e: Exception) {
            bundle.putString(Constants.SECTION_NAME_LABEL, "0")
        }
        try{
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val intent = Intent(fragment.requireActivity(), CustomerFilterActivity::class.java)
            intent.putExtra("extra", bundle)
            fragment.startActivity(intent)
        }catch (e:Exception){}
    }

    /**
     * This first tries to open search as a fragment inside homeContainer. If that throws, it opens
     * the search activity with the same "iv_back" flag and then closes the keyboard.
     */
    private fun onSearchClick(fragment: ProductListScreenFragment, it: View?) {
        try{
            Log.e("isStatusBottom", "true")
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            val secondFragment: Fragment = CustomerProductSearchFragment()
            secondFragment.arguments = bundle
            val fragmentManager = fragment.fragmentManager
            val ft = fragmentManager!!.beginTransaction()
            val count = fragmentManager!!.backStackEntryCount
            ft.addToBackStack(null)
            ft.add(R.id.homeContainer, secondFragment, "Porductcart")
            ft.commit()
        }catch (e:java.lang.Exception){
            try{
                val intent = Intent(fragment.requireActivity(), CustomerProductSearchActivity::class.java)
                val bundleHome = Bundle()
                bundleHome.putString("iv_back", "yes")
                intent.putExtra("extra", bundleHome)
                fragment.startActivity(intent)
                Helper.closeKeyboard(fragment.requireActivity())
            }catch (e:java.lang.Exception){}
        }
    }

    private fun onClearSearchClick(fragment: ProductListScreenFragment, it: View?) {
        val textView = fragment.view?.findViewById<EditText>(R.id.searchEdittext)
        textView!!.setText("")
    }

    private fun getDataFromCartTable() {
        try{
            // The Handler is created on the calling thread's looper, which is the main thread when
            // called from onResume. Its posts therefore touch views on the UI thread.
            val handler: Handler? =  Handler()
            val db: AppDataBase? = AppDataBase.getAppDatabase(requireActivity())
            // doOnNext sits before observeOn, so it runs on the io thread. That is why the UI work
            // is posted through the handler.
            Observable.fromCallable { db?.roomDao()?.getProducts() }.doOnNext { s->
                //UI Thread work here
                handler?.post {
                    // Cleared first so that calling this again on every resume does not add the
                    // same rows twice.
                    arrCartData.clear()
                    if (!s!!.isEmpty()) {
                        for ( i in 0 until s.size){
                            arrCartData.add(CartTableEntity(s[i].id,
                                    s[i].ProductID,
                                    s[i].ProductVariation,
                                    s[i].ProductNanme,
                                    s[i].ProductImage,
                                    s[i].ProductPrice,
                                    s[i].ProductSaleprice,
                                    s[i].StockQuantity,
                                    s[i].ProductManageStock,
                                    s[i].ProductSoldIndividually,
                                    s[i].ProductStatus,
                                    s[i].ProductOnsale,
                                    s[i].ProductQuantity,
                                    s[i].ProductCategory,
                                    s[i].ProductParent_id,
                                    s[i].ProductRewards,
                                    s[i].AmsPriceToDisplay,
                                    s[i].variationId,
                                    s[i].status,
                                    s[i].virtual,
                                    s[i]._productType,
                                    s[i]._amsDiscountPercentage,
                                    s[i].regular_price,
                                    s[i]._productRating,
                                    s[i]._productDefault))
                        }
                    }

                    // The badge counts cart rows, not item quantities. For example, 3 rows showing
                    // quantity 2 each display "3". With no rows the badge is hidden.
                    if (arrCartData.isNullOrEmpty())
                    {
                        view?.findViewById<TextView>(R.id.cartMarker)?.visibility = View.GONE
                    }else{
                        try {
                            view?.findViewById<TextView>(R.id.cartMarker)!!.visibility = View.VISIBLE
                            view?.findViewById<TextView>(R.id.cartMarker)!!.text = arrCartData.size.toString()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.e("isResume", "1")
        try {
            // Either a non-empty sort value or a non-empty filter selection triggers the setup
            // exactly once, since both branches make the same call.
            if (!NewSharedPreference.getInstance()
                    .getString("shortingValue").equals("")
            ) {
                _setupFilterAndShorting()
            } else if (!NewSharedPreference.getInstance()
                    .getString(Constants.FILTERSELECTED).equals("")
            ) {
                _setupFilterAndShorting()
            }
        }catch (e:Exception){}
        // The cart badge is refreshed on every resume so changes made on other screens show up
        // here.
        getDataFromCartTable()
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // A code like "en-US" gives first_ "en" and second_ "US". A code without "-", such as
            // "en", makes parts[1] throw. The catch then sets first_ to the whole code, and
            // second_ keeps its previous value.
            val parts = lan!!.split("-")
            first_ = parts[0]
            second_ = parts[1]
        } catch (e:java.lang.Exception){
            first_ = lan
        }
        applyLanguage(requireActivity() as Activity,first_!!)
    }

}
