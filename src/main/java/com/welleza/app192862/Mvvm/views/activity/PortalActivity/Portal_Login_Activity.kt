package com.welleza.app192862.Mvvm.views.activity.PortalActivity

import androidx.appcompat.app.AppCompatActivity

class Portal_Login_Activity : AppCompatActivity()
