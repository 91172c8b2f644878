package app.certificate.registration

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.learning.model.SuggestedOfferingModel
import app.learning.status.LearningStatus
import com.garrinix.spc.binding.CardItemBinding
import com.garrinix.spc.model.AssignmentRecord
import com.garrinix.spc.model.CartItem
import com.garrinix.spc.model.GroupedItems
import com.garrinix.spcvems.R
import com.garrinix.util.ResourceUtil
import com.garrinix.util.SummaryViews

/**
 * registrations may be null; every row then falls back to the default status text.
 */
class SelectLearningCertAdapter(private val clickHandler: CertificateModuleAdapter.ClickHandler,private val registrations: GroupedItems?) :
        ListAdapter<AssignmentRecord, SelectLearningCertAdapter.ItemViewHolder>(ItemDiffCallback()) {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, clickHandler, registrations)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val withDataBinding: CardItemBinding = DataBindingUtil.inflate(inflater, R.layout.item_select_learning_cert_curr, parent, false)
        return ItemViewHolder(withDataBinding)
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<AssignmentRecord>() {

        override fun areItemsTheSame(oldItem: AssignmentRecord, newItem: AssignmentRecord): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: AssignmentRecord, newItem: AssignmentRecord): Boolean {
            return oldItem.sourceId == newItem.sourceId
        }
    }

    class ItemViewHolder(private val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AssignmentRecord, clickHandler: CertificateModuleAdapter.ClickHandler, registrations: GroupedItems?) {
            // The listeners are rebuilt on every bind so they capture the record now shown by this
            // recycled holder.
            binding.buttonSelectClass.setOnClickListener(SelectClickListener(clickHandler, item))
            binding.buttonChangeClass.setOnClickListener(ChangeClickListener(clickHandler, item))
            binding.card.setOnClickListener(DetailsClickListener(clickHandler, item))
            binding.textViewArtifactName.text = item.reference

            // A match among the primary items takes precedence over the secondary items
            var registration: CartItem? = null
            if (registrations != null) {
                var i = 0
                // Items are matched by item.code against label, and the first match in list order
                // wins. A null list is skipped.
                while (registrations.primaryItems != null && i < registrations.primaryItems!!.size) {
                    if (item.code == registrations.primaryItems!![i].label) {
                        registration = registrations.primaryItems!![i]
                        break
                    }
                    i++
                }
                var k = 0
                // The secondary list is searched only when no primary item matched.
                while (registration == null && registrations.secondaryItems != null && k < registrations.secondaryItems!!.size) {
                    if (item.code == registrations.secondaryItems!![k].label) {
                        registration = registrations.secondaryItems!![k]
                        break
                    }
                    k++
                }
            }
            val type: String? = item.type
            val chkpt: SuggestedOfferingModel? = item.checkpoint
            // The buttons show again first, as on a new card; the branches below hide them.
            binding.buttonSelectClass.visibility = View.VISIBLE
            binding.buttonChangeClass.visibility = View.VISIBLE
            when (type) {
                "COURSE" -> {
                    when {
                        // String?.equals returns false on null, so a missing delivery type matches
                        // no branch and the icon is not set by this bind.
                        chkpt?.deliveryType?.displayName.equals("Web-Based") -> {
                            binding.icon.setImageResource(R.drawable.ic_web_based_class_selected)
                        }
                        chkpt?.deliveryType?.displayName.equals("Blended") -> {
                            binding.icon.setImageResource(R.drawable.ic_blended_class)
                        }
                        chkpt?.deliveryType?.displayName.equals("Instructor-Led") -> {
                            binding.icon.setImageResource(R.drawable.ic_insructor_led_class_selected)
                        }
                        chkpt?.deliveryType?.displayName.equals("Virtual Classroom") -> {
                            binding.icon.setImageResource(R.drawable.ic_virtual_class_selected)
                        }
                    }
                }
                "CURRICULUM" -> {
                    binding.icon.setImageResource(R.drawable.ic_curriculum_selected)
                    // Curricula and certifications never show the select or change buttons.
                    binding.buttonSelectClass.visibility = View.GONE
                    binding.buttonChangeClass.visibility = View.GONE
                }
                "CERTIFICATION" -> {
                    binding.icon.setImageResource(R.drawable.ic_certification_selected)
                    binding.buttonSelectClass.visibility = View.GONE
                    binding.buttonChangeClass.visibility = View.GONE
                }
            }
            // statusDesc wins over courseEnrollmentName, and an empty string means no usable
            // status, which triggers the defaults below.
            var posText = (registration?.description ?: registration?.value) ?: ""
            // An unsuccessful status is shown as pending registration.
            if (posText == ResourceUtil.getResources().getString(R.string.res_unsuccessful)) posText = ResourceUtil.getResources().getString(R.string.res_coursePendingReg)
            if (posText == "") {
                // With no status text, curricula and certifications read as assigned. Courses read
                // as completed by equivalent when the registration says so, otherwise as pending
                // registration.
                if (type=="CURRICULUM" || type=="CERTIFICATION") posText = ResourceUtil.getResources().getString(R.string.res_Assigned) else {
                    if (registration?.isActive == true) posText = ResourceUtil.getResources().getString(R.string.completed_by_equivalent) else posText = ResourceUtil.getResources().getString(R.string.res_coursePendingReg)
                }
            }
            if (type == "COURSE") {
                // The style comes from courseEnrollmentName when there is one, so remapping the
                // text to pending registration changes the colours only when that name is absent.
                val style = LearningStatus.getButtonStyle(type, registration?.value ?: posText)
                binding.textViewStatus.text = posText
                binding.textViewStatus.background = ResourceUtil.getResources().getDrawable(style.first, null)
                binding.textViewStatus.setTextColor(ResourceUtil.getResources().getColor(style.second))
            } else {
                // type is asserted non-null here, so a record with a null type throws. With no
                // matching registration, position.toString() gives the text "null", which is
                // passed on as the status key.
                val style = LearningStatus.getButtonStyle(type!!, registration?.position.toString())
                binding.textViewStatus.text = posText
                binding.textViewStatus.background = ResourceUtil.getResources().getDrawable(style.first, null)
                binding.textViewStatus.setTextColor(ResourceUtil.getResources().getColor(style.second))
            }
            // The listener is attached before isChecked is set below, so each bind that changes
            // the box's state also calls onItemRefreshed or onItemUpdated on clickHandler for this
            // item.
            binding.checkBox.setOnCheckedChangeListener(CheckChangeListener(item, clickHandler))
            // The panel is emptied first, so a recycled holder keeps none of the earlier row's details.
            binding.linearLayoutInformation.removeAllViews()
            binding.linearLayoutInformation.background = null
            binding.linearLayoutInformation.visibility = View.GONE
            if (chkpt!= null) {
                binding.buttonSelectClass.visibility= View.GONE
                binding.buttonChangeClass.visibility= View.GONE
                when(item.state) {
                    AssignmentRecord.CheckState.NONE -> {
                        // With a checkpoint present, a record still in NONE is moved to CHECKED on
                        // its first bind, so such rows start out checked.
                        item.state = AssignmentRecord.CheckState.CHECKED
                        binding.checkBox.isChecked = true
                    }
                    AssignmentRecord.CheckState.CHECKED -> binding.checkBox.isChecked = true
                    else -> binding.checkBox.isChecked = false
                }
                binding.linearLayoutInformation.visibility = View.VISIBLE
                val params = mutableMapOf<String, String>()
                // Only non-blank fields become rows. mutableMapOf keeps insertion order, so rows
                // show as id, cost, offered as, language, location.
                if (!chkpt.eventId.isNullOrBlank()) params[ResourceUtil.getResources().getString(R.string.id)] = chkpt.eventId!!
                if (!chkpt.price?.priceDisplay.isNullOrBlank()) params[ResourceUtil.getResources().getString(R.string.res_costWithoutColon)] = chkpt.price!!.priceDisplay!!
                if (!chkpt.deliveryType?.displayName.isNullOrBlank()) params[ResourceUtil.getResources().getString(R.string.offered_as)] = chkpt.deliveryType!!.displayName!!
                if (!chkpt.language?.displayName.isNullOrBlank()) params[ResourceUtil.getResources().getString(R.string.res_languageNoColon)] = chkpt.language!!.displayName!!
                if (!chkpt.location?.displayName.isNullOrBlank()) params[ResourceUtil.getResources().getString(R.string.res_locationWOColon)] = chkpt.location!!.displayName!!

                // Only one section is added, in this order of precedence: completed, completed by
                // equivalent, status 100, mandatory, selected, recommended.
                if (chkpt.completed == true)
                {
                    SummaryViews.addMapSection(binding.linearLayoutInformation, params, ResourceUtil.getResources().getString(R.string.already_completed_course))
                    binding.linearLayoutInformation.background = ResourceUtil.getResources().getDrawable(R.drawable.border_blue_green, binding.linearLayoutInformation.context.theme)
                }
                else if (chkpt.completedByEquivalent == true)
                {
                    SummaryViews.addMapSection(binding.linearLayoutInformation, params, ResourceUtil.getResources().getString(R.string.already_completed_equivalent_course))
                    binding.linearLayoutInformation.background = ResourceUtil.getResources().getDrawable(R.drawable.border_blue_green, binding.linearLayoutInformation.context.theme)
                }
                else
                if (chkpt.status == 100)
                    SummaryViews.addMapSection(binding.linearLayoutInformation, params,  ResourceUtil.getResources().getString(R.string.already_registered_class))
                else {
                    if (chkpt.mandatory == true) SummaryViews.addMapSection(binding.linearLayoutInformation,params,  ResourceUtil.getResources().getString(R.string.mandatory_class))
                    else {
                        if (chkpt.isSelected) {
                            SummaryViews.addMapSection(binding.linearLayoutInformation,params,  ResourceUtil.getResources().getString(R.string.selected_class))
                            // The change button appears only when mandatory is explicitly false; a
                            // null mandatory keeps both buttons hidden. INVISIBLE keeps the select
                            // button's space in the layout.
                            if (chkpt.hasMoreClasses == true && chkpt.mandatory == false) {
                                binding.buttonSelectClass.visibility= View.INVISIBLE
                                binding.buttonChangeClass.visibility= View.VISIBLE
                            }
                        } else {
                            SummaryViews.addMapSection(binding.linearLayoutInformation, params, ResourceUtil.getResources().getString(R.string.recommended_class))
                            if (chkpt.mandatory==false && chkpt.hasMoreClasses == true) {
                                binding.buttonSelectClass.visibility= View.INVISIBLE
                                binding.buttonChangeClass.visibility= View.VISIBLE
                            }
                        }
                    }
                }
            } else {
                // Without a checkpoint, NONE is not promoted and shows unchecked; only an explicit
                // CHECKED ticks the box.
                when(item.state) {
                    AssignmentRecord.CheckState.CHECKED -> binding.checkBox.isChecked = true
                    else -> binding.checkBox.isChecked = false
                }
                if (registration?.isActive==true) {
                    binding.linearLayoutInformation.visibility = View.VISIBLE
                    SummaryViews.addMapSection(binding.linearLayoutInformation, mutableMapOf(), ResourceUtil.getResources().getString(R.string.already_completed_equivalent_course))
                }
            }
            // An empty or null rule list hides the error view.
            if (item.rules != null && item.rules!!.isNotEmpty()) {
                val r = StringBuilder("")
                // The rule messages are joined with no separator, and each display name is trimmed
                // first.
                for (rr in item.rules!!) {
                    val id = rr.errWarnObj?.id
                    // 43167: the course cannot be ordered until a class is selected
                    if (id == "43167") r.append(ResourceUtil.getResources().getString(R.string.cannot_order_course_without_selecting_class))
                    else {
                        val disp = rr.errWarnObj?.displayName
                        if (disp!=null) r.append(disp.trim())
                    }
                }
                // The error view is filled only when some text was collected; otherwise its
                // visibility is not changed here.
                if (!r.isBlank())
                {
                    binding.textViewError.visibility = View.VISIBLE
                    binding.textViewError.text = r.toString()
                }
            }
            else binding.textViewError.visibility = View.GONE
        }

        private class SelectClickListener(private val clickHandler: CertificateModuleAdapter.ClickHandler, private val item: AssignmentRecord) : View.OnClickListener {

            override fun onClick(view: View) {
                clickHandler.onItemOpened(item)
            }
        }

        private class ChangeClickListener(private val clickHandler: CertificateModuleAdapter.ClickHandler, private val item: AssignmentRecord) : View.OnClickListener {
            override fun onClick(view: View) {
                clickHandler.onChangeClassClicked(item)
            }
        }

        private class DetailsClickListener(private val clickHandler: CertificateModuleAdapter.ClickHandler, private val item: AssignmentRecord) : View.OnClickListener {
            override fun onClick(view: View) {
                clickHandler.onDetailsClicked(item)
            }
        }

        private class CheckChangeListener(private val item: AssignmentRecord, private val clickHandler: CertificateModuleAdapter.ClickHandler) : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    item.state = AssignmentRecord.CheckState.CHECKED
                    clickHandler.onItemRefreshed(item)
                }
                else {
                    item.state = AssignmentRecord.CheckState.UNCHECKED
                    clickHandler.onItemUpdated(item)
                }
            }
        }

        companion object {
        }
    }
}
