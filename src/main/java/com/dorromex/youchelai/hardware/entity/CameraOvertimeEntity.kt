package com.dorromex.youchelai.hardware.entity

/**
 * Whether vehicles stay in the reception area past their time: [overtime] is their number.
 */
class CameraOvertimeEntity(var overtime: Int = 0)
