package com.welleza.app192862.Mvvm.views.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.welleza.app192862.Mvvm.presenter.DefaultMenuClick
import com.welleza.app192862.Mvvm.presenter.MenuClickICategoryInterface
import com.welleza.app192862.Mvvm.presenter.MenuClickIncludeInterface
import com.welleza.app192862.Mvvm.presenter.MenuClickInterface
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.activity.MainActivity.NewMainActivity
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.welleza.app192862.R

/**
 * Side-menu screen that routes a menu click to a screen added into R.id.homeContainer. Most routes
 * also write flags such as "FromBottom", "FromMenu", "isBottom" and "from" to NewSharedPreference
 * alongside the item keys.
 */
class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), MenuClickInterface,MenuClickIncludeInterface,
    View.OnClickListener, MenuClickICategoryInterface, DefaultMenuClick {

      // Opens the screen that matches the clicked menu item type
      override fun defaultItemMenuClick(item_type: String, slug: String,
                                                   post_type: String,  invidual_selected_item_id:String,item_title:String,
            rest_base: String,item_name:String) {

          // Every branch runs inside this try, and the catch at the end is empty. A !! on a
          // missing store setting, a detached fragment whose fragmentManager is null, or a failed
          // transaction all end the click with no screen opened and nothing logged. Preference
          // writes made before the failure stay in place.
          try {
              // This is cleared first on every click, so a "FromBottom" value left by an earlier
              // click never carries over. Only branches that write it again leave it non-empty.
              NewSharedPreference.getInstance().putString("FromBottom", "")

              // The item type picks the branch first. Inside "post_type", "search" and "taxonomy",
              // the slug and post_type choose the screen. An unknown item_type matches no branch,
              // and the click does nothing beyond clearing "FromBottom".
              when (item_type) {

                  "profile" ->

                  {
                      // Holds the bottom-menu position of the profile item as text, or "" when
                      // profile is not in the bottom menu. Only positions "0" to "4" map to a
                      // navigation tab, so a match at 5 or beyond highlights nothing.
                      var isBottom = ""

                      // If the selected store, its theme or any settings level down to
                      // bottom_menu_items is null, a !! throws here. This catch swallows it, so
                      // the account screen still opens, just without a highlighted tab.
                      try {
                              // The loop has no break, so when several bottom items have type
                              // "profile" the last one wins. Matches at positions 1 and 4 leave
                              // isBottom as "4".
                              for (i in NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {

                                  if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "profile"
                                  ) {
                                      Log.e("isBottom", i.toString())
                                      // Written only on a match, so "FromBottom" stays "" from the
                                      // reset above when profile appears only in the side menu.
                                      NewSharedPreference.getInstance().putString("FromBottom", "1")
                                      isBottom = i.toString()

                                  } else {
                                      Log.e("isBottom", "2")

                                  }
                              }

                              // Highlights the bottom navigation tab at the found position
                              when (isBottom) {
                                  "0" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).setChecked(true)
                                  "1" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).setChecked(true)
                                  "2" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).setChecked(true)
                                  "3" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).setChecked(true)
                                  "4" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).setChecked(true)
                              }
                          } catch (e: Exception) {
                          }
                          // These are written whether or not profile is in the bottom menu, unlike
                          // "FromBottom".
                          try{

                          NewSharedPreference.getInstance().putString("isBottom", "1")
                           NewSharedPreference.getInstance().putString("from","sidemenu")

                          }
                          catch (e:Exception){

                          }
                          val fragment = CustomerMyAccountFragment()
                          // fragmentManager is null once this fragment is detached. The !! then
                          // throws, and the outer catch drops the click.
                          val fragmentManager: FragmentManager = fragmentManager!!
                          val fragmentTransaction = fragmentManager.beginTransaction()
                          // The back-arrow argument is passed only when profile was found among
                          // the bottom items. Otherwise the account screen gets no arguments at
                          // all.
                          if(isBottom!=""){
                              val bundle2 = Bundle()
                              bundle2.putString("iv_back","yes")
                              fragment.arguments = bundle2
                          }

                          // This uses add, not replace, so the current screen stays in
                          // homeContainer under the new one. addToBackStack lets the back button
                          // remove the added screen and show the one below again.
                          fragmentTransaction.addToBackStack(null)
                          // Many branches use the tag "FirstFragment", so several fragments can
                          // carry it at once and a lookup by that tag cannot single one out.
                          fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
                          fragmentTransaction.commit()
                      }

                      "settings"->
                          {
                              val bundle = Bundle()

                             bundle.putString("iv_back","yes")
                              val fragment: Fragment = CustomerSettingsFragment()
                              val fragmentManager: FragmentManager  = fragmentManager!!

                              fragment.arguments = bundle

                              val fragmentTransaction = fragmentManager.beginTransaction()
                              fragmentManager.backStackEntryCount
                              fragmentTransaction.addToBackStack(null)
                              fragmentTransaction.add(R.id.homeContainer, fragment, "OpenBlog")
                              fragmentTransaction.commit()
                          }
                      "post_categories"->
                          {
                              // item_name is sent as both the section label and the section name,
                              // matching the "category" taxonomy fallback.
                              NewSharedPreference.getInstance().putString("isBottom", "1")

                              val bundle = Bundle()

                              bundle.putString("iv_back","yes")
                              bundle.putString(Constants.SECTION_NAME_LABEL,item_name)
                              bundle.putString(Constants.SECTION_NAME,item_name)

                              val fragment: Fragment = CustomerBlogCategoryFragment()
                              val fragmentManager: FragmentManager  = fragmentManager!!

                              fragment.arguments = bundle

                              val fragmentTransaction = fragmentManager.beginTransaction()
                              fragmentManager.backStackEntryCount
                              fragmentTransaction.addToBackStack(null)
                              fragmentTransaction.add(R.id.homeContainer, fragment, "OpenBlog")
                              fragmentTransaction.commit()
                          }
                      "main_menu"->

                      {
                          // "main_menu" is the only branch that uses replace. A fresh instance of
                          // this menu takes out the fragments currently in homeContainer instead
                          // of stacking on top of them, and the back stack entry lets back restore
                          // them.
                          val fragment = CustomerSideMenuFromBottomNaviagtionFragment()
                          val fragmentManager: FragmentManager = fragmentManager!!
                          val fragmentTransaction = fragmentManager.beginTransaction()
                          fragmentTransaction.addToBackStack(null)
                          fragmentTransaction.replace(R.id.homeContainer, fragment, "FirstFragment")
                          fragmentTransaction.commit()
                      }

                      "home"->
                      {
                          val fragment = CustomerHomeFragment()
                          val fragmentManager: FragmentManager = fragmentManager!!
                          val fragmentTransaction = fragmentManager.beginTransaction()
                          fragmentTransaction.addToBackStack(null)
                          fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
                          fragmentTransaction?.commit()
                      }
                      "product_categories"->
                      {
                          // "product_search" and "post_search" write the same "from" value; the
                          // profile route writes "sidemenu" instead.
                          NewSharedPreference.getInstance().putString("from", "home")

                          val ft = requireFragmentManager().beginTransaction()
                          val fragment: Fragment = CustomerProductCategoryFragment()
                          val fragmentManager: FragmentManager  = fragmentManager!!
                          val bundle = Bundle()
                          bundle.putString("iv_back","yes")
                          NewSharedPreference.getInstance().putString("isBottom","1")
                          fragment.arguments = bundle

                          val fragmentTransaction = fragmentManager.beginTransaction()
                          fragmentManager.backStackEntryCount
                          fragmentTransaction.addToBackStack(null)
                          fragmentTransaction.add(R.id.homeContainer, fragment, "myorders")
                          fragmentTransaction.commit()

                      }
                      "orders"->
                      {
                          // The orders screen gets no arguments and leaves "isBottom" untouched;
                          // only "FromMenu" is set.
                          NewSharedPreference.getInstance().putString("FromMenu", "1")

                           val fragment = CustomerMyOrdersFragment()
                           val fragmentManager: FragmentManager = fragmentManager!!
                           val fragmentTransaction = fragmentManager.beginTransaction()
                           fragmentTransaction?.addToBackStack(null)
                           fragmentTransaction?.add(R.id.homeContainer, fragment, "FirstFragment")
                           fragmentTransaction?.commit()

                      }
                      "cart"->{

                              var fragment: CustomerCartFragment = CustomerCartFragment()
                              var fragmentManager: FragmentManager = fragmentManager!!
                              val bundle = Bundle()
                              bundle.putString("iv_back", "yes")
                              fragment.arguments = bundle

                              var fragmentTransaction = fragmentManager.beginTransaction()

                              fragmentTransaction?.addToBackStack(null)
                              fragmentTransaction?.add(R.id.homeContainer,fragment,"FirstFragment");
                              fragmentTransaction?.commit()

                      }

                    "product_search"-> {

                        // "product_search" and "post_search" both open CustomerBlogSearchFragment
                        // with the same flags and the tag "FirstFragmentHome". Only the "search"
                        // type with slug "product" opens CustomerProductSearchFragment.
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        NewSharedPreference.getInstance().putString("from", "home")



                        val ft = requireFragmentManager().beginTransaction()
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")

                        val fragment: Fragment = CustomerBlogSearchFragment()
                        val fragmentManager: FragmentManager = fragmentManager!!

                        fragment.arguments = bundle
                        val fragmentTransaction = fragmentManager.beginTransaction()
                        fragmentManager.backStackEntryCount
                        fragmentTransaction.addToBackStack(null)
                        fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragmentHome")
                        fragmentTransaction.commit()

                    }
                    "post_search"->
                        {
                            NewSharedPreference.getInstance().putString("isBottom", "1")
                            NewSharedPreference.getInstance().putString("FromMenu", "1")
                            NewSharedPreference.getInstance().putString("from", "home")



                            val ft = requireFragmentManager().beginTransaction()
                            val bundle = Bundle()
                            bundle.putString("iv_back", "yes")

                            val fragment: Fragment = CustomerBlogSearchFragment()
                            val fragmentManager: FragmentManager = fragmentManager!!

                            fragment.arguments = bundle
                            val fragmentTransaction = fragmentManager.beginTransaction()
                            fragmentManager.backStackEntryCount
                            fragmentTransaction.addToBackStack(null)
                            fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragmentHome")
                            fragmentTransaction.commit()

                        }

                    "pages"->
                    {
                        val bundle = Bundle()
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        // Unlike the other list screens, "pages" passes an empty "iv_back" rather
                        // than "yes", and the page name travels under the key "itemname".
                        bundle.putString("iv_back","")
                        bundle.putString("itemname",item_name.toString())

                        val fragment: Fragment = CustomerAllPagesFragment()
                        val fragmentManager: FragmentManager  = fragmentManager!!

                        fragment.arguments = bundle

                        val fragmentTransaction = fragmentManager.beginTransaction()
                        fragmentManager.backStackEntryCount
                        fragmentTransaction.addToBackStack(null)
                        fragmentTransaction.add(R.id.homeContainer, fragment, "OpenBlog")
                        fragmentTransaction.commit()

                    }
                          "post_type"

                          ->
                          {

                              // Conditions are tried in order, and the first match wins. A click
                              // with post_type "posts" and slug "product" opens the post screens,
                              // not the product ones.
                              when {
                                  post_type == "posts" || slug == "post" ->
                                      {

                                          // Zero means no single item. An empty id, a non-numeric
                                          // id (its parse exception is swallowed) and "0" all
                                          // leave 0.0, so the click falls through to the list
                                          // screen. For example, "42" gives 42.0 and opens a
                                          // detail screen, while "" or "abc" opens the list.
                                          var itemid = 0.0;
                                          try {

                                              if (invidual_selected_item_id != "") {
                                                  // The id is parsed as a Double, so a value like
                                                  // "42.0" also counts as set. The original string,
                                                  // not the parsed number, is what gets stored.
                                                  itemid = java.lang.Double.parseDouble(invidual_selected_item_id)
                                                  Log.e("_itemId",itemid.toString());
                                              }
                                          } catch (e: Exception) {
                                          }

                                          if(itemid!=0.0) {
                                              // The post_settings flag is compared with the Int 1.
                                              // Any other value opens CustomerBlogDetailsFragment,
                                              // and exactly 1 opens
                                              // CustomerBlogDetailsCustomFragment.
                                              if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool!=1) {


                                                  // These keys are written before the transaction is
                                                  // built. The detail fragment is given no arguments,
                                                  // so these stored values are the only item details
                                                  // handed over with it.
                                                  NewSharedPreference.getInstance().putString("FromMenu", "1")
                                                  NewSharedPreference.getInstance().putString("FromBottom", "")
                                                  NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                                  NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                                  NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                                  NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                                  NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                                  NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                                  var fregment = CustomerBlogDetailsFragment();
                                                  var fragmentManager = getFragmentManager()
                                                  var fragmentTransaction = fragmentManager!!.beginTransaction()
                                                  fragmentTransaction?.addToBackStack(null)
                                                  fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                                  fragmentTransaction?.commit()

                                              }
                                              else
                                              {

                                                  NewSharedPreference.getInstance().putString("FromBottom", "")
                                                  NewSharedPreference.getInstance().putString("FromMenu", "1")
                                                  NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                                  NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                                  NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                                  NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                                  NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                                  NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                                  var fregment = CustomerBlogDetailsCustomFragment();
                                                  var fragmentManager = getFragmentManager()
                                                  var fragmentTransaction = fragmentManager!!.beginTransaction()
                                                  fragmentTransaction?.addToBackStack(null)
                                                  fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                                  fragmentTransaction?.commit()
                                              }


                                          }
                                          else
                                          {
                                              // This list route does not write Constants.itemId or
                                              // Constants.item_title, so whatever an earlier click
                                              // stored under those keys stays.
                                              NewSharedPreference.getInstance().putString("FromBottom", "")
                                              NewSharedPreference.getInstance().putString("FromMenu", "1")
                                              NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                              NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base.toString())
                                              NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                              NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                              Log.e("testRestbase1", NewSharedPreference.getInstance().getString(Constants.rest_base));
                                              var fregment = CustomerPostTypeFregment();
                                              var fragmentManager = getFragmentManager()
                                              var fragmentTransaction = fragmentManager!!.beginTransaction()
                                              fragmentTransaction?.addToBackStack(null)
                                              fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                              fragmentTransaction?.commit()
                                          }

                                      }
                                  post_type == "product" || slug == "product" ->
                                      {

                                          var itemid1 = 0.0;
                                          try {

                                              if (invidual_selected_item_id != "") {
                                                  itemid1 = java.lang.Double.parseDouble(invidual_selected_item_id)
                                                  Log.e("_itemId",itemid1.toString());
                                              }
                                          } catch (e: Exception) {
                                          }

                                          if(itemid1!=0.0) {
                                              // The product_settings flag follows the same rule.
                                              // Any value other than 1 opens
                                              // CustomerProductDetailsFragment, and 1 opens
                                              // CustomerBlogDetailsCustomFragment, the same screen
                                              // used for posts, pages and other types.
                                              if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool!= 1) {

                                                  // Native product details is the only route that
                                                  // writes "FromBottom" as "10".
                                                  NewSharedPreference.getInstance().putString("FromBottom", "10")
                                                  NewSharedPreference.getInstance().putString("FromMenu", "1")

                                                  NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                                  NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                                  NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                                  NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                                  NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                                  NewSharedPreference.getInstance().putString(Constants.post_type,post_type)


                                                  var fregment = CustomerProductDetailsFragment();
                                                  var fragmentManager = getFragmentManager()
                                                  var fragmentTransaction = fragmentManager!!.beginTransaction()
                                                  fragmentTransaction?.addToBackStack(null)
                                                  fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                                  fragmentTransaction?.commit()

                                              }
                                              else
                                              {
                                                  // A failure in this block is printed and swallowed
                                                  // here, so it never reaches the outer catch.
                                                  try {

                                                      NewSharedPreference.getInstance().putString("FromBottom", "")

                                                      NewSharedPreference.getInstance().putString("FromMenu", "1")

                                                      NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                                      NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                                      NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                                      NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                                      NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                                      NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                                      var fregment = CustomerBlogDetailsCustomFragment();
                                                      var fragmentManager = getFragmentManager()
                                                      var fragmentTransaction = fragmentManager!!.beginTransaction()
                                                      fragmentTransaction?.addToBackStack(null)
                                                      fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                                      fragmentTransaction?.commit()
                                                  }catch (e:Exception){
                                                      e.printStackTrace()
                                                  }

                                              }


                                          }
                                          else {
                                               // The product list writes "FromBottom" as "1", while
                                               // the post list route clears it to "".
                                               NewSharedPreference.getInstance().putString("FromMenu", "1")
                                               NewSharedPreference.getInstance().putString("FromBottom", "1")
                                               NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                               NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                               NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                               NewSharedPreference.getInstance().putString(Constants.post_type,post_type)


                                              var fregment = CustomerPostTypeFregment();
                                              var fragmentManager = getFragmentManager()
                                              var fragmentTransaction = fragmentManager!!.beginTransaction()
                                              fragmentTransaction?.addToBackStack(null)
                                              fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                              fragmentTransaction?.commit()
                                          }


                                      }
                                  slug == "page" || post_type == "page" ->
                                      {

                                          var itemid3 = 0.0;
                                          try {

                                              if (invidual_selected_item_id != "") {
                                                  itemid3 = java.lang.Double.parseDouble(invidual_selected_item_id)
                                                  Log.e("_itemId",itemid3.toString());
                                              }
                                          } catch (e: Exception) {
                                          }

                                          if(itemid3!=0.0) {
                                              // The cms_settings flag is compared with the text
                                              // "1", not the Int used for posts and products. "1"
                                              // opens CustomerBlogDetailsCustomFragment, and
                                              // anything else opens CustomerPageDetailsFragment.
                                              if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool== "1") {

                                                   NewSharedPreference.getInstance().putString("FromBottom", "")

                                                   NewSharedPreference.getInstance().putString("FromMenu", "1")
                                                   NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                                   NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                                   NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                                   NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                                   NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                                   NewSharedPreference.getInstance().putString(Constants.post_type,post_type)


                                                  var fregment = CustomerBlogDetailsCustomFragment();
                                                  var fragmentManager = getFragmentManager()
                                                  var fragmentTransaction = fragmentManager!!.beginTransaction()
                                                  fragmentTransaction?.addToBackStack(null)
                                                  fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                                  fragmentTransaction?.commit()

                                              }
                                              else
                                              {

                                                  NewSharedPreference.getInstance().putString("FromBottom", "")

                                                  NewSharedPreference.getInstance().putString("FromMenu", "1")
                                                  NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                                  NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                                  NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                                  NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                                  NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                                  NewSharedPreference.getInstance().putString(Constants.post_type,post_type)
                                                  var fregment = CustomerPageDetailsFragment();
                                                  var fragmentManager = getFragmentManager()
                                                  var fragmentTransaction = fragmentManager!!.beginTransaction()
                                                  fragmentTransaction?.addToBackStack(null)
                                                  fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                                  fragmentTransaction?.commit()
                                              }


                                          }
                                          else
                                          {

                                              // Cleared here, then overwritten with "12" or ""
                                              // below once the bottom-menu check runs.
                                              NewSharedPreference.getInstance().putString("FromBottom", "")

                                              NewSharedPreference.getInstance().putString("FromMenu", "1")
                                              NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                              NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                              NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                              NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                              // This is the same search as for profile, but a
                                              // bottom item must have item_type "post_type" and
                                              // slug "page". The last match wins, and only
                                              // positions 0 to 4 highlight a tab.
                                              try {
                                                  var isBottom = ""
                                                  for (i in NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                                                      if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "post_type"
                                                          && NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].slug == "page"
                                                      ) {
                                                          Log.e("isBottom", i.toString())
                                                          isBottom = i.toString()
                                                      } else {
                                                          Log.e("isBottom", "2")
                                                      }
                                                  }

                                                  // Highlights the bottom navigation tab at the found position
                                                  when (isBottom) {
                                                      "0" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).setChecked(true)
                                                      "1" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).setChecked(true)
                                                      "2" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).setChecked(true)
                                                      "3" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).setChecked(true)
                                                      "4" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).setChecked(true)
                                                  }

                                                  // "12" is written only when a page-list item exists
                                                  // in the bottom menu. If the settings lookup throws
                                                  // first, this write is skipped and "FromBottom"
                                                  // keeps the "" set above.
                                                  if (isBottom != "") {
                                                      NewSharedPreference.getInstance().putString("FromBottom", "12")
                                                  } else {
                                                      NewSharedPreference.getInstance().putString("FromBottom", "")
                                                  }
                                              } catch (e: Exception) {
                                              }

                                              // The page list opens even when the bottom-menu
                                              // lookup failed, because that lookup has its own
                                              // catch.
                                              var fregment = CustomerAllPagesFragment();
                                              var fragmentManager = getFragmentManager()
                                              var fragmentTransaction = fragmentManager!!.beginTransaction()
                                              fragmentTransaction?.addToBackStack(null)
                                              fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                              fragmentTransaction?.commit()
                                          }

                                      }

                                  else ->

                                  {

                                      // Any other post type with a usable id goes to
                                      // CustomerBlogDetailsCustomFragment, whatever the web-view
                                      // flags say.
                                      var itemid = 0.0;
                                      try {

                                          if (invidual_selected_item_id != "") {
                                              itemid = java.lang.Double.parseDouble(invidual_selected_item_id)
                                              Log.e("_itemId",itemid.toString());
                                          }
                                      } catch (e: Exception) {
                                      }

                                      if(itemid!=0.0) {

                                          NewSharedPreference.getInstance().putString("FromBottom", "")

                                          NewSharedPreference.getInstance().putString("FromMenu", "1")
                                          NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                          NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                          NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                          NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                          NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                          NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                          var fregment = CustomerBlogDetailsCustomFragment();
                                          var fragmentManager = getFragmentManager()
                                          var fragmentTransaction = fragmentManager!!.beginTransaction()
                                          fragmentTransaction?.addToBackStack(null)
                                          fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                          fragmentTransaction?.commit()

                                      }
                                      else if (post_type == "media")
                                      {
                                          NewSharedPreference.getInstance().putString("FromBottom", "")

                                          NewSharedPreference.getInstance().putString("FromMenu", "1")
                                          NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                          NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                          NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                          NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                          NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                          NewSharedPreference.getInstance().putString(Constants.post_type,post_type)


                                          var fregment = CustomerPostTypeFregment();
                                          var fragmentManager = getFragmentManager()
                                          var fragmentTransaction = fragmentManager!!.beginTransaction()
                                          fragmentTransaction?.addToBackStack(null)
                                          fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                          fragmentTransaction?.commit()
                                      }
                                      else
                                      {
                                          // The generic list stores the fixed value "post_type" as
                                          // bottomItemType, where the "search" and "taxonomy"
                                          // fallbacks store item_type. "FromBottom" is not
                                          // rewritten, so it stays "" from the reset at the top.
                                          NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")

                                          NewSharedPreference.getInstance().putString("FromMenu", "1")
                                          NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                          NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                          NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                          NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                          Log.e("itemType2",NewSharedPreference.getInstance().getString(Constants.bottomItemType));

                                          var fregment = CustomerBottomPostsAndTaxnomyFragment();
                                          var fragmentManager = getFragmentManager()
                                          var fragmentTransaction = fragmentManager!!.beginTransaction()
                                          fragmentTransaction?.addToBackStack(null)
                                          fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                          fragmentTransaction?.commit()
                                      }

                                  }

                              }
                          }
                          "search"-> {

                               // The search target is chosen by slug alone. The product, post and
                               // product_cat searches set only "FromMenu" and write no item keys
                               // or arguments.
                               when(slug){
                                   "product"->
                                       {
                                           NewSharedPreference.getInstance().putString("FromMenu", "1")

                                          var fregment = CustomerProductSearchFragment();
                                           var fragmentManager = getFragmentManager()
                                          var fragmentTransaction = fragmentManager!!.beginTransaction()
                                          fragmentTransaction?.addToBackStack(null)
                                          fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                          fragmentTransaction?.commit()

                                       }
                                   "post"->{

                                       NewSharedPreference.getInstance().putString("FromMenu", "1")

                                      var fregment = CustomerBlogSearchFragment();
                                       var fragmentManager = getFragmentManager()
                                      var fragmentTransaction = fragmentManager!!.beginTransaction()
                                      fragmentTransaction?.addToBackStack(null)
                                      fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                      fragmentTransaction?.commit()

                                  }

                                   "product_cat"->
                                       {
                                            var fregment = CustomerProductCategoryFragment();

                                           NewSharedPreference.getInstance().putString("FromMenu", "1")

                                            var fragmentManager = getFragmentManager()
                                           var fragmentTransaction = fragmentManager!!.beginTransaction()
                                           fragmentTransaction?.addToBackStack(null)
                                           fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                           fragmentTransaction?.commit()

                                       }

                                  else ->
                                  {
                                      // Inside the "search" branch, item_type is always "search",
                                      // so that is the value stored here.
                                      NewSharedPreference.getInstance().putString(Constants.bottomItemType, item_type)

                                      NewSharedPreference.getInstance().putString("FromMenu", "1")
                                      NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                      NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                      NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                      NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                      Log.e("itemType2",NewSharedPreference.getInstance().getString(Constants.bottomItemType));

                                      var fregment = CustomerBottomPostsAndTaxnomyFragment();
                                      var fragmentManager = getFragmentManager()
                                      var fragmentTransaction = fragmentManager!!.beginTransaction()
                                      fragmentTransaction?.addToBackStack(null)
                                      fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                      fragmentTransaction?.commit()
                                  }

                                }

                          }
                          "taxonomy"->
                          {

                              when(slug){
                                  "product_cat"->
                                      {
                                          var itemid2 = 0.0;
                                          try {

                                              if (invidual_selected_item_id != "") {
                                                  itemid2 = java.lang.Double.parseDouble(invidual_selected_item_id)
                                                  Log.e("_itemId",itemid2.toString());
                                              }
                                          } catch (e: Exception) {
                                          }

                                          // A product_cat with an id opens
                                          // ProductListScreenFragment and sets "FromBottom" to
                                          // "1". Without an id, the category screen opens instead.
                                          if (itemid2 != 0.0) {
                                              NewSharedPreference.getInstance().putString("FromBottom", "1")

                                              NewSharedPreference.getInstance().putString("FromMenu", "1")

                                              NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")

                                              NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                              NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                              NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                              NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                              NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                              NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                              var fregment = ProductListScreenFragment();
                                              var fragmentManager = getFragmentManager()
                                              var fragmentTransaction = fragmentManager!!.beginTransaction()
                                              fragmentTransaction?.addToBackStack(null)
                                              fragmentTransaction?.add(R.id.homeContainer, fregment, "FirstFragment");
                                              fragmentTransaction?.commit()
                                          }
                                          else
                                          {
                                              val bundle = Bundle()

                                              NewSharedPreference.getInstance().putString("FromMenu", "1")

                                              // Only SECTION_NAME_LABEL is set here, while the
                                              // "category" fallback below also sets SECTION_NAME.
                                              bundle.putString(Constants.SECTION_NAME_LABEL,item_name)

                                              val fragment = CustomerProductCategoryFragment()

                                              fragment.setArguments(bundle)
                                              val manager = getFragmentManager()
                                              val fragmentTransaction = manager!!.beginTransaction()
                                              fragmentTransaction.addToBackStack(null)
                                              fragmentTransaction.add(R.id.homeContainer,fragment, "FirstFragment");
                                              fragmentTransaction.commit()
                                          }

                                      }

                                  "category"->{

                                      var itemid2 = 0.0;
                                      try {

                                          if (invidual_selected_item_id != "") {
                                              itemid2 = java.lang.Double.parseDouble(invidual_selected_item_id)
                                              Log.e("_itemId",itemid2.toString());
                                          }
                                      } catch (e: Exception) {
                                      }

                                      // A category with an id opens CustomerBlogPaggereFregment,
                                      // with "FromBottom" cleared rather than set to "1" as for
                                      // product_cat.
                                      if (itemid2 != 0.0) {
                                          NewSharedPreference.getInstance().putString("FromBottom", "")

                                          NewSharedPreference.getInstance().putString("FromMenu", "1")

                                          NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")

                                          NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                          NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                          NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                          NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                          NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                          NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                          var fregment = CustomerBlogPaggereFregment();
                                          var fragmentManager = getFragmentManager()
                                          var fragmentTransaction = fragmentManager!!.beginTransaction()
                                          fragmentTransaction?.addToBackStack(null)
                                          fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                          fragmentTransaction?.commit()
                                      }
                                      else
                                      {

                                          val bundle = Bundle()
                                          NewSharedPreference.getInstance().putString("FromMenu", "1")
                                          bundle.putString(Constants.SECTION_NAME_LABEL,item_name)
                                          bundle.putString(Constants.SECTION_NAME,item_name)
                                          val fragment = CustomerBlogCategoryFragment()

                                          fragment.setArguments(bundle)
                                          val manager = getFragmentManager()
                                          val fragmentTransaction = manager!!.beginTransaction()
                                          fragmentTransaction.addToBackStack(null)
                                          fragmentTransaction.add(R.id.homeContainer,fragment, "FirstFragment");
                                          fragmentTransaction.commit()
                                      }
                                  }

                                  "product"->{
                                      CustomerProductSearchFragment()
                                  }

                                  else ->
                                  {

                                      var itemid2 = 0.0;
                                      try {

                                          if (invidual_selected_item_id != "") {
                                              itemid2 = java.lang.Double.parseDouble(invidual_selected_item_id)
                                              Log.e("_itemId",itemid2.toString());
                                          }
                                      } catch (e: Exception) {
                                      }

                                      // Taxonomies with an id are split by slug. course_cat,
                                      // product_tag, post_tag and course_topic all open
                                      // CustomerPostTypeFregment with the same preference writes,
                                      // and any other slug is routed by the post_settings web-view
                                      // flag.
                                      if (itemid2 != 0.0) {

                                          when(slug){

                                              "course_cat"->{
                                                  NewSharedPreference.getInstance().putString("FromBottom", "")

                                                  NewSharedPreference.getInstance().putString("FromMenu", "1")

                                                  NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")
                                                  NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                                  NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                                  NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                                  NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                                  NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                                  NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                                  var fregment = CustomerPostTypeFregment();
                                                  var fragmentManager = getFragmentManager()
                                                  var fragmentTransaction = fragmentManager!!.beginTransaction()
                                                  fragmentTransaction?.addToBackStack(null)
                                                  fragmentTransaction?.add(R.id.homeContainer, fregment, "FirstFragment");
                                                  fragmentTransaction?.commit()
                                              }

                                              "product_tag"->{
                                                  NewSharedPreference.getInstance().putString("FromBottom", "")

                                                  NewSharedPreference.getInstance().putString("FromMenu", "1")

                                                  NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")
                                                  NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                                  NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                                  NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                                  NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                                  NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                                  NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                                  var fregment = CustomerPostTypeFregment();
                                                  var fragmentManager = getFragmentManager()
                                                  var fragmentTransaction = fragmentManager!!.beginTransaction()
                                                  fragmentTransaction?.addToBackStack(null)
                                                  fragmentTransaction?.add(R.id.homeContainer, fregment, "FirstFragment");
                                                  fragmentTransaction?.commit()
                                              }

                                              "post_tag"->{
                                                  NewSharedPreference.getInstance().putString("FromBottom", "")

                                                  NewSharedPreference.getInstance().putString("FromMenu", "1")

                                                  NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")
                                                  NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                                  NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                                  NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                                  NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                                  NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                                  NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                                  var fregment = CustomerPostTypeFregment();
                                                  var fragmentManager = getFragmentManager()
                                                  var fragmentTransaction = fragmentManager!!.beginTransaction()
                                                  fragmentTransaction?.addToBackStack(null)
                                                  fragmentTransaction?.add(R.id.homeContainer, fregment, "FirstFragment");
                                                  fragmentTransaction?.commit()
                                              }

                                              "course_topic"->{
                                                  NewSharedPreference.getInstance().putString("FromBottom", "")

                                                  NewSharedPreference.getInstance().putString("FromMenu", "1")

                                                  NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")
                                                  NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                                  NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                                  NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                                  NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                                  NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                                  NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                                  var fregment = CustomerPostTypeFregment();
                                                  var fragmentManager = getFragmentManager()
                                                  var fragmentTransaction = fragmentManager!!.beginTransaction()
                                                  fragmentTransaction?.addToBackStack(null)
                                                  fragmentTransaction?.add(R.id.homeContainer, fregment, "FirstFragment");
                                                  fragmentTransaction?.commit()
                                              }

                                              else ->
                                              {
                                                  // This uses the same flag rule as post details. Any
                                                  // value other than 1 opens
                                                  // CustomerBlogDetailsFragment, and 1 opens
                                                  // CustomerBlogDetailsCustomFragment.
                                                  if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool!=1) {

                                                      NewSharedPreference.getInstance().putString("FromBottom", "")
                                                      NewSharedPreference.getInstance().putString("FromMenu", "1")
                                                      NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                                      NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                                      NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                                      NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                                      NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                                      NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                                      var fregment = CustomerBlogDetailsFragment();
                                                      var fragmentManager = getFragmentManager()
                                                      var fragmentTransaction = fragmentManager!!.beginTransaction()
                                                      fragmentTransaction?.addToBackStack(null)
                                                      fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                                      fragmentTransaction?.commit()
                                                  }
                                                  else
                                                  {
                                                      NewSharedPreference.getInstance().putString("FromBottom", "")
                                                      NewSharedPreference.getInstance().putString("FromMenu", "1")
                                                      NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                                      NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)

                                                      NewSharedPreference.getInstance().putString(Constants.item_title,item_title)
                                                      NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                                      NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                                      NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                                      var fregment = CustomerBlogDetailsCustomFragment();
                                                      var fragmentManager = getFragmentManager()
                                                      var fragmentTransaction = fragmentManager!!.beginTransaction()
                                                      fragmentTransaction?.addToBackStack(null)
                                                      fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                                      fragmentTransaction?.commit()
                                                  }
                                              }
                                          }

                                      }
                                      else
                                      {
                                          // Inside the "taxonomy" branch, item_type is always
                                          // "taxonomy", so that is the bottomItemType stored for
                                          // this list.
                                          NewSharedPreference.getInstance().putString(Constants.bottomItemType, item_type)
                                          NewSharedPreference.getInstance().putString(Constants.slug, slug)

                                          NewSharedPreference.getInstance().putString("FromMenu", "1")
                                          NewSharedPreference.getInstance().putString(Constants.rest_base,rest_base)
                                          NewSharedPreference.getInstance().putString(Constants.item_name,item_name)
                                          NewSharedPreference.getInstance().putString(Constants.post_type,post_type)

                                          Log.e("itemType2",NewSharedPreference.getInstance().getString(Constants.bottomItemType));

                                          var fregment = CustomerBottomPostsAndTaxnomyFragment();
                                          var fragmentManager = getFragmentManager()
                                          var fragmentTransaction = fragmentManager!!.beginTransaction()
                                          fragmentTransaction?.addToBackStack(null)
                                          fragmentTransaction?.add(R.id.homeContainer,fregment, "FirstFragment");
                                          fragmentTransaction?.commit()
                                      }

                                  }

                              }

                          }
                      }

      }catch ( e :Exception)
              {

              }
   }

    companion object{

        @JvmStatic
        fun newIntance():Fragment{
            // Returns a new instance with no arguments set.
            return CustomerSideMenuFromBottomNaviagtionFragment()
        }


    }


}
