/*
 * Loads the address passed in the "url" extra into a WebView. It then hides the progress bar when
 * a page finishes loading.
 */
package com.welleza.app192862.Mvvm.views.activity.WebViwActivity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

import com.welleza.app192862.R

class CustomerSideMenuWebViewActivity : AppCompatActivity() {

    var _stringUrl: String ?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_terms_and_condition)


        // If the "url" extra is missing, this is null and the !! passed to loadUrl throws.
        _stringUrl= intent.getStringExtra("url")

        findViewById<WebView>(R.id._webViewCustomerTermsAndCondition).setWebViewClient(WebViewClient())
        findViewById<WebView>(R.id._webViewCustomerTermsAndCondition).loadUrl(_stringUrl!!)


    }


    /**
     * This is an inner class so that findViewById resolves against the activity's own views.
     * Returning false lets the WebView open every link itself instead of handing it to another
     * app.
     */
    inner class WebViewClient : android.webkit.WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return false
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            // This runs for every finished page, including redirects. Nothing shows the progress
            // bar again afterwards.
            findViewById<ProgressBar>(R.id._progressBarCustomerWebView).visibility=View.GONE
        }
    }
}
