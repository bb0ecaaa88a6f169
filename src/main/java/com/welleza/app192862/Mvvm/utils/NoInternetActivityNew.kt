package com.welleza.app192862.Mvvm.utils

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.welleza.app192862.Mvvm.views.activity.MainActivity.NewMainActivity
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

/**
 * Shown when a screen finds no connection. Its callers load their content only when created and
 * expect nothing back, so "Try again", once the device is online, opens the main screen afresh in
 * place of the one beneath and what lies over it; its home loads again.
 */
class NoInternetActivityNew : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_internet_new)
        findViewById<TextView>(R.id._textTryAgain).setOnClickListener {
            if (Helper.isConnected(this)) {
                startActivity(Intent(this, NewMainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                finish()
            } else Toast.makeText(this, R.string.no_internet_still, Toast.LENGTH_SHORT).show()
        }
    }
}
