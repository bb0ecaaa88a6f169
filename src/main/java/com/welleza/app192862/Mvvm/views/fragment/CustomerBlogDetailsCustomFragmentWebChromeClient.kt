/*
 * Declares a WebChromeClient that keeps all of the base class's default behaviour.
 */
package com.welleza.app192862.Mvvm.views.fragment

import android.webkit.WebChromeClient

class CustomerBlogDetailsCustomFragmentWebChromeClient : WebChromeClient()
