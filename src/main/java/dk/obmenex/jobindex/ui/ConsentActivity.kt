/*
 * Shows the consent categories from ConsentController's cached settings, or fetches them from the
 * server when none are cached and stores them before showing them. show builds one check box per
 * category, keyed by category key in boxes, and wires both buttons to save. save reads the boxes
 * back into a map, hands a new ConsentLog to ConsentController, updates the trackers, and finishes
 * with RESULT_OK. The cancelable extra that start puts in the intent decides whether Back may
 * leave the screen without saving.
 */
package dk.obmenex.jobindex.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import dk.obmenex.jobindex.BaseActivity
import dk.obmenex.jobindex.JobindexApplication
import dk.obmenex.jobindex.R
import dk.obmenex.jobindex.data.ConsentLog
import dk.obmenex.jobindex.data.ConsentSettingsResult
import dk.obmenex.jobindex.helper.ConsentController
import dk.obmenex.jobindex.json.HTTPClient
import dk.obmenex.jobindex.json.ressources.IConsents
import dk.obmenex.jobindex.transformers.LogErrorToSentryAction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date

/**
 * The cookie consent box: the site's consent categories, each with a check box (required ones
 * fixed on). Saving stores a ConsentLog through ConsentController and updates the trackers.
 */
class ConsentActivity : BaseActivity() {
    /**
     * Maps each category key to its box; show fills it and save reads it, so a key repeated among
     * the categories keeps only its last box.
     */
    private val boxes = mutableMapOf<String, CheckBox>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_consent)
        val settings = ConsentController.consentSettingsResult
        // The fetch is bound to the lifecycle, so a screen closed before the reply arrives never
        // reaches show. A failed fetch goes to LogErrorToSentryAction and no categories are added.
        if (settings != null) show(settings) else HTTPClient.service(IConsents::class.java, false).getConsentSettings()
            .compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ConsentController.consentSettingsResult = it
                // Storing the fetched settings lets a later opening use the cached copy and skip
                // the request.
                ConsentController.saveConsentSettings()
                show(it)
            }, LogErrorToSentryAction())
    }

    private fun show(settings: ConsentSettingsResult) {
        findViewById<TextView>(R.id.consent_header).text = settings.intro_header
        // Intro paragraphs are joined with a blank line between them; an empty list gives empty
        // text.
        findViewById<TextView>(R.id.consent_intro).text = settings.intro_text.joinToString("\n\n")
        findViewById<TextView>(R.id.consent_privacy).text = settings.urls.privacy_policy
        val list = findViewById<LinearLayout>(R.id.consent_categories)
        for (category in settings.categories) {
            val box = CheckBox(this)
            box.text = category.title + "\n" + category.description
            // A required category is always checked. Any other box starts from the stored log's
            // answer for its key, and a missing log or key leaves it unchecked.
            box.isChecked = category.required || ConsentController.consentLog?.consent?.get(category.key) == true
            // Disabled required boxes stay checked, so save always records them as true.
            box.isEnabled = !category.required
            list.addView(box)
            boxes[category.key] = box
        }
        val acceptAll = findViewById<TextView>(R.id.consent_accept_all)
        val save = findViewById<TextView>(R.id.consent_save)
        // An empty label from the server keeps the layout's own button text.
        if (settings.button_labels.accept_all.isNotEmpty()) acceptAll.text = settings.button_labels.accept_all
        if (settings.button_labels.save.isNotEmpty()) save.text = settings.button_labels.save
        acceptAll.setOnClickListener {
            // Checks every box, disabled ones included, then saves through the same path as the
            // save button.
            boxes.values.forEach { it.isChecked = true }
            save(settings)
        }
        save.setOnClickListener { save(settings) }
    }

    private fun save(settings: ConsentSettingsResult) {
        val consent = HashMap<String, Boolean>()
        // Only categories shown as boxes are recorded, each with its checked state at the moment
        // of saving.
        boxes.forEach { (key, box) -> consent[key] = box.isChecked }
        // The log holds the save time and both version values of the settings that were shown.
        ConsentController.updateConsentLog(ConsentLog(consent, Date(), settings.current_version, settings.latest_terms_version))
        // The tracker update runs after the new log is stored and is skipped when jixApplication
        // is null.
        JobindexApplication.jixApplication?.updateTrackers()
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        // Back leaves only when the cancelable extra is true or absent, so start with false makes
        // saving the only way out.
        if (intent.getBooleanExtra("cancelable", true)) super.onBackPressed()
    }

    companion object {
        fun start(activity: Activity, cancelable: Boolean) {
            activity.startActivity(Intent(activity, ConsentActivity::class.java).putExtra("cancelable", cancelable))
        }
    }
}
