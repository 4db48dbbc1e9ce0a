package dk.obmenex.jobindex.ui.settings

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import dk.obmenex.jobindex.BaseActivity
import dk.obmenex.jobindex.GlobalState
import dk.obmenex.jobindex.JobindexApplication
import dk.obmenex.jobindex.R

/** Connects the app to a test site as the given test-site user (stored as "testsite_user"). */
class ConnectToTestsiteActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connect_to_testsite)
        val user = findViewById<EditText>(R.id.testsite_user)
        findViewById<View>(R.id.testsite_connect).setOnClickListener {
            if (user.text.isNotBlank()) {
                preferences().edit().putString("testsite_user", user.text.toString().trim()).commit()
                GlobalState.getInstance().reloadSite()
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    companion object {
        private fun preferences() =
            JobindexApplication.application.getSharedPreferences("Category", Context.MODE_PRIVATE)

        @JvmStatic
        fun clearTestsite() {
            preferences().edit().remove("testsite_user").apply()
        }
    }
}
