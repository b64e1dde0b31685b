/*
 * Declares a screen that reuses DefaultH5Activity unchanged, paired with the plain BaseViewModel.
 */
package com.dorromex.youchelai.home.merchant

import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.h5.view.DefaultH5Activity

class MerchantStatisticsActivity : DefaultH5Activity<BaseViewModel>()
