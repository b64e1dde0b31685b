/*
 * Edits a staff commission configuration. Either a unified value or a ladder of tiers can apply,
 * along with per-level and per-item ratios. initParams copies the launch arguments into the view
 * model, and initViews depends on settingType already being set there. initListeners starts
 * loadCatalog, and the loaded data arrives through the observers in observeViewModel, which merge
 * it into the view model's lists. Click handlers change the view model's observable fields or open
 * sub-pages, and onActivityResult writes their results back. Saving runs validateConfig first,
 * then saveConfig from the saveResult observer, sometimes after a confirmation.
 */
package com.dorromex.youchelai.staff.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.BR
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.choose.ProportionAdapter
import com.dorromex.youchelai.staff.entity.LadderEntity
import com.dorromex.youchelai.staff.entity.LevelEntity
import com.dorromex.youchelai.staff.entity.ProportionEntity
import com.dorromex.youchelai.staff.databinding.StaffActivityCatalogSettingBinding
import com.dorromex.youchelai.staff.extension.setSpacingDecoration
import com.dorromex.youchelai.common.constant.Dimens

import com.dorromex.lib.lifecycle.LiveDataObserver.observe
import com.dorromex.lib.lifecycle.LiveDataUtils.setValue
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.staff.route.CatalogRouter

class CatalogSettingActivity : BaseDataBindingActivity<CatalogSettingViewModel, StaffActivityCatalogSettingBinding>() {

    /**
     * Shows ladderList; its type comes from commissionTypeLive or from the ladder page's result.
     */
    private val ladderAdapter = LadderListAdapter()

    /**
     * Shows levelList, whose ratios the copy and reset actions change in place, so it is refreshed
     * with notifyDataSetChanged rather than new data.
     */
    private val levelAdapter = LevelSettingAdapter()

    /**
     * Shows constructionList, which the proportions observer fills and the reset action zeroes.
     */
    private val proportionAdapter = ProportionAdapter()

    override fun getLayoutId() = R.layout.staff_activity_catalog_setting

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // settingType 1 gets the construction title, and any other value, including 2, gets the
        // billing title.
        mBinding.titleLayout.setTitleText(if (mViewModel.settingType == 1) R.string.staff_construction_commission else R.string.staff_billing_commission)

        // Only settingType 2 replaces the unified and ladder hints; other types keep the layout's
        // default texts.
        if (mViewModel.settingType == 2) {
            mBinding.tvUnifiedHint.text = getString(R.string.staff_setting_unified_open_order_hint)
        }
        if (mViewModel.settingType == 2) {
            mBinding.tvLadderHint.text = getString(R.string.staff_setting_ladder_open_order_hint)
        }

        // The checkboxes start from the view model's flags, so they match the state held there
        // when the screen is built.
        mBinding.cbUnified.isChecked = mViewModel.unifiedEnabled.get()
        mBinding.cbLadder.isChecked = mViewModel.ladderEnabled.get()

        mBinding.rvLadder.apply {
            layoutManager = LinearLayoutManager(this@CatalogSettingActivity)
            adapter = ladderAdapter
        }
        ladderAdapter.setOpenCard(false)
        ladderAdapter.setUnit(mViewModel.settingType)

        mBinding.rvLevel.apply {
            layoutManager = LinearLayoutManager(this@CatalogSettingActivity)
            adapter = levelAdapter
            // The first item gets spacing above and below and every other item only below, so
            // there is one gap above the list and one gap between each pair of items.
            setSpacingDecoration(top = {
                it.top = Dimens.itemSpacing()
                it.bottom = Dimens.itemSpacing()
            }, other = {
                it.bottom = Dimens.itemSpacing()
            })
        }

        mBinding.rvProportion.apply {
            layoutManager = LinearLayoutManager(this@CatalogSettingActivity)
            adapter = proportionAdapter
            setSpacingDecoration(bottom = {
                it.bottom = Dimens.bottomSpacing()
            })
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // Each argument key fills one view model field as named here. minCount and maxCount later
        // decide the copy dialog's flag and the pricing-type substitution.
        val reader = ArgumentReader(this)
        mViewModel.configId = reader.getInt("param_c1")
        mViewModel.pageNum = reader.getInt("param_c2")
        mViewModel.staffId = reader.getInt("param_c3")
        mViewModel.pageSize = reader.getInt("param_item")
        mViewModel.settingType = reader.getInt("param_type")
        mViewModel.minCount = reader.getInt("param_level")
        mViewModel.maxCount = reader.getInt("param_pricing")
        mViewModel.keyword.set(reader.getString("param_service"))
    }

    override fun initListeners() {
        super.initListeners()
        // Loading starts once listeners are in place; the results come back through the observers
        // registered in observeViewModel.
        mViewModel.loadCatalog()
    }

    override fun getStatusBarColor() = com.dorromex.youchelai.staff.tool.StaffResources.backgroundColor

    @SuppressLint("NotifyDataSetChanged")
    override fun onClick() {
        super.onClick()
        // The error layout's button retries the same load.
        mBinding.statusLayout.setOnErrorLayoutButtonClick {
            mViewModel.loadCatalog()
        }

        mBinding.tvIllustrate.onClick{
            CatalogRouter.showIllustrate(this, mViewModel.settingType)
        }

        mBinding.btCopy.onClick{
            // The flag is true when minCount is 4, or when minCount is 3 and maxCount is below 20.
            // For example, minCount 3 with maxCount 25 gives false, and minCount 4 with maxCount
            // 25 gives true.
            CatalogRouter.showCopyConfig(this, mViewModel.settingType, (mViewModel.maxCount < 20 && mViewModel.minCount == 3) || mViewModel.minCount == 4) { it, _ ->
                mViewModel.constructionEnabled.set(true)
                // A copied type such as 12 takes this branch and switches the screen to unified
                // mode, clearing the ladder type.
                if (it.commissionType in 10..20) {
                    mViewModel.ladderCommissionType.set(0)
                    mViewModel.unifiedCommissionType.set(it.commissionType)
                    mViewModel.unifiedEnabled.set(true)
                }
                // A copied type such as 21 takes this branch instead and switches the screen to
                // ladder mode, clearing the unified type.
                if (it.commissionType in 20..22) {
                    mViewModel.unifiedCommissionType.set(0)
                    mViewModel.ladderCommissionType.set(it.commissionType)
                    mViewModel.ladderEnabled.set(true)
                }
                // Levels are only switched on here, never off, so copying a config without levels
                // keeps the current levelEnabled value.
                if (it.levelConf.isNotEmpty()) {
                    mViewModel.levelEnabled.set(true)
                }

                mViewModel.commissionType.set(it.commissionType)
                // Pricing type 4 is replaced by 1 when maxCount is below 20 and minCount is at
                // least 3. For example, maxCount 10 and minCount 3 store 1, while maxCount 20
                // keeps 4.
                if (mViewModel.maxCount < 20 && mViewModel.minCount >= 3 && it.pricingType == 4) {
                    mViewModel.pricingType.set(1)
                } else {
                    mViewModel.pricingType.set(it.pricingType)
                }
                mViewModel.amount.set(it.amount)
                mViewModel.ratio2.set(it.ratio)
                mViewModel.cycleType.set(it.cycleType)
                mViewModel.effectiveTime.set(it.effectiveTime)
                mViewModel.customizeDay.set(it.customizeDay)
                // The ladder tiers are replaced wholesale by the copied ones.
                mViewModel.ladderList.clear()
                mViewModel.ladderList.addAll(it.ladderConf)

                // Copy the level ratios onto the levels already shown
                it.levelConf.forEach { entity ->
                    val index = mViewModel.levelList.indexOfFirst { levelEntity ->
                        levelEntity.id == entity.id
                    }
                    if (index != -1) {
                        mViewModel.levelList[index].ratio = entity.ratio
                    }
                }
                levelAdapter.notifyDataSetChanged()
                // Posting the type makes the commissionTypeLive observer reset the ladder
                // adapter's type and data, which redraws the copied tiers.
                setValue(mViewModel.commissionTypeLive, it.commissionType)
            }
        }

        // Checking unified clears the ladder flag; unchecking leaves the ladder flag as it is.
        mBinding.cbUnified.setOnCheckedChangeListener { compoundButton, b ->
            mViewModel.unifiedEnabled.set(b)
            if (b) {
                mViewModel.ladderEnabled.set(false)
            }
        }

        // Checking ladder likewise clears the unified flag, so at most one of the two is turned on
        // from these boxes.
        mBinding.cbLadder.setOnCheckedChangeListener { compoundButton, b ->
            mViewModel.ladderEnabled.set(b)
            if (b) {
                mViewModel.unifiedEnabled.set(false)
            }
        }

        mBinding.btSettingLevel.onClick{
            CatalogRouter.toSettingLevel()?.navigate(this@CatalogSettingActivity)
        }

        mBinding.btUnifiedSetting.onClick{
            // Any unified type outside 11..12, including 0, becomes 11 before the page opens. This
            // holds even if the dialog below is then cancelled.
            if (mViewModel.unifiedCommissionType.get() !in 11..12) {
                mViewModel.unifiedCommissionType.set(11)
            }
            // The page opens directly when the saved type is already unified (11 or 12) or unset
            // (0). Otherwise, for example when it is 21, the user must first confirm switching to
            // the new setting.
            if (mViewModel.commissionType.get() in 11..12 || mViewModel.commissionType.get() == 0) {
                // The value passed is ratio2 for type 11 and amount for type 12. The result comes
                // back to onActivityResult under request 10001.
                CatalogRouter.toUnifiedSetting(
                    mViewModel.pricingType.get(),
                    if (mViewModel.unifiedCommissionType.get() == 11) mViewModel.ratio2.get() else mViewModel.amount.get(),
                    mViewModel.unifiedCommissionType.get(),
                    false,
                    settingType = mViewModel.settingType,
                    minCount = mViewModel.minCount,
                    maxCount = mViewModel.maxCount
                ).navigateForResult(this, 10001)
            } else {
                PromptDialog.Builder(this)
                    .setCancelable(false)
                    .setCancelableOnTouchOutside(false)
                    .setTitleRes(R.string.common_prompt)
                    .setMessage(getString(R.string.staff_switch_new_setting_hint))
                    .setNegativeButtonRes(R.string.common_cancel)
                    .setPositiveButtonRes(R.string.common_confirm) {
                        CatalogRouter.toUnifiedSetting(
                            mViewModel.pricingType.get(),
                            if (mViewModel.unifiedCommissionType.get() == 11) mViewModel.ratio2.get() else mViewModel.amount.get(),
                            mViewModel.unifiedCommissionType.get(),
                            false,
                            settingType = mViewModel.settingType,
                            minCount = mViewModel.minCount,
                            maxCount = mViewModel.maxCount
                        ).navigateForResult(this, 10001)
                    }.show()
            }
        }

        mBinding.btLadderSetting.onClick{
            // Any ladder type outside 21..22 becomes 21 before the ladder page opens, whether or
            // not the dialog below is confirmed.
            if (mViewModel.ladderCommissionType.get() !in 21..22) {
                mViewModel.ladderCommissionType.set(21)
            }
            // The page opens directly when the saved type is a ladder type or 0; a unified type
            // such as 11 needs confirmation first.
            if (mViewModel.commissionType.get() in 21..22 || mViewModel.commissionType.get() == 0) {
                // maxCount is passed as amount and ladderCommissionType as proportion, with the
                // current tiers as the list. The result returns under request 10002.
                CatalogRouter.toLadderSetting(
                    resaveType = false,
                    pricingType = mViewModel.pricingType.get(),
                    amount = mViewModel.maxCount,
                    proportion = mViewModel.ladderCommissionType.get(),
                    cycleType = mViewModel.cycleType.get(),
                    customizeDay = mViewModel.customizeDay.get(),
                    effectiveTime = mViewModel.effectiveTime.get(),
                    list = mViewModel.ladderList,
                    settingType = mViewModel.settingType,
                    minCount = mViewModel.minCount
                ).navigateForResult(this, 10002)
            } else {
                PromptDialog.Builder(this)
                    .setCancelable(false)
                    .setCancelableOnTouchOutside(false)
                    .setTitleRes(R.string.common_prompt)
                    .setMessage(getString(R.string.staff_switch_new_setting_hint))
                    .setNegativeButtonRes(R.string.common_cancel)
                    .setPositiveButtonRes(R.string.common_confirm) {
                        CatalogRouter.toLadderSetting(
                            resaveType = false,
                            pricingType = mViewModel.pricingType.get(),
                            amount = mViewModel.maxCount,
                            proportion = mViewModel.ladderCommissionType.get(),
                            cycleType = mViewModel.cycleType.get(),
                            customizeDay = mViewModel.customizeDay.get(),
                            effectiveTime = mViewModel.effectiveTime.get(),
                            list = mViewModel.ladderList,
                            settingType = mViewModel.settingType,
                            minCount = mViewModel.minCount
                        ).navigateForResult(this, 10002)
                    }.show()
            }
        }

        // Reset zeroes the values, the tiers and every level and item ratio. The enable flags and
        // the unified and ladder commission types are left as they were.
        mBinding.btnReset.onClick{
            mViewModel.constructionEnabled.set(false)
            mViewModel.commissionType.set(0)
            mViewModel.ratio2.set(0)
            mViewModel.amount.set(0)
            mViewModel.pricingType.set(0)
            mViewModel.cycleType.set(0)
            mViewModel.effectiveTime.set(0)
            mViewModel.customizeDay.set(0)
            mViewModel.ladderList.clear()
            mViewModel.levelList.forEach {
                it.ratio = 0
            }
            mViewModel.constructionList.forEach {
                it.ratio = 0
            }
            levelAdapter.notifyDataSetChanged()
            proportionAdapter.notifyDataSetChanged()
        }

        mBinding.btnPositive.onClick{
            // Validation's outcome arrives through the saveResult observer, which decides whether
            // to save.
            mViewModel.validateConfig()
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled sub-pages leave the view model untouched.
        if (resultCode == RESULT_OK) {
            // Result of the unified setting page
            if (requestCode == 10001) {
                // Missing extras read as 0, and the !! below rely on the result intent being
                // non-null.
                val pricingType = data?.getIntExtra("pricing_type", 0)
                val commissionType = data?.getIntExtra("param_commission_type", 0)
                val amount = data?.getIntExtra("pricing_amount", 0)

                // Both the general and the unified commission type are set, so the button checks
                // later treat the screen as unified.
                mViewModel.unifiedCommissionType.set(commissionType!!)
                mViewModel.commissionType.set(commissionType)
                mViewModel.pricingType.set(pricingType!!)

                // Type 11 stores the returned value as ratio2 and zeroes amount. Type 12 stores it
                // as amount, zeroes ratio2 and, for settingType 2, forces pricing type 3. For
                // example, type 12 with 500 under settingType 2 gives pricingType 3, amount 500
                // and ratio2 0.
                if (commissionType == 11) {
                    mViewModel.pricingType.set(pricingType)
                    mViewModel.ratio2.set(amount!!)
                    mViewModel.amount.set(0)
                }

                if (commissionType == 12) {
                    if (mViewModel.settingType == 2) {
                        mViewModel.pricingType.set(3)
                    } else {
                        mViewModel.pricingType.set(pricingType)
                    }
                    mViewModel.amount.set(amount!!)
                    mViewModel.ratio2.set(0)
                }
            }

            // Result of the ladder setting page
            if (requestCode == 10002) {
                val pricingType = data?.getIntExtra("pricing_type", 0)
                val cycleType = data?.getIntExtra("param_cycle", 0)
                val customizeDay = data?.getIntExtra("param_day", 0)
                val ladderCommissionType = data?.getIntExtra("param_proportion", 0)
                val effectiveTime = data?.getLongExtra("param_time", 0)
                // The returned tiers must be present, because the cast fails on a null list.
                val ladderList = data?.getParcelableArrayListExtra<LadderEntity>("param_list") as ArrayList<LadderEntity>

                // As with the unified result, settingType 2 always stores pricing type 3 and
                // ignores the returned pricing type.
                if (mViewModel.settingType == 2) {
                    mViewModel.pricingType.set(3)
                } else {
                    mViewModel.pricingType.set(pricingType!!)
                }
                mViewModel.commissionType.set(ladderCommissionType!!)
                mViewModel.ladderCommissionType.set(ladderCommissionType)
                mViewModel.cycleType.set(cycleType!!)
                mViewModel.customizeDay.set(customizeDay!!)
                mViewModel.effectiveTime.set(effectiveTime!!)
                mViewModel.ladderList.clear()
                mViewModel.ladderList.addAll(ladderList)
                // The adapter is given the new type and then refreshed, because ladderList is the
                // same instance it already holds.
                ladderAdapter.setType(ladderCommissionType)
                ladderAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Only levels not yet in levelList are added, with ratio 0, so a reload keeps ratios
        // already entered or copied. An empty emission changes nothing.
        observe(this, mViewModel.starLevels) { entities ->
            if (entities.isNotEmpty()) {
                entities.forEach { star ->
                    val index = mViewModel.levelList.indexOfFirst {
                        it.id == star.id
                    }
                    if (index == -1) {
                        mViewModel.levelList.add(LevelEntity(star.id, star.name, 0))
                    }
                }
                levelAdapter.setNewData(mViewModel.levelList)
            }
        }

        // Every type change resets the ladder adapter's mode and rebinds it to the current tiers.
        observe(this, mViewModel.commissionTypeLive) {
            ladderAdapter.setType(it)
            ladderAdapter.setNewData(mViewModel.ladderList)
        }

        // Items are merged the same way by id with ratio 0, but the adapter is rebound even when
        // the emission is empty.
        observe(this, mViewModel.proportions) {
            it.forEach { entity ->
                val index = mViewModel.constructionList.indexOfFirst {
                    it.id == entity.id
                }
                if (index == -1) {
                    mViewModel.constructionList.add(ProportionEntity(entity.id, entity.c3Id, entity.itemId, entity.name, 0))
                }
            }
            proportionAdapter.setNewData(mViewModel.constructionList)
        }

        // On a passed validation, a ladder config that still carries a nonzero unified amount or
        // ratio is confirmed first, showing the effective date label. For example, ladderEnabled
        // with amount 300 shows the dialog, and anything else saves at once. A false result does
        // nothing here.
        observe(this, mViewModel.saveResult) {
            if (it) {
                if ((mViewModel.ladderEnabled.get() && (mViewModel.amount.get() != 0 || mViewModel.ratio2.get() != 0))) {
                    PromptDialog.Builder(this)
                        .setCancelable(false)
                        .setCancelableOnTouchOutside(false)
                        .setTitleRes(R.string.common_prompt)
                        .setMessage(getString(R.string.staff_switch_setting_hint, mViewModel.effectiveDateLabel.get()))
                        .setNegativeButtonRes(R.string.common_cancel)
                        .setPositiveButtonRes(R.string.common_confirm) {
                            mViewModel.saveConfig()
                        }.show()
                } else {
                    mViewModel.saveConfig()
                }
            }
        }
    }

    companion object
}
