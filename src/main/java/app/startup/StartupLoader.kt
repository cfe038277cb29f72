package app.startup

import android.content.ContentValues
import android.content.Context
import app.country.TimeZoneFlagMap
import app.database.TimeZoneDatabase
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

/**
 * First-run loading: fills the time zone table from the platform's zones when it is empty, then
 * tells the listener to move on.
 */
class StartupLoader(private val context: Context, private val listener: AdLoadListener) {

    fun load() {
        val existing = TimeZoneDatabase.instance.masterTimeZones
        // A null cursor counts as empty, so the table is filled; the cursor is closed before any
        // insert.
        val empty = existing == null || existing.count == 0
        existing?.close()
        if (empty) {
            // Names follow the first of the device's locales.
            val locale = context.resources.configuration.locales[0]
            val countries = TimeZoneFlagMap.getMap()
            for (id in TimeZone.getAvailableIDs()) {
                val zone = TimeZone.getTimeZone(id)
                val country = countries[id]
                val values = ContentValues()
                values.put("timeZoneId", id)
                // The country name where the zone has one, else the zone's own name.
                values.put("timeZoneName", country?.let { Locale("", it.name).getDisplayCountry(locale) }
                    ?: zone.getDisplayName(locale))
                values.put("timeZoneGmt", gmtOffset(zone.rawOffset))
                // Stored as the text "0": no zone starts selected.
                values.put("timeZoneSelected", "0")
                TimeZoneDatabase.instance.insertMasterTimeZone(values)
            }
        }
        // Reached whether or not anything was inserted, so the listener always moves on.
        listener.onMoveToNext()
    }

    /**
     * Formats an offset in milliseconds as "GMT+05:30".
     */
    private fun gmtOffset(offsetMillis: Int): String {
        // rawOffset leaves out daylight saving. Example: -19800000 ms gives 330 minutes, formatted
        // as GMT-05:30.
        val minutes = abs(offsetMillis) / 60000
        return String.format(Locale.ROOT, "GMT%s%02d:%02d", if (offsetMillis < 0) "-" else "+", minutes / 60, minutes % 60)
    }
}
