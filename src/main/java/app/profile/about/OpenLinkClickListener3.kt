/*
 * Each click calls makeCall on the text view passed to the constructor, not on the clicked view.
 */
package app.profile.about

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.network.resource.makeCall

internal class OpenLinkClickListener3(private val textView: AppCompatTextView) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        textView.makeCall()
    }
}
