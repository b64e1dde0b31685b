/*
 * Holds bindable flags, texts and lists for the upgrade-conditions screen, and loads the old
 * services into oldServices. loadConditions requests them from the member repository, publishes
 * the list on success and shows the message on failure. It registers the handle that the request
 * returns with addDisposable. The other fields carry no logic here and are set and read by
 * callers.
 */
package com.dorromex.youchelai.member.grade

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.member.entity.AddedCardEntity
import com.dorromex.youchelai.member.entity.C2ListEntity
import com.dorromex.youchelai.member.entity.ConditionServiceEntity
import com.dorromex.youchelai.member.entity.ConditionsEntity
import com.dorromex.youchelai.member.entity.OldServiceEntity

import com.dorromex.lib.lifecycle.LiveDataUtils

import com.dorromex.youchelai.member.api.RequestManager as MemberRepository

class UpgradeConditionsViewModel : BaseViewModel() {
    /**
     * Starts null rather than false, so readers must allow for an unset value.
     */
    val loading = ObservableField<Boolean>()

    val visible = ObservableField(true)

    var conditions = arrayListOf<ConditionsEntity>()

    var addedCard = AddedCardEntity()

    val enabled = ObservableField(false)

    val oldServices = MutableLiveData<ArrayList<OldServiceEntity>>()

    var cardList = arrayListOf<C2ListEntity>()

    /**
     * A fixed list changed in place, unlike conditions and cardList, which can be replaced whole.
     */
    val selectedConditions = arrayListOf<ConditionsEntity>()

    val conditionServices = arrayListOf<ConditionServiceEntity>()

    val name = ObservableField<String>()

    val switchState = ObservableField(false)

    val errorMessage = ObservableField<String>()

    val toggle = ObservableField(false)

    val tip = ObservableField<String>()

    val hint = ObservableField<String>()

    val expandable = ObservableField(false)

    val serviceEnabled = ObservableField(false)

    /** 已选了消费服务类目（显示所选的类目） */
    val serviceSelected = ObservableField(false)
    fun loadConditions() {
        MemberRepository.getOldServices()
            .onSuccess {
                LiveDataUtils.setValue(oldServices, it)
            }
            .onFailed { _, message ->
                showMessage(message)
            }
            .execute()
            ?.run {
                addDisposable(this)
            }
    }
}
