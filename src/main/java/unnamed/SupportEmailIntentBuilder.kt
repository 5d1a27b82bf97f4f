/*
 * Builds email intents for support tickets and app ratings, addressed to the support address from
 * remote config. Both kinds start from createEmailIntentBase, take their subject and body text
 * from the abstract formatters a subclass supplies, and place them in the standard email extras.
 * Ticket intents also carry files: createAttachmentUris writes the collected logs and an optional
 * screenshot into the external cache and shares them as FileProvider URIs.
 * isEmailSupportAvailable, also exposed as isAvailable, checks a remote config flag and whether
 * some email app resolves the base intent.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.core.androidclient.util.FileUtil
import com.core.androidclient.util.LogRouter
import com.calrator.androidclient.firebase.FirebaseRemoteConfigHelper
import com.calrator.androidclient.net.models.SupportTicketRequestData
import com.calrator.androidclient.util.VpnPreferences
import java.io.File
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

abstract class SupportEmailIntentBuilder(
    context: Context,
    loginStore: VpnPreferences.LoginStore,
    private val vpnShieldConfig: VpnPreferences,
    private val logExtractor: SupportLogCollector
) : ApplicationContextHolder(context), IntentFactory {

    /**
     * Locale.US keeps the formatted digits and zone offset in one fixed form whatever the device
     * locale; it is protected so subclasses can reach it.
     */
    protected val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US)


    private val separator = "-----------"

    /**
     * The body is a blank line, then the rating and comment lines, then technical info built with
     * an empty email. String concatenation prints a null comment or null technical info as "null".
     * For example, rate 4.0f with comment "ok" gives "\nRating: 4.0\nComment: ok\n" followed by
     * the info and a newline.
     */
    private fun buildRatingBody(rate: Float, comment: String?): String {
        return "\n" +
                "Rating: $rate\n" +
                "Comment: $comment\n" +
                formatTechnicalInfo("") + "\n"
    }


    private fun createEmailIntentBase(): Intent {
        val emailIntent = Intent(Intent.ACTION_SEND)
        // Android resolves the intent through its selector, so only apps accepting ACTION_SENDTO
        // with a mailto: URI are offered, while the outer ACTION_SEND carries the extras and
        // attached streams.
        emailIntent.selector =
            Intent(Intent.ACTION_SENDTO).apply { data = Uri.parse("mailto:") } // only email apps should handle this
        return emailIntent
    }

    override fun createRatingIntent(rating: Float, details: String?): Intent {
        return buildRatingIntent(rating, details)
    }

    override fun isAvailable(): Boolean {
        return isEmailSupportAvailable()
    }

    /**
     * Wraps the shared system info string between two separator lines, each followed by a newline.
     */
    fun getBasicSystemInfo(): String {
        val bld = StringBuilder()
        bld.append(separator)
        bld.append('\n')
        bld.append(SupportTicketRequestData.getBasicSystemInfoString(context, vpnShieldConfig))
        bld.append(separator)
        bld.append('\n')
        return bld.toString()
    }

    override fun createTicketIntent(
        message: String?,
        subject: String?,
        email: String?,
        attachment: ByteArray?
    ): Intent {
        return buildTicketIntent(message, subject, email, attachment)
    }

    /**
     * The remote flag is checked first. When it allows email, support counts as available only if
     * some activity resolves the mailto-selected base intent.
     */
    fun isEmailSupportAvailable(): Boolean {
        if (FirebaseRemoteConfigHelper.allowContactSupportViaEmail.not()) {
            return false
        }
        val intent = createEmailIntentBase()
        val resolveInfo = intent.resolveActivity(context.packageManager)
        return resolveInfo != null
    }

    fun buildTicketIntent(
        message: String?,
        subject: String?,
        email: String?,
        attachment: ByteArray?
    ): Intent {
        val emailIntent: Intent = createEmailIntentBase()
        emailIntent.putExtra(
            Intent.EXTRA_EMAIL, arrayOf(FirebaseRemoteConfigHelper.contactSupportEmail)
        )
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // This is a var because an attachment failure appends a warning; if formatBody returned
        // null, the appended text then starts with "null".
        var bodyStr = formatBody(message, email)
        try {
            val attachments = createAttachmentUris(attachment)
            // Receiving email apps need this flag to read the FileProvider content URIs.
            if (attachments.isNotEmpty()) {
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // One file keeps ACTION_SEND with a single stream, and two or more need
            // ACTION_SEND_MULTIPLE with an ArrayList extra. With no files, no stream is attached
            // and the flag is not set.
            if (attachments.size == 1) {
                emailIntent.action = Intent.ACTION_SEND
                emailIntent.putExtra(Intent.EXTRA_STREAM, attachments.first())
            } else if (attachments.size > 1) {
                emailIntent.action = Intent.ACTION_SEND_MULTIPLE
                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(attachments))
            }
        } catch (e: IOException) {
            LogRouter.logError(
                this.javaClass,
                "Failed to prepare attachments for email support ticket"
            )
            bodyStr += "WARNING! Couldn't save attachments, because of error: $e"
        }
        emailIntent.putExtra(Intent.EXTRA_TEXT, bodyStr)
        return emailIntent
    }

    /**
     * Uses the same base and recipient as tickets but adds no attachments, so the read-permission
     * flag is never set.
     */
    fun buildRatingIntent(rate: Float, comment: String?): Intent {
        val emailIntent: Intent = createEmailIntentBase()
        emailIntent.putExtra(
            Intent.EXTRA_EMAIL, arrayOf(FirebaseRemoteConfigHelper.contactSupportEmail)
        )
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, formatRatingSubject(rate))
        emailIntent.putExtra(Intent.EXTRA_TEXT, buildRatingBody(rate, comment))
        return emailIntent
    }

    /**
     * Writes to fixed file names in one cache folder, so each call overwrites the previous files.
     * The log goes first and the screenshot second: with both present the list is [log,
     * screenshot], and with neither it is empty. An IOException from writing propagates to the
     * caller.
     */
    @Throws(IOException::class)
    fun createAttachmentUris(screenshot: ByteArray?): List<Uri> {
        val attachments: MutableList<Uri> = ArrayList()
        val cacheDir = context.externalCacheDir
        val attachmentsTmpDir = File(cacheDir, ".feedback_attachments")
        attachmentsTmpDir.mkdirs()
        val log = logExtractor.getLogs()
        if (log != null) {
            val logTmp = File(attachmentsTmpDir, "verbose_log.txt")
            FileUtil.writeFile(logTmp, log.toByteArray())
            attachments.add(createFileUri(logTmp))
        }
        if (screenshot != null) {
            val screenshotTmp = File(attachmentsTmpDir, "screenshot.png")
            FileUtil.writeFile(screenshotTmp, screenshot)
            attachments.add(createFileUri(screenshotTmp))
        }
        return attachments
    }

    /**
     * The authority is the application package name plus ".provider". It has to match a
     * FileProvider declared for the app whose paths cover the attachment folder, otherwise
     * getUriForFile throws IllegalArgumentException.
     */
    private fun createFileUri(file: File): Uri {
        return FileProvider.getUriForFile(
            context,
            context.getApplicationContext().packageName + ".provider",
            file
        )
    }

    /**
     * Subclasses supply all subject and body text; the builders put the formatBody and
     * formatRatingSubject results into extras as they are, nulls included.
     */
    abstract fun formatBody(question: String?, email: String?): String?
    abstract fun formatTechnicalInfo(email: String?): String?
    abstract fun formatRatingSubject(rating: Float): String?
}
