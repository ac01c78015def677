package touch

// The list side of a drag (move) or swipe (dismiss) on a row.
interface ItemTouchAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
    fun onItemMoveCompleted()
    fun onItemDismiss(position: Int)
}
