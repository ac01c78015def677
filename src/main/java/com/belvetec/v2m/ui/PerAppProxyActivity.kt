package com.belvetec.v2m.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressRecyclerBinding
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers
import ui.callbacks.PerAppProxyListener

// The per-app list: the installed apps, those of the chosen set (MMKV settings store) ticked; a tick adds or removes one.
class PerAppProxyActivity : BaseActivity() {
    companion object {
        private const val KEY_PER_APP_PROXY_SET = "pref_per_app_proxy_set"

        // Marks the apps of the chosen set.
        @JvmStatic
        fun markChosen(chosen: Set<String>, apps: ArrayList<AppInfo>): ArrayList<AppInfo> {
            // Every app's flag is overwritten, so an app missing from chosen is unticked. The same
            // list is changed in place and returned.
            apps.forEach { it.isSelected = it.packageName in chosen }
            return apps
        }
    }

    class AppInfo(val appName: String, val packageName: String, var isSelected: Boolean = false)

    lateinit var binding: ProgressRecyclerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProgressRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The empty default stands when nothing is stored yet. The adapter later gets this same
        // set object, and its ticks add to it and remove from it.
        val chosen = settingsStorage.value.getStringSet(KEY_PER_APP_PROXY_SET, HashSet())
        @Suppress("UNCHECKED_CAST")
        Observable.fromCallable { ArrayList(packageManager.getInstalledApplications(0).map { AppInfo(it.loadLabel(packageManager).toString(), it.packageName) }) }
            .subscribeOn(Schedulers.io())
            .map(PerAppProxyListener(chosen) as Func1<ArrayList<AppInfo>, ArrayList<AppInfo>>)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { apps ->
                binding.progressBar.visibility = View.GONE
                // The adapter gets the same set the map step was given, so ticks start from the
                // stored choice.
                binding.recyclerView.adapter = AppAdapter(apps, chosen)
            }
    }

    // One checkbox a row; a tick stores the chosen set again.
    inner class AppAdapter(val apps: List<AppInfo>, private val chosen: MutableSet<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = apps.size

        /**
         * Every row is one plain CheckBox, with a single view type.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(CheckBox(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val app = apps[position]
            val box = holder.itemView as CheckBox
            // The old listener is cleared before isChecked is set. Otherwise rebinding a recycled
            // row would fire the previous row's listener and rewrite the set.
            box.setOnCheckedChangeListener(null)
            box.text = app.appName
            box.isChecked = app.isSelected
            box.setOnCheckedChangeListener { _, checked ->
                app.isSelected = checked
                if (checked) chosen.add(app.packageName) else chosen.remove(app.packageName)
                // The whole set is written again on every tick.
                settingsStorage.value.putStringSet(KEY_PER_APP_PROXY_SET, chosen)
            }
        }
    }
}
