/*
 * Opens a job's ad URL in a web view and uses the job title as the screen title; open packs both
 * into the intent. The plain WebViewClient keeps pages that the web view navigates to loading
 * inside it, instead of handing them to another app.
 */
package dk.obmenex.jobindex.ui.job

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import dk.obmenex.jobindex.BaseActivity
import dk.obmenex.jobindex.R
import dk.obmenex.jobindex.data.JobsearchItem

/** The full job ad: the ad's page on the site in a web view. */
class AdDisplayActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_addisplay)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = intent.getStringExtra(EXTRA_TITLE)
        val web = findViewById<WebView>(R.id.ad_webview)!!
        web.webViewClient = WebViewClient()
        // A missing URL extra loads an empty string.
        web.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"

        @JvmStatic
        fun open(activity: Activity, job: JobsearchItem) {
            activity.startActivity(Intent(activity, AdDisplayActivity::class.java)
                .putExtra(EXTRA_URL, job.url)
                .putExtra(EXTRA_TITLE, job.title))
        }
    }
}
