package com.welleza.app192862.Mvvm.views.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.welleza.app192862.Mvvm.adapter.PostAdapter.PagginPostAdapter
import com.welleza.app192862.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.viewmodel.BlogPaggingViewModel
import com.welleza.app192862.R

import dagger.hilt.android.AndroidEntryPoint

import java.lang.ref.WeakReference

import javax.inject.Inject

/**
 * A blog list, 20 posts a page: a home section (label, sticky), a blog category (CATEGORIES_ID), a
 * custom taxonomy's term ("taxonomy" bundle: rest_base, object, page_id), or, opened by the side
 * menu without arguments, the category it stored under Constants.itemId. Arguments come from the
 * fragment, else from the "blogs" bundle of CustomerBlogListActivity.
 */
@AndroidEntryPoint(Fragment::class)
class CustomerBlogPaggereFregment : Hilt_CustomerBlogPaggereFregment() {

    @Inject
    lateinit var paggingPostAdapter: PagginPostAdapter

    @Inject
    lateinit var pagginProductAdapter: PagginProductAdapter

    private val mainViewModel: BlogPaggingViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_post_list, container, false)
        appContext = requireActivity()
        postListHost = WeakReference(requireActivity())
        val args = arguments ?: requireActivity().intent.getBundleExtra("blogs")
        val prefs = NewSharedPreference.getInstance()
        val title = args?.getString(Constants.SECTION_NAME_LABEL) ?: prefs.getString(Constants.item_name)
        bindListHeader(view, title)
        prefs.putString(Constants.finalUrl, blogListUrl(args))
        showPaged(view, paggingPostAdapter, mainViewModel.getAllBlogData)
        return view
    }

    companion object {
        /** The activity of the blog list last shown. */
        var appContext: Context? = null

        fun newInstance(): Fragment = CustomerBlogPaggereFregment()

        fun _clickPostWebViews(link: String) = openPostWebView(link)

        fun _clickNormalPost(
            link: String, type: String, id: String, content: String,
            categories: String?, title: String?, image: String, date: String
        ) = openNativePost(link, type, id, content, categories ?: "", title ?: "", image, date)

        /**
         * The list's URL: a taxonomy term's posts of its post type, else the blog posts, sticky
         * only when STICKY is set, of one category when CATEGORIES_ID (or, with no arguments, the
         * side menu's Constants.itemId) names it.
         */
        fun blogListUrl(args: Bundle?): String {
            val prefs = NewSharedPreference.getInstance()
            val restBase = args?.getString("rest_base").orEmpty()
            val taxonomy = args?.getString("object").orEmpty()
            if (restBase != "" && taxonomy != "") {
                return prefs.getString(Constants.getCustomPostApi) + "/" + restBase + "?" + taxonomy + "=" + args?.getString("page_id").orEmpty()
            }
            val fromMenu = args == null && prefs.getString(Constants.slug) == "category"
            val category = if (fromMenu) prefs.getString(Constants.itemId) else args?.getString(Constants.CATEGORIES_ID).orEmpty()
            var url = prefs.getString(Constants.getBlogsApi) + "?"
            if (args?.getBoolean(Constants.STICKY) == true) url += "sticky=true&"
            if (category != "") url += "categories=$category&"
            return url.removeSuffix("&").removeSuffix("?")
        }
    }
}
