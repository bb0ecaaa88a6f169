/*
 * Shows a list of sort options built from the stored settings response and records the user's pick
 * in shared preferences for whatever screen reads it next. onCreate seeds the stored product URL
 * and reads the launch bundle, then calls initView to build the labels and setUiColor to apply the
 * stored theme. initView turns the catalog orderby setting into display labels plus a label-to-key
 * map. The adapter calls back sortClick with a label, which toggles "isSecond", stores the mapped
 * key under "shortingValue" and closes the screen.
 */
package com.welleza.app192862.Mvvm.views.activity.FilterAndSort

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.Mvvm.adapter.FilterAndSort.CustomerSortAdapter
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.welleza.app192862.Mvvm.presenter.SortClick
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.viewmodel.ProductPaggingViewModel
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

/**
 * Hilt supplies the Hilt_CustomerSortActivity parent, which extends BaseActivity, so viewModels()
 * can hand back an injected ProductPaggingViewModel.
 */
@AndroidEntryPoint(BaseActivity::class)
class CustomerSortActivity : Hilt_CustomerSortActivity(), SortClick {
    /**
     * Holds the six display labels, sorted case-insensitively before reaching the adapter, so list
     * positions do not follow the settings order and keys are looked up by label through sortKeys.
     */
    internal var sortTypeArrayList = ArrayList<String>()
    /** Each shown label and the orderby key it stands for. */
    private var sortKeys = mapOf<String, String>()
    var _relativeToolbar: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var relateCross: RelativeLayout? = null
    var sortClick: SortClick? = null
    var relateCart: RelativeLayout? = null
    var b: Bundle? = null
    var _imageCross: ImageView? = null
    var imageCartIcon: ImageView? = null
    var _tootlbarHeading: TextView? = null
    var adapter: CustomerSortAdapter? = null
    var baseStyle: BaseStyle? = null
    private lateinit var sort_recycler: RecyclerView
    private var title: String = ""
    private var sectionName: String? = ""
    private var categoryId: String = ""
    private val mainViewModel: ProductPaggingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_sort)

        // Resets the stored final URL to the customer search API with featured=1 and empty order
        // and orderby, and any exception, such as a missing preference instance, silently skips
        // this block.
        try {
            NewSharedPreference.getInstance()!!
                .putString(
                    Constants.finalUrl,
                    NewSharedPreference.getInstance()!!.getString(Constants.getCustomerSearchProductApi) + "?featured=1&order=&orderby="
                )
            // Collection runs only while the activity is at least started, and the empty body
            // discards every emitted value.
            lifecycleScope.launchWhenStarted {
                mainViewModel.getAllFilteredProducts1.collectLatest { }
            }
        } catch (_: Exception) {
        }

        // Without an "extra" bundle, title and categoryId stay empty, and a bundle lacking the
        // category key yields "0" because getInt defaults to zero.
        b = this.intent.getBundleExtra("extra")
        if (b != null) {
            // Converts HTML entities in the title to plain text, so "A &amp; B" becomes "A & B".
            title = Html.fromHtml(b!!.getString(Constants.TITLE), Html.FROM_HTML_MODE_LEGACY)
                .toString()
            categoryId = b!!.getInt(Constants.CATEGORY_ID).toString()
        }
        try {
            // With no bundle, b!! throws and the catch leaves sectionName as the empty string.
            sectionName = b!!.getString(Constants.sectionName)
        } catch (_: java.lang.Exception) {
        }
        initView()
        setUiColor()
    }

    fun initView() {

        sortClick = this

        // Starts empty; initView fills it at its end, once the labels are parsed and sorted.
        adapter = CustomerSortAdapter(ArrayList<String>(), sortClick!!)

        _relativeToolbar = findViewById<RelativeLayout>(R.id._relativeToolbar)
        relateBack = findViewById<RelativeLayout>(R.id.relateBack)
        relateCross = findViewById<RelativeLayout>(R.id.relateCross)
        relateCart = findViewById<RelativeLayout>(R.id.relateCart)
        _imageCross = findViewById<ImageView>(R.id._imageCross)
        imageCartIcon = findViewById<ImageView>(R.id.imageCartIcon)
        _tootlbarHeading = findViewById<TextView>(R.id._tootlbarHeading)
        sort_recycler = findViewById<RecyclerView>(R.id.sort_recycler)

        relateBack!!.visibility = View.VISIBLE
        relateCross!!.visibility = View.VISIBLE
        _imageCross!!.visibility = View.GONE
        _tootlbarHeading!!.text = getString(R.string.sortBy)
        // Closing here does not touch "shortingValue", so the previous sort choice stays stored.
        relateCross!!.setOnClickListener { v: View? ->
            finish()
        }
        try {
            // Parsing assumes at least five comma-separated entries in the order price, date,
            // rating, popularity, menu_order; fewer entries throw before any label is added,
            // leaving the list empty.
            var data = NewSharedPreference.getInstance()!!.getString("responseSettingData")
            var response = Gson().fromJson(data, Array<SettingResponse>::class.java).toList()
            for (i in response) {
                if (i.id.equals("woocommerce_default_catalog_orderby")) {
                    sortTypeArrayList.clear()
                    // options arrive as "{price=..., date=..., ...}"; keep only the labels
                    var options = "${i.options}".replace("{", "").replace("}", "").split(",")
                    // Splitting on "," keeps the space after each comma, so "{price=Low,
                    // date=New}" gives "Low" and " New", and that exact text becomes both label
                    // and map key.
                    var item1 = options[0].replace("price=", "")
                    var item2 = options[1].replace("date=", "")
                    var item3 = options[2].replace("rating=", "")
                    var item4 = options[3].replace("popularity=", "")
                    var item5 = options[4].replace("menu_order=", "")
                    sortTypeArrayList.add(item1)
                    sortTypeArrayList.add(item2)
                    sortTypeArrayList.add(item3)
                    sortTypeArrayList.add(item4)
                    sortTypeArrayList.add(item5)
                    // This label does not come from the settings; it is added by hand and mapped
                    // to "price-desc".
                    sortTypeArrayList.add("Sort by price (desc)")
                    // Lets sortClick turn a tapped label back into its orderby key, for example
                    // "Low" to "price".
                    sortKeys = mapOf(item1 to "price", item2 to "date", item3 to "rating", item4 to "popularity",
                        item5 to "menu_order", "Sort by price (desc)" to "price-desc")
                }
            }
        } catch (e: Exception) {
        }
        sort_recycler.setLayoutManager(LinearLayoutManager(this))

        // This vertical, non-reversed manager is the one in effect, replacing the one set just
        // above.
        sort_recycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Labels that kept a leading space sort ahead of the rest, because a space orders before
        // any letter.
        sortTypeArrayList.sortWith(String.CASE_INSENSITIVE_ORDER)
        sort_recycler.setAdapter(adapter)
        adapter!!.updateSortList(sortTypeArrayList)
    }

    fun setUiColor() {
        // The store and its theme must be non-null here, since these !! checks sit outside any
        // try.
        val selectedNewStore = NewSharedPreference.getInstance()!!.selectedNewStore
        val theme: com.welleza.app192862.Mvvm.model.response.PortalResponseModel.Theme =
            selectedNewStore!!.theme!!
        baseStyle = theme.base_style
        val window = this.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Colours pass through Helper.colorcodeverify before Color.parseColor, which throws on
        // text it cannot parse.
        window.setStatusBarColor(Color.parseColor(Helper.colorcodeverify("${baseStyle?.header_primary_color}")))
        _relativeToolbar!!.setBackgroundColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    "${baseStyle!!.header_primary_color}"
                )
            )
        )
        // Icons and heading use the secondary header colour, while the status bar and toolbar use
        // the primary one.
        _imageCross!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("${baseStyle!!.header_secondary_color}")))
        findViewById<ImageView>(R.id._imageBack).drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify("${baseStyle!!.header_secondary_color}")
            )
        )
        _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify("${baseStyle!!.header_secondary_color}")))
        try {
            val selectedNewStore = NewSharedPreference.getInstance()!!.selectedNewStore
            val theme: com.welleza.app192862.Mvvm.model.response.PortalResponseModel.Theme =
                selectedNewStore!!.theme!!
            val baseStyle: BaseStyle = theme.base_style!!


            // A font name of "Roboto" loads "fonts/Roboto.ttf" from assets, and a missing file is
            // caught, keeping the default typeface.
            val fontPath = baseStyle.header_font_name + ".ttf"
            val font = Typeface.createFromAsset(assets, "fonts/$fontPath")
            _tootlbarHeading!!.typeface = font

        } catch (_: Exception) {
        }
    }

    /**
     * Receives the tapped label; any "isSecond" value other than "1", including an unset one,
     * becomes "1", and "1" becomes "2".
     */
    override fun sortClick(id: String) {
        try {
            if (NewSharedPreference.getInstance()!!.getString("isSecond").equals("1")) {
                NewSharedPreference.getInstance()!!.putString("isSecond", "2")
            } else {
                NewSharedPreference.getInstance()!!.putString("isSecond", "1")
            }
        }catch (e :Exception){

        }
        // The chosen label's orderby key is stored before finish(), so whatever reads
        // "shortingValue" after this screen closes sees the new choice.
        NewSharedPreference.getInstance()!!.putString("shortingValue", sortKeys[id] ?: id)
        Log.e("shotingvalue", NewSharedPreference.getInstance()!!.getString("shortingValue").toString())

        finish()
    }

    /**
     * Leaving with back stores no choice and leaves "isSecond" unchanged.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()

    }
}
