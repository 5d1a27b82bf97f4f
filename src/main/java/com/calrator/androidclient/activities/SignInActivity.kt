/*
 * Base activity that checks for a session on every resume: with no stored session token it shows a
 * loading dialog and starts a login, otherwise it calls onVpnReady at once.
 */
package com.calrator.androidclient.activities

import android.os.Bundle
import android.text.TextUtils
import com.socialnetworkvpn.R
import com.calrator.androidclient.util.AppDialogs
import com.calrator.androidclient.util.VpnPreferences.LoginStore
import javax.inject.Inject
import unnamed.LoginHelper

abstract class SignInActivity : RestorePurchaseActivity() {
    @Inject lateinit var loginHelper: LoginHelper
    @Inject lateinit var loginStore: LoginStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injects the login fields; super.onCreate has already injected the restore-purchase
        // fields.
        app.activityComponent.inject(this@SignInActivity)
    }

    override fun onResume() {
        super.onResume()
        connectVpn()
    }

    // Logs in first when there is no session token yet.
    fun connectVpn() {
        if (TextUtils.isEmpty(loginStore.sessionToken)) {
            // Clears any open dialog so the progress dialog is the only one showing.
            AppDialogs.dismissAllDialogs(supportFragmentManager)
            AppDialogs.showProgressDialog(this, supportFragmentManager, getString(R.string.loading_formatted), getString(R.string.please_wait))
            loginHelper.login()
        } else {
            onVpnReady()
        }
    }
}
