package com.dorromex.youchelai.task.provider

import androidx.fragment.app.FragmentManager
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.entity.VehicleEntity
import com.dorromex.youchelai.task.entity.TaskEntity

/**
 * 任务模块服务提供者接口
 */
interface ITaskService: IServiceProvider {

    /**
     * 获取任务路由路径
     */
    fun getTaskRouteUrl(): String

    /**
     * 获取任务导航
     */
    fun getTaskNavigation(): RouteNavigation

    /**
     * 显示任务选择器
     */
    fun showTaskSelector(
        fragmentManager: FragmentManager,
        vehicle: VehicleEntity,
        taskList: ArrayList<TaskEntity>,
        selectedTaskId: Long,
        listener: () -> Unit
    )

    /**
     * 获取奖励导航
     */
    fun getRewardNavigation(taskId: Int, currentRewardType: Int): RouteNavigation
}
