/*
 * Fetches a JSON configuration document with a blocking OkHttp GET and copies its string fields
 * into PrefsStore, scoped to the start_ad_page host, under keys spelled exactly like the JSON
 * names. The task is a () -> Unit, so the caller decides which thread runs it, and that thread
 * blocks on network I/O for the whole call. Data flows from the URL to a response string, then to
 * a JSONObject, then through three independent try blocks: general settings, four plan groups,
 * then ad and banner slots. A missing key aborts only the rest of its own block, and the puts
 * already made stay in place. AppConfig is global state that the code both reads (ready,
 * authToken, clientId) and writes (baseUrl), so a run can change how other code in the app
 * behaves.
 */
package com.belvetec.v2m

import app.handlers.AppConfig
import util.PrefsStore
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The URL comes in a Ref.ObjectRef holder rather than as a String, so its element is read when
 * invoke runs, not when the task is built. If the caller sets urlHolder.element to a new address
 * before the task runs, the new address is the one fetched. The host is passed as the first
 * argument to every PrefsStore call, so every stored value is tied to that page object.
 */
class StartAdPageConfigTask(private val urlHolder: Ref.ObjectRef<String>, private val host: start_ad_page) : () -> Unit {
    override operator fun invoke() {
        // The element is read twice, once to build the request and once for the log line after the
        // call. If another thread replaces it in between, the logged URL can differ from the one
        // actually requested.
        val urlObj = urlHolder
        // Each invocation builds its own OkHttpClient, so it shares no connection pool or
        // dispatcher with any other client in the app.
        val client = OkHttpClient()
        // Building the request happens outside the try below. An exception thrown here, such as a
        // malformed URL string being rejected, goes straight to whoever invoked the task.
        val request = Request.Builder().url(urlObj.element).build()
        // execute() runs synchronously, and body?.string() reads the entire body into memory. The
        // HTTP status is not checked, so an error page body still goes on to JSON parsing. A
        // response with no body yields null.
        val responseText = try {
            client.newCall(request).execute().body?.string()
        } catch (e: Exception) {
            // Any failure of the call or the body read ends the task here, after logging a fixed
            // message. Nothing is written to PrefsStore or AppConfig.
            println("getconfi_form_bkc_b2发送问题 ")
            return
        }
        // This log line is reached only when the call itself succeeded. It is printed even when
        // the body then turns out to be null.
        println("getconfi_form_bkc_b2发送出去了${urlObj.element} ")
        // A null body ends the task silently. The existing stored values and AppConfig are left as
        // they were.
        if (responseText == null) {
            return
        }
        // The JSONObject constructor throws if the text is not a JSON object, for example "[]" or
        // an HTML page. The task then logs and returns before any key is stored.
        val jsonObj = try {
            JSONObject(responseText)
        } catch (e: Exception) {
            println("getconfi_form_bkc_b2通讯失败2")
            return
        }
        // All twelve getString reads in this block come before any put. getString throws
        // JSONException for an absent key, so if, say, "board_addr" is missing, none of the eleven
        // settings below are stored and the AppConfig step is skipped as well. The .toString() on
        // each result returns the same string.
        try {
            val free_days_visitor = jsonObj.getString("free_days_visitor").toString()
            val free_days_Registered = jsonObj.getString("free_days_Registered").toString()
            val freeline_switch = jsonObj.getString("freeline_switch").toString()
            val customer_service = jsonObj.getString("customer_service").toString()
            val gc_number = jsonObj.getString("gc_number").toString()

            // These three address values are stored as plain settings, not applied directly. The
            // only key in this block that can change AppConfig.baseUrl is board_addr.
            val commercial_number = jsonObj.getString("commercial_number").toString()
            val backstage_addr1 = jsonObj.getString("backstage_addr1").toString()
            val backstage_addr2 = jsonObj.getString("backstage_addr2").toString()
            val backstage_addr3 = jsonObj.getString("backstage_addr3").toString()

            val mainpage_word = jsonObj.getString("mainpage_word").toString()
            val board_addr = jsonObj.getString("board_addr").toString()
            // data_seccess is used only as a marker for the check below and is not itself written
            // to PrefsStore.
            val data_seccess = jsonObj.getString("data_seccess").toString()
            // Each key written here matches the JSON field name it came from, so other code
            // reading these prefs uses the same names as the server payload.
            PrefsStore.put(host, "free_days_visitor", free_days_visitor)
            PrefsStore.put(host, "free_days_Registered", free_days_Registered)
            PrefsStore.put(host, "freeline_switch", freeline_switch)
            PrefsStore.put(host, "customer_service", customer_service)
            PrefsStore.put(host, "gc_number", gc_number)
            PrefsStore.put(host, "commercial_number", commercial_number)
            PrefsStore.put(host, "backstage_addr1", backstage_addr1)
            PrefsStore.put(host, "backstage_addr2", backstage_addr2)
            PrefsStore.put(host, "backstage_addr3", backstage_addr3)
            PrefsStore.put(host, "mainpage_word", mainpage_word)
            PrefsStore.put(host, "board_addr", board_addr)
            // The marker has to equal its own key name exactly, including case. Any other value,
            // for example "ok" or an empty string, skips backstage_use and the commit.
            if (data_seccess == "data_seccess") {
                println("握手成功：用的第二个BBY连接")
                // backstage_use is written only on this path. On any other run it keeps whatever
                // value it already had.
                PrefsStore.put(host, "backstage_use", "BBY2")
                // In this file, commit is called only here, after the eleven puts above and
                // backstage_use. Puts made later in the same run, including the overrides in the
                // branch below and the two later blocks, come after this commit.
                PrefsStore.commit()
            }


            // This branch choice depends only on AppConfig.ready, not on the response. It
            // must stay after the puts above, because the else branch relies on overwriting keys
            // they just wrote.
            if (AppConfig.ready != 32) {
                // The only check on board_addr is its length. "a.com" (5 characters) is accepted
                // as the new base URL, while "" or "none" (4 characters) leaves AppConfig.baseUrl
                // unchanged.
                if (((board_addr.toString()).length >= 5)) {
                    // Assigning this global switches the base URL for any other code that reads
                    // AppConfig.baseUrl after this point.
                    AppConfig.baseUrl = board_addr.toString()

                }

            } else {
                // These locals shadow the values read from the JSON with the same names, so within
                // this branch the server's values for these five keys are ignored. Which values
                // end up stored for these five keys depends on AppConfig.ready alone.
                val free_days_visitor = "1000"
                val free_days_Registered = "1000"
                val freeline_switch = "关闭"
                // The stored value comes from AppConfig, not the response. If authToken is
                // nullable, a null becomes the text "null" through Kotlin's toString on a nullable
                // receiver.
                val mainpage_word = AppConfig.authToken.toString()
                // customer_service is replaced the same way, here by AppConfig.clientId, so the
                // server's customer_service value never survives a run on this branch.
                val customer_service = AppConfig.clientId.toString()

                // These five puts replace keys already written in the same run. board_addr is
                // still stored from the response, but on this branch baseUrl is not updated from
                // it.
                PrefsStore.put(host, "free_days_visitor", free_days_visitor)
                PrefsStore.put(host, "free_days_Registered", free_days_Registered)
                PrefsStore.put(host, "freeline_switch", freeline_switch)
                PrefsStore.put(host, "mainpage_word", mainpage_word)
                PrefsStore.put(host, "customer_service", customer_service)


            }
        } catch (e: Exception) {
        }

        // The second block reads four groups, Gp1 to Gp4. Each group has a name plus four plans,
        // and each plan has a name, a description, a title and a period, so there are 17 keys per
        // group and 68 in all. Reads and puts alternate in batches of four here, so a missing key
        // stops the block partway. For example, if Gp2_shop_plan_title3 is absent, all of Gp1 and
        // Gp2's name, plan names and descriptions are stored, but Gp2_shop_plan_title1 and title2
        // are read and never put, and nothing from the rest of Gp2, Gp3 or Gp4 is written.
        try {
            val Gp1_name = jsonObj.getString("Gp1_name").toString()
            // The group name is stored right after it is read, so it persists even if any of the
            // group's plan keys are missing.
            PrefsStore.put(host, "Gp1_name", Gp1_name)
            val Gp1_shop_plan_name1 = jsonObj.getString("Gp1_shop_plan_name1").toString()
            val Gp1_shop_plan_name2 = jsonObj.getString("Gp1_shop_plan_name2").toString()
            val Gp1_shop_plan_name3 = jsonObj.getString("Gp1_shop_plan_name3").toString()
            val Gp1_shop_plan_name4 = jsonObj.getString("Gp1_shop_plan_name4").toString()
            PrefsStore.put(host, "Gp1_shop_plan_name1", Gp1_shop_plan_name1)
            PrefsStore.put(host, "Gp1_shop_plan_name2", Gp1_shop_plan_name2)
            PrefsStore.put(host, "Gp1_shop_plan_name3", Gp1_shop_plan_name3)
            PrefsStore.put(host, "Gp1_shop_plan_name4", Gp1_shop_plan_name4)

            val Gp1_shop_plan_describe1 = jsonObj.getString("Gp1_shop_plan_describe1").toString()
            val Gp1_shop_plan_describe2 = jsonObj.getString("Gp1_shop_plan_describe2").toString()
            val Gp1_shop_plan_describe3 = jsonObj.getString("Gp1_shop_plan_describe3").toString()
            val Gp1_shop_plan_describe4 = jsonObj.getString("Gp1_shop_plan_describe4").toString()
            PrefsStore.put(host, "Gp1_shop_plan_describe1", Gp1_shop_plan_describe1)
            PrefsStore.put(host, "Gp1_shop_plan_describe2", Gp1_shop_plan_describe2)
            PrefsStore.put(host, "Gp1_shop_plan_describe3", Gp1_shop_plan_describe3)
            PrefsStore.put(host, "Gp1_shop_plan_describe4", Gp1_shop_plan_describe4)
            val Gp1_shop_plan_title1 = jsonObj.getString("Gp1_shop_plan_title1").toString()
            val Gp1_shop_plan_title2 = jsonObj.getString("Gp1_shop_plan_title2").toString()
            val Gp1_shop_plan_title3 = jsonObj.getString("Gp1_shop_plan_title3").toString()
            val Gp1_shop_plan_title4 = jsonObj.getString("Gp1_shop_plan_title4").toString()
            PrefsStore.put(host, "Gp1_shop_plan_title1", Gp1_shop_plan_title1)
            PrefsStore.put(host, "Gp1_shop_plan_title2", Gp1_shop_plan_title2)
            PrefsStore.put(host, "Gp1_shop_plan_title3", Gp1_shop_plan_title3)
            PrefsStore.put(host, "Gp1_shop_plan_title4", Gp1_shop_plan_title4)
            // These period keys use the spelling "shoplan", not "shop_plan" as the other plan
            // fields do. Both the JSON lookup and the stored key must keep that exact spelling.
            val Gp1_shoplan_peri1 = jsonObj.getString("Gp1_shoplan_peri1").toString()
            val Gp1_shoplan_peri2 = jsonObj.getString("Gp1_shoplan_peri2").toString()
            val Gp1_shoplan_peri3 = jsonObj.getString("Gp1_shoplan_peri3").toString()
            val Gp1_shoplan_peri4 = jsonObj.getString("Gp1_shoplan_peri4").toString()
            PrefsStore.put(host, "Gp1_shoplan_peri1", Gp1_shoplan_peri1)
            PrefsStore.put(host, "Gp1_shoplan_peri2", Gp1_shoplan_peri2)
            PrefsStore.put(host, "Gp1_shoplan_peri3", Gp1_shoplan_peri3)
            PrefsStore.put(host, "Gp1_shoplan_peri4", Gp1_shoplan_peri4)

            // Gp2 repeats Gp1's layout and order exactly, so it is reached only if all 17 Gp1 keys
            // were present.
            val Gp2_name = jsonObj.getString("Gp2_name").toString()
            PrefsStore.put(host, "Gp2_name", Gp2_name)
            val Gp2_shop_plan_name1 = jsonObj.getString("Gp2_shop_plan_name1").toString()
            val Gp2_shop_plan_name2 = jsonObj.getString("Gp2_shop_plan_name2").toString()
            val Gp2_shop_plan_name3 = jsonObj.getString("Gp2_shop_plan_name3").toString()
            val Gp2_shop_plan_name4 = jsonObj.getString("Gp2_shop_plan_name4").toString()
            PrefsStore.put(host, "Gp2_shop_plan_name1", Gp2_shop_plan_name1)
            PrefsStore.put(host, "Gp2_shop_plan_name2", Gp2_shop_plan_name2)
            PrefsStore.put(host, "Gp2_shop_plan_name3", Gp2_shop_plan_name3)
            PrefsStore.put(host, "Gp2_shop_plan_name4", Gp2_shop_plan_name4)

            val Gp2_shop_plan_describe1 = jsonObj.getString("Gp2_shop_plan_describe1").toString()
            val Gp2_shop_plan_describe2 = jsonObj.getString("Gp2_shop_plan_describe2").toString()
            val Gp2_shop_plan_describe3 = jsonObj.getString("Gp2_shop_plan_describe3").toString()
            val Gp2_shop_plan_describe4 = jsonObj.getString("Gp2_shop_plan_describe4").toString()
            PrefsStore.put(host, "Gp2_shop_plan_describe1", Gp2_shop_plan_describe1)
            PrefsStore.put(host, "Gp2_shop_plan_describe2", Gp2_shop_plan_describe2)
            PrefsStore.put(host, "Gp2_shop_plan_describe3", Gp2_shop_plan_describe3)
            PrefsStore.put(host, "Gp2_shop_plan_describe4", Gp2_shop_plan_describe4)
            val Gp2_shop_plan_title1 = jsonObj.getString("Gp2_shop_plan_title1").toString()
            val Gp2_shop_plan_title2 = jsonObj.getString("Gp2_shop_plan_title2").toString()
            val Gp2_shop_plan_title3 = jsonObj.getString("Gp2_shop_plan_title3").toString()
            val Gp2_shop_plan_title4 = jsonObj.getString("Gp2_shop_plan_title4").toString()
            PrefsStore.put(host, "Gp2_shop_plan_title1", Gp2_shop_plan_title1)
            PrefsStore.put(host, "Gp2_shop_plan_title2", Gp2_shop_plan_title2)
            PrefsStore.put(host, "Gp2_shop_plan_title3", Gp2_shop_plan_title3)
            PrefsStore.put(host, "Gp2_shop_plan_title4", Gp2_shop_plan_title4)
            val Gp2_shoplan_peri1 = jsonObj.getString("Gp2_shoplan_peri1").toString()
            val Gp2_shoplan_peri2 = jsonObj.getString("Gp2_shoplan_peri2").toString()
            val Gp2_shoplan_peri3 = jsonObj.getString("Gp2_shoplan_peri3").toString()
            val Gp2_shoplan_peri4 = jsonObj.getString("Gp2_shoplan_peri4").toString()
            PrefsStore.put(host, "Gp2_shoplan_peri1", Gp2_shoplan_peri1)
            PrefsStore.put(host, "Gp2_shoplan_peri2", Gp2_shoplan_peri2)
            PrefsStore.put(host, "Gp2_shoplan_peri3", Gp2_shoplan_peri3)
            PrefsStore.put(host, "Gp2_shoplan_peri4", Gp2_shoplan_peri4)

            // Gp3 repeats the same layout and is reached only if every Gp1 and Gp2 key was
            // present.
            val Gp3_name = jsonObj.getString("Gp3_name").toString()
            PrefsStore.put(host, "Gp3_name", Gp3_name)
            val Gp3_shop_plan_name1 = jsonObj.getString("Gp3_shop_plan_name1").toString()
            val Gp3_shop_plan_name2 = jsonObj.getString("Gp3_shop_plan_name2").toString()
            val Gp3_shop_plan_name3 = jsonObj.getString("Gp3_shop_plan_name3").toString()
            val Gp3_shop_plan_name4 = jsonObj.getString("Gp3_shop_plan_name4").toString()
            PrefsStore.put(host, "Gp3_shop_plan_name1", Gp3_shop_plan_name1)
            PrefsStore.put(host, "Gp3_shop_plan_name2", Gp3_shop_plan_name2)
            PrefsStore.put(host, "Gp3_shop_plan_name3", Gp3_shop_plan_name3)
            PrefsStore.put(host, "Gp3_shop_plan_name4", Gp3_shop_plan_name4)

            val Gp3_shop_plan_describe1 = jsonObj.getString("Gp3_shop_plan_describe1").toString()
            val Gp3_shop_plan_describe2 = jsonObj.getString("Gp3_shop_plan_describe2").toString()
            val Gp3_shop_plan_describe3 = jsonObj.getString("Gp3_shop_plan_describe3").toString()
            val Gp3_shop_plan_describe4 = jsonObj.getString("Gp3_shop_plan_describe4").toString()
            PrefsStore.put(host, "Gp3_shop_plan_describe1", Gp3_shop_plan_describe1)
            PrefsStore.put(host, "Gp3_shop_plan_describe2", Gp3_shop_plan_describe2)
            PrefsStore.put(host, "Gp3_shop_plan_describe3", Gp3_shop_plan_describe3)
            PrefsStore.put(host, "Gp3_shop_plan_describe4", Gp3_shop_plan_describe4)
            val Gp3_shop_plan_title1 = jsonObj.getString("Gp3_shop_plan_title1").toString()
            val Gp3_shop_plan_title2 = jsonObj.getString("Gp3_shop_plan_title2").toString()
            val Gp3_shop_plan_title3 = jsonObj.getString("Gp3_shop_plan_title3").toString()
            val Gp3_shop_plan_title4 = jsonObj.getString("Gp3_shop_plan_title4").toString()
            PrefsStore.put(host, "Gp3_shop_plan_title1", Gp3_shop_plan_title1)
            PrefsStore.put(host, "Gp3_shop_plan_title2", Gp3_shop_plan_title2)
            PrefsStore.put(host, "Gp3_shop_plan_title3", Gp3_shop_plan_title3)
            PrefsStore.put(host, "Gp3_shop_plan_title4", Gp3_shop_plan_title4)
            val Gp3_shoplan_peri1 = jsonObj.getString("Gp3_shoplan_peri1").toString()
            val Gp3_shoplan_peri2 = jsonObj.getString("Gp3_shoplan_peri2").toString()
            val Gp3_shoplan_peri3 = jsonObj.getString("Gp3_shoplan_peri3").toString()
            val Gp3_shoplan_peri4 = jsonObj.getString("Gp3_shoplan_peri4").toString()
            PrefsStore.put(host, "Gp3_shoplan_peri1", Gp3_shoplan_peri1)
            PrefsStore.put(host, "Gp3_shoplan_peri2", Gp3_shoplan_peri2)
            PrefsStore.put(host, "Gp3_shoplan_peri3", Gp3_shoplan_peri3)
            PrefsStore.put(host, "Gp3_shoplan_peri4", Gp3_shoplan_peri4)

            // Gp4 is the last group. It is written only if all 51 keys of the earlier groups were
            // present in the response.
            val Gp4_name = jsonObj.getString("Gp4_name").toString()
            PrefsStore.put(host, "Gp4_name", Gp4_name)
            val Gp4_shop_plan_name1 = jsonObj.getString("Gp4_shop_plan_name1").toString()
            val Gp4_shop_plan_name2 = jsonObj.getString("Gp4_shop_plan_name2").toString()
            val Gp4_shop_plan_name3 = jsonObj.getString("Gp4_shop_plan_name3").toString()
            val Gp4_shop_plan_name4 = jsonObj.getString("Gp4_shop_plan_name4").toString()
            PrefsStore.put(host, "Gp4_shop_plan_name1", Gp4_shop_plan_name1)
            PrefsStore.put(host, "Gp4_shop_plan_name2", Gp4_shop_plan_name2)
            PrefsStore.put(host, "Gp4_shop_plan_name3", Gp4_shop_plan_name3)
            PrefsStore.put(host, "Gp4_shop_plan_name4", Gp4_shop_plan_name4)

            val Gp4_shop_plan_describe1 = jsonObj.getString("Gp4_shop_plan_describe1").toString()
            val Gp4_shop_plan_describe2 = jsonObj.getString("Gp4_shop_plan_describe2").toString()
            val Gp4_shop_plan_describe3 = jsonObj.getString("Gp4_shop_plan_describe3").toString()
            val Gp4_shop_plan_describe4 = jsonObj.getString("Gp4_shop_plan_describe4").toString()
            PrefsStore.put(host, "Gp4_shop_plan_describe1", Gp4_shop_plan_describe1)
            PrefsStore.put(host, "Gp4_shop_plan_describe2", Gp4_shop_plan_describe2)
            PrefsStore.put(host, "Gp4_shop_plan_describe3", Gp4_shop_plan_describe3)
            PrefsStore.put(host, "Gp4_shop_plan_describe4", Gp4_shop_plan_describe4)
            val Gp4_shop_plan_title1 = jsonObj.getString("Gp4_shop_plan_title1").toString()
            val Gp4_shop_plan_title2 = jsonObj.getString("Gp4_shop_plan_title2").toString()
            val Gp4_shop_plan_title3 = jsonObj.getString("Gp4_shop_plan_title3").toString()
            val Gp4_shop_plan_title4 = jsonObj.getString("Gp4_shop_plan_title4").toString()
            PrefsStore.put(host, "Gp4_shop_plan_title1", Gp4_shop_plan_title1)
            PrefsStore.put(host, "Gp4_shop_plan_title2", Gp4_shop_plan_title2)
            PrefsStore.put(host, "Gp4_shop_plan_title3", Gp4_shop_plan_title3)
            PrefsStore.put(host, "Gp4_shop_plan_title4", Gp4_shop_plan_title4)
            val Gp4_shoplan_peri1 = jsonObj.getString("Gp4_shoplan_peri1").toString()
            val Gp4_shoplan_peri2 = jsonObj.getString("Gp4_shoplan_peri2").toString()
            val Gp4_shoplan_peri3 = jsonObj.getString("Gp4_shoplan_peri3").toString()
            val Gp4_shoplan_peri4 = jsonObj.getString("Gp4_shoplan_peri4").toString()
            PrefsStore.put(host, "Gp4_shoplan_peri1", Gp4_shoplan_peri1)
            PrefsStore.put(host, "Gp4_shoplan_peri2", Gp4_shoplan_peri2)
            PrefsStore.put(host, "Gp4_shoplan_peri3", Gp4_shoplan_peri3)
            PrefsStore.put(host, "Gp4_shoplan_peri4", Gp4_shoplan_peri4)

        } catch (e: Exception) {
        }


        // The third block stores the start-page ad and the banner slots, each as a name, pic and
        // address triple, except the start-page ad, which has only pic and address. The counts are
        // 2 keys for the ad, 18 for six main banners, 3 for the mid banner, 36 for office rows 1
        // to 3 with four slots each, and 12 for frend row 1, so 71 in all. Its failures are
        // independent of the two earlier blocks.
        try {
            val first_pg_ad_pic = jsonObj.getString("first_pg_ad_pic").toString()
            val first_pg_ad_address = jsonObj.getString("first_pg_ad_address").toString()
            PrefsStore.put(host, "first_pg_ad_pic", first_pg_ad_pic)
            PrefsStore.put(host, "first_pg_ad_address", first_pg_ad_address)
            // The value just put is read back with PrefsStore.getString and printed next to the
            // JSON value. This lets the log show what the store returns for that key right after
            // the put.
            var imageUrl = PrefsStore.getString(host, "first_pg_ad_pic")
            println("点击了1111111111111111111first_pg_ad_pic:  " + first_pg_ad_pic)
            println("点击了2222222222222222aaa:  " + imageUrl)
            // All nine banner 1 to 3 fields are read before any of them is stored. A missing
            // "mainbner2_address" therefore leaves banners 1 to 3 unwritten, although both
            // first_pg_ad keys were already stored.
            val mainbner1_name = jsonObj.getString("mainbner1_name").toString()
            val mainbner1_pic = jsonObj.getString("mainbner1_pic").toString()
            val mainbner1_address = jsonObj.getString("mainbner1_address").toString()
            val mainbner2_name = jsonObj.getString("mainbner2_name").toString()
            val mainbner2_pic = jsonObj.getString("mainbner2_pic").toString()
            val mainbner2_address = jsonObj.getString("mainbner2_address").toString()
            val mainbner3_name = jsonObj.getString("mainbner3_name").toString()
            val mainbner3_pic = jsonObj.getString("mainbner3_pic").toString()
            val mainbner3_address = jsonObj.getString("mainbner3_address").toString()

            PrefsStore.put(host, "mainbner1_name", mainbner1_name)
            PrefsStore.put(host, "mainbner1_pic", mainbner1_pic)
            PrefsStore.put(host, "mainbner1_address", mainbner1_address)

            PrefsStore.put(host, "mainbner2_name", mainbner2_name)
            PrefsStore.put(host, "mainbner2_pic", mainbner2_pic)
            PrefsStore.put(host, "mainbner2_address", mainbner2_address)

            PrefsStore.put(host, "mainbner3_name", mainbner3_name)
            PrefsStore.put(host, "mainbner3_pic", mainbner3_pic)
            PrefsStore.put(host, "mainbner3_address", mainbner3_address)

            // Banners 4 to 6 follow the same read-all-then-put pattern in a separate batch. They
            // are reached only once banners 1 to 3 are fully stored.
            val mainbner4_name = jsonObj.getString("mainbner4_name").toString()
            val mainbner4_pic = jsonObj.getString("mainbner4_pic").toString()
            val mainbner4_address = jsonObj.getString("mainbner4_address").toString()
            val mainbner5_name = jsonObj.getString("mainbner5_name").toString()
            val mainbner5_pic = jsonObj.getString("mainbner5_pic").toString()

            val mainbner5_address = jsonObj.getString("mainbner5_address").toString()
            val mainbner6_name = jsonObj.getString("mainbner6_name").toString()
            val mainbner6_pic = jsonObj.getString("mainbner6_pic").toString()
            val mainbner6_address = jsonObj.getString("mainbner6_address").toString()
            PrefsStore.put(host, "mainbner4_name", mainbner4_name)
            PrefsStore.put(host, "mainbner4_pic", mainbner4_pic)
            PrefsStore.put(host, "mainbner4_address", mainbner4_address)

            PrefsStore.put(host, "mainbner5_name", mainbner5_name)
            PrefsStore.put(host, "mainbner5_pic", mainbner5_pic)
            PrefsStore.put(host, "mainbner5_address", mainbner5_address)

            PrefsStore.put(host, "mainbner6_name", mainbner6_name)
            PrefsStore.put(host, "mainbner6_pic", mainbner6_pic)
            PrefsStore.put(host, "mainbner6_address", mainbner6_address)

            // The single mid banner is read and stored as one triple. A missing field skips it and
            // every office and frend slot after it.
            val midber_name = jsonObj.getString("midber_name").toString()
            val midber_pic = jsonObj.getString("midber_pic").toString()
            val midber_address = jsonObj.getString("midber_address").toString()

            PrefsStore.put(host, "midber_name", midber_name)
            PrefsStore.put(host, "midber_pic", midber_pic)
            PrefsStore.put(host, "midber_address", midber_address)


            // Office keys follow the pattern office_row_slot_field. Each row reads all twelve of
            // its values before putting them, so one missing field drops the whole row and all
            // later rows. For example, an absent "office_2_3_pic" leaves row 1 stored, row 2
            // unwritten, and rows 3 and frend never reached.
            val office_1_1_name = jsonObj.getString("office_1_1_name").toString()
            val office_1_1_pic = jsonObj.getString("office_1_1_pic").toString()
            val office_1_1_address = jsonObj.getString("office_1_1_address").toString()

            val office_1_2_name = jsonObj.getString("office_1_2_name").toString()
            val office_1_2_pic = jsonObj.getString("office_1_2_pic").toString()
            val office_1_2_address = jsonObj.getString("office_1_2_address").toString()

            val office_1_3_name = jsonObj.getString("office_1_3_name").toString()
            val office_1_3_pic = jsonObj.getString("office_1_3_pic").toString()
            val office_1_3_address = jsonObj.getString("office_1_3_address").toString()

            val office_1_4_name = jsonObj.getString("office_1_4_name").toString()
            val office_1_4_pic = jsonObj.getString("office_1_4_pic").toString()
            val office_1_4_address = jsonObj.getString("office_1_4_address").toString()

            PrefsStore.put(host, "office_1_1_name", office_1_1_name)
            PrefsStore.put(host, "office_1_1_pic", office_1_1_pic)
            PrefsStore.put(host, "office_1_1_address", office_1_1_address)

            PrefsStore.put(host, "office_1_2_name", office_1_2_name)
            PrefsStore.put(host, "office_1_2_pic", office_1_2_pic)
            PrefsStore.put(host, "office_1_2_address", office_1_2_address)

            PrefsStore.put(host, "office_1_3_name", office_1_3_name)
            PrefsStore.put(host, "office_1_3_pic", office_1_3_pic)
            PrefsStore.put(host, "office_1_3_address", office_1_3_address)

            PrefsStore.put(host, "office_1_4_name", office_1_4_name)
            PrefsStore.put(host, "office_1_4_pic", office_1_4_pic)
            PrefsStore.put(host, "office_1_4_address", office_1_4_address)

            // Row 2 is reached only after all twelve row 1 puts have been made.
            val office_2_1_name = jsonObj.getString("office_2_1_name").toString()
            val office_2_1_pic = jsonObj.getString("office_2_1_pic").toString()
            val office_2_1_address = jsonObj.getString("office_2_1_address").toString()

            val office_2_2_name = jsonObj.getString("office_2_2_name").toString()
            val office_2_2_pic = jsonObj.getString("office_2_2_pic").toString()
            val office_2_2_address = jsonObj.getString("office_2_2_address").toString()

            val office_2_3_name = jsonObj.getString("office_2_3_name").toString()
            val office_2_3_pic = jsonObj.getString("office_2_3_pic").toString()
            val office_2_3_address = jsonObj.getString("office_2_3_address").toString()

            val office_2_4_name = jsonObj.getString("office_2_4_name").toString()
            val office_2_4_pic = jsonObj.getString("office_2_4_pic").toString()
            val office_2_4_address = jsonObj.getString("office_2_4_address").toString()

            PrefsStore.put(host, "office_2_1_name", office_2_1_name)
            PrefsStore.put(host, "office_2_1_pic", office_2_1_pic)
            PrefsStore.put(host, "office_2_1_address", office_2_1_address)

            PrefsStore.put(host, "office_2_2_name", office_2_2_name)
            PrefsStore.put(host, "office_2_2_pic", office_2_2_pic)
            PrefsStore.put(host, "office_2_2_address", office_2_2_address)

            PrefsStore.put(host, "office_2_3_name", office_2_3_name)
            PrefsStore.put(host, "office_2_3_pic", office_2_3_pic)
            PrefsStore.put(host, "office_2_3_address", office_2_3_address)

            PrefsStore.put(host, "office_2_4_name", office_2_4_name)
            PrefsStore.put(host, "office_2_4_pic", office_2_4_pic)
            PrefsStore.put(host, "office_2_4_address", office_2_4_address)

            // Row 3 is the last office row. The code reads no row 4.
            val office_3_1_name = jsonObj.getString("office_3_1_name").toString()
            val office_3_1_pic = jsonObj.getString("office_3_1_pic").toString()
            val office_3_1_address = jsonObj.getString("office_3_1_address").toString()

            val office_3_2_name = jsonObj.getString("office_3_2_name").toString()
            val office_3_2_pic = jsonObj.getString("office_3_2_pic").toString()
            val office_3_2_address = jsonObj.getString("office_3_2_address").toString()

            val office_3_3_name = jsonObj.getString("office_3_3_name").toString()
            val office_3_3_pic = jsonObj.getString("office_3_3_pic").toString()
            val office_3_3_address = jsonObj.getString("office_3_3_address").toString()

            val office_3_4_name = jsonObj.getString("office_3_4_name").toString()
            val office_3_4_pic = jsonObj.getString("office_3_4_pic").toString()
            val office_3_4_address = jsonObj.getString("office_3_4_address").toString()

            PrefsStore.put(host, "office_3_1_name", office_3_1_name)
            PrefsStore.put(host, "office_3_1_pic", office_3_1_pic)
            PrefsStore.put(host, "office_3_1_address", office_3_1_address)

            PrefsStore.put(host, "office_3_2_name", office_3_2_name)
            PrefsStore.put(host, "office_3_2_pic", office_3_2_pic)
            PrefsStore.put(host, "office_3_2_address", office_3_2_address)

            PrefsStore.put(host, "office_3_3_name", office_3_3_name)
            PrefsStore.put(host, "office_3_3_pic", office_3_3_pic)
            PrefsStore.put(host, "office_3_3_address", office_3_3_address)

            PrefsStore.put(host, "office_3_4_name", office_3_4_name)
            PrefsStore.put(host, "office_3_4_pic", office_3_4_pic)
            PrefsStore.put(host, "office_3_4_address", office_3_4_address)

            // Only frend row 1 exists here, with four slots in the same name, pic and address
            // shape as the office rows.
            val frend_1_1_name = jsonObj.getString("frend_1_1_name").toString()
            val frend_1_1_pic = jsonObj.getString("frend_1_1_pic").toString()
            val frend_1_1_address = jsonObj.getString("frend_1_1_address").toString()

            val frend_1_2_name = jsonObj.getString("frend_1_2_name").toString()
            val frend_1_2_pic = jsonObj.getString("frend_1_2_pic").toString()
            val frend_1_2_address = jsonObj.getString("frend_1_2_address").toString()

            val frend_1_3_name = jsonObj.getString("frend_1_3_name").toString()
            val frend_1_3_pic = jsonObj.getString("frend_1_3_pic").toString()
            val frend_1_3_address = jsonObj.getString("frend_1_3_address").toString()

            val frend_1_4_name = jsonObj.getString("frend_1_4_name").toString()
            val frend_1_4_pic = jsonObj.getString("frend_1_4_pic").toString()
            val frend_1_4_address = jsonObj.getString("frend_1_4_address").toString()

            // These twelve puts are the final writes of the task. No commit follows them in this
            // file.
            PrefsStore.put(host, "frend_1_1_name", frend_1_1_name)
            PrefsStore.put(host, "frend_1_1_pic", frend_1_1_pic)
            PrefsStore.put(host, "frend_1_1_address", frend_1_1_address)

            PrefsStore.put(host, "frend_1_2_name", frend_1_2_name)
            PrefsStore.put(host, "frend_1_2_pic", frend_1_2_pic)
            PrefsStore.put(host, "frend_1_2_address", frend_1_2_address)

            PrefsStore.put(host, "frend_1_3_name", frend_1_3_name)
            PrefsStore.put(host, "frend_1_3_pic", frend_1_3_pic)
            PrefsStore.put(host, "frend_1_3_address", frend_1_3_address)

            PrefsStore.put(host, "frend_1_4_name", frend_1_4_name)
            PrefsStore.put(host, "frend_1_4_pic", frend_1_4_pic)
            PrefsStore.put(host, "frend_1_4_address", frend_1_4_address)

        } catch (e: Exception) {
        }
        // The full JSON is printed after all three blocks, whichever of them failed, because each
        // block's catch swallows its exception. This line is not reached on the early returns for
        // a failed call, a null body or unparseable text.
        println("全部数据为 " + jsonObj + "!! ")
    }
}
