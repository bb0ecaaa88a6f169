/*
 * Loads the store's attributes from AmsServices on an IO thread, then on the main thread hides the
 * spinner and fills _linearFilterOptions with a flat list: a heading view for each attribute,
 * followed by a tappable row for each of its options. The status bar and toolbar take the selected
 * store's header colours when they can be read. The screen shares state with others only through
 * NewSharedPreference, where a tap writes the filter query and toggles isSecond before finishing.
 * The request lives in one CompositeDisposable, and onDestroy clears it.
 */
package com.welleza.app192862.Mvvm.views.activity.FilterAndSort

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.welleza.app192862.Mvvm.model.CustomerExtraData
import com.welleza.app192862.Mvvm.services.AmsServices
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Lists the store's product attributes with their options. Tapping an option stores the filter
 * query (without a leading "&") under Constants.FILTERSELECTED and closes; the product list
 * reloads with it when it resumes. The cross closes without a filter.
 */
class CustomerFilterActivity : AppCompatActivity() {
    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_filter)
        findViewById<RelativeLayout>(R.id.relateCross).setOnClickListener { finish() }
        // A missing store, theme or style, or a colour string that Color.parseColor rejects,
        // throws here and is swallowed, so the layout's default colours stay. A failure part-way
        // leaves the views already set keeping their new colour.
        try {
            val style = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(style.header_primary_color))
            findViewById<RelativeLayout>(R.id._relativeToolbar)
                .setBackgroundColor(Color.parseColor(Helper.colorcodeverify(style.header_primary_color)))
            findViewById<TextView>(R.id._tootlbarHeading)
                .setTextColor(Color.parseColor(Helper.colorcodeverify(style.header_secondary_color)))
        } catch (e: Exception) {
        }
        disposable.add(AmsServices().getAttributes(ATTRIBUTES_PATH)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<CustomerExtraData>>() {
                override fun onSuccess(attributes: List<CustomerExtraData>) {
                    findViewById<ProgressBar>(R.id._filterProgress).visibility = View.GONE
                    showAttributes(attributes)
                }

                // On failure the list stays empty and only the message text is shown; nothing
                // retries the request.
                override fun onError(e: Throwable) {
                    Log.e("FilterAttributes", e.toString())
                    findViewById<ProgressBar>(R.id._filterProgress).visibility = View.GONE
                    findViewById<TextView>(R.id._textFilterMessage).visibility = View.VISIBLE
                }
            }))
    }

    /** One heading per attribute, then one row per option. */
    private fun showAttributes(attributes: List<CustomerExtraData>) {
        val options = findViewById<LinearLayout>(R.id._linearFilterOptions)
        for (attribute in attributes) {
            val heading = layoutInflater.inflate(R.layout.customer_filter_heading, options, false) as TextView
            heading.text = attribute.name
            options.addView(heading)
            // An attribute whose options are null still gets its heading, just with no rows under
            // it.
            for (option in attribute.options.orEmpty()) {
                val row = layoutInflater.inflate(R.layout.customer_sort_item, options, false) as TextView
                row.text = option
                row.setOnClickListener {
                    // Example: slug pa_color and option Red store
                    // "attribute=pa_color&attribute_term=Red". The option text is joined as it is,
                    // with no encoding.
                    NewSharedPreference.getInstance().putString(Constants.FILTERSELECTED,
                        "attribute=" + attribute.slug + "&attribute_term=" + option)
                    // Like the sort screen, flips "isSecond", which picks the featured list's flow.
                    val pref = NewSharedPreference.getInstance()
                    // Any value other than "1", including an unset one, becomes "1", so successive
                    // taps alternate 1, 2, 1.
                    pref.putString("isSecond", if (pref.getString("isSecond") == "1") "2" else "1")
                    finish()
                }
                options.addView(row)
            }
        }
    }

    override fun onDestroy() {
        // Clearing before super disposes a request still in flight, so its callbacks are not
        // delivered to this destroyed activity's views.
        disposable.clear()
        super.onDestroy()
    }

    companion object {
        /** The store's attribute list, relative to its website link (AmsServices.getAttributes). */
        const val ATTRIBUTES_PATH = "products/attributes"
    }
}
