package com.dorromex.youchelai.vehicle.tool

/**
 * What the vehicle search takes as a telling character: a Chinese character (a plate's province,
 * a name). Input without one is searched only from 3 characters on.
 */
object CharValidator {
    fun isValidChar(text: String): Boolean = text.isNotEmpty() && text.all { it in '\u4e00'..'\u9fa5' }
}
