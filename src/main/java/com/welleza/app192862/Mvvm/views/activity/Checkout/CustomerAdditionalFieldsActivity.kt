/*
 * Decodes the "fields" extra into CheckoutField objects and builds a CheckoutForm from them.
 * Tapping a list field fills a picker panel with the field's option labels; picking one stores the
 * option's key behind that label. Fields are prefilled from the static values map, or else from
 * their defaults. Save copies the form into that map only when no required field is empty, so
 * values outlive this screen and refill it the next time it opens.
 */
package com.welleza.app192862.Mvvm.views.activity.Checkout

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import com.google.gson.Gson
import com.welleza.app192862.Mvvm.model.response.CustomCheckout.CheckoutField
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.R

/**
 * The checkout's additional fields (extra "fields": the store's additional field list as JSON).
 * Save keeps the values in [values] for the checkout; list fields are chosen from a searchable
 * list.
 */
class CustomerAdditionalFieldsActivity : AppCompatActivity() {

    /** The list of the open list field, searched by CustomerAdditionalFieldsSearchListener. */
    var adapter: ArrayAdapter<String>? = null
    private lateinit var form: CheckoutForm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_additional_fields)
        // A missing font asset makes createFromAsset throw, so the default typeface is used; a
        // null font name gives the path "fonts/null.ttf" and falls back the same way.
        val font = try {
            Typeface.createFromAsset(assets, "fonts/" + NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style?.header_font_name + ".ttf")
        } catch (e: Exception) {
            Typeface.DEFAULT
        }
        // Without the extra the JSON "[]" gives an empty list, and so an empty form.
        val fields = Gson().fromJson(intent.getStringExtra("fields") ?: "[]", Array<CheckoutField>::class.java).toList()
        val list = findViewById<ListView>(R.id._listAdditional)
        val panel = findViewById<View>(R.id._linearAdditionalPicker)
        // The callback runs on each tap of a list field and rebuilds the picker for that field
        // alone.
        form = CheckoutForm(findViewById(R.id._linearAdditional), fields) { field ->
            val options = field.options.orEmpty().entries.toList()
            adapter = CustomerAdditionalFieldsFontAdapter(this, font, options.map { it.value })
            list.adapter = adapter
            findViewById<SearchView>(R.id._searchAdditional).setOnQueryTextListener(CustomerAdditionalFieldsSearchListener(this, list))
            panel.visibility = View.VISIBLE
            list.setOnItemClickListener { parent, _, position, _ ->
                val label = parent.getItemAtPosition(position) as String
                // The key is found by label, so options sharing a label always resolve to the
                // first one's key.
                form.setChoice(field.name.orEmpty(), options.first { it.value == label }.key, label)
                panel.visibility = View.GONE
            }
        }
        for (field in form.fields) {
            // A saved value wins over the field's default; a field with neither stays blank.
            val value = values[field.name] ?: field.default ?: continue
            // For select fields the value is an option key; the label shown is that option's, or
            // the key itself when the options don't list it.
            if (field.type == "select") form.setChoice(field.name.orEmpty(), value, field.options?.get(value) ?: value)
            else form.setText(field.name.orEmpty(), value)
        }
        findViewById<View>(R.id.relateBack).setOnClickListener { finish() }
        findViewById<View>(R.id._buttonSaveAdditional).setOnClickListener {
            val missing = form.missing()
            if (missing != null) {
                Toast.makeText(this, getString(R.string.checkout_fill_in, missing), Toast.LENGTH_SHORT).show()
            } else {
                // putAll merges: every field in the form overwrites its entry, blanks included,
                // while keys of fields no longer in the form keep their older values.
                values.putAll(form.values())
                finish()
            }
        }
    }

    companion object {
        /** The saved additional values by field name (emptied once an order is placed). */
        val values = LinkedHashMap<String, String>()
    }
}
