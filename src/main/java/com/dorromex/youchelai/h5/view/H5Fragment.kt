package com.dorromex.youchelai.h5.view

import com.dorromex.youchelai.common.view.BaseViewModel

/**
 * H5Fragment
 */
class H5Fragment : DefaultH5Fragment<BaseViewModel>()
