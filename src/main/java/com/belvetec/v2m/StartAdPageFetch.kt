/*
 * Fetches a JSON settings document over HTTP and copies named fields from it into PrefsStore,
 * using the same key names, then adjusts a few values from AppConfig. The single entry point is
 * invoke. It runs the request synchronously, parses the body, and writes fields in three
 * independent try blocks. A missing key in one block stops the rest of that block but not the
 * later blocks. A network or parse failure ends the run before anything is stored. AppConfig is
 * read (ready, authToken, clientId) and written (baseUrl), so each run shares that global state
 * with the rest of the program.
 */
package com.belvetec.v2m

import app.handlers.AppConfig
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import util.PrefsStore

/**
 * Implements the function type () -> Unit, so an instance can be passed wherever a no-argument
 * lambda is accepted and run later by calling it. The URL is held in a Ref.ObjectRef rather than a
 * String, and invoke reads url.element at call time. A caller that reassigns the shared element
 * after construction but before the call therefore changes which address is fetched. page is
 * passed to every putString and getString call below.
 */
class StartAdPageFetch(
    private val url: Ref.ObjectRef<String>,
    private val page: start_ad_page
) : () -> Unit {
    /**
     * Each run performs one request and one pass over the response, and nothing is cached between
     * calls. Invoking twice fetches and rewrites all keys twice. The call blocks the thread that
     * invokes it until the response is read.
     */
    override fun invoke() {
        // A new client is built on every invocation, so no connection pool or client settings
        // carry over between runs.
        val client = OkHttpClient()
        val request = Request.Builder().apply {
            // url.element is read here, once; later changes to the shared reference do not affect
            // this request. OkHttp's url() throws for an address it cannot parse. That happens
            // outside the try below, so such an exception reaches the caller instead of being
            // logged.
            url(url.element)
        }.build()
        // Any exception from the call or from reading the body ends invoke without storing
        // anything. The HTTP status code is not examined, so an error response that carries a body
        // still goes on to JSON parsing.
        val responseBody = try {
            // execute() blocks until the response arrives, and string() reads the whole body into
            // memory as one String. A response without a body yields null here.
            client.newCall(request).execute()!!.body?.string()
        } catch (e: Exception) {
            // Returning here leaves every stored key and AppConfig exactly as they were before the
            // call.
            println("getconfi_form_bkc_b3发送问题 ")
            return
        }
        // Reached only when the call and the body read both succeeded, including the case where
        // the body is null.
        println("getconfi_form_bkc_b3发送出去了${url.element} ")
        // With a null body nothing else happens: no keys are written, AppConfig is untouched and
        // the closing dump is not printed.
        if (responseBody != null) {
            // A body that is not a JSON object, such as an HTML error page or a JSON array, throws
            // here and ends the run with nothing stored.
            val jsonObject = try {
                JSONObject(responseBody)
            } catch (e: Exception) {
                println("getconfi_form_bkc_b3通讯失败3")
                return
            }
            // First block. All twelve fields are read before any is written, so if one key is
            // missing, getString throws and none of them is stored. The empty catch discards that
            // exception silently. It also skips the backstage_use marker, the ready override and
            // the baseUrl update, because they sit in the same block.
            try {
                // Keys are used verbatim both as JSON names and as store keys, including spelling
                // and case such as free_days_Registered. A rename on either side has to be
                // mirrored here, or the lookup throws and the whole first block is skipped.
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
                // This value is only compared below; unlike the other eleven, it is not itself put
                // into PrefsStore.
                val dataSuccess = jsonObject.getString("data_seccess")
                // getString already returns a String, so each toString() in these writes returns
                // the same value unchanged.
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
                // The marker is written only when the field's value equals its own key name
                // exactly. Any other value, including one differing only in case, leaves
                // backstage_use as it was and skips the commit. This is the only commit call in
                // invoke.
                if (dataSuccess == "data_seccess") {
                    println("握手成功：用的第三个BBY连接")
                    PrefsStore.putString(page, "backstage_use", "BBY3")
                    // commit runs after backstage_use is written, so a reader
                    // triggered by it sees "BBY3".
                    PrefsStore.commit()
                }
                // A ready value of 32 replaces the fetched settings with local ones
                if (AppConfig.ready == 32) {
                    // These five puts run after the fetched values for the same keys, so the local
                    // values win. gc_number, commercial_number, the three backstage addresses and
                    // board_addr keep the fetched values. The overrides also come after the commit
                    // above, whenever that commit ran.
                    PrefsStore.putString(page, "free_days_visitor", "1000")
                    PrefsStore.putString(page, "free_days_Registered", "1000")
                    PrefsStore.putString(page, "freeline_switch", "关闭")
                    // mainpage_word and customer_service take AppConfig.authToken and
                    // AppConfig.clientId through toString. If either property is nullable and
                    // currently null, Kotlin's Any?.toString stores the text "null".
                    PrefsStore.putString(page, "mainpage_word", AppConfig.authToken.toString())
                    PrefsStore.putString(page, "customer_service", AppConfig.clientId.toString())
                } else {
                    // When ready is not 32, board_addr replaces AppConfig.baseUrl only if it has
                    // at least five characters. For example, "abcd" (4) leaves baseUrl alone and
                    // "abcde" (5) is adopted. baseUrl is shared global state, so code elsewhere
                    // that reads it afterwards sees the new value. The prefs copy of board_addr
                    // was already written in either case.
                    if (boardAddr.toString().length >= 5) AppConfig.baseUrl = boardAddr
                }
            } catch (e: Exception) {}
            // Second block, covering four groups, Gp1 to Gp4. Each group has a name plus four
            // slots each of shop_plan_name, shop_plan_describe, shop_plan_title and shoplan_peri.
            // Unlike the first block, writes happen between reads, so a missing key leaves all
            // earlier writes in this block in place.
            try {
                // Gp1_name is stored before any plan field is read. Example: if
                // Gp1_shop_plan_title3 is missing, Gp1_name and all Gp1 names and describes are
                // stored. None of the four Gp1 titles or peri values are stored, and no Gp2 to Gp4
                // key is touched.
                val gp1Name = jsonObject.getString("Gp1_name")
                PrefsStore.putString(page, "Gp1_name", gp1Name.toString())
                // Each subgroup reads its four keys first and only then writes them, so within one
                // subgroup the writes are all or nothing.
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

                // The peri keys are spelled shoplan, not shop_plan; the JSON name and the store
                // key both follow that spelling.
                val gp1ShoplanPeri1 = jsonObject.getString("Gp1_shoplan_peri1")
                val gp1ShoplanPeri2 = jsonObject.getString("Gp1_shoplan_peri2")
                val gp1ShoplanPeri3 = jsonObject.getString("Gp1_shoplan_peri3")
                val gp1ShoplanPeri4 = jsonObject.getString("Gp1_shoplan_peri4")
                PrefsStore.putString(page, "Gp1_shoplan_peri1", gp1ShoplanPeri1.toString())
                PrefsStore.putString(page, "Gp1_shoplan_peri2", gp1ShoplanPeri2.toString())
                PrefsStore.putString(page, "Gp1_shoplan_peri3", gp1ShoplanPeri3.toString())
                PrefsStore.putString(page, "Gp1_shoplan_peri4", gp1ShoplanPeri4.toString())

                // Gp2 to Gp4 repeat the Gp1 pattern with only the prefix changed. A change to the
                // key layout has to be applied to all four groups.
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

                // Gp3 runs only if every Gp1 and Gp2 key was present, because any earlier
                // exception jumps straight to the catch.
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

                // Gp4 is the last group read; a failure anywhere in Gp1 to Gp3 means no Gp4 key is
                // written.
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

                // If this final subgroup fails, everything written above in the block stays
                // stored, and the catch discards the error without logging it.
                val gp4ShoplanPeri1 = jsonObject.getString("Gp4_shoplan_peri1")
                val gp4ShoplanPeri2 = jsonObject.getString("Gp4_shoplan_peri2")
                val gp4ShoplanPeri3 = jsonObject.getString("Gp4_shoplan_peri3")
                val gp4ShoplanPeri4 = jsonObject.getString("Gp4_shoplan_peri4")
                PrefsStore.putString(page, "Gp4_shoplan_peri1", gp4ShoplanPeri1.toString())
                PrefsStore.putString(page, "Gp4_shoplan_peri2", gp4ShoplanPeri2.toString())
                PrefsStore.putString(page, "Gp4_shoplan_peri3", gp4ShoplanPeri3.toString())
                PrefsStore.putString(page, "Gp4_shoplan_peri4", gp4ShoplanPeri4.toString())
            } catch (e: Exception) {}
            // Third block, holding the start-page ad, six banners, the midber entry and the office
            // and frend grids. It runs even if both earlier blocks failed, because each try
            // catches its own exceptions.
            try {
                // The ad picture and address are written right after being read and before any
                // banner key is read, so they stay stored even if a banner key is missing.
                val firstPgAdPic = jsonObject.getString("first_pg_ad_pic")
                val firstPgAdAddress = jsonObject.getString("first_pg_ad_address")
                PrefsStore.putString(page, "first_pg_ad_pic", firstPgAdPic.toString())
                PrefsStore.putString(page, "first_pg_ad_address", firstPgAdAddress.toString())
                // Reads back the value just put, only for the two log lines. What it returns
                // depends on how PrefsStore serves values that have not been committed, and it has
                // no effect on stored data.
                val imageUrl = PrefsStore.getString(page, "first_pg_ad_pic")
                println("点击了1111111111111111111first_pg_ad_pic:  $firstPgAdPic")
                println("点击了2222222222222222aaa:  $imageUrl")

                // Banners 1 to 3 are read together and then written. Banners 4 to 6 form a
                // separate read-then-write group, so a missing mainbner5_pic leaves banners 1 to 3
                // stored and none of banners 4 to 6.
                val mainbner1_name = jsonObject.getString("mainbner1_name")
                val mainbner1_pic = jsonObject.getString("mainbner1_pic")
                val mainbner1_address = jsonObject.getString("mainbner1_address")
                val mainbner2_name = jsonObject.getString("mainbner2_name")
                val mainbner2_pic = jsonObject.getString("mainbner2_pic")
                val mainbner2_address = jsonObject.getString("mainbner2_address")
                val mainbner3_name = jsonObject.getString("mainbner3_name")
                val mainbner3_pic = jsonObject.getString("mainbner3_pic")
                val mainbner3_address = jsonObject.getString("mainbner3_address")
                PrefsStore.putString(page, "mainbner1_name", mainbner1_name.toString())
                PrefsStore.putString(page, "mainbner1_pic", mainbner1_pic.toString())
                PrefsStore.putString(page, "mainbner1_address", mainbner1_address.toString())
                PrefsStore.putString(page, "mainbner2_name", mainbner2_name.toString())
                PrefsStore.putString(page, "mainbner2_pic", mainbner2_pic.toString())
                PrefsStore.putString(page, "mainbner2_address", mainbner2_address.toString())
                PrefsStore.putString(page, "mainbner3_name", mainbner3_name.toString())
                PrefsStore.putString(page, "mainbner3_pic", mainbner3_pic.toString())
                PrefsStore.putString(page, "mainbner3_address", mainbner3_address.toString())

                // Reached only if all nine keys of banners 1 to 3 were present; otherwise this
                // group and everything after it in the block is skipped.
                val mainbner4_name = jsonObject.getString("mainbner4_name")
                val mainbner4_pic = jsonObject.getString("mainbner4_pic")
                val mainbner4_address = jsonObject.getString("mainbner4_address")
                val mainbner5_name = jsonObject.getString("mainbner5_name")
                val mainbner5_pic = jsonObject.getString("mainbner5_pic")
                val mainbner5_address = jsonObject.getString("mainbner5_address")
                val mainbner6_name = jsonObject.getString("mainbner6_name")
                val mainbner6_pic = jsonObject.getString("mainbner6_pic")
                val mainbner6_address = jsonObject.getString("mainbner6_address")
                PrefsStore.putString(page, "mainbner4_name", mainbner4_name.toString())
                PrefsStore.putString(page, "mainbner4_pic", mainbner4_pic.toString())
                PrefsStore.putString(page, "mainbner4_address", mainbner4_address.toString())
                PrefsStore.putString(page, "mainbner5_name", mainbner5_name.toString())
                PrefsStore.putString(page, "mainbner5_pic", mainbner5_pic.toString())
                PrefsStore.putString(page, "mainbner5_address", mainbner5_address.toString())
                PrefsStore.putString(page, "mainbner6_name", mainbner6_name.toString())
                PrefsStore.putString(page, "mainbner6_pic", mainbner6_pic.toString())
                PrefsStore.putString(page, "mainbner6_address", mainbner6_address.toString())

                // midber is a single name, pic and address triple, with the same read-then-write
                // order as the banners.
                val midber_name = jsonObject.getString("midber_name")
                val midber_pic = jsonObject.getString("midber_pic")
                val midber_address = jsonObject.getString("midber_address")
                PrefsStore.putString(page, "midber_name", midber_name.toString())
                PrefsStore.putString(page, "midber_pic", midber_pic.toString())
                PrefsStore.putString(page, "midber_address", midber_address.toString())

                // Each office and frend row has four entries of name, pic and address, so twelve
                // keys per row, all read before any is written. Rows are processed in the order
                // office_1, office_2, office_3, frend_1, so a missing key in one row blocks every
                // later row.
                val office_1_1_name = jsonObject.getString("office_1_1_name")
                val office_1_1_pic = jsonObject.getString("office_1_1_pic")
                val office_1_1_address = jsonObject.getString("office_1_1_address")
                val office_1_2_name = jsonObject.getString("office_1_2_name")
                val office_1_2_pic = jsonObject.getString("office_1_2_pic")
                val office_1_2_address = jsonObject.getString("office_1_2_address")
                val office_1_3_name = jsonObject.getString("office_1_3_name")
                val office_1_3_pic = jsonObject.getString("office_1_3_pic")
                val office_1_3_address = jsonObject.getString("office_1_3_address")
                val office_1_4_name = jsonObject.getString("office_1_4_name")
                val office_1_4_pic = jsonObject.getString("office_1_4_pic")
                val office_1_4_address = jsonObject.getString("office_1_4_address")
                PrefsStore.putString(page, "office_1_1_name", office_1_1_name.toString())
                PrefsStore.putString(page, "office_1_1_pic", office_1_1_pic.toString())
                PrefsStore.putString(page, "office_1_1_address", office_1_1_address.toString())
                PrefsStore.putString(page, "office_1_2_name", office_1_2_name.toString())
                PrefsStore.putString(page, "office_1_2_pic", office_1_2_pic.toString())
                PrefsStore.putString(page, "office_1_2_address", office_1_2_address.toString())
                PrefsStore.putString(page, "office_1_3_name", office_1_3_name.toString())
                PrefsStore.putString(page, "office_1_3_pic", office_1_3_pic.toString())
                PrefsStore.putString(page, "office_1_3_address", office_1_3_address.toString())
                PrefsStore.putString(page, "office_1_4_name", office_1_4_name.toString())
                PrefsStore.putString(page, "office_1_4_pic", office_1_4_pic.toString())
                PrefsStore.putString(page, "office_1_4_address", office_1_4_address.toString())

                // office_2 is written only after the whole office_1 row succeeded.
                val office_2_1_name = jsonObject.getString("office_2_1_name")
                val office_2_1_pic = jsonObject.getString("office_2_1_pic")
                val office_2_1_address = jsonObject.getString("office_2_1_address")
                val office_2_2_name = jsonObject.getString("office_2_2_name")
                val office_2_2_pic = jsonObject.getString("office_2_2_pic")
                val office_2_2_address = jsonObject.getString("office_2_2_address")
                val office_2_3_name = jsonObject.getString("office_2_3_name")
                val office_2_3_pic = jsonObject.getString("office_2_3_pic")
                val office_2_3_address = jsonObject.getString("office_2_3_address")
                val office_2_4_name = jsonObject.getString("office_2_4_name")
                val office_2_4_pic = jsonObject.getString("office_2_4_pic")
                val office_2_4_address = jsonObject.getString("office_2_4_address")
                PrefsStore.putString(page, "office_2_1_name", office_2_1_name.toString())
                PrefsStore.putString(page, "office_2_1_pic", office_2_1_pic.toString())
                PrefsStore.putString(page, "office_2_1_address", office_2_1_address.toString())
                PrefsStore.putString(page, "office_2_2_name", office_2_2_name.toString())
                PrefsStore.putString(page, "office_2_2_pic", office_2_2_pic.toString())
                PrefsStore.putString(page, "office_2_2_address", office_2_2_address.toString())
                PrefsStore.putString(page, "office_2_3_name", office_2_3_name.toString())
                PrefsStore.putString(page, "office_2_3_pic", office_2_3_pic.toString())
                PrefsStore.putString(page, "office_2_3_address", office_2_3_address.toString())
                PrefsStore.putString(page, "office_2_4_name", office_2_4_name.toString())
                PrefsStore.putString(page, "office_2_4_pic", office_2_4_pic.toString())
                PrefsStore.putString(page, "office_2_4_address", office_2_4_address.toString())

                // office_3 follows the same twelve-key pattern; adding a fourth entry to a row
                // means adding three reads and three writes per row.
                val office_3_1_name = jsonObject.getString("office_3_1_name")
                val office_3_1_pic = jsonObject.getString("office_3_1_pic")
                val office_3_1_address = jsonObject.getString("office_3_1_address")
                val office_3_2_name = jsonObject.getString("office_3_2_name")
                val office_3_2_pic = jsonObject.getString("office_3_2_pic")
                val office_3_2_address = jsonObject.getString("office_3_2_address")
                val office_3_3_name = jsonObject.getString("office_3_3_name")
                val office_3_3_pic = jsonObject.getString("office_3_3_pic")
                val office_3_3_address = jsonObject.getString("office_3_3_address")
                val office_3_4_name = jsonObject.getString("office_3_4_name")
                val office_3_4_pic = jsonObject.getString("office_3_4_pic")
                val office_3_4_address = jsonObject.getString("office_3_4_address")
                PrefsStore.putString(page, "office_3_1_name", office_3_1_name.toString())
                PrefsStore.putString(page, "office_3_1_pic", office_3_1_pic.toString())
                PrefsStore.putString(page, "office_3_1_address", office_3_1_address.toString())
                PrefsStore.putString(page, "office_3_2_name", office_3_2_name.toString())
                PrefsStore.putString(page, "office_3_2_pic", office_3_2_pic.toString())
                PrefsStore.putString(page, "office_3_2_address", office_3_2_address.toString())
                PrefsStore.putString(page, "office_3_3_name", office_3_3_name.toString())
                PrefsStore.putString(page, "office_3_3_pic", office_3_3_pic.toString())
                PrefsStore.putString(page, "office_3_3_address", office_3_3_address.toString())
                PrefsStore.putString(page, "office_3_4_name", office_3_4_name.toString())
                PrefsStore.putString(page, "office_3_4_pic", office_3_4_pic.toString())
                PrefsStore.putString(page, "office_3_4_address", office_3_4_address.toString())

                // frend_1 is the last row and the only frend row read; its failure affects nothing
                // else, since all earlier writes already happened.
                val frend_1_1_name = jsonObject.getString("frend_1_1_name")
                val frend_1_1_pic = jsonObject.getString("frend_1_1_pic")
                val frend_1_1_address = jsonObject.getString("frend_1_1_address")
                val frend_1_2_name = jsonObject.getString("frend_1_2_name")
                val frend_1_2_pic = jsonObject.getString("frend_1_2_pic")
                val frend_1_2_address = jsonObject.getString("frend_1_2_address")
                val frend_1_3_name = jsonObject.getString("frend_1_3_name")
                val frend_1_3_pic = jsonObject.getString("frend_1_3_pic")
                val frend_1_3_address = jsonObject.getString("frend_1_3_address")
                val frend_1_4_name = jsonObject.getString("frend_1_4_name")
                val frend_1_4_pic = jsonObject.getString("frend_1_4_pic")
                val frend_1_4_address = jsonObject.getString("frend_1_4_address")
                PrefsStore.putString(page, "frend_1_1_name", frend_1_1_name.toString())
                PrefsStore.putString(page, "frend_1_1_pic", frend_1_1_pic.toString())
                PrefsStore.putString(page, "frend_1_1_address", frend_1_1_address.toString())
                PrefsStore.putString(page, "frend_1_2_name", frend_1_2_name.toString())
                PrefsStore.putString(page, "frend_1_2_pic", frend_1_2_pic.toString())
                PrefsStore.putString(page, "frend_1_2_address", frend_1_2_address.toString())
                PrefsStore.putString(page, "frend_1_3_name", frend_1_3_name.toString())
                PrefsStore.putString(page, "frend_1_3_pic", frend_1_3_pic.toString())
                PrefsStore.putString(page, "frend_1_3_address", frend_1_3_address.toString())
                PrefsStore.putString(page, "frend_1_4_name", frend_1_4_name.toString())
                PrefsStore.putString(page, "frend_1_4_pic", frend_1_4_pic.toString())
                PrefsStore.putString(page, "frend_1_4_address", frend_1_4_address.toString())
            } catch (e: Exception) {}
            // Runs whenever the body parsed as JSON, whichever of the three blocks succeeded, and
            // prints the whole object including every fetched value. The trailing !! is literal
            // text inside the string template, not an operator.
            println("全部数据为 $jsonObject!! ")
        }
    }
}
