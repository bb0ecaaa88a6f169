/*
 * The screen picks one of three modes from preferences stored earlier: Constants.bottomItemType
 * chooses the mode, Constants.slug gives the taxonomy, Constants.rest_base the post type and
 * Constants.item_name the header. In both paging modes, the list URL is written to
 * Constants.finalUrl before showPaged starts the paged list. In search mode the search box
 * rewrites that URL and then refreshes the adapter. Taxonomy mode does not page through results.
 * It fetches the terms, loads the first term's posts, and feeds each answer to the same adapter as
 * one fixed page.
 */
package com.welleza.app192862.Mvvm.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.adapter.BlogList.BlogTermListAdapter
import com.welleza.app192862.Mvvm.adapter.PostAdapter.PagginPostAdapter
import com.welleza.app192862.Mvvm.model.response.TaxonomyAndPostResponse.CategoriesTaxonomy
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.viewmodel.PostPaggingViewModel
import com.welleza.app192862.Mvvm.views.activity.BlogList.BlogListViewModel
import com.welleza.app192862.R

import dagger.hilt.android.AndroidEntryPoint

import java.lang.ref.WeakReference
import java.net.URLEncoder

import javax.inject.Inject

/**
 * A side-menu or bottom item that names a post type or a taxonomy without one item
 * (Constants.bottomItemType): "post_type" pages through that type's items, "search" does the same
 * with a search box, "taxonomy" lists the taxonomy's terms and shows the posts of the one tapped
 * (BlogListViewModel.fetchTaxonomyCategoryList / fetchTaxonomyList).
 */
@AndroidEntryPoint(Fragment::class)
class CustomerBottomPostsAndTaxnomyFragment : Hilt_CustomerBottomPostsAndTaxnomyFragment() {

    /**
     * Hilt injects this adapter, and all three modes use it. In taxonomy mode it receives fixed
     * lists through submitData instead of paged loads.
     */
    @Inject
    lateinit var paggingPostAdapter: PagginPostAdapter

    private val postViewModel: PostPaggingViewModel by viewModels()
    /**
     * This list mirrors the terms shown in the strip, so a tapped position maps back to its term
     * id.
     */
    private val terms = ArrayList<CategoriesTaxonomy>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_post_list, container, false)
        postListHost = WeakReference(requireActivity())
        val prefs = NewSharedPreference.getInstance()
        val slug = prefs.getString(Constants.slug)
        val restBase = prefs.getString(Constants.rest_base)
        bindListHeader(view, prefs.getString(Constants.item_name))
        when (prefs.getString(Constants.bottomItemType)) {
            "taxonomy" -> showTaxonomy(view, slug, restBase)
            "search" -> {
                // The URL is built once without a query; each search appends to this base instead
                // of to the previous search.
                val listUrl = postListUrl(slug, restBase, "")
                prefs.putString(Constants.finalUrl, listUrl)
                val search = view.findViewById<EditText>(R.id.postListSearch)
                search.visibility = View.VISIBLE
                search.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
                    val term = search.text.toString().trim()
                    // A blank term restores the plain URL. Otherwise URLEncoder turns "red shoes"
                    // into "red+shoes", giving listUrl + "?search=red+shoes".
                    prefs.putString(Constants.finalUrl, if (term == "") listUrl else listUrl + "?search=" + URLEncoder.encode(term, "UTF-8"))
                    // The preference is written before refresh, so the reload starts from the
                    // first page after the URL has changed.
                    paggingPostAdapter.refresh()
                    true
                }
                showPaged(view, paggingPostAdapter, postViewModel.getAllPostType)
            }
            else -> {
                prefs.putString(Constants.finalUrl, postListUrl(slug, restBase, ""))
                showPaged(view, paggingPostAdapter, postViewModel.getAllPostType)
            }
        }
        return view
    }

    /** The taxonomy's terms above, the posts of the selected term (the first at start) below. */
    private fun showTaxonomy(view: View, taxonomy: String, restBase: String) {
        // An empty rest_base is filled from the store's post types. It uses the last type whose
        // taxonomies list this one, so if two types both list "genre" the later one wins; with no
        // match it stays empty.
        val postType = restBase.ifEmpty {
            NewSharedPreference.getInstance().selectedNewStore?.post_types.orEmpty()
                .lastOrNull { it.taxonomies.orEmpty().contains(taxonomy) }?.rest_base.orEmpty()
        }
        val viewModel = ViewModelProvider(this)[BlogListViewModel::class.java]
        val progress = view.findViewById<View>(R.id.postListProgress)
        val empty = view.findViewById<View>(R.id.postListEmpty)
        // The adapter is declared lateinit so the click lambda passed to its own constructor can
        // mark the selection on it.
        lateinit var termAdapter: BlogTermListAdapter
        termAdapter = BlogTermListAdapter { position ->
            if (position < 0) return@BlogTermListAdapter
            termAdapter.selected = position
            progress.visibility = View.VISIBLE
            // The request takes the form postType?taxonomy=termId, for example "books?genre=7".
            viewModel.fetchTaxonomyList(postType + "?" + taxonomy + "=" + terms[position].id)
        }
        val termList = view.findViewById<RecyclerView>(R.id.postListTerms)
        termList.visibility = View.VISIBLE
        termList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        termList.adapter = termAdapter
        val posts = view.findViewById<RecyclerView>(R.id.postListRecycler)
        // The posts show in two columns, while the term strip above scrolls horizontally.
        posts.layoutManager = GridLayoutManager(requireContext(), 2)
        posts.adapter = paggingPostAdapter
        viewModel.taxonomyTagsResponseModel.observe(viewLifecycleOwner) { list ->
            terms.clear()
            terms.addAll(list)
            termAdapter.updateTerms(list.map { it.name.orEmpty() })
            // With no terms, no posts request is sent, so the spinner is hidden here and the empty
            // view shown.
            if (list.isEmpty()) {
                progress.visibility = View.GONE
                empty.visibility = View.VISIBLE
            } else {
                // The first term is marked selected and its posts are requested without a tap.
                termAdapter.selected = 0
                viewModel.fetchTaxonomyList(postType + "?" + taxonomy + "=" + list[0].id)
            }
        }
        viewModel.taxonomyResponseModel.observe(viewLifecycleOwner) { list ->
            progress.visibility = View.GONE
            empty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            // PagingData.from wraps the whole answer as one page. Each submission replaces the
            // posts of the term shown before.
            paggingPostAdapter.submitData(viewLifecycleOwner.lifecycle, PagingData.from(list))
        }
        // Both observers are registered first; this terms request starts the chain described
        // above.
        viewModel.fetchTaxonomyCategoryList(taxonomy)
    }
}
