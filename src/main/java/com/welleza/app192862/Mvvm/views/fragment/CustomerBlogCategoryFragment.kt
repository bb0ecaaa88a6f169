/*
 * Lists the store's blog categories and opens the tapped category's posts. The view model's
 * categoryLoadData starts the load, and its LiveData feeds one observer. That observer keeps the
 * categories field and the adapter's names in the same order, so a tapped position picks the
 * matching model. openCategory turns that model into a bundle for the blog list screen.
 */
package com.welleza.app192862.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.adapter.BlogList.BlogTermListAdapter
import com.welleza.app192862.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.viewmodel.CustomerBlogCategoryViewModel
import com.welleza.app192862.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.welleza.app192862.R

/**
 * The store's blog categories (CustomerBlogCategoryViewModel); a tap opens that category's blog
 * list. Arguments (iv_back, SECTION_NAME_LABEL) come from the fragment, else from the "categories"
 * bundle of CustomerBlogCategoryActivity.
 */
class CustomerBlogCategoryFragment : Fragment() {

    /**
     * Index-aligned with the adapter's rows. It is refilled on each emission and read only by the
     * tap callback.
     */
    private val categories = ArrayList<CustomerCategoryResponseModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_post_list, container, false)
        // When neither bundle exists, args is null; the ?. calls then give the default heading and
        // a hidden back button.
        val args = arguments ?: requireActivity().intent.getBundleExtra("categories")
        bindListHeader(view, args?.getString(Constants.SECTION_NAME_LABEL) ?: getString(R.string.blog_categories))
        view.findViewById<View>(R.id.postListBack).visibility =
            if (args?.getString("iv_back") == "yes") View.VISIBLE else View.GONE
        // The adapter holds only names, so position is resolved against the categories field.
        val adapter = BlogTermListAdapter { position -> openCategory(categories[position]) }
        val recycler = view.findViewById<RecyclerView>(R.id.postListRecycler)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = adapter
        val progress = view.findViewById<View>(R.id.postListProgress)
        val empty = view.findViewById<View>(R.id.postListEmpty)
        val viewModel = ViewModelProvider(this)[CustomerBlogCategoryViewModel::class.java]
        viewModel.customerCategoryRespnse.observe(viewLifecycleOwner) { list ->
            categories.clear()
            categories.addAll(list)
            adapter.updateTerms(list.map { it.name.orEmpty() })
            progress.visibility = View.GONE
            empty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
        // Only an explicit false hides the spinner; true or null leaves it as it is.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading == false) progress.visibility = View.GONE
        }
        // Starts the load whose result reaches the observer above.
        viewModel.categoryLoadData()
        return view
    }

    /** That category's blog list, over this screen in NewMainActivity, else in its own activity. */
    private fun openCategory(category: CustomerCategoryResponseModel) {
        val bundle = Bundle()
        bundle.putString(Constants.SECTION_NAME, category.name)
        bundle.putString(Constants.SECTION_NAME_LABEL, category.name)
        bundle.putString(Constants.CATEGORIES_ID, category.id.toString())
        bundle.putBoolean(Constants.STICKY, false)
        // A true result means the screen was placed, so the method returns. Otherwise the same
        // bundle goes to CustomerBlogListActivity under "blogs".
        if (requireActivity().showInHomeContainer(CustomerBlogPaggereFregment(), bundle, "OpenBlog")) return
        startActivity(Intent(requireActivity(), CustomerBlogListActivity::class.java).putExtra("blogs", bundle))
    }

    companion object {
        fun newInstance(): Fragment = CustomerBlogCategoryFragment()
    }
}
