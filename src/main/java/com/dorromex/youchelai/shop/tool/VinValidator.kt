package com.dorromex.youchelai.shop.tool

import com.dorromex.lib.util.ValidationUtils

/** Checks a search text as a VIN or as a plate number (lib's [ValidationUtils] rules). */
object VinValidator {
    fun isValidVin(text: String): Boolean = ValidationUtils.isVin(text)

    /** A plate number; an empty [text] passes only where [allowEmpty]. */
    fun isValidPlateNo(text: String, allowEmpty: Boolean): Boolean =
        (allowEmpty && text.isEmpty()) || ValidationUtils.isPlateNo(text)
}
