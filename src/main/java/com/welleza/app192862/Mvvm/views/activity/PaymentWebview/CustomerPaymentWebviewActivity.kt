/*
 * Shows the page named by checkOutUrl in a web view with JavaScript and DOM storage on. Its title
 * comes from slug, and it takes the stored store's header colours when they parse. The
 * WebViewClient checks each navigation the page starts: other URLs load in the view, while the
 * first URL containing /order-received/ shows a paid toast with the order id and closes the
 * screen. The progress bar hides after any page finishes loading. Back closes the screen without
 * setting a result.
 */
package com.welleza.app192862.Mvvm.views.activity.PaymentWebview

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

/**
 * The store's payment page of an order in a web view. Extras under "extra" (or on the intent):
 * checkOutUrl, slug (the title), order_id, callingClass. Reaching the store's order-received page
 * ends it.
 */
class CustomerPaymentWebviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_payment_webview)
        // With neither an "extra" bundle nor intent extras, an empty bundle leaves every value
        // missing, so the title is null and an empty URL is loaded.
        val extra = intent.getBundleExtra("extra") ?: intent.extras ?: Bundle()
        val orderId = extra.getString("order_id").orEmpty()
        findViewById<TextView>(R.id._tootlbarHeading).text = extra.getString("slug")
        findViewById<View>(R.id.relateBack).setOnClickListener { finish() }
        try {
            val style = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!
            findViewById<View>(R.id._relativeToolbar).setBackgroundColor(Color.parseColor(Helper.colorcodeverify(style.header_primary_color)))
            findViewById<TextView>(R.id._tootlbarHeading).setTextColor(Color.parseColor(Helper.colorcodeverify(style.header_secondary_color)))
        } catch (e: Exception) {
        }
        val web = findViewById<WebView>(R.id._webViewPayment)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning false lets the web view load every other URL itself.
                if (!url.contains("/order-received/")) return false
                Toast.makeText(this@CustomerPaymentWebviewActivity, getString(R.string.checkout_paid, orderId), Toast.LENGTH_SHORT).show()
                finish()
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                findViewById<View>(R.id._progressPayment).visibility = View.GONE
            }
        }
        web.loadUrl(extra.getString("checkOutUrl").orEmpty())
    }
}
