package com.welleza.app192862.Mvvm.views.activity.PaymentWebview

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.welleza.app192862.R

/**
 * The store's web payment page. Extra "extra" = Bundle{checkOutUrl (the page), slug (the title),
 * order_id, callingClass}.
 */
class CustomerPaymentWebviewActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_payment_webview)
        val extra = intent.getBundleExtra("extra") ?: Bundle()
        findViewById<TextView>(R.id.paymentTitle).text = extra.getString("slug", "")
        val webView = findViewById<WebView>(R.id.paymentWebView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.loadUrl(extra.getString("checkOutUrl", ""))
    }
}
