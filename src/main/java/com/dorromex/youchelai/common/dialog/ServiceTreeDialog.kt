/*
 * Shows a full-height drawer in which the user picks services from a tree and confirms the choice.
 * The arguments read in initParams seed the view model with the previous selection and four ints.
 * The view model loads the tree and builds the result, while a nested, recursive adapter renders
 * each level in its own RecyclerView. Confirming with at least one selection calls the result
 * listener and closes the drawer. The drawer listener then dismisses the dialog once the drawer
 * has fully closed, whether by button or by swipe.
 */
package com.dorromex.youchelai.common.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.entity.SelectedServiceEntity
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter

import com.dorromex.youchelai.common.databinding.CommonDialogServiceTreeBinding
import com.dorromex.youchelai.common.databinding.CommonRecycleItemSelectServiceBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.widget.typeface.TypefaceHelper
import com.dorromex.lib.extension.addItemOffsets
class ServiceTreeDialog : BaseDataBindingDialog<ServiceTreeViewModel, CommonDialogServiceTreeBinding>() {

    /**
     * A single adapter serves the top level; its rows create their own child adapters.
     */
    private val adapter = ServiceTreeAdapter()
    /** 选择结果回调 */
    private var resultListener: ((SelectedServiceEntity.ServiceEntity) -> Unit)? = null

    fun setResultListener(result: (SelectedServiceEntity.ServiceEntity) -> Unit) {
        resultListener = result
    }

    /**
     * MATCH_PARENT height lets the DrawerLayout fill the screen vertically.
     */
    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getLayoutId(): Int = R.layout.common_dialog_service_tree

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Adds Dimens.dp_20 of space above each top-level item.
            addItemOffsets(item = {
                it.top = Dimens.dp_20
            })
            adapter = this@ServiceTreeDialog.adapter
        }
        // Gives the adapter the list returned by getServiceItems(). loadServiceTree itself is
        // started from initListeners.
        adapter.setNewData(mViewModel.getServiceItems())
        // Posted so that openDrawer runs after the view is attached and laid out, letting the
        // drawer slide in from the end edge.
        requireView().post {
            mBinding.drawerLayout.openDrawer(Gravity.END)
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        // Reads the stored selection into getSelectedService() and passes the other four argument
        // ints to the view model setters, using the keys as they stand.
        val reader = ArgumentReader(this)
        mViewModel.getSelectedService().set(reader.getParcelable("selected_service"))
        mViewModel.setPageIndex(reader.getInt("shared_service"))
        mViewModel.setPageSize(reader.getInt("level_service"))
        mViewModel.setCarTypeId(reader.getInt("type_service"))
        mViewModel.setShopId(reader.getInt("shop_service"))
    }

    override fun initListeners() {
        super.initListeners()

        mViewModel.loadServiceTree()
    }

    override fun initData() {
        super.initData()

        bindDrawerListener()

        // The buttons on both the error layout and the empty layout retry the same load.
        mBinding.statusLayout.setOnErrorLayoutButtonClick {
            mViewModel.loadServiceTree()
        }
        mBinding.statusLayout.setOnEmptyLayoutButtonClick {
            mViewModel.loadServiceTree()
        }
        mBinding.btnPositive.onClick {
            // For example, if nothing is ticked at any level, all four lists are empty: a toast is
            // shown, the drawer stays open and the listener is not called.
            val entity = mViewModel.buildSelectedEntity()
            if (entity.c1List.isEmpty() && entity.c2List.isEmpty() && entity.c3List.isEmpty() && entity.c4List.isEmpty()) {
                showToast("请选择适用服务")
                return@onClick
            }
            resultListener?.invoke(entity)
            // Closing the drawer drives slideOffset to 0 in bindDrawerListener, and that is what
            // dismisses the dialog.
            mBinding.drawerLayout.closeDrawer(Gravity.END)
        }
    }

    private fun bindDrawerListener() {
        mBinding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)

                // The offset reaches 0f only when the drawer is fully closed, so both swiping it
                // shut and pressing the confirm button end here.
                if (slideOffset == 0f) {
                    dismissSafely()
                }
            }
        })
    }

    /**
     * Binds one tree level. Each row hosts a child RecyclerView with its own ServiceTreeAdapter,
     * so the nesting follows item.child to any depth.
     */
    class ServiceTreeAdapter :
        BaseDataBindingAdapter<ServiceItemEntity, CommonRecycleItemSelectServiceBinding>(R.layout.common_recycle_item_select_service) {
        override fun convert(helper: DataBindingViewHolder<CommonRecycleItemSelectServiceBinding>, item: ServiceItemEntity) {
            super.convert(helper, item)
            // Leaf rows ignore taps. Other rows flip isExpand and refresh with payload 1, so only
            // updateExpandState runs instead of a full rebind.
            helper.itemView.setOnClickListener {
                if (item.child.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                item.isExpand = !item.isExpand
                notifyItemChanged(helper.layoutPosition, 1)
            }
            helper.binding.layoutSelect.setOnClickListener {
                // Status 3 is never changed here.
                if (item.status == 3) {
                    // 不可选择
                    return@setOnClickListener
                }
                // Toggles the status: 0 becomes 2 and any other status becomes 0, so a row at 2
                // goes back to 0. Payload 2 refreshes only the check icon.
                item.status = if (item.status == 0) 2 else 0
                notifyItemChanged(helper.layoutPosition, 2)
            }
            helper.binding.tvName.text = item.name
            // Level 1 rows use font_30, common_green_62 and the medium typeface; deeper levels use
            // font_28, common_black_1F and the regular typeface. The Dimens values are applied as
            // pixels.
            helper.binding.tvName.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                if (item.level == 1) Dimens.font_30 else Dimens.font_28
            )
            helper.binding.tvName.setTextColorRes(if (item.level == 1) R.color.common_green_62 else R.color.common_black_1F)
            TypefaceHelper.setCustomTypeface(
                helper.binding.tvName,
                if (item.level == 1) CustomTypefaceEnum.MEDIUM else CustomTypefaceEnum.REGULAR
            )
            helper.binding.ivArrowDown.isVisible = !item.child.isNullOrEmpty()
            // The divider is hidden only under the last row of this adapter's own list.
            helper.binding.viewDriverLine.isVisible = helper.layoutPosition != data.lastIndex
            helper.binding.rvChild.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Child lists of rows below level 1 are indented by Dimens.dp_40.
                marginStart = if (item.level == 1) 0 else Dimens.dp_40
            }
            // A recycled holder already has its layout manager and adapter, so these are created
            // once per holder and only the data is swapped afterwards.
            if (helper.binding.rvChild.layoutManager == null) {
                helper.binding.rvChild.layoutManager = LinearLayoutManager(mContext)
                helper.binding.rvChild.adapter = ServiceTreeAdapter()
            }
            (helper.binding.rvChild.adapter as ServiceTreeAdapter).setNewData(item.child)
            updateExpandState(helper, item)
            updateCheckIcon(helper, item)
        }

        override fun convertPayload(
            helper: DataBindingViewHolder<CommonRecycleItemSelectServiceBinding>,
            item: ServiceItemEntity,
            payloads: List<Any>,
        ) {
            super.convertPayload(helper, item, payloads)
            // Acts only on the last payload: 1 refreshes the expansion, 2 refreshes the check
            // icon, and any other value does nothing.
            when (payloads.lastOrNull() as Int) {
                1 -> updateExpandState(helper, item)
                2 -> updateCheckIcon(helper, item)
            }
        }

        fun updateExpandState(
            holder: DataBindingViewHolder<CommonRecycleItemSelectServiceBinding>,
            item: ServiceItemEntity
        ) {
            holder.binding.apply {
                // The child list is visible only when the row has children and is expanded; the
                // arrow turns 90 degrees when expanded.
                rvChild.isVisible = !item.child.isNullOrEmpty() && item.isExpand
                ivArrowDown.rotation = if (item.isExpand) 90f else 0f
            }
        }

        fun updateCheckIcon(
            holder: DataBindingViewHolder<CommonRecycleItemSelectServiceBinding>,
            item: ServiceItemEntity
        ) {
            // Status 0 shows the normal radio icon, 2 shows the checked one, and every other
            // status, including 3, shows the disabled icon.
            holder.binding.ivSelected.loadImage(
                when (item.status) {
                    0 -> R.drawable.common_rb_normal_24
                    2 -> R.drawable.common_rb_checked_24
                    else -> R.drawable.common_rb_disabled_18
                }
            )
        }

        companion object
    }

    companion object
}
