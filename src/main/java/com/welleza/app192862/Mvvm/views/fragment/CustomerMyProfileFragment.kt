/*
 * Loads the customer's details and the country list in parallel and fills the form as soon as the
 * details arrive. The two country spinners are built only once both have arrived, whichever comes
 * last. Saving copies the form into the loaded billing and shipping objects and sends them with
 * the name and e-mail. A userDetails emission while saving is set counts as the save's answer: it
 * refills the form and copies the new name and e-mail into preferences. The pending and saving
 * flags, set before each call and cleared by the observers, let the loading observer tell a failed
 * call from an answered one.
 */
package com.welleza.app192862.Mvvm.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.welleza.app192862.Mvvm.model.request.EditProfile.CustomerEditProfileRequest
import com.welleza.app192862.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.welleza.app192862.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.welleza.app192862.Mvvm.model.response.UserDetails.Billing
import com.welleza.app192862.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.welleza.app192862.Mvvm.model.response.UserDetails.Shipping
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.viewmodel.CustomerCountryDataViewModel
import com.welleza.app192862.Mvvm.viewmodel.CustomerUserDetailsViewModel
import com.welleza.app192862.R

/**
 * The signed-in customer's profile: name, e-mail, phone and their billing and shipping addresses,
 * loaded from the store and saved back to it. Each country list starts with the address's
 * country, or else the store's default country (setting woocommerce_default_country).
 */
class CustomerMyProfileFragment : Fragment() {
    private var rootView: View? = null
    private var _textMessage: TextView? = null
    private var _progressBar: ProgressBar? = null
    private var userViewModel: CustomerUserDetailsViewModel? = null
    private var details: CustomerUserDetailsModel? = null
    private var countries: List<CustomerCountryDataResponse>? = null
    /**
     * The spinners' rows in display order; save maps the selected position back into these lists,
     * so they must match what fillCountries gave each spinner.
     */
    private var billingCountries: List<CustomerCountryDataResponse> = emptyList()
    private var shippingCountries: List<CustomerCountryDataResponse> = emptyList()
    /** A load or save is under way; saving tells which. */
    private var pending = false
    private var saving = false

    private val pref get() = NewSharedPreference.getInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_my_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rootView = view
        _textMessage = view.findViewById(R.id._textMessage)
        _progressBar = view.findViewById(R.id._progressBar)

        userViewModel = ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)
        // Runs for both the first load and a save's answer, and clears pending first so the
        // following loading=false is not read as a failure.
        userViewModel!!.userDetails.observe(viewLifecycleOwner) {
            pending = false
            details = it
            fillFields(it)
            fillCountries()
            // saving tells a save's answer from the first load; only then are name, last name and
            // e-mail mirrored into the preferences the account screen displays.
            if (saving) {
                saving = false
                pref.putString(Constants.name, it.first_name ?: "")
                pref.putString(Constants.lname, it.last_name ?: "")
                pref.putString(Constants.email, it.email ?: "")
                _textMessage!!.text = getString(R.string.account_profile_saved)
            }
        }
        userViewModel!!.loading.observe(viewLifecycleOwner) {
            _progressBar!!.visibility = if (it) View.VISIBLE else View.GONE
            // Loading ending with pending still true means no userDetails arrived for this call;
            // both flags are reset so a later answer is not taken for a save.
            if (!it && pending) {
                pending = false
                saving = false
                _textMessage!!.text = getString(R.string.account_call_failed)
            }
        }
        val countryViewModel = ViewModelProvider(this).get(CustomerCountryDataViewModel::class.java)
        countryViewModel.countryResponse.observe(viewLifecycleOwner) {
            // Either response may come first; fillCountries returns early until both the countries
            // and the details are set.
            countries = it
            fillCountries()
        }

        view.findViewById<View>(R.id._btnSave).setOnClickListener { save() }

        // Raised before the request so that a failure reported only through loading still shows a
        // message.
        pending = true
        userViewModel!!.fetchUserDetails(pref.getString(Constants.userId))
        countryViewModel.fetchCountryData("")
    }

    /**
     * Looks views up in the stored root view, so it works only after onViewCreated.
     */
    private fun field(id: Int) = rootView!!.findViewById<EditText>(id)

    private fun text(id: Int) = field(id).text.toString().trim()

    private fun fillFields(d: CustomerUserDetailsModel) {
        field(R.id._editFirstName).setText(d.first_name ?: "")
        field(R.id._editLastName).setText(d.last_name ?: "")
        field(R.id._editEmail).setText(d.email ?: "")
        field(R.id._editPhone).setText(d.billing?.phone ?: "")
        field(R.id._editBillingAddress).setText(d.billing?.address_1 ?: "")
        field(R.id._editBillingCity).setText(d.billing?.city ?: "")
        field(R.id._editBillingPostcode).setText(d.billing?.postcode ?: "")
        field(R.id._editShippingAddress).setText(d.shipping?.address_1?.toString() ?: "")
        field(R.id._editShippingCity).setText(d.shipping?.city?.toString() ?: "")
        field(R.id._editShippingPostcode).setText(d.shipping?.postcode?.toString() ?: "")
    }

    private fun fillCountries() {
        // Returns early until both the country list and the details have arrived.
        val all = countries ?: return
        val d = details ?: return
        // Billing and shipping pass separate filter factories as constructor references; ordered
        // builds each filter from the chosen code or from the store setting.
        billingCountries = ordered(all, d.billing?.country, ::CustomerMyProfileCountryCodeFilter, ::CustomerMyProfileSettingFilter)
        shippingCountries = ordered(all, d.shipping?.country?.toString(), ::CustomerMyAddressCountryCodeFilter, ::CustomerMyAddressSettingFilter)
        // Rows show the country's name, else its code, else an empty label, one row per entry of
        // billingCountries or shippingCountries in the same order.
        for ((id, list) in listOf(R.id._spinnerBillingCountry to billingCountries, R.id._spinnerShippingCountry to shippingCountries)) {
            rootView!!.findViewById<Spinner>(id).adapter =
                ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, list.map { it.name ?: it.code ?: "" })
        }
    }

    /** The address's country first, else the store's default country first, then the others. */
    private fun ordered(
        all: List<CustomerCountryDataResponse>,
        code: String?,
        byCode: (String) -> (CustomerCountryDataResponse) -> Boolean,
        bySetting: (SettingResponse) -> (CustomerCountryDataResponse) -> Boolean
    ): List<CustomerCountryDataResponse> {
        // A null or empty code matches no country, so the store default is tried next.
        val chosen = all.firstOrNull { !code.isNullOrEmpty() && it.code == code }
        // code!! is safe to force here because chosen is non-null only when code was non-empty.
        if (chosen != null) return listOf(chosen) + all.filter(byCode(code!!))
        // Without a readable default-country setting, or with no country matching its value, the
        // server's order is kept unchanged.
        val setting = storeCountry() ?: return all
        val storeCountry = all.firstOrNull { it.code == setting.value } ?: return all
        return listOf(storeCountry) + all.filter(bySetting(setting))
    }

    /**
     * Parses the settings JSON stored under "responseSettingData"; any exception while parsing or
     * searching gives null instead of reaching the caller.
     */
    private fun storeCountry(): SettingResponse? = try {
        Gson().fromJson(pref.getString("responseSettingData"), Array<SettingResponse>::class.java)
            .firstOrNull { it.id == "woocommerce_default_country" }
    } catch (e: Exception) {
        null
    }

    /**
     * Example: position 2 in a three-row list gives that row's code; no selection (position -1) or
     * a row without a code gives the fallback, the address's old country, and with no fallback an
     * empty string.
     */
    private fun selected(id: Int, list: List<CustomerCountryDataResponse>, fallback: String?) =
        list.getOrNull(rootView!!.findViewById<Spinner>(id).selectedItemPosition)?.code ?: fallback ?: ""

    private fun save() {
        // Does nothing until the details have loaded, because the request is built by copying the
        // loaded billing and shipping objects.
        val d = details ?: return
        // copy keeps every billing field the form does not show and replaces only the edited ones;
        // with no loaded billing it starts from Billing()'s defaults.
        val billing = (d.billing ?: Billing()).copy(
            first_name = text(R.id._editFirstName), last_name = text(R.id._editLastName), email = text(R.id._editEmail),
            phone = text(R.id._editPhone), address_1 = text(R.id._editBillingAddress), city = text(R.id._editBillingCity),
            postcode = text(R.id._editBillingPostcode),
            country = selected(R.id._spinnerBillingCountry, billingCountries, d.billing?.country)
        )
        // The profile's first and last names are written into the shipping address too.
        val shipping = (d.shipping ?: Shipping()).copy(
            first_name = text(R.id._editFirstName), last_name = text(R.id._editLastName),
            address_1 = text(R.id._editShippingAddress), city = text(R.id._editShippingCity),
            postcode = text(R.id._editShippingPostcode),
            country = selected(R.id._spinnerShippingCountry, shippingCountries, d.shipping?.country?.toString())
        )
        _textMessage!!.text = ""
        // Both flags are set before the request: pending so a failure is reported, saving so the
        // answer updates preferences and shows the saved message.
        pending = true
        saving = true
        userViewModel!!.saveProfile(
            pref.getString(Constants.userId),
            CustomerEditProfileRequest(text(R.id._editFirstName), text(R.id._editLastName), text(R.id._editEmail), billing, shipping)
        )
    }

    companion object {
        fun newInstance() = CustomerMyProfileFragment()
    }
}
