/*
 * Parcelable appointment record. It is not a data class, so two instances are equal only if they
 * are the same object.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class AppointmentEntity(var id: Int = 0,
                        var asId: Int = 0,
                        var asName: String = "",
                        var appointmentTime: String = "",
                        var mark: String = "",
                        var sf: String = "",
                        var hphm: String = "",
                        var isOvertime: Int = 0) : Parcelable
