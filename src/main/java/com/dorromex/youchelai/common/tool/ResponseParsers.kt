package com.dorromex.youchelai.common.tool

import androidx.lifecycle.LifecycleOwner
import com.dorromex.lib.net.converter.Converter
import com.dorromex.lib.net.exception.BusinessErrorException
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.ResponseBody
import retrofit2.Response

/*
 * The app's server answers {"code": 0, "message": "", "data": …}: code 0 is success and "data" the
 * payload; any other code is a refusal whose "message" the caller shows.
 */

private val gson = Gson()

/** The "data" of a successful answer (JsonNull when it has none); a refusal is thrown. */
internal fun Response<ResponseBody>.envelopeData(): JsonElement {
    val text = body()?.string().orEmpty()
    val root: JsonObject = JsonParser.parseString(text).asJsonObject
    val code = root.get("code")?.takeUnless { it.isJsonNull }?.asInt ?: 0
    if (code != 0) {
        val message = root.get("message")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
        throw BusinessErrorException(code, message)
    }
    return root.get("data") ?: com.google.gson.JsonNull.INSTANCE
}

/** "data" read as one [cls]; null when the answer has no data. */
class ObjectParser<T>(private val cls: Class<T>) : Converter<T> {
    override fun convert(lifecycleOwner: LifecycleOwner?, response: Response<ResponseBody>): T? {
        val data = response.envelopeData()
        return if (data.isJsonNull) null else gson.fromJson(data, cls)
    }
}

/** "data" read as a list of [cls]; empty when the answer has no data. */
class ListParser<T>(private val cls: Class<T>) : Converter<ArrayList<T>> {
    override fun convert(lifecycleOwner: LifecycleOwner?, response: Response<ResponseBody>): ArrayList<T> {
        val data = response.envelopeData()
        val list = ArrayList<T>()
        if (data.isJsonArray) {
            data.asJsonArray.forEach { list.add(gson.fromJson(it, cls)) }
        }
        return list
    }
}

/** "data" as its JSON text ("" when there is none). */
class StringParser : Converter<String> {
    override fun convert(lifecycleOwner: LifecycleOwner?, response: Response<ResponseBody>): String {
        val data = response.envelopeData()
        return when {
            data.isJsonNull -> ""
            data.isJsonPrimitive -> data.asString
            else -> data.toString()
        }
    }
}
