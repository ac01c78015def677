/*
 * Runs an endless loop that reads the total download and upload speeds every 100 ms. On every
 * tenth pass it posts UI updates to the activity's views: speed colours set by whether the view
 * model reports running, each speed with its unit, and the IP label when AppConfig's refresh flag
 * is set. Each pass also reposts the version, global flag and update indicator while the version
 * label differs from AppConfig's version name, and every 20th pass may dismiss the toast dialog.
 * The loop sleeps with Thread.sleep and never returns, so it must run off the main thread.
 */
package com.belvetec.v2m.ui

import android.view.View
import app.handlers.AppConfig
import com.belvetec.v2m.R

class SpeedMonitor(
    private val speed: GetUpAndDownloadSpeed,
    private val activity: MainActivity,
) : () -> Unit {

    // Samples the traffic speed every 100 ms; the speed labels are refreshed on every 10th tick.
    override fun invoke() {
        var tick = 0
        while (true) {
            Thread.sleep(100L)
            tick++
            val downSpeed = speed.getTotalDownloadSpeed()
            val upSpeed = speed.getTotalUpSpeed()

            // With 100 ms sleeps this is about once a second, on ticks 10, 20, 30 and so on.
            if (tick % 10 == 0) {
                val running = activity.mainViewModel.isRunning.value
                // A null isRunning value counts as not running, so the disconnected colours are
                // applied.
                if (running == true) {
                    activity.binding.textA.post { setDownSpeedColorHighlight(activity) }
                    activity.binding.textJ.post { setUpSpeedColorHighlight(activity) }
                } else {
                    activity.binding.textA.post { resetDownSpeedColor(activity) }
                    activity.binding.textJ.post { resetUpSpeedColor(activity) }
                }

                // Below 1024 the integer part is shown with Kb/s, so 512.7 shows 512. Otherwise
                // the value is divided by 1024 with truncation, so 2560.0 shows 2 with Mb/s.
                if (downSpeed < 1024.0f) {
                    activity.binding.textA.post { setDownSpeedText(activity, downSpeed) }
                    activity.binding.textB.post { setDownUnitKb(activity) }
                } else {
                    activity.binding.textA.post { setDownSpeedKb(activity, downSpeed) }
                    activity.binding.textB.post { setDownUnitMb(activity) }
                }

                if (upSpeed < 1024.0f) {
                    activity.binding.textJ.post { setUpSpeedText(activity, upSpeed) }
                    activity.binding.textK.post { setUpUnitKb(activity) }
                } else {
                    activity.binding.textJ.post { setUpSpeedKb(activity, upSpeed) }
                    activity.binding.textK.post { setUpUnitMb(activity) }
                }

                val ipRefreshRequested = AppConfig.ipRefreshFlag
                // One request yields one lookup because the flag is cleared first. The lookup runs
                // on this loop's thread, and only the label update is posted.
                if (ipRefreshRequested == 1) {
                    AppConfig.ipRefreshFlag = 0
                    val ipAddress = activity.guest_ip_loaction()
                    activity.binding.textH.post { setIpText(activity, ipAddress) }
                }
            }

            // This is checked on every pass, so the three updates are posted again every 100 ms
            // until the label's text equals the version name.
            if (activity.binding.textM.getText() != AppConfig.versionName) {
                activity.binding.textM.post { showVersionText(activity) }
                activity.binding.textD.post { showGlobalFlag(activity) }
                activity.binding.imageE.post { setUpdateIndicatorVisible(activity) }
            }

            // This runs about every 2 s. The flag is cleared before dismissing, so one raise
            // causes one dismiss.
            if (tick % 20 == 0 && activity.toastshow_fly == 1) {
                activity.toastshow_fly = 0
                activity.dialog_toast.dismiss()
            }
        }
    }

    companion object {
        private fun showVersionText(activity: MainActivity) {
            val versionText = activity.binding.textM
            versionText.setText(AppConfig.versionName)
        }

        private fun setDownSpeedText(activity: MainActivity, speed: Float) {
            activity.binding.textA.setText(speed.toInt().toString())
        }

        private fun showGlobalFlag(activity: MainActivity) {
            // The label is hidden before its text is set, so the global flag is written but not
            // shown; the flag is also printed.
            activity.binding.textD.setVisibility(View.GONE)
            val globalText = activity.binding.textD
            globalText.setText(AppConfig.globalFlag)
            val flag = AppConfig.globalFlag
            println("global_flg = $flag")
        }

        private fun resetUpSpeedColor(activity: MainActivity) {
            activity.binding.textJ.setTextColor(activity.resources.getColor(R.color.colorSpeedDisconnected))
        }

        private fun setDownUnitKb(activity: MainActivity) {
            activity.binding.textB.setText(" Kb/s")
        }

        private fun setIpText(activity: MainActivity, ip: String) {
            // The literal string "flase" from guest_ip_loaction selects fixed text in place of the
            // address.
            if (ip == "flase") {
                activity.binding.textH.setText("更快 更稳定 更安全")
            } else {
                activity.binding.textH.setText("ip: $ip")
            }
        }

        private fun setDownUnitMb(activity: MainActivity) {
            activity.binding.textB.setText(" Mb/s")
        }

        private fun setDownSpeedColorHighlight(activity: MainActivity) {
            activity.binding.textA.setTextColor(activity.resources.getColor(R.color.colorSpeedConnected))
        }

        private fun setUpdateIndicatorVisible(activity: MainActivity) {
            // Any result other than the string "true" hides the indicator with INVISIBLE, which
            // keeps its layout space.
            if (activity.flg_update() == "true") {
                activity.binding.imageE.setVisibility(View.VISIBLE)
            } else {
                activity.binding.imageE.setVisibility(View.INVISIBLE)
            }
        }

        private fun resetDownSpeedColor(activity: MainActivity) {
            activity.binding.textA.setTextColor(activity.resources.getColor(R.color.colorSpeedDisconnected))
        }

        private fun setDownSpeedKb(activity: MainActivity, speed: Float) {
            activity.binding.textA.setText((speed.toInt() / 1024).toString())
        }

        private fun setUpSpeedColorHighlight(activity: MainActivity) {
            activity.binding.textJ.setTextColor(activity.resources.getColor(R.color.colorSpeedConnected))
        }

        private fun setUpUnitMb(activity: MainActivity) {
            activity.binding.textK.setText(" Mb/s")
        }

        private fun setUpUnitKb(activity: MainActivity) {
            activity.binding.textK.setText(" Kb/s")
        }

        private fun setUpSpeedKb(activity: MainActivity, speed: Float) {
            activity.binding.textJ.setText((speed.toInt() / 1024).toString())
        }

        private fun setUpSpeedText(activity: MainActivity, speed: Float) {
            activity.binding.textJ.setText(speed.toInt().toString())
        }
    }
}
