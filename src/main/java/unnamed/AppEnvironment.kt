/*
 * Exposes the wrapped Application as a Context and its PackageManager, reading both from it on
 * each access.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager

internal open class AppEnvironment(
    private val application: Application
) {
    val context: Context
        get() = application

    val packageManager: PackageManager
        get() = application.packageManager
}
