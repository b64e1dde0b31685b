package com.dorromex.youchelai.common.entity

import androidx.annotation.Keep

/**
 * One released version in the answer of the version check (v1/app/version).
 */
@Keep
class AppVersionEntity
