package touch

// The row side of a drag or swipe: marked while it runs, cleared after.
interface ItemTouchViewHolder {
    fun onItemSelected()
    fun onItemClear()
}
