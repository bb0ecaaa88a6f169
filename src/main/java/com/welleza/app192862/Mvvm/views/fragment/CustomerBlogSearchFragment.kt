/*
 * Typing in the search box drives the whole screen. The text watcher sends each trimmed term to
 * BlogListViewModel.fetchSearchList, and the observer copies the answer into the shared hits list.
 * HitAdapter then draws that list, and a tap hands the chosen hit to open. Nothing persists
 * between visits. The only state is hits, which the observer, the watcher and the adapter all read
 * or rewrite on the main thread.
 */
package com.welleza.app192862.Mvvm.views.fragment

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.model.response.BottomSearchListData
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.activity.BlogList.BlogListViewModel
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

/**
 * Searches the store's posts as the term is typed and lists the titles found. A tap opens the post
 * over this screen: in the web view when post_settings.enable_web_view_interface_bool is 1, else
 * natively (the post is loaded by its id). Arguments (or the host's "extra" bundle): iv_back
 * ("yes" shows the back button).
 */
class CustomerBlogSearchFragment : Fragment() {

    /**
     * The adapter reads this list directly, so every change to it is followed by
     * notifyDataSetChanged.
     */
    private val hits = ArrayList<BottomSearchListData>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_blog_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The back control shows only when iv_back is exactly "yes"; any other value or no value
        // hides it.
        setUpToolbar(view, getString(R.string.content_search), screenArgs("extra").getString("iv_back") == "yes")
        val list = view.findViewById<RecyclerView>(R.id.searchList)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = HitAdapter()
        val empty = view.findViewById<View>(R.id.searchEmpty)
        val input = view.findViewById<EditText>(R.id.searchInput)

        val viewModel = ViewModelProvider(this)[BlogListViewModel::class.java]
        viewModel.searchListResponseModel.observe(viewLifecycleOwner) { found ->
            hits.clear()
            // An answer can arrive after the box was cleared, so checking the current text keeps
            // that late result from filling the list again.
            if (input.text.isNotBlank()) hits.addAll(found)
            list.adapter!!.notifyDataSetChanged()
            // The empty message needs both conditions: a term like "zzz" that finds nothing shows
            // it, while an empty box hides it.
            empty.visibility = if (hits.isEmpty() && input.text.isNotBlank()) View.VISIBLE else View.GONE
        }
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Trimming makes a box of only spaces count as empty, so it sends no request and
                // clears the list.
                val term = s.toString().trim()
                if (term.isEmpty()) {
                    hits.clear()
                    list.adapter!!.notifyDataSetChanged()
                    empty.visibility = View.GONE
                } else {
                    // Uri.encode percent-encodes the term, so "green tea" is sent as
                    // "green%20tea". Each keystroke that leaves a non-empty term sends a new
                    // request.
                    viewModel.fetchSearchList("search?search=" + Uri.encode(term) + "&subtype=post&per_page=20")
                }
            }
        })
    }

    private fun open(hit: BottomSearchListData) {
        // The keyboard is closed before the next screen covers this one.
        activity?.let { Helper.closeKeyboard(it) }
        val args = Bundle()
        // Only the exact value 1 selects the web view; a missing store, theme or setting anywhere
        // in the chain gives false, so the post opens natively.
        val webView = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings
            ?.post_settings?.enable_web_view_interface_bool == 1
        if (webView) {
            args.putString("link", hit.url)
            // The new screen is put into the container this fragment sits in, over this search
            // screen.
            openOver(parentFragmentManager, id, CustomerBlogDetailsCustomFragment(), args)
        } else {
            args.putString("blogs", hit.url)
            args.putString("type", "Blog")
            // No body is passed, so CustomerBlogDetailsFragment loads the post by this id. The
            // found title goes in as slug until that load finishes.
            args.putString("_blogId", hit.id.toString())
            args.putString("slug", hit.title)
            openOver(parentFragmentManager, id, CustomerBlogDetailsFragment(), args)
        }
    }

    /**
     * It is an inner class so it can read hits and call open on this fragment.
     */
    private inner class HitAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_blog_search_item, parent, false)) {}

        override fun getItemCount() = hits.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val hit = hits[position]
            holder.itemView.findViewById<TextView>(R.id.searchTitle).text = htmlText(hit.title)
            // Each bind sets a listener that holds the hit for its own position.
            holder.itemView.setOnClickListener { open(hit) }
        }
    }

    companion object {
        fun newInstance(): Fragment = CustomerBlogSearchFragment()
    }
}
