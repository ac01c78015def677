package com.belvetec.v2m

import app.handlers.AppConfig
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import util.PrefsStore

/**
 * Runs one config fetch and copies the response fields into PrefsStore under page. It is a
 * no-argument function object, and execute() blocks the calling thread until the response arrives.
 */
class ConfigFetchTask(
    private val urlRef: Ref.ObjectRef<String>,
    private val page: start_ad_page
) : () -> Unit {

    override fun invoke() {
        // A new client is built for every invocation, so no connection pool or cache is shared
        // between fetches.
        val client = OkHttpClient()
        val requestBuilder = Request.Builder()
        // This sits outside any try. A malformed URL makes url() throw straight out of invoke
        // instead of reaching the "发送问题" branch.
        requestBuilder.url(urlRef.element)
        val request = requestBuilder.build()
        // Any network or I/O failure returns before any preference is touched, so earlier stored
        // values stay in place.
        val responseData = try {
            val responseBody = client.newCall(request)
                .execute()
                .body
            // A null body yields a null responseData. The whole store step is then skipped with no
            // log line.
            responseBody?.string()
        } catch (e: Exception) {
            println("getconfi_form_bkc发送问题 ")
            return
        }
        // This line is reached on any completed call, including error status codes. The status is
        // never checked, so an error page is parsed as JSON like any other body.
        println("getconfi_form_bkc_b发送出去了${urlRef.element} ")
        if (responseData != null) {
            try {
                // A body that is not a JSON object throws here, and only the outer catch handles
                // it.
                val jsonObject = JSONObject(responseData)

                // 开始将获取到的内容填入指定的注册表中
                try {
                    // getString throws when a key is missing. All twelve reads come before any
                    // write, so one missing key here stores nothing from this block.
                    val freeDaysVisitor = jsonObject.getString("free_days_visitor")
                    val freeDaysRegistered = jsonObject.getString("free_days_Registered")
                    val freelineSwitch = jsonObject.getString("freeline_switch")
                    val customerService = jsonObject.getString("customer_service")
                    val gcNumber = jsonObject.getString("gc_number")
                    val commercialNumber = jsonObject.getString("commercial_number")
                    val backstageAddr1 = jsonObject.getString("backstage_addr1")
                    val backstageAddr2 = jsonObject.getString("backstage_addr2")
                    val backstageAddr3 = jsonObject.getString("backstage_addr3")
                    val mainpageWord = jsonObject.getString("mainpage_word")
                    val boardAddr = jsonObject.getString("board_addr")
                    // This value is read but not stored. It only gates the commit below.
                    val dataSeccess = jsonObject.getString("data_seccess")
                    // Keys are written exactly as the server spells them, including the capital R
                    // in "free_days_Registered". Readers elsewhere must use the same spelling.
                    PrefsStore.putString(page, "free_days_visitor", freeDaysVisitor.toString())
                    PrefsStore.putString(page, "free_days_Registered", freeDaysRegistered.toString())
                    PrefsStore.putString(page, "freeline_switch", freelineSwitch.toString())
                    PrefsStore.putString(page, "customer_service", customerService.toString())
                    PrefsStore.putString(page, "gc_number", gcNumber.toString())
                    PrefsStore.putString(page, "commercial_number", commercialNumber.toString())
                    PrefsStore.putString(page, "backstage_addr1", backstageAddr1.toString())
                    PrefsStore.putString(page, "backstage_addr2", backstageAddr2.toString())
                    PrefsStore.putString(page, "backstage_addr3", backstageAddr3.toString())
                    PrefsStore.putString(page, "mainpage_word", mainpageWord.toString())
                    PrefsStore.putString(page, "board_addr", boardAddr.toString())

                    // The match is on the literal text "data_seccess", the same as the key name.
                    // Any other value skips both the "backstage_use" marker and the commit.
                    if (dataSeccess == "data_seccess") {
                        PrefsStore.putString(page, "backstage_use", "YSI")
                        println("握手成功：用的第YSI连接.")
                        // This is the only commit in this method. It runs before the overrides
                        // below and before every group and ad field is written.
                        PrefsStore.commit()

                    }

                    // The override must follow the server writes above. If the order is swapped,
                    // the server values would replace the fixed ones. The keys written here reuse
                    // the same names, so they overwrite, for example, free_days_visitor with
                    // "1000".
                    if (AppConfig.ready == 32) {
                        // These values are fixed and ignore the response. mainpage_word and
                        // customer_service take AppConfig fields instead of the fetched text.
                        PrefsStore.putString(page, "free_days_visitor", "1000")
                        PrefsStore.putString(page, "free_days_Registered", "1000")
                        PrefsStore.putString(page, "freeline_switch", "关闭")
                        PrefsStore.putString(
                            page,
                            "mainpage_word",
                            AppConfig.authToken.toString()
                        )
                        PrefsStore.putString(
                            page,
                            "customer_service",
                            AppConfig.clientId.toString()
                        )
                    } else {
                        // A board address shorter than 5 characters leaves AppConfig.baseUrl
                        // unchanged. For example, "abcd" (length 4) is ignored and "abcde" is
                        // taken. This branch only runs when the override above does not.
                        if (boardAddr.toString().length >= 5) {
                            // This assigns the raw fetched string, not the stored copy, so it
                            // applies at once in memory whether or not the commit above ran.
                            AppConfig.baseUrl = boardAddr
                        }
                    }
                    // This logs the fetched address even when it was too short to be applied.
                    println("握手成功：接收到的面板地址为${boardAddr}")

                    // 保存调用商家的名字、计划的内容和保存保存时间
                    val gp1Name = jsonObject.getString("Gp1_name")
                    PrefsStore.putString(page, "Gp1_name", gp1Name.toString())

                    // Each group block reads all four keys before writing any of them. A missing
                    // key drops that whole block. Blocks already written stay stored, and the
                    // catch at the end skips every later group and the ad section.
                    val gp1ShopPlanName1 = jsonObject.getString("Gp1_shop_plan_name1")
                    val gp1ShopPlanName2 = jsonObject.getString("Gp1_shop_plan_name2")
                    val gp1ShopPlanName3 = jsonObject.getString("Gp1_shop_plan_name3")
                    val gp1ShopPlanName4 = jsonObject.getString("Gp1_shop_plan_name4")
                    PrefsStore.putString(page, "Gp1_shop_plan_name1", gp1ShopPlanName1.toString())
                    PrefsStore.putString(page, "Gp1_shop_plan_name2", gp1ShopPlanName2.toString())
                    PrefsStore.putString(page, "Gp1_shop_plan_name3", gp1ShopPlanName3.toString())
                    PrefsStore.putString(page, "Gp1_shop_plan_name4", gp1ShopPlanName4.toString())

                    val gp1ShopPlanDescribe1 = jsonObject.getString("Gp1_shop_plan_describe1")
                    val gp1ShopPlanDescribe2 = jsonObject.getString("Gp1_shop_plan_describe2")
                    val gp1ShopPlanDescribe3 = jsonObject.getString("Gp1_shop_plan_describe3")
                    val gp1ShopPlanDescribe4 = jsonObject.getString("Gp1_shop_plan_describe4")
                    PrefsStore.putString(page, "Gp1_shop_plan_describe1", gp1ShopPlanDescribe1.toString())
                    PrefsStore.putString(page, "Gp1_shop_plan_describe2", gp1ShopPlanDescribe2.toString())
                    PrefsStore.putString(page, "Gp1_shop_plan_describe3", gp1ShopPlanDescribe3.toString())
                    PrefsStore.putString(page, "Gp1_shop_plan_describe4", gp1ShopPlanDescribe4.toString())

                    val gp1ShopPlanTitle1 = jsonObject.getString("Gp1_shop_plan_title1")
                    val gp1ShopPlanTitle2 = jsonObject.getString("Gp1_shop_plan_title2")
                    val gp1ShopPlanTitle3 = jsonObject.getString("Gp1_shop_plan_title3")
                    val gp1ShopPlanTitle4 = jsonObject.getString("Gp1_shop_plan_title4")
                    PrefsStore.putString(page, "Gp1_shop_plan_title1", gp1ShopPlanTitle1.toString())
                    PrefsStore.putString(page, "Gp1_shop_plan_title2", gp1ShopPlanTitle2.toString())
                    PrefsStore.putString(page, "Gp1_shop_plan_title3", gp1ShopPlanTitle3.toString())
                    PrefsStore.putString(page, "Gp1_shop_plan_title4", gp1ShopPlanTitle4.toString())

                    // "shoplan" is the spelling the server uses for these keys and must be kept as
                    // is.
                    val gp1ShoplanPeri1 = jsonObject.getString("Gp1_shoplan_peri1")
                    val gp1ShoplanPeri2 = jsonObject.getString("Gp1_shoplan_peri2")
                    val gp1ShoplanPeri3 = jsonObject.getString("Gp1_shoplan_peri3")
                    val gp1ShoplanPeri4 = jsonObject.getString("Gp1_shoplan_peri4")
                    PrefsStore.putString(page, "Gp1_shoplan_peri1", gp1ShoplanPeri1.toString())
                    PrefsStore.putString(page, "Gp1_shoplan_peri2", gp1ShoplanPeri2.toString())
                    PrefsStore.putString(page, "Gp1_shoplan_peri3", gp1ShoplanPeri3.toString())
                    PrefsStore.putString(page, "Gp1_shoplan_peri4", gp1ShoplanPeri4.toString())

                    // Groups 1 to 4 are handled in fixed order. A response lacking any Gp2 key
                    // keeps all of group 1 and nothing after it.
                    val gp2Name = jsonObject.getString("Gp2_name")
                    PrefsStore.putString(page, "Gp2_name", gp2Name.toString())

                    val gp2ShopPlanName1 = jsonObject.getString("Gp2_shop_plan_name1")
                    val gp2ShopPlanName2 = jsonObject.getString("Gp2_shop_plan_name2")
                    val gp2ShopPlanName3 = jsonObject.getString("Gp2_shop_plan_name3")
                    val gp2ShopPlanName4 = jsonObject.getString("Gp2_shop_plan_name4")
                    PrefsStore.putString(page, "Gp2_shop_plan_name1", gp2ShopPlanName1.toString())
                    PrefsStore.putString(page, "Gp2_shop_plan_name2", gp2ShopPlanName2.toString())
                    PrefsStore.putString(page, "Gp2_shop_plan_name3", gp2ShopPlanName3.toString())
                    PrefsStore.putString(page, "Gp2_shop_plan_name4", gp2ShopPlanName4.toString())

                    val gp2ShopPlanDescribe1 = jsonObject.getString("Gp2_shop_plan_describe1")
                    val gp2ShopPlanDescribe2 = jsonObject.getString("Gp2_shop_plan_describe2")
                    val gp2ShopPlanDescribe3 = jsonObject.getString("Gp2_shop_plan_describe3")
                    val gp2ShopPlanDescribe4 = jsonObject.getString("Gp2_shop_plan_describe4")
                    PrefsStore.putString(page, "Gp2_shop_plan_describe1", gp2ShopPlanDescribe1.toString())
                    PrefsStore.putString(page, "Gp2_shop_plan_describe2", gp2ShopPlanDescribe2.toString())
                    PrefsStore.putString(page, "Gp2_shop_plan_describe3", gp2ShopPlanDescribe3.toString())
                    PrefsStore.putString(page, "Gp2_shop_plan_describe4", gp2ShopPlanDescribe4.toString())

                    val gp2ShopPlanTitle1 = jsonObject.getString("Gp2_shop_plan_title1")
                    val gp2ShopPlanTitle2 = jsonObject.getString("Gp2_shop_plan_title2")
                    val gp2ShopPlanTitle3 = jsonObject.getString("Gp2_shop_plan_title3")
                    val gp2ShopPlanTitle4 = jsonObject.getString("Gp2_shop_plan_title4")
                    PrefsStore.putString(page, "Gp2_shop_plan_title1", gp2ShopPlanTitle1.toString())
                    PrefsStore.putString(page, "Gp2_shop_plan_title2", gp2ShopPlanTitle2.toString())
                    PrefsStore.putString(page, "Gp2_shop_plan_title3", gp2ShopPlanTitle3.toString())
                    PrefsStore.putString(page, "Gp2_shop_plan_title4", gp2ShopPlanTitle4.toString())

                    val gp2ShoplanPeri1 = jsonObject.getString("Gp2_shoplan_peri1")
                    val gp2ShoplanPeri2 = jsonObject.getString("Gp2_shoplan_peri2")
                    val gp2ShoplanPeri3 = jsonObject.getString("Gp2_shoplan_peri3")
                    val gp2ShoplanPeri4 = jsonObject.getString("Gp2_shoplan_peri4")
                    PrefsStore.putString(page, "Gp2_shoplan_peri1", gp2ShoplanPeri1.toString())
                    PrefsStore.putString(page, "Gp2_shoplan_peri2", gp2ShoplanPeri2.toString())
                    PrefsStore.putString(page, "Gp2_shoplan_peri3", gp2ShoplanPeri3.toString())
                    PrefsStore.putString(page, "Gp2_shoplan_peri4", gp2ShoplanPeri4.toString())

                    val gp3Name = jsonObject.getString("Gp3_name")
                    PrefsStore.putString(page, "Gp3_name", gp3Name.toString())

                    val gp3ShopPlanName1 = jsonObject.getString("Gp3_shop_plan_name1")
                    val gp3ShopPlanName2 = jsonObject.getString("Gp3_shop_plan_name2")
                    val gp3ShopPlanName3 = jsonObject.getString("Gp3_shop_plan_name3")
                    val gp3ShopPlanName4 = jsonObject.getString("Gp3_shop_plan_name4")
                    PrefsStore.putString(page, "Gp3_shop_plan_name1", gp3ShopPlanName1.toString())
                    PrefsStore.putString(page, "Gp3_shop_plan_name2", gp3ShopPlanName2.toString())
                    PrefsStore.putString(page, "Gp3_shop_plan_name3", gp3ShopPlanName3.toString())
                    PrefsStore.putString(page, "Gp3_shop_plan_name4", gp3ShopPlanName4.toString())

                    val gp3ShopPlanDescribe1 = jsonObject.getString("Gp3_shop_plan_describe1")
                    val gp3ShopPlanDescribe2 = jsonObject.getString("Gp3_shop_plan_describe2")
                    val gp3ShopPlanDescribe3 = jsonObject.getString("Gp3_shop_plan_describe3")
                    val gp3ShopPlanDescribe4 = jsonObject.getString("Gp3_shop_plan_describe4")
                    PrefsStore.putString(page, "Gp3_shop_plan_describe1", gp3ShopPlanDescribe1.toString())
                    PrefsStore.putString(page, "Gp3_shop_plan_describe2", gp3ShopPlanDescribe2.toString())
                    PrefsStore.putString(page, "Gp3_shop_plan_describe3", gp3ShopPlanDescribe3.toString())
                    PrefsStore.putString(page, "Gp3_shop_plan_describe4", gp3ShopPlanDescribe4.toString())

                    val gp3ShopPlanTitle1 = jsonObject.getString("Gp3_shop_plan_title1")
                    val gp3ShopPlanTitle2 = jsonObject.getString("Gp3_shop_plan_title2")
                    val gp3ShopPlanTitle3 = jsonObject.getString("Gp3_shop_plan_title3")
                    val gp3ShopPlanTitle4 = jsonObject.getString("Gp3_shop_plan_title4")
                    PrefsStore.putString(page, "Gp3_shop_plan_title1", gp3ShopPlanTitle1.toString())
                    PrefsStore.putString(page, "Gp3_shop_plan_title2", gp3ShopPlanTitle2.toString())
                    PrefsStore.putString(page, "Gp3_shop_plan_title3", gp3ShopPlanTitle3.toString())
                    PrefsStore.putString(page, "Gp3_shop_plan_title4", gp3ShopPlanTitle4.toString())

                    val gp3ShoplanPeri1 = jsonObject.getString("Gp3_shoplan_peri1")
                    val gp3ShoplanPeri2 = jsonObject.getString("Gp3_shoplan_peri2")
                    val gp3ShoplanPeri3 = jsonObject.getString("Gp3_shoplan_peri3")
                    val gp3ShoplanPeri4 = jsonObject.getString("Gp3_shoplan_peri4")
                    PrefsStore.putString(page, "Gp3_shoplan_peri1", gp3ShoplanPeri1.toString())
                    PrefsStore.putString(page, "Gp3_shoplan_peri2", gp3ShoplanPeri2.toString())
                    PrefsStore.putString(page, "Gp3_shoplan_peri3", gp3ShoplanPeri3.toString())
                    PrefsStore.putString(page, "Gp3_shoplan_peri4", gp3ShoplanPeri4.toString())

                    val gp4Name = jsonObject.getString("Gp4_name")
                    PrefsStore.putString(page, "Gp4_name", gp4Name.toString())

                    val gp4ShopPlanName1 = jsonObject.getString("Gp4_shop_plan_name1")
                    val gp4ShopPlanName2 = jsonObject.getString("Gp4_shop_plan_name2")
                    val gp4ShopPlanName3 = jsonObject.getString("Gp4_shop_plan_name3")
                    val gp4ShopPlanName4 = jsonObject.getString("Gp4_shop_plan_name4")
                    PrefsStore.putString(page, "Gp4_shop_plan_name1", gp4ShopPlanName1.toString())
                    PrefsStore.putString(page, "Gp4_shop_plan_name2", gp4ShopPlanName2.toString())
                    PrefsStore.putString(page, "Gp4_shop_plan_name3", gp4ShopPlanName3.toString())
                    PrefsStore.putString(page, "Gp4_shop_plan_name4", gp4ShopPlanName4.toString())

                    val gp4ShopPlanDescribe1 = jsonObject.getString("Gp4_shop_plan_describe1")
                    val gp4ShopPlanDescribe2 = jsonObject.getString("Gp4_shop_plan_describe2")
                    val gp4ShopPlanDescribe3 = jsonObject.getString("Gp4_shop_plan_describe3")
                    val gp4ShopPlanDescribe4 = jsonObject.getString("Gp4_shop_plan_describe4")
                    PrefsStore.putString(page, "Gp4_shop_plan_describe1", gp4ShopPlanDescribe1.toString())
                    PrefsStore.putString(page, "Gp4_shop_plan_describe2", gp4ShopPlanDescribe2.toString())
                    PrefsStore.putString(page, "Gp4_shop_plan_describe3", gp4ShopPlanDescribe3.toString())
                    PrefsStore.putString(page, "Gp4_shop_plan_describe4", gp4ShopPlanDescribe4.toString())

                    val gp4ShopPlanTitle1 = jsonObject.getString("Gp4_shop_plan_title1")
                    val gp4ShopPlanTitle2 = jsonObject.getString("Gp4_shop_plan_title2")
                    val gp4ShopPlanTitle3 = jsonObject.getString("Gp4_shop_plan_title3")
                    val gp4ShopPlanTitle4 = jsonObject.getString("Gp4_shop_plan_title4")
                    PrefsStore.putString(page, "Gp4_shop_plan_title1", gp4ShopPlanTitle1.toString())
                    PrefsStore.putString(page, "Gp4_shop_plan_title2", gp4ShopPlanTitle2.toString())
                    PrefsStore.putString(page, "Gp4_shop_plan_title3", gp4ShopPlanTitle3.toString())
                    PrefsStore.putString(page, "Gp4_shop_plan_title4", gp4ShopPlanTitle4.toString())

                    val gp4ShoplanPeri1 = jsonObject.getString("Gp4_shoplan_peri1")
                    val gp4ShoplanPeri2 = jsonObject.getString("Gp4_shoplan_peri2")
                    val gp4ShoplanPeri3 = jsonObject.getString("Gp4_shoplan_peri3")
                    val gp4ShoplanPeri4 = jsonObject.getString("Gp4_shoplan_peri4")
                    PrefsStore.putString(page, "Gp4_shoplan_peri1", gp4ShoplanPeri1.toString())
                    PrefsStore.putString(page, "Gp4_shoplan_peri2", gp4ShoplanPeri2.toString())
                    PrefsStore.putString(page, "Gp4_shoplan_peri3", gp4ShoplanPeri3.toString())
                    PrefsStore.putString(page, "Gp4_shoplan_peri4", gp4ShoplanPeri4.toString())

                    // Ad fields have their own catch. A missing ad key stops only the rest of this
                    // section, and the full-response log below still runs. Group fields written
                    // above are not affected.
                    try {
                        // 首页广告
                        val firstPgAdPic = jsonObject.getString("first_pg_ad_pic")
                        // Both keys are read before either is written, so the pair is stored
                        // together or not at all.
                        val firstPgAdAddress = jsonObject.getString("first_pg_ad_address")
                        PrefsStore.putString(page, "first_pg_ad_pic", firstPgAdPic.toString())
                        PrefsStore.putString(page, "first_pg_ad_address", firstPgAdAddress.toString())
                        // This reads back the value just put, only for the log line below.
                        val imageUrl = PrefsStore.getString(page, "first_pg_ad_pic")
                        println("点击了1111111111111111111first_pg_ad_pic:  $firstPgAdPic")
                        println("点击了2222222222222222aaa:  $imageUrl")

                        // 首页图片广告
                        val mainbner1Name = jsonObject.getString("mainbner1_name")
                        // Banners 1 to 3 are read and written before banners 4 to 6 are read. A
                        // missing key among 4 to 6 therefore still leaves 1 to 3 stored.
                        val mainbner1Pic = jsonObject.getString("mainbner1_pic")
                        val mainbner1Address = jsonObject.getString("mainbner1_address")
                        val mainbner2Name = jsonObject.getString("mainbner2_name")
                        val mainbner2Pic = jsonObject.getString("mainbner2_pic")
                        val mainbner2Address = jsonObject.getString("mainbner2_address")
                        val mainbner3Name = jsonObject.getString("mainbner3_name")
                        val mainbner3Pic = jsonObject.getString("mainbner3_pic")
                        val mainbner3Address = jsonObject.getString("mainbner3_address")
                        PrefsStore.putString(page, "mainbner1_name", mainbner1Name.toString())
                        PrefsStore.putString(page, "mainbner1_pic", mainbner1Pic.toString())
                        PrefsStore.putString(page, "mainbner1_address", mainbner1Address.toString())
                        PrefsStore.putString(page, "mainbner2_name", mainbner2Name.toString())
                        PrefsStore.putString(page, "mainbner2_pic", mainbner2Pic.toString())
                        PrefsStore.putString(page, "mainbner2_address", mainbner2Address.toString())
                        PrefsStore.putString(page, "mainbner3_name", mainbner3Name.toString())
                        PrefsStore.putString(page, "mainbner3_pic", mainbner3Pic.toString())
                        PrefsStore.putString(page, "mainbner3_address", mainbner3Address.toString())
                        val mainbner4Name = jsonObject.getString("mainbner4_name")
                        val mainbner4Pic = jsonObject.getString("mainbner4_pic")
                        val mainbner4Address = jsonObject.getString("mainbner4_address")
                        val mainbner5Name = jsonObject.getString("mainbner5_name")
                        val mainbner5Pic = jsonObject.getString("mainbner5_pic")
                        val mainbner5Address = jsonObject.getString("mainbner5_address")
                        val mainbner6Name = jsonObject.getString("mainbner6_name")
                        val mainbner6Pic = jsonObject.getString("mainbner6_pic")
                        val mainbner6Address = jsonObject.getString("mainbner6_address")
                        PrefsStore.putString(page, "mainbner4_name", mainbner4Name.toString())
                        PrefsStore.putString(page, "mainbner4_pic", mainbner4Pic.toString())
                        PrefsStore.putString(page, "mainbner4_address", mainbner4Address.toString())
                        PrefsStore.putString(page, "mainbner5_name", mainbner5Name.toString())
                        PrefsStore.putString(page, "mainbner5_pic", mainbner5Pic.toString())
                        PrefsStore.putString(page, "mainbner5_address", mainbner5Address.toString())
                        PrefsStore.putString(page, "mainbner6_name", mainbner6Name.toString())
                        PrefsStore.putString(page, "mainbner6_pic", mainbner6Pic.toString())
                        PrefsStore.putString(page, "mainbner6_address", mainbner6Address.toString())

                        // A missing midber key leaves all six banners stored but skips every
                        // office and frend entry.
                        val midberName = jsonObject.getString("midber_name")
                        val midberPic = jsonObject.getString("midber_pic")
                        val midberAddress = jsonObject.getString("midber_address")
                        PrefsStore.putString(page, "midber_name", midberName.toString())
                        PrefsStore.putString(page, "midber_pic", midberPic.toString())
                        PrefsStore.putString(page, "midber_address", midberAddress.toString())

                        // Office entries are handled one row at a time: three rows, each with four
                        // items of name, pic and address. A row is stored only if all twelve of
                        // its reads succeed. Earlier rows stay.
                        val office111Name = jsonObject.getString("office_1_1_name")
                        val office111Pic = jsonObject.getString("office_1_1_pic")
                        val office111Address = jsonObject.getString("office_1_1_address")
                        val office112Name = jsonObject.getString("office_1_2_name")
                        val office112Pic = jsonObject.getString("office_1_2_pic")
                        val office112Address = jsonObject.getString("office_1_2_address")
                        val office113Name = jsonObject.getString("office_1_3_name")
                        val office113Pic = jsonObject.getString("office_1_3_pic")
                        val office113Address = jsonObject.getString("office_1_3_address")
                        val office114Name = jsonObject.getString("office_1_4_name")
                        val office114Pic = jsonObject.getString("office_1_4_pic")
                        val office114Address = jsonObject.getString("office_1_4_address")
                        PrefsStore.putString(page, "office_1_1_name", office111Name.toString())
                        PrefsStore.putString(page, "office_1_1_pic", office111Pic.toString())
                        PrefsStore.putString(page, "office_1_1_address", office111Address.toString())
                        PrefsStore.putString(page, "office_1_2_name", office112Name.toString())
                        PrefsStore.putString(page, "office_1_2_pic", office112Pic.toString())
                        PrefsStore.putString(page, "office_1_2_address", office112Address.toString())
                        PrefsStore.putString(page, "office_1_3_name", office113Name.toString())
                        PrefsStore.putString(page, "office_1_3_pic", office113Pic.toString())
                        PrefsStore.putString(page, "office_1_3_address", office113Address.toString())
                        PrefsStore.putString(page, "office_1_4_name", office114Name.toString())
                        PrefsStore.putString(page, "office_1_4_pic", office114Pic.toString())
                        PrefsStore.putString(page, "office_1_4_address", office114Address.toString())
                        val office211Name = jsonObject.getString("office_2_1_name")
                        val office211Pic = jsonObject.getString("office_2_1_pic")
                        val office211Address = jsonObject.getString("office_2_1_address")
                        val office212Name = jsonObject.getString("office_2_2_name")
                        val office212Pic = jsonObject.getString("office_2_2_pic")
                        val office212Address = jsonObject.getString("office_2_2_address")
                        val office213Name = jsonObject.getString("office_2_3_name")
                        val office213Pic = jsonObject.getString("office_2_3_pic")
                        val office213Address = jsonObject.getString("office_2_3_address")
                        val office214Name = jsonObject.getString("office_2_4_name")
                        val office214Pic = jsonObject.getString("office_2_4_pic")
                        val office214Address = jsonObject.getString("office_2_4_address")
                        PrefsStore.putString(page, "office_2_1_name", office211Name.toString())
                        PrefsStore.putString(page, "office_2_1_pic", office211Pic.toString())
                        PrefsStore.putString(page, "office_2_1_address", office211Address.toString())
                        PrefsStore.putString(page, "office_2_2_name", office212Name.toString())
                        PrefsStore.putString(page, "office_2_2_pic", office212Pic.toString())
                        PrefsStore.putString(page, "office_2_2_address", office212Address.toString())
                        PrefsStore.putString(page, "office_2_3_name", office213Name.toString())
                        PrefsStore.putString(page, "office_2_3_pic", office213Pic.toString())
                        PrefsStore.putString(page, "office_2_3_address", office213Address.toString())
                        PrefsStore.putString(page, "office_2_4_name", office214Name.toString())
                        PrefsStore.putString(page, "office_2_4_pic", office214Pic.toString())
                        PrefsStore.putString(page, "office_2_4_address", office214Address.toString())
                        val office311Name = jsonObject.getString("office_3_1_name")
                        val office311Pic = jsonObject.getString("office_3_1_pic")
                        val office311Address = jsonObject.getString("office_3_1_address")
                        val office312Name = jsonObject.getString("office_3_2_name")
                        val office312Pic = jsonObject.getString("office_3_2_pic")
                        val office312Address = jsonObject.getString("office_3_2_address")
                        val office313Name = jsonObject.getString("office_3_3_name")
                        val office313Pic = jsonObject.getString("office_3_3_pic")
                        val office313Address = jsonObject.getString("office_3_3_address")
                        val office314Name = jsonObject.getString("office_3_4_name")
                        val office314Pic = jsonObject.getString("office_3_4_pic")
                        val office314Address = jsonObject.getString("office_3_4_address")
                        PrefsStore.putString(page, "office_3_1_name", office311Name.toString())
                        PrefsStore.putString(page, "office_3_1_pic", office311Pic.toString())
                        PrefsStore.putString(page, "office_3_1_address", office311Address.toString())
                        PrefsStore.putString(page, "office_3_2_name", office312Name.toString())
                        PrefsStore.putString(page, "office_3_2_pic", office312Pic.toString())
                        PrefsStore.putString(page, "office_3_2_address", office312Address.toString())
                        PrefsStore.putString(page, "office_3_3_name", office313Name.toString())
                        PrefsStore.putString(page, "office_3_3_pic", office313Pic.toString())
                        PrefsStore.putString(page, "office_3_3_address", office313Address.toString())
                        PrefsStore.putString(page, "office_3_4_name", office314Name.toString())
                        PrefsStore.putString(page, "office_3_4_pic", office314Pic.toString())
                        PrefsStore.putString(page, "office_3_4_address", office314Address.toString())


                        // frend has a single row of four entries. It is the last thing written, so
                        // a missing key here leaves everything above stored.
                        val frend11Name = jsonObject.getString("frend_1_1_name")
                        val frend11Pic = jsonObject.getString("frend_1_1_pic")
                        val frend11Address = jsonObject.getString("frend_1_1_address")
                        val frend12Name = jsonObject.getString("frend_1_2_name")
                        val frend12Pic = jsonObject.getString("frend_1_2_pic")
                        val frend12Address = jsonObject.getString("frend_1_2_address")
                        val frend13Name = jsonObject.getString("frend_1_3_name")
                        val frend13Pic = jsonObject.getString("frend_1_3_pic")
                        val frend13Address = jsonObject.getString("frend_1_3_address")
                        val frend14Name = jsonObject.getString("frend_1_4_name")
                        val frend14Pic = jsonObject.getString("frend_1_4_pic")
                        val frend14Address = jsonObject.getString("frend_1_4_address")
                        PrefsStore.putString(page, "frend_1_1_name", frend11Name.toString())
                        PrefsStore.putString(page, "frend_1_1_pic", frend11Pic.toString())
                        PrefsStore.putString(page, "frend_1_1_address", frend11Address.toString())
                        PrefsStore.putString(page, "frend_1_2_name", frend12Name.toString())
                        PrefsStore.putString(page, "frend_1_2_pic", frend12Pic.toString())
                        PrefsStore.putString(page, "frend_1_2_address", frend12Address.toString())
                        PrefsStore.putString(page, "frend_1_3_name", frend13Name.toString())
                        PrefsStore.putString(page, "frend_1_3_pic", frend13Pic.toString())
                        PrefsStore.putString(page, "frend_1_3_address", frend13Address.toString())
                        PrefsStore.putString(page, "frend_1_4_name", frend14Name.toString())
                        PrefsStore.putString(page, "frend_1_4_pic", frend14Pic.toString())
                        PrefsStore.putString(page, "frend_1_4_address", frend14Address.toString())
                    } catch (e: Exception) {
                        // 广告字段缺失时忽略
                    }
                    // The whole response is printed, including every fetched address and value, on
                    // each successful pass through the required fields.
                    println("全部数据为 ${jsonObject} ")
                } catch (e: Exception) {
                    // This is reached when a required key outside the ad section is missing.
                    // Writes made before that key stay in place, and only the commit at 64 has
                    // persisted anything.
                    println("getconfi_form_bkc_b通讯失败0")
                }
            } catch (e: Exception) {
                // This is reached only when the body cannot be parsed as a JSON object. It prints
                // the same text as the line above, so the log does not tell the two cases apart.
                println("getconfi_form_bkc_b通讯失败0")
            }
        }
    }
}
