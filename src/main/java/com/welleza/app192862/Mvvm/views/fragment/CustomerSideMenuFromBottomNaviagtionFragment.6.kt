package com.welleza.app192862.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.welleza.app192862.Mvvm.presenter.DefaultMenuClick
import com.welleza.app192862.Mvvm.presenter.MenuClickICategoryInterface
import com.welleza.app192862.Mvvm.presenter.MenuClickIncludeInterface
import com.welleza.app192862.Mvvm.presenter.MenuClickInterface
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.BlogList.BlogListViewModel
import com.welleza.app192862.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.welleza.app192862.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.welleza.app192862.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Const

/**
 * Receives menu taps through several click interfaces. menuClick is the shared router that picks a
 * detail screen from the item's type and object.
 */
class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), MenuClickInterface,
    MenuClickIncludeInterface, View.OnClickListener, MenuClickICategoryInterface,
    DefaultMenuClick {
    /**
     * Both view models are lateinit. They must be assigned before menuClick reaches the "page" or
     * "post" branch, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModelPages: PageDetailsViewModel
    private lateinit var viewModelPost: BlogListViewModel

    // Routes a tapped menu item (post, page, product, taxonomy or custom link) to the
    // matching fragment, falling back to an activity when the fragment cannot be shown.
    override fun menuClick(
        objects: String,
        type: String,
        url: String,
        id: String,
        body: String,
        title: String,
        date: String
    ) {
        // A type other than "post_type", "taxonomy" or "custom" matches no branch, and the tap
        // does nothing.
        when (type) {
            "post_type" -> when (objects) {
                "page" -> {
                    // The query is built by plain concatenation. For example, id "42" and title
                    // "About" give "page_id=42&page_title=About&include[]=42".
                    viewModelPages.fetchPageData_("page_id=" + id + "&page_title=" + title + "&include[]=" + id)
                    // Every !! here throws NullPointerException if no store is selected or any
                    // settings level is null. This runs outside the try blocks, so the activity
                    // fallbacks do not catch it. This flag is compared as the text "0" with
                    // case-sensitive equals, while the post and product branches compare their
                    // flags with the number 0.
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool.equals(
                            "0",
                            ignoreCase = false
                        )
                    ) {
                        // An exception anywhere in the transaction falls through to the activity
                        // below with the same extras. That covers a null fragmentManager hit by !!
                        // and a commit after state is saved (IllegalStateException).
                        try {
                            // Every detail route stores "isBottom" as "1" before opening. The
                            // product category route stores "8" instead.
                            NewSharedPreference.getInstance().putString("isBottom","1")
                            val bundle = Bundle()
                            bundle.putString("link", url)
                            bundle.putString("slug", title)
                            bundle.putString("body", body)
                            bundle.putString("date", date)
                            bundle.putString("page_id", id.toString())
                            val fragment: Fragment = CustomerPageDetailsFragment()
                            fragment.arguments = bundle
                            val fragmentManager = fragmentManager
                            val fragmentTransaction = fragmentManager!!.beginTransaction()
                            val count = fragmentManager.backStackEntryCount
                            // addToBackStack with add, not replace, keeps this fragment under the
                            // new one, so Back pops the detail screen and returns here.
                            fragmentTransaction.addToBackStack(null)
                            // The tag "FirstFragment" differs from the "OpenBlog" tag used by the
                            // web-view routes. Any lookup by tag must use the matching string.
                            fragmentTransaction.add(
                                R.id.homeContainer,
                                fragment,
                                "FirstFragment"
                            )
                            fragmentTransaction.commit()
                        } catch (e: Exception) {
                            val it = Intent(requireActivity(), CustomerPageDetailsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("link", url)
                            bundle.putString("page_id", id.toString())
                            bundle.putString("slug", title)
                            bundle.putString("date", date)
                            bundle.putString("body", body)
                            // All extras travel in one nested bundle under "extra". The receiving
                            // activity has to read them from there, not from the top-level extras.
                            it.putExtra("extra", bundle)
                            startActivity(Intent(it))
                        }
                    } else {
                        try {
                            NewSharedPreference.getInstance().putString("isBottom","1")
                            val bundle = Bundle()
                            bundle.putString("link", url)
                            val fragment: Fragment = CustomerPageDetailsCustomFragment()
                            val fragmentManager = fragmentManager
                            val fragmentTransaction = fragmentManager!!.beginTransaction()
                            fragment.arguments = bundle
                            val count = fragmentManager.backStackEntryCount
                            fragmentTransaction.addToBackStack(null)
                            fragmentTransaction.add(
                                R.id.homeContainer,
                                fragment,
                                "OpenBlog"
                            )
                            fragmentTransaction.commit()
                        } catch (e: java.lang.Exception) {
                            val it =
                                Intent(requireActivity(), CustomerCustomPageDetailsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("link", url)
                            it.putExtra("extra", bundle)
                            // The same bundle is passed again as the activity-options argument of
                            // ContextCompat.startActivity.
                            ContextCompat.startActivity(
                                requireActivity(),
                                Intent(it),
                                bundle
                            )
                        }
                    }
                }
                "post" -> {
                    viewModelPost.fetchBlogData(
                        "blog_id=" + id + "&blog_title=" + title + "&include[]=" + id
                    )
                    // When the post flag is 0, the native details activity opens at once and no
                    // fragment is tried. The URL goes under "blogs" here, not "link".
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool == 0) {
                        val it = Intent(requireActivity(), CustomerBlogDetailsActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("blogs", url)
                        bundle.putString("page_id", id.toString());
                        bundle.putString("body", body)
                        it.putExtra("extra", bundle)
                        startActivity(Intent(it))
                    } else {
                        try {
                            NewSharedPreference.getInstance().putString("isBottom","1")
                            val bundle = Bundle()
                            bundle.putString("link", url)
                            val fragment: Fragment = CustomerPageDetailsCustomFragment()
                            val fragmentManager = fragmentManager
                            val fragmentTransaction = fragmentManager!!.beginTransaction()
                            fragment.arguments = bundle
                            val count = fragmentManager.backStackEntryCount
                            fragmentTransaction.addToBackStack(null)
                            fragmentTransaction.add(
                                R.id.homeContainer,
                                fragment,
                                "OpenBlog"
                            )
                            fragmentTransaction.commit()
                        } catch (e: java.lang.Exception) {
                            // If the fallback activity also fails to start, the exception is
                            // swallowed and the tap has no visible effect.
                            try {
                                val it =
                                    Intent(requireActivity(), CustomerCustomBlogDetailsActivity::class.java)
                                val bundle = Bundle()
                                bundle.putString("link", url)
                                it.putExtra("extra", bundle)
                                ContextCompat.startActivity(requireActivity(), Intent(it), bundle)
                            } catch (e1: Exception) {}
                        }
                    }
                }
                "product" -> {
                    // Products trigger no view-model fetch. A flag of 0 opens the native product
                    // screen with "var_id" and the marker type "menu".
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 0) {
                        val it = Intent(requireActivity(), CustomerProductDetailsActivity::class.java)
                        try {
                            it.putExtra("var_id", id.toString())
                            it.putExtra("type", "menu")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        startActivity(it)
                    } else {
                        try {
                            // Product web views open the custom blog details activity directly,
                            // with no fragment attempt first.
                            val it =
                                Intent(requireActivity(), CustomerCustomBlogDetailsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("link", url)
                            it.putExtra("extra", bundle)
                            ContextCompat.startActivity(requireActivity(), Intent(it), bundle)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                else -> if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool == 0) {
                    // Any other object, such as a custom post type, follows post_settings. It
                    // passes the URL as "custom_post" and the object name as "object" so the
                    // activity can tell them apart.
                    val it = Intent(requireActivity(), CustomerBlogDetailsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("custom_post", url)
                    bundle.putString("page_id", id.toString());
                    bundle.putString("object", objects)
                    bundle.putString("body", body)
                    it.putExtra("extra", bundle)
                    startActivity(Intent(it))
                } else {
                    try {
                        NewSharedPreference.getInstance().putString("isBottom","1")
                        val bundle = Bundle()
                        bundle.putString("link", url)
                        val fragment: Fragment = CustomerPageDetailsCustomFragment()
                        val fragmentManager = fragmentManager
                        val fragmentTransaction = fragmentManager!!.beginTransaction()
                        fragment.arguments = bundle
                        val count = fragmentManager.backStackEntryCount
                        fragmentTransaction.addToBackStack(null)
                        fragmentTransaction.add(
                            R.id.homeContainer,
                            fragment,
                            "OpenBlog"
                        )
                        fragmentTransaction.commit()
                    } catch (e: java.lang.Exception) {
                        try {
                            val it =
                                Intent(requireActivity(), CustomerCustomBlogDetailsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("link", url)
                            it.putExtra("extra", bundle)
                            ContextCompat.startActivity(requireActivity(), Intent(it), bundle)
                        } catch (e1: Exception) {}
                    }
                }
            }
            "taxonomy" -> {


                // Category taps open the pager fragment only. A failure here is swallowed, and no
                // activity fallback runs.
                if (objects == "category") {

                    try {
                        NewSharedPreference.getInstance().putString("isBottom","1")

                        val bundle = Bundle()
                        bundle.putString(Constants.SECTION_NAME, title)
                        bundle.putString(Constants.SECTION_NAME_LABEL, title)
                        bundle.putString(Constants.CATEGORIES_ID, id.toString())
                        // STICKY false is passed explicitly, so the list is not limited to sticky
                        // posts.
                        bundle.putBoolean(Constants.STICKY, false)
                        val fragment: Fragment = CustomerBlogPaggereFregment()
                        val fragmentManager = fragmentManager
                        val fragmentTransaction = fragmentManager!!.beginTransaction()
                        fragment.arguments = bundle
                        val count = fragmentManager.backStackEntryCount
                        fragmentTransaction.addToBackStack(null)
                        fragmentTransaction.add(
                            R.id.homeContainer,
                            fragment,
                            "OpenBlog"
                        )
                        fragmentTransaction.commit()
                    }catch (e:Exception){}
                } else if( objects == "product_cat"){
                    try {
                        // Product category lists store "isBottom" as "8", not the "1" used by the
                        // other routes.
                        NewSharedPreference.getInstance().putString("isBottom", "8")
                        val catId = id.toString()
                        val bundle = Bundle()

                        bundle.putString(Constants.TITLE, title.toString())
                        // CATEGORY_ID is stored as an Int, so id must be decimal integer text. For
                        // example, "12" becomes 12, and non-numeric text makes parseInt throw
                        // NumberFormatException.
                        bundle.putInt(Constants.CATEGORY_ID, Integer.parseInt(catId))
                        bundle.putString(Constants.SECTION_NAME, "")
                        val fragment: Fragment = ProductListScreenFragment()
                        val fragmentManager = fragmentManager
                        val fragmentTransaction = fragmentManager!!.beginTransaction()
                        fragment.arguments = bundle
                        val count = fragmentManager.backStackEntryCount
                        fragmentTransaction.addToBackStack(null)
                        fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
                        fragmentTransaction.commit()
                    } catch (e: Exception) {
                        val intent = Intent(requireActivity(), ProductListScreen::class.java)
                        val bundle = Bundle()
                        val catIdName = id.toString()
                        bundle.putString(Constants.TITLE, title)
                        bundle.putInt(Constants.CATEGORY_ID, Integer.parseInt(catIdName))
                        intent.putExtra(Const.extra, bundle)
                        startActivity(intent)
                    }
                }else{
                    // Use the rest base of the post type whose taxonomies include this object
                    var rest_base: String? = ""
                    // The loop does not stop at the first match, so the last post type whose
                    // taxonomies contain objects sets rest_base. With no match, rest_base stays
                    // "". The taxonomies!! call throws if any post type has null taxonomies.
                    val selectedNewStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
                    for (types in selectedNewStore.post_types) {
                        if (types.taxonomies!!.contains(
                                objects
                            )
                        ) {
                            rest_base = types.rest_base
                        }
                    }
                    try {
                        // Sets "Image_src" to "1" before the list opens. A failed write is only
                        // logged and does not block navigation.
                        NewSharedPreference.getInstance().putString("Image_src","1")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val it = Intent(requireActivity(), CustomerBlogListActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString(Constants.SECTION_NAME, title)
                    bundle.putString(Constants.SECTION_NAME_LABEL, title)
                    bundle.putString(Constants.CATEGORIES_ID, id.toString())
                    bundle.putBoolean(Constants.STICKY, false)
                    bundle.putString("taxonomy", url);
                    bundle.putString("page_id", id.toString());
                    bundle.putString("rest_base", rest_base);
                    bundle.putString("object", objects);
                    bundle.putString("body", body)
                    // This route nests its bundle under "blogs", not "extra", and the list
                    // activity reads from that key.
                    it.putExtra("blogs", bundle)
                    startActivity(it)
                }
            }
            "custom" -> {
                // Custom links always try the web-view fragment first and ignore every
                // enable_web_view_interface flag. The custom page activity serves only as the
                // fallback.
                try {
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    val bundle = Bundle()
                    bundle.putString("link", url)
                    val fragment: Fragment = CustomerPageDetailsCustomFragment()
                    val fragmentManager = fragmentManager
                    val fragmentTransaction = fragmentManager!!.beginTransaction()
                    fragment.arguments = bundle
                    val count = fragmentManager.backStackEntryCount
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.add(
                        R.id.homeContainer,
                        fragment,
                        "OpenBlog"
                    )
                    fragmentTransaction.commit()
                } catch (e: java.lang.Exception) {
                    try {
                        val it =
                            Intent(requireActivity(), CustomerCustomPageDetailsActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("link", url)
                        it.putExtra("extra", bundle)
                        ContextCompat.startActivity(requireActivity(), Intent(it), bundle)
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }
            }
        }
    }
}
