package com.dorromex.youchelai.h5.view

import com.dorromex.youchelai.common.view.BaseViewModel

/**
 * H5Activity
 */
class H5Activity : DefaultH5Activity<BaseViewModel>()
