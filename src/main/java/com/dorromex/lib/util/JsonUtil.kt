/*
 * Wraps one shared Gson for object-to-JSON and JSON-to-object or list conversion, logging every
 * exception and returning an empty string or null instead.
 */
package com.dorromex.lib.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonParser

/**
 * Json转换工具类
 */
object JsonUtil {
    val gson: Gson by lazy {
        GsonBuilder().apply {
            disableHtmlEscaping()
        }.create()
    }

    fun toJson(obj: Any): String {
        return try {
            gson.toJson(obj)
        } catch (e: Exception) {
            Logger.e(e)
            ""
        }
    }

    fun <T> parseObject(json: String, clazz: Class<T>): T? {
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            Logger.e(e)
            null
        }
    }

    fun <T> parseList(json: String, clazz: Class<T>): ArrayList<T>? {
        return try {
            val list = ArrayList<T>()
            // The top level must be an array; an object such as {} makes asJsonArray throw, so the
            // result is null.
            val array: JsonArray = JsonParser().parse(json).asJsonArray
            // One element that fails to convert makes the whole call return null, not a partial
            // list; "[]" gives an empty list.
            array.forEach {
                list.add(gson.fromJson(it, clazz))
            }
            list
        } catch (e: Exception) {
            Logger.e(e)
            null
        }
    }

    /** [parseList] under its other name. */
    fun <T> parseArray(json: String, clazz: Class<T>): ArrayList<T>? = parseList(json, clazz)

    /** [parseList] under its other name. */
    fun <T> fromJsonList(json: String, clazz: Class<T>): ArrayList<T>? = parseList(json, clazz)
}
