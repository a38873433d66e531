/*
 * Extension properties on View give typed access to the tutorial's views. Each access calls
 * findViewById again, with no caching, and a missing id throws rather than returning null because
 * the types are non-null.
 */
package kotlinx.android.synthetic.main.first_launch.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solreza.countdowngames.R

// The views of layout/first_launch, looked up by id on the view that holds them.
val View.linearlayout_base: LinearLayout get() = findViewById(R.id.linearlayout_base)
val View.button_firstlaunch: Button get() = findViewById(R.id.button_firstlaunch)
val View.tap_menu: ImageView get() = findViewById(R.id.tap_menu)
val View.tap_counter: ImageView get() = findViewById(R.id.tap_counter)
val View.tap_pause: ImageView get() = findViewById(R.id.tap_pause)
val View.textview_description: TextView get() = findViewById(R.id.textview_description)
