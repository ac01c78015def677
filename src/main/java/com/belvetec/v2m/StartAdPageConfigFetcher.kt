/*
 * Fetches a JSON configuration over HTTP and copies its fields into PrefsStore under the same key
 * names, passing the start_ad_page given at construction to every save and load. All the work
 * happens in one blocking invoke call. It builds a request from the URL in the Ref holder, reads
 * the body and parses it into one JSONObject. It then runs three independent try blocks that copy
 * general settings, the Gp1 to Gp4 plan texts, and the picture, name and address entries. A failed
 * request or an unparseable body returns before anything is saved, while a missing key ends only
 * the block it sits in. Besides PrefsStore, the first block reads AppConfig.ready, authToken and
 * clientId, and it can overwrite the shared AppConfig.baseUrl.
 */
package com.belvetec.v2m

import app.handlers.AppConfig
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import util.PrefsStore

/**
 * Implements the function type () -> Unit, so an instance can be handed to anything that expects a
 * no-argument lambda and run later. urlHolder is a mutable Ref box, so the URL used is whatever
 * its element holds when invoke runs, not when the fetcher is built. page is never used for the
 * request itself; it only travels into PrefsStore.save and PrefsStore.load.
 */
class StartAdPageConfigFetcher(
    private val urlHolder: Ref.ObjectRef<String>,
    private val page: start_ad_page
) : () -> Unit {
    /**
     * Runs the whole fetch-and-store sequence once per call and returns nothing; outcomes show
     * only as PrefsStore entries, AppConfig changes and console lines. Each call builds its own
     * client and JSONObject, so calls share no state inside this class, and a later successful
     * call overwrites keys saved by an earlier one.
     */
    override fun invoke() {
        // A fresh OkHttpClient is made on every invoke, so no connection pool or client settings
        // carry over between calls.
        val requestClient = OkHttpClient()
        val httpRequest = Request.Builder()
        // Request.Builder.url throws IllegalArgumentException when the element is not a valid http
        // or https URL. This happens before the first try, so such a failure reaches the caller of
        // invoke instead of taking the early return below.
        httpRequest.url(urlHolder.element)
        val request = httpRequest.build()
        // Stays null when the response has no body, and the null check further down then skips all
        // parsing and saving.
        var response: String? = null
        try {
            // execute blocks the calling thread until the server answers or the call fails, so
            // invoke must run on a thread that is allowed to wait. body?.string reads the whole
            // body into one String. The HTTP status code is not examined, so an error page
            // returned with a 4xx or 5xx status still reaches the JSON parse.
            response = requestClient.newCall(request).execute()!!.body?.string()
        } catch (e: Exception) {
            println("getconfi_form_bkc_b1发送问题 ")
            // Returning here means a network failure leaves every PrefsStore key and
            // AppConfig.baseUrl exactly as they were before the call.
            return
        }
        // Reached only after a response came back; it reads the holder's element again rather than
        // reusing the built request's URL.
        println("getconfi_form_bkc_b1发送出去了${urlHolder.element} ")
        println("aaaaaaaa ")
        // A missing body skips every block below, including the final dump, so invoke ends with
        // nothing saved and no further output.
        if (response != null) {
            // Declared nullable so it can be assigned inside the try. Because the catch returns,
            // every line after it sees a non-null value, which is why the getString calls below
            // need no null handling.
            var økcb1Data: JSONObject? = null
            try {
                // JSONObject throws JSONException unless the text is a JSON object, so an HTML
                // error page or a top-level JSON array ends invoke here with nothing saved.
                økcb1Data = JSONObject(response)
            } catch (e: Exception) {
                println("getconfi_form_bkc_b1通讯失败1")
                return
            }
            // First of three try blocks that each catch every Exception and do nothing, so a
            // failure in one never stops the next. getString throws JSONException when a key is
            // absent, so the first absent key ends only the block it is in.
            try {
                // All twelve keys of this block are read before anything is saved. A single
                // missing key here, say board_addr, means none of the twelve values is stored, no
                // commit happens and AppConfig.baseUrl is left unchanged.
                val free_days_visitor = økcb1Data.getString("free_days_visitor")
                val free_days_Registered = økcb1Data.getString("free_days_Registered")
                val freeline_switch = økcb1Data.getString("freeline_switch")
                val customer_service = økcb1Data.getString("customer_service")
                val gc_number = økcb1Data.getString("gc_number")
                val commercial_number = økcb1Data.getString("commercial_number")
                val backstage_addr1 = økcb1Data.getString("backstage_addr1")
                val backstage_addr2 = økcb1Data.getString("backstage_addr2")
                val backstage_addr3 = økcb1Data.getString("backstage_addr3")
                val mainpage_word = økcb1Data.getString("mainpage_word")
                val board_addr = økcb1Data.getString("board_addr")
                // Read only as a marker for the check below; unlike the other eleven values, it is
                // never saved under its own key.
                val data_seccess = økcb1Data.getString("data_seccess")
                //本地保存
                PrefsStore.save(page, "free_days_visitor", free_days_visitor.toString())
                PrefsStore.save(page, "free_days_Registered", free_days_Registered.toString())
                PrefsStore.save(page, "freeline_switch", freeline_switch.toString())
                PrefsStore.save(page, "customer_service", customer_service.toString())
                PrefsStore.save(page, "gc_number", gc_number.toString())
                PrefsStore.save(page, "commercial_number", commercial_number.toString())
                PrefsStore.save(page, "backstage_addr1", backstage_addr1.toString())
                PrefsStore.save(page, "backstage_addr2", backstage_addr2.toString())
                PrefsStore.save(page, "backstage_addr3", backstage_addr3.toString())
                PrefsStore.save(page, "mainpage_word", mainpage_word.toString())
                PrefsStore.save(page, "board_addr", board_addr.toString())
                // The check passes only when the value is exactly the string data_seccess, spelled
                // like its own key. Any other value, including one that differs only in letter
                // case, skips both lines inside the check.
                if(data_seccess == "data_seccess"){
                    println("握手成功：用的第一个BBY连接")
                    // backstage_use is written only on this path, so when the marker does not
                    // match it keeps whatever an earlier run stored.
                    PrefsStore.save(page, "backstage_use", "BBY1")
                    // The only commit call in this class. It follows every save made so far in
                    // this block and runs only when the marker matched.
                    PrefsStore.commit()
                }
                // Exactly one of two paths runs. When AppConfig.ready holds any value other than
                // 32, the board address may replace the shared base URL. When it equals 32, five
                // of the values saved above are overwritten and baseUrl is left alone.
                if(AppConfig.ready != 32)
                {
                    //数据请求的地址，是板子的地址

                    if(board_addr.toString().length >= 5){
                        AppConfig.baseUrl = board_addr
                    }

                }else{
                    // These saves come after the ones above, so on this path the server values for
                    // free_days_visitor, free_days_Registered, freeline_switch, mainpage_word and
                    // customer_service are replaced. The other six saved keys keep the server
                    // values.
                    PrefsStore.save(page, "free_days_visitor", "1000")
                    PrefsStore.save(page, "free_days_Registered", "1000")
                    PrefsStore.save(page, "freeline_switch", "关闭")
                    // On this path, mainpage_word and customer_service take AppConfig.authToken
                    // and AppConfig.clientId as text instead of the server values.
                    PrefsStore.save(page, "mainpage_word", AppConfig.authToken.toString())
                    PrefsStore.save(page, "customer_service", AppConfig.clientId.toString())
                }
            } catch (e: Exception) {

            }
            // Second block, which copies the plan texts for groups Gp1 to Gp4. Reads and saves
            // alternate in small batches, so a missing key keeps every batch saved before it. For
            // example, if Gp3_shop_plan_title2 is absent, all of Gp1 and Gp2 plus the Gp3 name,
            // plan names and descriptions are stored, but nothing from Gp3_shop_plan_title1 onward
            // is.
            try {
                // Each group follows the same layout: a name saved at once, then four numbered
                // entries each for shop_plan_name, shop_plan_describe, shop_plan_title and
                // shoplan_peri. That makes 17 keys per group and 68 for the four groups.
                val Gp1_name = økcb1Data.getString("Gp1_name")
                PrefsStore.save(page, "Gp1_name", Gp1_name.toString())
                val Gp1_shop_plan_name1 = økcb1Data.getString("Gp1_shop_plan_name1")
                val Gp1_shop_plan_name2 = økcb1Data.getString("Gp1_shop_plan_name2")
                val Gp1_shop_plan_name3 = økcb1Data.getString("Gp1_shop_plan_name3")
                val Gp1_shop_plan_name4 = økcb1Data.getString("Gp1_shop_plan_name4")
                PrefsStore.save(page, "Gp1_shop_plan_name1", Gp1_shop_plan_name1.toString())
                PrefsStore.save(page, "Gp1_shop_plan_name2", Gp1_shop_plan_name2.toString())
                PrefsStore.save(page, "Gp1_shop_plan_name3", Gp1_shop_plan_name3.toString())
                PrefsStore.save(page, "Gp1_shop_plan_name4", Gp1_shop_plan_name4.toString())

                // The four descriptions are read together and saved only when all four exist, so a
                // missing describe3 drops describe1 and describe2 as well.
                val Gp1_shop_plan_describe1 = økcb1Data.getString("Gp1_shop_plan_describe1")
                val Gp1_shop_plan_describe2 = økcb1Data.getString("Gp1_shop_plan_describe2")
                val Gp1_shop_plan_describe3 = økcb1Data.getString("Gp1_shop_plan_describe3")
                val Gp1_shop_plan_describe4 = økcb1Data.getString("Gp1_shop_plan_describe4")
                PrefsStore.save(page, "Gp1_shop_plan_describe1", Gp1_shop_plan_describe1.toString())
                PrefsStore.save(page, "Gp1_shop_plan_describe2", Gp1_shop_plan_describe2.toString())
                PrefsStore.save(page, "Gp1_shop_plan_describe3", Gp1_shop_plan_describe3.toString())
                PrefsStore.save(page, "Gp1_shop_plan_describe4", Gp1_shop_plan_describe4.toString())

                // Titles follow the same read-four-then-save-four pattern, so they are stored only
                // if the names and descriptions before them were all present.
                val Gp1_shop_plan_title1 = økcb1Data.getString("Gp1_shop_plan_title1")
                val Gp1_shop_plan_title2 = økcb1Data.getString("Gp1_shop_plan_title2")
                val Gp1_shop_plan_title3 = økcb1Data.getString("Gp1_shop_plan_title3")
                val Gp1_shop_plan_title4 = økcb1Data.getString("Gp1_shop_plan_title4")
                PrefsStore.save(page, "Gp1_shop_plan_title1", Gp1_shop_plan_title1.toString())
                PrefsStore.save(page, "Gp1_shop_plan_title2", Gp1_shop_plan_title2.toString())
                PrefsStore.save(page, "Gp1_shop_plan_title3", Gp1_shop_plan_title3.toString())
                PrefsStore.save(page, "Gp1_shop_plan_title4", Gp1_shop_plan_title4.toString())

                // The peri keys are spelled shoplan, not shop_plan. getString matches names
                // exactly, so a spelling change on either side alone makes this batch, and
                // everything after it in the block, fail.
                val Gp1_shoplan_peri1 = økcb1Data.getString("Gp1_shoplan_peri1")
                val Gp1_shoplan_peri2 = økcb1Data.getString("Gp1_shoplan_peri2")
                val Gp1_shoplan_peri3 = økcb1Data.getString("Gp1_shoplan_peri3")
                val Gp1_shoplan_peri4 = økcb1Data.getString("Gp1_shoplan_peri4")
                PrefsStore.save(page, "Gp1_shoplan_peri1", Gp1_shoplan_peri1.toString())
                PrefsStore.save(page, "Gp1_shoplan_peri2", Gp1_shoplan_peri2.toString())
                PrefsStore.save(page, "Gp1_shoplan_peri3", Gp1_shoplan_peri3.toString())
                PrefsStore.save(page, "Gp1_shoplan_peri4", Gp1_shoplan_peri4.toString())



                // Gp2 repeats Gp1's 17-key layout and is reached only when every Gp1 key was
                // present.
                val Gp2_name = økcb1Data.getString("Gp2_name")
                PrefsStore.save(page, "Gp2_name", Gp2_name.toString())
                val Gp2_shop_plan_name1 = økcb1Data.getString("Gp2_shop_plan_name1")
                val Gp2_shop_plan_name2 = økcb1Data.getString("Gp2_shop_plan_name2")
                val Gp2_shop_plan_name3 = økcb1Data.getString("Gp2_shop_plan_name3")
                val Gp2_shop_plan_name4 = økcb1Data.getString("Gp2_shop_plan_name4")
                PrefsStore.save(page, "Gp2_shop_plan_name1", Gp2_shop_plan_name1.toString())
                PrefsStore.save(page, "Gp2_shop_plan_name2", Gp2_shop_plan_name2.toString())
                PrefsStore.save(page, "Gp2_shop_plan_name3", Gp2_shop_plan_name3.toString())
                PrefsStore.save(page, "Gp2_shop_plan_name4", Gp2_shop_plan_name4.toString())

                val Gp2_shop_plan_describe1 = økcb1Data.getString("Gp2_shop_plan_describe1")
                val Gp2_shop_plan_describe2 = økcb1Data.getString("Gp2_shop_plan_describe2")
                val Gp2_shop_plan_describe3 = økcb1Data.getString("Gp2_shop_plan_describe3")
                val Gp2_shop_plan_describe4 = økcb1Data.getString("Gp2_shop_plan_describe4")
                PrefsStore.save(page, "Gp2_shop_plan_describe1", Gp2_shop_plan_describe1.toString())
                PrefsStore.save(page, "Gp2_shop_plan_describe2", Gp2_shop_plan_describe2.toString())
                PrefsStore.save(page, "Gp2_shop_plan_describe3", Gp2_shop_plan_describe3.toString())
                PrefsStore.save(page, "Gp2_shop_plan_describe4", Gp2_shop_plan_describe4.toString())

                val Gp2_shop_plan_title1 = økcb1Data.getString("Gp2_shop_plan_title1")
                val Gp2_shop_plan_title2 = økcb1Data.getString("Gp2_shop_plan_title2")
                val Gp2_shop_plan_title3 = økcb1Data.getString("Gp2_shop_plan_title3")
                val Gp2_shop_plan_title4 = økcb1Data.getString("Gp2_shop_plan_title4")
                PrefsStore.save(page, "Gp2_shop_plan_title1", Gp2_shop_plan_title1.toString())
                PrefsStore.save(page, "Gp2_shop_plan_title2", Gp2_shop_plan_title2.toString())
                PrefsStore.save(page, "Gp2_shop_plan_title3", Gp2_shop_plan_title3.toString())
                PrefsStore.save(page, "Gp2_shop_plan_title4", Gp2_shop_plan_title4.toString())

                val Gp2_shoplan_peri1 = økcb1Data.getString("Gp2_shoplan_peri1")
                val Gp2_shoplan_peri2 = økcb1Data.getString("Gp2_shoplan_peri2")
                val Gp2_shoplan_peri3 = økcb1Data.getString("Gp2_shoplan_peri3")
                val Gp2_shoplan_peri4 = økcb1Data.getString("Gp2_shoplan_peri4")
                PrefsStore.save(page, "Gp2_shoplan_peri1", Gp2_shoplan_peri1.toString())
                PrefsStore.save(page, "Gp2_shoplan_peri2", Gp2_shoplan_peri2.toString())
                PrefsStore.save(page, "Gp2_shoplan_peri3", Gp2_shoplan_peri3.toString())
                PrefsStore.save(page, "Gp2_shoplan_peri4", Gp2_shoplan_peri4.toString())



                // Gp3 runs only if all 34 Gp1 and Gp2 keys were present.
                val Gp3_name = økcb1Data.getString("Gp3_name")
                PrefsStore.save(page, "Gp3_name", Gp3_name.toString())
                val Gp3_shop_plan_name1 = økcb1Data.getString("Gp3_shop_plan_name1")
                val Gp3_shop_plan_name2 = økcb1Data.getString("Gp3_shop_plan_name2")
                val Gp3_shop_plan_name3 = økcb1Data.getString("Gp3_shop_plan_name3")
                val Gp3_shop_plan_name4 = økcb1Data.getString("Gp3_shop_plan_name4")
                PrefsStore.save(page, "Gp3_shop_plan_name1", Gp3_shop_plan_name1.toString())
                PrefsStore.save(page, "Gp3_shop_plan_name2", Gp3_shop_plan_name2.toString())
                PrefsStore.save(page, "Gp3_shop_plan_name3", Gp3_shop_plan_name3.toString())
                PrefsStore.save(page, "Gp3_shop_plan_name4", Gp3_shop_plan_name4.toString())

                val Gp3_shop_plan_describe1 = økcb1Data.getString("Gp3_shop_plan_describe1")
                val Gp3_shop_plan_describe2 = økcb1Data.getString("Gp3_shop_plan_describe2")
                val Gp3_shop_plan_describe3 = økcb1Data.getString("Gp3_shop_plan_describe3")
                val Gp3_shop_plan_describe4 = økcb1Data.getString("Gp3_shop_plan_describe4")
                PrefsStore.save(page, "Gp3_shop_plan_describe1", Gp3_shop_plan_describe1.toString())
                PrefsStore.save(page, "Gp3_shop_plan_describe2", Gp3_shop_plan_describe2.toString())
                PrefsStore.save(page, "Gp3_shop_plan_describe3", Gp3_shop_plan_describe3.toString())
                PrefsStore.save(page, "Gp3_shop_plan_describe4", Gp3_shop_plan_describe4.toString())

                val Gp3_shop_plan_title1 = økcb1Data.getString("Gp3_shop_plan_title1")
                val Gp3_shop_plan_title2 = økcb1Data.getString("Gp3_shop_plan_title2")
                val Gp3_shop_plan_title3 = økcb1Data.getString("Gp3_shop_plan_title3")
                val Gp3_shop_plan_title4 = økcb1Data.getString("Gp3_shop_plan_title4")
                PrefsStore.save(page, "Gp3_shop_plan_title1", Gp3_shop_plan_title1.toString())
                PrefsStore.save(page, "Gp3_shop_plan_title2", Gp3_shop_plan_title2.toString())
                PrefsStore.save(page, "Gp3_shop_plan_title3", Gp3_shop_plan_title3.toString())
                PrefsStore.save(page, "Gp3_shop_plan_title4", Gp3_shop_plan_title4.toString())

                val Gp3_shoplan_peri1 = økcb1Data.getString("Gp3_shoplan_peri1")
                val Gp3_shoplan_peri2 = økcb1Data.getString("Gp3_shoplan_peri2")
                val Gp3_shoplan_peri3 = økcb1Data.getString("Gp3_shoplan_peri3")
                val Gp3_shoplan_peri4 = økcb1Data.getString("Gp3_shoplan_peri4")
                PrefsStore.save(page, "Gp3_shoplan_peri1", Gp3_shoplan_peri1.toString())
                PrefsStore.save(page, "Gp3_shoplan_peri2", Gp3_shoplan_peri2.toString())
                PrefsStore.save(page, "Gp3_shoplan_peri3", Gp3_shoplan_peri3.toString())
                PrefsStore.save(page, "Gp3_shoplan_peri4", Gp3_shoplan_peri4.toString())


                // Gp4 is the last group, reached only after 51 keys have been read and saved. Its
                // batch of four peri values is the final write of this block.
                val Gp4_name = økcb1Data.getString("Gp4_name")
                PrefsStore.save(page, "Gp4_name", Gp4_name.toString())
                val Gp4_shop_plan_name1 = økcb1Data.getString("Gp4_shop_plan_name1")
                val Gp4_shop_plan_name2 = økcb1Data.getString("Gp4_shop_plan_name2")
                val Gp4_shop_plan_name3 = økcb1Data.getString("Gp4_shop_plan_name3")
                val Gp4_shop_plan_name4 = økcb1Data.getString("Gp4_shop_plan_name4")
                PrefsStore.save(page, "Gp4_shop_plan_name1", Gp4_shop_plan_name1.toString())
                PrefsStore.save(page, "Gp4_shop_plan_name2", Gp4_shop_plan_name2.toString())
                PrefsStore.save(page, "Gp4_shop_plan_name3", Gp4_shop_plan_name3.toString())
                PrefsStore.save(page, "Gp4_shop_plan_name4", Gp4_shop_plan_name4.toString())

                val Gp4_shop_plan_describe1 = økcb1Data.getString("Gp4_shop_plan_describe1")
                val Gp4_shop_plan_describe2 = økcb1Data.getString("Gp4_shop_plan_describe2")
                val Gp4_shop_plan_describe3 = økcb1Data.getString("Gp4_shop_plan_describe3")
                val Gp4_shop_plan_describe4 = økcb1Data.getString("Gp4_shop_plan_describe4")
                PrefsStore.save(page, "Gp4_shop_plan_describe1", Gp4_shop_plan_describe1.toString())
                PrefsStore.save(page, "Gp4_shop_plan_describe2", Gp4_shop_plan_describe2.toString())
                PrefsStore.save(page, "Gp4_shop_plan_describe3", Gp4_shop_plan_describe3.toString())
                PrefsStore.save(page, "Gp4_shop_plan_describe4", Gp4_shop_plan_describe4.toString())

                val Gp4_shop_plan_title1 = økcb1Data.getString("Gp4_shop_plan_title1")
                val Gp4_shop_plan_title2 = økcb1Data.getString("Gp4_shop_plan_title2")
                val Gp4_shop_plan_title3 = økcb1Data.getString("Gp4_shop_plan_title3")
                val Gp4_shop_plan_title4 = økcb1Data.getString("Gp4_shop_plan_title4")
                PrefsStore.save(page, "Gp4_shop_plan_title1", Gp4_shop_plan_title1.toString())
                PrefsStore.save(page, "Gp4_shop_plan_title2", Gp4_shop_plan_title2.toString())
                PrefsStore.save(page, "Gp4_shop_plan_title3", Gp4_shop_plan_title3.toString())
                PrefsStore.save(page, "Gp4_shop_plan_title4", Gp4_shop_plan_title4.toString())

                val Gp4_shoplan_peri1 = økcb1Data.getString("Gp4_shoplan_peri1")
                val Gp4_shoplan_peri2 = økcb1Data.getString("Gp4_shoplan_peri2")
                val Gp4_shoplan_peri3 = økcb1Data.getString("Gp4_shoplan_peri3")
                val Gp4_shoplan_peri4 = økcb1Data.getString("Gp4_shoplan_peri4")
                PrefsStore.save(page, "Gp4_shoplan_peri1", Gp4_shoplan_peri1.toString())
                PrefsStore.save(page, "Gp4_shoplan_peri2", Gp4_shoplan_peri2.toString())
                PrefsStore.save(page, "Gp4_shoplan_peri3", Gp4_shoplan_peri3.toString())
                PrefsStore.save(page, "Gp4_shoplan_peri4", Gp4_shoplan_peri4.toString())
            } catch (e: Exception) {

            }
            // Third block, which copies entries for a start-page ad, six main banners, one middle
            // banner, three office rows and one frend row. It runs regardless of whether the two
            // blocks above completed.
            try {
                // The ad picture and address are saved before anything else in this block, so they
                // are kept even if a later banner or tile key is missing.
                val first_pg_ad_pic = økcb1Data.getString("first_pg_ad_pic")
                val first_pg_ad_address = økcb1Data.getString("first_pg_ad_address")
                PrefsStore.save(page, "first_pg_ad_pic", first_pg_ad_pic.toString())
                PrefsStore.save(page, "first_pg_ad_address", first_pg_ad_address.toString())
                // Reads the picture value back through PrefsStore.load right after saving it. The
                // two prints below then show the parsed value next to what load returns.
                val imageUrl=PrefsStore.load(page, "first_pg_ad_pic")
                println("点击了1111111111111111111first_pg_ad_pic:  " +first_pg_ad_pic)
                println("点击了2222222222222222aaa:  " +imageUrl)



                // Banners come in two batches of three. Names, pictures and addresses for banners
                // 1 to 3 are all read before any of them is saved, so a missing mainbner2_pic
                // stores none of banners 1 to 3.
                val mainbner1_name = økcb1Data.getString("mainbner1_name")
                val mainbner1_pic = økcb1Data.getString("mainbner1_pic")
                val mainbner1_address = økcb1Data.getString("mainbner1_address")

                val mainbner2_name = økcb1Data.getString("mainbner2_name")
                val mainbner2_pic = økcb1Data.getString("mainbner2_pic")
                val mainbner2_address = økcb1Data.getString("mainbner2_address")

                val mainbner3_name = økcb1Data.getString("mainbner3_name")
                val mainbner3_pic = økcb1Data.getString("mainbner3_pic")
                val mainbner3_address = økcb1Data.getString("mainbner3_address")
                PrefsStore.save(page, "mainbner1_name", mainbner1_name.toString())
                PrefsStore.save(page, "mainbner1_pic", mainbner1_pic.toString())
                PrefsStore.save(page, "mainbner1_address", mainbner1_address.toString())
                PrefsStore.save(page, "mainbner2_name", mainbner2_name.toString())
                PrefsStore.save(page, "mainbner2_pic", mainbner2_pic.toString())
                PrefsStore.save(page, "mainbner2_address", mainbner2_address.toString())
                PrefsStore.save(page, "mainbner3_name", mainbner3_name.toString())
                PrefsStore.save(page, "mainbner3_pic", mainbner3_pic.toString())
                PrefsStore.save(page, "mainbner3_address", mainbner3_address.toString())

                // This second batch is reached only after banners 1 to 3 are stored. A missing key
                // here keeps banners 1 to 3 but saves none of banners 4 to 6.
                val mainbner4_name = økcb1Data.getString("mainbner4_name")
                val mainbner4_pic = økcb1Data.getString("mainbner4_pic")
                val mainbner4_address = økcb1Data.getString("mainbner4_address")

                val mainbner5_name = økcb1Data.getString("mainbner5_name")
                val mainbner5_pic = økcb1Data.getString("mainbner5_pic")
                val mainbner5_address = økcb1Data.getString("mainbner5_address")

                val mainbner6_name = økcb1Data.getString("mainbner6_name")
                val mainbner6_pic = økcb1Data.getString("mainbner6_pic")
                val mainbner6_address = økcb1Data.getString("mainbner6_address")
                PrefsStore.save(page, "mainbner4_name", mainbner4_name.toString())
                PrefsStore.save(page, "mainbner4_pic", mainbner4_pic.toString())
                PrefsStore.save(page, "mainbner4_address", mainbner4_address.toString())
                PrefsStore.save(page, "mainbner5_name", mainbner5_name.toString())
                PrefsStore.save(page, "mainbner5_pic", mainbner5_pic.toString())
                PrefsStore.save(page, "mainbner5_address", mainbner5_address.toString())
                PrefsStore.save(page, "mainbner6_name", mainbner6_name.toString())
                PrefsStore.save(page, "mainbner6_pic", mainbner6_pic.toString())
                PrefsStore.save(page, "mainbner6_address", mainbner6_address.toString())


                // A single middle entry with the same name, pic and address triple as each main
                // banner.
                val midber_name = økcb1Data.getString("midber_name")
                val midber_pic = økcb1Data.getString("midber_pic")
                val midber_address = økcb1Data.getString("midber_address")
                PrefsStore.save(page, "midber_name", midber_name.toString())
                PrefsStore.save(page, "midber_pic", midber_pic.toString())
                PrefsStore.save(page, "midber_address", midber_address.toString())



                // Office keys take the form office_A_B_field, with A from 1 to 3, B from 1 to 4
                // and field one of name, pic or address. That gives 36 keys, saved twelve at a
                // time per value of A; for example, office_2_3_pic has A = 2 and B = 3.
                val office_1_1_name = økcb1Data.getString("office_1_1_name")
                val office_1_1_pic = økcb1Data.getString("office_1_1_pic")
                val office_1_1_address = økcb1Data.getString("office_1_1_address")
                val office_1_2_name = økcb1Data.getString("office_1_2_name")
                val office_1_2_pic = økcb1Data.getString("office_1_2_pic")
                val office_1_2_address = økcb1Data.getString("office_1_2_address")

                val office_1_3_name = økcb1Data.getString("office_1_3_name")
                val office_1_3_pic = økcb1Data.getString("office_1_3_pic")
                val office_1_3_address = økcb1Data.getString("office_1_3_address")
                val office_1_4_name = økcb1Data.getString("office_1_4_name")
                val office_1_4_pic = økcb1Data.getString("office_1_4_pic")
                val office_1_4_address = økcb1Data.getString("office_1_4_address")
                // The A = 1 entries are saved only once all twelve of them have been read, and the
                // same holds for A = 2 and A = 3 below.
                PrefsStore.save(page, "office_1_1_name", office_1_1_name.toString())
                PrefsStore.save(page, "office_1_1_pic", office_1_1_pic.toString())
                PrefsStore.save(page, "office_1_1_address", office_1_1_address.toString())
                PrefsStore.save(page, "office_1_2_name", office_1_2_name.toString())
                PrefsStore.save(page, "office_1_2_pic", office_1_2_pic.toString())
                PrefsStore.save(page, "office_1_2_address", office_1_2_address.toString())
                PrefsStore.save(page, "office_1_3_name", office_1_3_name.toString())
                PrefsStore.save(page, "office_1_3_pic", office_1_3_pic.toString())
                PrefsStore.save(page, "office_1_3_address", office_1_3_address.toString())
                PrefsStore.save(page, "office_1_4_name", office_1_4_name.toString())
                PrefsStore.save(page, "office_1_4_pic", office_1_4_pic.toString())
                PrefsStore.save(page, "office_1_4_address", office_1_4_address.toString())

                // Reached only if every A = 1 key was present. A missing office_2_4_address leaves
                // the A = 1 entries stored and skips every later save in this block.
                val office_2_1_name = økcb1Data.getString("office_2_1_name")
                val office_2_1_pic = økcb1Data.getString("office_2_1_pic")
                val office_2_1_address = økcb1Data.getString("office_2_1_address")
                val office_2_2_name = økcb1Data.getString("office_2_2_name")
                val office_2_2_pic = økcb1Data.getString("office_2_2_pic")
                val office_2_2_address = økcb1Data.getString("office_2_2_address")

                val office_2_3_name = økcb1Data.getString("office_2_3_name")
                val office_2_3_pic = økcb1Data.getString("office_2_3_pic")
                val office_2_3_address = økcb1Data.getString("office_2_3_address")
                val office_2_4_name = økcb1Data.getString("office_2_4_name")
                val office_2_4_pic = økcb1Data.getString("office_2_4_pic")
                val office_2_4_address = økcb1Data.getString("office_2_4_address")
                PrefsStore.save(page, "office_2_1_name", office_2_1_name.toString())
                PrefsStore.save(page, "office_2_1_pic", office_2_1_pic.toString())
                PrefsStore.save(page, "office_2_1_address", office_2_1_address.toString())
                PrefsStore.save(page, "office_2_2_name", office_2_2_name.toString())
                PrefsStore.save(page, "office_2_2_pic", office_2_2_pic.toString())
                PrefsStore.save(page, "office_2_2_address", office_2_2_address.toString())
                PrefsStore.save(page, "office_2_3_name", office_2_3_name.toString())
                PrefsStore.save(page, "office_2_3_pic", office_2_3_pic.toString())
                PrefsStore.save(page, "office_2_3_address", office_2_3_address.toString())
                PrefsStore.save(page, "office_2_4_name", office_2_4_name.toString())
                PrefsStore.save(page, "office_2_4_pic", office_2_4_pic.toString())
                PrefsStore.save(page, "office_2_4_address", office_2_4_address.toString())

                val office_3_1_name = økcb1Data.getString("office_3_1_name")
                val office_3_1_pic = økcb1Data.getString("office_3_1_pic")
                val office_3_1_address = økcb1Data.getString("office_3_1_address")
                val office_3_2_name = økcb1Data.getString("office_3_2_name")
                val office_3_2_pic = økcb1Data.getString("office_3_2_pic")
                val office_3_2_address = økcb1Data.getString("office_3_2_address")

                val office_3_3_name = økcb1Data.getString("office_3_3_name")
                val office_3_3_pic = økcb1Data.getString("office_3_3_pic")
                val office_3_3_address = økcb1Data.getString("office_3_3_address")
                val office_3_4_name = økcb1Data.getString("office_3_4_name")
                val office_3_4_pic = økcb1Data.getString("office_3_4_pic")
                val office_3_4_address = økcb1Data.getString("office_3_4_address")
                PrefsStore.save(page, "office_3_1_name", office_3_1_name.toString())
                PrefsStore.save(page, "office_3_1_pic", office_3_1_pic.toString())
                PrefsStore.save(page, "office_3_1_address", office_3_1_address.toString())
                PrefsStore.save(page, "office_3_2_name", office_3_2_name.toString())
                PrefsStore.save(page, "office_3_2_pic", office_3_2_pic.toString())
                PrefsStore.save(page, "office_3_2_address", office_3_2_address.toString())
                PrefsStore.save(page, "office_3_3_name", office_3_3_name.toString())
                PrefsStore.save(page, "office_3_3_pic", office_3_3_pic.toString())
                PrefsStore.save(page, "office_3_3_address", office_3_3_address.toString())
                PrefsStore.save(page, "office_3_4_name", office_3_4_name.toString())
                PrefsStore.save(page, "office_3_4_pic", office_3_4_pic.toString())
                PrefsStore.save(page, "office_3_4_address", office_3_4_address.toString())


                // Only the frend_1 entries exist, four of them against the office keys' three
                // values of A. All twelve are read first and then saved together.
                val frend_1_1_name = økcb1Data.getString("frend_1_1_name")
                val frend_1_1_pic = økcb1Data.getString("frend_1_1_pic")
                val frend_1_1_address = økcb1Data.getString("frend_1_1_address")
                val frend_1_2_name = økcb1Data.getString("frend_1_2_name")
                val frend_1_2_pic = økcb1Data.getString("frend_1_2_pic")
                val frend_1_2_address = økcb1Data.getString("frend_1_2_address")

                val frend_1_3_name = økcb1Data.getString("frend_1_3_name")
                val frend_1_3_pic = økcb1Data.getString("frend_1_3_pic")
                val frend_1_3_address = økcb1Data.getString("frend_1_3_address")
                val frend_1_4_name = økcb1Data.getString("frend_1_4_name")
                val frend_1_4_pic = økcb1Data.getString("frend_1_4_pic")
                val frend_1_4_address = økcb1Data.getString("frend_1_4_address")

                // The last saves of invoke. They run only if all 71 keys this block reads, from
                // first_pg_ad_pic onward, were present.
                PrefsStore.save(page, "frend_1_1_name", frend_1_1_name.toString())
                PrefsStore.save(page, "frend_1_1_pic", frend_1_1_pic.toString())
                PrefsStore.save(page, "frend_1_1_address", frend_1_1_address.toString())
                PrefsStore.save(page, "frend_1_2_name", frend_1_2_name.toString())
                PrefsStore.save(page, "frend_1_2_pic", frend_1_2_pic.toString())
                PrefsStore.save(page, "frend_1_2_address", frend_1_2_address.toString())
                PrefsStore.save(page, "frend_1_3_name", frend_1_3_name.toString())
                PrefsStore.save(page, "frend_1_3_pic", frend_1_3_pic.toString())
                PrefsStore.save(page, "frend_1_3_address", frend_1_3_address.toString())
                PrefsStore.save(page, "frend_1_4_name", frend_1_4_name.toString())
                PrefsStore.save(page, "frend_1_4_pic", frend_1_4_pic.toString())
                PrefsStore.save(page, "frend_1_4_address", frend_1_4_address.toString())
            } catch (e: Exception) {

            }


            // Runs whatever happened in the three blocks, because each of them swallows its
            // exceptions. In the string template the name ends before !!, so the two exclamation
            // marks are printed as literal text after the JSON and are not a not-null assertion.
            println("全部数据为 $økcb1Data!! ")
        }
    }
}
