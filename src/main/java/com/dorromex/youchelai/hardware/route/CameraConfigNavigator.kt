package com.dorromex.youchelai.hardware.route

import android.content.Intent
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.hardware.config.StationValidDurationActivity
import com.dorromex.youchelai.hardware.entity.CameraMonitorConfigEntity

/**
 * The camera configuration's sub-page without a route: how long a vehicle must stand on a work
 * station before it counts (StationValidDurationActivity, which reads the config under "config").
 */
object CameraConfigNavigator {
    fun toConfig(config: CameraMonitorConfigEntity.ConfigEntity) = ConfigPage(config)

    class ConfigPage(private val config: CameraMonitorConfigEntity.ConfigEntity) {
        fun go(fragment: Fragment) {
            fragment.startActivity(
                Intent(fragment.requireContext(), StationValidDurationActivity::class.java).putExtra("config", config)
            )
        }
    }
}
