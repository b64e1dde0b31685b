package com.dorromex.lib.net.exception

import java.io.IOException

/**
 * is server exceptions.
 *
 */
class ServerException(message: String) : IOException(message)
