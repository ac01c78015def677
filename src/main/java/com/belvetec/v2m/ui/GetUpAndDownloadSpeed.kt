package com.belvetec.v2m.ui

import core.ProxyCore

// The up and down speed of the running core in KB/s: the traffic the core counted since this reader's last reading,
// over the time since then. Each reader keeps its own last reading, so two readers do not take each other's traffic.
// The first reading, and the first after the core started its counts again, give 0.
class GetUpAndDownloadSpeed {
    private val last = mutableMapOf<String, Pair<Long, Long>>()   // direction -> (time in ns, count)

    fun getTotalDownloadSpeed() = speed("downlink")

    fun getTotalUpSpeed() = speed("uplink")

    private fun speed(direction: String): Float {
        val now = System.nanoTime()
        val count = ProxyCore.queryStats(direction)
        val (at, before) = last.put(direction, now to count) ?: (now to count)
        // Example: 2048 more bytes over 0.5 s gives 2048 / 1024 / 0.5 = 4 KB/s. No time passed or
        // a lower count gives 0.
        return if (now > at && count >= before) (count - before) / 1024f / ((now - at) / 1e9f) else 0f
    }
}
