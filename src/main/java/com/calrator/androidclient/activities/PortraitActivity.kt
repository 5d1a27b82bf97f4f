/*
 * Base activity that locks the screen to portrait during onCreate when the portrait_only boolean
 * resource is true; otherwise the requested orientation is left unchanged.
 */
package com.calrator.androidclient.activities

import android.content.pm.ActivityInfo
import android.os.Bundle
import com.socialnetworkvpn.R
import moxy.MvpAppCompatActivity

abstract class PortraitActivity : MvpAppCompatActivity() {

    fun enforcePortraitOrientation() {
        if (resources.getBoolean(R.bool.portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enforcePortraitOrientation()
    }
}
