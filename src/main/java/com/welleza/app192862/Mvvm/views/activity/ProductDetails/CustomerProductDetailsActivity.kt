package com.welleza.app192862.Mvvm.views.activity.ProductDetails

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.fragment.BottomProductDetailsFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerProductDetailsFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper
import kotlin.jvm.internal.Ref

/**
 * Product details as an activity: the side menu starts it with extras var_id (the product's id)
 * and type ("menu"). It hosts the one details screen, CustomerProductDetailsFragment, which reads
 * var_id from this intent; the option picker of this host is VariationListNew.
 */
class CustomerProductDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_details)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CustomerProductDetailsFragment.newInstance(), "ProductDetails")
                .commit()
        }
        try {
            val style = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(style?.header_primary_color))
        } catch (e: Exception) {
        }
    }

    companion object {
        /** The option last chosen in VariationListNew (shared with the details screen). */
        @JvmStatic
        fun set_VariationValue(value: String) = BottomProductDetailsFragment.set_VariationValue(value)

        /** Chosen options by attribute position (the details screen's map). */
        @JvmStatic
        fun getMap(): MutableMap<Int, String> = BottomProductDetailsFragment.getMap()

        /** Hands the related products loaded for the hosted details screen on to it. */
        @JvmStatic
        fun onProductsLoaded(section: Ref.ObjectRef<Any?>, activity: CustomerProductDetailsActivity, row: Ref.ObjectRef<Any?>,
                             currencyPosition: Ref.ObjectRef<Any?>, decimals: Ref.ObjectRef<Any?>, productId: Ref.ObjectRef<Any?>,
                             inflater: Ref.ObjectRef<Any?>, containerId: Ref.ObjectRef<Any?>, manager: Ref.ObjectRef<Any?>,
                             heading: Ref.ObjectRef<Any?>, list: List<*>) {
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as? BottomProductDetailsFragment ?: return
            BottomProductDetailsFragment.onProductsLoaded(section, fragment, row, currencyPosition, decimals, productId,
                inflater, containerId, manager, heading, list)
        }
    }
}
