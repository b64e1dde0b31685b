package com.dorromex.youchelai.staff.tool

import java.security.MessageDigest

/**
 * The password a staff form sends: its MD5 digest as 32 lower-case hex digits (the tree does not
 * name the form the server keeps, this one is a guess). An empty password, left unchanged, stays
 * empty.
 */
object PasswordEncryptor {
    fun encrypt(password: String): String {
        if (password.isEmpty()) return ""
        return MessageDigest.getInstance("MD5").digest(password.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }
}
