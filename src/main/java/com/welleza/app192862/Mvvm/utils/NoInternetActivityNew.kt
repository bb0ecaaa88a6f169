package com.welleza.app192862.Mvvm.utils

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.welleza.app192862.R

/**
 * Shown when a screen finds the device offline. "Retry" closes it once a connection is back, so
 * the screen below loads again; until then it stays.
 */
class NoInternetActivityNew : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_internet_new)
        findViewById<TextView>(R.id.retryNoInternet).setOnClickListener {
            if (UtilsValidation.isOnline(this)) finish()
        }
    }
}
