/*
 * Callers go through pushToPolicyActivity, which packs the policy, the follow-on intent and the
 * strict and confirm flags into extras. onCreate and onBackPressed read them back from the
 * launching intent. Confirming accepts the terms through the policy, starts the follow-on intent
 * if one was given, and finishes.
 */
package dk.obmenex.jobindex.ui.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import dk.obmenex.jobindex.BaseActivity
import dk.obmenex.jobindex.R
import dk.obmenex.jobindex.model.Policy

/**
 * Shows the terms' HTML, with a confirm button that accepts them and goes on to the given intent.
 * Strict terms can't be left with back; other terms go on to the given intent, unaccepted.
 */
class PolicyHTMLWebViewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policy_htmlweb_view)
        // The cast fails if the Policy extra is missing, so the activity must be started with one.
        val policy = intent.getSerializableExtra(POLICY) as Policy
        title = policy.title
        // A policy with no HTML loads an empty page.
        findViewById<WebView>(R.id.policy_webview).loadDataWithBaseURL(null, policy.html ?: "", "text/html", "utf-8", null)
        val confirm = findViewById<View>(R.id.policy_confirm)
        // The button shows only when the launcher asked for it.
        confirm.visibility = if (intent.getBooleanExtra(SHOW_CONFIRM, false)) View.VISIBLE else View.GONE
        confirm.setOnClickListener {
            policy.acceptTerms()
            intent.getParcelableExtra<Intent>(NEXT)?.let { startActivity(it) }
            finish()
        }
    }

    override fun onBackPressed() {
        // For strict terms back does nothing, so the screen stays until the confirm button
        // finishes it.
        if (intent.getBooleanExtra(STRICT, false)) return
        intent.getParcelableExtra<Intent>(NEXT)?.let { startActivity(it) }
        super.onBackPressed()
    }

    companion object {
        private const val POLICY = "policy"
        private const val NEXT = "next"
        private const val STRICT = "strict"
        private const val SHOW_CONFIRM = "showConfirmButton"

        @Suppress("UNUSED_PARAMETER")
        fun pushToPolicyActivity(context: Context, intent: Intent?, policy: Policy, strict: Boolean,
                                 ignoreAppSpecific: Boolean, showConfirmButton: Boolean) {
            val policyIntent = Intent(context, PolicyHTMLWebViewActivity::class.java)
                .putExtra(POLICY, policy).putExtra(NEXT, intent)
                .putExtra(STRICT, strict).putExtra(SHOW_CONFIRM, showConfirmButton)
            // A context that is not an activity has no task to start into, so Android requires the
            // new-task flag.
            if (context !is Activity) policyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(policyIntent)
        }
    }
}
