/*
 * Runs one form in two modes: log in, or create an account and then log in. The signup flag picks
 * the mode. It comes from saved state first, falls back to the launching intent, and is written
 * back in onSaveInstanceState. submit chains an optional account creation before
 * AuthController.login and disables the button while the request runs. It then either finishes
 * with RESULT_OK or shows the server's error text.
 */
package dk.obmenex.jobindex.ui.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil

import dk.obmenex.jobindex.BaseActivity
import dk.obmenex.jobindex.R
import dk.obmenex.jobindex.databinding.ActivityAuthBinding
import dk.obmenex.jobindex.json.HTTPClient
import dk.obmenex.jobindex.json.ressources.IUser
import dk.obmenex.jobindex.ui.auth.controllers.AuthController

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Log in with e-mail and password, or create an account and then log in with it. Finishes with
 * RESULT_OK once logged in.
 */
class AuthActivity : BaseActivity() {
    private lateinit var binding: ActivityAuthBinding
    /**
     * True while the sign-up fields are shown; showSignup is its only writer.
     */
    private var signup = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_auth)
        // Saved state wins over the intent, so a recreated screen keeps the mode the user switched
        // to.
        showSignup(savedInstanceState?.getBoolean(SIGNUP) ?: intent.getBooleanExtra(SIGNUP, false))
        binding.authSwitch.setOnClickListener { showSignup(!signup) }
        binding.authSubmit.setOnClickListener { submit() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SIGNUP, signup)
    }

    private fun showSignup(on: Boolean) {
        signup = on
        setTitle(if (on) R.string.account_signup else R.string.account_login)
        binding.signupFields.visibility = if (on) View.VISIBLE else View.GONE
        binding.authSubmit.setText(if (on) R.string.account_signup else R.string.account_login)
        binding.authSwitch.setText(if (on) R.string.account_to_login else R.string.account_to_signup)
        // Switching modes hides the error left by the last attempt.
        binding.authError.visibility = View.GONE
    }

    private fun submit() {
        val email = binding.authEmail.text.toString().trim()
        // Unlike the e-mail and names, the password is not trimmed, so surrounding spaces are sent
        // as typed.
        val password = binding.authPassword.text.toString()
        // In sign-up mode the account is created first on an IO thread and its reply is reduced to
        // Unit. In log-in mode Unit is emitted at once, so both modes run the same login chain
        // with the same e-mail and password.
        val account = if (signup) {
            HTTPClient.service(IUser::class.java).createUser(hashMapOf("email" to email, "password" to password,
                "firstname" to binding.authFirstname.text.toString().trim(),
                "lastname" to binding.authLastname.text.toString().trim()))
                .subscribeOn(Schedulers.io()).map { Unit }
        } else Observable.just(Unit)
        // Prevents a second tap from starting a parallel request. Only the error path enables the
        // button again, because success finishes the screen.
        binding.authSubmit.isEnabled = false
        // flatMap logs in only after the account creation has emitted, so a failed creation skips
        // login and goes straight to the error handler.
        account.flatMap { AuthController.login(email, password) }
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({
                setResult(Activity.RESULT_OK)
                finish()
            }, {
                binding.authSubmit.isEnabled = true
                // Falls back to the generic failure text when the error carries no readable
                // "error" field in a JSON body.
                binding.authError.text = AuthController.serverMessage(it) ?: getString(R.string.account_failed)
                binding.authError.visibility = View.VISIBLE
            })
    }

    companion object {
        private const val SIGNUP = "signup"

        /** Results come back to BaseActivity with request code 2000 (log in) or 3000 (sign up). */
        fun start(activity: Activity, signup: Boolean) {
            val intent = Intent(activity, AuthActivity::class.java).putExtra(SIGNUP, signup)
            activity.startActivityForResult(intent, if (signup) 3000 else 2000)
        }
    }
}
