/*
 * Tests the paging source behind the product lists and the offline screen, under Robolectric,
 * against the stub store. The paging test stores a category list URL in the shared preference
 * singleton and builds a ProductPageSource. It then overwrites that preference and loads two
 * pages, checking the page sizes, the page keys, the price order and the category of each product.
 * The offline test presses Try again before and after online(), and checks whether the screen
 * finishes.
 */
package com.welleza.app192862

import android.widget.TextView
import androidx.paging.PagingSource
import com.welleza.app192862.Mvvm.Data.Repository.ProductPageSource
import com.welleza.app192862.Mvvm.di.ProductAppModule
import com.welleza.app192862.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.NoInternetActivityNew
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The product lists' page source and the offline screen, on the stub store (the list screen itself: ProductListJobsTest). */
@RunWith(RobolectricTestRunner::class)
class ProductSortFilterTest : AppTest() {

    private val pref get() = NewSharedPreference.getInstance()

    /** Loads one page of the list URL stored under finalUrl, as the list's pager does. */
    private fun page(source: PagingSource<Int, ProductPaggingResonseModel>, key: Int?) = runBlocking {
        // With a null key the source loads its first page; 20 is the load size and placeholders
        // are off. The cast makes any result other than Page fail the test with a
        // ClassCastException.
        source.load(PagingSource.LoadParams.Refresh(key, 20, false)) as PagingSource.LoadResult.Page
    }

    /**
     * Appends the query to the search API base stored under getCustomerSearchProductApi, and saves
     * the whole URL under finalUrl.
     */
    private fun listUrl(query: String) =
        pref.putString(Constants.finalUrl, pref.getString(Constants.getCustomerSearchProductApi) + query)

    @Test
    fun categoryListPagesTwentyAtATimeFromTheUrlItWasBuiltWith() {
        start()
        listUrl("?category=10&category_title=Clothing&order=asc&orderby=price")
        val source = ProductPageSource(ProductAppModule.providesApiService())
        // finalUrl is overwritten after construction, yet the loads below still return category
        // 10. So the source must keep the URL it was built with, not read it at each load.
        pref.putString(Constants.finalUrl, "elsewhere")
        val first = page(source, null)
        val second = page(source, first.nextKey)
        assertEquals(20, first.data.size)
        // Twenty-two products are expected in all: 20 on page 1 with next key 2, then 2 on page 2,
        // whose null next key ends the list.
        assertEquals(2, first.nextKey)
        assertEquals(2, second.data.size)
        assertNull(second.nextKey)
        val prices = (first.data + second.data).map { it.price!!.toDouble() }
        // order=asc&orderby=price in the URL shows up as prices rising across both pages together.
        assertEquals(prices.sorted(), prices)
        assertTrue((first.data + second.data).all { p -> p.categories!!.any { it.id == 10 } })
    }

    @Test
    fun offlineScreenStaysUntilTheNetworkReachesTheInternet() {
        val offline = launch(NoInternetActivityNew::class.java)
        offline.findViewById<TextView>(R.id._textTryAgain).performClick()
        // Before online() the same tap leaves the screen open, so it depends on connectivity and
        // not on the tap alone.
        assertFalse(offline.isFinishing)

        online()
        offline.findViewById<TextView>(R.id._textTryAgain).performClick()
        assertTrue(offline.isFinishing)
    }
}
