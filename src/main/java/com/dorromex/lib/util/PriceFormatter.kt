package com.dorromex.lib.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Money text. Amounts travel as whole fen (1/100 yuan, Int or Long) and are shown in yuan.
 * [format] drops trailing zeros (1250 → "12.5", 1200 → "12"); [formatAmount] always keeps two
 * decimals (1250 → "12.50"), as amount fields are edited; [formatPriceSymbol] puts "¥" in front;
 * [formatWithUnit] puts "元" after. The same rules read other values kept in hundredths (rates
 * in 1/100 percent, radii in 1/100 km): 5000 → "50".
 */
object PriceFormatter {
    private fun yuan(fen: Long): BigDecimal = BigDecimal.valueOf(fen).movePointLeft(2)

    fun format(fen: Long): String {
        val value = yuan(fen).stripTrailingZeros()
        return (if (value.scale() < 0) value.setScale(0) else value).toPlainString()
    }

    fun format(fen: Int): String = format(fen.toLong())

    /** Fen written as text (as some entities keep them); text that is no number gives "". */
    fun format(fen: String?): String = fen?.trim()?.toLongOrNull()?.let { format(it) } ?: ""

    fun formatAmount(fen: Long): String = yuan(fen).setScale(2, RoundingMode.DOWN).toPlainString()

    fun formatAmount(fen: Int): String = formatAmount(fen.toLong())

    fun formatPriceSymbol(fen: Long): String = "¥" + format(fen)

    fun formatPriceSymbol(fen: Int): String = formatPriceSymbol(fen.toLong())

    fun formatWithUnit(fen: Long): String = format(fen) + "元"

    fun formatWithUnit(fen: Int): String = formatWithUnit(fen.toLong())
}
