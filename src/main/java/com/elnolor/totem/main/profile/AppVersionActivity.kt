/*
 * Shows a dialog-style screen with the app name and a fixed version label, and lets the user copy
 * that label or close the screen. onCreate binds every view by id first, then fills the texts and
 * attaches the click handlers, so the lateinit fields are set before any handler can read them.
 */
package com.elnolor.totem.main.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.elnolor.totem.R
import com.elnolor.totem.utils.extensions.clickAction
import java.util.Locale

class AppVersionActivity : AppCompatActivity() {
    private lateinit var appLogo: ImageView
    private lateinit var appName: TextView
    private lateinit var appVersion: TextView
    private lateinit var copyButton: ImageView
    private lateinit var okButton: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_app_version)

        appLogo = findViewById(R.id.app_logo)
        appName = findViewById(R.id.app_name_textview)
        appVersion = findViewById(R.id.app_version_textview)
        copyButton = findViewById(R.id.copy_version_button)
        okButton = findViewById(R.id.ok_button)

        // Upper-cases only the first character with the device locale, so "totem" becomes "Totem".
        appName.text = "totem".replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }
        appVersion.text = "Version 2.28.1 (3390)"

        copyButton.clickAction {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val text = appVersion.text
            // The shown text is both the clip's label and its content.
            val clip = ClipData.newPlainText(text, appVersion.text)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this, "App version copied to clipboard!", Toast.LENGTH_SHORT).show()
        }
        
        okButton.clickAction {
            finish()
        }
    }
}
