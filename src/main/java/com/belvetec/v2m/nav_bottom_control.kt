/*
 * Activity that shows the activity_nav_bottom_control layout when created.
 */
package com.belvetec.v2m

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class nav_bottom_control : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // AppCompatActivity setup must run before the content view is set.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nav_bottom_control)
    }
}
