/*
 * Opens a chat page in a WebView under a themed toolbar, colouring the bars only after the page
 * load has started. onCreate binds the views, sets the heading, reads the address from the
 * launching Intent, and configures the WebView for scripts, DOM storage, popups and no caching. It
 * then loads the address and calls setUiColor. Followed links stay in this view through
 * CustomWebViewClient, and the back area finishes the activity.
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

class CustomerTawktoActivity : AppCompatActivity() {
    /**
     * Chat WebView bound in onCreate; it and the other view fields stay null until the
     * findViewById calls there.
     */
    var tawkto: WebView? = null
    var relateBack: RelativeLayout? = null
    var url: String? = null

    var _relativeToolbar: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    var _imageBack: ImageView? = null
    private var baseStyle: BaseStyle? = null


    @SuppressLint("SetJavaScriptEnabled", "WrongViewCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_tawkto)
        tawkto = findViewById(R.id.tawkto)
        _imageBack = findViewById(R.id.imageBack)
        relateBack = findViewById(R.id.relateBack)
        _relativeToolbar = findViewById(R.id.relativeToolbar)
        _tootlbarHeading = findViewById(R.id.tootlbarHeading)

        _tootlbarHeading!!.text = resources.getString(R.string._chatwithus)


        try {
            // Precondition: a Bundle under "extra" with a "URL" string; if absent, the trace is
            // printed, url stays null, and the non-null assertion on loadUrl is reached with it.
            val bundle = intent.getBundleExtra("extra")
            url = bundle!!.getString("URL")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        relateBack!!.setOnClickListener { finish() }

        tawkto!!.settings.javaScriptEnabled = true
        // Set before the first load so navigation from that page is handled by
        // CustomWebViewClient.
        tawkto!!.webViewClient = CustomWebViewClient()
        tawkto!!.settings.domStorageEnabled = true
        tawkto!!.clearCache(true)
        tawkto!!.settings.defaultZoom = WebSettings.ZoomDensity.FAR
        tawkto!!.clearFormData()
        tawkto!!.clearHistory()
        // After clearCache(true) has wiped memory and disk copies, LOAD_NO_CACHE makes this and
        // later loads go to the network.
        tawkto!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE


        // hide horizontal scrollbar
        tawkto!!.isHorizontalScrollBarEnabled = false

        // support new windows
        tawkto!!.settings.setSupportMultipleWindows(true)
        // hide vertical scrollbar
        tawkto!!.isVerticalScrollBarEnabled = false
        // allow mixed contents
        tawkto!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // load images automatically
        tawkto!!.settings.loadsImagesAutomatically = true
        // allow scripts to open popups
        tawkto!!.settings.javaScriptCanOpenWindowsAutomatically = true
        // disable overscroll
        tawkto!!.overScrollMode = View.OVER_SCROLL_NEVER

        // All settings above are in place before this call, so the first request uses them.
        tawkto!!.loadUrl(url!!)

        // transparent bg
        tawkto!!.setBackgroundColor(Color.TRANSPARENT)


        // Runs after loadUrl, so the page has already begun loading.
        setUiColor()


    }

    /**
     * Safe calls mean a missing store, theme or style simply skips colouring; nothing here catches
     * exceptions, so one thrown by Color.parseColor or a non-null assertion reaches onCreate.
     */
    private fun setUiColor() {

        // With no store or theme there is no style, and the layout's colours stay; an unreadable
        // color string reads as Helper's default colour.
        val newStore = NewSharedPreference.getInstance().selectedNewStore
        val theme = newStore?.theme
        baseStyle = theme?.base_style

        if (baseStyle != null) {
            _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
            // The icon is tinted through its current drawable, so it follows the secondary colour
            // like the heading text.
            _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // The status bar colour below takes effect only with system bar backgrounds drawn and
            // translucency cleared, so both flag changes come first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        }
    }

    /**
     * Keeps navigation inside this WebView: on API 24 and above the request overload is used and
     * reloads the request's URL here, while older versions use the string overload below.
     */
    inner class CustomWebViewClient : WebViewClient() {
        @RequiresApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Returning true after loading the URL here cancels the WebView's own navigation; only
            // the URL string carries over, not the request's headers or method.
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
