/*
 * Background task whose doInBackground returns the stored userId; subclasses receive it in
 * onPostExecute.
 */
package unnamed

import android.content.Context
import android.os.AsyncTask

open class UserIdFetchTask : AsyncTask<Context, Void, String>() {
    private var userId = ""

    override fun doInBackground(vararg context: Context): String {
		return userId
    }
}
