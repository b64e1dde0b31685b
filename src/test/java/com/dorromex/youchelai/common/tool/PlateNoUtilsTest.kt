/*
 * Checks the plate helpers on fixed inputs: formatting puts a separator after the province and
 * city letter, splitting undoes it, the plate kind code is picked from the number, and a vehicle
 * age is shown in years and months.
 */
package com.dorromex.youchelai.common.tool

import com.dorromex.youchelai.common.entity.VehicleAgeEntity
import org.junit.Assert.assertEquals
import org.junit.Test

class PlateNoUtilsTest {
    @Test
    fun plates_areShownWithTheSeparatorAndSplitBackIntoProvinceAndNumber() {
        assertEquals("粤B·12345", PlateNoUtils.formatPlateNo("粤B12345"))
        // Already formatted, padded or given in two parts: the same display.
        assertEquals("粤B·12345", PlateNoUtils.formatPlateNo(" 粤B·12345 "))
        assertEquals("粤B·12345", PlateNoUtils.formatPlateNo("粤", "B12345"))
        // Null input gives empty text, not a lone separator.
        assertEquals("", PlateNoUtils.formatPlateNo(null))
        // With only the province present, no separator is added.
        assertEquals("粤", PlateNoUtils.formatPlateNo("粤"))

        assertEquals("粤" to "B12345", PlateNoUtils.splitPlateNo("粤B·12345"))
        assertEquals("" to "", PlateNoUtils.splitPlateNo(""))
    }

    @Test
    fun plateKind_andVehicleAge() {
        // A number with D after the city letter gets kind 52, while the plain one gets 02.
        assertEquals("52", PlateNoUtils.getPlateNoType("粤B·D12345"))
        assertEquals("02", PlateNoUtils.getPlateNoType("粤B12345"))

        assertEquals("3年2个月", PlateNoUtils.formatVehicleAge(VehicleAgeEntity(3, 2)))
        assertEquals("5个月", PlateNoUtils.formatVehicleAge(VehicleAgeEntity(0, 5)))
        // Zero years and zero months show nothing, and a zero year part is dropped, as in 5个月.
        assertEquals("", PlateNoUtils.formatVehicleAge(VehicleAgeEntity(0, 0)))
    }
}
