package com.dorromex.lib.route

/**
 * Reads single values from an [ArgumentReader], with the reader's defaults for missing keys.
 */
object ArgumentUtils {
    fun getInt(reader: ArgumentReader, key: String): Int = reader.getInt(key)

    fun getString(reader: ArgumentReader, key: String): String = reader.getString(key)

    fun getBoolean(reader: ArgumentReader, key: String): Boolean = reader.getBoolean(key)
}
