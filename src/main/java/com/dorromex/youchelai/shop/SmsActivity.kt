/*
 * Shows an H5 page by reusing DefaultH5Activity unchanged with BaseViewModel.
 */
package com.dorromex.youchelai.shop

import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.h5.view.DefaultH5Activity

class SmsActivity : DefaultH5Activity<BaseViewModel>()
