package app.handlers

// 应用配置
object AppConfig {
    /**
     * loginState and the other counters here are plain mutable globals with no synchronization,
     * and they are read from both click handlers and worker threads.
     */
    var loginState = 0
    var cacheKey: String? = null
    /**
     * ClickHandler registers directly once this is non-null. While it is null, ClickHandler saves
     * the form and navigates to nav_regist instead.
     */
    var registToken: String? = null  // 注册邮箱的token
    var paginate = 100

    var defaultScope = "global"

    var remark: String? = ""

    var retryCount = 0

    var orderTotal: Int? = 0
    var orderOffset = 0
    var orderLimit = 0
    var orderCursor = 0

    var lastError = ""
    var lastMessage = ""

    var ready = 0

    var counter = 0

    var appName: String? = null
    var appVersion: String? = null

    var orderCount: Int? = 0

    var failCount = 0

    var attemptCount = 0

    var logoUrl: String? = null

    var footerText: String? = null

    var pageTitle: String? = null

    var noticeText: String? = null

    var errorCode = 0
    /**
     * Starts as an empty string, not null. ForgotPasswordClickListener checks for both before
     * using it.
     */
    var baseUrl: String? = ""          // 设置的基础url
    /**
     * Sent as channel_name by ConfigLoader. While it is null, JSONObject.put drops that key from
     * the body.
     */
    var channelName                   // 频道号
            : String? = null

    var backupUrl: String? = null

    var payChannel: String = ""
    var payNote: String = ""

    var sessionKey: String? = null

    /**
     * This and googleCaptchaEnabled count as on only when equal to "1". Null or any other value
     * counts as off.
     */
    var googleCodeEnabled: String? = null
    var googleCodeKey: String? = null

    var googleCaptchaEnabled: String? = null

    var proxyHost: String = ""
    var proxyPort: String = ""
    var proxyRemark: String = ""
    var authToken: String = ""
    var clientId: String = ""

    var payMethodId: Int? = 1
    var setupDone = 0
    var lineName: String = "请选择线路"
    var selectedNode: String = ""
    var userEmail: String = ""
    var planType: String = "free"
    var deviceId: String? = null
    var launchCount: Int? = 0

    var pageSize = 0                   // 套餐总流量 (Mb)
    var globalFlag: String? = null
    var ipRefreshFlag = 0
    var versionName: String? = null
    // 面板的主机：baseUrl 去掉 http:// 或 https://
    val serverIndeed: String? get() = baseUrl.toString().replace("http://", "").replace("https://", "")

    fun markSetupDone() { setupDone = 1 }
}
