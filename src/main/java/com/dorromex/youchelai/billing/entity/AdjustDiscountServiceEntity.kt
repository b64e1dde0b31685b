/*
 * Holds one service's discount adjustment: its price before adjustment, the amount taken off, and
 * its selected products. The companion builds a cabinet entry that isCabinetItem recognises by its
 * sentinel id.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcelable

import com.dorromex.lib.util.PriceFormatter

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class AdjustDiscountServiceEntity(
    @SerializedName("c3_id")
    var c3Id: Int = 0,
    @SerializedName("service_name")
    var serviceName: String = "",
    @SerializedName("before_adjust_price")
    var beforeAdjustPrice: Int = 0,
    var amount: Int = 0,
    var icon: String = "",
    var selectedList: ArrayList<BillingItemProductEntity> = arrayListOf()
) : Parcelable {
    /**
     * Subtracts with no lower bound, e.g. 1000 before and 150 off gives 850.
     */
    fun getAfterAdjustPrice() = beforeAdjustPrice - amount

    fun isCabinetItem(): Boolean {
        return c3Id == -10;  // 使用 -10 标识钥匙柜项目
    }
    companion object {
        /**
         * The cabinet entry has exactly one product, with a count of 1 and a name made from the
         * formatted unit price plus a fixed suffix, and it has no icon.
         */
        fun createCabinetItem(beforeAdjustPrice: Int, unitPrice: Int, amount: Int): AdjustDiscountServiceEntity {
            val selectedList = arrayListOf(BillingItemProductEntity(
                name = PriceFormatter.format(unitPrice) + "元1次",
                num = 1
            ))
            // The arguments are positional, so their order must match the constructor: id, name,
            // price before adjustment, amount, icon, products.
            return AdjustDiscountServiceEntity(
                -10,
                "钥匙柜养车",
                beforeAdjustPrice,
                amount,
                "",
                selectedList
            )

        }
    }
}
