package token

// A marker value compared by identity (the coroutines library keeps its own markers internal).
class Token(@JvmField val symbol: String) {
    override fun toString() = "<$symbol>"
}
