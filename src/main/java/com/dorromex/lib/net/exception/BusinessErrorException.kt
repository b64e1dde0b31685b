package com.dorromex.lib.net.exception

/**
 * is business error exceptions.
 */
class BusinessErrorException(val code: Int, message: String) : Exception(message)
