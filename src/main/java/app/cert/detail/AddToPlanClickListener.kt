/*
 * Handles a tap on the add-to-plan control: it logs the fragment's cert id and the tapped view's
 * id, then shows the offline message and stops when there is no network, and otherwise opens the
 * fragment's date picker.
 */
package app.cert.detail

import android.view.View
import com.garrinix.spc.model.OfferingDetail
import com.garrinix.spcvems.R
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog

class AddToPlanClickListener internal constructor(certBean: OfferingDetail, private val fragment: CurrCertDetailFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val certId = fragment.certId
        DebugLog.logLong("CCDR", "Add to plan clicked...cert/curr ID passed=" + certId + "-- certBean.getId() = " + v.id)
        val appShellConfiguration = AppshellConfiguration.getInstance()
        if (!appShellConfiguration.isNetworkConnectedActivity) {
            fragment.baseActivity.showMessage(fragment.requireContext().getString(R.string.res_offlineMessage))
            return
        }
        fragment.showDatePicker()
    }
}
