/*
 * Reuses DefaultH5Activity with BaseViewModel as-is, adding no members.
 */
package com.dorromex.youchelai.home

import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.h5.view.DefaultH5Activity

class AppMarketActivity : DefaultH5Activity<BaseViewModel>()
