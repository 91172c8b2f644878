/*
 * Lists a task's attachments as data-bound rows. The base adapter gets the executors and a diff
 * callback, while this class inflates and binds each row. Taps reach callback with true for the
 * remove icon and false for the file icon or the label.
 */
package app.checkin.taskdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import app.checkin.resources.IconResolver
import app.network.resource.AppExecutors
import app.ui.binding.AsyncDataBindingAdapter
import com.garrinix.spc.binding.IconTextBinding
import com.garrinix.spc.model.ActivityDetail
import com.garrinix.spcvems.R

class AttachmentAdapter(private val dataBindingComponent: DataBindingComponent,
                        appExecutors: AppExecutors,
                        private val callback: (ActivityDetail, Boolean) -> Unit,
                        private val removable: Boolean)
    : AsyncDataBindingAdapter<ActivityDetail, IconTextBinding>(
        appExecutors,
        object : DiffUtil.ItemCallback<ActivityDetail>() {
            /**
             * Both checks compare only type, so attachments of the same type count as the same
             * unchanged row, and a change to code or description alone is not rebound.
             */
            override fun areItemsTheSame(oldItem: ActivityDetail, newItem: ActivityDetail): Boolean {
                return oldItem.type == newItem.type
            }

            override fun areContentsTheSame(oldItem: ActivityDetail, newItem: ActivityDetail): Boolean {
                return oldItem.type == newItem.type
            }
        }
) {

    override fun createBinding(parent: ViewGroup): IconTextBinding {
        return DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                R.layout.task_attachment_item, parent, false, dataBindingComponent)
    }

    // Listeners are set again on each bind, so they capture this item and not one from a recycled
    // row.
    override fun bind(binding: IconTextBinding, item: ActivityDetail, position: Int) {
        binding.setIconLabel(item)
        binding.textView37.text = item.code

        binding.imageView11.setOnClickListener {
            callback(item, true)
        }

        binding.leftIcon.setOnClickListener {
            callback(item, false)
        }

        binding.textView37.setOnClickListener {
            callback(item, false)
        }

        // Whether the remove icon shows depends on the adapter's removable flag, not on the item.
        binding.imageView11.visibility = (if (removable) View.VISIBLE else View.GONE)

        val iconName = binding.leftIcon
        // Every dot is removed before lowercasing, so ".PDF" becomes "pdf" and "tar.gz" becomes
        // "targz".
        val mimeType = item.description.replace(".", "").toLowerCase()
        iconName.setImageResource(IconResolver.INSTANCE.getAttachmentIcon(mimeType))
    }
}
