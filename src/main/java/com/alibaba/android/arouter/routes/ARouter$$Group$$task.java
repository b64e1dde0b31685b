/*
 * Fills the route table for the "task" group: loadInto puts twelve entries into the map it is
 * handed, each keyed by a path under /task/ and holding a RouteMeta built from a route type, a
 * target class, a stored path and the group name "task". The class keeps no state. Each call
 * builds new RouteMeta objects and overwrites any entries already under the same keys.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorromex.youchelai.task.deadline.TaskDeadlineActivity;
import com.dorromex.youchelai.task.detail.TaskDetailActivity;
import com.dorromex.youchelai.task.executor.TaskExecutorActivity;
import com.dorromex.youchelai.task.list.StoreTaskFragment;
import com.dorromex.youchelai.task.list.TaskActivity;
import com.dorromex.youchelai.task.list.TaskListFragment;
import com.dorromex.youchelai.task.list.UserTaskFragment;
import com.dorromex.youchelai.task.operation.AddFollowUpRecordActivity;
import com.dorromex.youchelai.task.operation.TaskCompleteActivity;
import com.dorromex.youchelai.task.priority.TaskPriorityActivity;
import com.dorromex.youchelai.task.provider.TaskServiceImpl;
import com.dorromex.youchelai.task.reward.TaskRewardActivity;

import java.util.Map;

/**
 * Implements IRouteGroup only through loadInto and has no fields, so the caller's map is the sole
 * place these entries live.
 */
public class ARouter$$Group$$task implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps camel case (addFollowUpRecord), while the path stored inside RouteMeta is
    // all lowercase (/task/addfollowuprecord). A lookup in the map must use the key exactly as
    // written. The same split holds for every key below that has capitals.
    atlas.put("/task/addFollowUpRecord", RouteMeta.build(RouteType.ACTIVITY, AddFollowUpRecordActivity.class, "/task/addfollowuprecord", "task", null, -1, -2147483648));
    // Every entry passes null and the same two trailing ints (-1 and Integer.MIN_VALUE), so
    // entries differ only in type, class, key and stored path.
    atlas.put("/task/deadline", RouteMeta.build(RouteType.ACTIVITY, TaskDeadlineActivity.class, "/task/deadline", "task", null, -1, -2147483648));
    atlas.put("/task/detail", RouteMeta.build(RouteType.ACTIVITY, TaskDetailActivity.class, "/task/detail", "task", null, -1, -2147483648));
    atlas.put("/task/executor", RouteMeta.build(RouteType.ACTIVITY, TaskExecutorActivity.class, "/task/executor", "task", null, -1, -2147483648));
    atlas.put("/task/priority", RouteMeta.build(RouteType.ACTIVITY, TaskPriorityActivity.class, "/task/priority", "task", null, -1, -2147483648));
    atlas.put("/task/reward", RouteMeta.build(RouteType.ACTIVITY, TaskRewardActivity.class, "/task/reward", "task", null, -1, -2147483648));
    // The only PROVIDER entry in this group: it registers a service implementation class instead
    // of a screen or fragment.
    atlas.put("/task/service", RouteMeta.build(RouteType.PROVIDER, TaskServiceImpl.class, "/task/service", "task", null, -1, -2147483648));
    // One of three FRAGMENT entries here, with taskList and userTask; the rest are ACTIVITY
    // entries apart from the single provider.
    atlas.put("/task/storeTask", RouteMeta.build(RouteType.FRAGMENT, StoreTaskFragment.class, "/task/storetask", "task", null, -1, -2147483648));
    atlas.put("/task/task", RouteMeta.build(RouteType.ACTIVITY, TaskActivity.class, "/task/task", "task", null, -1, -2147483648));
    atlas.put("/task/taskComplete", RouteMeta.build(RouteType.ACTIVITY, TaskCompleteActivity.class, "/task/taskcomplete", "task", null, -1, -2147483648));
    atlas.put("/task/taskList", RouteMeta.build(RouteType.FRAGMENT, TaskListFragment.class, "/task/tasklist", "task", null, -1, -2147483648));
    atlas.put("/task/userTask", RouteMeta.build(RouteType.FRAGMENT, UserTaskFragment.class, "/task/usertask", "task", null, -1, -2147483648));
  }
}
