package com.dorromex.youchelai.appupdate.api

import androidx.lifecycle.LifecycleOwner
import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.net.converter.Converter
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.api.CommonApi
import okhttp3.ResponseBody
import retrofit2.Response

/** The version check (its own address, CommonApi.APP_UPDATE_URL). */
object AppUpdateApi {
    /**
     * Asks whether a newer version than the installed one exists. The answer is handed over as
     * its whole text: it carries its own codes (30000 with the release, 30001 without).
     */
    fun checkAppUpdate(): RequestInfo<String> =
        HttpUtil.get(CommonApi.APP_UPDATE_URL)
            .addParam("version", AppUtil.getAppVersionName())
            .let { RequestInfo(it, BodyText()) }

    private class BodyText : Converter<String> {
        override fun convert(lifecycleOwner: LifecycleOwner?, response: Response<ResponseBody>): String =
            response.body()?.string().orEmpty()
    }
}
