package com.dorromex.youchelai.receptionvehicle.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A contact of a vehicle (its owner or another person to reach), as orders, payments and the
 * vehicle's contact list show it.
 */
@Parcelize
class ContactEntity(
    var id: Int = 0,
    var name: String = "",
    var phone: String = "",
    /** 1 when the contact is the vehicle's owner. */
    @SerializedName("is_owner") var isOwner: Int = 0,
    /**
     * 0 a contact the shop entered, 1 a user of the mini program, 2 a mini-program user not yet
     * kept as a contact (added through the add flow, not edited).
     */
    @SerializedName("is_xcb") var xcb: Int = 0
) : Parcelable {
    /** Chosen in a contact list (screen state, not sent). */
    @IgnoredOnParcel
    var isSelected: Boolean = false

    fun isXcb(): Int = xcb
}
