package com.welleza.app192862.Mvvm.views.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardCartAdapter
import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardRecentViewAdapter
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
import com.welleza.app192862.Mvvm.views.activity.AllPages.CustomerAllPagesActivity
import com.welleza.app192862.Mvvm.views.activity.BlogCategory.CustomerBlogCategoryActivity
import com.welleza.app192862.Mvvm.views.activity.MainActivity.NewMainActivity
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.welleza.app192862.R
import com.welleza.app192862.RoomDatabase.AppDataBase
import com.welleza.app192862.RoomDatabase.CartTableEntity
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.TimerTask

/**
 * Home screen fragment. Handles clicks on the home page sections, refreshes the
 * cart counter when the screen is shown again, and refreshes the dashboard
 * adapters from a timer task.
 */
class CustomerHomeFragment :Fragment(), PageClickInterface ,BlogClickInterface ,
    ClickHomeProductCategory,

    ClickHomeSaleProductCategory,
    ClickHomeCart, ClickHomeBlog,
    ClickHomePageMore, ClickHomeBlogCategory, ClickIndividualProductCategory,
    WebviewclickAdapter {

    /**
     * These adapters are read with !! by the timer task, so they must be set before it fires.
     */
    var dashBoardCartAdapter: DashBoardCartAdapter? = null
    var dashBoardRecentViewAdapter: DashBoardRecentViewAdapter? = null
    private var timerTask: TimerTask? = null
    /**
     * Handler() binds to the looper of the thread that constructs the fragment. Runnables posted
     * here run on that thread.
     */
    val handler: Handler = Handler()
    private var arrCartData: ArrayList<CartTableEntity> = ArrayList()


    /**
     * These fields are shared by every instance of this fragment. If manager or context is read
     * before being assigned, it throws UninitializedPropertyAccessException, which the surrounding
     * catch blocks absorb.
     */
    companion object {
        private lateinit var manager : FragmentManager
        var cartMarker: TextView? = null
        private lateinit var context: Context

    }

    private var bottomsize: String? = ""

    override fun clickHomePageMore(iv_back: String, dashboard: String) {
        try{
           // bottomsize defaults to "". Integer.parseInt("") throws NumberFormatException, and a
           // null value fails the !!, so both cases fall through to the activity fallback in the
           // catch block.
           if( Integer.parseInt(bottomsize!!) >=1){
               NewSharedPreference.getInstance().putString("isBottom","1")
          val bundle = Bundle()
          bundle.putString("iv_back", "yes")
          val cls: Fragment =  CustomerAllPagesFragment()

          var fragmentManager: FragmentManager? = null
          fragmentManager= manager

               (cls as Fragment).arguments = bundle

           var fragmentTransaction = fragmentManager.beginTransaction()
           var count = fragmentManager.getBackStackEntryCount()

           // The fragment is added on top of home with a back-stack entry, so Back removes it and
           // shows home again.
           fragmentTransaction.addToBackStack(null)
          fragmentTransaction.add(R.id.homeContainer, cls, "OpenBlog")
           fragmentTransaction.commit()

          }else{
               try {
                   val intent = Intent(context, CustomerAllPagesActivity::class.java)
                   val bundle = Bundle()
                   bundle.putString("iv_back", "yes")
                   intent.putExtra("all_pages", bundle)
                   startActivity(intent)
               } catch (exception: Exception)
               {

               }

           }
       }catch (exception: Exception)
        {
            try {
                val intent = Intent(context, CustomerAllPagesActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("all_pages", bundle)
                startActivity(intent)
            } catch (exception: Exception)
            {

            }
        }
    }

    override fun clickHomeBlogCategory(
        iv_back: String,
        dashboard: String,
        sectionNameLabel: String,
        sectionName: String
    ) {
        try {
            if( Integer.parseInt(bottomsize!!) >=1){
                Log.e("isStatusBottom","true")
                // Position of the "category" item in the bottom menu, empty if it has none
                var bottomStatus=""
                // There is no break, so if several items have the slug "category", the last index
                // wins. Only indices 0 to 4 change the checked menu item.
                for(i in 0 until NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size){

                    if( NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].slug=="category"){

                        bottomStatus=i.toString();
                        Log.e("isBottom",i.toString())
                    }else{
                        Log.e("isBottom","2")
                    }
                }

                if(bottomStatus!=null){
                    when (bottomStatus) {
                        "0" -> {
                            // If the host activity is not a NewMainActivity, the cast throws, and
                            // the outer catch opens CustomerBlogCategoryActivity instead.
                            val nav_view: BottomNavigationView? = (activity as NewMainActivity?)!!.navigationView
                            nav_view!!.menu.findItem(R.id.action_home).isChecked = true
                        }
                        "1" -> {
                            val nav_view: BottomNavigationView? = (activity as NewMainActivity?)!!.navigationView
                            nav_view!!.menu.findItem(R.id.action_search).isChecked = true
                        }
                        "2" -> {
                            val nav_view: BottomNavigationView? = (activity as NewMainActivity?)!!.navigationView
                            nav_view!!.menu.findItem(R.id.action_category).isChecked = true
                        }
                        "3" -> {
                            val nav_view: BottomNavigationView? = (activity as NewMainActivity?)!!.navigationView
                            nav_view!!.menu.findItem(R.id.action_cart).isChecked = true
                        }
                        "4" -> {
                            val nav_view: BottomNavigationView? = (activity as NewMainActivity?)!!.navigationView
                            nav_view!!.menu.findItem(R.id.action_account).isChecked = true
                        }
                    }
                }

                // An empty bottomStatus means the bottom menu has no "category" item, and the
                // screen is treated as opened from home. Otherwise it is marked as coming from the
                // bottom menu.
                if(bottomStatus=="")
                {
                    NewSharedPreference.getInstance().putString("from", "home")
                }else{
                    NewSharedPreference.getInstance().putString("from", "")
                    NewSharedPreference.getInstance().putString("FromBottom","1")
                }
                NewSharedPreference.getInstance().putString("isBottom","1")
              val bundle = Bundle()
             bundle.putString("iv_back", "yes")
            bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
           bundle.putString(Constants.SECTION_NAME, sectionName)
            val cls: Fragment =  CustomerBlogCategoryFragment()

           var fragmentManager: FragmentManager? = null
          fragmentManager= manager

         (cls as Fragment).arguments = bundle

            var fragmentTransaction = fragmentManager.beginTransaction()
            var count = fragmentManager.getBackStackEntryCount()

           fragmentTransaction.addToBackStack(null)
          fragmentTransaction.add(R.id.homeContainer, cls, "OpenBlog")
           fragmentTransaction.commit()

           }else{

               try {
                   val intent = Intent(context, CustomerBlogCategoryActivity::class.java)
                   val bundle = Bundle()
                   bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
                   bundle.putString(Constants.SECTION_NAME, sectionName)

                   bundle.putString("iv_back", "yes")
                   intent.putExtra("categories", bundle)
                   startActivity(intent)
               } catch (exception: Exception)
               {

               }

           }
       }catch (exception: Exception)
        {

            try {
                val intent = Intent(context, CustomerBlogCategoryActivity::class.java)
                val bundle = Bundle()
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
                bundle.putString(Constants.SECTION_NAME, sectionName)

                bundle.putString("iv_back", "yes")
                intent.putExtra("categories", bundle)
                startActivity(intent)
            } catch (exception: Exception)
            {

            }

        }
    }


    /**
     * Unlike the other handlers, this always tries the in-container fragment first, whatever
     * bottomsize is. ProductListScreen is opened only if that throws, for example when
     * getFragmentManager returns null.
     */
    override fun clickProductCategory(title: String, categoryId: Int) {

        try {
            Log.e("isStatusBottom","true")
            NewSharedPreference.getInstance().putString("isBottom","1")
            val bundle = Bundle()
            // The stored item id and the bottom-menu flag are cleared so the product list starts
            // from this category rather than from a previous selection.
            NewSharedPreference.getInstance().putString("FromBottom","")
            NewSharedPreference.getInstance().putString(Constants.itemId,"")
            NewSharedPreference.getInstance().putString("from", "home")

            var fragmentManager: FragmentManager? = null
            fragmentManager= requireFragmentManager()

            var fragmentTransaction = fragmentManager.beginTransaction()

            val bundle2 = Bundle()
            bundle.putString(Constants.TITLE, title)
            bundle.putInt(Constants.CATEGORY_ID, categoryId)
            bundle.putString(Constants.SECTION_NAME, "")
            NewSharedPreference.getInstance().putString("isBottom","1")
            val cls: Fragment =  ProductListScreenFragment()
            fragmentManager= getFragmentManager()
            (cls as Fragment).arguments = bundle

            fragmentTransaction = fragmentManager!!.beginTransaction()
            var count = fragmentManager.getBackStackEntryCount()


            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.add(R.id.homeContainer, cls, "FirstFragment")
            fragmentTransaction.commit()

        } catch (exception: Exception)
        {

                try {
                    val intent = Intent(context, ProductListScreen::class.java)
                    val bundle = Bundle()
                    bundle.putString(Constants.TITLE, title)
                    bundle.putInt(Constants.CATEGORY_ID, categoryId)
                    intent.putExtra("extra", bundle)
                    startActivity(intent)

                } catch (exception: Exception)
                {

                }

        }
    }





    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            try {

                // Detaching and attaching recreates the view when the screen is shown again.
                if(fragmentManager!=null){
                    fragmentManager?.beginTransaction()?.detach(this)?.attach(this)?.commit();
                }
                // If no fragment is tagged "home", the !! throws. The rest of this block,
                // including the cart refresh, is then skipped.
                var fragment = manager.findFragmentByTag("home") as Fragment?
                val transaction = manager.beginTransaction()
                transaction.detach(fragment!!)
                transaction.attach(fragment)
                transaction.commit()

            // The marker is hidden first. An empty cart list never reaches the visibility code
            // below, so it stays hidden.
            cartMarker!!.visibility = View.GONE
             val mHandler = Handler()
             val db = AppDataBase.getAppDatabase(CustomerHomeFragment.context)

          // With RxJava 2, if db is null or getProducts returns null, fromCallable signals an
          // error instead of emitting a value, and the cart marker stays hidden.
          val productsObservable = Observable.fromCallable { db?.roomDao()?.getProducts() }


         // doOnNext runs on the io thread, before observeOn. So the view changes are posted to
         // mHandler, which was created on the thread calling onHiddenChanged.
         productsObservable.doOnNext { list: List<CartTableEntity>? ->
       val mRunnable = Runnable {
             // The list is cleared before refilling so that showing the screen again does not add
             // the same rows twice.
             arrCartData.clear()

          if (!list!!.isEmpty()) {
             for (table in list) {
                  val obj = CartTableEntity(
                   table.id,
                   table.productID,
                   table.productVariation,
                   table.productNanme,
                   table.productImage,
                   table.productPrice,
                   table.productSaleprice,
                   table.stockQuantity,
                   table.productManageStock,
                   table.productSoldIndividually,
                   table.productStatus,
                   table.productOnsale,
                   table.productQuantity,
                   table.productCategory,
                   table.productParent_id,
                   table.productRewards,
                   table.amsPriceToDisplay,
                   table.variationId,
                   table.status,
                   table.virtual,
                   table._productType,
                   table._amsDiscountPercentage,
                   table.regular_price,
                   table._productRating,
                   table._productDefault
              )
            Integer.parseInt(table.productQuantity)

            arrCartData!!.add(obj)

            Log.e("string", arrCartData.toString())
            // This check runs right after an add, so the list is never empty here. The marker ends
            // up showing the number of cart rows, not the summed quantities: rows with quantities
            // 2, 1 and 5 show "3".
            if (arrCartData!!.isEmpty()) {

                cartMarker!!.visibility = View.GONE

            } else {

                cartMarker!!.visibility = View.VISIBLE
                cartMarker!!.setText(arrCartData!!.size.toString())
            }

          }
          } // if statement ends here
         }

          mHandler.post(mRunnable)

         } // doOnNext ends here
       .subscribeOn(Schedulers.io())
       .observeOn(AndroidSchedulers.mainThread())
       .subscribe()
              // The error-handling type of consumer is omitted here

            }
           catch(e: Exception){
               e.printStackTrace()

           }
        Log.e("isHidden","1")
        } else {

            Log.e("isHidden","2")

        }
    }

    /**
     * This handler opens the link in CustomerBlogDetailsCustomFragment. Failures are only logged,
     * and no activity fallback is opened.
     */
    override fun _ClickMethod(value: String) {
        try {
            val bundle = Bundle()
            bundle.putString("link", value.toString())
            val cls: Fragment =  CustomerBlogDetailsCustomFragment()

            var fragmentManager: FragmentManager? = null
            fragmentManager= getFragmentManager()
            (cls as Fragment).arguments = bundle
            var fragmentTransaction = fragmentManager!!.beginTransaction()
            var count = fragmentManager.getBackStackEntryCount()

            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.add(R.id.homeContainer, cls, "OpenBlog")
            fragmentTransaction.commit()
        } catch (exception: Exception) {
            Log.e("crash",exception.toString())

        }
    }





    /**
     * This only builds the task. It does nothing until it is scheduled on a Timer.
     */
    fun initializeTimerTask() {
        try {

        timerTask= object : TimerTask(){
            override fun run() {
                // TimerTask runs on the timer's thread. Adapter notifications are therefore posted
                // through handler, which was created with the fragment's thread looper.
                this@CustomerHomeFragment.handler.post(Runnable {
                    // The flag is reset before refreshing, so each "1" causes exactly one refresh.
                    // Both adapters must be assigned by then, or the !! throws inside the posted
                    // runnable.
                    if(NewSharedPreference.getInstance().getString("ProductAdddedInRecent") == "1")
                    {
                        NewSharedPreference.getInstance().putString("ProductAdddedInRecent","0")
                        dashBoardCartAdapter!!.notifyDataSetChanged()
                        dashBoardRecentViewAdapter!!.notifyDataSetChanged()
                    }
                })
            }
        }
        }catch (e: Exception)
        {
            Toast.makeText(requireContext(),"Catch",Toast.LENGTH_SHORT).show()
        }
    }

}
