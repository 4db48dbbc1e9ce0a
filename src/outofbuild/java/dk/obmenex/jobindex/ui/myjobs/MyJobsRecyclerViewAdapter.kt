/*
 * Shows the user's saved jobs as expandable cards, one per MyJob in the list chosen by filterData,
 * each paired with its JobsearchItem looked up in Jobs by tid. onCreateViewHolder inflates a card
 * and prepares its map style and SymbolManager asynchronously. onBindViewHolder fills the card,
 * wires the heart, status spinner, deadline and notes controls, and asks the fragment for more
 * rows near the end of the list. Expanding a card calls loadMap, which after a delay passes the
 * job's addresses to updateMapAnnotations; that uses calculateBounds and calculateFitPadding to
 * place the camera. Edits change the MyJob in place, redraw through notifyDataSetChanged and send
 * the changed field with updateSavedJob or the IMyJob service, while the expanded set of tids
 * keeps open cards open across rebinding.
 */
package dk.obmenex.jobindex.ui.myjobs

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import com.mapbox.mapboxsdk.utils.BitmapUtils

import dk.obmenex.jobindex.FeatureFlagType
import dk.obmenex.jobindex.FeatureFlags
import dk.obmenex.jobindex.ImageCache
import dk.obmenex.jobindex.JobindexApplication
import dk.obmenex.jobindex.OptionsState
import dk.obmenex.jobindex.R
import dk.obmenex.jobindex.data.JobAddress
import dk.obmenex.jobindex.data.JobsearchItem
import dk.obmenex.jobindex.data.MyJob
import dk.obmenex.jobindex.data.MyJobStatus
import dk.obmenex.jobindex.databinding.ListItemMyjobBinding
import dk.obmenex.jobindex.helper.DisplaySizeHelper
import dk.obmenex.jobindex.json.HTTPClient
import dk.obmenex.jobindex.json.ressources.IMyJob
import dk.obmenex.jobindex.model.Jobs
import dk.obmenex.jobindex.model.MyJobFilterType
import dk.obmenex.jobindex.model.MyJobs
import dk.obmenex.jobindex.ui.companyprofile.CompanyProfileActivity
import dk.obmenex.jobindex.ui.quickapply.QuickApplyController
import dk.obmenex.jobindex.ui.util.JIXDate

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min

/**
 * The owning fragment supplies context, resources, dialog hosting and navigation (showJobAd,
 * loadMore). requireContext and requireActivity throw when the fragment is detached, so every bind
 * and click here assumes it is attached.
 */
class MyJobsRecyclerViewAdapter(
    val myJobFragment: MyJobsFragment
) : RecyclerView.Adapter<MyJobsRecyclerViewAdapter.ViewHolder>() {

    /**
     * Overwritten by each onCreateViewHolder call, so it holds the map view of the most recently
     * created card; calculateFitPadding measures this view rather than the map of the card being
     * updated.
     */
    private var mapView: MapView? = null

    /**
     * Distance from the end of the list, counted in rows, at which binding a row asks the fragment
     * for more data.
     */
    private val LOAD_MORE_THRESHOLD = 5

    /**
     * Rows in display order; filterData replaces the whole list and updateMyJob patches single
     * entries, and getItemCount and every position lookup in onBindViewHolder read it.
     */
    private var filteredMyJobs: MutableList<MyJob> = ArrayList()
    /**
     * Tids of the cards that are open. Keyed by tid rather than by position, so a card stays open
     * when its holder is recycled or the rows shift.
     */
    var expanded: MutableSet<String> = mutableSetOf()

    /**
     * Read during binding: EXPIRED switches the card to the expired deadline texts and sets
     * showExpired on the binding.
     */
    private var filterType: MyJobFilterType = MyJobFilterType.NOTAPPLIED

    /**
     * Reloads the rows for the given filter from MyJobs and redraws the whole list. Pass
     * clearExpanded as false to keep open cards open, for example when the same filter is
     * refreshed.
     */
    fun filterData(filterType: MyJobFilterType, clearExpanded: Boolean) {
        this.filterType = filterType
        // The cast requires myJobsForFilter to return a mutable list, because updateMyJob writes
        // into it by index.
        filteredMyJobs = MyJobs.myJobsForFilter(filterType) as MutableList<MyJob>
        if (clearExpanded) {
            expanded = mutableSetOf()
        }
        notifyDataSetChanged()
    }

    /**
     * Replaces every row whose tid matches with the given object and redraws; a null argument or a
     * tid that is not shown leaves the list as it was.
     */
    fun updateMyJob(myJob: MyJob?) {
        myJob?.let {
            for ((index, item) in filteredMyJobs.withIndex()) {
                if (item.tid == myJob.tid) {
                    filteredMyJobs[index] = myJob
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Each new card gets a row click that opens the ad and its own map setup. The map's
     * SymbolManager is only created after the style has loaded, so it may still be null when the
     * card is first bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemMyjobBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = ViewHolder(binding)

        // adapterPosition is NO_POSITION while the holder is detached or its row is being removed,
        // so clicks in that state are ignored; binding.job comes from the latest onBindViewHolder.
        binding.myJobItemTop.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                myJobFragment.showJobAd(binding.job!!)
            }
        }

        // Only the latest created map is kept in this field; each card keeps its own map in its
        // binding.
        mapView = binding.mapBoxMapView
        binding.mapBoxMapView?.let {
            it.getMapAsync { map: MapboxMap ->
                if (OptionsState.mapStyleUrl != null && OptionsState.mapStyleUrl!!.isNotEmpty()) {
                    map.setStyle(OptionsState.mapStyleUrl) { style: Style ->
                        val mapView = binding.mapBoxMapView!!
                        // Stored on the binding so later binds of the same holder reuse this
                        // manager instead of creating another.
                        binding.symbolManager = SymbolManager(mapView, map, style)
                        binding.symbolManager?.iconAllowOverlap = true
                        binding.symbolManager?.iconIgnorePlacement = true
                        // The image name registered here must match withIconImage in
                        // updateMapAnnotations, or the markers draw without an icon.
                        style.addImage(
                            "jix_map_search",
                            BitmapUtils.getBitmapFromDrawable(
                                JobindexApplication.jixLanguageContext!!
                                    .resources
                                    .getDrawable(mapSearchIcon())
                            )!!,
                            false
                        )
                    }
                }
            }
        }

        // Adds extra padding to the expanded part of the card on tablets, once per created view
        // rather than on every bind.
        DisplaySizeHelper.addPaddingOnTablet(
            myJobFragment.requireContext(),
            binding.myJobsExpandedView,
            myJobFragment.resources
        )

        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With 20 rows, binding positions 16 to 19 gives 21 to 24, which is more than 20, so each
        // of those binds calls loadMore.
        if (position + LOAD_MORE_THRESHOLD > itemCount) myJobFragment.loadMore()

        val myJob = filteredMyJobs[position]
        // Both tid!! here and job!! further down throw when the saved job has no tid or Jobs has
        // no cached entry for it.
        val job = Jobs.getJob(myJob.tid!!)

        holder.binding.job = job
        holder.binding.myJob = myJob

        // Restores the open or closed state from the tid set, because a recycled holder may still
        // show the previous row's state.
        holder.binding.expanded = expanded.contains(myJob.tid!!)
        if (holder.binding.expanded) {
            loadMap(holder)
        }
        // Toggles the binding flag and the tid set together so they stay in sync, then calls
        // loadMap on every toggle, both when opening and when closing.
        holder.binding.myJobItem.findViewById<LinearLayout>(R.id.my_job_expand).setOnClickListener {
            holder.binding.expanded = !holder.binding.expanded
            if (expanded.contains(myJob.tid!!)) {
                expanded.remove(myJob.tid!!)
            } else {
                expanded.add(myJob.tid!!)
            }
            loadMap(holder)
        }

        // A logo that is non-null but empty still shows the logo view, but no image is loaded into
        // it.
        if (job!!.workplace_company?.logo != null) {
            holder.binding.myJobCompanyLogoBorder.background = myJobFragment.resources.getDrawable(R.drawable.job_border)
            holder.binding.myJobCompanyLogo.visibility = View.VISIBLE
            holder.binding.myJobCompanyLogoPlaceholder.visibility = View.GONE
            job.workplace_company!!.logo!!.let {
                if (it.isNotEmpty()) {
                    ImageCache.load(it, holder.binding.myJobCompanyLogo)
                }
            }
        } else {
            holder.binding.myJobCompanyLogoBorder.background = myJobFragment.resources.getDrawable(R.drawable.job_border_with_background)
            holder.binding.myJobCompanyLogoPlaceholder.visibility = View.VISIBLE
            holder.binding.myJobCompanyLogo.visibility = View.GONE
        }

        holder.binding.myJobCompanyName.setOnClickListener {
            CompanyProfileActivity.openCompanyProfile(
                myJobFragment.requireActivity(),
                job.companyid,
                job.companyName,
                ""
            )
        }

        // Every row is a saved job, so the heart always starts out filled on bind, whatever state
        // an earlier click left on this recycled view.
        holder.binding.myJobHeart.setImageDrawable(
            myJobFragment.resources.getDrawable(R.drawable.ic_heart_red_filled)
        )
        holder.binding.myJobHeart.setOnClickListener {
            // The heart acts as a toggle based on the MyJobs store: if the job is still saved it
            // is deleted on the server, otherwise it is saved again. The icon and the store change
            // only after the server call succeeds.
            if (MyJobs.myJobForTid(myJob.tid!!) != null) {
                HTTPClient.service(IMyJob::class.java)
                    .deleteSavedJob(job.tid!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        holder.binding.myJobHeart.setImageDrawable(
                            myJobFragment.resources.getDrawable(R.drawable.ic_heart_red)
                        )
                        MyJobs.removeMyJob(job.tid!!)
                    }
            } else {
                // Re-saving sends the state, notes and deadline still held by the bound MyJob, so
                // un-saving and then saving again keeps the earlier values.
                val newMyJobObj = JsonObject()
                val boundMyJob = holder.binding.myJob!!
                newMyJobObj.addProperty(
                    "state",
                    boundMyJob.state
                )
                newMyJobObj.addProperty("notes", boundMyJob.notes)
                boundMyJob.apply_deadline?.let {
                    newMyJobObj.addProperty(
                        "apply_deadline",
                        SimpleDateFormat("yyyy-MM-dd")
                            .format(boundMyJob.apply_deadline!!)
                    )
                }
                val body = JsonObject()
                body.add("myjob", newMyJobObj)
                HTTPClient.service(IMyJob::class.java)
                    .createSavedJob(job.tid!!, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            holder.binding.myJobHeart.setImageDrawable(
                                myJobFragment.resources.getDrawable(R.drawable.ic_heart_red_filled)
                            )
                            // Puts the MyJob returned by the server back into the store, which
                            // lets the next heart click take the delete branch again.
                            MyJobs.insertOrUpdateMyJob(it.myjob)
                        }
                    )
            }
        }

        // The expired styling depends on the active filter rather than on anything in the job
        // itself.
        holder.binding.showExpired = filterType == MyJobFilterType.EXPIRED
        // Quick apply needs both the job's own support and the quickApply feature flag.
        holder.binding.showQuickApply = job.hasQuickApply() && FeatureFlags.enabled(
            FeatureFlagType.quickApply
        )
        holder.binding.myJobQuickapply.setOnClickListener {
            QuickApplyController.pressedQuickApply(job, myJobFragment.requireActivity(), false)
        }

        // The spinner's positions match the indices of allMyJobStatuses; labels are shown, keys
        // are sent to the server.
        val statuses = MyJobs.allMyJobStatuses
        val labels = statuses.map { it.label }.toList()

        val statusAdapter = object : ArrayAdapter<Any?>(
            myJobFragment.requireContext(),
            android.R.layout.simple_spinner_item,
            labels
        ) {
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getDropDownView(position, convertView, parent)
                // colour each status entry by its style
                if (position < statuses.size) {
                    statuses[position].style?.let { style ->
                        (view as? TextView)?.setTextColor(MyJobStatus.colorForStyle(context, style))
                    }
                }
                return view
            }
        }
        statusAdapter.setDropDownViewResource(R.layout.spinner_dropdown_myjob_item)
        holder.binding.myJobStatusSpinner.adapter = statusAdapter

        holder.binding.myJobStatusSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>,
                selectedItemView: View,
                position: Int,
                id: Long
            ) {
                // The status list is read again at selection time, so the index is checked against
                // that list.
                val allStatuses = MyJobs.allMyJobStatuses
                if (position < allStatuses.size) {
                    val myJobStatus = allStatuses[position]

                    // set arrow color and spacing based on spinner text measures color caused spacing issues
                    val spinnerTextColor: Int = MyJobStatus.colorForStyle(myJobFragment.requireContext(), myJobStatus.style!!)
                    val spinnerText = parentView.getChildAt(0) as TextView
                    spinnerText.setTextColor(spinnerTextColor)
                    holder.binding.myJobStatusArrow.setColorFilter(spinnerTextColor)
                    // Measures the selected text so the arrow can sit right after it; for example,
                    // text 120 px wide gives a left margin of 130 px.
                    spinnerText.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val arrowSpace: Int = spinnerText.measuredWidth + 10
                    val arrowLayoutParams: ViewGroup.MarginLayoutParams = holder.binding.myJobStatusArrow.layoutParams as ViewGroup.MarginLayoutParams
                    arrowLayoutParams.leftMargin = arrowSpace
                    holder.binding.myJobStatusArrow.layoutParams = arrowLayoutParams

                    // setSelection during binding also fires this listener, but it matches
                    // myJob.state then, so no request is sent; only a real change reaches the
                    // server.
                    if (myJob.state != myJobStatus.key) {
                        val updateObj = JsonObject()
                        updateObj.addProperty("state", myJobStatus.key!!)
                        job.updateSavedJob(job.tid!!, updateObj)
                    }
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {
                // Do nothing
            }
        }
        val keys = statuses.map { it.key }
        // If the stored state is not among the keys, no selection is made and the spinner keeps
        // its default position.
        val stateIndex = keys.indexOf(myJob.state)
        if (stateIndex > -1) {
            holder.binding.myJobStatusSpinner.setSelection(stateIndex)
        }

        // In the expired list the deadline line reports why the job expired, using past-deadline
        // versus expired-ad texts, always in the danger colour.
        if (filterType == MyJobFilterType.EXPIRED) {
            holder.binding.myJobDeadline.setTextColor(
                ContextCompat.getColor(myJobFragment.requireContext(), R.color.danger)
            )
            if (myJob.has_past_deadline) {
                holder.binding.myJobDeadline.text = myJobFragment.resources.getString(R.string.myjob_expired_deadline)
            } else {
                holder.binding.myJobDeadline.text = myJobFragment.resources.getString(R.string.myjob_expired_ad)
            }
        } else {
            // With a deadline, the danger colour marks one that is coming up; without a deadline,
            // the line shows the job's creation date instead.
            myJob.apply_deadline?.let {
                if (myJob.has_upcoming_deadline) {
                    holder.binding.myJobDeadline.setTextColor(
                        ContextCompat.getColor(myJobFragment.requireContext(), R.color.danger)
                    )
                } else {
                    holder.binding.myJobDeadline.setTextColor(
                        ContextCompat.getColor(myJobFragment.requireContext(), R.color.deepblue100)
                    )
                }
                holder.binding.myJobDeadline.text =
                    myJobFragment.resources.getString(R.string.myjobs_deadline) + ": " +
                        JIXDate.formatDate(myJob.apply_deadline)
            } ?: run {
                holder.binding.myJobDeadline.setTextColor(
                    ContextCompat.getColor(myJobFragment.requireContext(), R.color.deepblue100)
                )
                holder.binding.myJobDeadline.text =
                    myJobFragment.resources.getString(R.string.myjobs_created) + ": " +
                        JIXDate.formatDate(job.firstDate)
            }
        }

        // The add, edit and deadline-text controls all open the same date picker.
        holder.binding.myJobsDeadlineAdd.setOnClickListener {
            openEditDeadlineDialog(myJob, job)
        }
        holder.binding.myJobsDeadlineEdit.setOnClickListener {
            openEditDeadlineDialog(myJob, job)
        }
        holder.binding.myJobsDeadline.setOnClickListener {
            openEditDeadlineDialog(myJob, job)
        }
        holder.binding.myJobsDeadlineDelete.setOnClickListener {
            // Builds a prompt from the delete label, the lowercased deadline label and a question
            // mark.
            val promptMessage = myJobFragment.getString(R.string.button_delete) + " " +
                    myJobFragment.getString(R.string.myjobs_deadline).lowercase(Locale.getDefault()) + "?"
            val deleteDeadlineDialog = AlertDialog.Builder(myJobFragment.requireContext())
                    .setTitle(null)
                    .setMessage(promptMessage)
                    .setNegativeButton(myJobFragment.getString(R.string.action_cancel), null)
                    .setPositiveButton(myJobFragment.getString(R.string.button_delete)) {
                        _: DialogInterface?, _: Int ->
                        myJob.apply_deadline = null
                        // The local value is cleared and redrawn first; the server update follows
                        // without waiting for a result.
                        notifyDataSetChanged()

                        val updateJson = JsonObject()
                        // Gson stores a null value as a JSON null, which marks the deadline as
                        // removed.
                        updateJson.add("apply_deadline", null)
                        job.updateSavedJob(job.tid!!, updateJson)
                    }
                    .show()

            // On tablets the dialog, which show() has already returned, is resized to half the
            // display width; for example, 1600 px becomes 800 px.
            if (myJobFragment.requireActivity().resources.getBoolean(R.bool.is_large_tablet) ||
                    myJobFragment.requireActivity().resources.getBoolean(R.bool.is_tablet)) {
                deleteDeadlineDialog?.let {
                    val wm = myJobFragment.requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val metrics = DisplayMetrics()
                    wm.defaultDisplay?.getMetrics(metrics)
                    val width = metrics.widthPixels
                    val lp = WindowManager.LayoutParams()
                    lp.copyFrom(deleteDeadlineDialog.window?.attributes)
                    lp.width = (width * 0.5f).toInt()
                    deleteDeadlineDialog.window?.attributes = lp
                }
            }
        }

        // Notes follow the same pattern as the deadline: three controls open the editor and the
        // delete control asks for confirmation first.
        holder.binding.myJobsNotesAdd.setOnClickListener {
            openEditNotesDialog(myJob, job)
        }
        holder.binding.myJobsNotesEdit.setOnClickListener {
            openEditNotesDialog(myJob, job)
        }
        holder.binding.myJobsNotes.setOnClickListener {
            openEditNotesDialog(myJob, job)
        }
        holder.binding.myJobsNotesDelete.setOnClickListener {
            val promptMessage = myJobFragment.getString(R.string.button_delete) + " " +
                    myJobFragment.getString(R.string.myjobs_notes).lowercase(Locale.getDefault()) + "?"
            val deleteNoteDialog = AlertDialog.Builder(myJobFragment.requireContext())
                    .setTitle(null)
                    .setMessage(promptMessage)
                    .setNegativeButton(myJobFragment.getString(R.string.action_cancel), null)
                    .setPositiveButton(myJobFragment.getString(R.string.button_delete)) {
                        _: DialogInterface?, _: Int ->
                        myJob.notes = null
                        notifyDataSetChanged()

                        val updateJson = JsonObject()
                        updateJson.add("notes", null)
                        job.updateSavedJob(job.tid!!, updateJson)
                    }
                    .show()

            if (myJobFragment.requireActivity().resources.getBoolean(R.bool.is_large_tablet) ||
                    myJobFragment.requireActivity().resources.getBoolean(R.bool.is_tablet)) {
                deleteNoteDialog?.let {
                    val wm = myJobFragment.requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val metrics = DisplayMetrics()
                    wm.defaultDisplay?.getMetrics(metrics)
                    val width = metrics.widthPixels
                    val lp = WindowManager.LayoutParams()
                    lp.copyFrom(deleteNoteDialog.window?.attributes)
                    lp.width = (width * 0.5f).toInt()
                    deleteNoteDialog.window?.attributes = lp
                }
            }
        }

        // Opens the company profile on its evaluations section, while the company name opens it
        // with an empty section argument.
        holder.binding.myJobRatingsContainer.setOnClickListener {
            CompanyProfileActivity.openCompanyProfile(
                myJobFragment.requireActivity(),
                job.companyid,
                job.companyName,
                "evaluations"
            )
        }

        // A new address adapter is created on each bind; jobs with no address list get an empty
        // adapter.
        val addressAdapter = MyJobsAddressRecyclerViewAdapter(myJobFragment)
        if (job.addresses != null) {
            addressAdapter.setAddresses(job.addresses!!)
        }
        holder.binding.myJobAddressRecycler.layoutManager = LinearLayoutManager(myJobFragment.requireContext())
        holder.binding.myJobAddressRecycler.adapter = addressAdapter

        holder.binding.myJobSeeJobadd.setOnClickListener {
            myJobFragment.showJobAd(holder.binding.job!!)
        }
    }

    /**
     * Draws markers only when a style URL exists and the job has at least one address. The map
     * view is made visible at once, but markers are drawn later.
     */
    private fun loadMap(holder: ViewHolder) {
        if (OptionsState.mapStyleUrl != null && OptionsState.mapStyleUrl!!.isNotEmpty()) {
            holder.binding.job?.addresses?.let {
                if (it.isNotEmpty()) {
                    holder.binding.mapBoxMapView.visibility = View.VISIBLE
                    // The delayed step runs on the binding thread's looper and skips drawing if
                    // the SymbolManager from onCreateViewHolder is still missing after 500 ms; it
                    // reads the holder's current job, which may have been rebound in the meantime.
                    Handler().postDelayed({
                        if (holder.binding.symbolManager != null) {
                            updateMapAnnotations(
                                holder.binding.job!!,
                                holder.binding.mapBoxMapView,
                                holder.binding.symbolManager!!
                            )
                        }
                    }, 500)

                }
            }
        }
    }

    /**
     * Clears this card's markers, adds one per address that has both coordinates, and moves the
     * camera to fit them.
     */
    private fun updateMapAnnotations(job: JobsearchItem, mapView: MapView, symbolManager: SymbolManager) {
        job.addresses?.let { addresses ->
            if (addresses.isEmpty()) return
            mapView.getMapAsync { map: MapboxMap ->
                symbolManager.deleteAll()

                // Addresses without a full latitude and longitude get no marker but still count
                // toward the padding size further down.
                job.addresses!!.forEach {
                    if (it.coordinates?.latitude != null && it.coordinates?.longitude != null) {
                        symbolManager.create(
                            SymbolOptions()
                                .withLatLng(LatLng(it.coordinates!!.latitude!!, it.coordinates!!.longitude!!))
                                .withIconImage("jix_map_search")
                                .withIconSize(1f)
                        )
                    }
                }
                // One address gets a fixed zoom of 14 centred on it, because a single point has no
                // extent to fit.
                if (job.addresses!!.size == 1) {
                    // Fallback centre, used when the only address has no coordinates.
                    var singleLatitude = 55.6761
                    var singleLongitude = 12.5683
                    val firstAddress = job.addresses!!.first()
                    if (firstAddress.coordinates?.latitude != null && firstAddress.coordinates?.longitude != null) {
                        singleLatitude = firstAddress.coordinates?.latitude!!
                        singleLongitude = firstAddress.coordinates?.longitude!!
                    }
                    map.cameraPosition = CameraPosition.Builder()
                        .target(LatLng(singleLatitude, singleLongitude))
                        .zoom(14.0)
                        .build()
                } else {
                    // Several addresses use the bounding box with padding that grows as fewer jobs
                    // are shown; the result is forced non-null with !!.
                    map.cameraPosition = map.getCameraForLatLngBounds(
                        calculateBounds(job.addresses!!),
                        calculateFitPadding(job.addresses!!.size),
                    )!!
                }

            }
        }
    }

    override fun getItemCount() = filteredMyJobs.size

    /**
     * Inner class, so each holder keeps a reference to this adapter; the binding carries all view
     * state, including the map's SymbolManager.
     */
    inner class ViewHolder(val binding: ListItemMyjobBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The picker opens on the existing deadline, or on today when there is none.
     */
    private fun openEditDeadlineDialog(myJob: MyJob, job: JobsearchItem) {
        val calendar = Calendar.getInstance()
        myJob.apply_deadline?.let { calendar.time = it }
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]

        DatePickerDialog(
            myJobFragment.requireContext(),
            R.style.JobindexDialogDatePicker,
            { view: DatePicker?, selectedYear: Int, monthOfYear: Int, dayOfMonth: Int ->
                val cal = Calendar.getInstance()
                // Calendar months and the picker's monthOfYear are both zero-based, so the value
                // passes straight through; the time of day stays at the moment of picking.
                cal[selectedYear, monthOfYear] = dayOfMonth
                val date = cal.time
                myJob.apply_deadline = date
                notifyDataSetChanged()
                // The server gets only the calendar date in yyyy-MM-dd form, formatted with the
                // default locale.
                val dateString = SimpleDateFormat("yyyy-MM-dd")
                    .format(date)

                val deadlineJson = JsonObject()
                deadlineJson.addProperty("apply_deadline", dateString)
                job.updateSavedJob(job.tid!!, deadlineJson)
            },
            year,
            month,
            day
        ).show()
    }

    private fun openEditNotesDialog(myJob: MyJob, job: JobsearchItem) {
        // The notes dialog is given only the tid and is shown through the fragment's parent
        // fragment manager.
        MyJobsEditNotesDialog.newInstance(myJob.tid)
            .show(myJobFragment.parentFragmentManager, MyJobsEditNotesDialog.TAG)
    }

    /**
     * Addresses without coordinates are skipped; the bounds start at the first one that has them,
     * or at the single-address fallback when none has.
     */
    private fun calculateBounds(addresses: List<JobAddress>): LatLngBounds {
        // If no address has coordinates, all four limits start and stay at the fallback point,
        // giving an empty box.
        val first = addresses.firstOrNull { it.coordinates?.latitude != null && it.coordinates?.longitude != null }?.coordinates
        var minLatitude = first?.latitude ?: 55.6761
        var maxLatitude = minLatitude
        var minLongitude = first?.longitude ?: 12.5683
        var maxLongitude = minLongitude
        addresses.forEach { address ->
            if (address.coordinates?.latitude != null && address.coordinates?.longitude != null) {
                minLatitude = Math.min(minLatitude, address.coordinates?.latitude!!)
                maxLatitude = Math.max(maxLatitude, address.coordinates?.latitude!!)
                minLongitude = Math.min(minLongitude, address.coordinates?.longitude!!)
                maxLongitude = Math.max(maxLongitude, address.coordinates?.longitude!!)
            }
        }
        // LatLngBounds.from takes north, east, south, west; for example, points (55.0, 10.0) and
        // (56.0, 12.0) give north 56, east 12, south 55, west 10.
        return LatLngBounds.from(maxLatitude, maxLongitude, minLatitude, minLongitude)
    }

    /**
     * Returns the same padding for opposite sides, larger on the map's long axis. It measures
     * mapView with exact specs of the display width by half of it, so the measured map is normally
     * twice as wide as it is tall.
     */
    private fun calculateFitPadding(numFeatures: Int): IntArray {
        val displayMetrics = myJobFragment.resources.displayMetrics

        mapView?.measure(View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels / 2, View.MeasureSpec.EXACTLY))
        // Both values are forced non-null, so this throws if no view holder has been created yet.
        val actualWidth: Int = mapView?.measuredWidth!!
        val actualHeight: Int = mapView?.measuredHeight!!

        val isWideMap = actualWidth > actualHeight

        /*
         * The function has a linear decrease of the from an "ideal" 80% fill of the
         * screen (fill for footprint enlarged by the markers) with a ~5% linear
         * decrease for every new job. 20% fill for very large queries.
         */
        val ratioOfFill = Math.max(0.8 - numFeatures * 0.05, 0.2)

        // Finds the radius of the smallest circle constrained by both the axes with the
        // cut down by ratioOfFill
        val radius = min(actualWidth, actualHeight) / 2 * ratioOfFill
        // Calculated gaps for map and extra due to the part that is not square-sized
        val longGap = abs(actualWidth - actualHeight) / 2
        // With a display width of 1080 and 3 jobs: height 540, ratio 0.65, radius 270 × 0.65 =
        // 175.5, long gap 270, so horizontal rounds 445.5 to 446 and vertical rounds 175.5 to 176.
        val short = radius
        val long = radius + longGap
        // Math.rint rounds halves to the nearest even number, so 445.5 gives 446 and 444.5 gives
        // 444.
        val horizontal = Math.rint(if (isWideMap) long else short)
        val vertical = Math.rint(if (isWideMap) short else long)

        // The values alternate horizontal and vertical, so opposite sides always get equal
        // padding.
        return intArrayOf(
            horizontal.toInt(),
            vertical.toInt(),
            horizontal.toInt(),
            vertical.toInt()
        )
    }

    /**
     * Drawable registered in the map style under the marker image name in onCreateViewHolder.
     */
    private fun mapSearchIcon(): Int {
        return R.drawable.jix_map_search
    }
}
