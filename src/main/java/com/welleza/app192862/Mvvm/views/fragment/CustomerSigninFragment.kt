package com.welleza.app192862.Mvvm.views.fragment

import androidx.fragment.app.Fragment

class CustomerSigninFragment : Fragment() {
    companion object {
        fun newInstance() = CustomerSigninFragment()
    }
}
