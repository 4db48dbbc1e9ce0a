/*
 * Builds its screen from the intent extras that startActivity sets: a message, an optional store
 * link, an optional web link and the try-again button. A missing message falls back to the
 * no-connection text, which is how one screen serves both cases. Its context takes the app
 * language through GlobalState.
 */
package dk.obmenex.jobindex

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import dk.obmenex.jobindex.helper.URLHelper

/**
 * Shown when the site can't be reached, or when the site says this app version is obsolete (its
 * message and links). Try again returns RESULT_OK so the caller reloads the site.
 */
class NoConnectionActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(GlobalState.getInstance().setupActivityContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_connection)
        findViewById<TextView>(R.id.message).text = intent.getStringExtra("message") ?: getString(R.string.core_no_connection)
        // The store button's text names the store from the extra or, when that is null, the
        // companion's default.
        link(R.id.app_link, intent.getStringExtra("appLink"), getString(R.string.open_in_store, intent.getStringExtra("storeName") ?: storeName))
        link(R.id.www_link, intent.getStringExtra("wwwLink"), intent.getStringExtra("wwwLinkText"))
        val tryAgain = findViewById<View>(R.id.try_again)
        // hideTryAgain removes the button that returns RESULT_OK.
        tryAgain.visibility = if (intent.getBooleanExtra("hideTryAgain", false)) View.GONE else View.VISIBLE
        tryAgain.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * A button keeps its layout state unless a non-empty link is given; then it is shown and
     * labelled with the text, or with the link itself when the text is empty.
     */
    private fun link(id: Int, link: String?, text: String?) {
        val button = findViewById<Button>(id)
        if (link.isNullOrEmpty()) return
        button.visibility = View.VISIBLE
        button.text = if (text.isNullOrEmpty()) link else text
        button.setOnClickListener { URLHelper.openBrowser(this, Uri.parse(link)) }
    }

    companion object {
        val storeName: String? = "Google Play"

        fun startActivity(activity: Activity, obsoleteMessage: String?, appLink: String?, wwwLink: String?,
                          wwwLinkText: String?, storeName: String?, hideTryAgain: Boolean) {
            val intent = Intent(activity, NoConnectionActivity::class.java)
                .putExtra("message", obsoleteMessage).putExtra("appLink", appLink)
                .putExtra("wwwLink", wwwLink).putExtra("wwwLinkText", wwwLinkText)
                .putExtra("storeName", storeName).putExtra("hideTryAgain", hideTryAgain)
            // Request code 1 is what the caller's onActivityResult gets along with the RESULT_OK
            // from try again.
            activity.startActivityForResult(intent, 1)
        }
    }
}
