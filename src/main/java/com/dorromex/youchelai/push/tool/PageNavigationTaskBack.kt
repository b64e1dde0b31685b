package com.dorromex.youchelai.push.tool

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.route.PageNavigation
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.tool.UserManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * `PushTool.navigationWithTaskBack` for a page opened by its class (the revisit app of a revisit
 * push): logged in, the stacked tasks go to the back and the page opens from the top activity
 * 300 ms later; otherwise it opens at once.
 */
fun PageNavigation.navigationWithTaskBack() {
    val top = ActivityStack.currentActivity()
    if (UserManager.isLogin() && top != null) {
        ActivityStack.activities.forEach { it.moveTaskToBack(true) }
        (top as LifecycleOwner).lifecycleScope.launch {
            delay(300)
            navigate(top)
        }
    } else {
        navigate(top ?: AppUtil.context)
    }
}
