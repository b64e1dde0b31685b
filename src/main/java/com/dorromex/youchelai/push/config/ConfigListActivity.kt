/*
 * Lists push configurations and opens one for editing on tap. initListeners loads through the
 * status layout, whose empty and error buttons retry the same load, and each loaded list replaces
 * the adapter data. When PushEvent.configChangedEvent fires after a save, the list reloads
 * quietly.
 */
package com.dorromex.youchelai.push.config

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.common.entity.PushConfigEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.push.R
import com.dorromex.lib.lifecycle.observe

import com.dorromex.youchelai.push.event.PushEvent
import com.dorromex.youchelai.push.route.PushRoute
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.push.databinding.PushActivityConfigListBinding
import java.util.ArrayList

class ConfigListActivity : BaseDataBindingActivity<ConfigListViewModel, PushActivityConfigListBinding>() {
    override fun getLayoutId() = R.layout.push_activity_config_list

    private val adapter = ConfigAdapter()

    companion object {
        private fun onListLoaded(activity: ConfigListActivity, list: ArrayList<PushConfigEntity>) {
            activity.adapter.setNewData(list)
        }

        private fun onConfigUpdated(activity: ConfigListActivity, config: PushConfigEntity) {
            // Reloads with hasHeader false, so no loading layout appears and a failure shows as a
            // message instead of the error layout.
            activity.viewModel.loadConfigs(false)
        }


        fun onEmptyButtonClick(activity: ConfigListActivity, view: View) {
            // Retries by running initListeners again, which loads with hasHeader true.
            activity.initListeners()
        }

        fun onErrorButtonClick(activity: ConfigListActivity, view: View) {
            activity.initListeners()
        }

        fun onItemClick(activity: ConfigListActivity, item: PushConfigEntity, position: Int) {
            // Navigates to the route that PushRoute.toPushConfig builds for the tapped entity.
            PushRoute.toPushConfig(item).navigate(activity)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    override fun initListeners() {
        super.initListeners()
        // With hasHeader true, the loading layout shows while loading and the error layout shows
        // on failure.
        viewModel.loadConfigs(true)
    }

    override fun initData() {
        super.initData()
        binding.statusLayout.setOnEmptyLayoutButtonClick {
            onEmptyButtonClick(this, it)
        }
        binding.statusLayout.setOnErrorLayoutButtonClick {
            onErrorButtonClick(this, it)
        }
        adapter.setOnItemClickBound { t, i ->
            onItemClick(this, t, i)
        }

    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.configListLiveData) {
            onListLoaded(this, it)
        }
        observe(PushEvent.configChangedEvent) {
            onConfigUpdated(this, it)
        }
    }

}
