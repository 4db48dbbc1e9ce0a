package dk.obmenex.jobindex.ui.settings

import android.content.Context
import dk.obmenex.jobindex.BaseActivity
import dk.obmenex.jobindex.JobindexApplication

/** The test-site connection: the "testsite_user" setting that makes the app use the test site. */
class ConnectToTestsiteActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun clearTestsite() {
            JobindexApplication.application.getSharedPreferences("Category", Context.MODE_PRIVATE)
                .edit().remove("testsite_user").apply()
        }
    }
}
