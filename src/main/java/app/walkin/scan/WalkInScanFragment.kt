/*
 * Shows a continuous QR scanner that parses the scanned text as a JSON walk-in record and hands it
 * back to the fragment that opened this one. The price given to newInstance decides whether
 * records whose id contains "persn" are refused. onActivityCreated builds the scan callback and
 * sets up the embedded scanner view, then updateCameraView switches between the scanner and a
 * camera-settings panel based on the camera permission, asking for it when it is missing. The
 * settingsRequested flag is set by the settings button, so a later denial that can no longer be
 * asked again opens the app's system settings. onPause and onResume stop and restart the camera.
 */
package app.walkin.scan

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.network.resource.openAppSystemSettings
import app.session.walkin.WalkinModel
import app.ui.fragment.BaseFragment
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.google.zxing.integration.android.IntentIntegrator
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import com.garrinix.util.PermissionChecker

class WalkInScanFragment : BaseFragment() {

    companion object {
        /**
         * The price is kept in the fragment arguments under "PRICE", so it comes back with the
         * arguments when the fragment is recreated; onActivityCreated reads it from there.
         */
        fun newInstance(price: Int): WalkInScanFragment {
            val walkInScanFragment = WalkInScanFragment()
            val args = Bundle()
            args.putInt("PRICE", price)
            walkInScanFragment.arguments = args
            return walkInScanFragment
        }
    }

    private lateinit var permissionUtil: PermissionChecker
    /**
     * Set only by the settings button; it is cleared when that tap leads to opening the system
     * settings.
     */
    private var settingsRequested = false

    /**
     * The denied branch requests CAMERA with code 321, and the answer arrives in
     * onRequestPermissionsResult, which calls this method again after a grant.
     */
    private fun updateCameraView() {
        if (permissionUtil.hasPermission(Manifest.permission.CAMERA)) {
            requireView().findViewById<ConstraintLayout>(R.id.cameraSettingsView).visibility =
                View.GONE
            requireView().findViewById<FrameLayout>(R.id.barcodeViewContainer).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<FrameLayout>(R.id.barcodeViewContainer).visibility =
                View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cameraSettingsView).visibility =
                View.VISIBLE
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 321)
        }
    }

    /**
     * Same views as the denied branch of updateCameraView but without a new request, so the
     * permission result can show the panel without asking again in a loop.
     */
    private fun showSettingsView() {
        requireView().findViewById<FrameLayout>(R.id.barcodeViewContainer).visibility =
            View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cameraSettingsView).visibility =
            View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_walkin_scan_learner, container, false)
    }

    private lateinit var vibrator: Vibrator

    private lateinit var barcodeCallback: BarcodeCallback

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showActivityMessage(getString(R.string.scan_qr), true)
        // With no arguments the price is 0, and the "persn" refusal below never fires.
        val price = if (arguments != null) arguments!!.getInt("PRICE") else 0
        vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Assigned here before updateCameraView at the end of this method and before onResume
        // reads it.
        permissionUtil = PermissionChecker(activity)

        barcodeCallback = object : BarcodeCallback {

            // The view is paused first so no other result arrives while this one is handled; the
            // refusal path and the catch block resume it so the user can scan again.
            override fun barcodeResult(result: BarcodeResult?) {
                try {
                    vibrate()
                    requireView().findViewById<DecoratedBarcodeView>(R.id.barcodeView).pause()
                    if (result != null && result.text != null) {
                        val gson = Gson()
                        // Text that is not valid JSON for WalkinModel throws here and lands in the
                        // catch block, which restarts scanning.
                        val walkinModel = gson.fromJson(result.text, WalkinModel::class.java)
                        // Example: id "persn-12" with price 50 shows the denial and keeps
                        // scanning; the same id with price 0 is accepted.
                        if (walkinModel.id.contains("persn") && price > 0) {
                            showAlertMessage(AppResources.getResources().getString(R.string.res_externalPaidWalkinRegisterDeny))
                            requireView().findViewById<DecoratedBarcodeView>(R.id.barcodeView).resume()
                        } else {
                            // The result is delivered by calling the target's onActivityResult
                            // directly, with the model turned back into JSON under "OBJECT"; the
                            // back press then leaves this screen even when there is no target.
                            if (targetFragment != null) {
                                val target = targetFragment!!
                                val targetRequestCode = targetRequestCode
                                val data = Intent()
                                data.putExtra("OBJECT", gson.toJson(walkinModel))
                                target.onActivityResult(targetRequestCode, Activity.RESULT_OK, data)
                            }
                            activity?.onBackPressed()
                        }
                    }
                } catch (e: Exception) {
                    requireView().findViewById<DecoratedBarcodeView>(R.id.barcodeView).resume()
                }
            }

            override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {
                // NOP
            }

        }

        // The integrator only builds a scan Intent that carries the prompt and the QR-only format,
        // which initializeFromIntent applies to the embedded view; the decoder factory is also
        // limited to QR.
        val scanIntegrator = IntentIntegrator.forSupportFragment(
            this
        )
        scanIntegrator.setPrompt(getString(R.string.scan_barcode_message))
        scanIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
        val list = listOf(BarcodeFormat.QR_CODE)
        requireView().findViewById<DecoratedBarcodeView>(R.id.barcodeView).barcodeView.decoderFactory =
            DefaultDecoderFactory(list)
        requireView().findViewById<DecoratedBarcodeView>(R.id.barcodeView)
            .initializeFromIntent(scanIntegrator.createScanIntent())
        // Decoding keeps running until the view is paused, so barcodeResult may be called many
        // times.
        requireView().findViewById<DecoratedBarcodeView>(R.id.barcodeView)
            .decodeContinuous(barcodeCallback)
        // Marks the tap so that a permanent denial which follows can open the system settings.
        requireView().findViewById<MaterialButton>(R.id.buttonCameraSetting).setOnClickListener {
            settingsRequested = true
            updateCameraView()
        }
        updateCameraView()
    }

    /**
     * Vibrates once for 200 ms, using VibrationEffect on API 26+ and the duration call below that;
     * errors are swallowed so a vibration failure never stops the scan handling.
     */
    private fun vibrate() {
        try {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        200,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
                else -> vibrator.vibrate(200)
            }
        } catch (ignore: Exception) {

        }
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<DecoratedBarcodeView>(R.id.barcodeView).pause()
    }

    override fun onResume() {
        super.onResume()
        // The camera restarts only with the permission; this also shows the scanner again when the
        // user returns from the system settings after granting it.
        if (permissionUtil.hasPermission(Manifest.permission.CAMERA)) {
            requireView().findViewById<ConstraintLayout>(R.id.cameraSettingsView).visibility =
                View.GONE
            requireView().findViewById<FrameLayout>(R.id.barcodeViewContainer).visibility =
                View.VISIBLE
            requireView().findViewById<DecoratedBarcodeView>(R.id.barcodeView).resume()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // all() is true for an empty grantResults, so an interrupted request takes this branch,
        // and updateCameraView asks again if the permission is still missing.
        if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            updateCameraView()
        } else {
            // A true rationale means the user denied but can still be asked, so the panel stays up
            // for another tap; false after a denial means requests fail at once, so only a button
            // tap opens the system settings.
            if (shouldShowRequestPermissionRationale(permissions[0])) {
                if (!settingsRequested) {
                    settingsRequested = false
                }
                showSettingsView()
            } else {
                if (settingsRequested) {
                    settingsRequested = false
                    context?.openAppSystemSettings()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
