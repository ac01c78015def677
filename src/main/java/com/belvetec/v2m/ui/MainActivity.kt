package com.belvetec.v2m.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.net.VpnService
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.MainBinding
import app.handlers.AppConfig
import com.belvetec.v2m.R
import com.belvetec.v2m.main_bottom_activity
import com.belvetec.v2m.service.V2RayServiceManager
import com.belvetec.v2m.util.AngConfigManager
import com.belvetec.v2m.util.Utils
import com.belvetec.v2m.viewmodel.MainViewModel
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import touch.SimpleItemTouchHelperCallback
import ui.callbacks.DialogClickListener
import ui.callbacks.MainActivityCallbacks
import ui.callbacks.MainButtonClickListener
import ui.callbacks.MainClickListener
import ui.callbacks.MainLongCallback
import ui.callbacks.MainPermissionListener
import ui.callbacks.MainSettingsListener
import ui.callbacks.MixedCallbackListener
import ui.callbacks.MainToolbarClickListener
import ui.callbacks.MainViewClickListener
import util.PrefsStore
import java.util.concurrent.TimeUnit

/**
 * Top-level mutable state shared across the package, with no synchronization.
 */
var gmode_init_flg = 0

var button_flg = 0

var button_float = 0.0f

// The main screen: the server list, the connect button and the subscription update; the speed, IP and version lines,
// the free-line countdown, the notice and the banner.
class MainActivity : BaseActivity() {
    companion object {
        // Seconds from the start of the screen until the free-line countdown ends.
        private const val FREE_LINE_COUNTDOWN = 3

        // VPN permission answer: connects when granted.
        @JvmStatic
        fun onVpnPermissionResult(activity: MainActivity, result: ActivityResult) {
            // Any other result, such as a refused permission, leaves the service off.
            if (result.resultCode == RESULT_OK) activity.startV2Ray()
        }

        // The list observer: redraws one row, or the whole list for -1.
        @JvmStatic
        fun onServerListChanged(activity: MainActivity, index: Int?) {
            // A null or any negative index redraws the whole list.
            if (index != null && index >= 0) activity.adapter.notifyItemChanged(index) else activity.adapter.notifyDataSetChanged()
        }

        // A scanned QR code: imports the share link it holds.
        @JvmStatic
        fun onScanResult(activity: MainActivity, result: ActivityResult) {
            if (result.resultCode == RESULT_OK) result.data?.getStringExtra("SCAN_RESULT")?.let { activity.import_list(it) }
        }

        // The status line under the connect button.
        @JvmStatic
        fun showStatus(activity: MainActivity, status: String?) {
            activity.binding.textG.text = status
        }

        // The connect button: disconnects a running service, else asks for the VPN permission and connects.
        @JvmStatic
        fun onConnectClick(activity: MainActivity, view: View?) {
            // A null value counts as not running.
            if (activity.mainViewModel.isRunning.value == true) {
                activity.showCircle()
                Utils.stopVService(activity)
                Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(MainLongCallback(activity, 1))
            } else {
                // prepare returns null when this app already holds the VPN permission, so the
                // system dialog appears only when it does not.
                val intent = VpnService.prepare(activity)
                if (intent == null) activity.startV2Ray() else activity.requestVpnPermission.launch(intent)
            }
        }

        // The subscription update button asks first (onSubUpdateConfirmed), since the update replaces the list.
        @JvmStatic
        fun onSubUpdateClick(activity: MainActivity, view: View?) {
            AlertDialog.Builder(activity).setMessage(R.string.confirm_sub_update)
                .setPositiveButton(android.R.string.ok, DialogClickListener(activity, 0)).show()
        }

        // OK in that confirmation: the subscription update.
        @JvmStatic
        fun onSubUpdateConfirmed(activity: MainActivity, dialog: DialogInterface?, which: Int) {
            val url = Ref.ObjectRef<String>()
            url.element = "${AppConfig.baseUrl}/api/v1/user/getSubscribe"
            // Network calls run on their own thread, since Android forbids them on the main
            // thread.
            thread(block = SubscribeTask(url, activity))
        }

        // The refresh button: reloads the list from the stored servers.
        @JvmStatic
        fun onRefreshClick(activity: MainActivity, view: View?) = activity.mainViewModel.reloadServerList()

        // The account button opens the account area.
        @JvmStatic
        fun onAccountClick(activity: MainActivity, view: View?) = activity.startActivity(Intent(activity, main_bottom_activity::class.java))

        // The toolbar's navigation button opens the drawer; a tap in the drawer closes it.
        @JvmStatic
        fun openDrawer(activity: MainActivity, view: View?) = activity.binding.drawerLayout.openDrawer(GravityCompat.START)

        @JvmStatic
        fun closeDrawer(activity: MainActivity, view: View?) = activity.binding.drawerLayout.closeDrawer(GravityCompat.START)

        // The notice button fades the notice panel in; a tap on the panel fades it out.
        @JvmStatic
        fun showNotice(activity: MainActivity, view: View?) {
            // The alpha starts at 0, the FloatRef default, and rises; hiding starts from fully
            // visible 1.0.
            thread(block = FadeInTask(Ref.FloatRef(), activity))
        }

        @JvmStatic
        fun hideNotice(activity: MainActivity, view: View?) {
            thread(block = FadeOutTask(Ref.FloatRef().apply { element = 1.0f }, activity))
        }

        // Opens an address (a banner picture's) in the browser.
        @JvmStatic
        fun handleClick(address: Ref.ObjectRef<String>, activity: MainActivity, view: View?) =
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(address.element)))

        // Timers that end the progress circle, of a connect and of a disconnect.
        @JvmStatic
        fun onConnectTimerEnd(activity: MainActivity, tick: Long?) = activity.hideCircle()

        @JvmStatic
        fun onDisconnectTimerEnd(activity: MainActivity, tick: Long?) = onConnectTimerEnd(activity, tick)

        // A code from the import scanner (ScScannerActivity), imported like onScanResult.
        @JvmStatic
        fun onImportScanResult(activity: MainActivity, result: ActivityResult) = onScanResult(activity, result)

        // Back from the settings, whose routing entry may have imported servers: reloads the list.
        @JvmStatic
        fun onSettingsResult(activity: MainActivity, result: ActivityResult) = activity.mainViewModel.reloadServerList()
    }

    lateinit var binding: MainBinding
    // SpeedMonitor dismisses dialog_toast within two seconds once toastshow_fly is 1 (no part of the app shows it yet).
    var toastshow_fly = 0
    lateinit var dialog_toast: Dialog
    private val handler = Handler(Looper.getMainLooper())
    val mainViewModel: MainViewModel by ViewModelLazy(
        MainViewModel::class,
        MainActivityStoreProducer(this),
        MainActivityFactoryProducer(this),
        MainActivityExtrasProducer(null, this)
    )
    /**
     * Built on first use, which is the assignment in onCreate.
     */
    private val adapter by lazy { MainRecyclerAdapter(this) }
    /**
     * The launchers are registered as fields, at construction, because registerForActivityResult
     * must be called before the activity is started.
     */
    @Suppress("UNCHECKED_CAST")
    private val requestVpnPermission = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), MainActivityCallbacks(this) as ActivityResultCallback<ActivityResult>)
    @Suppress("UNCHECKED_CAST")
    val scanQrCode = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), MainPermissionListener(this) as ActivityResultCallback<ActivityResult>)
    @Suppress("UNCHECKED_CAST")
    private val importQrCode = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), MixedCallbackListener(this, 0) as ActivityResultCallback<ActivityResult>)
    @Suppress("UNCHECKED_CAST")
    private val openSettings = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), MainSettingsListener(this) as ActivityResultCallback<ActivityResult>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        ItemTouchHelper(SimpleItemTouchHelperCallback(adapter)).attachToRecyclerView(binding.recyclerView)

        binding.imageD.setOnClickListener(MainButtonClickListener(this, 0))
        binding.buttonE.setOnClickListener(MainButtonClickListener(this, 1))
        binding.buttonB.setOnClickListener(MainClickListener(this, 0))
        binding.buttonD.setOnClickListener(MainClickListener(this, 1))
        binding.toolbar.setNavigationOnClickListener(MainToolbarClickListener(this, 0))
        binding.navigationView.setOnClickListener(MainToolbarClickListener(this, 1))
        binding.imageF.setOnClickListener(MainViewClickListener(this, 0))
        binding.layoutA.setOnClickListener(MainViewClickListener(this, 1))
        // The drawer menu: the settings and the two scanners.
        binding.navigationView.setNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.settings -> openSettings.launch(Intent(this, SettingsActivity::class.java))
                R.id.scan_qr -> scanQrCode.launch(Intent(this, ScannerActivity::class.java))
                else -> importQrCode.launch(Intent(this, ScScannerActivity::class.java))
            }
            // Returning true shows the chosen item as selected.
            true
        }

        mainViewModel.updateListAction.observe(this, MainActivityCallbacks(this))
        mainViewModel.updateTestResultAction.observe(this, MainPermissionListener(this))
        // LiveData hands over its current value when observing starts, so this also runs once at
        // start.
        mainViewModel.isRunning.observe(this) { running ->
            adapter.isRunning = running
            // SpeedMonitor looks the IP up at the start and again on each connect and disconnect, which change it
            AppConfig.ipRefreshFlag = 1
            mainViewModel.updateTestResultAction.value =
                getString(if (running) R.string.connection_connected else R.string.connection_not_connected)
        }
        mainViewModel.reloadServerList()

        // the status lines (SpeedMonitor), the banner, the free-line countdown, the notice and the payment methods
        AppConfig.versionName = packageManager.getPackageInfo(packageName, 0).versionName
        // These flags are top-level, so they outlive this activity: globalFlag takes the default
        // scope only on the first creation in the process, and a recreated screen leaves it as it
        // is.
        if (gmode_init_flg == 0) {
            gmode_init_flg = 1
            AppConfig.globalFlag = AppConfig.defaultScope
        }
        binding.banner.setImageLoader(MainActivityBannerLoader())
            .setImages((1..6).map { PrefsStore.getString(this, "mainbner${it}_pic") })
            .setOnBannerListener { position ->
                val address = Ref.ObjectRef<String>()
                // Banner positions start at 0 and the keys at 1, so position 0 reads
                // mainbner1_address, the address of mainbner1_pic.
                address.element = PrefsStore.getString(this, "mainbner${position + 1}_address")
                handleClick(address, this, null)
            }
            .start()
        // The first tick comes one second after start.
        handler.postDelayed(CountDownRunnable(handler, FREE_LINE_COUNTDOWN, this), 1000)
        // A daemon thread, so this loop does not hold the process open at exit. versionName is set
        // above before the thread starts, so the thread sees it.
        thread(isDaemon = true, block = SpeedMonitor(GetUpAndDownloadSpeed(), this))
        val page = Ref.ObjectRef<String>()
        page.element = "${AppConfig.baseUrl}/"
        thread(block = DescriptionFetcher(page, this))
        val payMethods = Ref.ObjectRef<String>()
        payMethods.element = "${AppConfig.baseUrl}/api/v1/user/order/getPaymentMethod"
        thread(block = PaymentMethodTask(payMethods, this))
    }

    private fun startV2Ray() {
        showCircle()
        V2RayServiceManager.startV2Ray(this)
        // The circle covers a fixed 500 ms; the connected state itself arrives through isRunning.
        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(MainLongCallback(this, 0))
    }

    // Adds the servers of a subscription (base64 share links) to the list.
    fun import_list(content: String) {
        AngConfigManager.importBatchConfig(content)
        // Reloaded after importing so the new servers show in the list.
        mainViewModel.reloadServerList()
    }

    // The address the device goes out from, by the lookup of the ip_lookup setting (blocking); "flase" when it fails.
    fun guest_ip_loaction(): String = try {
        // A blocking network call, to be run off the main thread. Any failure, including a missing
        // body or "ip" field, returns the fallback.
        val request = Request.Builder().url("${AppConfig.baseUrl}${getString(R.string.ip_lookup)}").build()
        JSONObject(OkHttpClient().newCall(request).execute().body!!.string()).getString("ip")
    } catch (e: Exception) {
        "flase"
    }

    // Nothing in the app reports a newer version, so there is no update to flag.
    fun flg_update() = "false"

    // The text between the first start marker and the next end marker; throws when the start marker is missing.
    fun substring(text: String, start: String, end: String) = text.split(start)[1].split(end)[0]

    fun showCircle() = binding.progressCircle.show()

    fun hideCircle() = binding.progressCircle.hide()
}
