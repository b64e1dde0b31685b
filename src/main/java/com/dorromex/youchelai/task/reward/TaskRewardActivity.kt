/*
 * Lets the user pick one reward type for a task and reports the choice back over an event channel.
 * initData reads task_id and reward_type from the route arguments, and initViews sets the title
 * and list. observeViewModel fills the list with five fixed options, marking the current one.
 * loadRewardItems relies on rewardType having been read first. A tap posts (taskId, type) only
 * when the type changed and then closes the page.
 */
package com.dorromex.youchelai.task.reward

import android.os.Bundle
import com.dorromex.lib.lifecycle.post
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.event.TaskEvent

import com.dorromex.youchelai.task.databinding.TaskActivityRewardBinding
import com.dorromex.lib.extension.addItemOffsets
@Route(path = "/task/reward")
class TaskRewardActivity : BaseDataBindingActivity<BaseViewModel, TaskActivityRewardBinding>() {
    
    /**
     * Filled in initData and sent back with the selection so receivers know which task it belongs
     * to.
     */
    private var taskId = 0
    
    /**
     * Used twice: to mark the checked row and to skip posting when the tap does not change it.
     */
    private var rewardType = 0
    
    private val adapter = TaskRewardAdapter()
    
    override fun getLayoutId() = R.layout.task_activity_reward
    
    override fun initData() {
        super.initData()
        
        val routeSource = ArgumentReader(this)
        // These keys must match the ones the caller put into the route arguments.
        taskId = routeSource.getInt("task_id")
        rewardType = routeSource.getInt("reward_type")
    }
    
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        
        mBinding.includeTitle.tvTitle.setText(R.string.task_reward)
        
        mBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@TaskRewardActivity)
            setAdapter(this@TaskRewardActivity.adapter)
            // Gives every row a top gap, including the first.
            addItemOffsets { outRect ->
                outRect.top = Dimens.itemSpacing()
            }
        }
    }
    
    override fun initListeners() {
        super.initListeners()
        
        mBinding.includeTitle.ibClose.onClick {
            finish()
        }
        
        adapter.setOnItemClick { item, _ ->
            val rewardType = item.first
            // Example: opened with reward_type 2, tapping row 2 posts nothing and just closes,
            // while tapping row 0 posts (taskId, 0).
            if (rewardType != this.rewardType) {
                TaskEvent.taskRewardSelectedEvent.post(Pair(taskId, rewardType))
            }
            finish()
        }
    }
    
    override fun observeViewModel() {
        super.observeViewModel()
        
        loadRewardItems()
    }
    
    private fun loadRewardItems() {
        // 奖励类型，0 表示无奖励
        val items = ArrayList<Pair<Int, Boolean>>()
        // The fixed order puts 1 to 4 first and the no-reward option last. Only the row equal to
        // rewardType is marked, so a value outside 0..4 leaves none checked.
        items.add(Pair(1, rewardType == 1))
        items.add(Pair(2, rewardType == 2))
        items.add(Pair(3, rewardType == 3))
        items.add(Pair(4, rewardType == 4))
        items.add(Pair(0, rewardType == 0))
        adapter.setNewData(items)
    }
    
    
    companion object
}
