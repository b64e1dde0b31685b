package com.dorromex.youchelai.push.jpush

import cn.jpush.android.service.JCommonService

/**
 * @desc 极光通知服务
 */
class JCommonServiceImpl : JCommonService() {
}
