package com.welleza.app192862.Mvvm.utils

import android.app.Dialog
import android.content.Context

/** The home screen's progress dialog (created, made non-cancelable; the product list declares a field of one). */
class Progress(context: Context) : Dialog(context)
