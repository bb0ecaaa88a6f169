package com.welleza.app192862.Mvvm.views.activity.FilterAndSort

import androidx.appcompat.app.AppCompatActivity

/** The base of the sort screen. */
open class BaseActivity : AppCompatActivity()
