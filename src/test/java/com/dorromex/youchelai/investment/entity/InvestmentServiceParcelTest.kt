/*
 * Round-trips an InvestmentProjectEntity holding a single-branch c1→c2→c3 service tree through an
 * Android Parcel and checks that the copy equals the original. Between writing and reading, the
 * data position is reset to 0, because CREATOR reads from the current position. A deep field check
 * confirms the project's item name survived the round trip.
 */
package com.dorromex.youchelai.investment.entity

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A franchise project's service tree read back from a parcel, its items through their own creator. */
@RunWith(RobolectricTestRunner::class)
class InvestmentServiceParcelTest {
    @Test
    fun projectWithItsServiceTree_readsBackAsWritten() {
        val c3 = InvestmentC3ServiceEntity(31, "精致洗车", arrayListOf(ServiceProjectEntity(itemId = 7, itemName = "打蜡", c3Id = 31)))
        val c1 = InvestmentC1ServiceEntity(1, "洗车美容", arrayListOf(InvestmentC2ServiceEntity(11, "洗车", arrayListOf(c3))), arrayListOf(c3))
        val project = InvestmentProjectEntity(list = arrayListOf(c1))

        val parcel = Parcel.obtain()
        project.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val read = InvestmentProjectEntity.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertEquals(project, read)
        assertEquals("打蜡", read.list[0].c3List[0].list[0].itemName)
    }
}
