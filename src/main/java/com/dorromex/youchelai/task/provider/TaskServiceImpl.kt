package com.dorromex.youchelai.task.provider

import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.entity.VehicleEntity
import com.dorromex.youchelai.task.entity.TaskEntity
import router.TaskRouter

/**
 * 任务模块服务提供者实现类
 */
@Route(path = "/task/service")
class TaskServiceImpl : ITaskService {

    /**
     * Every member only forwards its arguments unchanged to TaskRouter. This class holds no state
     * or logic, so behaviour changes belong in TaskRouter.
     */
    override fun getTaskRouteUrl(): String {
        return TaskRouter.routeUrl()
    }

    override fun getTaskNavigation(): RouteNavigation {
        return TaskRouter.navigation()
    }

    override fun showTaskSelector(
        fragmentManager: FragmentManager,
        vehicle: VehicleEntity,
        taskList: ArrayList<TaskEntity>,
        selectedTaskId: Long,
        listener: () -> Unit
    ) {
        // The listener is passed through as is and is never called here.
        TaskRouter.showTaskSelector(
            fragmentManager,
            vehicle,
            taskList,
            selectedTaskId,
            listener
        )
    }

    override fun getRewardNavigation(taskId: Int, currentRewardType: Int): RouteNavigation {
        return TaskRouter.rewardNavigation(taskId, currentRewardType)
    }
}
