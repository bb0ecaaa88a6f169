package com.welleza.app192862.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.welleza.app192862.Mvvm.views.activity.MultiLanguage.CustomerMultilanguageActivity
import com.welleza.app192862.R

/**
 * The app's settings: the language entry shows the current language and opens the language list.
 * Hosted by CustomerSettingsActivity and by the main screen.
 */
class CustomerSettingsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The back arrow shows when the caller asks for it, in the arguments or the host's "extra".
        val args = arguments ?: requireActivity().intent.getBundleExtra("extra")
        val back = view.findViewById<View>(R.id.relateBack)
        back.visibility = if (args?.getString("iv_back") == "yes") View.VISIBLE else View.GONE
        back.setOnClickListener { requireActivity().onBackPressed() }

        val language = view.findViewById<View>(R.id._linearLanguage)
        language.visibility = if (CustomerMultiLanguageFragment.offered().isEmpty()) View.GONE else View.VISIBLE
        language.setOnClickListener {
            startActivity(Intent(requireActivity(), CustomerMultilanguageActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        val current = CustomerMultiLanguageFragment.current()
        requireView().findViewById<TextView>(R.id._textLanguage).text = current?.name ?: current?.code ?: ""
    }

    companion object {
        fun newInstance() = CustomerSettingsFragment()
    }
}
