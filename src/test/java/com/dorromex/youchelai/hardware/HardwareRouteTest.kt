package com.dorromex.youchelai.hardware

import com.dorromex.youchelai.ServedTest

/** The hardware pages' tests: each page is opened through its route in the hardware group table ([openRoute]). */
abstract class HardwareRouteTest : ServedTest()
