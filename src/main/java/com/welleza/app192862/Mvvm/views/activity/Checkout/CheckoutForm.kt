package com.welleza.app192862.Mvvm.views.activity.Checkout

import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.welleza.app192862.Mvvm.model.response.CustomCheckout.CheckoutField
import com.welleza.app192862.R

/**
 * One section of a checkout form, built from the store's field list (enabled fields, by
 * priority): a text box per field, or for list fields (country, select, and state when the country
 * has states) a choice the host fills from its searchable list through onChoose.
 */
class CheckoutForm(
    private val container: LinearLayout,
    fields: List<CheckoutField>,
    private val onChoose: (CheckoutField) -> Unit
) {
    val fields = fields.filter { it.enabled != false }.sortedBy { it.priority ?: 0 }
    private val rows = HashMap<String, View>()
    /** The value behind each chosen list entry (a country code, an option key), by field name. */
    private val codes = HashMap<String, String>()

    init {
        container.removeAllViews()
        for (field in this.fields) {
            val row = LayoutInflater.from(container.context).inflate(R.layout.item_checkout_field, container, false)
            row.findViewById<TextView>(R.id._textFieldLabel).text = field.label + if (field.required == true) " *" else ""
            val edit = row.findViewById<EditText>(R.id._editField)
            edit.inputType = when (field.type) {
                "email" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                "tel" -> InputType.TYPE_CLASS_PHONE
                "textarea" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                else -> InputType.TYPE_CLASS_TEXT
            }
            row.findViewById<View>(R.id._textChoice).setOnClickListener { onChoose(field) }
            rows[field.name.orEmpty()] = row
            container.addView(row)
            setListMode(field.name.orEmpty(), field.type == "country" || field.type == "select")
        }
    }

    /** Shows a field as a choice from a list, or as a text box. */
    fun setListMode(name: String, list: Boolean) {
        val row = rows[name] ?: return
        row.findViewById<View>(R.id._textChoice).visibility = if (list) View.VISIBLE else View.GONE
        row.findViewById<View>(R.id._editField).visibility = if (list) View.GONE else View.VISIBLE
        if (!list) codes.remove(name)
    }

    fun setChoice(name: String, code: String, label: String) {
        codes[name] = code
        rows[name]?.findViewById<TextView>(R.id._textChoice)?.text = label
    }

    fun setText(name: String, text: String) {
        rows[name]?.findViewById<EditText>(R.id._editField)?.setText(text)
    }

    /** The entered or chosen value of every field, by name. */
    fun values(): LinkedHashMap<String, String> {
        val out = LinkedHashMap<String, String>()
        for (field in fields) {
            val name = field.name.orEmpty()
            val row = rows[name] ?: continue
            out[name] = if (row.findViewById<View>(R.id._textChoice).visibility == View.VISIBLE) codes[name].orEmpty()
            else row.findViewById<EditText>(R.id._editField).text.toString().trim()
        }
        return out
    }

    /** The label of the first required field left empty, or null. */
    fun missing(): String? {
        val values = values()
        return fields.firstOrNull { it.required == true && values[it.name].isNullOrBlank() }?.label
    }
}
