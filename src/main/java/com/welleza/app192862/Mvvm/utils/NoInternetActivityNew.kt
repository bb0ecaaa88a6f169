package com.welleza.app192862.Mvvm.utils

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

/** Shown when a screen finds no connection; "Try again" returns to it once the device is online. */
class NoInternetActivityNew : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_internet_new)
        findViewById<TextView>(R.id._textTryAgain).setOnClickListener {
            if (Helper.isConnected(this)) finish()
            else Toast.makeText(this, R.string.no_internet_still, Toast.LENGTH_SHORT).show()
        }
    }
}
