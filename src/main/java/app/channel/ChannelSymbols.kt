/*
 * Holds four named Token constants, exposed as JVM static fields, for shared use as marker values.
 */
package app.channel

import token.Token

import kotlin.jvm.JvmField

object ChannelSymbols {

    @JvmField
    val emptyToken = Token("EMPTY")

    @JvmField
    val offerSuccessToken = Token("OFFER_SUCCESS")

    @JvmField
    val offerFailedToken = Token("OFFER_FAILED")

    @JvmField
    val pollFailedToken = Token("POLL_FAILED")
}
