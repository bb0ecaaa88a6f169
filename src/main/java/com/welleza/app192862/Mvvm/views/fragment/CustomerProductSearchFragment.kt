/*
 * Takes a search term and opens ProductListScreenFragment for it over this screen. onViewCreated
 * wires the optional back button, the theme colours and two triggers: the keyboard's search or
 * Enter action, and the Go text. Both triggers call search. search rejects blank input, closes the
 * keyboard and adds the list with the term in its arguments.
 */
package com.welleza.app192862.Mvvm.views.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

/**
 * The product search screen: a term opens the product list of its matches (the list's search
 * query, Constants.searchKeyBoard) over this screen; a tap on a product there opens it. With the
 * argument "iv_back" = "yes" it shows a back button.
 */
class CustomerProductSearchFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_product_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val back = view.findViewById<RelativeLayout>(R.id.relateBack)
        // The back button is shown only when the argument is exactly "yes".
        back.visibility = if (arguments?.getString("iv_back") == "yes") View.VISIBLE else View.GONE
        back.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        popOnBack()
        // A missing store, theme or style, or a colour that cannot be parsed, falls into the catch
        // and leaves the layout's colours as they are.
        try {
            val style = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!
            view.findViewById<RelativeLayout>(R.id._relativeToolbar)
                .setBackgroundColor(Color.parseColor(Helper.colorcodeverify(style.header_primary_color)))
            view.findViewById<TextView>(R.id._tootlbarHeading)
                .setTextColor(Color.parseColor(Helper.colorcodeverify(style.header_secondary_color)))
        } catch (e: Exception) {
        }
        val box = view.findViewById<EditText>(R.id.searchEdittext)
        // event is null for soft-keyboard actions, so the check uses ?. for it. Returning true
        // consumes every editor action, including ones that do not trigger a search.
        box.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) search(box.text.toString())
            true
        }
        view.findViewById<TextView>(R.id._textSearchGo).setOnClickListener { search(box.text.toString()) }
    }

    private fun search(term: String) {
        // A term made only of spaces counts as blank, so a toast is shown and no list opens.
        if (term.isBlank()) {
            Toast.makeText(requireContext(), R.string.search_text_cant_blank, Toast.LENGTH_SHORT).show()
            return
        }
        Helper.closeKeyboard(requireActivity())
        NewSharedPreference.getInstance().putString("isBottom", "1")
        val bundle = Bundle()
        // The trimmed term is used both as the query and as the title. For example, "  shoes "
        // becomes "shoes" in both places.
        bundle.putString(Constants.searchKeyBoard, term.trim())
        bundle.putString(Constants.TITLE, term.trim())
        val fragment: Fragment = ProductListScreenFragment()
        fragment.arguments = bundle
        // The list is added over this screen with a back-stack entry, so Back returns to the
        // search box with the typed term still there.
        parentFragmentManager.beginTransaction()
            .addToBackStack(null)
            .add(R.id.homeContainer, fragment, "FirstFragment")
            .commit()
    }

    companion object {
        fun newInstance(): Fragment = CustomerProductSearchFragment()
    }
}
