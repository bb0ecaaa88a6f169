package com.welleza.app192862

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.paging.PagingSource
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.Mvvm.Data.Repository.ProductPageSource
import com.welleza.app192862.Mvvm.Data.Repository.ProductPageSourceForFilter
import com.welleza.app192862.Mvvm.di.ProductAppModule
import com.welleza.app192862.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.NoInternetActivityNew
import com.welleza.app192862.Mvvm.views.activity.FilterAndSort.CustomerFilterActivity
import com.welleza.app192862.Mvvm.views.activity.FilterAndSort.CustomerSortActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The product lists' paging, sort screen, filter screen and offline screen, on the stub store. */
@RunWith(RobolectricTestRunner::class)
class ProductSortFilterTest : AppTest() {

    private val pref get() = NewSharedPreference.getInstance()

    /** Loads one page of the list URL stored under finalUrl, as the list's pager does. */
    private fun page(source: PagingSource<Int, ProductPaggingResonseModel>, key: Int?) = runBlocking {
        source.load(PagingSource.LoadParams.Refresh(key, 20, false)) as PagingSource.LoadResult.Page
    }

    private fun listUrl(query: String) =
        pref.putString(Constants.finalUrl, pref.getString(Constants.getCustomerSearchProductApi) + query)

    @Test
    fun categoryListPagesTwentyAtATimeFromTheUrlItWasBuiltWith() {
        start()
        listUrl("?category=10&category_title=Clothing&order=asc&orderby=price")
        val source = ProductPageSource(ProductAppModule.providesApiService())
        pref.putString(Constants.finalUrl, "elsewhere")
        val first = page(source, null)
        val second = page(source, first.nextKey)
        assertEquals(20, first.data.size)
        assertEquals(2, first.nextKey)
        assertEquals(2, second.data.size)
        assertNull(second.nextKey)
        val prices = (first.data + second.data).map { it.price!!.toDouble() }
        assertEquals(prices.sorted(), prices)
        assertTrue((first.data + second.data).all { p -> p.categories!!.any { it.id == 10 } })
    }

    @Test
    fun sortScreenHandsBackTheStoreOrderbyKeyOfTheChosenLabel() {
        start()
        val extra = Bundle().apply { putString(Constants.TITLE, "Clothing"); putInt(Constants.CATEGORY_ID, 10) }
        val sort = launch(CustomerSortActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CustomerSortActivity::class.java).putExtra("extra", extra))
        val rows = sort.findViewById<RecyclerView>(R.id.sort_recycler)
        rows.measure(0, 0); rows.layout(0, 0, 320, 2000)
        val labels = (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() }
        assertEquals(6, labels.size)
        assertTrue(labels.containsAll(listOf("Sort by price (asc)", "Sort by price (desc)", "Default sorting")))
        rows.getChildAt(labels.indexOf("Sort by price (desc)")).performClick()
        assertEquals("price-desc", pref.getString("shortingValue"))
        assertEquals("1", pref.getString("isSecond"))
        assertTrue(sort.isFinishing)
    }

    @Test
    fun filterScreenStoresTheChosenOptionAndTheListNarrowsToIt() {
        start()
        val filter = launch(CustomerFilterActivity::class.java)
        val options = filter.findViewById<LinearLayout>(R.id._linearFilterOptions)
        idleUntil { options.childCount > 0 }
        val texts = (0 until options.childCount).map { (options.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("Color", "Blue", "White", "Red", "Black", "Green", "Size", "M", "L", "S", "XL"), texts)
        options.getChildAt(texts.indexOf("Red")).performClick()
        assertEquals("attribute=pa_color&attribute_term=Red", pref.getString(Constants.FILTERSELECTED))
        assertTrue(filter.isFinishing)

        listUrl("?category=10&order=asc&orderby=price&" + pref.getString(Constants.FILTERSELECTED))
        val red = page(ProductPageSourceForFilter(ProductAppModule.providesApiService()), null).data
        assertTrue(red.size in 1..19)
        assertTrue(red.all { p -> p.attributes!!.any { it.name == "Color" && "Red" in it.options!! } })
    }

    @Test
    fun offlineScreenStaysUntilTheNetworkReachesTheInternet() {
        val offline = launch(NoInternetActivityNew::class.java)
        offline.findViewById<TextView>(R.id._textTryAgain).performClick()
        assertFalse(offline.isFinishing)

        val cm = offline.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, internet)
        offline.findViewById<TextView>(R.id._textTryAgain).performClick()
        assertTrue(offline.isFinishing)
    }
}
