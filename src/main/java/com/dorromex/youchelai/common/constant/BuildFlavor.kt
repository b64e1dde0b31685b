package com.dorromex.youchelai.common.constant

/**
 * The build the app runs as: "dev" (debug), "test", "pre-release" or "release". The Application
 * sets it first thing; until then the app counts as a release build.
 */
object BuildFlavor {
    private var flavor = "release"

    fun setFlavor(flavor: String) {
        this.flavor = flavor
    }

    fun isDev() = flavor == "dev"

    fun isTest() = flavor == "test"

    fun isPreRelease() = flavor == "pre-release"

    fun isRelease() = flavor == "release"

    /** Debug builds are the dev ones. */
    fun isDebug() = isDev()

    val isDevDebug: Boolean
        get() = isDebug()
}
