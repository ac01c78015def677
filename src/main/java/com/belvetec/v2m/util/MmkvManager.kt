package com.belvetec.v2m.util

import com.belvetec.v2m.dto.ProxyOutbound
import com.belvetec.v2m.dto.ServerAffiliationInfo
import com.belvetec.v2m.dto.ServerConfig
import com.tencent.mmkv.MMKV
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

// The server list in MMKV: the ordered guids in MAIN, each server's config and test delay under its guid.
object MmkvManager {
    const val ID_MAIN = "MAIN"
    const val ID_SUB = "SUB"
    const val ID_SETTING = "SETTING"
    private const val ID_SERVER_CONFIG = "SERVER_CONFIG"
    private const val ID_SERVER_AFF = "SERVER_AFF"
    private const val KEY_SELECTED_SERVER = "SELECTED_SERVER"
    private const val KEY_ANG_CONFIGS = "ANG_CONFIGS"

    /**
     * The stores are opened in multi-process mode, so other processes of the app can share them.
     */
    private val mainStorage by lazy { MMKV.mmkvWithID(ID_MAIN, MMKV.MULTI_PROCESS_MODE) }
    private val serverStorage by lazy { MMKV.mmkvWithID(ID_SERVER_CONFIG, MMKV.MULTI_PROCESS_MODE) }
    private val serverAffStorage by lazy { MMKV.mmkvWithID(ID_SERVER_AFF, MMKV.MULTI_PROCESS_MODE) }

    fun decodeServerList(): MutableList<String> {
        // Nothing stored yet gives an empty list.
        val json = mainStorage.decodeString(KEY_ANG_CONFIGS) ?: return mutableListOf()
        val array = JSONArray(json)
        return MutableList(array.length()) { array.getString(it) }
    }

    fun encodeServerList(list: List<String>) {
        mainStorage.encode(KEY_ANG_CONFIGS, JSONArray(list).toString())
    }

    fun decodeServerConfig(guid: String): ServerConfig? {
        // An unknown guid gives null. A config without "outbound" gives a server without an
        // outbound.
        val json = JSONObject(serverStorage.decodeString(guid) ?: return null)
        val outbound = json.optJSONObject("outbound")?.let {
            ProxyOutbound(it.getString("address"), it.getInt("port"), it.getString("id"))
        }
        return ServerConfig(json.getString("remarks"), outbound)
    }

    // Stores a new server at the end of the list; returns its guid.
    fun encodeServerConfig(config: ServerConfig): String {
        // The guid is 32 hex chars, a random UUID without its dashes.
        val guid = UUID.randomUUID().toString().replace("-", "")
        val json = JSONObject().put("remarks", config.remarks)
        config.proxyOutbound?.let {
            json.put("outbound", JSONObject().put("address", it.serverAddress).put("port", it.serverPort).put("id", it.id))
        }
        // The config is stored before its guid enters the list, so the list never names a guid
        // that lacks a config.
        serverStorage.encode(guid, json.toString())
        // The list is read, appended to and written back whole.
        encodeServerList(decodeServerList() + guid)
        // The first server stored while none is selected becomes the selected one.
        if (mainStorage.decodeString(KEY_SELECTED_SERVER).isNullOrEmpty()) {
            mainStorage.encode(KEY_SELECTED_SERVER, guid)
        }
        return guid
    }

    fun removeServer(guid: String) {
        // Removing the selected server leaves no selection.
        if (mainStorage.decodeString(KEY_SELECTED_SERVER) == guid) {
            mainStorage.encode(KEY_SELECTED_SERVER, null)
        }
        encodeServerList(decodeServerList() - guid)
        serverStorage.encode(guid, null)
        serverAffStorage.encode(guid, null)
    }

    fun removeAllServer() {
        // This walks a snapshot of the list, and each removal rewrites the stored list.
        decodeServerList().forEach { removeServer(it) }
    }

    fun decodeServerAffiliationInfo(guid: String): ServerAffiliationInfo? =
        serverAffStorage.decodeString(guid)?.let { ServerAffiliationInfo(it.toLong()) }
}
