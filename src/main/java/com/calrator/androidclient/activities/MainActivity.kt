/*
 * Launch entry that opens HomeActivity and finishes right away, so Back does not return here.
 */
package com.calrator.androidclient.activities

import android.content.Intent
import android.os.Bundle

class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }
}
