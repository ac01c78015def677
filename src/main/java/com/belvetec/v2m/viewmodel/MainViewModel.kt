package com.belvetec.v2m.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.belvetec.v2m.dto.ServersCache
import com.belvetec.v2m.service.V2RayServiceManager
import com.belvetec.v2m.util.MmkvManager
import java.util.Collections

class MainViewModel(application: Application) : AndroidViewModel(application) {
    var serversCache = mutableListOf<ServersCache>()
        private set
    val isRunning = V2RayServiceManager.isRunning
    // The row to redraw, or -1 for the whole list.
    val updateListAction = MutableLiveData<Int>()
    // The status line under the connect button.
    val updateTestResultAction = MutableLiveData<String>()

    fun reloadServerList() {
        // Guids without a config are left out of the cache.
        serversCache = MmkvManager.decodeServerList().mapNotNull { guid ->
            MmkvManager.decodeServerConfig(guid)?.let { ServersCache(guid, it) }
        }.toMutableList()
        // -1 asks for the whole list to be redrawn.
        updateListAction.value = -1
    }

    fun getPosition(guid: String) = serversCache.indexOfFirst { it.guid == guid }

    /**
     * The same positions index both the stored list and the cache, so both must share one order.
     */
    fun swapServer(fromPosition: Int, toPosition: Int) {
        val list = MmkvManager.decodeServerList()
        Collections.swap(list, fromPosition, toPosition)
        MmkvManager.encodeServerList(list)
        Collections.swap(serversCache, fromPosition, toPosition)
    }

    fun removeServer(guid: String) {
        // The guid must be in the cache. A -1 position makes removeAt throw.
        serversCache.removeAt(getPosition(guid))
        MmkvManager.removeServer(guid)
    }
}
