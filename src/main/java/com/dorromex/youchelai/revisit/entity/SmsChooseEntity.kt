package com.dorromex.youchelai.revisit.entity

/** A row of the revisit SMS settings' picker: its text, the setting's code, whether it is the one chosen. */
data class SmsChooseEntity(val name: String, val id: Int, var isSelect: Boolean = false)
