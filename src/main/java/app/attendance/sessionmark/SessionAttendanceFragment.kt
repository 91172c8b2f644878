/*
 * Shows a list of booking slots for marking session attendance. Each slot can be marked required
 * and given an hours and minutes duration, and the edited list goes back to the target fragment
 * when the user leaves. newInstance serializes the slots and an optional assignmentId-to-duration
 * map into arguments with Gson, and onActivityCreated parses them, fills each slot's default and
 * displayed time, and wires the adapter and the select-all control. The adapter reports back
 * through onStatusChanged and onTimeChanged, which change the shared sessionsList in place and
 * schedule row refreshes, while handleBackPressed blocks leaving as long as any slot carries an
 * error flag.
 */
package app.attendance.sessionmark

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.course.json.BookingSlot
import app.network.resource.SnackbarHelper
import app.ui.fragment.BaseFragment
import com.google.gson.Gson
import com.garrinix.spcvems.R
import com.garrinix.util.DebugLog
import com.garrinix.util.AppResources

class SessionAttendanceFragment : BaseFragment(), SessionAttendanceAdapter.AttendanceListener {

    private lateinit var rootView: View
    /**
     * Slots parsed from the SESSION_LIST argument; it stays uninitialized when that argument is
     * absent, so the lifecycle methods check isInitialized before touching it.
     */
    private lateinit var sessionsList: ArrayList<BookingSlot>
    /**
     * Previous durations keyed by assignmentId as "H:M" strings; when null, every slot gets an
     * empty previousDuration.
     */
    private var attendanceMap: HashMap<String, String>? = null

    override fun handleBackPressed(): Boolean {
        baseActivity.hideKeyboard()

        if (::sessionsList.isInitialized) {
            val host = activity

            if (host != null) {
                // isAvailable and isSelected hold the duration-exceeded and invalid-duration flags
                // set by onTimeChanged, so any flagged slot keeps the user here by returning false
                // without calling super.
                val hasError = sessionsList.any { it.isAvailable || it.isSelected }
                if (hasError) {
                    SnackbarHelper.INSTANCE.showSnackbar(
                        0,
                        AppResources.getResources().getString(R.string.res_pleaseReviewErrors),
                        host.findViewById(android.R.id.content)
                    )
                    return false
                }
            }


            // The edited slots return to the target fragment as JSON under the same SESSION_LIST
            // key with request code 34, before the default back handling runs; with no host
            // activity the error check above is skipped.
            val intent = Intent()
            intent.putExtra("SESSION_LIST", Gson().toJson(sessionsList))
            targetFragment?.onActivityResult(34, Activity.RESULT_OK, intent)

        }

        return super.handleBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // inflate once and reuse the same view afterwards
        if (!::rootView.isInitialized) {
            rootView = inflater.inflate(
                R.layout.session_attendance_inst_desk,
                container, false
            )
        }
        return rootView
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        showActivityMessage(
            AppResources.getResources().getString(R.string.res_sessionsAttendance),
            true
        )
        val gson = Gson()
        // Arguments are read again each time the activity is created, so sessionsList is replaced
        // by the argument's values whenever SESSION_LIST is present.
        arguments?.getString("ATTENDANCE_MAP")?.let {
            attendanceMap = gson.fromJson(it, AttendanceMapToken().type)
        }
        arguments?.getString("SESSION_LIST")?.let {
            sessionsList = gson.fromJson(it, SessionListToken().type)
        }

        if (::sessionsList.isInitialized) {

            for (bookingSlot in sessionsList) {
                // maxSlots is split as minutes, so 135 gives defaultHours "2" and defaultMins
                // "15", with minutes zero-padded to two digits.
                bookingSlot.defaultHours = (bookingSlot.maxSlots / 60).toString()
                bookingSlot.defaultMins = String.format("%02d", (bookingSlot.maxSlots % 60))
                bookingSlot.displayHours = bookingSlot.defaultHours
                bookingSlot.displayMins = bookingSlot.defaultMins

                // A stored duration such as "01:30" replaces the displayed time and pins the slot,
                // while "00:00" or a missing entry leaves the defaults shown.
                bookingSlot.previousDuration = attendanceMap?.get(bookingSlot.assignmentId) ?: ""
                if (!TextUtils.isEmpty(bookingSlot.previousDuration)) {
                    val time = bookingSlot.previousDuration.split(":")
                    // Both parts must parse as Short, so a value without a colon or with
                    // non-numeric parts throws here.
                    if (time[0].toShort() > 0 || time[1].toShort() > 0) {
                        bookingSlot.isPinned = true
                        bookingSlot.displayHours = time[0]
                        bookingSlot.displayMins = time[1]
                    }
                }
            }
            val markAllBox = rootView.findViewById<AppCompatTextView>(R.id.checkBoxSessAttMarkRes)
            // The label starts at zero required out of the list size, and onStatusChanged keeps
            // the count current afterwards.
            markAllBox.text = String.format(
                AppResources.getResources().getString(R.string.selectAll),
                0,
                sessionsList.size
            )

            val adapter = SessionAttendanceAdapter(sessionsList, this)
            adapter.setHasStableIds(true)

            rootView.findViewById<RecyclerView>(R.id.sessionRVSessAttMarkRes).setHasFixedSize(true)
            rootView.findViewById<RecyclerView>(R.id.sessionRVSessAttMarkRes).adapter = adapter

            // The tag holds the select-all state, and the click handler reads it to decide whether
            // to mark every slot required or clear them all.
            rootView.findViewById<AppCompatTextView>(R.id.checkBoxSessAttMarkRes).tag = "UNCHECKED"

            rootView.findViewById<AppCompatTextView>(R.id.checkBoxSessAttMarkRes).setOnClickListener {

                val isToSelect = it?.tag == "UNCHECKED"

                // A bulk toggle also clears both error flags on every slot, which discards any
                // pending duration errors.
                sessionsList.forEach {
                    it.isRequired = isToSelect
                    it.isSelected = false
                    it.isAvailable = false
                }

                val checkBox = it as AppCompatTextView
                checkBox.setCompoundDrawablesWithIntrinsicBounds(
                    if (isToSelect) {
                        R.drawable.ic_checkbox_selected
                    } else R.drawable.ic_checkbox_unselected, 0, 0, 0
                )

                checkBox.tag = if (isToSelect) {
                    "CHECKED"
                } else "UNCHECKED"

                adapter.notifyDataSetChanged()

                if (!isToSelect) {
                    baseActivity.hideKeyboard()
                }

            }
        }
    }

    /**
     * Called by the adapter when one row's required state flips; it clears that row's error flags
     * too, then recomputes the select-all control from the whole list.
     */
    override fun onStatusChanged(isRequired: Boolean, adapterPosition: Int) {
        val bookingSlot = sessionsList[adapterPosition]
        bookingSlot.isRequired = isRequired
        bookingSlot.isSelected = false
        bookingSlot.isAvailable = false

        // The row refresh with payload 2 is posted to run 100 ms later through the view's message
        // queue instead of inside the callback.
        rootView.postDelayed({
            rootView.findViewById<RecyclerView>(R.id.sessionRVSessAttMarkRes).adapter?.notifyItemChanged(
                adapterPosition,
                2
            )
        }, 100)


        if (!isRequired) baseActivity.hideKeyboard()

        val requiredList = ArrayList<BookingSlot>()

        sessionsList.forEach {
            if (it.isRequired) requiredList.add(it)
        }


        val requiredCount = requiredList.size

        val drawableId: Int
        val strTag: String
        // Select-all shows checked only when every slot is required: 4 of 4 gives CHECKED, while 3
        // of 4 gives UNCHECKED, so the next tap would mark all.
        if (requiredCount == sessionsList.size) {
            drawableId = R.drawable.ic_checkbox_selected
            strTag = "CHECKED"
        } else {
            drawableId = R.drawable.ic_checkbox_unselected
            strTag = "UNCHECKED"
        }

        rootView.findViewById<AppCompatTextView>(R.id.checkBoxSessAttMarkRes).tag = strTag
        rootView.findViewById<AppCompatTextView>(R.id.checkBoxSessAttMarkRes).setCompoundDrawablesWithIntrinsicBounds(
            drawableId, 0, 0, 0
        )
        val markAllBox = rootView.findViewById<AppCompatTextView>(R.id.checkBoxSessAttMarkRes)
        markAllBox.text = String.format(
            AppResources.getResources().getString(R.string.selectAll),
            requiredCount,
            sessionsList.size
        )

    }

    /**
     * Called by the adapter when a row's time is edited; it stores the two error flags read by
     * handleBackPressed, and keeps the entered hours in slotStart and minutes in slotEnd.
     */
    override fun onTimeChanged(
        adapterPosition: Int,
        isDurationExceeded: Boolean,
        isInvalidDuration: Boolean,
        h: Int,
        m: Int
    ) {
        DebugLog.logLong(
            "SAF",
            "onDurationExceed pos = $adapterPosition durExceed = $isDurationExceeded invalid = $isInvalidDuration"
        )
        val bookingSlot = sessionsList[adapterPosition]
        bookingSlot.isAvailable = isDurationExceeded
        bookingSlot.isSelected = isInvalidDuration
        bookingSlot.slotStart = h
        bookingSlot.slotEnd = m

        // Payload 1 marks a time update, separate from the payload 2 sent by onStatusChanged; how
        // each payload is drawn is left to the adapter.
        rootView.postDelayed({
            rootView.findViewById<RecyclerView>(R.id.sessionRVSessAttMarkRes).adapter?.notifyItemChanged(
                adapterPosition,
                1
            )
        }, 100)

    }

    companion object {
        /**
         * A null attendanceMap is written by Gson as JSON null and parsed back as null, so the
         * slots then get no previous duration.
         */
        fun newInstance(
            sessionsList: ArrayList<BookingSlot>,
            attendanceMap: HashMap<String, String>? = null
        ): SessionAttendanceFragment {
            return SessionAttendanceFragment().apply {
                setArguments(Bundle().apply {
                    val gson = Gson()
                    putString("SESSION_LIST", gson.toJson(sessionsList))
                    putString("ATTENDANCE_MAP", gson.toJson(attendanceMap))
                })
            }
        }
    }

    /**
     * These TypeToken subclasses carry the generic types so Gson can rebuild the HashMap and the
     * ArrayList from the argument strings.
     */
    class AttendanceMapToken : com.google.gson.reflect.TypeToken<HashMap<String, String>>()

    class SessionListToken : com.google.gson.reflect.TypeToken<ArrayList<BookingSlot>>()
}
