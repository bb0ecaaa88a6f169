package com.welleza.app192862.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.activity.BlogDetails.CustomPostViewModel
import com.welleza.app192862.Mvvm.views.activity.YourwebViewTouch
import com.welleza.app192862.R

/**
 * A post (or any item of a post type) shown in a web view: loads the "link" of its arguments (or
 * of the host's "extra" bundle). The side menu adds it without a link after storing the item's
 * Constants.rest_base and Constants.itemId; then the item is loaded first and its link shown.
 */
class CustomerBlogDetailsCustomFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_web_view, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setUpToolbar(view, null, true)
        val webView = view.findViewById<WebView>(R.id.contentWebView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = YourwebViewTouch()

        val link = screenArgs("extra").getString("link")
        if (!link.isNullOrEmpty()) {
            webView.webChromeClient = CustomerBlogDetailsCustomFragmentWebChromeClient()
            webView.loadUrl(link)
            return
        }
        val pref = NewSharedPreference.getInstance()
        val viewModel = ViewModelProvider(this)[CustomPostViewModel::class.java]
        viewModel.customPostResponseModel.observe(viewLifecycleOwner) { post ->
            webView.webChromeClient = CustomerBlogDetailsCustomFragmentWebChromeClient()
            webView.loadUrl(post.link ?: "")
        }
        viewModel.fetCustomPostData(pref.getString(Constants.rest_base) + "/" + pref.getString(Constants.itemId))
    }

    companion object {
        fun newInstance(): Fragment = CustomerBlogDetailsCustomFragment()
    }
}
