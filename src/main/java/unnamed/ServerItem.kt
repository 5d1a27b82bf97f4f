/*
 * Wraps a ServerInfo for a server list: the constructor copies the country code, loads a flag
 * drawable and looks up a localized name, and callers toggle the selection flag afterwards.
 * Equality and hashing use the localized name and country code, while sorting compares localized
 * names ignoring case. So two items with the same name but different codes sort as equal yet are
 * not equal.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import com.socialnetworkvpn.R

class ServerItem(private val context: Context, serverInfo: ServerInfo) :
    Comparable<ServerItem> {

    /**
     * Not used by equals, hashCode or compareTo, so toggling it never moves an item in a set or a
     * sort.
     */
    private var selected: Boolean = false
    val countryCode: String?
    val flag: Drawable?
    val localizedName: String

    init {
        countryCode = serverInfo.countryCode
        flag = loadFlagDrawable(countryCode)
        localizedName = AppUtils.getLocalizedCountryName(context, serverInfo)
    }

    fun setSelected(value: Boolean) {
        this.selected = value
    }

    fun isSelected(): Boolean {
        return this.selected
    }

    /**
     * Any code outside the eleven lowercase ones listed, null included, gets the unknown-flag
     * drawable.
     */
    fun loadFlagDrawable(code: String?): Drawable? {
        val drawableRes: Int = when (code) {
            "au" -> R.drawable.ic_flag_au
            "ca" -> R.drawable.ic_flag_ca
            "de" -> R.drawable.ic_flag_de
            "fr" -> R.drawable.ic_flag_fr
            "hk" -> R.drawable.ic_flag_hk
            "jp" -> R.drawable.ic_flag_jp
            "nl" -> R.drawable.ic_flag_nl
            "se" -> R.drawable.ic_flag_se
            "sg" -> R.drawable.ic_flag_sg
            "uk" -> R.drawable.ic_flag_uk
            "us" -> R.drawable.ic_flag_us
            else -> R.drawable.ic_flag_unknown
        }
        return androidx.core.content.ContextCompat.getDrawable(context, drawableRes)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires the exact class, so a subclass instance never equals a ServerItem, and a null
        // other also returns false here.
        if (other?.javaClass != ServerItem::class.java) {
            return false
        }
        val item = other as ServerItem
        if (localizedName != item.localizedName) {
            return false
        }
        return countryCode == item.countryCode
    }

    override fun hashCode(): Int {
        var result = localizedName.hashCode() * 31
        // A null countryCode hashes to 0 through Kotlin's nullable hashCode, which matches equals
        // treating two null codes as equal.
        return result + countryCode.hashCode()
    }

    override fun toString(): String {
        return localizedName + " \n " + this.flag
    }

    override fun compareTo(other: ServerItem): Int {
        return localizedName.compareTo(other.localizedName, true)
    }
}
