/*
 * Shows blog posts as a two-column paged grid. The view is inflated and the recycler gets the
 * Hilt-injected paging adapter, wrapped with load-state header and footer rows. A URL built from
 * the stored blogs endpoint is then written back to shared preferences. Only after that does the
 * view model's paging flow start being collected into the adapter.
 */
package com.welleza.app192862.Mvvm.views.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.R
import com.welleza.app192862.Mvvm.adapter.PostAdapter.PagginPostAdapter
import com.welleza.app192862.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.viewmodel.BlogPaggingViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint(Fragment::class)
class CustomerBlogListPaggerFragment : Hilt_CustomerBlogListPaggerFragment() {

    /**
     * Filled in by Hilt field injection before onCreateView reads it.
     */
    @Inject
    lateinit var paggingPostAdapter: PagginPostAdapter

    companion object {
        fun newInstance(): CustomerBlogListPaggerFragment {
            return CustomerBlogListPaggerFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    var recyclerPostPaggingList: RecyclerView? = null

    /**
     * Scoped to this fragment, so the same view model and its flow survive view recreation.
     */
    private val mainViewModel: BlogPaggingViewModel by viewModels()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_customer_blog_list_pagger, container, false)

        recyclerPostPaggingList = view.findViewById(R.id.recyclerPostPaggingList)
        recyclerPostPaggingList!!.setHasFixedSize(true)
        recyclerPostPaggingList!!.layoutManager = GridLayoutManager(requireActivity(), 2)
        // Both load-state rows call retry on the same adapter, so a failed load at either end can
        // be re-requested.
        recyclerPostPaggingList!!.adapter = paggingPostAdapter.withLoadStateHeaderAndFooter(
            header = LoaderStateAdapter { paggingPostAdapter.retry() },
            footer = LoaderStateAdapter { paggingPostAdapter.retry() },
        )

        // Rewritten on every view creation: a stored endpoint "X" becomes
        // "X/?&sticky=&sticky=true", replacing any earlier finalUrl.
        NewSharedPreference.getInstance().putString(
            Constants.finalUrl,
            NewSharedPreference.getInstance()
                .getString(Constants.getBlogsApi) + "/?&sticky=&sticky=true"
        )

        Log.e("FINALURL", NewSharedPreference.getInstance().getString(Constants.finalUrl))

        // Collection pauses while this view is below STARTED and ends with it.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // collectLatest cancels a still-running submitData when a newer PagingData arrives.
            mainViewModel.getAllBlogData.collectLatest {
                recyclerPostPaggingList!!.visibility = View.VISIBLE

                paggingPostAdapter.submitData(it)
            }

        }
        return view
    }

}
