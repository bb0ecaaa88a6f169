/*
 * Checks that PostPageSource pages the blog list and filtered post lists by reading the list URL
 * stored in NewSharedPreference under Constants.finalUrl. The page helper writes that URL and then
 * builds a fresh source, so each result depends on the URL stored just before the call. The test
 * compares the titles, sizes and next keys the stub returns for plain, sticky, category and
 * custom-type lists.
 */
package com.welleza.app192862

import androidx.paging.PagingSource
import com.welleza.app192862.Mvvm.Data.Repository.PostPageSource
import com.welleza.app192862.Mvvm.di.ProductAppModule
import com.welleza.app192862.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Blog and post-type lists page through the list URL a screen keeps under Constants.finalUrl. */
@RunWith(RobolectricTestRunner::class)
class PostPagesTest : AppTest() {

    /**
     * The URL is written first because the source takes only the API service and reads the list
     * URL from preferences. Refresh asks for 20 items with placeholders off, and a null key stands
     * for the first page. The cast assumes a Page, so an Error result fails the test with a
     * ClassCastException.
     */
    private fun page(listUrl: String, page: Int?): PagingSource.LoadResult.Page<Int, BlogListResponseModel> {
        NewSharedPreference.getInstance().putString(Constants.finalUrl, listUrl)
        val source = PostPageSource(ProductAppModule.providesApiService())
        return runBlocking { source.load(PagingSource.LoadParams.Refresh(page, 20, false)) }
                as PagingSource.LoadResult.Page<Int, BlogListResponseModel>
    }

    @Test
    fun blogListPagesOnAndFiltersByStickyCategoryAndTaxonomy() {
        // The list base URLs are read from preferences only after start().
        start()
        val blogs = NewSharedPreference.getInstance().getString(Constants.getBlogsApi)
        val first = page(blogs, null)
        assertEquals(20, first.data.size)
        assertEquals("Summer skin care", first.data[0].title!!.rendered)
        // There are 28 posts at 20 per page: the first page is full and points to key 2, and the
        // second holds the remaining 8 and has no next key.
        assertEquals(2, first.nextKey)
        val second = page(blogs, 2)
        assertEquals(8, second.data.size)
        assertNull(second.nextKey)
        // No id appears on both pages, so the second page does not repeat any post from the first.
        assertTrue(first.data.none { it.id in second.data.map { p -> p.id } })

        // The sticky query returns only these two posts, in this order.
        assertEquals(listOf("Summer sale", "Spring collection is here"),
            page("$blogs/?&sticky=&sticky=true", null).data.map { it.title!!.rendered })
        val guides = page("$blogs?categories=5", null).data
        assertEquals(8, guides.size)
        assertTrue(guides.all { it.categories == listOf(5) })

        // A custom post type list is the custom-post base URL plus the type path and a taxonomy
        // filter.
        val recipes = NewSharedPreference.getInstance().getString(Constants.getCustomPostApi) + "/recipes?recipe_cat=30"
        assertEquals(listOf("Pancakes", "Porridge with berries"), page(recipes, null).data.map { it.title!!.rendered })
    }
}
