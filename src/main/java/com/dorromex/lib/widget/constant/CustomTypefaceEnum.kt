/*
 * Typeface weights whose value matches the custom_typeface XML integer.
 */
package com.dorromex.lib.widget.constant

enum class CustomTypefaceEnum(val value: Int) {
    REGULAR(0),
    MEDIUM(1),
    BOLD(2)
}
