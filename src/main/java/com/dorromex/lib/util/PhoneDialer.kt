package com.dorromex.lib.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Phone numbers: shown grouped or partly hidden, and dialled. */
object PhoneDialer {
    /**
     * An 11-digit mobile number grouped 3-4-4 ("138 1234 5678"); any other text (a landline,
     * "-", "") is returned as it is.
     */
    fun formatPhone(phone: String?): String {
        val value = phone?.trim() ?: return ""
        if (value.length != 11 || !value.all { it.isDigit() }) return value
        return "${value.substring(0, 3)} ${value.substring(3, 7)} ${value.substring(7)}"
    }

    /** An 11-digit mobile number with its middle four digits hidden ("138****5678"). */
    fun maskPhone(phone: String?): String {
        val value = phone?.trim() ?: return ""
        if (value.length != 11) return value
        return value.substring(0, 3) + "****" + value.substring(7)
    }

    /** Opens the dialler with [phone] filled in (the user still taps to call). Blank does nothing. */
    fun dial(context: Context, phone: String?) {
        if (phone.isNullOrBlank()) return
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // A device without a dialler: nothing to open.
        }
    }
}
