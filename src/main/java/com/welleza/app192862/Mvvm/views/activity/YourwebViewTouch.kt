/*
 * Customises how a WebView handles pages and links. After each page loads, onPageFinished checks
 * the selected store's show_web_view_header_footer setting, and when it is 0 it injects scripts
 * that remove or hide header, footer and sidebar elements. The request-based
 * shouldOverrideUrlLoading lets ordinary links load in place and handles intent: links itself. The
 * string-based overload is called by platforms older than API 24.
 */
package com.welleza.app192862.Mvvm.views.activity

import android.content.Intent
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.welleza.app192862.Mvvm.utils.NewSharedPreference

import java.net.URISyntaxException

class YourwebViewTouch : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        try {
            Log.e("1234567890", "1")
            // A missing store, theme or dashboard screen throws at a !! and is caught below, so
            // the page is left untouched. A null setting, or any value other than 0, also leaves
            // the page as loaded.
            val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
            val model = selectedNewStore!!.theme!!.dashboard_screen!!.show_web_view_header_footer
            if (model != null) {
                // Strip the site's header, footer and sidebar when the store turns them off
                if (model == 0) {
                    // Each javascript: URL runs as its own script, so a lookup that finds nothing
                    // throws only inside that script and the calls after it still run. This lets
                    // every selector variant be tried independently.
                    view.loadUrl("javascript:(function() { var slides = document.getElementsByClassName(MagicZoom);for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';                var new_element = old_element.cloneNode(true);told_element.parentNode.replaceChild(new_element, old_element);          }})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()")

                    view.loadUrl("javascript:(function() { var head = document.getElementsById('sidebar')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('.header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('footer')[0]element.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('.footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('#header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('#footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#footer')[0];head.parentNode.removeChild(head);})()")

                    // These calls hide the sidebar with display none instead of removing it, so
                    // the element stays in the DOM.
                    view.loadUrl("javascript:(function() { document.getElementsByClassName('sidebar')[0].style.display='none'; })()")
                    view.loadUrl("javascript:(function() { document.getElementById('sidebar').style.display='none';})()")
                    // Both removals share one script. If no element has id footer, getElementById
                    // returns null, the script stops at the first removal, and the header-full
                    // element stays.
                    view.loadUrl("javascript:var footer = document.getElementById(\"footer\"); footer.parentNode.removeChild(footer); var header = document.getElementById(\"header-full\"); header.parentNode.removeChild(header);")

                    view.loadUrl("javascript:(function() { document.getElementsByClassName('.sidebar')[0].style.display='none'; })()")
                    view.loadUrl("javascript:(function() { document.getElementById('.sidebar').style.display='none';})()")
                    view.loadUrl("javascript:(function() { document.getElementsByClassName('#sidebar')[0].style.display='none'; })()")
                    view.loadUrl("javascript:(function() { document.getElementById('#sidebar').style.display='none';})()")
                }
            }
        } catch (exception: Exception) {

        }
    }

    /**
     * An ordinary link returns false, so the WebView loads it itself. An intent: URL loads its
     * fallback page if it has one, else nothing.
     */
    override fun shouldOverrideUrlLoading(webview: WebView, request: WebResourceRequest): Boolean {
        Log.e("1234567890", "1")
        var url: String?
        if (!request.url.toString().contains("www")) {
            url = ""
            try {
                // Insert "www." right after the scheme
                val urls = "" + request.url.toString().substring(0, 8)
                url = "" + request.url.toString().substring(8, request.url.toString().length)
                url = urls + "www." + url
            } catch (exception: Exception) {
            }

        } else {
            url = request.url.toString()
        }
        url = url!!.replace("en", "")
        if (url.endsWith("/")) {
            url.substring(0, url.length - 1)
        }
        Log.e("1234567890", "1")
        if (request.url.toString().startsWith("intent:")) {
            try {
                // URI_INTENT_SCHEME parsing turns the URI's browser_fallback_url string extra into
                // an Intent extra. When that extra is present it loads in this same WebView, and
                // returning true stops the original navigation.
                val intent: Intent = Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                val fallbackUrl: String? = intent.getStringExtra("browser_fallback_url")
                if (fallbackUrl != null) {
                    webview.loadUrl(fallbackUrl)
                    return true
                }
            } catch (e: URISyntaxException) {}

        }
        // Reached when the link is not intent:, has no fallback, or fails to parse (the
        // URISyntaxException is caught above). Only in the first case does this return false and
        // let the WebView load the link.
        return request.url.toString().startsWith("intent:")
    }

    /**
     * Returning false lets the WebView load every URL itself, intent: links included, on the
     * platforms that call this overload.
     */
    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        Log.e("1234567890", "1")
        Log.e("URL_OVERRIDE1", "String$url")
        Log.e("URL_OVERRIDE1", "YES First")
        Log.e("Yes", "Its fake")
        return false
    }
}
