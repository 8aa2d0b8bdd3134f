package renbevio.app.com.renbevio.main.clean.data.local.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a list of ids in one text column as a JSON array.
 */
class Converters {
    @TypeConverter
    fun fromString(value: String?): List<String> =
        if (value == null) emptyList()
        else Gson().fromJson(value, object : TypeToken<List<String>>() {}.type)

    @TypeConverter
    fun fromArrayList(list: List<String>?): String? = list?.let { Gson().toJson(it) }
}
