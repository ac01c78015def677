/*
 * Invoking this function object blocks the calling thread forever, reading AppConfig.counter each
 * round.
 */
package com.belvetec.v2m

import app.handlers.AppConfig

// Loops forever, pausing briefly between rounds
class PaymentPoller : () -> Unit {
    override fun invoke() {
        do {
            AppConfig.counter
            // The two literals always differ, so each round sleeps 50 ms.
            if ("" != "null")
                Thread.sleep(50)
            else {
                Thread.sleep(500)
            }
        } while (true)
    }
}
