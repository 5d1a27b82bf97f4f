/*
 * Reads and writes the saved order of VPN profiles in ProfileOrderDatabase, opening and closing
 * the database on every access. A read loads every row into VpnProfilesOrder values and checks
 * them with ProfileValidator against the profiles installed for each protocol. A write replaces
 * all stored rows with the given list.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedList

class ProfileRepository(context: Context) : ProfilesStore {
    /**
     * Holds the application context, not the caller's context, because the repository keeps this
     * reference for its whole life.
     */
    private val context: Context = context.applicationContext

    /**
     * Collects each protocol that has at least one stored entry failing validation; the contains
     * check skips validation once a protocol is already in the set.
     */
    override val protocols: Set<VpnType>
        get() {
            val result = HashSet<VpnType>()
            for (profile in loadProfiles()) {
                if (result.contains(profile.protocol)) {
                    continue
                }
                if (!ProfileValidator.isProfileValid(profile, context)) {
                    result.add(profile.protocol)
                }
            }
            return result
        }

    /**
     * Reading returns only the entries that pass validation, in stored order; writing stores the
     * list exactly as given, without validation.
     */
    override var profiles: List<VpnProfilesOrder>
        get() {
            val validProfiles = ArrayList<VpnProfilesOrder>()
            for (profile in loadProfiles()) {
                if (ProfileValidator.isProfileValid(profile, context)) {
                    validProfiles.add(profile)
                }
            }
            return validProfiles
        }
        set(orders) {
            writeProfiles(orders)
        }

    /**
     * The finally block closes the database even if the query or row parsing throws; a null cursor
     * yields an empty list.
     */
    private fun loadProfiles(): List<VpnProfilesOrder> {
        val database = ProfileOrderDatabase(context)
        database.open()
        val result = LinkedList<VpnProfilesOrder>()
        try {
            val cursor: Cursor? = database.query()
            cursor?.use { result.addCursor(it) }
        } finally {
            database.close()
        }
        return result
    }

    private fun LinkedList<VpnProfilesOrder>.addCursor(cursor: Cursor) {
        if (cursor.moveToFirst()) {
            // Column indexes are looked up once before the loop; VpnType.valueOf throws
            // IllegalArgumentException for a stored name that matches no constant.
            val profileTypeNameIndex = cursor.getColumnIndex("profile_type")
            val profileNumberIndex = cursor.getColumnIndex("profile_number")
            do {
                val profileTypeName = cursor.getString(profileTypeNameIndex)
                val profileNumber = cursor.getInt(profileNumberIndex)
                val profileType = VpnType.valueOf(profileTypeName)
                add(VpnProfilesOrder(profileType, profileNumber))
            } while (cursor.moveToNext())
        }
    }

    private fun writeProfiles(orders: List<VpnProfilesOrder>) {
        val database = ProfileOrderDatabase(context)
        database.open()
        // All rows are cleared before inserting, so the stored order becomes exactly the given
        // list; an empty list leaves the table empty.
        database.clearProfiles()
        for (order in orders) {
            database.insertProfile(order.protocol, order.order)
        }
        database.close()
    }
}
