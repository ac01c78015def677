/*
 * Fills a screen from stored preferences and AppConfig, then makes the banner and each icon on it
 * open a web address when clicked. onCreateView inflates the view binding and onDestroyView drops
 * it, so binding may only be touched between those two calls; onViewCreated runs in between and
 * does all the filling. In onViewCreated the banner and 16 icon slots each read a picture and an
 * address from PrefsStore, and the icon slots also read a name. An icon slot whose picture is
 * empty or null falls back to a bundled drawable, a fixed label and a fixed address. The final
 * addresses go, one holder per listener and with one shared ACTION_VIEW intent, to the click
 * listeners, so clicks use the values read when the view was created.
 */
package com.belvetec.v2m

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.FragmentSecondBinding
import app.handlers.AppConfig
import app.handlers.IntentLinkClickListener
import app.handlers.LinkClickListener
import app.handlers.LinkOpener1
import app.handlers.LinkOpener2
import app.handlers.LinkOpener3
import app.handlers.LinkOpener4
import app.handlers.OfficeLinkClickListener
import app.handlers.OpenLinkClickListener
import app.handlers.UriIntentClickListener
import com.bumptech.glide.Glide
import kotlin.jvm.internal.Ref
import util.PrefsStore

class SecondFragment : Fragment() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Backing field for the view binding: set in onCreateView and cleared in onDestroyView,
     * because a fragment can outlive its view and must not keep the old view hierarchy alive.
     */
    private var _binding: FragmentSecondBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToParent is false because the fragment manager adds the returned root to container
        // itself; attaching here as well would add the view twice.
        _binding = FragmentSecondBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so that a later access through binding fails at once instead of
        // writing into a view that is no longer on screen.
        _binding = null
    }


    /**
     * Runs after onCreateView has returned the root, so binding is non-null for the whole body;
     * every value shown here is read once, and nothing refreshes the screen if preferences or
     * AppConfig change later.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pattern = "http://"
        val patterns = "https://"

        var url = AppConfig.baseUrl

        url = url.toString().replace(pattern, "")
        url = url.replace(patterns, "")
        binding.urlText.text = url + "  " + AppConfig.errorCode

        val url_tem = "url_tem:" + url
        // Printed to standard output with the "url_tem:" prefix, for example "url_tem:host/path".
        println(url_tem)

        // Only the exact value 0x20 takes the else branch: the two number fields are blanked and
        // the channel name is shown. Any other value shows the stored "gc_number" and
        // "commercial_number" instead, and channelNameText then keeps whatever the layout gave it.
        if(AppConfig.ready != 0x20){
            binding.gcNumberText.text = PrefsStore.read(context as Activity, "gc_number")
            binding.commercialNumberText.text = PrefsStore.read(context as Activity, "commercial_number")
        }
        else{
            binding.gcNumberText.text = ""
            binding.commercialNumberText.text = ""
            binding.channelNameText.text = AppConfig.channelName.toString()
        }

        binding.titleText.text =  getString(R.string.title_second)

        // The banner image comes from the stored "midber_pic", but whether it is used is decided
        // by "midber_address" alone: a non-empty, non-null address loads the stored picture,
        // otherwise the bundled schedule drawable is shown.
        val midber_pic = PrefsStore.read(context as Activity, "midber_pic")
        var midber_address = PrefsStore.read(context as Activity, "midber_address")
        if (midber_address != "" && midber_address != null) {

            Glide.with(this).load(midber_pic).into(binding.discoverBanner)
        }
        else{
            Glide.with(this).load(R.drawable.schedule).into(binding.discoverBanner)
        }

        // Each of the 16 slots below, office_1_1 to office_3_4 and frend_1_1 to frend_1_4, reads a
        // name, picture and address. The addresses are var because the fallback branches further
        // down may replace them before they reach the listeners.
        val office_1_1_name = PrefsStore.read(context as Activity, "office_1_1_name")
        val office_1_1_pic = PrefsStore.read(context as Activity, "office_1_1_pic")
        var office_1_1_address = PrefsStore.read(context as Activity, "office_1_1_address")

        val office_1_2_name = PrefsStore.read(context as Activity, "office_1_2_name")
        val office_1_2_pic = PrefsStore.read(context as Activity, "office_1_2_pic")
        var office_1_2_address = PrefsStore.read(context as Activity, "office_1_2_address")

        val office_1_3_name = PrefsStore.read(context as Activity, "office_1_3_name")
        val office_1_3_pic = PrefsStore.read(context as Activity, "office_1_3_pic")
        var office_1_3_address = PrefsStore.read(context as Activity, "office_1_3_address")

        val office_1_4_name = PrefsStore.read(context as Activity, "office_1_4_name")
        val office_1_4_pic = PrefsStore.read(context as Activity, "office_1_4_pic")
        var office_1_4_address = PrefsStore.read(context as Activity, "office_1_4_address")

        val office_2_1_name = PrefsStore.read(context as Activity, "office_2_1_name")
        val office_2_1_pic = PrefsStore.read(context as Activity, "office_2_1_pic")
        var office_2_1_address = PrefsStore.read(context as Activity, "office_2_1_address")

        val office_2_2_name = PrefsStore.read(context as Activity, "office_2_2_name")
        val office_2_2_pic = PrefsStore.read(context as Activity, "office_2_2_pic")
        var office_2_2_address = PrefsStore.read(context as Activity, "office_2_2_address")

        val office_2_3_name = PrefsStore.read(context as Activity, "office_2_3_name")
        val office_2_3_pic = PrefsStore.read(context as Activity, "office_2_3_pic")
        var office_2_3_address = PrefsStore.read(context as Activity, "office_2_3_address")

        val office_2_4_name = PrefsStore.read(context as Activity, "office_2_4_name")
        val office_2_4_pic = PrefsStore.read(context as Activity, "office_2_4_pic")
        var office_2_4_address = PrefsStore.read(context as Activity, "office_2_4_address")

        val office_3_1_name = PrefsStore.read(context as Activity, "office_3_1_name")
        val office_3_1_pic = PrefsStore.read(context as Activity, "office_3_1_pic")
        var office_3_1_address = PrefsStore.read(context as Activity, "office_3_1_address")

        val office_3_2_name = PrefsStore.read(context as Activity, "office_3_2_name")
        val office_3_2_pic = PrefsStore.read(context as Activity, "office_3_2_pic")
        var office_3_2_address = PrefsStore.read(context as Activity, "office_3_2_address")

        val office_3_3_name = PrefsStore.read(context as Activity, "office_3_3_name")
        val office_3_3_pic = PrefsStore.read(context as Activity, "office_3_3_pic")
        var office_3_3_address = PrefsStore.read(context as Activity, "office_3_3_address")

        val office_3_4_name = PrefsStore.read(context as Activity, "office_3_4_name")
        val office_3_4_pic = PrefsStore.read(context as Activity, "office_3_4_pic")
        var office_3_4_address = PrefsStore.read(context as Activity, "office_3_4_address")

        val frend_1_1_name = PrefsStore.read(context as Activity, "frend_1_1_name")
        val frend_1_1_pic = PrefsStore.read(context as Activity, "frend_1_1_pic")
        var frend_1_1_address = PrefsStore.read(context as Activity, "frend_1_1_address")

        val frend_1_2_name = PrefsStore.read(context as Activity, "frend_1_2_name")
        val frend_1_2_pic = PrefsStore.read(context as Activity, "frend_1_2_pic")
        var frend_1_2_address = PrefsStore.read(context as Activity, "frend_1_2_address")

        val frend_1_3_name = PrefsStore.read(context as Activity, "frend_1_3_name")
        val frend_1_3_pic = PrefsStore.read(context as Activity, "frend_1_3_pic")
        var frend_1_3_address = PrefsStore.read(context as Activity, "frend_1_3_address")

        val frend_1_4_name = PrefsStore.read(context as Activity, "frend_1_4_name")
        val frend_1_4_pic = PrefsStore.read(context as Activity, "frend_1_4_pic")
        var frend_1_4_address = PrefsStore.read(context as Activity, "frend_1_4_address")

        // The picture decides the whole slot. With a non-empty, non-null picture, the stored name
        // and picture are shown and the stored address is kept as read, even if that address is
        // empty. Otherwise the label, icon and address are all replaced by fixed defaults. The
        // remaining slots below follow the same rule.
        if (office_1_1_pic != "" && office_1_1_pic != null) {
            binding.gptText.text = office_1_1_name
            Glide.with(this).load(office_1_1_pic).into(binding.gptIcon)
        }
        else{
            binding.gptText.text = "gpt"
            Glide.with(this).load(R.drawable.gpt).into(binding.gptIcon)
            office_1_1_address = "https://openai.com/"
        }

        if (office_1_2_pic != "" && office_1_2_pic != null) {
            binding.telegramText.text = office_1_2_name
            Glide.with(this).load(office_1_2_pic).into(binding.telegramIcon)
        }
        else{
            binding.telegramText.text = "TG"
            Glide.with(this).load(R.drawable.telegram).into(binding.telegramIcon)
            office_1_2_address = "https://telegram.org/"
        }

        if (office_1_3_pic != "" && office_1_3_pic != null) {
            binding.twitterText.text = office_1_3_name
            Glide.with(this).load(office_1_3_pic).into(binding.twitterIcon)
        }
        else{
            binding.twitterText.text = "twitter"
            Glide.with(this).load(R.drawable.twitter).into(binding.twitterIcon)
            office_1_3_address = "https://twitter.com/Twitter"
        }

        if (office_1_4_pic != "" && office_1_4_pic != null) {
            binding.youtubeText.text = office_1_4_name
            Glide.with(this).load(office_1_4_pic).into(binding.youtubeIcon)
        }
        else{
            binding.youtubeText.text = "youtube"
            Glide.with(this).load(R.drawable.youtube).into(binding.youtubeIcon)
            office_1_4_address = "https://www.youtube.com/"
        }

        // Second row of slots starts here; each branch writes only its own pair of views and its
        // own address variable, so a slot can be edited without touching the others.
        if (office_2_1_pic != "" && office_2_1_pic != null) {
            binding.facebookText.text = office_2_1_name
            Glide.with(this).load(office_2_1_pic).into(binding.facebookIcon)
        }
        else{
            binding.facebookText.text = "facebook"
            Glide.with(this).load(R.drawable.facebook).into(binding.facebookIcon)
            office_2_1_address = "https://www.facebook.com/"
        }

        if (office_2_2_pic != "" && office_2_2_pic != null) {
            binding.githubText.text = office_2_2_name
            Glide.with(this).load(office_2_2_pic).into(binding.githubIcon)
        }
        else{
            binding.githubText.text = "github"
            Glide.with(this).load(R.drawable.github).into(binding.githubIcon)
            office_2_2_address = "https://www.github.com/"
        }

        if (office_2_3_pic != "" && office_2_3_pic != null) {
            binding.bbcText.text = office_2_3_name
            Glide.with(this).load(office_2_3_pic).into(binding.bbcIcon)
        }
        else{
            binding.bbcText.text = "bbc"
            Glide.with(this).load(R.drawable.bbc).into(binding.bbcIcon)
            office_2_3_address = "https://www.bbc.com/"
        }

        if (office_2_4_pic != "" && office_2_4_pic != null) {
            binding.lineText.text = office_2_4_name
            Glide.with(this).load(office_2_4_pic).into(binding.lineIcon)
        }
        else{
            binding.lineText.text = "line"
            Glide.with(this).load(R.drawable.line).into(binding.lineIcon)
            office_2_4_address = "https://line.me/zh-hant/"
        }

        // Third row of office slots, same rule: an empty or null picture means the fixed label,
        // drawable and address are used together.
        if (office_3_1_pic != "" && office_3_1_pic != null) {
            binding.spotifyText.text = office_3_1_name
            Glide.with(this).load(office_3_1_pic).into(binding.spotifyIcon)
        }
        else{
            binding.spotifyText.text = "spotify"
            Glide.with(this).load(R.drawable.spotify).into(binding.spotifyIcon)
            office_3_1_address = "https://open.spotify.com/"
        }

        if (office_3_2_pic != "" && office_3_2_pic != null) {
            binding.googleText.text = office_3_2_name
            Glide.with(this).load(office_3_2_pic).into(binding.googleIcon)
        }
        else{
            binding.googleText.text = "google"
            Glide.with(this).load(R.drawable.google).into(binding.googleIcon)
            office_3_2_address = "https://www.google.com/"
        }

        if (office_3_3_pic != "" && office_3_3_pic != null) {
            binding.gmailText.text = office_3_3_name
            Glide.with(this).load(office_3_3_pic).into(binding.gmailIcon)
        }
        else{
            binding.gmailText.text = "gmail"
            Glide.with(this).load(R.drawable.gmail).into(binding.gmailIcon)
            office_3_3_address = "https://www.gmail.com/"
        }

        if (office_3_4_pic != "" && office_3_4_pic != null) {
            binding.gmapText.text = office_3_4_name
            Glide.with(this).load(office_3_4_pic).into(binding.gmapIcon)
        }
        else{
            binding.gmapText.text = "gmap"
            Glide.with(this).load(R.drawable.gmap).into(binding.gmapIcon)
            office_3_4_address = "https://www.google.com/maps/?hl=zh-cn"
        }

        // The frend slots follow the same rule as the office slots, from their own preference
        // keys.
        if (frend_1_1_pic != "" && frend_1_1_pic != null) {
            binding.netflixText.text = frend_1_1_name
            Glide.with(this).load(frend_1_1_pic).into(binding.netflixIcon)
        }
        else{
            binding.netflixText.text = "netflix"
            Glide.with(this).load(R.drawable.netflix).into(binding.netflixIcon)
            frend_1_1_address = "https://www.netflix.com"
        }

        if (frend_1_2_pic != "" && frend_1_2_pic != null) {
            binding.linkedinText.text = frend_1_2_name
            Glide.with(this).load(frend_1_2_pic).into(binding.linkedinIcon)
        }
        else{
            binding.linkedinText.text = "linkedin"
            Glide.with(this).load(R.drawable.linkedin).into(binding.linkedinIcon)
            frend_1_2_address = "https://www.linkedin.com/"
        }

        if (frend_1_3_pic != "" && frend_1_3_pic != null) {
            binding.quoraText.text = frend_1_3_name
            Glide.with(this).load(frend_1_3_pic).into(binding.quoraIcon)
        }
        else{
            binding.quoraText.text = "quora"
            Glide.with(this).load(R.drawable.quora).into(binding.quoraIcon)
            frend_1_3_address = "https://www.quora.com/"
        }

        if (frend_1_4_pic != "" && frend_1_4_pic != null) {
            binding.pinterestText.text = frend_1_4_name
            Glide.with(this).load(frend_1_4_pic).into(binding.pinterestIcon)
        }
        else{
            binding.pinterestText.text = "pinterest"
            Glide.with(this).load(R.drawable.pinterest).into(binding.pinterestIcon)
            frend_1_4_address = "https://www.pinterest.com/"
        }

        // Read only for the version line at the end of this method.
        val counter = AppConfig.counter
        val orderOffset = AppConfig.orderOffset

        // One intent with ACTION_VIEW and CATEGORY_BROWSABLE is built here and passed to all 17
        // listeners, so any change one listener makes to it is also seen by the others.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)

        // Each icon opens its configured address in a browser (a missing address or browser: the click does nothing)
        val address = { value: String? -> Ref.ObjectRef<String>().apply { element = value } }
        // address creates a new Ref.ObjectRef holder on every call, so each listener gets its own
        // holder. For the banner the holder carries the raw "midber_address", with no default
        // applied.
        binding.discoverBanner.setOnClickListener(OpenLinkClickListener(intent, address(midber_address), this))

        // Each listener gets the address variable's value, whether it holds the stored value or the
        // default chosen above. Later changes to preferences do not reach these listeners.
        binding.gptIcon.setOnClickListener(LinkClickListener(intent, address(office_1_1_address), this, 0))
        // Each listener class below is used for exactly two icons: the first is given 0 as its
        // last argument and the second is given 1.
        binding.telegramIcon.setOnClickListener(LinkClickListener(intent, address(office_1_2_address), this, 1))
        binding.twitterIcon.setOnClickListener(OfficeLinkClickListener(intent, address(office_1_3_address), this, 0))
        binding.youtubeIcon.setOnClickListener(OfficeLinkClickListener(intent, address(office_1_4_address), this, 1))
        binding.facebookIcon.setOnClickListener(IntentLinkClickListener(intent, address(office_2_1_address), this, 0))
        binding.githubIcon.setOnClickListener(IntentLinkClickListener(intent, address(office_2_2_address), this, 1))
        binding.bbcIcon.setOnClickListener(UriIntentClickListener(intent, address(office_2_3_address), this, 0))
        binding.lineIcon.setOnClickListener(UriIntentClickListener(intent, address(office_2_4_address), this, 1))
        // From here the icons of the third office row and the frend row use the LinkOpener
        // classes, again one class per pair of icons with 0 then 1.
        binding.spotifyIcon.setOnClickListener(LinkOpener1(intent, address(office_3_1_address), this, 0))

        binding.googleIcon.setOnClickListener(LinkOpener1(intent, address(office_3_2_address), this, 1))
        binding.gmailIcon.setOnClickListener(LinkOpener2(intent, address(office_3_3_address), this, 0))
        binding.gmapIcon.setOnClickListener(LinkOpener2(intent, address(office_3_4_address), this, 1))
        // The frend addresses are handled like the office ones: a stored address or the default
        // chosen above, captured as it stands at this point.
        binding.netflixIcon.setOnClickListener(LinkOpener3(intent, address(frend_1_1_address), this, 0))
        binding.linkedinIcon.setOnClickListener(LinkOpener3(intent, address(frend_1_2_address), this, 1))
        binding.quoraIcon.setOnClickListener(LinkOpener4(intent, address(frend_1_3_address), this, 0))
        binding.pinterestIcon.setOnClickListener(LinkOpener4(intent, address(frend_1_4_address), this, 1))

        // The version reads as "1.<counter>.<orderOffset>", so counter 4 and orderOffset 2 give
        // "1.4.2". The three leading newlines push the line down inside its view.
        binding.versionText.text = "\n\n\nv2Matrix 当前软件版本为：1." + counter + "." + orderOffset
        // At alpha 0.1 the version line is drawn almost fully transparent, so it is barely
        // visible.
        binding.versionText.alpha = 0.1F
    }
}
