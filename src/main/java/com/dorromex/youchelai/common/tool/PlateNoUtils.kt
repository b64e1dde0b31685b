package com.dorromex.youchelai.common.tool

import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.entity.VehicleAgeEntity

/**
 * Chinese plate numbers: the province character plus the letter and number part ("粤B12345"),
 * shown as "粤B·12345"; and how a vehicle's age is told.
 */
object PlateNoUtils {
    private const val SEPARATOR = "·"

    /** "粤B12345" → "粤B·12345"; an already formatted or too short plate is kept; null → "". */
    fun formatPlateNo(plateNo: String?): String {
        val plain = plateNo?.trim()?.replace(SEPARATOR, "") ?: return ""
        return if (plain.length > 2) plain.substring(0, 2) + SEPARATOR + plain.substring(2) else plain
    }

    /** The plate as a key: without the separator and blanks, letters in upper case ("粤b·12345" → "粤B12345"). */
    fun plateNoKey(plateNo: String?): String =
        plateNo?.replace(SEPARATOR, "")?.replace(" ", "")?.uppercase() ?: ""

    /** Province ("粤") and the rest ("B12345") put together and formatted. */
    fun formatPlateNo(province: String?, number: String?): String =
        formatPlateNo(province.orEmpty() + number.orEmpty())

    /** "粤B·12345" → ("粤", "B12345"); an empty plate gives two empty parts. */
    fun splitPlateNo(plateNo: String?): Pair<String, String> {
        val plain = plateNo?.trim()?.replace(SEPARATOR, "").orEmpty()
        return if (plain.isEmpty()) Pair("", "") else Pair(plain.substring(0, 1), plain.substring(1))
    }

    /** Plate kind code: "52" for the 8-character new-energy plates, "02" for the others. */
    fun getPlateNoType(plateNo: String?): String =
        if (plateNo?.replace(SEPARATOR, "")?.trim()?.length == 8) "52" else "02"

    /** "3年2个月", "5个月", "3年"; "" when the age is unknown. */
    fun formatVehicleAge(age: VehicleAgeEntity?): String {
        if (age == null) return ""
        val year = if (age.year > 0) "${age.year}年" else ""
        val month = if (age.month > 0) "${age.month}个月" else ""
        return year + month
    }

    /** A vehicle's series and age in one line: "宝马3系 | 3年2个月"; the known parts only. */
    fun formatVehicleInfo(info: TopVehicleInfoEntity): String =
        listOf(info.seriesName, formatVehicleAge(info.vehicleAge)).filter { it.isNotEmpty() }.joinToString(" | ")
}
