/*
 * Shows the saved proxy servers as a RecyclerView list with one footer row after them, and handles
 * select, delete, drag-to-reorder, swipe-to-delete and long-press share on those rows. Row data
 * comes from mActivity.mainViewModel.serversCache, while the selected server's guid and the
 * confirm-remove setting are read from MMKV stores opened in multi-process mode. onBindViewHolder
 * picks a flag drawable by searching each row's remarks for flag emojis, strips the emoji found by
 * flg_findout from the shown name, formats the test delay, and styles the row by whether its guid
 * is the stored selection. Click listener objects call back into the companion functions, which
 * write the new selection, redraw the affected rows and, when isRunning is set, stop the service
 * and start it again 500 ms later. Each move and removal updates the view model before the
 * matching notify call, so adapter positions stay in step with serversCache.
 */
package com.belvetec.v2m.ui

import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import touch.ItemTouchAdapter
import touch.ItemTouchViewHolder

import app.handlers.ActionClickListener3
import app.handlers.AppConfig

import app.binding.ItemMainBinding
import app.binding.PairLayoutBinding

import com.tencent.mmkv.MMKV
import com.belvetec.v2m.R
import com.belvetec.v2m.extension.toast
import com.belvetec.v2m.service.V2RayServiceManager
import com.belvetec.v2m.util.AngConfigManager
import com.belvetec.v2m.util.MmkvManager
import com.belvetec.v2m.util.Utils
import ui.callbacks.DelayReportSubscriber
import ui.callbacks.PositionClickListener
import ui.callbacks.RemoveDialogListener

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * Adapter behind the main server list, also used as the ItemTouchAdapter for drag and swipe
 * gestures. Its item count is the size of serversCache plus one, so the view model's list must
 * already hold the new state before any notify call made here. The activity passed in is kept in
 * mActivity and supplies the view model, toasts, the progress indicator and the colour lookups.
 */
class MainRecyclerAdapter(val activity: MainActivity) : RecyclerView.Adapter<MainRecyclerAdapter.BaseViewHolder>(), ItemTouchAdapter {
    /**
     * Static entry points for the listener classes PositionClickListener, RemoveDialogListener and
     * DelayReportSubscriber, which receive the adapter and hand it back here. Because the
     * companion is nested in the class, these functions can reach the private storage fields,
     * mActivity and removeServer.
     */
    companion object {
        /**
         * Ordinary server rows; onCreateViewHolder builds a MainViewHolder for this type.
         */
        private const val VIEW_TYPE_ITEM = 1
        /**
         * The single trailing row at index serversCache.size; any view type other than
         * VIEW_TYPE_ITEM also gets a FooterViewHolder.
         */
        private const val VIEW_TYPE_FOOTER = 2

        // Delete tap on a row (PositionClickListener). The selected server cannot be deleted from here: the tap is ignored.
        @JvmStatic
        fun onRemoveClickLambda(guid: String, adapter: MainRecyclerAdapter, position: Int, view: View?) {
            // The guid is compared with the stored selection; when no selection has been stored
            // the read gives null, which never equals a String guid, so the removal goes ahead.
            if (guid != adapter.mainStorage?.decodeString("SELECTED_SERVER")) {
                // The safe call makes the result a nullable Boolean, so only an explicit true
                // opens the dialog; a false setting or an unreadable store removes the row at
                // once.
                if (adapter.settingsStorage?.decodeBool("pref_confirm_remove") == true) {
                    // The dialog carries only a positive button, so dismissing it leaves the list
                    // untouched. RemoveDialogListener keeps the guid and the position that were
                    // captured when the row was last bound, and passes them to
                    // onRemoveConfirmLambda on OK.
                    AlertDialog.Builder(adapter.mActivity).setMessage(R.string.confirm_remove)
                        .setPositiveButton(android.R.string.ok, RemoveDialogListener(position, adapter, guid))
                        .show()
                } else {
                    // Direct removal when confirmation is turned off; it uses the same bound
                    // position as the dialog path.
                    adapter.removeServer(guid, position)
                }
            }
        }

        // OK in the delete confirmation (RemoveDialogListener).
        @JvmStatic
        fun onRemoveConfirmLambda(adapter: MainRecyclerAdapter, guid: String, position: Int, dialog: DialogInterface?, which: Int) {
            // The dialog and button arguments are ignored; only the guid and position captured
            // when the dialog was built are used, so the row is removed by the index it had at
            // bind time.
            adapter.removeServer(guid, position)
        }

        // Select tap on a row: persists the new selection first, then redraws both the old and the new row so only
        // one shows as selected.
        @JvmStatic
        fun onSelectClickLambda(adapter: MainRecyclerAdapter, guid: String, view: View?) {
            // Read before the write below so the previously selected row can still be found and
            // redrawn.
            val selected = adapter.mainStorage?.decodeString("SELECTED_SERVER")
            // Debug output to standard out; it has no effect on the list.
            println("guid = " + guid + "  selected = " + selected + "   ")
            // Tapping the row that is already selected does nothing: no write, no redraw and no
            // service restart.
            if (guid != selected) {
                // The selection is stored before the notify calls, because the rebind they trigger
                // in onBindViewHolder compares each guid with this stored value to choose the
                // selected style.
                adapter.mainStorage?.encode("SELECTED_SERVER", guid)
                // A null or empty previous selection has no row to clear, and TextUtils.isEmpty
                // treats null as empty, so the non-null assertion on the next line cannot meet a
                // null value.
                if (!TextUtils.isEmpty(selected)) {
                    // getPosition turns the old guid into an adapter index; redrawing that row
                    // paints it with the unselected style because the stored value now differs
                    // from its guid.
                    adapter.notifyItemChanged(adapter.mActivity.mainViewModel.getPosition(selected!!))
                }
                // Redraws the new row, which now matches the stored selection and so is drawn
                // selected; it also makes onBindViewHolder copy that row's name into AppConfig.
                adapter.notifyItemChanged(adapter.mActivity.mainViewModel.getPosition(guid))
                // isRunning is a public field set from outside the adapter; when it is false the
                // change only updates storage and the two rows, and the service is left alone.
                println("isRunning = " + adapter.isRunning)
                // With a running service the switch takes effect through a stop followed by a
                // delayed start, which DelayReportSubscriber triggers by calling
                // onSelectDelayLambda.
                if (adapter.isRunning) {
                    // The progress indicator shown here is hidden again in onSelectDelayLambda
                    // once the restart has been issued.
                    adapter.mActivity.showCircle()
                    // The service is stopped first; the start comes from the timer below, so the
                    // stop and start never run in the same main-thread turn.
                    Utils.stopVService(adapter.mActivity)
                    // Restart the service after a 500 ms delay, on the main thread
                    Observable.timer(500L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(DelayReportSubscriber(adapter))
                }
            }
        }

        // The restart 500 ms after a new server was selected while the service was running.
        @JvmStatic
        fun onSelectDelayLambda(adapter: MainRecyclerAdapter, delay: Long?) {
            // The delay value from the timer is ignored. The start reads whatever selection is
            // stored at that moment, which is the guid written in onSelectClickLambda unless
            // another selection happened during the 500 ms.
            V2RayServiceManager.startV2Ray(adapter.mActivity)
            // Pairs with showCircle in onSelectClickLambda, so the indicator stays up through the
            // stop and the delayed start.
            adapter.mActivity.hideCircle()
        }
    }
    /**
     * Store holding SELECTED_SERVER; opened lazily on first use, and the multi-process mode lets
     * the other processes of the app see the same values.
     */
    private val mainStorage by lazy { MMKV.mmkvWithID(MmkvManager.ID_MAIN, MMKV.MULTI_PROCESS_MODE) }
    /**
     * Opened lazily in the same multi-process mode under the subscription store id.
     */
    private val subStorage by lazy { MMKV.mmkvWithID(MmkvManager.ID_SUB, MMKV.MULTI_PROCESS_MODE) }
    /**
     * Settings store; onRemoveClickLambda reads pref_confirm_remove from it to decide whether a
     * delete asks first.
     */
    private val settingsStorage by lazy {   MMKV.mmkvWithID(MmkvManager.ID_SETTING, MMKV.MULTI_PROCESS_MODE) }
    private val share_method by lazy { mActivity.resources.getStringArray(R.array.share_method) }
    /**
     * Private copy of the constructor argument that every method and companion function uses to
     * reach the activity.
     */
    private var mActivity: MainActivity = activity

    /**
     * Read only by onSelectClickLambda to decide whether a new selection must stop and restart the
     * service.
     */
    var isRunning = false
    var position_init = 1

    /**
     * One extra slot for the footer, so an empty server list still shows one row; for example 3
     * servers give a count of 4.
     */
    override fun getItemCount() = mActivity.mainViewModel.serversCache.size + 1
    /**
     * The footer always takes the last index: with 3 servers, positions 0 to 2 are items and
     * position 3 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == mActivity.mainViewModel.serversCache.size) {
            return VIEW_TYPE_FOOTER
        }
        return VIEW_TYPE_ITEM
    }

    /**
     * Fills a recycled holder. Every property a row can change is set on every bind, so values
     * left from another row are overwritten; server rows also get fresh click listeners carrying
     * the current position and guid.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        // Debug output for each bind.
        println("position " + position)

        // The holder type follows getItemViewType through onCreateViewHolder, so a MainViewHolder
        // is only bound at an index below serversCache.size.
        when (holder) {
            is MainViewHolder -> {
                // Safe to index because footer positions never reach this branch.
                val guid = mActivity.mainViewModel.serversCache[position].guid
                val profile = mActivity.mainViewModel.serversCache[position].config
                // proxyOutbound may be null; the address line further down then shows the text
                // null for both host and port.
                val outbound = profile.proxyOutbound
                // Affiliation info may be null for a server with no stored test data; the delay
                // code below treats that case as a delay of 0.
                val aff = MmkvManager.decodeServerAffiliationInfo(guid)

                // Made visible first because a recycled holder may still be hidden from a previous
                // row that had no flag; the check after the chain hides it again when nothing
                // matched.
                holder.itemMainBinding.flg.setVisibility(View.VISIBLE)

                // Show the flag of the first known flag emoji found in the remarks; the first match wins
                var flg_find = flg_findin("🇩🇿", profile.remarks)
                // flg_findin returns the emoji on a match and an empty string otherwise, and that
                // empty string is what every later block tests before searching.
                if (flg_find != "") {
                    // Named drawable resources are used for the first entries of the chain.
                    holder.itemMainBinding.flg.setBackgroundResource(R.drawable.alg)
                }//阿尔及利亚

                // Block order sets the priority when remarks hold several flags: remarks such as
                // 🇺🇸→🇯🇵 get the Japanese drawable, because its block comes before the United
                // States block.
                if (flg_find == "") {
                    flg_find = flg_findin("🇦🇷", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(R.drawable.arb)
                    }
                }//阿根廷

                if (flg_find == "") {
                    flg_find = flg_findin("🇦🇲", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(R.drawable.arm)
                    }
                }//亚美尼亚

                if (flg_find == "") {
                    flg_find = flg_findin("🇦🇺", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(R.drawable.aus)
                    }
                }//澳大利亚

                if (flg_find == "") {
                    flg_find = flg_findin("🇦🇹", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(R.drawable.aut)
                    }
                }//奥地利

                if (flg_find == "") {
                    flg_find = flg_findin("🇦🇿", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(R.drawable.aze)
                    }
                }//阿塞拜疆

                if (flg_find == "") {
                    flg_find = flg_findin("🇧🇭", profile.remarks)
                    if (flg_find != "") {
                        // From here on the drawable is passed as a literal integer;
                        // setBackgroundResource looks it up as a resource id, so each literal only
                        // works while it equals the id the app's generated R class gives that
                        // drawable, and adding or renaming drawables can shift those ids.
                        holder.itemMainBinding.flg.setBackgroundResource(2131230984)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇧🇾", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230985)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇧🇪", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230986)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇧🇴", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230987)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇧🇷", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230988)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇧🇳", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230989)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇧🇬", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230990)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇰🇭", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230991)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇨🇦", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230992)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇨🇱", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230993)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇨🇳", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230994)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇨🇴", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230995)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇨🇷", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230996)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇭🇷", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230997)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇨🇺", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230998)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇨🇿", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230999)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇩🇰", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231000)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇩🇴", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231001)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇪🇨", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231002)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇸🇻", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231003)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇬🇧", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231004)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇪🇪", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231005)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇪🇺", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231006)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇫🇮", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231007)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇫🇷", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231008)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇻🇪", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231009)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇻🇳", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231010)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇬🇪", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231012)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇩🇪", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231013)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇬🇭", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231014)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇬🇷", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231015)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇭🇳", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231017)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇭🇰", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231018)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇭🇺", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231019)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇮🇸", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231020)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇮🇳", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231021)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇮🇩", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231022)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇮🇷", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231023)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇮🇶", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231024)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇮🇪", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231025)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇮🇱", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231026)
                    }
                }

                if (flg_find == "") {
                    // This is the block that wins in the 🇺🇸→🇯🇵 example above: it runs first and
                    // sets flg_find, so the United States block further down is skipped.
                    flg_find = flg_findin("🇯🇵", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231028)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇯🇴", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231029)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇰🇿", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231030)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇰🇪", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231031)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇰🇼", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231032)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇱🇦", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231033)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇱🇻", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231034)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇱🇧", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231035)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇱🇹", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231036)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇱🇺", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231037)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇲🇾", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231038)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇲🇹", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231039)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇲🇽", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231040)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇲🇦", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231041)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇲🇲", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231042)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇳🇵", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231043)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇳🇱", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231044)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇳🇿", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231045)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇳🇮", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231046)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇳🇴", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231048)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇰🇵", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231047)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇴🇲", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231049)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇵🇰", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231050)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇵🇸", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231051)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇵🇦", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231052)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇵🇪", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231054)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇵🇾", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231053)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇵🇭", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231055)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇵🇱", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231056)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇵🇹", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231057)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇵🇷", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231058)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇶🇦", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231059)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇷🇴", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231060)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇷🇺", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231061)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇸🇳", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231062)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇷🇸", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231063)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇸🇬", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231064)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇸🇰", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231065)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇸🇮", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231066)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇿🇦", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231067)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇰🇷", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231068)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇪🇸", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231069)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇱🇰", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231070)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇸🇪", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231071)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇨🇭", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231072)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇸🇾", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231073)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇹🇼", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231074)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇹🇿", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231075)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇹🇭", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231076)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇹🇳", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231077)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇹🇷", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231078)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇬🇧", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231081)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇺🇬", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231079)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇺🇦", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231080)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇺🇾", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231083)
                    }
                }

                if (flg_find == "") {
                    // Only reached when no earlier block matched; for remarks that also carry a
                    // flag checked above, that earlier flag is drawn instead.
                    flg_find = flg_findin("🇺🇸", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231082)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇺🇿", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131231084)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇦🇫", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230835)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇦🇫", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230836)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇦🇱", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230838)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇦🇩", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230840)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇦🇽", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230837)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇦🇸", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230839)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇦🇴", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230841)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇦🇮", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230842)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇦🇬", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230843)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇦🇼", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230844)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇦🇴", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230845)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇦🇴", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230846)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇧🇸", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230847)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇧🇩", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230849)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇧🇩", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230848)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇧🇧", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230850)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇧🇿", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230852)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇧🇯", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230853)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇧🇲", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230854)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇧🇹", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230855)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇧🇶", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230856)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇧🇼", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230858)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇧🇦", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230857)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇧🇦", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230859)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇻🇬", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230860)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇧🇫", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230861)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇧🇮", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230862)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇨🇲", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230863)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇮🇨", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230864)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇨🇻", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230865)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇰🇾", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230866)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇨🇫", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230867)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇹🇩", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230868)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇨🇽", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230869)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇨🇨", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230870)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇰🇲", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230871)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇨🇰", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230872)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇨🇼", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230873)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇨🇾", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230874)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇩🇯", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230876)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇩🇲", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230877)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇨🇩", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230875)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇹🇱", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230878)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇪🇷", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230880)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇬🇶", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230879)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇪🇹", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230881)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇫🇰", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230882)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇫🇯", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230884)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇫🇴", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230883)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇵🇫", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230885)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇬🇦", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230886)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇬🇲", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230888)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇬🇲", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230887)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇬🇮", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230889)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇬🇱", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230890)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇬🇩", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230891)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇬🇺", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230892)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇬🇬", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230893)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇬🇼", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230895)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇬🇳", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230894)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇬🇾", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230896)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇭🇹", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230897)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇭🇹", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230898)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇮🇶", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230899)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇮🇲", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230900)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇯🇲", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230902)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇯🇪", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230903)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇰🇮", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230904)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇽🇰", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230905)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇰🇬", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230906)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇱🇸", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230907)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇱🇷", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230908)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇱🇾", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230909)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇱🇮", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230910)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇲🇴", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230911)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇲🇬", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230912)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇲🇬", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230913)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇲🇼", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230914)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇲🇻", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230915)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇲🇱", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230916)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇲🇭", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230917)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇲🇶", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230918)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇲🇷", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230919)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇲🇺", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230920)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇫🇲", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230921)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇲🇩", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230922)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇲🇨", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230923)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇲🇳", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230924)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇲🇪", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230925)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇲🇸", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230926)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇲🇿", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230927)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇳🇦", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230928)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇳🇦", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230929)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇳🇷", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230930)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇳🇪", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230931)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇳🇬", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230932)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇳🇺", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230933)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇳🇺", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230934)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇲🇵", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230935)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇲🇵", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230936)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇵🇼", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230937)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇵🇬", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230938)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇲🇰", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230939)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇨🇩", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230940)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇼🇸", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230943)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇼🇸", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230946)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇸🇲", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230944)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇸🇦", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230947)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇪🇭", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230941)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇰🇳", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230942)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇸🇹", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230945)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇸🇹", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230948)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇸🇨", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230949)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇸🇱", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230950)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇸🇽", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230951)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇸🇧", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230952)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇸🇴", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230953)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇸🇴", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230954)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇸🇸", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230955)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇱🇨", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230956)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇻🇨", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230957)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇸🇩", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230958)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇸🇷", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230959)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇸🇿", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230960)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇹🇯", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230961)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇹🇬", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230963)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇹🇰", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230964)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇹🇴", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230965)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇹🇹", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230967)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇹🇲", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230968)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇹🇨", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230969)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇹🇻", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230970)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇦🇪", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230971)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇻🇺", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230972)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇻🇦", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230973)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇾🇪", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230975)
                    }
                }

                if (flg_find == "") {
                    flg_find = flg_findin("🇿🇲", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230976)
                    }
                }

                // A new flag is added by inserting another guarded block in this chain; its place
                // decides priority over other emojis in the same remarks, and the emoji must also
                // be listed in flg_findout if it should be removed from the shown name.
                if (flg_find == "") {
                    flg_find = flg_findin("🇿🇼", profile.remarks)
                    if (flg_find != "") {
                        holder.itemMainBinding.flg.setBackgroundResource(2131230977)
                    }
                }
                // When no block matched, the flag view is hidden so the name moves into its place
                // and no drawable from a previous row stays visible.
                if (flg_find == "") {
                    holder.itemMainBinding.flg.setVisibility(View.GONE)
                }


                // flg_findout searches its own shorter list in its own order, so the emoji
                // stripped here is not always the one whose drawable was set above.
                val line_list = flg_findout(profile.remarks)
                // All copies of the found emoji are removed and three spaces are put in front:
                // remarks 🇯🇵Tokyo become "   Tokyo". With remarks 🇺🇸→🇯🇵, flg_findout returns 🇯🇵
                // because it checks that flag before 🇺🇸, so the name shows "   🇺🇸→".
                holder.itemMainBinding.lineName.text = "   " + profile.remarks.replace(line_list, "")


                // Clears the light gray that BaseViewHolder.onItemSelected paints during a drag,
                // so a recycled or rebound row never keeps it.
                holder.itemView.setBackgroundColor(Color.TRANSPARENT)

                // An empty string is shown when there is no affiliation info; the branches below
                // may replace it.
                val testResult = aff?.testDelayString ?: ""
                holder.itemMainBinding.tvTestResult.text = testResult
                // Defaults for the delay icon and spacer, set on every bind so the state of a
                // recycled row does not carry over; the branches below change them for failed,
                // untested and slow results.
                holder.itemMainBinding.antiCensorship.setVisibility(View.INVISIBLE)
                holder.itemMainBinding.tvSpacer.textSize = 5f
                // A negative stored delay is treated as a failed test; missing info counts as 0
                // and goes to the other branch.
                if ((aff?.testDelayMillis ?: 0L) < 0L) {
                    holder.itemMainBinding.tvTestResult.setTextColor(ContextCompat.getColor(mActivity, R.color.colorReal))
                    // The unavailable icon is assigned to the view that the next line hides.
                    holder.itemMainBinding.antiCensorship.setBackgroundResource(R.drawable.ic_server_unavailable)
                    holder.itemMainBinding.antiCensorship.setVisibility(View.GONE)
                    // The stored delay text is replaced by a fixed message in this case.
                    holder.itemMainBinding.tvTestResult.setText("节点不可用")
                    // Spacer text size varies by case: 1 for a failed test, 2 when the shown delay
                    // exceeds 1000, otherwise the default of 5 set above.
                    holder.itemMainBinding.tvSpacer.textSize = 1f
                    println("aff?.testDelayMillis = " + aff?.testDelayMillis)
                } else {
                    // Ping colour and a visible icon are the defaults for any non-negative delay;
                    // a zero delay hides the icon again below.
                    holder.itemMainBinding.antiCensorship.setVisibility(View.VISIBLE)
                    holder.itemMainBinding.tvTestResult.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPing))
                    // Same default of 0 for missing info as in the branch test above.
                    var delay: Long = aff?.testDelayMillis ?: 0L
                    println("lln0:" + delay)
                    // Delays above 350 ms are shown scaled down to 30 %
                    if (delay > 350) {
                        // The product is truncated by toLong: 400 becomes 120 and 351 becomes 105,
                        // while 350 and below are shown unchanged.
                        delay = ((delay * 0.3).toLong())
                    }

                    // The formatted delay replaces the stored testDelayString set earlier, so for
                    // non-negative results the shown text always comes from the millisecond value.
                    holder.itemMainBinding.tvTestResult.setText(delay.toString() + "ms")
                    // Zero means no test result, either untested or no affiliation info, so the
                    // icon and text are both hidden.
                    if (delay == 0L) {
                        holder.itemMainBinding.antiCensorship.setVisibility(View.GONE)
                        holder.itemMainBinding.tvTestResult.setText("")
                    }
                    // Debug output of the delay after scaling.
                    println("lln1:" + delay)
                    // The test uses the scaled value, so only a raw delay of 3337 ms or more
                    // reaches it: 3337 × 0.3 = 1001.1, truncated to 1001, while 3336 gives 1000
                    // and keeps the normal icon.
                    if (delay > 1000L) {
                        //err
                        holder.itemMainBinding.antiCensorship.setBackgroundResource(R.drawable.err)
                        holder.itemMainBinding.tvSpacer.textSize = 2f
                    } else {
                        //well
                        holder.itemMainBinding.antiCensorship.setBackgroundResource(R.drawable.back)
                    }

                }

                // The selected state is decided on every bind by comparing with the stored guid,
                // so redrawing a row after the selection changes is enough to restyle it.
                if (guid == mainStorage?.decodeString("SELECTED_SERVER")) {

                    // Only the value 1 is reset here, to 0; any other value is left as it is.
                    if (AppConfig.payMethodId == 1)
                        AppConfig.payMethodId = 0
                    // The selected row's shown name, including its three leading spaces, is copied
                    // into global state on each bind of that row, so AppConfig follows whatever
                    // row onSelectClickLambda just redrew as selected.
                    AppConfig.lineName = holder.itemMainBinding.lineName.text.toString()
                    // Receives the emoji that flg_findout found for this row, or an empty string
                    // when it found none.
                    AppConfig.userEmail = line_list.toString()
                    AppConfig.markSetupDone()
                    println("我选择了：" + AppConfig.lineName + guid)


                    // Both branches set the same three properties so a recycled holder always ends
                    // up with one complete style.
                    holder.itemMainBinding.imProfile.setBackgroundResource(R.drawable.quality_rectangle_selected)
                    holder.itemMainBinding.imTag.setBackgroundResource(R.drawable.ic_vpn_key_white_24dp)

                    holder.itemMainBinding.lineName.setTextColor(ContextCompat.getColor(mActivity, R.color.colorLineSelected))
                } else {
                    // Unselected style: missed rectangle, gray key icon and the unselected name
                    // colour.
                    holder.itemMainBinding.imProfile.setBackgroundResource(R.drawable.quality_rectangle_missed)
                    holder.itemMainBinding.imTag.setBackgroundResource(R.drawable.ic_vpn_key_gray_24dp)

                    holder.itemMainBinding.lineName.setTextColor(ContextCompat.getColor(mActivity, R.color.colorReal_F))
                }

                share_method.asList()
                // String concatenation turns a missing outbound into the text null for both parts,
                // so a row without a proxy outbound still binds.
                holder.itemMainBinding.tvChore.setText("" + outbound?.serverAddress + " : " + outbound?.serverPort)
                // The listener keeps the position from this bind; the range notifications in
                // onItemMove and removeServer rebind the shifted rows so these stored positions
                // follow the list.
                holder.itemMainBinding.imBack.setOnClickListener(PositionClickListener(position, this, guid))
                // A new ActionClickListener3 is made on every bind with the fixed value 2, this
                // adapter and the row's guid.
                holder.itemMainBinding.imTag.setOnClickListener(ActionClickListener3(2, this, guid))
                // Returning true consumes the long press, so no ordinary click follows; the guid
                // is captured at bind time like the other listeners.
                holder.itemView.setOnLongClickListener { shareFullContent(guid); true }

            }
            is FooterViewHolder -> {

                // The footer's edit layout is set invisible on every bind, so it still takes up
                // its space but is not shown.
                holder.itemFooterBinding.layoutEdit.setVisibility(View.INVISIBLE)
            }

        }
    }

    /**
     * Inflates without attaching to the parent, as RecyclerView attaches the item view itself; any
     * view type other than VIEW_TYPE_ITEM produces a footer.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            VIEW_TYPE_ITEM ->
                MainViewHolder(ItemMainBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else ->
                FooterViewHolder(PairLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    /**
     * Plain substring test: returns the searched emoji when inword contains it, otherwise an empty
     * string, which callers use to mean no match. It prints both its input and its result on every
     * call, and onBindViewHolder may call it once for every block in its chain for a single row.
     */
    fun flg_findin(country: String, inword: String): String {
        println("inword = " + inword)
        // String.contains compares UTF-16 text as it is, with no case or Unicode normalisation.
        val flag: Boolean = inword.contains(country)
        println("Boolean = " + flag)
        if ((flag)) {
            return country
        }
        return ""
    }

    /**
     * Returns the first emoji from its own list that occurs in inword, checked in the order
     * written, or an empty string when none occurs. onBindViewHolder uses the result to strip the
     * emoji from the shown name and to fill AppConfig.userEmail for the selected row.
     */
    fun flg_findout(inword: String): String {
        var flg_find = flg_findin("🇦🇷", inword)
        if (flg_find != "") {
            return flg_find
        }

        flg_find = flg_findin("🇦🇹", inword)
        if (flg_find != "") {
            return flg_find
        }

        flg_find = flg_findin("🇦🇺", inword)
        if (flg_find != "") {
            return flg_find
        }

        // Each check returns as soon as it matches, so an earlier entry here wins for remarks
        // holding several listed flags, just as in the bind chain, though the two lists differ in
        // order and length.
        flg_find = flg_findin("🇧🇷", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇨🇦", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇨🇱", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇨🇭", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇨🇳", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇨🇺", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇩🇪", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇩🇰", inword)
        if (flg_find != "") {
            return flg_find
        }
        // Checked before the United States entry further down, which is why remarks 🇺🇸→🇯🇵 have 🇯🇵
        // stripped and keep 🇺🇸 in the shown name.
        flg_find = flg_findin("🇯🇵", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇮🇹", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇮🇸", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇮🇳", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇮🇱", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇮🇩", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇮🇪", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇭🇺", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇭🇰", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇬🇷", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇬🇧", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇫🇷", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇫🇮", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇪🇸", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇪🇬", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇿🇦", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇻🇳", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇺🇸", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇺🇲", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇹🇼", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇹🇷", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇹🇭", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇸🇬", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇷🇺", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇶🇦", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇵🇹", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇵🇱", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇵🇭", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇳🇿", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇰🇭", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇰🇷", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇱🇦", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇲🇲", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇲🇴", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇲🇾", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇳🇱", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇳🇴", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇺🇦", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇸🇦", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇲🇽", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇦🇪", inword)
        if (flg_find != "") {
            return flg_find
        }
        flg_find = flg_findin("🇧🇭", inword)
        if (flg_find != "") {
            return flg_find
        }

        // No listed emoji was found, so the remarks are shown with only the three-space prefix
        // added.
        return ""
    }

    /**
     * Row holder exposing the generated binding for item_main; onBindViewHolder reaches every row
     * view through it.
     */
    class MainViewHolder(val itemMainBinding: ItemMainBinding) : BaseViewHolder(itemMainBinding.root), ItemTouchViewHolder
    /**
     * Footer holder; it also implements ItemTouchViewHolder, so it has the same type as a server
     * row for the touch code.
     */
    class FooterViewHolder(val itemFooterBinding: PairLayoutBinding) : BaseViewHolder(itemFooterBinding.root), ItemTouchViewHolder
    /**
     * Shared base that gives both holders the drag-highlight hooks.
     */
    open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Light gray while the row is held; onBindViewHolder resets the colour to transparent on
         * the next bind.
         */
        fun onItemSelected() { itemView.setBackgroundColor(Color.LTGRAY) }
        /**
         * Colour 0 is fully transparent, the same value onBindViewHolder sets with
         * Color.TRANSPARENT.
         */
        fun onItemClear() { itemView.setBackgroundColor(0) }
    }

    /**
     * The swap in the view model runs before notifyItemMoved so serversCache already holds the new
     * order when RecyclerView asks for the rows.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        mActivity.mainViewModel.swapServer(fromPosition, toPosition)
        // Moves the row view with its animation; the range call below then rebinds every row
        // between the two ends so their stored click positions match the new indices.
        notifyItemMoved(fromPosition, toPosition)

        // 只刷新移动的那两个位置之间的部分
        if (toPosition > fromPosition) {
            // Dragging from 2 to 5 gives notifyItemRangeChanged(2, 4), which rebinds rows 2, 3, 4
            // and 5.
            notifyItemRangeChanged(fromPosition, toPosition - fromPosition + 1)
        } else {
            // Dragging from 5 to 2 gives the same call, notifyItemRangeChanged(2, 4), since the
            // start is always the smaller index.
            notifyItemRangeChanged(toPosition, fromPosition - toPosition + 1)
        }
        // Every move is accepted, and a drag that crosses several rows calls this once per step.
        return true
    }

    /**
     * Nothing happens when a drag ends; the order was already changed step by step through
     * swapServer.
     */
    override fun onItemMoveCompleted() {}
    /**
     * An out-of-range position, such as the footer, a null guid, or the selected server, leaves
     * the list unchanged and brings the swiped row back.
     */
    override fun onItemDismiss(position: Int) {
        // getOrNull returns null for the footer index, which equals serversCache.size, and for any
        // other index outside the list; notifyItemChanged then rebinds the row so it slides back.
        val item = mActivity.mainViewModel.serversCache.getOrNull(position) ?: return notifyItemChanged(position)
        // A server entry without a guid cannot be removed, so its row is rebound and returns to
        // place.
        val guid = item.guid ?: return notifyItemChanged(position)
        // The stored selection is protected the same way as in onRemoveClickLambda: the swipe is
        // undone instead of deleting it.
        if (guid == mainStorage?.decodeString("SELECTED_SERVER")) {
            return notifyItemChanged(position)
        }
        // A swipe deletes at once; the pref_confirm_remove setting is only checked on the tap path
        // in onRemoveClickLambda.
        removeServer(guid, position)
    }

    /**
     * Removes the server from the view model first, then tells RecyclerView, so the item count it
     * reads afterwards already excludes the row.
     */
    private fun removeServer(guid: String, position: Int) {
        mActivity.mainViewModel.removeServer(guid)
        // Animates the row out at its old index.
        notifyItemRemoved(position)
        // The count is the new list size, so the range covers every row after the removed one:
        // with 5 servers, removing position 1 leaves 4 and gives notifyItemRangeChanged(1, 4),
        // which rebinds positions 1 to 4, the last being the footer. This refreshes the positions
        // stored in the click listeners.
        notifyItemRangeChanged(position, mActivity.mainViewModel.serversCache.size)
    }

    /**
     * Triggered by a long press on a server row.
     */
    private fun shareFullContent(guid: String) {
        // A return value of 0 from shareFullContent2Clipboard shows the success toast; any other
        // value shows the failure toast.
        if (AngConfigManager.shareFullContent2Clipboard(mActivity, guid) == 0) {
            mActivity.toast(R.string.toast_success)
        } else {
            mActivity.toast(R.string.toast_failure)
        }
    }

}
