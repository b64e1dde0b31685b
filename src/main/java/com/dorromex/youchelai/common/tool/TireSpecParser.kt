package com.dorromex.youchelai.common.tool

/**
 * A tire size as written on the tire: width in mm / aspect ratio R rim diameter in inches,
 * e.g. "205/55R16".
 */
object TireSpecParser {
    private val spec = Regex("""(\d+)\s*/\s*(\d+)\s*[A-Za-z]*\s*(\d+)""")

    /** "205/55R16" from its three parts; "" when a part is missing or 0 (no size known). */
    fun format(width: CharSequence, ratio: CharSequence, diameter: CharSequence): String {
        val parts = listOf(width, ratio, diameter).map { it.toString().trim() }
        if (parts.any { (it.toIntOrNull() ?: 0) <= 0 }) return ""
        return "${parts[0]}/${parts[1]}R${parts[2]}"
    }

    /** Width, ratio and diameter of [text] ("205/55R16", "205/55 R 16", "205/55ZR16"); "" each when unreadable. */
    fun parse(text: String?): Triple<String, String, String> {
        val match = spec.find(text.orEmpty()) ?: return Triple("", "", "")
        val (width, ratio, diameter) = match.destructured
        return Triple(width, ratio, diameter)
    }

    /**
     * What a service's dosage is measured in, for the reference-dosage hint: the tyre services
     * (30009–30012, one per wheel) count tyres; any other service takes the plain hint (no word).
     */
    fun dosageText(c3Id: Int): String = if (c3Id in 30009..30012) "轮胎" else ""
}
