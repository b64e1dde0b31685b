/*
 * Holds one customer's per-platform statistics as read from JSON, with Gson mapping snake_case
 * keys through SerializedName and matching unannotated properties such as order, list and
 * footprints by their own names. Every constructor parameter has a default, so Kotlin also emits a
 * no-argument constructor, and keys absent from the JSON keep those defaults. Parcelize generates
 * the Parcelable code so the whole object, nested lists included, can be put in a Bundle or
 * Intent.
 */
package com.dorromex.youchelai.customer.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.common.entity.ReserveItemEntity
import com.dorromex.youchelai.common.entity.VehicleEntity
import com.dorromex.youchelai.construction.entity.ConstructionEntity
import com.dorromex.youchelai.member.entity.ScoreCardInfoEntity
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize can only write these properties if each nested entity type is itself Parcelable or
 * otherwise supported, else the build fails.
 */
@Parcelize
data class CustomerPlatformStatisticEntity(
    var order: OrderItemEntity = OrderItemEntity(),
    var construction: ConstructionEntity = ConstructionEntity(),
    @SerializedName("quick_appointment")
    var quickAppointment: ReserveItemEntity = ReserveItemEntity(),
    @SerializedName("package_card")
    var packageCard: CardEntity = CardEntity(),
    @SerializedName("recharge_card")
    var rechargeCard: CardEntity = CardEntity(),
    @SerializedName("member_info")
    var memberInfo: ScoreCardInfoEntity = ScoreCardInfoEntity(),
    var list: ArrayList<AppEntity> = ArrayList(),
    @SerializedName("special_client_id")
    var specialClientId: Int = 0,
    var footprints: ArrayList<CustomerDetailEntity.FootprintEntity> = ArrayList(),
    @SerializedName("frequently_visited_shop")
    var frequentlyVisitedShop: String = "",
    @SerializedName("customer_vehicles")
    var customerVehicles: ArrayList<VehicleEntity> = ArrayList(),
) : Parcelable {

    /**
     * One entry of list, keyed by app_id; value is held as text, so any numeric figure must be
     * parsed by its reader.
     */
    @Parcelize
    data class AppEntity(
        @SerializedName("app_id")
        var appId: Int = 0,
        @SerializedName("app_name")
        var appName: String = "",
        @SerializedName("app_icon")
        var appIcon: String = "",
        var value: String = "",
    ) : Parcelable
}
