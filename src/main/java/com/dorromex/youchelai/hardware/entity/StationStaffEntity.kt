package com.dorromex.youchelai.hardware.entity

/** The staff seen at a work station with a vehicle. */
class StationStaffEntity {
    /** One staff member, shown by the avatar. */
    class Item(var avatar: String = "")
}
