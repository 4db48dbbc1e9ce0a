package dk.obmenex.jobindex.data

import android.content.SharedPreferences

/** How travel times to jobs are reckoned; kept under "travel_time_mode" in the "Category" preferences. */
enum class TravelTimeMode {
    NONE, CAR, PUBLIC_TRANSPORT;

    companion object {
        @JvmStatic
        fun getFromPreferences(preferences: SharedPreferences): TravelTimeMode {
            val name = preferences.getString("travel_time_mode", null)
            return values().firstOrNull { it.name == name } ?: NONE
        }
    }
}
