package com.welleza.app192862.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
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
import com.welleza.app192862.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity
import com.welleza.app192862.Mvvm.views.activity.Cart.CustomerCartActivity
import com.welleza.app192862.Mvvm.views.activity.MainActivity.NewMainActivity
import com.welleza.app192862.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.welleza.app192862.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.welleza.app192862.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface, ClickHomeProductCategory, ClickHomeSaleProductCategory, ClickHomeCart,
    ClickHomeBlog, ClickHomePageMore, ClickHomeBlogCategory, ClickIndividualProductCategory, WebviewclickAdapter {

    /**
     * Wires the top bar buttons; each handler catches every exception, so a failure leaves the
     * screen unchanged rather than crashing.
     */
    private fun initViews(rootView: View) {

        // navigation button show side menu and move from existing bottom menu button

        rootView.iv_menu.setOnClickListener {
            try {
                // Throws when the store, theme or bottom menu is missing; the catch below then
                // skips highlighting only.
                val isBottom = NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!!.size

                var singlemain = ""
                for (i in 0 until isBottom) {
                    // Every match overwrites singlemain, so with duplicate "main_menu" entries the
                    // last index wins; with none it stays "" and no tab gets checked.
                    if (NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!![i].item_type.equals("main_menu")) {
                        Log.e("isBottom",""+i)
                        singlemain = i.toString()
                        NewSharedPreference.instance.putString("FromBottom","0") } else { Log.e("isBottom",""+"2") }
                }
                if (singlemain != null) {
                    // The string index maps to a fixed bottom-navigation item, so only positions 0
                    // to 4 are handled; a match at position 5 or later checks nothing.
                    when(singlemain) {
                        "0" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                        "1" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).isChecked =true
                        "2" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).isChecked =true
                        "3" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).isChecked =true
                        "4" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).isChecked =true       } }

            }catch (e : Exception){}

            // This is a separate try so the side menu still opens when highlighting the tab
            // failed, for example when the store has no bottom menu.
            try {
                // Flags are stored before the fragment is created, so they are already set when
                // the transaction runs.
                NewSharedPreference.instance.putString("from","home")
                    NewSharedPreference.instance.putString("isBottom", "1")
                val fragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
                val fm = fragmentManager
                val fragmentTransaction: FragmentTransaction =
                    fm!!.beginTransaction()
                val count = fm.backStackEntryCount
                // The fragment is added over homeContainer and pushed on the back stack, so Back
                // pops it and shows home again without recreating it.
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragmentHome")
                fragmentTransaction.commit()

            } catch (e:Exception){
            }

        }

        // navigation button with search
        rootView.ll_search?.setOnClickListener {

            try {
                // Product search takes priority over posts search; if neither flag is 1, or no
                // store is selected, tapping search does nothing.
                if (NewSharedPreference.instance.selectedNewStore?.theme?.dashboard_screen?.is_enable_products_search==1){
                    Log.e("isStatusBottom","true")
                    NewSharedPreference.instance.putString("isBottom", "1")
                    NewSharedPreference.instance.putString("FromMenu", "1")
                    NewSharedPreference.instance.putString("from", "home")
                    val mFragmentManager = this.requireFragmentManager()
                    val fragmentTransaction = mFragmentManager.beginTransaction()
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    val fragment: Fragment = CustomerProductSearchFragment()
                    val fm = fragmentManager
                    fragment.setArguments(bundle)
                    val fragmentTransaction1 =
                        fm!!.beginTransaction()
                    val count = fm.backStackEntryCount
                    fragmentTransaction1.addToBackStack(null)
                    fragmentTransaction1.add(R.id.homeContainer, fragment, "FirstFragmentHome")
                    fragmentTransaction1.commit()
                }else if (NewSharedPreference.instance.selectedNewStore?.theme?.dashboard_screen?.is_enable_posts_search==1){
                    // Reached only when product search is disabled and posts search is enabled.
                    try {
                        NewSharedPreference.instance.putString("isBottom", "1")
                        NewSharedPreference.instance.putString("FromMenu", "1")
                        NewSharedPreference.instance.putString("from", "home")
                        val mFragmentManager = this.requireFragmentManager()
                        val fragmentTransaction = mFragmentManager.beginTransaction()
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        val fragment: Fragment = CustomerBlogSearchFragment()
                        val fm = fragmentManager
                        fragment.setArguments(bundle)
                        val fragmentTransaction1 =
                            fm!!.beginTransaction()
                        val count = fm.backStackEntryCount
                        fragmentTransaction1.addToBackStack(null)
                        fragmentTransaction1.add(R.id.homeContainer, fragment, "FirstFragmentHome")
                        fragmentTransaction1.commit()
                    } catch (e: Exception) {
                        // the blog search fallback does not fall through to the product search fallbacks
                        try {
                            val intent = Intent(requireActivity(), CustomerBlogSearchActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("iv_back", "yes")
                            intent.putExtra("extra", bundle)

                            startActivity(intent)
                            Helper.closeKeyboard(requireActivity())
                        } catch (e: Exception) {
                        }
                    }
                }
            }catch (e: Exception) {
                // Reached only when the product-search branch throws; this retry uses replace and
                // the "FirstFragment" tag, unlike the add used above.
                try {
                    NewSharedPreference.instance.putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    val fragment: Fragment = CustomerProductSearchFragment()
                    fragment.setArguments(bundle)
                    val fm = fragmentManager
                    val fragmentTransaction = fm!!.beginTransaction()
                    val count = fm.backStackEntryCount
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.replace(R.id.homeContainer, fragment, "FirstFragment")
                    fragmentTransaction.commit()
                } catch (e: Exception) {
                    // Last resort: the activity gets the same arguments nested in an "extra"
                    // bundle rather than as fragment arguments.
                    try {
                        val intent = Intent(requireActivity(), CustomerProductSearchActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        intent.putExtra("extra", bundle)

                        startActivity(intent)
                        Helper.closeKeyboard(requireActivity())
                    } catch (e: Exception) {
                    }
                }
            }
        }

        // navigation button replce cart
        rootView.iv_cart.setOnClickListener {
            try {
                Log.e("isStatusBottom","true")
                val isBottom = NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!!.size
                var singlemain = ""
                for (i in 0 until isBottom) {
                    // The last "cart" entry wins, and FromBottom is set to "1" here, whereas the
                    // menu button sets it to "0".
                    if (NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!![i].item_type.equals("cart")) {
                        NewSharedPreference.instance.putString("FromBottom","1")
                        Log.e("isBottom",""+i)
                        singlemain = i.toString()
                    } else { Log.e("isBottom",""+"2") }
                }
                if (singlemain != null) {
                    when(singlemain) {
                        "0" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                        "1" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).isChecked =true
                        "2" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).isChecked =true
                        "3" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).isChecked =true
                        "4" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).isChecked =true       } }
                // This step runs even when no bottom menu item is "cart"; only a missing bottom
                // menu list makes the line above throw, which sends the user to
                // CustomerCartActivity instead.
                NewSharedPreference.instance.putString("isBottom", "1")
                NewSharedPreference.instance.putString("from", "home")
                val mFragmentManager = this.requireFragmentManager()
                val fragmentTransaction = mFragmentManager.beginTransaction()
                val fragment: Fragment = CustomerCartFragment()
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                val fm = fragmentManager
                fragment.setArguments(bundle)
                val fragmentTransaction1 =
                    fm!!.beginTransaction()
                val count = fm!!.backStackEntryCount
                fragmentTransaction1!!.addToBackStack(null)
                fragmentTransaction1!!.add(R.id.homeContainer, fragment, "FirstFragment")
                fragmentTransaction1!!.commit()
            } catch (e: Exception) {
                // Any failure above, including a missing fragment manager, falls back to the cart
                // as a separate activity.
                try {
                    val intent = Intent(context, CustomerCartActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    intent.putExtra("extra", bundle)
                    startActivity(intent)
                } catch (e: Exception) {
                }
            }
        }

        // move to portal
        rootView.iv_portal_image.setOnClickListener {
            try {
                // An 80 ms vibration gives feedback before leaving; if the vibrator call throws,
                // the whole handler is skipped and nothing opens.
                val v =
                    requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                v.vibrate(80)

                // The stored portal session flag decides the target; only the login path finishes
                // the host activity, so Back from login does not return here.
                if (NewSharedPreference.instance.getBoolean(Constants.IS_PORTAL_SESSION)){
                    val i = Intent(requireActivity(), Portal_MyApps_Activity::class.java)
                    startActivity(i)
                }else{
                    val i = Intent(requireActivity(), Portal_Login_Activity::class.java)
                    startActivity(i)
                    (context as Activity).finish()
                }
            } catch (e:Exception){

            }
        }

    }

}
