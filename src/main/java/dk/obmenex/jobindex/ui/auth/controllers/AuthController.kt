package dk.obmenex.jobindex.ui.auth.controllers

import dk.obmenex.jobindex.GlobalState
import dk.obmenex.jobindex.UserState
import dk.obmenex.jobindex.data.LoginResult
import dk.obmenex.jobindex.data.LogoutResult
import dk.obmenex.jobindex.event.EventBus
import dk.obmenex.jobindex.event.LoginEvent
import dk.obmenex.jobindex.json.HTTPClient
import dk.obmenex.jobindex.json.ressources.IAuth
import dk.obmenex.jobindex.model.RequestProgress
import dk.obmenex.jobindex.site.Logout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

import retrofit2.HttpException

object AuthController {
    fun login(email: String, password: String): Observable<LoginResult> =
        HTTPClient.service(IAuth::class.java).login(email, password)
            .subscribeOn(Schedulers.io())
            .flatMap { store(it) }
            .doOnNext { EventBus.getInstance().send(LoginEvent()) }

    /** Emits once the logout has finished, with its success or failure. */
    fun logout(): Observable<RequestProgress<LogoutResult>> =
        Logout.logout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.state != RequestProgress.State.STARTED }

    /** Makes the given user the site state's logged-in user, on the main thread. */
    internal fun store(result: LoginResult): Observable<LoginResult> =
        GlobalState.getInstance().requestSiteState().take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.setUserState(UserState.fromLogin(result)); result }

    /** The "error" text of a refused request's JSON body, if it has one. */
    internal fun serverMessage(e: Throwable): String? =
        (e as? HttpException)?.response()?.errorBody()?.string()
            ?.let { runCatching { JSONObject(it).getString("error") }.getOrNull() }
}
