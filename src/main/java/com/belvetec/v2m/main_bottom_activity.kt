/*
 * Hosts the bottom-tab navigation: the layout is inflated and set, the bottom bar is bound to the
 * controller of the nav host fragment, and an app-bar configuration is built from the bar's menu.
 * Up navigation asks the same controller, using that configuration.
 */
package com.belvetec.v2m

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.binding.NavBarBinding

class main_bottom_activity : AppCompatActivity() {

    private lateinit var binding: NavBarBinding
    private lateinit var appBarConfiguration: AppBarConfiguration
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NavBarBinding.inflate(layoutInflater)

        setContentView(binding.root)

        val navView: BottomNavigationView = binding.navViewBotom

        // Must come after setContentView, since the nav host is looked up in the inflated layout.
        val navController = findNavController(R.id.nav_host_fragment_activity_main)

        navView.setupWithNavController(navController)
        // The tabs are the top-level destinations (no Up arrow on them).
        appBarConfiguration = AppBarConfiguration(navView.menu)
    }
    /**
     * Relies on onCreate having set appBarConfiguration.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_activity_main)
        return navController.navigateUp(appBarConfiguration)
    }
}
