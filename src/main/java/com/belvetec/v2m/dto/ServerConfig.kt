package com.belvetec.v2m.dto

// A server of the list: what the list shows and what connect needs.
data class ServerConfig(val remarks: String, val proxyOutbound: ProxyOutbound?)

data class ProxyOutbound(val serverAddress: String, val serverPort: Int, val id: String)

data class ServersCache(val guid: String, val config: ServerConfig)

data class ServerAffiliationInfo(val testDelayMillis: Long = 0L) {
    /**
     * Zero means not tested and shows as empty; 120 shows as "120ms".
     */
    val testDelayString get() = if (testDelayMillis == 0L) "" else "${testDelayMillis}ms"
}
