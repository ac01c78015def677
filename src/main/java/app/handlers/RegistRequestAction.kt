/*
 * Sends a registration POST and turns the JSON reply into a result message and stored login data
 * for RegistActivity. The caller passes Ref.ObjectRef holders, so whatever invoke writes to their
 * element (message text, errors text, success flag) is visible to the caller afterwards. The
 * handler and Message are also read from their holders at send time. Control runs from the request
 * to board_state, then message mapping, then the errors override, then the data block, and ends
 * with a single sendMessage.
 */
package app.handlers

import android.app.Activity
import android.os.Message
import android.text.Editable
import util.PrefsStore
import com.belvetec.v2m.R
import com.belvetec.v2m.RegistActivity
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

class RegistRequestAction(
    val urlRef: Ref.ObjectRef<String>,
    val requestBody: RequestBody,
    val activity: RegistActivity,
    val handler: Ref.ObjectRef<RegistActivity.RegistHandler>,
    val message: Ref.ObjectRef<Message>,
    val messageText: Ref.ObjectRef<String>,
    val errorsText: Ref.ObjectRef<String>,
    val emailRef: Ref.ObjectRef<Editable>,
    val passwordRef: Ref.ObjectRef<Editable>,
    val successFlag: Ref.ObjectRef<Boolean>
) : () -> Unit {
    override fun invoke() {
        val mMessage = message
        val mHandler = handler
        val mErrorsText = errorsText
        val mMessageText = messageText
        val mActivity = activity
        // execute() blocks the calling thread until the server answers, so invoke has to run off
        // the Android main thread.
        val client = OkHttpClient()
        val request = Request.Builder().apply {
            url(urlRef.element)
            method("POST", requestBody)
        }.build()
        // A transport failure sets the network-error text, marks board_state as err and notifies
        // the handler before returning early.
        val resultBody = try {
            client.newCall(request).execute().body?.string()
        } catch (e: Exception) {
            mActivity.resultMessage = mActivity.getString(R.string.register_network_error)
            PrefsStore.putString(mActivity.context as Activity, "board_state", "err")
            mHandler.element.sendMessage(mMessage.element)
            return
        }
        // A null body skips everything below, so neither board_state nor the handler is touched on
        // that path.
        if (resultBody != null) {
            // board_state becomes ok as soon as any body arrives, even one that then fails JSON
            // parsing.
            PrefsStore.putString(mActivity.context as Activity, "board_state", "ok")
            val jsonObject = try {
                JSONObject(resultBody)
            } catch (e: Exception) {
                println("返回的不是json数据")
                mActivity.resultMessage = mActivity.getString(R.string.register_network_error)
                null
            }

            try {
                mMessageText.element = jsonObject!!.getString("message")
                println("message ${messageText.element} ")
                // Known server texts map to localized string resources, and any other message is
                // shown as received.
                when (messageText.element){
                    "The given data was invalid."->{
                        mActivity.resultMessage= mActivity.getString(R.string.register_invalid_data)
                    }
                    "邮箱或密码错误"->{
                        mActivity.resultMessage= mActivity.getString(R.string.register_wrong_password)
                    }
                    "验证码有误"->{
                        mActivity.resultMessage= mActivity.getString(R.string.register_wrong_code)
                    }
                    "邮箱后缀不处于白名单中"->{
                        mActivity.resultMessage= mActivity.getString(R.string.register_email_suffix)
                    }else->{
                    mActivity.resultMessage=mMessageText.element as String//提示
                }

                }
              } catch (e: Exception) {
            }
            // This runs after the message mapping, so when the reply has both message and errors
            // keys, the user sees the errors text.
            try {
                mErrorsText.element = jsonObject!!.getString("errors")
                println("errors ${errorsText.element} ")
                mActivity.resultMessage=mErrorsText.element as String//提示
              } catch (e: Exception) {
            }
            try {
                // data holds nested JSON that must contain both auth_data and token. If either is
                // missing, the whole block is skipped, successFlag stays unchanged and no
                // credentials are stored. The token is only checked for emptiness in the log and
                // is never saved.
                val jsonData = jsonObject!!.getString("data")
                val jsonDataObject = JSONObject(jsonData)
                val messageAuthData = jsonDataObject.getString("auth_data")
                val messageAuthToken = jsonDataObject.getString("token")
                println("auth_data received: ${messageAuthData.isNotEmpty()} ")
                println("token received: ${messageAuthToken.isNotEmpty()} ")

                PrefsStore.putString(mActivity.context as Activity, "username", emailRef.element.toString())
                // The password is stored through putSecret, while the other values use putString.
                PrefsStore.putSecret(mActivity.context as Activity, "password", passwordRef.element.toString())
                PrefsStore.putString(mActivity.context as Activity, "auth_data", messageAuthData)
                PrefsStore.putString(mActivity.context as Activity, "global_login_successed", "true")
                successFlag.element = true
                println("注册成功")
                // This success text overrides any message or errors text set above.
                mActivity.resultMessage="注册成功"

                AppConfig.lastError="jump"
                AppConfig.counter=0

            } catch (e: Exception) {
            }
            // The message is sent once on every path that received a body, whether or not
            // registration succeeded.
            mHandler.element.sendMessage(mMessage.element)
            println("UserRegist message ${messageText.element} ")
        }
    }
}
