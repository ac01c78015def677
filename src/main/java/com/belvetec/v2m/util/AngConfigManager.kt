package com.belvetec.v2m.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Base64
import com.belvetec.v2m.dto.ProxyOutbound
import com.belvetec.v2m.dto.ServerConfig
import org.json.JSONObject

// Share links (vmess://base64 of the server's JSON) in and out of the server list.
object AngConfigManager {
    private const val VMESS = "vmess://"

    // Adds the servers of a subscription (base64 of one share link a line, or the links themselves); returns the count.
    fun importBatchConfig(content: String): Int {
        val text = if (content.contains(VMESS)) content else decode(content.trim())
        var count = 0
        for (line in text.lines().map { it.trim() }.filter { it.startsWith(VMESS) }) {
            val json = try {
                JSONObject(decode(line.removePrefix(VMESS)))
            } catch (e: Exception) {
                // A link that fails to decode or parse is skipped. The rest still import.
                continue
            }
            // Missing fields become "" and 0.
            val outbound = ProxyOutbound(json.optString("add"), json.optInt("port"), json.optString("id"))
            MmkvManager.encodeServerConfig(ServerConfig(json.optString("ps"), outbound))
            count++
        }
        return count
    }

    // Copies the server's share link to the clipboard; 0 when done, -1 when the server is unknown.
    fun shareFullContent2Clipboard(context: Context, guid: String): Int {
        // This returns -1 for an unknown guid or a server without an outbound.
        val config = MmkvManager.decodeServerConfig(guid) ?: return -1
        val outbound = config.proxyOutbound ?: return -1
        val json = JSONObject().put("v", "2").put("ps", config.remarks).put("add", outbound.serverAddress)
            .put("port", outbound.serverPort).put("id", outbound.id)
        // NO_WRAP keeps the link on one line, since importBatchConfig splits by lines.
        val link = VMESS + Base64.encodeToString(json.toString().toByteArray(), Base64.NO_WRAP)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, link))
        return 0
    }

    /**
     * DEFAULT accepts line breaks inside the text. Invalid base64 yields "".
     */
    private fun decode(text: String) = try {
        String(Base64.decode(text, Base64.DEFAULT))
    } catch (e: IllegalArgumentException) {
        ""
    }
}
