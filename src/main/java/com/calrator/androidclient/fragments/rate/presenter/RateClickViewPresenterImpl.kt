/*
 * Turns a submitted rating into an intent for the view. The rating is truncated, so 0 to 3 gives a
 * mail ticket intent from the IntentFactory and anything higher gives the store intent.
 * launchIntent asks the PackageManager whether some activity can take the intent. It then either
 * launches it through the view or logs it, and closes the dialog either way.
 */
package com.calrator.androidclient.fragments.rate.presenter

import android.content.Intent
import android.content.pm.PackageManager
import com.core.androidclient.util.LogRouter
import moxy.InjectViewState
import moxy.MvpPresenter
import unnamed.IntentFactory
import unnamed.OpenStoreHelper
import unnamed.RateClickViewPresenter
import unnamed.RateClickView

@InjectViewState
class RateClickViewPresenterImpl(private val packageManager: PackageManager,
                                 private val openStoreHelper: OpenStoreHelper,
                                 private val mailTicketWrapper: IntentFactory
                                 ) : MvpPresenter<RateClickView>(), RateClickViewPresenter {

    private fun canHandleIntent(intent: Intent): Boolean {
        return packageManager.queryIntentActivities(intent, 0).size > 0
    }

    override fun submitRating(rating: Float, description: String) {
        // ratings 0..3 open a mail ticket, others open the store
        launchIntent(when (rating.toInt()){
                in 0..3 -> buildRateIntent(rating, description)
                else -> openStoreHelper.storeIntent
            })
    }

    fun buildRateIntent(rating: Float, description: String): Intent {
        return mailTicketWrapper.createRatingIntent(rating, description)
    }

    private fun launchIntent(intent: Intent) {
        if (canHandleIntent(intent)) {
            viewState.launchIntent(intent)
        } else {
            LogRouter.logVerbose(RateClickViewPresenterImpl::class.java, "Can`t handle intent" + intent.toString() + ".")
        }
        // Runs whether or not the intent was launched, so the dialog closes even when no installed
        // app can handle it.
        viewState.closeDialog()
    }
}
