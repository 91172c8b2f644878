/*
 * A camera screen that checks learners in by QR code. It decodes codes continuously, reads each
 * one as JSON and matches its registrationId against the learner list passed in through the
 * arguments. A match opens a confirmation dialog, and confirming enrolls that learner through the
 * view model. The observer then adds the learner to the view model's selectedLearners list and
 * shows that list in a grid, newest first. The barcode view is paused on every scan and resumed by
 * whichever path finishes the scan: the callback itself, a dialog cancel, or the enrollment
 * observer.
 */
package app.learner.confirm

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.google.zxing.integration.android.IntentIntegrator
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.garrinix.analytics.AnalyticsUtil
import com.garrinix.spc.binding.ScannerBinding
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.PermissionChecker
import com.garrinix.util.SpaceItemDecoration
import com.garrinix.util.showDialog
import app.bootstrap.Injectable
import app.course.json.BookingSlot
import app.learner.model.LearnerListApiModel.LearnerModel
import app.network.resource.Resource
import app.network.resource.Status
import app.network.resource.openAppSystemSettings
import app.ui.fragment.BaseFragment
import javax.inject.Inject

class QrScanFragment : BaseFragment(), Injectable {

    companion object {
        /**
         * Packs the slot and learners into the arguments bundle as strings; onActivityCreated
         * decodes them with Gson under the same two keys, so the keys must stay in step.
         */
        fun createInstance(sessionBean: BookingSlot?, learnerList: List<LearnerModel>) =
            QrScanFragment().apply {
                arguments = Bundle().apply {
                    putString("SESSION_BEAN", sessionBean.toString())
                    putString("LEARNER_LIST", Gson().toJson(learnerList))
                }
            }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var gson: Gson

    /**
     * Scoped to this fragment; its selectedLearners list persists across scans and feeds both the
     * grid and the already-marked check in the barcode callback.
     */
    private lateinit var viewModel: LearnerListViewModel

    private lateinit var binding: ScannerBinding

    private lateinit var permissionUtil: PermissionChecker

    /**
     * Held in a field so the instance handed to decodeContinuous lives as long as the fragment.
     */
    private lateinit var barcodeCallback: BarcodeResultCallback

    /**
     * Set when the user taps the scan button; after a permanent denial, system settings are opened
     * only if this flag is set, and it is cleared afterwards.
     */
    private var permissionDenied = false

    private lateinit var vibrator: Vibrator

    private lateinit var sessionBean: BookingSlot

    private lateinit var learnerList: List<LearnerModel>

    /**
     * The learner whose enrollment request is in flight; the observer adds it to selectedLearners
     * on success and clears it.
     */
    private var selectedLearner: LearnerModel? = null
    private lateinit var adapter: LearnerQrAdapter

    /**
     * With the camera allowed, shows the scanner and placeholder; otherwise shows the settings
     * view and requests CAMERA with code 321, whose answer arrives in onRequestPermissionsResult.
     */
    private fun updateCameraPermissionViews() {
        if (permissionUtil.hasPermission(Manifest.permission.CAMERA)) {
            binding.linearLayoutBarcode.visibility = View.VISIBLE
            binding.linearLayoutLearnerGrid.visibility = View.GONE
            binding.placeHolderView.visibility = View.VISIBLE
            binding.cameraSettingsView.visibility = View.GONE
        } else {
            binding.linearLayoutBarcode.visibility = View.GONE
            binding.linearLayoutLearnerGrid.visibility = View.GONE
            binding.placeHolderView.visibility = View.GONE
            binding.cameraSettingsView.visibility = View.VISIBLE
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 321)
        }
    }

    private fun showCameraSettingsView() {
        binding.linearLayoutBarcode.visibility = View.GONE
        binding.linearLayoutLearnerGrid.visibility = View.GONE
        binding.placeHolderView.visibility = View.GONE
        binding.cameraSettingsView.visibility = View.VISIBLE
    }

    @SuppressLint("MissingPermission")
    private fun vibrate() {
        try {
            // API 26 and later use VibrationEffect, while older versions use the millisecond
            // overload; both vibrate for 200 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(200)
            }
        } catch (ignore: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing stops the camera while the screen is hidden; onResume restarts it only if the
        // permission is still held.
        binding.barcodeView.pause()
    }

    override fun onResume() {
        super.onResume()
        if (permissionUtil.hasPermission(Manifest.permission.CAMERA)) {
            binding.linearLayoutBarcode.visibility = View.VISIBLE
            // Whether the grid or the placeholder is shown depends on whether any learner has been
            // marked in this view model.
            if (viewModel.selectedLearners.isNotEmpty()) {
                binding.linearLayoutLearnerGrid.visibility = View.VISIBLE
                binding.placeHolderView.visibility = View.GONE
            } else {
                binding.linearLayoutLearnerGrid.visibility = View.GONE
                binding.placeHolderView.visibility = View.VISIBLE
            }
            binding.cameraSettingsView.visibility = View.GONE
            binding.barcodeView.resume()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showActivityMessage(getString(R.string.scan_qr), true)
        // Both values are decoded from the strings that createInstance stored.
        sessionBean =
            Gson().fromJson(arguments?.getString("SESSION_BEAN"), BookingSlot::class.java)
        learnerList = Gson().fromJson(
            arguments?.getString("LEARNER_LIST"),
            object : TypeToken<ArrayList<LearnerModel>>() {}.type
        )
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(LearnerListViewModel::class.java)
        vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The integrator only builds a scan intent carrying the prompt; the embedded view is
        // configured from that intent instead of launching a separate scanner.
        val integrator = IntentIntegrator.forSupportFragment(this)
        integrator.setPrompt(getString(R.string.scan_barcode_message))
        val formats = listOf(BarcodeFormat.QR_CODE)
        // Limiting the decoder to QR_CODE means other barcode types never reach the callback.
        binding.barcodeView.barcodeView.decoderFactory = DefaultDecoderFactory(formats)
        binding.barcodeView.initializeFromIntent(integrator.createScanIntent())
        barcodeCallback = BarcodeResultCallback(this)
        // Continuous decoding keeps delivering results until paused; the callback pauses it on
        // each hit.
        binding.barcodeView.decodeContinuous(barcodeCallback)
        // Must be assigned before updateCameraPermissionViews and onResume, which both query it.
        permissionUtil = PermissionChecker(activity)
        updateCameraPermissionViews()
        // Records that the user asked, then repeats the check, which requests the permission again
        // if it is still missing.
        binding.scanButton.setOnClickListener {
            permissionDenied = true
            updateCameraPermissionViews()
        }
        adapter = LearnerQrAdapter()

        // The span count and spacing come from the screen width in the application context.
        context?.applicationContext?.let {
            binding.recycleView.layoutManager =
                GridLayoutManager(binding.root.context, calculateSpanCount(it))
            binding.recycleView.addItemDecoration(
                SpaceItemDecoration(
                    binding.root.context,
                    R.dimen.ambilwarna_spacer_8
                )
            )
        }
        binding.recycleView.adapter = adapter
    }

    /**
     * The expected JSON shape of a scanned code; only registrationId is read, and it is matched
     * against learnerList.
     */
    data class QrCodeModel(
        @SerializedName("personPictureURL") private val personPictureURL: String?,
        @SerializedName("registrationId") val registrationId: String?,
        @SerializedName("name") private val name: String?
    )

    class BarcodeResultCallback(private val fragment: QrScanFragment) : BarcodeCallback {

        override fun barcodeResult(result: BarcodeResult?) {
            // Scanning is resumed at the end unless a confirmation dialog took over
            var error = true

            try {
                fragment.vibrate()
                fragment.binding.barcodeView.pause()

                val qrText = result?.text
                if (qrText != null) {
                    // Text that is not valid JSON throws here and lands in the catch, so the
                    // finally block resumes scanning.
                    val qrData = fragment.gson.fromJson(qrText, QrCodeModel::class.java)

                    // Only the first learner with the same registrationId is used below.
                    val existedLearnerList =
                        fragment.learnerList.filter { it.registrationId == qrData.registrationId }

                    if (existedLearnerList.isNotEmpty()) {

                        // A learner is offered for confirmation only when hasPositiveDuration is
                        // false and they are not already in selectedLearners. Scanning a learner
                        // again after a successful confirm therefore shows the already-marked
                        // alert.
                        if (!existedLearnerList[0].hasPositiveDuration() &&
                            !fragment.viewModel.selectedLearners.any { it.registrationId == existedLearnerList[0].registrationId }) {

                            // Clearing error hands resuming to the dialog: cancel resumes
                            // directly, and confirm resumes through the observer on success or
                            // error.
                            error = false
                            fragment.fragmentManager?.let { fm ->
                                val dialog = if (!AppshellConfiguration.getInstance().isTablet) {
                                    ConfirmLearnerDialog.newInstance(
                                        existedLearnerList[0],
                                        object : ConfirmLearnerDialog.ClickHandler {
                                            override fun onConfirm(learner: LearnerModel) {
                                                fragment.submitLearner(learner)
                                            }

                                            override fun onCancel() {
                                                fragment.binding.barcodeView.resume()
                                            }

                                        })
                                } else {
                                    ConfirmLearnerBottomSheetDialog.newInstance(
                                        existedLearnerList[0],
                                        object : ConfirmLearnerBottomSheetDialog.ClickHandler {
                                            override fun onConfirm(learner: LearnerModel) {
                                                fragment.submitLearner(learner)
                                            }

                                            override fun onCancel() {
                                                fragment.binding.barcodeView.resume()
                                            }

                                        })
                                }
                                // Non-cancelable, so the dialog closes only through its buttons,
                                // and one of the two handlers always runs.
                                dialog.isCancelable = false
                                fm.showDialog(dialog, "dialog")
                            }
                        } else {
                            fragment.showAlertMessage(AppResources.getResources().getString(R.string.res_regAlreadyMarked))
                        }
                    } else {
                        fragment.showAlertMessage(AppResources.getResources().getString(R.string.res_regNotConfirmed))
                    }
                }
            } catch (ignore: Exception) {
            } finally {
                // This also runs after an exception, so a malformed code still restarts scanning.
                if (error) {
                    fragment.binding.barcodeView.resume()
                }
            }
        }

        override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {
        }
    }

    /**
     * The learner is stored before the call so the observer knows whom to add on success; the
     * observation is tied to this fragment's lifecycle.
     */
    private fun submitLearner(learner: LearnerModel) {
        selectedLearner = learner
        viewModel.enrollLearners(sessionBean, mutableListOf(learner), true)
            .observe(this, viewModelObserver)
    }

    private val viewModelObserver = object : Observer<Resource<Any>> {
        override fun onChanged(it: Resource<Any>?) {
            when (it!!.status) {
                Status.LOADING -> showLoading()
                Status.SUCCESS -> {
                    // Stores a copy with isChecked false and diffUtil set to the current time,
                    // which is the value LearnerTimeComparator sorts by.
                    selectedLearner?.let {
                        viewModel.selectedLearners.add(
                            it.copy(
                                isChecked = false,
                                diffUtil = System.currentTimeMillis()
                            )
                        )
                    }
                    selectedLearner = null
                    hideProgressDialog()
                    // Tells the target fragment about the enrollment with result code -1, the
                    // value of Activity.RESULT_OK, and no data.
                    targetFragment?.onActivityResult(targetRequestCode, -1, null)
                    binding.barcodeView.resume()

                    // The first successful mark swaps the placeholder for the grid.
                    if (binding.placeHolderView.visibility == View.VISIBLE) {
                        binding.placeHolderView.visibility = View.GONE
                        binding.linearLayoutLearnerGrid.visibility = View.VISIBLE
                    }

                    if (viewModel.selectedLearners.isNotEmpty()) {
                        // selectedLearners is changed in place, so clearing with null before
                        // resubmitting makes the adapter take the same list as new.
                        adapter.submitList(null)
                        if (viewModel.selectedLearners.size > 1) {
                            viewModel.selectedLearners.sortWith(LearnerTimeComparator())
                        }
                        adapter.submitList(viewModel.selectedLearners)
                        binding.textViewMarkedLearner.text = String.format(
                            getString(R.string.marked_learners),
                            viewModel.selectedLearners.size
                        )
                    }

                    AnalyticsUtil.trackModuleBasic("syslv000000000003830")
                }
                // On failure the message is forwarded to the activity and scanning resumes.
                Status.ERROR -> {
                    hideProgressDialog()
                    forwardToActivity(it.message, null)
                    binding.barcodeView.resume()
                }
            }
        }
    }

    class LearnerTimeComparator : Comparator<LearnerModel> {
        override fun compare(p0: LearnerModel?, p1: LearnerModel?): Int {
            // The arguments are swapped, so the sort is by diffUtil descending. For example,
            // entries stamped 100 and 200 give compareValues(200, 100) > 0, which puts 200 first.
            // Null stamps sort last.
            return compareValues(p1?.diffUtil, p0?.diffUtil)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!destroyed) {
            binding =
                DataBindingUtil.inflate(inflater, R.layout.scan_qr_fragment, container, false)
            // Exposes the fragment to the layout's data binding.
            binding.fragment = this
        }
        return binding.root
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // True when every result is granted. An empty results array also counts as granted; the
        // views are then refreshed, which requests again if the camera is still not allowed.
        val doesNotRequirePermissions = !grantResults.any {
            it != PackageManager.PERMISSION_GRANTED
        }
        if (doesNotRequirePermissions) {
            updateCameraPermissionViews()
        } else {
            // A rationale means a plain denial, so only the settings view is shown; without one,
            // system settings open only after the user has tapped the scan button.
            if (shouldShowRequestPermissionRationale(permissions[0])) {
                if (!permissionDenied) {
                    permissionDenied = false
                }
                showCameraSettingsView()
            } else {
                if (permissionDenied) {
                    permissionDenied = false
                    context?.openAppSystemSettings()
                }
            }
        }
    }

    private fun calculateSpanCount(
        context: Context,
        columnWidthDp: Float = 124f
    ): Int {
        val displayMetrics = context.resources.displayMetrics
        // Worked example: 1080 px at density 2.625 is about 411.4 dp; 411.4 / 124 = 3.32, plus 0.5
        // gives 3.82, so there are 3 columns. A 600 dp width gives 4.84 + 0.5, which yields 5
        // columns.
        val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
        return (screenWidthDp / columnWidthDp + 0.5).toInt() // +0.5 for correct rounding to int.
    }
}
