package dk.obmenex.jobindex.model

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

import dk.obmenex.jobindex.R
import dk.obmenex.jobindex.data.GeoAreaSuggestion

import java.io.Serializable

/** A job search: search words and the geo areas it is limited to (none: everywhere). */
class Query(
    var words: String = "",
    var geoAreas: ArrayList<GeoAreaSuggestion> = ArrayList()
) : Serializable {

    /** The area ids as the search request takes them, e.g. "1,10". */
    val areaIds: String
        get() = geoAreas.joinToString(",") { it.id.toString() }

    /** The areas as the search screens show them; "All areas" when there are none. */
    fun areasText(context: Context): String =
        if (geoAreas.isEmpty()) context.getString(R.string.search_all_areas) else geoAreas.joinToString(", ")

    /** Stores the query as the latest search. */
    fun fillPreferences(editor: SharedPreferences.Editor) {
        editor.putString(KEY, Gson().toJson(this))
    }

    companion object {
        private const val KEY = "query"

        @JvmStatic
        fun hasSavedQuery(preferences: SharedPreferences) = preferences.contains(KEY)

        /** The latest search, or an empty query when none is stored. */
        @JvmStatic
        fun fromPreferences(preferences: SharedPreferences): Query =
            preferences.getString(KEY, null)?.let { Gson().fromJson(it, Query::class.java) } ?: Query()
    }
}
