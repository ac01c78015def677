/*
 * Shows the mine_board layout and nothing else; it holds no state or logic.
 */
package com.belvetec.v2m

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class mine : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_board)
    }
}
