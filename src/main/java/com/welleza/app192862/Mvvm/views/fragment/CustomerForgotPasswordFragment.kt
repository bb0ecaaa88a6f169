package com.welleza.app192862.Mvvm.views.fragment

import androidx.fragment.app.Fragment

class CustomerForgotPasswordFragment : Fragment() {
    companion object {
        fun newInstance() = CustomerForgotPasswordFragment()
    }
}
