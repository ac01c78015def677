package app.channel

import kotlinx.coroutines.internal.a_2

import token.Token
import token.Tokens

class RemoveHeadOp(
    node: ChannelQueue.QueueNode,
    val queue: ChannelQueue,
) : a_2.a_3(node) {

    // Lets the operation proceed only while the queue allows it.
    override fun c(op: Any): Token? {
        // Returning null lets the removal go ahead; conditionFailed aborts it when adding is not
        // allowed.
        return if (queue.isAddAllowed()) null else Tokens.conditionFailed
    }
}
