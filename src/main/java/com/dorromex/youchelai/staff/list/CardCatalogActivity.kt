/*
 * Shows a paged list of card catalog items under a header that summarises the overall commission
 * setting, for one card category held in paramType. initParams copies the route arguments into the
 * view model, and initViews reads them to pick the header texts and the adapter's setting mode, so
 * those values must be set first. Each refresh posts catalogData, which redraws the header. Both
 * the header and each row's clSetting open either the edit screen (editable) or the setting screen
 * (read-only, only once a config exists). A saved-setting event reloads the list.
 */
package com.dorromex.youchelai.staff.list

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingActivity
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.setting.CardSettingAdapter
import com.dorromex.youchelai.BR
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.staff.databinding.StaffActivityCardCatalogBinding as CardCatalogBinding
import com.dorromex.youchelai.staff.databinding.StaffIncludeCardSettingHeaderBinding as CardCatalogHeaderBinding
import com.dorromex.youchelai.staff.entity.CardCatalogData
import com.dorromex.youchelai.staff.entity.CardCatalogItem
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.staff.event.StaffEvent
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.lifecycle.observe

import com.dorromex.youchelai.staff.route.CatalogRouter
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.navigate
class CardCatalogActivity : BaseDataBindingPagingActivity<CardCatalogViewModel, CardCatalogBinding, CardCatalogData, CardCatalogItem>() {
    /**
     * Inflated in initViews and written in the catalogData observer, so that observer must not
     * fire before initViews has run.
     */
    private lateinit var mHeaderView: CardCatalogHeaderBinding

    override fun getLayoutId(): Int {
        return R.layout.staff_activity_card_catalog
    }

    override fun createAdapter(): LibBaseAdapter<CardCatalogItem, *> {
        return CardSettingAdapter()
    }

    override fun getBackgroundColor(): Int = com.dorromex.youchelai.staff.tool.StaffResources.backgroundColor

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        ArgumentReader(this).run {
            // paramType 1 selects the package texts in the header, and any other value selects the
            // debit texts.
            viewModel.paramType.set(getInt("param_type"))
            viewModel.editable.set(getBoolean("is_editable"))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        // Adds the edge margin below every row, the header included.
        getRecyclerView().addItemOffsets(item = {
            it.bottom = Dimens.edgeMargin()
        })
        (adapter as CardSettingAdapter).setShowSetting(viewModel.editable.get())
        // Inflated with no parent so that it can be handed to the adapter as a header view.
        mHeaderView = DataBindingUtil.inflate(layoutInflater, R.layout.staff_include_card_setting_header, null, false)
        mHeaderView.ivDesc.text = if (viewModel.paramType.get() == 1) {
            getString(R.string.staff_setting_card_package_hint)
        } else {
            getString(R.string.staff_setting_card_debit_hint)
        }
        mHeaderView.tvTitle.text = if (viewModel.paramType.get() == 1) {
            getString(R.string.staff_card_package_list)
        } else {
            getString(R.string.staff_card_debit_list)
        }
        // Editable mode always opens the editor with a new card of the current type; read-only
        // mode opens the setting screen only when the loaded config has a positive id, and
        // otherwise does nothing.
        mHeaderView.clSetting.onClick{
            if (viewModel.editable.get()) {
                CatalogRouter.gotoEditCardActivity(
                    CardEntity(type = viewModel.paramType.get())
                ).navigate(this)
            } else {
                (viewModel.catalogData.value!!).run {
                    if (config.id > 0) {
                        CatalogRouter.gotoCardSettingActivity(CardEntity(type = viewModel.paramType.get()))
                            .navigate(this@CardCatalogActivity)
                    }
                }
            }
        }
        adapter.addHeaderView(mHeaderView.root)
    }

    override fun initData() {
        super.initData()

        // Item clicks follow the same editable/read-only split as the header, but pass the row's
        // own card, whose type the view model copied from its config.
        adapter.setOnItemChildClick { view, item, _ ->
            if (view.id == R.id.clSetting) {
                if (viewModel.editable.get()) {
                    CatalogRouter.gotoEditCardActivity(item.card).navigate(this)
                } else {
                    if (item.config.id > 0) {
                        CatalogRouter.gotoCardSettingActivity(item.card).navigate(this)
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun observeViewModel() {
        super.observeViewModel()
        // A save on another screen reloads the list from the first page, which posts catalogData
        // again and redraws the header.
        observe(StaffEvent.cardSettingSavedEvent) {
            refreshData()
        }
        observe(viewModel.catalogData) {
            // setNum is appended to a fixed literal prefix.
            mHeaderView.tvDesc.text = "已设置${it.setNum}"
            mHeaderView.clSetting.run {
                // A positive config id means a setting exists. It drives the selected state of the
                // row, value and arrow, and hides the arrow when there is none.
                isSelected = it.config.id > 0
            }
            mHeaderView.tvValue.run {
                isSelected = it.config.id > 0

            }
            mHeaderView.ivArrowRight.run {
                isSelected = it.config.id > 0
                visibility = if (it.config.id > 0) View.VISIBLE else View.GONE
            }

            mHeaderView.tvValue.text = if (it.config.id > 0) {
                StringBuilder().run {
                    // Types 11 and 12 are uniform commissions: 11 by ratio, otherwise by amount
                    if (it.config.commissionType in 11..12) {
                        append("统一 :")
                        if (it.config.commissionType == 11) {
                            append("${it.config.ratio}%")
                        } else {
                            append("${PriceFormatter.format(it.config.amount)}元")
                        }
                    } else {
                        append("阶梯式:")
                        var rStr = ""
                        // Joins each ladder step's num with "%" and puts "-" between steps, so
                        // nums 5, 8 and 10 give "5%-8%-10%" after the ladder prefix. An empty
                        // ladderConf leaves only the prefix.
                        it.config.ladderConf.forEachIndexed { i, data ->
                            rStr += "${data.num}%"
                            if (i != it.config.ladderConf.lastIndex) {
                                rStr += "-"
                            }
                        }
                        append(rStr)
                    }
                    toString()
                }
            } else {
                // With no config, editable mode shows the setting prompt and read-only mode shows
                // a fixed literal.
                if (viewModel.editable.get()) {
                    getString(R.string.staff_setting)
                } else {
                    "未设置"
                }
            }

        }
    }

    companion object
}
