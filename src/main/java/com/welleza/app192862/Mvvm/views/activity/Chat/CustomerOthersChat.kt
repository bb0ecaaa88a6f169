/*
 * Shows a chat page in a WebView beneath a toolbar coloured from the selected store's theme.
 * onCreate binds the views, sets the heading and applies theme colours through setUiColor. It then
 * reads the page address from the launching Intent and configures the WebView for scripts, DOM
 * storage, popups and no caching. Only after that does it load the address. CustomWebViewClient
 * keeps followed links in the same view, and tapping the back area ends the activity.
 */
package com.welleza.app192862.Mvvm.views.activity.Chat

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity

import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

class CustomerOthersChat : AppCompatActivity() {

    var othersChat: WebView? = null
    var relateBack: RelativeLayout? = null
    var url: String? = null

    var _relativeToolbar: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    var _imageBack: ImageView? = null
    /**
     * Filled by setUiColor; stays null when the selected store has no theme style.
     */
    private var baseStyle: BaseStyle? = null


    @SuppressLint("SetJavaScriptEnabled", "WrongViewCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_others_chat)
        othersChat = findViewById(R.id.others)
        _imageBack = findViewById(R.id.imageBack)
        relateBack = findViewById(R.id.relateBack)
        _relativeToolbar = findViewById(R.id.relativeToolbar)
        _tootlbarHeading = findViewById(R.id.tootlbarHeading)

        _tootlbarHeading!!.text = resources.getString(R.string._chatwithus)

        // Runs before the address is read and the page loads, so the bars are themed first.
        setUiColor()

        try {
            // Precondition: the Intent carries a Bundle under "extra" holding a "URL" string;
            // otherwise the trace is printed, url stays null, and loadUrl below asserts it is
            // non-null.
            val bundle = intent.getBundleExtra("extra")
            url = bundle!!.getString("URL")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        relateBack!!.setOnClickListener { finish() }

        othersChat!!.settings.javaScriptEnabled = true
        // Installed before loadUrl so the first page and every link it follows pass through
        // CustomWebViewClient.
        othersChat!!.webViewClient = CustomWebViewClient()
        othersChat!!.settings.domStorageEnabled = true
        // clearCache(true) also deletes disk files; with LOAD_NO_CACHE below, each load is fetched
        // from the network instead of a stored copy.
        othersChat!!.clearCache(true)
        othersChat!!.settings.defaultZoom = WebSettings.ZoomDensity.FAR
        othersChat!!.clearFormData()
        othersChat!!.clearHistory()
        othersChat!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE


        // hide horizontal scrollbar
        othersChat!!.isHorizontalScrollBarEnabled = false

        // support new windows
        othersChat!!.settings.setSupportMultipleWindows(true)
        // hide vertical scrollbar
        othersChat!!.isVerticalScrollBarEnabled = false
        // allow mixed contents
        othersChat!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // load images automatically
        othersChat!!.settings.loadsImagesAutomatically = true
        // allow scripts to open popups
        othersChat!!.settings.javaScriptCanOpenWindowsAutomatically = true
        // disable overscroll
        othersChat!!.overScrollMode = View.OVER_SCROLL_NEVER

        // Called after all settings above so they already apply to the first request.
        othersChat!!.loadUrl(url!!)

        // transparent bg
        othersChat!!.setBackgroundColor(Color.TRANSPARENT)


    }

    /**
     * Any exception, such as a missing store or theme or a colour string Color.parseColor rejects,
     * ends the method quietly; colours set before the failing step remain, and later ones keep the
     * layout values.
     */
    private fun setUiColor() {

        try {
            val newStore = NewSharedPreference.getInstance().selectedNewStore
            val theme = newStore!!.theme
            baseStyle = theme!!.base_style

            if (baseStyle != null) {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))

                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // A status bar colour shows only when the window draws system bar backgrounds and
                // the bar is not translucent, hence both flag changes before the assignment.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
            }

        } catch (e: java.lang.Exception) {

        }
    }

    inner class CustomWebViewClient : WebViewClient() {
        @RequiresApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Loading the target here and returning true cancels the original navigation and keeps
            // it in this view; only the URL string is passed on, not the request's method or
            // headers.
            view!!.loadUrl(request!!.url.toString())
            return true
        }

        /**
         * Called only below API 24. Returning false lets this WebView load the target itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return false
        }
    }
}
