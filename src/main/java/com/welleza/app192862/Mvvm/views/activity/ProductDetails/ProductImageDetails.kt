/*
 * Shows a full-screen image gallery from the "imageArray" intent extra. The same list feeds a
 * ViewPager2 of large pages and a horizontal thumbnail RecyclerView. The two stay in sync both
 * ways: selecting a page scrolls the strip and calls updateAppList, and a thumbnail tap returns
 * through the ClickProductDetailsPage callback _clickProduct to move the pager. A dots indicator
 * and a TabLayout also follow the pager. The shared preference "isSkip" is "1" while the screen is
 * open and is set back to "0" when it closes by the close button or by back.
 */
package com.welleza.app192862.Mvvm.views.activity.ProductDetails

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.welleza.app192862.Mvvm.adapter.ProductVariation.DotIndicatorPagerFullScreenAdapter
import com.welleza.app192862.Mvvm.adapter.ProductVariation.DotIndicatorPagerImagesDetailsAdapter
import com.welleza.app192862.Mvvm.adapter.ProductVariation.ProductDetailsAdapter
import com.welleza.app192862.Mvvm.presenter.ClickProductDetailsPage
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

class ProductImageDetails : AppCompatActivity(), ClickProductDetailsPage {


    /**
     * Null if the intent has no "imageArray" extra; it is passed unchanged to every adapter.
     */
    private var myStrings: ArrayList<String>? = null
    lateinit var view_pagerIMageDetails: ViewPager2
    var dots_indicatordetails: SpringDotsIndicator? = null
    var tab_layout: TabLayout? = null
    lateinit var _relativebottom: RecyclerView
    var productDetailsAdapter: ProductDetailsAdapter? = null
    var clickProductDetailsPage: ClickProductDetailsPage? = null
    lateinit var _relateSkipImageDetails: RelativeLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_image_details)
        NewSharedPreference.getInstance().putString("isSkip","1")
        // The activity is its own click callback, so the thumbnail adapter's taps reach
        // _clickProduct.
        clickProductDetailsPage = this

        view_pagerIMageDetails = findViewById(R.id.view_pagerIMageDetails)
        dots_indicatordetails = findViewById(R.id.dots_indicatordetails)
        tab_layout = findViewById(R.id.tab_layout)

        myStrings = intent.getStringArrayListExtra("imageArray")

        _relativebottom = findViewById(R.id._relativebottom)
        _relativebottom.visibility = View.VISIBLE
        productDetailsAdapter =
            ProductDetailsAdapter(myStrings, this, "0", clickProductDetailsPage!!)
        var galleryAdapter: DotIndicatorPagerFullScreenAdapter? = null

        if (_relativebottom != null) {
            _relativebottom.layoutManager =
                LinearLayoutManager(this@ProductImageDetails)
            // This second assignment replaces the vertical manager, which leaves a left-to-right,
            // non-reversed thumbnail strip.
            _relativebottom.layoutManager =
                LinearLayoutManager(
                    this@ProductImageDetails,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            _relativebottom.isNestedScrollingEnabled = true
            _relativebottom.adapter = productDetailsAdapter
        }
        view_pagerIMageDetails.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                Log.e("positions", position.toString())
                // Both adapters get the same list, so page N lines up with thumbnail N.
                _relativebottom.smoothScrollToPosition(position)
                productDetailsAdapter!!.updateAppList(position)
                // updateAppList gets the new page index, and notifyDataSetChanged then rebinds
                // every thumbnail against it.
                productDetailsAdapter!!.notifyDataSetChanged()
            }




        })
        galleryAdapter = DotIndicatorPagerFullScreenAdapter(myStrings, this, "1000")
        view_pagerIMageDetails.setCurrentItem(4)
        view_pagerIMageDetails.adapter = galleryAdapter

        Log.e("imageArray", myStrings.toString())

        try {
            val dotIndicatorPagerImagesDetailsAdapter = DotIndicatorPagerImagesDetailsAdapter(myStrings, this)
            // setViewPager2 reads the pager's adapter, which is assigned just above.
            dots_indicatordetails!!.setViewPager2(view_pagerIMageDetails)

            // tabs are only attached when the dots indicator was set up
            try {
                // The mediator makes one tab per page and calls this lambda for each tab; an empty
                // lambda leaves the tabs without text or icons, so they act as position markers
                // that follow the pager.
                TabLayoutMediator(tab_layout!!, view_pagerIMageDetails) { _, _ ->
                }.attach()
            } catch (e: java.lang.Exception) {
            }
        } catch (e: Exception) {
            // Any failure while setting up the indicator is only logged, and the screen still
            // opens without it.
            e.printStackTrace()
            Log.e("exception", Unit.toString())
        }

        _relateSkipImageDetails = findViewById(R.id._relateSkipImageDetails)
        // mutate() gives this drawable its own state, so the colour filter does not tint other
        // drawables loaded from R.drawable.roundedclose.
        val myDrawable = resources.getDrawable(R.drawable.roundedclose)
        myDrawable.mutate().setColorFilter(
            Color.parseColor(
                Helper.colorcodeverify(
                    "#F2F2F2"
                )
            ), PorterDuff.Mode.SRC_IN
        )
        _relateSkipImageDetails.setBackground(myDrawable)

        _relateSkipImageDetails.setOnClickListener {
            // Resets the open-gallery marker before closing.
            NewSharedPreference.getInstance().putString("isSkip","0")
            finish()
        }

    }
    override fun onBackPressed() {
        super.onBackPressed()
        // Back resets the same marker as the close button does.
        NewSharedPreference.getInstance().putString("isSkip","0")
        finish()
    }

    override fun _clickProduct(value: Int) {
        try {
            // value is a thumbnail index; the smooth scroll fires onPageSelected, which re-syncs
            // the strip. Any exception here is swallowed.
            view_pagerIMageDetails.setCurrentItem(value, true)


        } catch (e: java.lang.Exception) {
        }
    }
}
