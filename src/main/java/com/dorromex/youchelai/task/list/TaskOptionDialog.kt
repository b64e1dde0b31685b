/*
 * Shows a top-anchored sheet that lists task filter or sort options and reports which one the user
 * picks. show() stores the title, count, sort label, option list and callback, then opens the
 * dialog. initParams and initViews read those fields, so show() must run before the dialog is
 * created. The sheet slides in once laid out. Tapping the background, or the TopSheetBehavior
 * reaching state 2 or 4, slides it out and then dismisses it, while tapping an option dismisses at
 * once. The callback fires only when the tapped option differs from the one marked selected on
 * entry.
 */
package com.dorromex.youchelai.task.list

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.AnimUtils
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.TopSheetBehavior
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.databinding.TaskDialogOptionBinding
import com.dorromex.youchelai.task.entity.TaskFilter

class TaskOptionDialog : BaseDataBindingDialog<BaseViewModel, TaskDialogOptionBinding>() {

    private var title: String = ""
    private var count: String = ""
    private var sortName: String = ""
    private var optionList = arrayListOf<TaskFilter>()
    /**
     * Holds the option marked selected when the dialog opened; it is used to skip the callback
     * when that same option is tapped again.
     */
    private lateinit var selectedOption: TaskFilter
    private val adapter = TaskOptionAdapter()
    private lateinit var onOptionSelectedListener: (TaskFilter) -> Unit

    private lateinit var topSheetBehavior: TopSheetBehavior<LinearLayout>

    override fun getDialogGravity() = Gravity.TOP

    override fun getDialogHeight() = WindowManager.LayoutParams.MATCH_PARENT

    override fun getLayoutId() = R.layout.task_dialog_option

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        // The list must hold an entry with isSelected set, otherwise the !! throws; with several
        // such entries, the first one wins.
        selectedOption = optionList.firstOrNull { it.isSelected }!!
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        topSheetBehavior = TopSheetBehavior.from(binding.llOption)
        topSheetBehavior.setState(3)

        binding.rvOption.layoutManager = LinearLayoutManager(requireContext())
        binding.rvOption.adapter = adapter
        adapter.setNewData(optionList)

        binding.tvTitle.text = title
        binding.tvCount.text = count
        binding.tvSortName.text = sortName

        if (sortName.isEmpty()) {
            binding.ivFilter.setImageResource(R.drawable.task_filter)
        } else {
            binding.ivFilter.setImageResource(R.drawable.task_sort)
        }

        // 调度显示动画
        scheduleShowAnimation()
    }

    override fun initData() {
        super.initData()

        requireView().onClick{
            onBackgroundClick(it)
        }

        binding.llOption.onClick{
            // 这里不需要处理，只是为了消费点击事件，防止穿透到背景
        }

        topSheetBehavior.setTopSheetCallback(object : TopSheetBehavior.Callback() {
            override fun onStateChanged(topSheet: View, newState: Int) {
                when (newState) {
                    // Both states start the slide-out animation, which ends in dismissSafely.
                    2, 4 -> onSheetHidden()
                }
            }

            override fun onSlide(topSheet: View, slideOffset: Float, isOpening: Boolean?) {
            }
        })

        adapter.setOnItemClickBound { item, position ->
            onOptionClicked(item, position)
        }
    }

    /**
     * 调度显示动画
     */
    private fun scheduleShowAnimation() {
        // 通过 post 执行显示动画
        binding.llOption.post {
            // Posting runs the slide-in on a later pass of the main thread, after initViews has
            // returned and the view is attached.
            showOptionsWithAnimation()
        }
    }

    /**
     * 显示选项列表（带动画）
     */
    private fun showOptionsWithAnimation() {
        AnimUtils.slideIn(binding.llOption)
    }

    /**
     * 隐藏选项列表（动画后dismiss）
     */
    private fun hideOptions() {
        // Dismissal waits for the slide-out to finish, so the sheet is not removed in the middle
        // of its animation.
        AnimUtils.slideOut(binding.llOption) {
            dismissAfterAnimation()
        }
    }

    /**
     * 背景点击处理，先隐藏再销毁
     */
    private fun onBackgroundClick(view: View) {
        hideOptions()
    }

    /**
     * 动画完成后销毁Dialog
     */
    private fun dismissAfterAnimation() {
        dismissSafely()
    }

    fun show(fragmentManager: FragmentManager, title: String, count: String, sortName: String, optionList: ArrayList<TaskFilter>,
             onOptionSelectedListener: (TaskFilter) -> Unit) {
        this.title = title
        this.count = count
        this.sortName = sortName
        this.optionList = optionList
        this.onOptionSelectedListener = onOptionSelectedListener

        showDialog(fragmentManager)
    }

    private fun onOptionClicked(item: TaskFilter, position: Int) {
        // The comparison uses equals, so tapping the already selected option just closes the
        // dialog without notifying the caller.
        if (item != selectedOption) {
            onOptionSelectedListener(item)
        }

        // This closes without the slide-out animation, unlike background taps.
        dismissSafely()
    }

    private fun onSheetHidden() {
        hideOptions()
    }
}
