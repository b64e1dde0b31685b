package com.dorromex.youchelai.tool

/**
 * Usage statistics. The app ships no statistics SDK, so there is nothing to start.
 */
object StatisticsInitializer {
    fun init() {}
}
