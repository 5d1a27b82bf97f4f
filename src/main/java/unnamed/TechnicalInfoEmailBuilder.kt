/*
 * Produces the subject and body texts for a support email. The body lists details read from the
 * device-info source, the current date and the user name saved for this context. These come ahead
 * of the question and the sender's address. The rating subject appends the rating to a fixed
 * title.
 */
package unnamed

import android.content.Context
import com.calrator.androidclient.util.VpnPreferences
import java.util.Date

class TechnicalInfoEmailBuilder (context: Context,
                                 loginStore: VpnPreferences.LoginStore,
                                 vpnShieldConfig: VpnPreferences,
                                 logExtractor: SupportLogCollector,
                                 androidDeviceInfo: DeviceInfoSource):

    SupportEmailIntentBuilder(context, loginStore, vpnShieldConfig, logExtractor){
        /**
         * Set once from the constructor argument; its values are read again each time
         * formatTechnicalInfo runs.
         */
        private var deviceInfo = androidDeviceInfo
        /**
         * For example, a rating of 4.5 gives "Social Network VPN - Rating: 4.5".
         */
        override fun formatRatingSubject(rating: Float): String {
            var subject = "Social Network VPN"

            subject += " - Rating: $rating"
            return subject
        }

        /**
         * The body starts with the technical block from formatTechnicalInfo, followed by the question
         * and email sections.
         */
        override fun formatBody(question: String?, email: String?): String {
            // A null question or email appears as the word null, because string templates print
            // null that way.
            var text = formatTechnicalInfo(email)
            text += "--------- Question ---------\n"
            text += "$question\n"
            text += "--------- Email --------- \n"
            text += " $email \n"
            return text
        }

        override fun formatTechnicalInfo(email: String?): String {
            // The OS version is written twice, once under OS and once under os_version; the Hash
            // line carries the user name stored for this context.
            return "--------- Technical information ---------" +
                    "\nOS: " + deviceInfo.osVersion +
                    "\nApplication version: " + deviceInfo.appVersion +
                    "\nLanguage: " + deviceInfo.appLanguage +
                    "\nDate: " + dateFormat.format(Date()) +
                    "\nIP: " + deviceInfo.publicIp +
                    "\nHash: " + com.core.androidclient.util.VpnPreferences.getUserName(context) +
                    "\nos_lang: " + deviceInfo.osLanguage +
                    "\nos_version: " + deviceInfo.osVersion + "\n" +
                    getBasicSystemInfo()
        }
    }
