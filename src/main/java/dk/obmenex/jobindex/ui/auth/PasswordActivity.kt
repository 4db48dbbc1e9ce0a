/*
 * Lets the user set a new password that is typed twice. Both fields must match before any request
 * is sent. The server's reply is parsed as a LoginResult and passed to AuthController.store, which
 * sets the site's user state from it. The screen then shows a toast and finishes with RESULT_OK.
 * The prompt extra only toggles the intro text.
 */
package dk.obmenex.jobindex.ui.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.databinding.DataBindingUtil

import com.google.gson.Gson

import dk.obmenex.jobindex.BaseActivity
import dk.obmenex.jobindex.R
import dk.obmenex.jobindex.data.LoginResult
import dk.obmenex.jobindex.databinding.ActivityPasswordBinding
import dk.obmenex.jobindex.json.HTTPClient
import dk.obmenex.jobindex.json.ressources.IUser
import dk.obmenex.jobindex.ui.auth.controllers.AuthController

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Sets the logged-in user's password. With prompt, it explains that the account has none yet.
 */
class PasswordActivity : BaseActivity() {
    private lateinit var binding: ActivityPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_password)
        setTitle(R.string.account_password_title)
        binding.passwordIntro.visibility = if (intent.getBooleanExtra(PROMPT, false)) View.VISIBLE else View.GONE
        binding.passwordSave.setOnClickListener { save() }
    }

    private fun save() {
        val password = binding.passwordNew.text.toString()
        // A mismatch stops here without a request; two equal empty fields pass this check.
        if (password != binding.passwordRepeat.text.toString()) {
            showError(getString(R.string.account_password_mismatch))
            return
        }
        // Enabled again only on failure, because success closes the screen.
        binding.passwordSave.isEnabled = false
        // The reply body is read as JSON into a LoginResult on the IO thread, and store then sets
        // the user on the main thread before the chain emits. A body that fails to parse reaches
        // the error handler, just as a refused request does.
        HTTPClient.service(IUser::class.java).setPassword(hashMapOf<String, Any>("password" to password))
            .subscribeOn(Schedulers.io())
            .map { Gson().fromJson(it.charStream(), LoginResult::class.java) }
            .flatMap { AuthController.store(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({
                Toast.makeText(this, R.string.account_password_saved, Toast.LENGTH_SHORT).show()
                setResult(Activity.RESULT_OK)
                finish()
            }, {
                binding.passwordSave.isEnabled = true
                // Shows the "error" text of a refused request, or the generic text otherwise.
                showError(AuthController.serverMessage(it) ?: getString(R.string.account_failed))
            })
    }

    private fun showError(message: String) {
        binding.passwordError.text = message
        binding.passwordError.visibility = View.VISIBLE
    }

    companion object {
        private const val PROMPT = "prompt"

        fun start(activity: Activity, prompt: Boolean) {
            activity.startActivity(Intent(activity, PasswordActivity::class.java).putExtra(PROMPT, prompt))
        }
    }
}
