package com.welleza.app192862.Mvvm.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.welleza.app192862.R

/**
 * A page shown natively: title, date in the store's format and the HTML body as text, from the
 * arguments (or the host's "extra" bundle): link, slug (the title), body, date, page_id. The side
 * menu adds it with no arguments after storing the page id as Constants.itemId; a page that comes
 * without a body is loaded by its id.
 */
class CustomerPageDetailsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_page_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = screenArgs("extra")
        setUpToolbar(view, null, true)
        show(view, args.getString("slug"), args.getString("date"), args.getString("body"))

        val id = args.getString("page_id") ?: NewSharedPreference.getInstance().getString(Constants.itemId)
        if (args.getString("body").isNullOrEmpty() && id.isNotEmpty()) {
            val viewModel = ViewModelProvider(this)[PageDetailsViewModel::class.java]
            viewModel.pagesDataResponseModel.observe(viewLifecycleOwner) { pages ->
                pages.firstOrNull()?.let { show(view, it.title?.rendered, it.date, it.content?.rendered) }
            }
            viewModel.fetchPageData("include[]=$id")
        }
    }

    private fun show(view: View, title: String?, date: String?, body: String?) {
        val heading = htmlText(title)
        view.findViewById<TextView>(R.id.tootlbarHeading).text = heading
        view.findViewById<TextView>(R.id.pageTitle).text = heading
        view.findViewById<TextView>(R.id.pageDate).text = storeDate(date)
        view.findViewById<TextView>(R.id.pageBody).text = htmlText(body)
    }

    companion object {
        fun newInstance(): Fragment = CustomerPageDetailsFragment()
    }
}
