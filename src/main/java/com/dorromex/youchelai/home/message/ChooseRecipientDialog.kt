/*
 * A bottom sheet that lets the user pick recipient user types. It reads the preselected type
 * values from the "recipient" argument and builds one entry for each AppletUserTypeEnum value,
 * shown in a three-column grid. Tapping an entry toggles it, and ALL cannot stay selected together
 * with any other entry. The positive button collects the type values of the selected entries,
 * passes them to the listener set through setOnRecipientsListener, and dismisses the sheet. If no
 * listener has been set, the result is dropped.
 */
package com.dorromex.youchelai.home.message

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.youchelai.home.databinding.HomeDialogChooseRecipientBinding
import com.dorromex.youchelai.home.databinding.HomeRecycleItemThemeStyleBinding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.constant.AppletUserTypeEnum
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.util.DrawableHelper

class ChooseRecipientDialog : BaseBottomSheetDialog<BaseViewModel, HomeDialogChooseRecipientBinding>() {
    private val adapter = RecipientAdapter()

    var selectedTypes: ArrayList<Int> = arrayListOf()
    private var listener: ((ArrayList<Int>) -> Unit)? = null

    override fun getDialogHeight(): Int {
        return Dimens.dp_500
    }

    override fun getLayoutId(): Int {
        return R.layout.home_dialog_choose_recipient
    }

    @Suppress("UNCHECKED_CAST")
    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        // The !! throws if the caller did not supply the "recipient" argument.
        selectedTypes = ArgumentReader(this).getSerializable("recipient")!! as ArrayList<Int>
    }

    override fun initData() {
        super.initData()

        mBinding.ibClose.onClick { dismissSafely() }
        mBinding.btnPositive.onClick {
            // The result follows enum order, not the order of taps.
            val list = adapter.data.filter {
                it.isSelected
            }.map {
                it.userType.type
            }

            // The listener receives a new ArrayList built from the filtered values.
            listener?.invoke(ArrayList(list))
            dismissSafely()
        }
    }

    private fun buildRecipients(): ArrayList<MyRecipientEntity> {
        val recipients = arrayListOf<MyRecipientEntity>()

        // An entry is marked selected when its type appears in selectedTypes. For example, with
        // [2] only the enum entry whose type is 2 starts selected; values that match no enum entry
        // are dropped.
        AppletUserTypeEnum.entries.forEach { userTypeEnum ->
            recipients.add(
                MyRecipientEntity(
                    userType = userTypeEnum,
                    selectedTypes.find { userTypeEnum.type == it } != null
                )
            )
        }

        return recipients
    }

    fun setOnRecipientsListener(listener: ((ArrayList<Int>) -> Unit)) {
        this.listener = listener
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mBinding.recyclerView.apply {
            // The three-column grid pairs with the right and bottom offsets below, which space out
            // both columns and rows.
            layoutManager = GridLayoutManager(this@ChooseRecipientDialog.requireContext(), 3)
            adapter = this@ChooseRecipientDialog.adapter
        }.apply {
            addItemOffsets(item = {
                it.right = Dimens.dp_10
                it.bottom = Dimens.dp_10
            })
        }

        // This relies on selectedTypes having already been read from the arguments.
        adapter.setNewData(buildRecipients())
    }

    companion object

    /**
     * One grid cell, which pairs a user type with a mutable selection flag that the adapter
     * changes in place.
     */
    data class MyRecipientEntity(
        val userType: AppletUserTypeEnum = AppletUserTypeEnum.ALL,
        var isSelected: Boolean = false,
    )

    class RecipientAdapter :
        BaseDataBindingAdapter<MyRecipientEntity, HomeRecycleItemThemeStyleBinding>(R.layout.home_recycle_item_theme_style) {
        @SuppressLint("NotifyDataSetChanged")
        override fun convert(helper: DataBindingViewHolder<HomeRecycleItemThemeStyleBinding>, item: MyRecipientEntity) {
            super.convert(helper, item)

            // The listener is set again on every bind and captures the entry bound at that time.
            helper.itemView.setOnClickListener {
                // Tapping ALL clears every other entry and then toggles ALL, so many rows may
                // change and the whole list is redrawn. If ALL was on, the tap simply turns it
                // off.
                if (item.userType == AppletUserTypeEnum.ALL) {
                    data.filter { it.userType != AppletUserTypeEnum.ALL }.forEach {
                        it.isSelected = false
                    }

                    item.isSelected = !item.isSelected
                    notifyDataSetChanged()
                } else {
                    // When another entry turns on, ALL is turned off and only the rows that
                    // changed are redrawn. Turning an entry off leaves ALL alone, so an empty
                    // selection is possible.
                    item.isSelected = !item.isSelected
                    if (item.isSelected) {
                        val index = data.indexOfFirst { it.userType == AppletUserTypeEnum.ALL }
                        if ((index != -1) && data[index].isSelected) {
                            data[index].isSelected = false
                            notifyItemChanged(index)
                        }
                    }
                    notifyItemChanged(helper.layoutPosition)
                }
            }

            helper.binding.run {
                // A selected entry gets a green stroked background, and an unselected one gets a
                // plain gray rounded background.
                tvThemeStyle.background = if (item.isSelected) {
                    DrawableHelper.createStrokeDrawable(
                        R.color.common_green_E7,
                        R.dimen.dp_5,
                        R.color.common_green_12_33,
                        R.dimen.dp_0_5
                    )
                } else {
                    DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_5)
                }

                tvThemeStyle.text = item.userType.typeName
                tvThemeStyle.setTextColorRes(
                    if (item.isSelected) {
                        R.color.common_green_12
                    } else {
                        R.color.common_gray_90
                    }
                )
                // The corner mark image shows the same selection state.
                ivSelected.loadImage(
                    if (item.isSelected) {
                        R.drawable.member_type_corner_mark_selected
                    } else {
                        R.drawable.member_type_corner_mark_unselected
                    }
                )
            }
        }
    }
}
