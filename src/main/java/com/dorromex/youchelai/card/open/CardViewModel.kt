/*
 * Holds the card and the plates bound to it, and adds new plates while keeping their count within
 * the card's limit.
 */
package com.dorromex.youchelai.card.open

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.BindVehicleEntity
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.view.BaseViewModel

abstract class CardViewModel : BaseViewModel() {
  val card = ObservableField<CardEntity>()

  /**
   * Passing card as a dependency makes this notify whenever card changes. get reads the limit
   * live, or 0 when there is no card.
   */
  val maxVehicleNum = object : ObservableInt(card) {
    override fun get(): Int {
      return card.get()?.maxVehicleNum ?: 0
    }
  }

  val boundPlateNos = ObservableArrayList<String>()

  fun addVehicles(list: ArrayList<BindVehicleEntity>) {
    if (list.isEmpty()) {
      return
    }

    val addVehicleList = list.filter { vehicle ->
      boundPlateNos.none {
        it == vehicle.plateNo
      }
    }
    val addPlateNos = addVehicleList.map { it.plateNo }
    if (addPlateNos.isEmpty()) {
      return
    }

    if (maxVehicleNum.get() == 0) {
      return
    }

    // Example: with a limit of 5, three bound plates and four new ones, canAddSize is 2, so the
    // toast shows and only the first two are added. A zero limit returns earlier with no toast.
    val canAddSize = maxVehicleNum.get() - boundPlateNos.size
    if (addPlateNos.size > canAddSize) {
      showToast(R.string.card_bind_vehicle_has_been_max)
    }

    if (canAddSize == 0) {
      return
    }

    boundPlateNos.addAll(addPlateNos.take(canAddSize))
  }
}
