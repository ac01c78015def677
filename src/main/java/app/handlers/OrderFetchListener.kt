package app.handlers

import android.content.DialogInterface
import com.belvetec.v2m.payment
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Confirm button: it closes the dialog, then starts OrderListTask on a new thread and returns
 * without waiting for it.
 */
class OrderFetchListener(private val payment: payment) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.cancel()
        println("我确认了对话框")

        println("获取订单列表-开始")
        var urlRef = Ref.ObjectRef<String>()
        val url = "${AppConfig.baseUrl}/api/v1/user/order/fetch"
        urlRef.element = url

        val requestBody = JSONObject().toString().toRequestBody("application/json".toMediaType())
        val thread = thread(block = OrderListTask(payment, urlRef))

        println("获取订单列表-结束")
    }
}
