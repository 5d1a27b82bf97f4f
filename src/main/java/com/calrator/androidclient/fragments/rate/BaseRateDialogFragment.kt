/*
 * Base rate-us dialog that shows a star bar and an issue text field and passes user input to two
 * Moxy presenters. createDialogBuilder inflates the content, wires the buttons and binds the bar,
 * which starts at 5 stars. Each rating change is clamped to at least 1 and sent to
 * changeBarPresenter, while the Rate button sends the rating and typed text to clickPresenter. The
 * presenters answer through the view callbacks, which toggle the text field, start an intent or
 * close the dialog.
 */
package com.calrator.androidclient.fragments.rate

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatRatingBar
import com.socialnetworkvpn.R
import com.calrator.androidclient.fragments.rate.presenter.ChangeBarViewPresenterImpl
import com.calrator.androidclient.fragments.rate.presenter.RateClickViewPresenterImpl
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import unnamed.BaseDialogFragment
import unnamed.ChangeBarView
import unnamed.RateClickView

abstract class BaseRateDialogFragment : BaseDialogFragment(),
        RatingBar.OnRatingBarChangeListener, ChangeBarView, RateClickView {

    companion object {
        private val TAG = BaseRateDialogFragment::class.java.name
    }

    private var ratingBar: AppCompatRatingBar? = null
    private var editText: AppCompatEditText? = null

    @InjectPresenter
    lateinit var changeBarPresenter: ChangeBarViewPresenterImpl

    @InjectPresenter
    lateinit var clickPresenter: RateClickViewPresenterImpl

    /**
     * Moxy calls this to obtain the presenter, so it hands back the existing field instead of
     * building a new one; that field has to be set by the time Moxy asks.
     */
    @ProvidePresenter
    fun provideClickPresenter() = clickPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before the base class's onCreate so injected members are already set
        // when that code runs.
        vpnApplication.getActivityComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        // Shadows the parameter so the clamped value can be reassigned; for example, 0.5 stars
        // resets the bar to 1 and sends 1 to the presenter.
        var rating = rating
        if (rating < 1f) {
            ratingBar?.rating = 1f
            rating = 1f
        }
        changeBarPresenter.setBarValue(rating)
    }

    override fun createDialogBuilder(savedInstanceState: Bundle?): AlertDialog.Builder {
        val view = activity?.layoutInflater?.inflate(R.layout.rate_dialog_content, null)
        editText = view?.findViewById(R.id.rateDialogEtIssue) as AppCompatEditText?

        val builder = super.createDialogBuilder(savedInstanceState)
        builder.setTitle(R.string.nav_item_rate_us)

        builder.setNegativeButton(R.string.rate_dialog_bt_cancel, null)
        // Falls back to 5 stars when the bar was never bound.
        builder.setPositiveButton(R.string.rate_dialog_bt_rate) { _, _ ->
            clickPresenter.submitRating(ratingBar?.rating ?: 5f,
                    editText?.text.toString())
        }
        builder.setView(view)

        bindRatingBar(view)
        return builder
    }

    override fun closeDialog() {
        // Runs the onBeforeDismiss hook before dismissing whenever the presenter asks the dialog
        // to close.
        onBeforeDismiss()
        dismiss()
    }

    private fun bindRatingBar(view: View?) {
        ratingBar = view?.findViewById(R.id.rateDialogRatingBar) as AppCompatRatingBar
        // The listener is attached before the rating is set, so the initial 5 also reaches
        // changeBarPresenter through onRatingChanged.
        ratingBar?.setOnRatingBarChangeListener(this)
        ratingBar?.rating = 5f
    }

    override fun setProgress(progress: Float) {
        // reads the current rating without changing it
        ratingBar?.rating
    }

    override fun showConnecting() {
        // Hides the issue field while connecting; showError makes it visible again.
        editText?.visibility = View.GONE
    }

    override fun launchIntent(intent: Intent) {
        // Uses the host activity; when the fragment is detached, activity is null and the intent
        // is dropped.
        activity?.startActivity(intent)
    }

    override fun showError() {
        editText?.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
