/*
 * On every click, calls sendEmail on the text view given at construction, not on the clicked view.
 */
package app.profile.about

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.network.resource.sendEmail

internal class CopyTextClickListener(private val textView: AppCompatTextView) : View.OnClickListener
{
   override fun onClick(v: View)
   {
      textView.sendEmail()
   }
}
