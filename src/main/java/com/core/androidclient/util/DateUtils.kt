/*
 * Computes the number of whole days between two epoch-millisecond timestamps.
 */
package com.core.androidclient.util

import java.util.Date
import java.util.concurrent.TimeUnit

object DateUtils {

    @JvmStatic
    fun daysBetween(date1millis: Long, date2millis: Long): Long {
        // A zero timestamp counts as unset, so the result is 0.
        if (date1millis == 0L || date2millis == 0L) {
            return 0
        }

        val firstDate = Date(date1millis)
        val secondDate = Date(date2millis)
        val diff = Math.abs(firstDate.time - secondDate.time)

        // Order-independent because of abs. The value is truncated: 36 hours apart gives 1.
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
    }
}
