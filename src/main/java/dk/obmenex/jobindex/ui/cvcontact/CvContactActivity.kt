/*
 * Shows one CV contact thread and lets the user give yes/no feedback, reply, share contact info
 * and leave the screen. onCreate places a thread fragment and a job view fragment, then fills the
 * layout binding from CvContactCache or from a network fetch. The binding is the shared state: it
 * holds cvContact, feedbackState, isBlocked and isExpired, and a property-changed callback
 * recomputes the footer text and the dot menu visibility after every change. Each network call
 * runs through HTTPClient with RxJava on the io scheduler, and its result is handled on the main
 * thread, where it updates the binding and appends the returned message to the thread. Back
 * presses may first ask for feedback, and navigateBack then chooses between a plain back and
 * rebuilding the task stack.
 */
package dk.obmenex.jobindex.ui.cvcontact

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable

import dk.obmenex.jobindex.BaseActivity
import dk.obmenex.jobindex.GlobalState
import dk.obmenex.jobindex.ImageCache
import dk.obmenex.jobindex.MainActivity
import dk.obmenex.jobindex.R
import dk.obmenex.jobindex.UserState
import dk.obmenex.jobindex.data.BlockTarget
import dk.obmenex.jobindex.data.CvContact
import dk.obmenex.jobindex.data.CvContactResponse
import dk.obmenex.jobindex.data.CvLog
import dk.obmenex.jobindex.data.JobsearchItem
import dk.obmenex.jobindex.databinding.FragmentCvContactThreadContainerBinding
import dk.obmenex.jobindex.event.EventBus
import dk.obmenex.jobindex.event.MyJobEvent
import dk.obmenex.jobindex.helper.DisplaySizeHelper
import dk.obmenex.jobindex.json.HTTPClient
import dk.obmenex.jobindex.json.ressources.ICvContact
import dk.obmenex.jobindex.json.ressources.IJobsearch
import dk.obmenex.jobindex.model.CvContactCache
import dk.obmenex.jobindex.model.Jobs
import dk.obmenex.jobindex.transformers.LogErrorToSentryAction
import dk.obmenex.jobindex.ui.auth.AuthActivity
import dk.obmenex.jobindex.ui.job.AdDisplayActivity
import dk.obmenex.jobindex.ui.util.ActivityUtils
import dk.obmenex.jobindex.ui.util.JIXString
import dk.obmenex.jobindex.ui.util.SwipeRefreshLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class CvContactActivity : BaseActivity() {
    /**
     * Values of the binding's feedbackState. onCreate starts at 3, which matches none of them, so
     * calculateFooterText returns "" until a loaded contact sets a real state (provided isBlocked
     * is not true).
     */
    val FEEDBACK_STATE_NO = 0
    val FEEDBACK_STATE_YES = 1
    val FEEDBACK_STATE_NONE = -1

    /**
     * When true, navigateBack always does a plain back and never rebuilds the parent task stack.
     */
    private var alwaysBackToList: Boolean = false
    /**
     * Taken from the "cvContactId" extra, or from the deep link when the intent carries data; 0 if
     * neither is present.
     */
    private var cvContactId = 0
    private var companyName = ""
    private var cvContactJobViewFragment: CvContactJobViewFragment? = null
    private var cvThreadFragment: CvThreadFragment? = null
    private var layoutBinding: FragmentCvContactThreadContainerBinding? = null
    /**
     * The last full response. Feedback calls replace its contact in place, and it feeds the
     * confirm launchers and the company list in the feedback dialog.
     */
    private var cvContactResponse: CvContactResponse? = null
    /**
     * Kept so that setIsBlocked can update the block flag on the same object the response holds.
     */
    private var blockTarget: BlockTarget? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.fragment_cv_contact_thread_container)
        // 3 is outside the NO/YES/NONE values, so no feedback state counts as chosen before the
        // contact loads.
        layoutBinding!!.setFeedbackState(3)

        ActivityUtils.setActionBar(this, R.id.toolbar, true)

        layoutBinding!!.footerText = ""
        // The callback fires for every property change, including footerText itself. The
        // inequality check stops the loop: setting the footer fires the callback once more, the
        // text is then equal, and nothing is set again.
        layoutBinding!!.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                val newFooterText = calculateFooterText()
                if (layoutBinding!!.getFooterText() != newFooterText) {
                    layoutBinding!!.setFooterText(newFooterText)
                }
                // updateDotMenuState dereferences cvContact, so the call is skipped until a
                // contact is bound.
                if (layoutBinding?.cvContact != null) updateDotMenuState()
            }
        })

        cvContactId = intent.getIntExtra("cvContactId", 0)
        alwaysBackToList = intent.getBooleanExtra("alwaysBackToList", false)

        // Links carry the contact id in the uri
        if (getIntent().getData() != null) cvContactId = getCvContactFromIntent(intent.data!!)

        // The thread fragment is kept in a field because getCvContact pushes fresh responses into
        // it with updateData.
        cvThreadFragment = CvThreadFragment.newInstance(cvContactId)
        if(cvThreadFragment!=null){
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.list_place_holder, cvThreadFragment!!)
            transaction.commit()
        }

        // Starts empty. setupShowJob and MyJobEvent later fill its binding with a job.
        cvContactJobViewFragment = CvContactJobViewFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.job_view_place_holder, cvContactJobViewFragment!!)
        transaction.commit()

        // Binding to jobrepository
        EventBus.getInstance().asObservable()
            .compose<Any>(this.bindToLifecycle())
            .ofType(MyJobEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { myJobEvent: MyJobEvent ->
                val job = Jobs.getJob(myJobEvent.id)
                // A job event replaces the job shown in the job view with the repository's copy,
                // and notifyChange makes the binding rebind. The job view binding must already
                // exist here.
                cvContactJobViewFragment!!.binding!!.job = job
                cvContactJobViewFragment!!.binding!!.notifyChange()
            }


        val refresher =findViewById<SwipeRefreshLayout>(R.id.cv_contact_thread_refresher)
        // Pull-to-refresh refetches the contact. The spinner is cleared right away, not when the
        // request finishes.
        refresher.setOnRefreshListener({
            getCvContact(cvContactId)
            refresher.setRefreshing(false)
        })

        findViewById<View>(R.id.cv_contact_accept).setOnClickListener { positiveResponse(cvContactId) }
        findViewById<View>(R.id.cv_contact_reject).setOnClickListener { negativeResponse(cvContactId) }


        // Opens the bottom sheet with the contact id and the job tid. The tid is null until
        // setupShowJob has bound a job. The third argument is null here, while
        // openPostFeedbackDialog passes the chosen answer.
        findViewById<View>(R.id.cv_contact_open_dialog).setOnClickListener {
            val contactId = layoutBinding!!.cvContact!!.id
            val tid = cvContactJobViewFragment?.binding?.job?.tid

            CvContactThreadBottomSheet.newInstance(contactId, tid, null)
                .show(supportFragmentManager, null)
        }
        val sendMessagebtn = findViewById<View>(R.id.cv_contact_send_message_btn)

        sendMessagebtn.setOnClickListener {
            val messageInput = findViewById<TextView>(R.id.cv_contact_message_text)
            val messageText = messageInput.text.toString()
            // Only an exactly empty text is ignored; whitespace-only text is still sent.
            if (messageText != ""){
                replyInternal(cvContactId, messageText)
            }
        }
        val editMessageInput = findViewById<TextView>(R.id.cv_contact_message_text)
        // On every focus change the keyboard is hidden and the input grows to 4 lines when focused
        // or shrinks to 1 line when not.
        editMessageInput.setOnFocusChangeListener{_ , focus ->
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(editMessageInput.windowToken, 0)
            editMessageInput.setLines(if (focus) 4 else 1)
        }

        // On a fresh start the cached entry is dropped so the contact is fetched anew. After
        // recreation the cached copy is reused.
        if (savedInstanceState == null) {
            CvContactCache.removeFromCache(cvContactId)
        }
        val cvContact = CvContactCache.getCvContact(cvContactId)
        val response: CvContactResponse? = cvContact?.getResponse()
        // Nothing cached means a fetch. A cached wrong-user mark shows the dialog, and a cached
        // response is bound directly.
        if (cvContact == null) {
            getCvContact(cvContactId)
        } else if (cvContact.isWrongUser == true) {
            showWrongUserDialog(cvContactId)
        } else if (response == null) {
            LogErrorToSentryAction()
        } else {
            updateFromCvContact(response)
        }

        val view = findViewById<SwipeRefreshLayout>(R.id.cv_contact_thread_refresher)
        // Adds padding to the refresher on tablet-sized displays.
        DisplaySizeHelper.addPaddingOnTablet(this, view, this.getResources())
    }

    override fun onResume() {
        super.onResume()
        // Shows the wrong-user dialog again on each resume while the cache holds the mark; the
        // isShowing guard in showWrongUserDialog keeps it to one dialog.
        val cvContact = CvContactCache.getCvContact(cvContactId)
        if (cvContact != null && cvContact.isWrongUser == true)
            showWrongUserDialog(cvContactId)
    }

    /**
     * If we already have an activity for an ID,
     * we finish the current one and create a new one.
     */
    public override fun onNewIntent(intent: Intent) {
        // The new intent is not applied to this instance. The activity finishes and a fresh one
        // starts with the new intent, so onCreate reads its extras again.
        super.onNewIntent(intent)
        finish()
        startActivity(intent)
    }

    /*
     * Positive/negative responses are delegated through these functions.
     * Once the user has given the same response, it is not sent again.
     */
    private fun positiveResponse(contactId: Int, finishAfter: Boolean=false) {
        // Does nothing when the answer is already yes. External contacts first go through the
        // confirm contract, which returns a message to share; finishAfter picks the launcher whose
        // callback leaves the screen afterwards. Other contacts send the feedback directly.
        if (layoutBinding!!.feedbackState == FEEDBACK_STATE_YES) return
        val cvContact = layoutBinding!!.cvContact!!
        if (cvContact.type == "external") {
            if (finishAfter)
                confirmContactActivityFinish.launch(cvContactResponse)
            else
                confirmContactActivity.launch(cvContactResponse)
        } else {
            updateFeedback(contactId, true, finishAfter)
        }
    }


    private fun negativeResponse(contactId: Int, finishAfter: Boolean = false) {
        // Does nothing when the answer is already no. External contacts must confirm a no in a
        // dialog, while other contacts send it at once.
        if (layoutBinding!!.feedbackState == FEEDBACK_STATE_NO) return

        val cvContact = layoutBinding!!.cvContact!!
        if (cvContact.type == "external") {
            confirmFeedback(contactId, FEEDBACK_STATE_NO, finishAfter)
        } else {
            updateFeedback(contactId, false, finishAfter)
        }
    }

    private fun confirmFeedback(contactId: Int, to: Int, finishAfter: Boolean=false) {
        // isChanged is true whenever a state other than NONE is set. It picks the "change
        // feedback" header and prepends a subheader that names the direction of the change.
        if (layoutBinding!!.feedbackState == to) return

        val isChanged = layoutBinding!!.feedbackState != FEEDBACK_STATE_NONE

        @StringRes val headerId = if (isChanged) R.string.message_feedback_header_change_feedback
        else R.string.message_feedback_header
        val header = getString(headerId)

        // The short description is used only for a first-time no; a changed no and any yes use the
        // full description.
        var description = if (to == FEEDBACK_STATE_NO) {
            if (layoutBinding!!.feedbackState == FEEDBACK_STATE_NONE) {
                getString(R.string.messages_feedback_description_short)
            } else getString(R.string.messages_feedback_description)
        } else getString(R.string.messages_feedback_description)
        if (isChanged) {
            @StringRes val subheaderId = if (to == FEEDBACK_STATE_YES)
                R.string.message_feedback_subheader_change_feedback_no_to_yes
            else R.string.message_feedback_subheader_change_feedback_yes_to_no
            val subheader: String = getString(subheaderId)
            // The subheader goes first, with a blank line before the description.
            description = subheader + "\n\n" + description
        }
        val separator: String = " " + getString(R.string.word_and) + " "
        // Joins the companies that have feedback access with the localized word for "and", e.g.
        // ["A","B","C"] gives "A and B and C". With no list the placeholder becomes "".
        val companiesString = cvContactResponse?.contact?.feedback_access?.joinToString(separator) ?: ""
        val message: CharSequence = description.replace("{companies}", companiesString)
        val linkText = getString(R.string.messages_feedback_description_link)
        // Passes the link text and the relative terms path to JIXString.addLinks, and the result
        // becomes the dialog message.
        val linkedDescription = JIXString.addLinks(
            message, linkText, "/betingelser#cvcontact-change-feedback"
        )
        val alertDialog = AlertDialog.Builder(this)
            .setTitle(header)
            .setMessage(linkedDescription)
            .setNegativeButton(getString(R.string.action_cancel)) { dialog: DialogInterface, _ ->
                dialog.dismiss()
                // Cancelling still leaves the screen when the dialog came from the back-press
                // prompt.
                if (finishAfter) navigateBack()
            }
            .setPositiveButton(getString(R.string.action_confirm)) { _, _ ->
                updateFeedback(contactId, to == FEEDBACK_STATE_YES, finishAfter)
                // The post-feedback bottom sheet opens only when the user stays on the screen.
                if (!finishAfter) openPostFeedbackDialog(to == FEEDBACK_STATE_YES)
            }
            .show()
        // The message view exists only after show(). Setting LinkMovementMethod on it makes the
        // added links clickable.
        val view = alertDialog.findViewById<TextView>(android.R.id.message)
        view.movementMethod = LinkMovementMethod.getInstance()
    }


    private fun openPostFeedbackDialog(isPositive: Boolean) {
        val cvContact = layoutBinding!!.cvContact!!
        val contactId = cvContact.id
        val tid = cvContactJobViewFragment?.binding?.job?.tid
        CvContactThreadBottomSheet.newInstance(contactId, tid, isPositive)
            .show(supportFragmentManager.beginTransaction(), null)
    }


    /**
     * Registered as property initializers so they exist before the activity starts, as
     * registerForActivityResult requires. A null result, such as a cancel, shares nothing.
     */
    private val confirmContactActivity = registerForActivityResult(ContactConfirmContract()) {
        if (it != null) shareContactInfo(it, false)
    }

    /**
     * A contact counts as expired only if it has no response yet, so an expired contact the user
     * already answered stays usable.
     */
    private fun calculateIsExpired(contact: CvContact) = contact.is_expired() && !contact.has_response;

    private val confirmContactActivityFinish = registerForActivityResult(ContactConfirmContract()) {
        if (it != null) shareContactInfo(it, true)
    }


    /**
     * Binds a full response. The feedback state follows the contact: is_ok gives YES, is_no gives
     * NO, and anything else gives NONE. The title, contact and job load happen only when both
     * messages and contact are present.
     */
    private fun updateFromCvContact(response: CvContactResponse) {
        cvContactResponse = response;
        layoutBinding!!.isBlocked = response.block_target?.is_blocked() == true
        layoutBinding!!.isExpired = calculateIsExpired(response.contact!!)
        blockTarget = response.block_target
        if (response.messages != null && response.contact != null) {
            layoutBinding?.cvContactThreadTitle?.setText(response.contact?.subject)
            layoutBinding?.cvContact = response.contact

            val tid = response.contact?.humanjob?.tid
            // The job is fetched only when the contact carries a human job tid.
            if (tid != null) {
                setupShowJob(response.contact?.humanjob?.tid!!)
            }

            if (response.contact!!.is_ok()) {
                layoutBinding?.feedbackState = FEEDBACK_STATE_YES
            } else if (response.contact != null && response.contact!!.is_no()) {
                layoutBinding?.feedbackState = FEEDBACK_STATE_NO
            }else{
                layoutBinding?.feedbackState = FEEDBACK_STATE_NONE
            }
        }
        companyName = response.contact?.company?.name ?: ""

    }

    /**
     * Runs only after the job view binding exists, because anonymity depends on the job. isBlocked
     * and cvContact must already be set, or the !! throws.
     */
    private fun updateDotMenuState() {
        if (cvContactJobViewFragment?.binding != null) {
            val isBlocked = layoutBinding?.isBlocked!!
            val cvContact = layoutBinding?.cvContact!!
            val job = cvContactJobViewFragment?.binding?.job
            val isAnonCompany = cvContact.isAnonymousCompany(job)

            val dotMenuButton = findViewById<ImageView>(R.id.cv_contact_open_dialog)
            dotMenuButton.visibility =
                if (layoutBinding!!.cvContact!!.showDotMenu(null, isBlocked, isAnonCompany)) View.VISIBLE
                else View.GONE
        }
    }


    /**
     * Reads the id from the "r" query parameter by stripping the path prefix, e.g.
     * r=/bruger/henvendelser/123 gives 123. A missing parameter or a non-numeric rest throws.
     */
    private fun getCvContactFromIntent(uri: Uri): Int {
        val queryParamter = uri.getQueryParameter("r")
        return Integer.parseInt(queryParamter!!.replace("/bruger/henvendelser/", ""))
    }



    /**
     * Refetches the contact this screen was opened for.
     */
    fun getCvContact() {
        getCvContact(cvContactId)
    }

    fun getCvContact(contactId: Int) {
        // When logged out, no request is made and the dialog shows the login message.
        if (!GlobalState.getInstance().isLoggedIn) {
            showWrongUserDialog(contactId)
            return
        }

        HTTPClient.service(ICvContact::class.java).getCvContact(contactId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { cvContactResponse ->
                    CvContactCache.addResponseToCache(cvContactResponse)
                    // Caches the response first, then binds it, then passes it to the thread
                    // fragment.
                    updateFromCvContact(cvContactResponse)
                    cvThreadFragment!!.updateData(cvContactResponse)
                },
                {
                    // 404 and 401 both count as a contact for another user. The mark is cached so
                    // that onResume can show the dialog again without a request.
                    if (it is HttpException && (it.code() == 404 || it.code() == 401)) {
                        CvContactCache.addWrongUserToCache(contactId)
                        showWrongUserDialog(contactId)
                    }else{
                        LogErrorToSentryAction().accept(it)
                    }
                }
            )
    }

    /**
     * Held so repeated calls do not stack a second dialog over a showing one.
     */
    private var wrongUserDialog: AlertDialog? = null

    private fun showWrongUserDialog(contactId: Int) {
        // onCreate and onResume both ask after a recreate; one dialog is enough.
        if (wrongUserDialog?.isShowing == true) return
        // The "See in browser" button is added only when the intent carries a non-empty "uri"
        // extra.
        val deepLink = intent.getStringExtra("uri")
        val warningMessage: String
        if (GlobalState.getInstance().isLoggedIn) {
            val userEmail: String = UserState.getState()?.email ?: ""
            warningMessage = getString(R.string.messages_push_popup_wrong_user_description)
                .replace("{email}", userEmail)
        } else warningMessage = getString(R.string.messages_login)

        val dialogBuilder = AlertDialog.Builder(this)
            .setTitle(getTitle())
            .setMessage(warningMessage).setCancelable(false)
            .setPositiveButton(getString(R.string.login)) { _, _ ->
                AuthActivity.start(this, false)
            }
            .setNeutralButton(getString(R.string.action_cancel)) { dialog: DialogInterface, _ ->
                dialog.dismiss()
                navigateBack()
            }
        if (!(deepLink == null || deepLink == "")) {
            dialogBuilder.setNegativeButton(getString(R.string.messages_push_popup_see_in_browser)) { dialog: DialogInterface, which: Int ->
                val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))

                // Looks up the default handler for a bare http URI to find a browser, then pins
                // the real link to that component instead of letting the system choose among every
                // handler of the link.
                val browserCheckIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
                // From API 33 resolveActivity takes ResolveInfoFlags; older versions take the int
                // flag.
                val resolveInfo = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                    packageManager.resolveActivity(browserCheckIntent, PackageManager.MATCH_DEFAULT_ONLY)
                else packageManager.resolveActivity(
                    browserCheckIntent,
                    PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                )

                // With no browser installed, only an error toast is shown.
                if (resolveInfo == null) {
                    Toast.makeText(this, getText(R.string.error_title), Toast.LENGTH_SHORT).show()
                    return@setNegativeButton
                }

                urlIntent.setComponent(
                    ComponentName(
                        resolveInfo.activityInfo.applicationInfo.packageName,
                        resolveInfo.activityInfo.name
                    )
                )
                startActivity(urlIntent)
            }
        }
        // show() returns the dialog, which is stored for the isShowing check.
        wrongUserDialog = dialogBuilder.show()
    }

    /*
     * Get information about the job
     */
    fun setupShowJob(tid: String) {
        // Fetches the job for the tid and maps the search result into a JobsearchItem before it
        // reaches the subscriber.
        HTTPClient.service(IJobsearch::class.java).getJob(tid, 1, 1, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(JobsearchItem.Companion::fromJobSearchResult)
            .subscribe({ job ->
                Jobs.getOrInsertJob(job)

                val jobViewFragmentBinding = cvContactJobViewFragment?.binding
                jobViewFragmentBinding?.job = job
                updateDotMenuState()

                // An empty logo URL shows the anonymous-company icon. Otherwise the logo loads
                // with a silhouette placeholder.
                if (job.logoUrl.length == 0) {
                    val view: ImageView? =
                        cvContactJobViewFragment?.requireView()?.findViewById<ImageView>(R.id.company_logo)
                    view?.setImageResource(R.drawable.ic_anonymous_company)
                } else if (job.logoUrl.length > 0) {
                    val view: ImageView? =
                        cvContactJobViewFragment?.requireView()?.findViewById<ImageView>(R.id.company_logo)
                    ImageCache.load(job.logoUrl, view!!, R.drawable.ic_user_silhuette)
                }
                // The apply menu item stays hidden until a job is loaded. If the menu does not
                // exist yet, this does nothing.
                cvContactMenu?.findItem(R.id.apply_for_job)?.isVisible = true
            }, { e: Throwable ->
                LogErrorToSentryAction().accept(e)
            })
    }


    /**
     * A null message adds nothing. The 500 ms delay lets the list lay out the new entry before
     * both the scroll view and the fragment scroll to the end.
     */
    private fun addMessageAndScrollToBottom(logs: CvLog?) {
        if (logs != null) {
            cvThreadFragment?.adapter?.addLog(logs)
            Handler(Looper.getMainLooper()).postDelayed({
                layoutBinding?.threadScrollview?.fullScroll(View.FOCUS_DOWN)
                cvThreadFragment?.scrollToEnd()
            }, 500)
        }
    }

    /** finishAfter: leave the screen once the feedback is recorded; a failure is shown and stays. */
    fun updateFeedback(contactId: Int, isGoodMatch: Boolean, finishAfter: Boolean = false) {
        // The body is {"is_good_match": true} or {"is_good_match": false}.
        val body = HashMap<String, Boolean>()
        body["is_good_match"] = isGoodMatch

        HTTPClient.service(ICvContact::class.java).updateFeedback(contactId, body)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { cvContactResponse ->
                    addMessageAndScrollToBottom(cvContactResponse.message)
                    // Replaces the shared response's contact so later dialogs read the updated
                    // feedback_access list.
                    this.cvContactResponse?.contact = cvContactResponse.contact
                    layoutBinding?.cvContact = cvContactResponse.contact
                    layoutBinding?.isExpired = calculateIsExpired(cvContactResponse.contact!!)
                    layoutBinding?.feedbackState =
                        if (isGoodMatch) FEEDBACK_STATE_YES else FEEDBACK_STATE_NO
                    // notifyChange fires the binding callback, which recomputes the footer and the
                    // dot menu.
                    layoutBinding?.notifyChange() //update footer-text
                    if (finishAfter) navigateBack()
                }, {
                    LogErrorToSentryAction().accept(it)
                    // On failure the screen stays, even when finishAfter was set, and a toast
                    // shows the error.
                    Toast.makeText(this, getText(R.string.error_title), Toast.LENGTH_SHORT).show()
                }
            )
    }

    fun replyInternal(contactId: Int, message: String) {
        // Sends {"message": text}. On success the input is cleared and the keyboard hidden; on
        // failure the typed text stays.
        val data = hashMapOf("message" to message)
        HTTPClient.service(ICvContact::class.java).replyInternal(contactId, data)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { cvContactResponse ->
                    val editMessageInput = findViewById<TextView>(R.id.cv_contact_message_text)
                    editMessageInput.setText("")
                    editMessageInput.clearFocus()
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                    addMessageAndScrollToBottom(cvContactResponse.message)
                }, {
                    LogErrorToSentryAction().accept(it)
                }
            )
    }

    /**
     * Resets the state to NONE, so the next back press asks for feedback again if the other
     * conditions hold.
     */
    fun retractFeedback(contactId: Int) {
        HTTPClient.service(ICvContact::class.java).retractFeedback(contactId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { cvContactResponse ->
                    addMessageAndScrollToBottom(cvContactResponse.message)
                    this.cvContactResponse?.contact = cvContactResponse.contact
                    layoutBinding?.cvContact = cvContactResponse.contact
                    layoutBinding?.isExpired = calculateIsExpired(cvContactResponse.contact!!)
                    layoutBinding?.feedbackState = FEEDBACK_STATE_NONE
                    layoutBinding?.notifyChange() //update footer-text
                }, {
                    LogErrorToSentryAction().accept(it)
                }
            )
    }

    /**
     * Posts to the id of the bound contact, not to cvContactId. Success sets the state to YES.
     */
    fun shareContactInfo(message: String, finishAfter: Boolean=false) {
        val data = hashMapOf("message" to message)
        HTTPClient.service(ICvContact::class.java).shareContactInfo(layoutBinding!!.cvContact!!.id, data)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { cvContactResponse ->
                    addMessageAndScrollToBottom(cvContactResponse.message)
                    this.cvContactResponse?.contact = cvContactResponse.contact
                    layoutBinding?.cvContact = cvContactResponse.contact
                    layoutBinding?.feedbackState = FEEDBACK_STATE_YES

                    layoutBinding?.isExpired = calculateIsExpired(cvContactResponse.contact!!)
                    layoutBinding?.notifyChange() //update footer-text
                    if (finishAfter) navigateBack()
                }, {
                    LogErrorToSentryAction().accept(it)
                }
            )
    }



    /*
     * MenuItems and overriding back navigation
     */

    private var cvContactMenu: Menu? = null
    /**
     * The apply item starts hidden; setupShowJob shows it once a job is loaded.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.cv_contact_menu, menu)
        cvContactMenu = menu;
        if (menu != null) {
            val item = menu.findItem(R.id.apply_for_job)
            if (item != null) item.isVisible = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button routes through onBackPressed so the feedback prompt applies
            // there too.
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            // Opens the job ad and then falls through to the superclass handler.
            R.id.apply_for_job -> {
                showJob()
            }

            else -> { }
        }

        return super.onOptionsItemSelected(item)
    }


    /*
     * If the feedback is not given yet, feedback is enabled and the contact
     * is not expired, leaving the view asks for the feedback first.
     *
     * Otherwise just leave the page without intercepting.
     */
    @Deprecated(message = "Please use the android.window.OnBackInvokedDispatcher APIs")
    override fun onBackPressed() {
        // Prompts only when no feedback is given, feedback is enabled and the contact is not
        // expired. Items 0, 1 and 2 are yes, no and skip; both answers pass finishAfter=true so
        // the screen closes once they are recorded.
        if ((layoutBinding?.feedbackState == FEEDBACK_STATE_NONE)
            && layoutBinding?.cvContact?.is_feedback_enabled() == true
            && layoutBinding?.cvContact?.is_expired() != true
        ) {
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.cv_feedback_title))
                .setItems(
                    arrayOf<CharSequence>(
                        getString(R.string.button_yes),
                        getString(R.string.button_no),
                        getString(R.string.feedback_skip)
                    )
                ) { dialog, which ->
                    when (which) {
                        0 -> positiveResponse(cvContactId, true)
                        1 -> negativeResponse(cvContactId, true)
                        else -> navigateBack()
                    }
                }.show()

        } else navigateBack()
    }

    /**
     * Navigate back to the previous screen.
     *
     * In case of notification/deeplink navigation, it will use createBackintent to reset the activity stack.
     */
    private fun navigateBack() {
        // With alwaysBackToList a plain back is used. Otherwise the stack is rebuilt when needed,
        // and finish() follows only if it was rebuilt.
        if (alwaysBackToList) super.onBackPressed()
        else if(createBackintent()) finish()
        else super.onBackPressed()
    }

    /**
     * Reset navigation stack to the parent activity,
     * but only if the task should be recreated or this activity is the task root.
     */
    private fun createBackintent(): Boolean {
        // Requires a parent activity declared for this activity, or the !! throws.
        var backIntent = NavUtils.getParentActivityIntent(this)!!
        // Rebuilds the stack when NavUtils says the task must be recreated or when nothing lies
        // below this activity, as after a notification or deep link. The parent intent is tagged
        // with MainActivity.ACTION_CV_CONTACTS.
        if (NavUtils.shouldUpRecreateTask(this, backIntent) || isTaskRoot){
            backIntent.action = MainActivity.ACTION_CV_CONTACTS
            TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(backIntent)
                .startActivities()
            return true
        }
        return false
    }

    private fun showJob(){
        if(cvContactJobViewFragment != null){
            val job = cvContactJobViewFragment!!.binding!!.job!!
            AdDisplayActivity.open(this, job)
        }
    }

    /*
     * Builds a snapshot of the current contact, messages and block target.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (layoutBinding!!.cvContact != null) {
            var storedState = CvContactResponse()
            storedState.contact = layoutBinding!!.cvContact;

            storedState.messages = cvThreadFragment?.getAdapter()?.getCvLogs();

            storedState.block_target = blockTarget;
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request code 2000 restarts the screen with the same intent, so the contact
        // is loaded again.
        if(requestCode == 2000) {
            val intent = getIntent() // gets the previously created intent
            finish() // destroys the current activity
            startActivity(intent) // launch the activity again
        }
    }

    companion object {
        const val TAG: String = "CvContactActivity"
        /**
         * Builds the launch intent with the two extras that onCreate reads.
         */
        fun create_intent(context: Context, cvContactId: Int, alwaysBackToList: Boolean): Intent {
            var intent = Intent(context, CvContactActivity::class.java)
            intent.putExtra("cvContactId", cvContactId)
            intent.putExtra("alwaysBackToList", alwaysBackToList)
            return intent;
        }
    }

    /**
     * The checks run in order: blocked wins, then NONE asks for feedback, then NO, with its own
     * text for "recruiting" contacts, then YES. Any other state, such as the initial 3, gives "".
     */
    fun calculateFooterText(): String {
        return if (layoutBinding!!.isBlocked == true) {
            getString(R.string.messages_company_blocked)
        } else if (layoutBinding!!.feedbackState == FEEDBACK_STATE_NONE) {
            getString(R.string.cv_feedback_title)
        } else if (layoutBinding!!.feedbackState == FEEDBACK_STATE_NO) {
            if (layoutBinding!!.cvContact?.type == "recruiting") {
                getString(R.string.cv_feedback_thanks_negative_semisearch)
            } else {
                getString(R.string.messages_feedback_popup_no)
            }
        } else if (layoutBinding!!.feedbackState == FEEDBACK_STATE_YES) {
            getString(R.string.cv_feedback_thanks_positive)
        } else {
            ""
        }
    }

    /**
     * Updates both the block target and the binding. notifyChange then fires the callback, so the
     * blocked footer text replaces the feedback text.
     */
    fun setIsBlocked(isBlocked: Boolean) {
        blockTarget?.set_blocked(isBlocked)
        layoutBinding!!.isBlocked = isBlocked
        layoutBinding!!.notifyChange()
    }


}
