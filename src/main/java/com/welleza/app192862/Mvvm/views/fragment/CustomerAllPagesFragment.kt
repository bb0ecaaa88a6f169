package com.welleza.app192862.Mvvm.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.adapter.DashBoardAdapters.DashBoardAllPagesDataAdapterFromBottomAllPages
import com.welleza.app192862.Mvvm.model.response.Pages.PagesData
import com.welleza.app192862.Mvvm.presenter.PageClickInterface
import com.welleza.app192862.Mvvm.views.activity.BlogList.BlogListViewModel
import com.welleza.app192862.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.welleza.app192862.R

/**
 * The store's pages as a list. Arguments (or the host's "all_pages" bundle): iv_back ("yes" shows
 * the back button) and itemname (the heading, from the side menu). A tap reaches the companion
 * openers through DashBoardAllPagesDataAdapterFromBottomAllPages, which picks the native page or
 * the web view by cms_settings.enable_web_view_interface_bool; the page opens over this list.
 */
class CustomerAllPagesFragment : Fragment(), PageClickInterface {

    private lateinit var pageViewModel: PageDetailsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_all_pages, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = screenArgs("all_pages")
        val heading = args.getString("itemname")
        setUpToolbar(view, if (heading.isNullOrEmpty()) getString(R.string.content_pages) else heading,
            args.getString("iv_back") == "yes")
        manager = parentFragmentManager
        containerId = id

        val adapter = DashBoardAllPagesDataAdapterFromBottomAllPages(ArrayList<PagesData>(), requireContext(), "allpages", this)
        val list = view.findViewById<RecyclerView>(R.id.pagesList)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        val progress = view.findViewById<View>(R.id.pagesProgress)

        pageViewModel = ViewModelProvider(this)[PageDetailsViewModel::class.java]
        val viewModel = ViewModelProvider(this)[BlogListViewModel::class.java]
        viewModel.pagesDataResponseModel.observe(viewLifecycleOwner) { pages ->
            adapter.updateAppList(pages)
            adapter.notifyDataSetChanged()
            progress.visibility = View.GONE
        }
        viewModel.loading.observe(viewLifecycleOwner) { if (!it) progress.visibility = View.GONE }
        viewModel.fetchPagesList("")
    }

    /** Tells the store a page was opened, as the home screen does. */
    override fun adapterClick(value: String, id: String, title: String) {
        if (value == "page") {
            pageViewModel.fetchPageData_("page_id=$id&page_title=$title&include[]=$id")
        }
    }

    companion object {
        /** Where the list sits, so the openers can put the page over it. */
        private var manager: FragmentManager? = null
        private var containerId = 0

        fun newInstance(): Fragment = CustomerAllPagesFragment()

        fun _clickPageEnableNativeview(link: String, title: String, content: String, date: String, id: String) {
            val args = Bundle()
            args.putString("link", link)
            args.putString("slug", title)
            args.putString("body", content)
            args.putString("date", date)
            args.putString("page_id", id)
            openOver(manager, containerId, CustomerPageDetailsFragment(), args)
        }

        fun _clickPageEnableWebview(link: String) {
            val args = Bundle()
            args.putString("link", link)
            openOver(manager, containerId, CustomerPageDetailsCustomFragment(), args)
        }
    }
}
