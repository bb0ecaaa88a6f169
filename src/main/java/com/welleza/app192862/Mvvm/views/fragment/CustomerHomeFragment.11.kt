package com.welleza.app192862.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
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
import com.welleza.app192862.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.welleza.app192862.Mvvm.views.activity.Cart.CustomerCartActivity
import com.welleza.app192862.Mvvm.views.activity.MainActivity.NewMainActivity
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.welleza.app192862.R

/**
 * Home screen that handles every dashboard tap callback. Each handler opens its target either as a
 * fragment added over this one in R.id.homeContainer, or as a separate activity when that can't be
 * done.
 */
class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface, ClickHomeProductCategory,
        ClickHomeSaleProductCategory, ClickHomeCart, ClickHomeBlog, ClickHomePageMore,
        ClickHomeBlogCategory, ClickIndividualProductCategory,
    WebviewclickAdapter {

    private var clickHomeBlog: ClickHomeBlogCategory? = null
    /**
     * Read with !! and toInt() before choosing a path. If it is null or not a whole number, the
     * exception sends the product and cart taps to their activity fallback.
     */
    private var bottomsize: String? = ""

    /**
     * Only type "1", "2" and "3" do anything; any other type is ignored. Each type writes
     * "_productClickOnDashBoard" before opening the list, and the in-container path also sets
     * "isBottom" to "1".
     */
    override fun clickHomeSaleProduct(sectionName: String, sectionLable: String, type: String) {

        when (type) {
            "1" -> {
                try{
                    // Cleared before each open so values left by an earlier navigation don't
                    // remain when the list starts.
                    NewSharedPreference.getInstance().putString("FromBottom", "")
                    NewSharedPreference.getInstance().putString(Constants.itemId, "")

                    Log.e("isStatusBottom", "true")

                    NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "_saleproduct")
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString(Constants.sectionName, sectionName.toString())
                    bundle.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                    NewSharedPreference.getInstance().putString("from", "home");
                    // requireFragmentManager() throws when this fragment isn't attached. That
                    // jumps to the catch below, which starts ProductListScreen instead.
                    val fragmanager = requireFragmentManager()
                    fragmanager.beginTransaction()
                    val bundleas = Bundle()
                    bundleas.putString(Constants.sectionName, sectionName.toString())
                    bundleas.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                    val fragment = ProductListScreenFragment()
                    val fragmentManager = getFragmentManager()
                    // The fragment reads its section under Constants.sectionName. The activity
                    // fallback puts it under Constants.SECTION_NAME inside the Constants.DASHBOARD
                    // bundle.
                    fragment.setArguments(bundleas);
                    val transaction = fragmentManager!!.beginTransaction()
                    val count = fragmentManager.backStackEntryCount
                    // The list is added over home rather than replacing it, so Back pops the entry
                    // and shows home again.
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                    transaction.commit()
                }catch (e:Exception){
                    // Fallback for any failure above. The list opens as its own activity with the
                    // section packed in the Constants.DASHBOARD extra.
                    val intent = Intent(context, ProductListScreen::class.java)
                    NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "_saleproduct")
                    val bndlanimation = Bundle()
                    bndlanimation.putString(Constants.SECTION_NAME, sectionName)
                    bndlanimation.putString(Constants.SECTION_NAME_LABEL, sectionLable)
                    intent.putExtra(Constants.DASHBOARD, bndlanimation)
                    startActivity(intent)
                }

            }
            "2" -> {

                try {
                    NewSharedPreference.getInstance().putString("FromBottom", "")
                    NewSharedPreference.getInstance().putString(Constants.itemId, "")

                    // Type "2" needs bottomsize of 0 or more for the in-container list. A negative
                    // value goes to the activity, and a non-number throws into the catch.
                    if (bottomsize!!.toInt()>=0){
                        Log.e("isStatusBottom", "true")
                        NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "featuresProduct")
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        val bundle = Bundle()
                        bundle.putString(Constants.sectionName, sectionName.toString())
                        bundle.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                        val fragment = ProductListScreenFragment()
                        fragment.setArguments(bundle);
                        val fragmentManager = getFragmentManager()
                        val transaction = fragmentManager!!.beginTransaction()
                        val count = fragmentManager.backStackEntryCount
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                        transaction.commit()
                    }
                    else{
                        val intent = Intent(context, ProductListScreen::class.java)
                        NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "featuresProduct")
                        val bndlanimation = Bundle()
                        bndlanimation.putString(Constants.SECTION_NAME, sectionName.toString())
                        bndlanimation.putString(Constants.SECTION_NAME_LABEL, sectionLable)
                        intent.putExtra(Constants.DASHBOARD, bndlanimation)
                        startActivity(intent)
                    }
                }catch (e:Exception){
                    // Same activity launch as the negative-bottomsize branch, reached when parsing
                    // or the fragment transaction throws.
                    val intent = Intent(context, ProductListScreen::class.java)
                    NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "featuresProduct")
                    val bndlanimation = Bundle()
                    bndlanimation.putString(Constants.SECTION_NAME, sectionName.toString())
                    bndlanimation.putString(Constants.SECTION_NAME_LABEL, sectionLable)
                    intent.putExtra(Constants.DASHBOARD, bndlanimation)
                    startActivity(intent)
                }

            }
            "3" -> {
                try {
                    NewSharedPreference.getInstance().putString("FromBottom", "")
                    NewSharedPreference.getInstance().putString(Constants.itemId, "")
                    // Same threshold as type "2". The in-container path writes "featuresProduct",
                    // while both activity paths below write "_saleproduct".
                    if (bottomsize!!.toInt()>=0){
                        Log.e("isStatusBottom", "true")
                        NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "featuresProduct")
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        val bundle = Bundle()
                        bundle.putString(Constants.sectionName, sectionName.toString())
                        bundle.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                        val fragment = ProductListScreenFragment()
                        fragment.setArguments(bundle);
                        val fragmentManager = getFragmentManager()
                        val transaction = fragmentManager!!.beginTransaction()
                        val count = fragmentManager.backStackEntryCount
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                        transaction.commit()
                    }else{
                        val intent = Intent(context, ProductListScreen::class.java)
                        NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "_saleproduct")
                        val bndlanimation = Bundle()
                        bndlanimation.putString(Constants.SECTION_NAME, sectionName.toString())
                        bndlanimation.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                        intent.putExtra(Constants.DASHBOARD, bndlanimation)
                        startActivity(intent)
                    }
                }catch (e:Exception){
                    val intent = Intent(context, ProductListScreen::class.java)
                    NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "_saleproduct")
                    val bndlanimation = Bundle()
                    bndlanimation.putString(Constants.SECTION_NAME, sectionName.toString())
                    bndlanimation.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                    intent.putExtra(Constants.DASHBOARD, bndlanimation)
                    startActivity(intent)
                }

            }
        }
    }


    /**
     * Opens the cart in-container only when bottomsize is at least 1, unlike the product lists,
     * which accept 0. For example, "0" sends a product tap of type "2" to the fragment but a cart
     * tap to CustomerCartActivity.
     */
    override fun clickHomeCart(iv_back: String, dashboard: String) {
        try {
            // Any exception here is swallowed by the empty catch, so the tap then does nothing.
            // This covers a non-numeric bottomsize, a null anywhere in the store settings chain,
            // or a host that isn't NewMainActivity.
            if (bottomsize!!.toInt()>=1) {

                Log.e("isStatusBottom", "true")
                // Stays "" when no bottom menu item has item_type "cart". In that case no
                // navigation item is checked and "FromBottom" is not set to "1".
                var isBottom:String?=""
                // Find the bottom menu position of the cart entry
                for (i in NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                    // Every item is scanned without breaking, so if "cart" appears more than once,
                    // the last index wins.
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i).item_type == "cart") {
                        Log.e("isBottom", i.toString() + "")
                        NewSharedPreference.getInstance().putString("FromBottom", "1")

                        isBottom = i.toString()
                    } else {
                        Log.e("isBottom", "2")
                    }


                }
                // Maps the cart's position in the bottom menu list to a fixed menu id: 0 home, 1
                // search, 2 category, 3 cart, 4 account. An index of 5 or more checks nothing.
                when (isBottom) {
                    "0" -> {
                        activity!!.let { mainActivity->
                            var navigationView = (mainActivity as NewMainActivity).navigationView
                            navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                        }
                    }
                    "1" -> {
                        activity!!.let { mainActivity->
                            var navigationView = (mainActivity as NewMainActivity).navigationView
                            navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                        }
                    }
                    "2" -> {
                        activity!!.let { mainActivity->
                            var navigationView = (mainActivity as NewMainActivity).navigationView
                            navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                        }
                    }
                    "3" -> {
                        activity!!.let { mainActivity->
                            var navigationView = (mainActivity as NewMainActivity).navigationView
                            navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                        }
                    }
                    "4" -> {
                        activity!!.let { mainActivity->
                            var navigationView = (mainActivity as NewMainActivity).navigationView
                            navigationView!!.menu.findItem(R.id.action_account).isChecked = true
                        }
                    }

                }


                // Set after the menu item is checked and before the cart fragment is added.
                NewSharedPreference.getInstance().putString("isBottom", "1")

                val bundle= Bundle()
                bundle .putString("iv_back",  "yes")
                val fragmentNew = CustomerCartFragment()
                fragmentNew.setArguments(bundle);
                val fragmentManager = getFragmentManager()
                val transaction = fragmentManager!!.beginTransaction()
                val count = fragmentManager!!.getBackStackEntryCount()
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragmentNew, "FirstFragment")
                transaction.commit()
            }
            else{
                // Used when bottomsize is below 1. The cart activity gets its flags in a bundle
                // under the "extra" key instead of as fragment arguments.
                val intent = Intent(context, CustomerCartActivity::class.java)
                val bundle= Bundle()
                bundle .putString("iv_back",  "yes")
                intent.putExtra("extra",bundle)
                startActivity(intent)
            }
        }
        catch (e:Exception){}


    }

    /**
     * Unlike the product and cart taps, this has no bottomsize check: the blog pager is always
     * tried in-container first. Types other than "1", "2" and "3" are ignored.
     */
    override fun clickHomeBlog(sectionNameLbel: String, sticky: Boolean, type: String) {
        when (type) {
            "1" -> {
                try {
                    NewSharedPreference.getInstance().putString("FromBottom", "")
                    NewSharedPreference.getInstance().putString(Constants.itemId, "")
                    Log.e("isStatusBottom", "true")
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                    bundle.putBoolean(Constants.STICKY, sticky)
                    NewSharedPreference.getInstance().putString("from","home");
                    val fragment = CustomerBlogPaggereFregment()
                    val fragmentManager = getFragmentManager()
                    fragment.setArguments(bundle);
                    val transaction = fragmentManager!!.beginTransaction()
                    val count = fragmentManager!!.getBackStackEntryCount();
                    transaction.addToBackStack(null);
                    // Tagged "mycategory", unlike the product and cart fragments, which use
                    // "FirstFragment".
                    transaction.add(R.id.homeContainer, fragment, "mycategory");
                    transaction.commit();
                } catch (e: Exception) {
                    // Nested try: if starting CustomerBlogListActivity also throws, the error is
                    // swallowed and nothing opens.
                    try {
                        NewSharedPreference.getInstance().putString("Image_src", "0")

                        val intent = Intent(context, CustomerBlogListActivity::class.java)
                        // Marks which blog list to show. Type "2" writes "_popularBlog".
                        NewSharedPreference.getInstance().putString("_blogClickOnDashBoard", "_newBlog")
                        val bndlanimation =
                            Bundle()
                        bndlanimation.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                        bndlanimation.putBoolean(Constants.STICKY, sticky)
                        intent.putExtra("blogs", bndlanimation)
                        startActivity(intent)
                    } catch (e: Exception) {

                    }
                }
            }
            "2" -> {
                try {
                    NewSharedPreference.getInstance().putString("FromBottom", "")
                    NewSharedPreference.getInstance().putString(Constants.itemId, "")
                    Log.e("isStatusBottom", "true")
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                    bundle.putBoolean(Constants.STICKY, sticky)
                    NewSharedPreference.getInstance().putString("from","home");
                    NewSharedPreference.getInstance().putString("from","home");
                    val fragment = CustomerBlogPaggereFregment()
                    val fragmentManager = getFragmentManager()
                    fragment.setArguments(bundle);
                    val transaction = fragmentManager!!.beginTransaction()
                    val count = fragmentManager!!.getBackStackEntryCount();
                    transaction.addToBackStack(null);
                    transaction.add(R.id.homeContainer, fragment, "mycategory");
                    transaction.commit();
                } catch (e: Exception) {
                    try {
                        NewSharedPreference.getInstance().putString("Image_src", "0")
                        val intent = Intent(context, CustomerBlogListActivity::class.java)
                        NewSharedPreference.getInstance().putString("_blogClickOnDashBoard", "_popularBlog")
                        val bndlanimation =
                            Bundle()
                        bndlanimation.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                        bndlanimation.putBoolean(Constants.STICKY, sticky)
                        intent.putExtra("blogs", bndlanimation)
                        startActivity(intent)
                    } catch (e: Exception) {

                    }
                }
            }
            "3" -> {
                try {
                    NewSharedPreference.getInstance().putString("FromBottom", "")
                    NewSharedPreference.getInstance().putString(Constants.itemId, "")
                    Log.e("isStatusBottom", "true")
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                    bundle.putBoolean(Constants.STICKY, sticky)
                    NewSharedPreference.getInstance().putString("from","home");
                    NewSharedPreference.getInstance().putString("from","home");
                    val fragment = CustomerBlogPaggereFregment()
                    val fragmentManager = getFragmentManager()
                    fragment.setArguments(bundle);
                    val transaction = fragmentManager!!.beginTransaction()
                    val count = fragmentManager!!.getBackStackEntryCount();
                    transaction.addToBackStack(null);
                    transaction.add(R.id.homeContainer, fragment, "mycategory");
                    transaction.commit();
                } catch (e: Exception) {
                    try {
                        NewSharedPreference.getInstance().putString("Image_src", "0")
                        // Type "3" writes no "_blogClickOnDashBoard", so the activity sees
                        // whatever value an earlier blog tap stored.
                        val intent = Intent(context, CustomerBlogListActivity::class.java)
                        val bndlanimation =
                            Bundle()
                        bndlanimation.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                        bndlanimation.putBoolean(Constants.STICKY, sticky)
                        intent.putExtra("blogs", bndlanimation)
                        startActivity(intent)
                    } catch (e: Exception) {

                    }
                }
            }
        }

    }


    companion object {
        private var manager: FragmentManager? = null
    }
}
