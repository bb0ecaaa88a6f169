package com.welleza.app192862.Mvvm.utils

/** Keys used by the sign-in and consent screens. */
object NewConstants {
    /** Fragment tag and back-stack name of the customer sign-in fragment. */
    const val customerSignInFrag = "customerSignInFrag"

    /** Preference key: "1" once the consent form was accepted. */
    const val consentCheck = "consentCheck"
}
