/*
 * Bottom sheet for handing out a task: it copies its launch arguments into the view model, shows
 * the clue's category tags and lets the user open pickers for executor, deadline, priority and
 * remark. Each picker is opened with the current record id and answers through a TaskEvent stream.
 * observeViewModel copies an answer into the view model only when its id matches that record id.
 * The assign button asks the view model to assign, and a later createTaskSuccessEvent fires the
 * stored callback and closes the sheet. Other tappable rows open the business preview, clue detail
 * or revisit pages through ServiceLocator services.
 */
package com.dorromex.youchelai.task.assign

import com.dorromex.lib.util.ResourcesUtil
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dorromex.lib.route.call
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import com.dorromex.youchelai.task.route.TaskNavigator
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.youchelai.common.provider.ClueService
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.widget.CustomTextView
import com.dorromex.youchelai.business.entity.BusinessEntity
import com.dorromex.youchelai.clue.entity.CategoryEntity
import com.dorromex.youchelai.clue.entity.ClueEntity
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.revisit.entity.RevisitEntity
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.youchelai.task.entity.SelectExecutorEntity
import com.dorromex.youchelai.task.entity.TaskExecutorEntity
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.youchelai.common.tool.ExecutorBackgroundHelper
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.task.databinding.TaskDialogAssignBinding
import com.dorromex.youchelai.task.event.TaskEvent
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.common.provider.BusinessService
import com.dorromex.youchelai.common.provider.RevisitService

/**
 * 分派任务
 */
class AssignTaskDialog : BaseBottomSheetDialog<AssignTaskViewModel, TaskDialogAssignBinding>() {
    /**
     * Single slot filled by setCallback, so a later call replaces an earlier listener. It is
     * invoked only when createTaskSuccessEvent arrives.
     */
    private var callback: (() -> Unit)? = null

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // Arguments are moved into the view model's holders here, and the click handlers and
        // observers below read them from there rather than from the bundle.
        ArgumentReader(this).apply {
            viewModel.apply {
                getType().set(get("type"))
                getBusiness().set(get<BusinessEntity>("business"))
                getClue().set(get<ClueEntity>("clue"))
                getRevisit().set(get<RevisitEntity>("revisit"))
                getIntentionOrder().set(get("intention_order"))
                initDeadline(getLong("deadline"))
                getPriority().set(get("priority"))
                getRemark().set(getString("remark"))
            }
        }
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)

        // Falls back to an empty list when there is no clue or its category is null, so no tags
        // are added.
        val categoryList = viewModel.getClue().get()?.category ?: arrayListOf()
        addCategoryViews(categoryList)
    }

    override fun initListeners() {
        super.initListeners()
        viewModel.checkAssignTask()
    }

    fun setCallback(listener: (() -> Unit)) {
        callback = listener
    }

    fun addCategoryViews(list: List<CategoryEntity>) {
        // Clearing first keeps repeated calls from stacking duplicate tags.
        mBinding.flClueCategory.removeAllViews()
        // At most three category tags are shown
        list.take(3).forEach { category ->
            mBinding.flClueCategory.addView(
                CustomTextView(requireContext()).apply {
                    // Layout params must exist before updateLayoutParams below, which casts them
                    // to MarginLayoutParams. LinearLayout.LayoutParams is a subclass, so the cast
                    // holds.
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(Dimens.tagSpacing, 0, Dimens.tagSpacing, 0)
                    updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        marginEnd = Dimens.tagSpacing
                    }
                    setTextColorRes(R.color.common_green_12)
                    // The size is applied as a raw pixel value, with no sp scaling.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.tagTextSize)
                    background =
                        DrawableHelper.createRoundDrawable(R.color.common_green_E6, R.dimen.dp_3)
                    text = category.c1Name
                }
            )
        }
    }

    override fun getLayoutId() = R.layout.task_dialog_assign

    override fun initData() {
        super.initData()
        CustomTextView.applyTypeface(
            mBinding.tvTaskExecutor,
            mBinding.tvTaskDeadline,
            mBinding.tvTaskPriority,
            mBinding.tvRemark
        )
        mBinding.clSingTask.onClick {
            // Does nothing when there is no business or its type code matches no TaskTypeEnum
            // entry. Otherwise the preview receives a copy whose type is replaced by the type
            // ExecutorBackgroundHelper maps it to.
            viewModel.getBusiness().get()?.let {
                TaskTypeEnum.entries.find { type ->
                    type.code == it.type
                }?.let { type ->
                    val businessType = ExecutorBackgroundHelper.getBusinessType(type)
                    ServiceLocator.getService(BusinessService::class.java)?.jumpBusinessProjectPreviewPage(
                        it.copy(type = businessType.type)
                    )?.call(this)
                }
            }
        }
        mBinding.flTaskExecutor.onClick {
            // selectExecutors always holds exactly one element: the current executor, or an empty
            // TaskExecutorEntity when none is chosen. internalType is passed as -1.
            TaskNavigator.jumpSelectExecutor(SelectExecutorEntity(
                type = viewModel.getType().get()!!,
                recordId = viewModel.getRecordId().get(),
                name = viewModel.getName().get() ?: "",
                viewModel.getDescription().get() ?: "",
                internalType = -1,
                selectExecutors = listOf(viewModel.getExecutor().get() ?: TaskExecutorEntity())
            )).call(this)
        }
        mBinding.flTaskDeadline.onClick {
            // A null record id is sent as 0 through orZero. The picker's reply is matched against
            // getRecordId() in observeViewModel.
            TaskNavigator.jumpSelectDeadline(viewModel.getRecordId().get().orZero(), viewModel.getDeadline().get()).call(this)
        }
        mBinding.flTaskPriority.onClick {
            TaskNavigator.jumpSelectPriority(viewModel.getRecordId().get().orZero(), viewModel.getPriority().get()!!).call(this)
        }
        mBinding.flTaskRemark.onClick {
            TaskNavigator.jumpAssignRemark(viewModel.getRecordId().get().orZero(), viewModel.getRemark().get().toString()).call(this)
        }
        mBinding.clClue.onClick {
            viewModel.getClue().get()?.let {
                ServiceLocator.getService(ClueService::class.java)?.openClueDetail(it.id)?.navigate(this)
            }
        }
        mBinding.clRevisit.onClick {
            viewModel.getRevisit().get()?.let {
                ServiceLocator.getService(RevisitService::class.java)?.openRevisit(it.id)?.navigate(this)
            }
        }
        mBinding.btnAssign.onClick {
            viewModel.assignTask()
        }
    }

    override fun getBackgroundColor(): Int = ResourcesUtil.getColor(R.color.common_gray_F2)

    override fun observeViewModel() {
        super.observeViewModel()
        TaskEvent.apply {
            LiveDataObserver.observe(this@AssignTaskDialog, executorChosenEvent) {
                // Events for other record ids are ignored, so pickers opened for a different
                // record do not change this sheet. Only the first selected executor is taken, and
                // an empty selection leaves the current executor unchanged.
                if (it.id == viewModel.getRecordId().get()) {
                    it.selectedExecutors.firstOrNull()?.let { executor ->
                        viewModel.getExecutor().set(executor)
                    }
                }
            }
            LiveDataObserver.observe(this@AssignTaskDialog, taskDeadlineSelectedEvent) {
                // The pair carries the record id first and the picked value second. As with the
                // executor, only a matching id updates the view model.
                if (it.first == viewModel.getRecordId().get()) {
                    viewModel.getDeadline().set(it.second)
                }
            }
            LiveDataObserver.observe(this@AssignTaskDialog, taskPrioritySelectedEvent) {
                if (it.first == viewModel.getRecordId().get()) {
                    viewModel.getPriority().set(it.second)
                }
            }
            LiveDataObserver.observe(this@AssignTaskDialog, taskRemarkEvent) {
                if (it.first == viewModel.getRecordId().get()) {
                    viewModel.getRemark().set(it.second)
                }
            }
            // Unlike the other events, this one has no record-id check. The callback runs before
            // the sheet is dismissed.
            LiveDataObserver.observe(this@AssignTaskDialog, createTaskSuccessEvent) {
                callback?.invoke()
                dismissSafely()
            }
        }
    }

    /** [block] runs once this sheet is closed (handed out or not). */
    fun onComplete(block: () -> Unit) {
        // Each call adds a separate observer, so several blocks can be registered, and each runs
        // when the lifecycle reaches ON_DESTROY.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                block()
            }
        })
    }

    companion object
}
