/*
 * Tracks when the purchase screen was last seen, stored as epoch millis in shared preferences, and
 * reports through isConnected whether it is due again. Construction stamps the current time when
 * no date is stored. connect stamps it again only when hasActiveSubscription holds, and disconnect
 * always does.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.core.androidclient.util.LogRouter
import com.core.androidclient.util.VpnPreferences
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class TrialScreenPolicy(
        private val context: Context,
        config: com.calrator.androidclient.util.VpnPreferences,
        private val prefs: SharedPreferences
) : VpnConnectionControl {


    companion object {
        private const val DEFAULT_PERIODICALY_SHOW_PURCHASE_SCREEN_PERIOD_IN_DAYS = 14
        private const val PREF_SEEN_TRIAL_SCREEN_DATE = "PREF_SEEN_TRIAL_SCREEN_DATE"

    }

    init {
        initTrialDateIfNeeded()
    }

    private fun initTrialDateIfNeeded() {
        val trialScreenSeenDate = trialSeenDate
        // A missing preference reads as 0, so a first run counts from now rather than from the
        // epoch.
        if (trialScreenSeenDate <= 0) {
            this.disconnect()
        }

    }

    private val trialSeenDate: Long
        get() = prefs.getLong(
                PREF_SEEN_TRIAL_SCREEN_DATE,
                0
        )

    /**
     * Needs both an active and a lifetime subscription; an active subscription that is not
     * lifetime reads as false.
     */
    private val hasActiveSubscription: Boolean
        get() = (
                VpnPreferences.isSubscriptionActive(context)
                        && VpnPreferences.isLifetimeSubscription(context)
                )

    /**
     * True when at least 14 calendar days have passed since the stored date and
     * hasActiveSubscription is false.
     */
    override val isConnected: Boolean
        get() {
            val daysBetween =
                    daysBetween(Date(trialSeenDate).time, System.currentTimeMillis())
            val value = DEFAULT_PERIODICALY_SHOW_PURCHASE_SCREEN_PERIOD_IN_DAYS
            val needToShowPeriodicallyPurchaseScreen =
                    daysBetween >= value && !hasActiveSubscription
            LogRouter.logInfo(
                    TrialScreenPolicy::class.java,
                    "Check to show periodically purchase screen. Params are:"
                            + "daysBetween $daysBetween,period $value" +
                            ",user does not have subscription ${!hasActiveSubscription}. " +
                            "Need show periodically purchase screen ->" +
                            " $needToShowPeriodicallyPurchaseScreen"
            )
            return needToShowPeriodicallyPurchaseScreen
        }

    override fun connect() {
        if (hasActiveSubscription) {
            this.disconnect()
        }


    }

    override fun disconnect() {
        prefs.edit()
                .putLong(
                        PREF_SEEN_TRIAL_SCREEN_DATE,
                        System.currentTimeMillis()
                )
                .apply()
    }

    /**
     * Counts calendar-day changes in the default time zone, not 24-hour spans: the end's day of
     * year minus the start's, plus the full length of each year from the start's year up to the
     * end's. A start on day 364 of a 365-day year and an end on day 2 of the next year give 2 -
     * 364 + 365 = 3. An end at or before the start gives 0.
     */
    fun daysBetween(startMillis: Long, endMillis: Long): Int {
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        if (endMillis <= startMillis) return 0
        var daysBetween = 0
        calendar.timeInMillis = endMillis
        daysBetween += calendar.get(Calendar.DAY_OF_YEAR)
        val endYear = calendar.get(Calendar.YEAR)
        calendar.timeInMillis = startMillis
        daysBetween -= calendar.get(Calendar.DAY_OF_YEAR)
        while (calendar.get(Calendar.YEAR) < endYear) {
            daysBetween += calendar.getActualMaximum(Calendar.DAY_OF_YEAR)
            calendar.add(Calendar.YEAR, 1)
        }
        return daysBetween
    }


}
