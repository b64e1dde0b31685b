/*
 * Shows a right-side drawer inside a full-height transparent dialog where the user picks services
 * from a tree, then reports the choice through resultListener. Launch arguments are copied into
 * ChooseServiceViewModel in initParams, and the view model loads the items. initViews hands those
 * items to a ServiceItemAdapter2 and posts the drawer opening. ServiceItemAdapter2 renders one
 * tree level per instance and nests a child adapter in each row; clicks change item status in
 * place (0 none, 1 partial, 2 full), and child adapters report upward so parent rows recompute
 * their status. Closing the drawer by any path dismisses the dialog through the slide listener.
 */
package com.dorromex.youchelai.coupon.choose

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.coupon.R

import com.dorromex.lib.widget.typeface.TypefaceHelper
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import android.graphics.Color
import com.dorromex.youchelai.coupon.databinding.CouponDialogChooseServiceBinding
import com.dorromex.youchelai.coupon.databinding.CouponRecycleItemChooseServiceBinding
import com.dorromex.lib.route.ArgumentReader
class ChooseServiceDialog : BaseDataBindingDialog<ChooseServiceViewModel, CouponDialogChooseServiceBinding>() {
    companion object

    /**
     * Receives the filtered items and the select-all flag when the positive button passes its
     * check; it can be set directly or through setOnResultListener.
     */
    var resultListener: ((ArrayList<ServiceItemEntity>, Boolean) -> Unit)? = null

    /**
     * Top-level adapter whose data is the tree's root level; its flags are set in
     * setupRecyclerView before any data is attached.
     */
    private val adapter = ServiceItemAdapter2()

    override fun getLayoutId(): Int = R.layout.coupon_dialog_choose_service

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getBackgroundColor(): Int = Color.TRANSPARENT

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        viewModel.brandId = reader.getInt("type")
        viewModel.categoryId = reader.getInt("service_level")
        viewModel.sort = reader.getInt("has_shared_service")
        viewModel.pageIndex = reader.getInt("has_shop")

        // Clearing first keeps a repeated initParams call from duplicating entries; the
        // "selected_service" argument must be present, because the non-null assertion throws when
        // it is absent.
        viewModel.selectedItems.clear()
        viewModel.selectedItems.addAll(
            reader.getArrayList<ServiceItemEntity>(
                "selected_service"
            )!!
        )

        // showError acts as the select-all flag here: the selectAll button toggles it and the
        // positive button passes it as the result's Boolean.
        viewModel.showError.set(reader.getBoolean("selected_all_service"))
        // showSearch and showEmpty are copied into the adapter's multipleSelect and
        // singleSelectAll in setupRecyclerView.
        viewModel.showSearch.set(reader.getBoolean("select_multiple_services"))
        viewModel.showList.set(reader.getBoolean("show_all_service_option"))
        viewModel.showEmpty.set(reader.getBoolean("single_select_all"))

    }

    override fun initListeners() {
        super.initListeners()
        // Starts loading the service items; the status layout's error and empty buttons repeat
        // this same request.
        viewModel.requestServiceItems()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()
        setupDrawerListener()
        binding.statusLayout.run {
            setOnErrorLayoutButtonClick {
                viewModel.requestServiceItems()
            }
            setOnEmptyLayoutButtonClick {
                viewModel.requestServiceItems()
            }
        }
        binding.selectAll.setOnClickListener {
            viewModel.showError.set(!viewModel.showError.get())
        }

        binding.ibClearSearch.onClick {
            binding.etSearch.setText("")
        }

        binding.btnPositive.onClick {
            // Only root-level rows are checked. A status of 1 or 2 on any of them means something
            // below is selected, because child changes push partial or full status up to their
            // parent.
            val firstGroup = adapter.data.filter {
                it.status != 0
            }
            // Selecting nothing is allowed only when select-all is on; otherwise the user is asked
            // to choose a service and the dialog stays open.
            if (firstGroup.isEmpty() && !viewModel.showError.get()) {
                showToast("请选择适用服务")
                return@onClick
            }
            // The reported items come from viewModel.filteredItems, not from the adapter rows
            // checked above.
            resultListener?.invoke(viewModel.filteredItems, viewModel.showError.get())
            // Closing the drawer is what ends the dialog: the slide listener dismisses it once the
            // offset returns to zero.
            binding.drawerLayout.closeDrawer(Gravity.END)
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            addItemOffsets(
                item = {
                    it.top = Dimens.dialogConfig.itemSpacing()
                }
            )
            adapter = this@ChooseServiceDialog.adapter
            // The flags are set before setNewData, so the first convert of each row already sees
            // them; nested adapters copy them when they are created.
            this@ChooseServiceDialog.adapter.multipleSelect = viewModel.showSearch.get()
            this@ChooseServiceDialog.adapter.singleSelectAll = viewModel.showEmpty.get()
            this@ChooseServiceDialog.adapter.setNewData(viewModel.serviceItems)
        }
    }

    private fun setupDrawerListener() {
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                // An offset of 0 means the drawer is fully closed, whether by the positive button
                // or a swipe, so the dialog is dismissed along with it.
                if (slideOffset == 0f) {
                    this@ChooseServiceDialog.dismissSafely()
                }
            }
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setupRecyclerView()
        // Posted so the drawer opens only after the view has been attached and laid out.
        requireView().post {
            binding.drawerLayout.openDrawer(Gravity.END)
        }
    }

    fun setOnResultListener(result: (ArrayList<ServiceItemEntity>, Boolean) -> Unit) {
        resultListener = result
    }

    /**
     * Renders one level of the service tree; each row owns a nested ServiceItemAdapter2 for its
     * children, so the same class handles every depth.
     */
    class ServiceItemAdapter2 : BaseDataBindingAdapter<ServiceItemEntity, CouponRecycleItemChooseServiceBinding>(R.layout.coupon_recycle_item_choose_service) {

        companion object

        // 控制是否为多选模式
        var multipleSelect: Boolean = true

        /**
         * When true, a child change that updates a row below level 4 also clears the first other
         * row in the same list that has a nonzero status, together with its subtree.
         */
        var singleSelectAll: Boolean = true

        // 选择监听器
        var selectionListener: ((ArrayList<ServiceItemEntity>) -> Unit)? = null

        fun setOnSelectionListener(listener: (ArrayList<ServiceItemEntity>) -> Unit) {
            selectionListener = listener
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun convert(helper: DataBindingViewHolder<CouponRecycleItemChooseServiceBinding>, item: ServiceItemEntity) {
            super.convert(helper, item)

            helper.itemView.setOnClickListener {
                // 展开/收起子项的逻辑
                if (!item.child.isNullOrEmpty()) {
                    // Only rows with children toggle; payload 3 rebinds just the expand state,
                    // leaving the selection icon and the child data untouched.
                    item.isExpand = !item.isExpand
                    notifyItemChanged(helper.layoutPosition, 3)
                }
            }

            // 处理选择逻辑
            val binding = helper.binding
            // In single-select mode rows above level 3 show no checkbox and lose their click area,
            // so only level 3 and deeper can be picked.
            binding.ivSelected.isGone = item.level < 3 && !multipleSelect // 非多选模式下只有三级及以上才显示复选框
            binding.viewSelected.isGone = binding.ivSelected.isGone
            binding.viewSelected.setOnClickListener {
                // Repeats the visibility rule above so that a click cannot act on a row that
                // should not be selectable.
                if (item.level >= 3 || multipleSelect) {
                    // A level-3 pick in single-select mode first clears every other row in this
                    // list and their subtrees, then refreshes the whole list.
                    if (item.level == 3 && !multipleSelect) {
                        setStatusRecursively(data.filter {
                            it.id != item.id
                        }, 0)
                        notifyDataSetChanged()
                    }
                    // 递归更新子项状态
                    val newStatus = if (item.status == 0) 2 else 0
                    setStatusRecursively(item.child, newStatus)
                    item.status = newStatus

                    // 触发选择监听
                    notifyItemChanged(helper.layoutPosition, 2)  // 刷新当前item和它的子项
                    // A copy of this level's data goes to the parent row's callback, which
                    // recomputes the parent's status from it.
                    selectionListener?.invoke(ArrayList(data))
                }
            }

            // 设置服务名称
            binding.tvName.text = item.name

            binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, if(item.level == 1) Dimens.dialogConfig.titleTextSize() else Dimens.dialogConfig.itemTextSize())
            binding.tvName.setTextColorRes(if (item.level == 1) R.color.common_green_62 else R.color.common_black_1F)
            TypefaceHelper.setCustomTypeface(binding.tvName, if (item.level == 1) CustomTypefaceEnum.MEDIUM else CustomTypefaceEnum.REGULAR)
            binding.ivArrowDown.isGone = item.child.isNullOrEmpty()

            // The divider is hidden on the last row of each list, nested lists included.
            binding.viewDriverLine.isGone = helper.layoutPosition == data.lastIndex

            // 设置布局参数
            val params = binding.rvChild.layoutParams as ViewGroup.MarginLayoutParams
            // The child list of a level-1 row is flush with the row; every deeper row indents its
            // child list.
            params.marginStart = if (item.level == 1) 0 else Dimens.dialogConfig.childIndent()
            binding.rvChild.layoutParams = params

            // The nested adapter is built once per view holder; when the holder is rebound to
            // another item, bindSelection only replaces its data.
            if (helper.binding.rvChild.layoutManager == null) {
                helper.binding.rvChild.layoutManager = LinearLayoutManager(mContext)
                helper.binding.rvChild.adapter =
                    ServiceItemAdapter2().apply {
                        // Both selection flags are copied to the nested adapter.
                        this.multipleSelect = this@ServiceItemAdapter2.multipleSelect
                        this.singleSelectAll = this@ServiceItemAdapter2.singleSelectAll
                        // 设置子项的选择监听器
                        this.setOnSelectionListener { newList ->
                            // 当子项状态变化时更新父项状态
                            val parentItem = this@ServiceItemAdapter2.data[helper.layoutPosition]
                            // parentItem is looked up by the holder's current position, so it is
                            // whichever item the reused row now shows. Worked case: child statuses
                            // [2, 2] give 2, [0, 0] give 0, and [2, 0] or [1, 0] give 1.
                            val newStatus = when {
                                // 如果所有子项都被选中，父项也被选中
                                newList.all { it.status == 2 } -> 2
                                // 如果所有子项都未被选中，父项也未被选中
                                newList.all { it.status == 0 } -> 0
                                // 如果部分子项被选中，父项显示半选状态
                                else -> 1
                            }
                            // Applies the level-3 single-select rule when a level-3 row becomes
                            // partly or fully selected through its children: all other rows in its
                            // list are cleared.
                            if (newStatus != 0 && parentItem.level == 3 && !this@ServiceItemAdapter2.multipleSelect) {
                                this@ServiceItemAdapter2.setStatusRecursively(this@ServiceItemAdapter2.data.filter {
                                    it.id != parentItem.id
                                }, 0)
                                this@ServiceItemAdapter2.notifyDataSetChanged()
                            }
                            parentItem.status = newStatus

                            // 单选全部时，取消其他已选中的项
                            if (this@ServiceItemAdapter2.singleSelectAll && parentItem.level < 4) {
                                // Only the first other row with a nonzero status is cleared; its
                                // subtree is reset, and payload 2 refreshes its icon and nested
                                // list.
                                val selectedPosition = this@ServiceItemAdapter2.data.indexOfFirst { it.status != 0 && it.id != parentItem.id }
                                if (selectedPosition != -1) {
                                    this@ServiceItemAdapter2.data[selectedPosition].status = 0
                                    this@ServiceItemAdapter2.setStatusRecursively(this@ServiceItemAdapter2.data[selectedPosition].child, 0)
                                    this@ServiceItemAdapter2.notifyItemChanged(selectedPosition, 2)
                                }
                            }

                            // Payload 1 updates only the parent's icon; payload 2 would reload the
                            // child list that the change came from.
                            this@ServiceItemAdapter2.notifyItemChanged(helper.layoutPosition, 1)

                            // 继续向上传递状态变化
                            this@ServiceItemAdapter2.selectionListener?.invoke(ArrayList(this@ServiceItemAdapter2.data))
                        }

                    }
            }

            bindExpandState(helper, item)
            bindSelection(helper, item, true)
        }

        override fun convertPayload(
            helper: DataBindingViewHolder<CouponRecycleItemChooseServiceBinding>,
            item: ServiceItemEntity,
            payloads: List<Any>
        ) {
            super.convertPayload(helper, item, payloads)
            // Expects the first payload to be one of the Int codes this adapter sends; the cast
            // throws on a missing or non-Int payload.
            val payload = payloads.firstOrNull() as Int
            when (payload) {
                1 -> bindSelection(helper, item, false)
                2 -> bindSelection(helper, item, true)
                3 -> bindExpandState(helper, item)
            }
        }

        // 绑定展开/收起状态
        private fun bindExpandState(holder: DataBindingViewHolder<CouponRecycleItemChooseServiceBinding>, item: ServiceItemEntity) {
            with(holder.binding) {
                // The child list shows only when the row has children and is expanded.
                rvChild.setVisibility(
                    if (item.child.isNullOrEmpty() || !item.isExpand)
                        View.GONE
                    else
                        View.VISIBLE
                )
                ivArrowDown.rotation =
                    if (item.isExpand)
                        90f
                    else
                        0f
            }
        }

        // 绑定选择状态
        fun bindSelection(holder: DataBindingViewHolder<CouponRecycleItemChooseServiceBinding>, serviceItem: ServiceItemEntity, updateChild: Boolean) {
            with(holder.binding) {
                // Any status outside 0 to 2 falls back to the unselected icon.
                val selectedIcon = when (serviceItem.status) {
                    0 -> R.drawable.common_rb_normal_24
                    1 -> R.drawable.common_rb_half_checked_36
                    2 -> R.drawable.common_rb_checked_24
                    else -> R.drawable.common_rb_normal_24
                }
                ivSelected.loadImage(selectedIcon)
                // Passing true reloads the nested adapter with this item's children, which is how
                // status changes made by setStatusRecursively become visible one level down.
                if (updateChild) {
                    (rvChild.adapter as? ServiceItemAdapter2)?.setNewData(serviceItem.child)
                }
            }
        }

        // 递归设置状态
         fun setStatusRecursively(children: List<ServiceItemEntity>?, status: Int) {
            // Walks the given items and all their descendants depth-first; a null list does
            // nothing. It does not notify the adapter, so callers refresh afterwards.
            children?.forEach { child ->
                child.status = status
                if (child.child.isNullOrEmpty().not()) {
                    setStatusRecursively(child.child, status)
                }
            }
        }
    }
}
