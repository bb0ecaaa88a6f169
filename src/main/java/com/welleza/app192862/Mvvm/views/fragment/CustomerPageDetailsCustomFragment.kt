/*
 * Loads one page's URL into an embedded WebView, with JavaScript and DOM storage switched on and
 * YourwebViewTouch as its client. onCreateView only inflates the layout; onViewCreated sets up the
 * toolbar, configures the WebView and then loads the link.
 */
package com.welleza.app192862.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.fragment.app.Fragment

import com.welleza.app192862.Mvvm.views.activity.YourwebViewTouch
import com.welleza.app192862.R

/** A page shown in a web view: loads the "link" of its arguments (or of the host's "extra" bundle). */
class CustomerPageDetailsCustomFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_web_view, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setUpToolbar(view, null, true)
        val webView = view.findViewById<WebView>(R.id.contentWebView)
        // Both settings are applied before loadUrl, so scripts and web storage are already
        // available when the first page runs.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = YourwebViewTouch()
        // A missing "link" becomes an empty string, so loadUrl is still called rather than
        // skipped.
        webView.loadUrl(screenArgs("extra").getString("link") ?: "")
    }

    companion object {
        fun newInstance(): Fragment = CustomerPageDetailsCustomFragment()
    }
}
