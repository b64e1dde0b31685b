/*
 * Holds the server base URLs and builds request descriptions for the common endpoints: upload
 * credentials, version check, login, logout and raw file upload. Each builder returns a
 * RequestInfo that pairs the HTTP request with a parser turning the response into the entity type.
 * The two base URLs are chosen once, lazily, from a system property, the build flavor and the
 * environment stored by UserManager, so changing that environment after first access has no effect
 * for the rest of the process. Three of the builders add headers through
 * HttpTool.addRequestHeaders.
 */
package com.dorromex.youchelai.common.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.constant.UploadImageType
import com.dorromex.youchelai.common.entity.OssStsEntity
import com.dorromex.youchelai.common.constant.BuildFlavor
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.tool.HttpTool
import com.luck.picture.lib.entity.MediaExtraInfo
import com.luck.picture.lib.utils.MediaUtils
import com.dorromex.youchelai.common.entity.AppVersionEntity
import com.dorromex.youchelai.common.entity.LoginEntity
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.common.tool.StringParser
import com.dorromex.youchelai.common.extension.asStringRequest
import java.io.File

object CommonApi {
    /**
     * Computed on first read and then cached for as long as the object lives.
     */
    val API_URL by lazy { selectApiUrl() }

    val APP_UPDATE_URL by lazy { selectVersionUrl() }

    private fun selectApiUrl(): String {
        // The system property "app.server.url" (the server stand-in's base URL) wins over every
        // fixed host, so runs and tests never reach the real servers.
        System.getProperty("app.server.url")?.let { return it + "api/" }
        // Precedence: the system property first, then a pre-release or release flavor, which
        // ignores the user's stored environment; other flavors use UserManager.getApiEnv() and
        // fall back to the flavor when the value is none of the four known names.
        return when {
            BuildFlavor.isPreRelease() -> {
                "https://appprv.garage.example/api/"
            }
            BuildFlavor.isRelease() -> {
                "https://app.garage.example/api/"
            }
            else -> {
                // For example, a dev build whose stored environment is "test" uses the test host,
                // while an unrecognised value leads back to the dev host through the inner when.
                when (UserManager.getApiEnv()) {
                    "release" -> {
                        "https://app.garage.example/api/"
                    }
                    "test" -> {
                        "https://app.test.garage.example/api/"
                    }
                    "dev" -> {
                        "https://app.dev.garage.example/api/"
                    }
                    "pre-release" -> {
                        "https://appprv.garage.example/api/"
                    }
                    else -> {
                        when {
                            BuildFlavor.isDev() -> {
                                "https://app.dev.garage.example/api/"
                            }
                            BuildFlavor.isTest() -> {
                                "https://app.test.garage.example/api/"
                            }
                            BuildFlavor.isPreRelease() -> {
                                "https://appprv.garage.example/api/"
                            }
                            else -> {
                                "https://app.garage.example/api/"
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Follows the same precedence as selectApiUrl but yields the version-check address, appending
     * "version" to the property value instead of "api/".
     */
    private fun selectVersionUrl(): String {
        System.getProperty("app.server.url")?.let { return it + "version" }
        return when {
            BuildFlavor.isPreRelease() -> {
                "https://mgprv.garage.example/version"
            }
            BuildFlavor.isRelease() -> {
                "https://mg.garage.example/version"
            }
            else -> {
                when (UserManager.getApiEnv()) {
                    "release" -> {
                        "https://mg.garage.example/version"
                    }
                    "test" -> {
                        "http://mg.test.garage.example/version"
                    }
                    "dev" -> {
                        "http://203.0.113.10:8087/version"
                    }
                    "pre-release" -> {
                        "https://mgprv.garage.example/version"
                    }
                    else -> {
                        when {
                            BuildFlavor.isDev() -> {
                                "http://203.0.113.10:8087/version"
                            }
                            BuildFlavor.isTest() -> {
                                "http://mg.test.garage.example/version"
                            }
                            BuildFlavor.isPreRelease() -> {
                                "https://mgprv.garage.example/version"
                            }
                            else -> {
                                "https://mg.garage.example/version"
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a GET for upload credentials, putting the file's pixel width and height into the
     * object name.
     */
    fun requestOssSts(type: UploadImageType, file: File, contentType: String): RequestInfo<OssStsEntity> {
        // Any name that contains "mp4" anywhere, not only as the extension, is measured as a
        // video; everything else is measured as an image.
        val size: MediaExtraInfo = if (file.name.contains("mp4")) {
            MediaUtils.getVideoSize(AppUtil.context, file.absolutePath)
        } else {
            MediaUtils.getImageSize(AppUtil.context, file.absolutePath)
        }
        // The suffix keeps its dot; a name without a dot gets .mp4 or .jpg by the same "mp4" test.
        val end = file.name.lastIndexOf(".")
        val suffix: String = if (end != -1) {
            file.name.substring(end)
        } else {
            if (file.name.contains("mp4")) {
                ".mp4"
            } else {
                ".jpg"
            }
        }
        // e.g. photo.png measured at 800x600 becomes photo_800_600.png; a dotless name such as
        // scan becomes scan_800_600.jpg, because substringBeforeLast returns the whole name when
        // there is no dot.
        val fileName: String = file.name.substringBeforeLast(".") + "_" + size.width + "_" + size.height + suffix
        return HttpUtil.get("v1/oss/sts")
            .addParam("dir", type.dir)
            .addParam("obj", fileName)
            .addParam("content_type", contentType)
            .also {
                // Passes true here, as the version check does, while login passes false.
                HttpTool.addRequestHeaders(it, true)
            }.let { RequestInfo(it, ObjectParser(OssStsEntity::class.java)) }
    }

    /**
     * Sends the installed version name and parses the response as a list of AppVersionEntity.
     */
    fun checkAppVersion(): RequestInfo<ArrayList<AppVersionEntity>> {
        return HttpUtil.get("v1/app/version")
            .addParam("version", AppUtil.getAppVersionName())
            .also {
                HttpTool.addRequestHeaders(it, true)
            }
            .let { RequestInfo(it, ListParser(AppVersionEntity::class.java)) }
    }

    fun logout(): RequestInfo<String> {
        return HttpUtil.putForm("v1/authUser/logout")
            .asStringRequest()
    }

    /**
     * Sends the client id and token from AuthorityTool, with connect, read and write timeouts of
     * 5000 ms each.
     */
    fun login(): RequestInfo<LoginEntity> {
        return HttpUtil.putForm("v1_8_2/user/login")
            .addParam("uuid", AuthorityTool.getClientId())
            .addParam("token", AuthorityTool.getToken())
            .connectTimeout(5000)
            .readTimeout(5000)
            .writeTimeout(5000)
            .build()
            .also {
                // Headers are added to the built request, with false as the second argument,
                // unlike the other header-adding builders.
                HttpTool.addRequestHeaders(it, false)
            }
            .let { RequestInfo(it, ObjectParser(LoginEntity::class.java)) }
    }

    /**
     * PUTs the raw file body to the given url as passed, with the caller's content type and no
     * headers from HttpTool, and returns the response body as a string.
     */
    fun uploadFile(url: String, file: File, contentType: String): RequestInfo<String> {
        return HttpUtil.putBinary(url)
            .addHeader("Content-Type", contentType)
            .setFile(file)
            .build()
            .let { RequestInfo(it, StringParser()) }
    }
}
