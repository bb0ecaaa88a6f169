/*
 * Lists the option values of one product variation and reports the user's pick back to
 * BottomProductDetailsFragment. The caller passes the options, the variation position, a heading
 * and a default value as intent extras. onCreate reads them and builds
 * CustomeProductVariationAdapter with this activity as the click listener. It then applies the
 * store theme to the status bar, the toolbar and the heading font. When the adapter calls
 * adapterClick, the value is written into the fragment's shared static state and the activity
 * finishes.
 */
package com.welleza.app192862.Mvvm.views.activity.ProductActivity

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.adapter.ProductVariation.CustomeProductVariationAdapter
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.Theme
import com.welleza.app192862.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.welleza.app192862.Mvvm.presenter.VariationItemClick
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.fragment.BottomProductDetailsFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

class VariationListFromBottom : AppCompatActivity(), VariationItemClick {
    var baseStyle: BaseStyle? = null

    lateinit var productResponseModel: ProductResonseModel
    lateinit var option: ArrayList<String>
    /**
     * Holds the variation index as text from the intent. adapterClick parses it with toInt to key
     * the selection map.
     */
    var _variationPosition: String? = null
    var _defaultValue: String? = null
    var _heading: String? = null
    var variationItemClick: VariationItemClick? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_variation_list)


        // Click  Back
        findViewById<RelativeLayout>(R.id.relateCross).setOnClickListener {
            finish()
        }

        // Both the cross and the back containers close the screen without a selection, but the
        // lines below leave only the back container visible.
        findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener {
            finish()
        }

        // This screen shows the back arrow and hides search, the cart icon and the cross.
        findViewById<RelativeLayout>(R.id.relativeSearch).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.relateBack).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.relateCross).visibility = View.GONE

        findViewById<ImageView>(R.id.imageCartIcon).visibility = View.GONE


        variationItemClick = this;

        // All four extras are required, and a missing one throws at its !! and skips the remaining
        // reads. For example, with no option extra, option stays the empty list just created. With
        // options but no _variationPosition, _heading and _defaultValue both stay null.
        try {
            option = ArrayList();
            option = intent.getStringArrayListExtra("option")!!;

            _variationPosition = intent.getStringExtra("_variationPosition")!!

            _heading = intent.getStringExtra("_heading")!!

            _defaultValue = intent.getStringExtra("_defaultValue")!!

            findViewById<TextView>(R.id._tootlbarHeading).text = _heading

            Log.e("optionss", option.toString());
            Log.e("optionss", _variationPosition.toString());
        } catch (e: Exception) {
            Log.e("options1", e.toString())
            e.printStackTrace();
        }

        // If _defaultValue is still null, its !! throws and the list gets no adapter, so no
        // options are shown.
        try {

            var customeProductVariationAdapter = CustomeProductVariationAdapter( option,variationItemClick!!,this, _defaultValue!!);
            var recycler_variation = findViewById<RecyclerView>(R.id.recycler_variation)!!;
            recycler_variation.layoutManager = LinearLayoutManager(
                this, RecyclerView.VERTICAL, false
            );
            recycler_variation.adapter = customeProductVariationAdapter

        } catch (e: Exception) {
        }

        // Theming runs after the list is set up. It stops at the first failing step and keeps
        // whatever colors were already applied.
        _setUiColor()
    }

    /**
     * Colors the status bar and toolbar with header_primary_color. It tints the cross icon, the
     * back icon and the heading text with header_secondary_color, then loads the heading typeface
     * from the app's assets.
     */
    private fun _setUiColor() {
        try {
            val dataStore = NewSharedPreference.getInstance().selectedNewStore
            val theme: Theme = dataStore!!.theme!!
            baseStyle = theme.base_style
            val window: Window = getWindow()
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.setStatusBarColor(Color.parseColor( Helper.colorcodeverify(baseStyle?.header_primary_color)))

            findViewById<RelativeLayout>(R.id._relativeToolbar).setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color.toString())));

            findViewById<ImageView>(R.id._imageCross).drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())));
            findViewById<ImageView>(R.id._imageBack).drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())));
            findViewById<TextView>(R.id._tootlbarHeading).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())));


            val dataStore1 = NewSharedPreference.getInstance().selectedNewStore
            val theme1: Theme = dataStore1!!.theme!!
            val secondaryBaseStyle = theme1.base_style!!
            // Builds the asset path from the theme's font name. For example, a header_font_name of
            // Roboto gives fonts/Roboto.ttf. A missing asset makes createFromAsset throw, and the
            // heading keeps its font.
            val CUSTOM_FONT_FOR_NOTE = "fonts/" + secondaryBaseStyle.header_font_name + ".ttf"
            val mTypeface: Typeface = Typeface.createFromAsset(assets, CUSTOM_FONT_FOR_NOTE)

            findViewById<TextView>(R.id._tootlbarHeading)!!.setTypeface(mTypeface)

        } catch (e: Exception) {
        }
    }

    /**
     * The adapter calls this with the chosen option. The value is set as the fragment's current
     * variation value and also put into its map under the numeric position, so position "2" with
     * value "Red" stores 2 to Red. If the position is null or not numeric, set_VariationValue has
     * already run, the map put throws, and the screen stays open.
     */
    override fun adapterClick(value: String) {

        try {

            Log.e("value", value.toString());
            Log.e("value1", _variationPosition.toString());
            BottomProductDetailsFragment.set_VariationValue(value)
            BottomProductDetailsFragment.getMap().put(_variationPosition!!.toInt(), value)
            finish()

        } catch (e: Exception) {
            e.printStackTrace();
        }
    }
}
