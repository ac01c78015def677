package com.belvetec.v2m.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import app.binding.OptionsBinding
import com.belvetec.v2m.R
import ui.callbacks.DialogClickListener

// The subscription's enable, remarks and address, kept in the MMKV SUB store; the menu saves or deletes them.
class SubEditActivity : BaseActivity() {
    companion object {
        // OK in the delete confirmation: removes the subscription and closes the screen.
        @JvmStatic
        fun onDeleteConfirmed(activity: SubEditActivity, dialog: DialogInterface?, which: Int) {
            // This clears the same three keys that onCreate reads and the save writes.
            listOf("enabled", "remarks", "url").forEach { subStorage.value.encode(it, null) }
            activity.finish()
        }
    }

    lateinit var binding: OptionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // An enable flag that was never saved reads as true.
        binding.checkBox.isChecked = subStorage.value.decodeBool("enabled", true)
        binding.firstEdit.setText(subStorage.value.decodeString("remarks"))
        binding.secondEdit.setText(subStorage.value.decodeString("url"))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_sub, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.save_config -> {
                // All three fields are written before finishing. Leaving by back saves nothing.
                subStorage.value.encode("enabled", binding.checkBox.isChecked)
                subStorage.value.encode("remarks", binding.firstEdit.text.toString())
                subStorage.value.encode("url", binding.secondEdit.text.toString())
                finish()
            }
            // Deleting waits for OK. Dismissing the dialog leaves the store as it is.
            R.id.del_config -> AlertDialog.Builder(this).setMessage(R.string.confirm_remove_sub)
                .setPositiveButton(android.R.string.ok, DialogClickListener(this, 1)).show()
        }
        // Every item reports handled, unknown ones too.
        return true
    }
}
