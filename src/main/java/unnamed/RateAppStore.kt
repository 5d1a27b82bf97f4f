/*
 * On construction, sets the rate-app config's last-shown date to 30 days ago when it is zero or
 * negative. A positive stored date is left untouched.
 */
package unnamed

import com.calrator.androidclient.util.VpnPreferences
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class RateAppStore(
        private val rateAppConfig: VpnPreferences.AppRateStore
): PremiumDialogHelper {

    init {
        initDateIfMissing()
    }

    private val formatter = SimpleDateFormat("dd-M-yyyy hh:mm:ss", Locale.US)

    private fun initDateIfMissing(){
        if (rateAppConfig.lastShownDate <= 0){
            rateAppConfig.lastShownDate = daysAgoMillis(30)
        }
    }

    /**
     * Subtracts whole calendar days from the current local time and keeps the time of day, then
     * returns epoch milliseconds.
     */
    private fun daysAgoMillis(days: Int): Long {
        val myCalendar = Calendar.getInstance()
        myCalendar.add(Calendar.DATE, -days)
        return myCalendar.time.time
    }

}
