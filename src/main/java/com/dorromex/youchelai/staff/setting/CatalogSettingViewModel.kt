/*
 * Loads a per-catalog commission configuration through CardRepository, spreads its fields into
 * observable properties for data binding, and sends edits back. Most observable setters copy their
 * value into the CatalogConfigEntity held in configEntity as soon as it changes, and the label
 * fields build display text from those values. loadCatalog fills the state through applyConfig,
 * which then loads construction proportions or star levels. validateConfig checks the enabled
 * sections and posts true to saveResult only when every check passes. saveConfig assembles the
 * entity from the lists and enabled flags and submits it.
 */
package com.dorromex.youchelai.staff.setting

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.staff.repository.CardRepository
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.extension.isInvalid
import com.dorromex.youchelai.common.extension.toBoolean
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.constant.PricingTypeEnum
import com.dorromex.youchelai.staff.entity.CatalogConfigEntity
import com.dorromex.youchelai.staff.entity.LadderEntity
import com.dorromex.youchelai.staff.entity.LevelEntity
import com.dorromex.youchelai.staff.entity.ProportionEntity
import com.dorromex.youchelai.staff.entity.StarLevelEntity
import com.dorromex.youchelai.staff.event.StaffEvent
import com.dorromex.lib.lifecycle.post
import com.dorromex.lib.util.DateFormatter

class CatalogSettingViewModel : BaseViewModel() {
    var configId = 0
    var maxCount = 0
    var minCount = 0
    var settingType = 1
    var keyword = ObservableField("")
    val configEntity = ObservableField(CatalogConfigEntity())

    /**
     * Stores the switch as an int in the entity's state. Turning it off also switches off the
     * unified, ladder and level sections.
     */
    val constructionEnabled = object : ObservableBoolean(false) {
        override fun set(value: Boolean) {
            super.set(value)
            configEntity.get()?.state = value.toInt()
            if (!value) {
                unifiedEnabled.set(false)
                ladderEnabled.set(false)
                levelEnabled.set(false)
            }
        }
    }

    val unifiedEnabled = ObservableBoolean(false)

    val ladderEnabled = ObservableBoolean(false)

    val levelEnabled = ObservableBoolean(false)

    /**
     * This, unifiedCommissionType and ladderCommissionType all write the same entity field,
     * commissionType, so whichever is set last decides the stored value.
     */
    val commissionType = object : ObservableInt() {
        override fun set(value: Int) {
            super.set(value)
            configEntity.get()?.commissionType = value
        }
    }

    val unifiedCommissionType = object : ObservableInt(0) {
        override fun set(value: Int) {
            super.set(value)
            configEntity.get()?.commissionType = value
        }
    }

    val ladderCommissionType = object : ObservableInt(0) {
        override fun set(value: Int) {
            super.set(value)
            configEntity.get()?.commissionType = value
        }
    }

    var pageNum = 0
    var staffId = 0
    var pageSize = 0
    val commissionTypeLive = MutableLiveData<Int>()
    val saveResult = MutableLiveData<Boolean>()

    val pricingType = object : ObservableInt() {
        override fun set(value: Int) {
            super.set(value)
            configEntity.get()?.pricingType = value
        }
    }

    /**
     * Built on pricingType so that bindings refresh when it changes. get ignores the field's own
     * stored value and maps codes 1 to 4 to text; any other code gives an empty string.
     */
    val pricingLabel = object : ObservableField<String>(pricingType) {
        override fun get(): String {
            return when (pricingType.get()) {
                1 -> "按门市价"
                2 -> "按会员价"
                3 -> "按实收价"
                4 -> "按毛利价"
                else -> ""
            }
        }
    }

    val amount = object : ObservableInt() {
        override fun set(value: Int) {
            super.set(value)
            configEntity.get()?.amount = value
        }
    }

    val ratio = object : ObservableInt() {
        override fun set(value: Int) {
            super.set(value)
            configEntity.get()?.ratio = value
        }
    }

    /**
     * Types 11 and 21 show the ratio as a percentage, and type 12 shows the formatted amount in
     * yuan. settingType 1 adds a per-piece unit and settingType 2 a per-item unit. Example: type
     * 11, ratio 15, settingType 1 gives "15%/件". Any other type gives an empty string.
     */
    val commissionLabel = object : ObservableField<String>(amount, ratio, commissionType) {
        override fun get(): String {
            with(StringBuilder()) {
                if (unifiedCommissionType.get() == 11
                    || unifiedCommissionType.get() == 21
                ) {
                    append(ratio.get().toString())
                    if (settingType == 1) {
                        append("%/件")
                    }
                    if (settingType == 2) {
                        append("%/个")
                    }
                } else if (unifiedCommissionType.get() == 12) {
                    append(PriceFormatter.format(amount.get()))
                    if (settingType == 1) {
                        append("元/件")
                    }
                    if (settingType == 2) {
                        append("元/个")
                    }
                }
                return this.toString()
            }
        }
    }

    val cycleType = object : ObservableInt() {
        override fun set(value: Int) {
            super.set(value)
            configEntity.get()?.cycleType = value
        }
    }

    val cycleLabel = object : ObservableField<String>(cycleType) {
        override fun get(): String {
            return when (cycleType.get()) {
                1 -> "按日"
                2 -> "按周"
                3 -> "按月"
                4 -> "按季"
                5 -> "按年"
                6 -> "自定义"
                else -> ""
            }
        }
    }

    val effectiveTime = object : ObservableLong() {
        override fun set(value: Long) {
            super.set(value)
            configEntity.get()?.effectiveTime = value
        }
    }

    /**
     * Zero means no date and gives an empty label. Any other value is passed through
     * DateFormatter.toMillis and then formatted as year, month and day.
     */
    val effectiveDateLabel = object : ObservableField<String>(effectiveTime) {
        override fun get(): String {
            return if (effectiveTime.get() == 0L) {
                ""
            } else {
                DateFormatter.format(
                    DateFormatter.toMillis(effectiveTime.get()),
                    "yyyy年MM月dd日"
                )
            }
        }
    }

    val customizeDay = object : ObservableInt() {
        override fun set(value: Int) {
            super.set(value)
            configEntity.get()?.customizeDay = value
        }
    }

    /**
     * Zero gives an empty label; 7 gives "7天".
     */
    val customizeDayLabel = object : ObservableField<String>(customizeDay) {
        override fun get(): String {
            return if (customizeDay.get() == 0) {
                ""
            } else {
                "${customizeDay.get()}天"
            }
        }
    }

    var starLevels = MutableLiveData<ArrayList<StarLevelEntity>>()
    var proportions = MutableLiveData<ArrayList<ProportionEntity>>()

    val constructionList = ObservableArrayList<ProportionEntity>()
    val levelList = ObservableArrayList<LevelEntity>()
    val ladderList = ObservableArrayList<LadderEntity>()

    var needRefresh = true

    /**
     * Has no dependencies, so it reads settingType only when a binding asks for its value again.
     */
    val orderNumLabel = object : ObservableField<String>() {
        override fun get(): String {
            return if (settingType == 1) {
                getString(R.string.staff_construction_order_num)
            } else if (settingType == 2) {
                getString(R.string.staff_construction_item_num)
            } else {
                ""
            }
        }
    }

    /**
     * The pricing name is looked up only for settingType 1 with type 21. An unmatched pricingType
     * leaves typeName empty inside the text.
     */
    val proportionLabel = object : ObservableField<String>(ladderCommissionType, pricingType) {
        override fun get(): String {
            // When settingType is not 1, type 22 is the only case that picks the money wording;
            // every other type shares staff_service_proportion.
            return if (settingType == 1) {
                if (ladderCommissionType.get() == 21) {
                    val typeName = PricingTypeEnum.entries.find { pricingType.get() == it.type }?.pricingName ?: ""
                    return "服务项目${typeName}的提成比例"
                } else if (ladderCommissionType.get() == 22) {
                    return getString(R.string.staff_service_proportion_money)
                } else {
                    return getString(R.string.staff_service_proportion)
                }
            } else {
                if (ladderCommissionType.get() == 21) {
                    return getString(R.string.staff_service_proportion)
                } else if (ladderCommissionType.get() == 22) {
                    return getString(R.string.staff_service_proportion_money)
                } else {
                    return getString(R.string.staff_service_proportion)
                }
            }
        }
    }


    /**
     * Sends the request with configId, pageNum, staffId, pageSize and settingType, so these must
     * be set before the call. Success goes to applyConfig and failure is passed to postResult.
     * Content is shown either way, and the disposable is registered with the view model.
     */
    fun loadCatalog() {
        CardRepository.getCatalogConfig(configId, pageNum, staffId, pageSize, settingType)
            .onFinish {
                finishCatalogLoad()
            }.onSuccess {
                applyConfig(it)
            }.onFailed { code, msg ->
                onConfigError(code, msg)
            }.execute()?.let { addDisposable(it) }
    }

    fun saveConfig() {
        // Rows whose ratio is 0 or below are dropped, so empty star-level rows are not saved.
        val levels = levelList.filter { it.ratio > 0 }
        // Both lists are cleared first, so a section that is switched off is saved empty.
        configEntity.get()?.levelConf?.clear()
        configEntity.get()?.constructionConf?.clear()
        if (settingType == 1
            && constructionEnabled.get()
        ) {
            // Assigns a copy of the observable list's elements.
            configEntity.get()?.constructionConf = ArrayList(constructionList)
        }
        if (levelEnabled.get()) {
            configEntity.get()?.levelConf?.addAll(levels)
        }
        // Clears the cycle fields and replaces ladderConf with a new empty list. If ladder is also
        // enabled, the next block runs afterwards and wins: with unified 11 and ladder 21, the
        // saved commissionType is 21 and ratio and amount are 0.
        if (unifiedEnabled.get()) {
            configEntity.get()?.commissionType = unifiedCommissionType.get()
            configEntity.get()?.customizeDay = 0
            configEntity.get()?.cycleType = 0
            configEntity.get()?.effectiveTime = 0
            configEntity.get()?.ladderConf = arrayListOf()
        }
        if (ladderEnabled.get()) {
            configEntity.get()?.commissionType = ladderCommissionType.get()
            configEntity.get()?.ratio = 0
            configEntity.get()?.amount = 0
            configEntity.get()?.ladderConf?.clear()
            configEntity.get()?.ladderConf?.addAll(ladderList)
        }
        // With construction off, the entity is replaced by a new one that carries only the id and
        // service. All other edits are dropped and the defaults of CatalogConfigEntity apply.
        if (!constructionEnabled.get()) {
            configEntity.set(CatalogConfigEntity(
                configEntity.get()?.id!!,
                service = configEntity.get()?.service!!
            ))
        }
        // Set after the possible replacement above, so the type is kept in every case.
        configEntity.get()?.type = settingType //设置当前状态
        // The failure and finish handlers here are empty. On success a message is shown,
        // catalogSettingSavedEvent is posted and the screen goes back.
        CardRepository.saveCatalogConfig(configEntity.get()!!)
            .onFinish {
                onFinish()
            }
            .onSuccess {
                onSaveSuccess(it)
            }
            .onFailed { code, msg ->
                onSaveError(code, msg)
            }
            .execute()?.let { addDisposable(it) }

    }

    /** 校验配置合法性 */
    fun validateConfig() {
        // The checks run in order and only the first one that fails shows its message. Example:
        // construction ratios 60 and 30 with settingType 1 add up to 90, so the first message is
        // shown.
        val constructionTotal = constructionList.sumOf { it.ratio }
        val levelTotal = levelList.sumOf { it.ratio }

        when {
            // An empty construction list skips the 100 percent check.
            constructionEnabled.get() && constructionTotal != 100 && settingType == 1 && !constructionList.isEmpty() -> {
                showMessage("未完全分配施工单比重，请确保施工单比重合计达100%")
            }

            // An empty level list also adds up to 0 and fails here.
            levelEnabled.get() && levelTotal == 0 -> {
                showMessage("请完成星级上浮比例的填写")
            }

            // The unified section passes if either amount or ratio is non-zero.
            unifiedEnabled.get() &&
                    amount.get() == 0 && ratio.get() == 0 -> {
                showMessage("请完成统一设置项的填写")
            }

            ladderEnabled.get() &&
                    (
                            cycleType.get() == 0 ||
                                    effectiveTime.get() == 0L ||
                                    ladderList.isEmpty()) -> {
                showMessage("请完成阶梯式设置项的填写")
            }

            // Construction is switched on, but neither commission mode is.
            !ladderEnabled.get() && !unifiedEnabled.get() && constructionEnabled.get() -> {
                showMessage("统一设置和阶梯式设置起码保存一个")
            }

            else -> {
                saveResult.post(true)
            }
        }
    }

    @Suppress("ComplexCondition")
    private fun applyConfig(config: CatalogConfigEntity) {
        configEntity.set(config)
        // The two ranges meet at 20, so a commissionType of 20 turns on both unified and ladder.
        // Types 11 and 12 turn on only unified; 21 and 22 turn on only ladder.
        if (config.commissionType in 10..20) {
            unifiedCommissionType.set(config.commissionType)
            unifiedEnabled.set(true)
        }
        if (config.commissionType in 20..22) {
            ladderCommissionType.set(config.commissionType)
            ladderEnabled.set(true)
        }
        if (config.levelConf.isNotEmpty()) {
            levelEnabled.set(true)
        }
        commissionTypeLive.post(config.commissionType)
        // Only ever sets true here, so a switch that was already on stays on when the state is 0.
        if (config.state.toBoolean()) {
            constructionEnabled.set(true)
        }
        commissionType.set(config.commissionType)
        pricingType.set(config.pricingType)
        amount.set(config.amount)
        ratio.set(config.ratio)
        cycleType.set(config.cycleType)
        effectiveTime.set(config.effectiveTime)
        customizeDay.set(config.customizeDay)
        // The lists are appended to without being cleared first, so applying a config twice on the
        // same instance repeats their entries.
        ladderList.addAll(config.ladderConf)
        levelList.addAll(config.levelConf)
        constructionList.addAll(config.constructionConf)
        // For settingType 1 with needRefresh, loadProportions loads the star levels afterwards
        // itself. In every other case the star levels are loaded directly.
        if(settingType==1 && needRefresh){
            loadProportions()
        }else{
            loadStarLevels()
        }
    }

    fun loadStarLevels() {
        // There is no failure handler. navigate runs when the request finishes, whether it
        // succeeded or failed.
        CardRepository.getStarLevels()
            .onFinish { finishStarLevelsLoad() }
            .onSuccess {
                onStarLevelsLoaded(it)
            }.execute()?.let { addDisposable(it) }
    }

    private fun onStarLevelsLoaded(levels: ArrayList<StarLevelEntity>) {
        starLevels.post(levels)
    }

    private fun finishStarLevelsLoad() {
        navigate()
    }

    private fun onConfigError(code: Int, msg: String) {
        postResult(code, msg)
    }

    private fun finishCatalogLoad() {
        showContent()
    }

    private fun onSaveError(code: Int, msg: String) {}

    private fun onSaveSuccess(it: String) {
        showMessage("保存成功")
        StaffEvent.catalogSettingSavedEvent.post(Unit)
        back()
    }

    private fun onFinish() {}

    /**
     * 加载施工单比重列表，结束后加载星级列表
     */
    fun loadProportions() {
        // id无效的情况
        if (staffId.isInvalid()) {
            // With an invalid staffId no request is made. Star levels are still loaded and an
            // empty proportion list is posted, so observers still receive a value.
            loadStarLevels()
            proportions.post(arrayListOf())
            return
        }
        // reloadStarLevels runs on finish, so star levels follow whether or not the proportion
        // request succeeds.
        CardRepository.getConstructionProportions(staffId, pageSize)
            .onFinish {
                reloadStarLevels()
            }
            .onSuccess {
                onProportionsLoaded(it)
            }.execute()?.let { addDisposable(it) }
    }

    private fun onProportionsLoaded(it: ArrayList<ProportionEntity>) {
        proportions.post(it)
    }

    private fun reloadStarLevels() {
        loadStarLevels()
    }
}
