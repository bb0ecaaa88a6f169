/*
 * Builds one checkable row per language listed in the saved store's theme settings. Tapping a row
 * saves that language's code to preferences and leaves the screen. offered() supplies the rows and
 * current() picks the checked one, so both read the same saved store and preference.
 */
package com.welleza.app192862.Mvvm.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.AppLanguage
import com.welleza.app192862.Mvvm.presenter.SelectMultiLanguage
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.R

/**
 * Lists the languages the store configuration offers, the current one checked. A choice is stored
 * under Constants.languageCode, which the screens apply when they resume, and closes the list.
 */
class CustomerMultiLanguageFragment : Fragment(), SelectMultiLanguage {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_multi_language, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<LinearLayout>(R.id._linearLanguages)
        val current = current()?.code
        for (language in offered()) {
            val row = layoutInflater.inflate(R.layout.row_customer_language, list, false) as CheckedTextView
            // A language without a name shows its code instead, and with neither the row is blank.
            row.text = language.name ?: language.code
            // Codes are compared, and current() falls back to the first offered language, so with
            // nothing stored yet the first row shows as checked.
            row.isChecked = language.code == current
            row.setOnClickListener { languageClick(language.code ?: "") }
            list.addView(row)
        }
    }

    override fun languageClick(code: String) {
        NewSharedPreference.getInstance().putString(Constants.languageCode, code)
        requireActivity().onBackPressed()
    }

    companion object {
        fun newInstance() = CustomerMultiLanguageFragment()

        /**
         * Empty when no store is saved or its theme lists no languages, which leaves the screen
         * with no rows at all.
         */
        fun offered(): List<AppLanguage> =
            NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_languages ?: emptyList()

        /** The stored language, else the store's first one. */
        fun current(): AppLanguage? {
            val code = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // Example: a stored code "fr" with en and de offered matches nothing and returns en;
            // with no languages offered it returns null.
            return offered().firstOrNull { it.code == code } ?: offered().firstOrNull()
        }
    }
}
