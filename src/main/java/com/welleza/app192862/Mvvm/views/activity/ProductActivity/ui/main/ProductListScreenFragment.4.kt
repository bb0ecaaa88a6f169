package com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import com.welleza.app192862.Mvvm.presenter.RemoveSearchItemClick
import com.welleza.app192862.Mvvm.presenter.SearchItemClick
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.activity.Cart.CustomerCartActivity
import com.welleza.app192862.Mvvm.views.activity.MainActivity.NewMainActivity
import com.welleza.app192862.Mvvm.views.fragment.CustomerCartFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProductListScreenFragment : Fragment(), RemoveSearchItemClick, SearchItemClick {

    var _recyclerProducts: RecyclerView? = null

    private var _imageListBy: ImageView? = null
    private var _imageGridBy: ImageView? = null
    private var _productProgress: ProgressBar? = null


    // Pops this screen; if that fails the hosting activity is closed instead
    private fun backPressed() {
        // A failure to reach the parent manager, such as when detached, clears the stored page
        // title and closes the hosting activity instead of popping.
        val parentFragmentManager = try {
            val manager = this.parentFragmentManager
            manager.popBackStack()
            manager
        } catch (e: Exception) {
            NewSharedPreference.getInstance().putString("pageTitle", "")
            requireActivity().finish()
            return
        }
        try {
            val transaction = parentFragmentManager.beginTransaction()
            val fragment = parentFragmentManager.findFragmentByTag("mycategory")
            val fragment1 = parentFragmentManager.findFragmentByTag("myorders")
            val fragment2 = parentFragmentManager.findFragmentByTag("myordersfirst")
            val fragment3 = parentFragmentManager.findFragmentByTag("OpenProduct")
            val fragment4 = parentFragmentManager.findFragmentByTag("FirstFragmentHome")
            // Each removal has its own catch so a tag with no fragment, failing on !!, does not
            // skip the removals after it.
            try {
                transaction.remove(fragment!!)
            } catch (e: Exception) {
            }
            try {
                transaction.remove(fragment1!!)
            } catch (e: Exception) {
            }
            try {
                transaction.remove(fragment2!!)
            } catch (e: Exception) {
            }
            try {
                transaction.remove(fragment3!!)
            } catch (e: Exception) {
            }
            // Unguarded, so a missing "FirstFragmentHome" throws into the outer catch, which
            // swallows it.
            transaction.remove(fragment4!!)
        } catch (e: Exception) {
        }
    }

    // Marks the cart entry of the bottom menu and opens the cart, falling back to the cart activity
    private fun openCart() {
        try {
            Log.e("isStatusBottom", "true")
            var s = ""
            // Any null in this settings chain throws and sends control to the catch, which opens
            // the cart activity instead.
            val size = NewSharedPreference.getInstance().getSelectedNewStore()!!
                .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size
            // s ends as the last index whose item type is "cart"; it stays empty when no item is a
            // cart.
            for (i in 0 until size) {
                val items = NewSharedPreference.getInstance().getSelectedNewStore()!!
                    .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!
                if (items[i].item_type == "cart") {
                    NewSharedPreference.getInstance().putString("FromBottom", "1")
                    Log.e("isBottom", i.toString())
                    s = i.toString()
                } else {
                    // Written once for every non-cart item, not once per call.
                    NewSharedPreference.getInstance().putString("from", "post")
                    Log.e("isBottom", "2")
                }
            }
            // The menu item is chosen by position only, so index 3 checks action_cart; an empty s
            // or an index above 4 leaves the menu unchanged.
            when (s) {
                "0" -> (activity_2 as NewMainActivity?)!!.navigationView!!.menu
                    .findItem(R.id.action_home).isChecked = true
                "1" -> (activity_2 as NewMainActivity?)!!.navigationView!!.menu
                    .findItem(R.id.action_search).isChecked = true
                "2" -> (activity_2 as NewMainActivity?)!!.navigationView!!.menu
                    .findItem(R.id.action_category).isChecked = true
                "3" -> (activity_2 as NewMainActivity?)!!.navigationView!!.menu
                    .findItem(R.id.action_cart).isChecked = true
                "4" -> (activity_2 as NewMainActivity?)!!.navigationView!!.menu
                    .findItem(R.id.action_account).isChecked = true
                else -> {
                }
            }
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            val fragment: Fragment = CustomerCartFragment()
            val manager = fragmentManager
            fragment.arguments = bundle
            val transaction = manager!!.beginTransaction()
            manager.backStackEntryCount
            transaction.addToBackStack(null)
            // Added over the existing content of homeContainer and put on the back stack, so back
            // returns to this list.
            transaction.add(R.id.homeContainer, fragment, "FirstFragment")
            transaction.commit()
        } catch (e: Exception) {
            // The cart activity reads the back-button flag from the "extra" bundle, not from a
            // top-level extra.
            try {
                val intent = Intent(context, CustomerCartActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("extra", bundle)
                startActivity(intent)
            } catch (e1: Exception) {
                try {
                    val intent = Intent(context, CustomerCartActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    intent.putExtra("extra", bundle)
                    startActivity(intent)
                } catch (e2: Exception) {
                }
            }
        }
    }

    /**
     * Stores "list" and then reads the same key, so the one-column branch runs whenever the read
     * returns the value just written.
     */
    private fun openType() {
        NewSharedPreference.getInstance().putString(Constants.patterType, "list")
        if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list") {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _recyclerProducts!!.layoutManager =
                GridLayoutManager(requireActivity(), 1)
        } else {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _recyclerProducts!!.layoutManager =
                GridLayoutManager(requireActivity(), 2)
        }
        // Rebinds the visible items under the new layout manager.
        pagginProductAdapter.notifyDataSetChanged()
    }

    /**
     * Stores "grid", so the read-back takes the else branch: two columns with the grid icon dark.
     */
    private fun loadinType() {
        NewSharedPreference.getInstance().putString(Constants.patterType, "grid")
        if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list") {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _recyclerProducts!!.layoutManager =
                GridLayoutManager(requireActivity(), 1)
        } else {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _recyclerProducts!!.layoutManager =
                GridLayoutManager(requireActivity(), 2)
        }
        pagginProductAdapter.notifyDataSetChanged()
    }


    private fun initRecyclerview() {
        val gridLayoutManager = LinearLayoutManager(requireActivity())
        // Both of these managers are replaced below; only the pattern choice takes effect.
        _recyclerProducts!!.layoutManager = gridLayoutManager
        _recyclerProducts!!.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        _recyclerProducts!!.isNestedScrollingEnabled = false
        _recyclerProducts!!.visibility = View.VISIBLE


        _recyclerProducts!!.setHasFixedSize(true)
        // Only "list" gives one column; any other value, including empty, gives two.
        if (patterType.equals("list")) {
            _recyclerProducts!!.layoutManager = GridLayoutManager(requireActivity(), 1)
        } else {
            _recyclerProducts!!.layoutManager = GridLayoutManager(requireActivity(), 2)
        }
        // Header and footer show the paging load state with a retry action
        _recyclerProducts!!.adapter =
            pagginProductAdapter.withLoadStateHeaderAndFooter(
                header = LoaderStateAdapter { pagginProductAdapter.retry() },
                footer = LoaderStateAdapter { pagginProductAdapter.retry() }
            )
        _productProgress!!.visibility = View.VISIBLE
        try {
            // A stored sort value or a filter selection takes priority and loads through the
            // filter and sort path; with neither, all products load.
            if (!NewSharedPreference.getInstance()
                    .getString("shortingValue").equals("")
            ) {
                _setupFilterAndShorting()
            } else {
                if (!NewSharedPreference.getInstance()
                        .getString(Constants.FILTERSELECTED).equals("")
                ) {
                    _setupFilterAndShorting()
                } else {
                    getViewAllProducts()
                }
            }
        } catch (e: Exception) {
            getViewAllProducts()
        }
    }



}
