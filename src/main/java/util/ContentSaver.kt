package util

import android.content.Context

object ContentSaver {
    // Copies the value stored under fromKey to toKey.
    fun copyContent(from: Context, fromKey: String, to: Context, toKey: String) {
        PrefsStore.putString(to, toKey, PrefsStore.getString(from, fromKey))
    }

    // Copies fromKey to toKey and tells whether the copied value is value.
    fun isSaved(from: Context, fromKey: String, to: Context, toKey: String, value: String): Boolean {
        copyContent(from, fromKey, to, toKey)
        return PrefsStore.getString(to, toKey) == value
    }
}
