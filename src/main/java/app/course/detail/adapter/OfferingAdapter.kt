/*
 * Binds a list of course offerings to rows that show an icon, title, part number, duration,
 * language, price and an optional session time, then choose which action buttons to show.
 * ListAdapter diffs each new list with OfferingDiffCallback, and onBindViewHolder hands each item,
 * the shared click handler and subscribedIds to OfferingViewHolder.bind. bind first resets every
 * button and label, fills the text fields, and then takes one of three paths: consume-within-cert,
 * external user, or internal user. Each path sets local flags that a shared block turns into
 * visible buttons with click listeners. A final restricted-mode check can hide all of those
 * buttons again.
 */
package app.course.detail.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.learning.status.LearningStatus
import com.garrinix.spc.binding.ButtonPanelBinding
import com.garrinix.spc.model.CourseOffering
import com.garrinix.spc.model.Product
import com.garrinix.spcvems.R
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.EnrollmentUtils

/**
 * The offeringDetailsBean map and restrictedMode are handed by reference to every view holder, so
 * changes to the map show up at the next bind of a row.
 */
class OfferingAdapter(
    private val clickHandler: OfferingClickHandler,
    private val offeringDetailsBean: HashMap<String, Product>,
    private val restrictedMode: Boolean
) :
    ListAdapter<CourseOffering, OfferingAdapter.OfferingViewHolder>(OfferingDiffCallback()) {

    /**
     * Offering ids read on every bind: a row whose offeringId is in this list gets the enroll
     * label on its buy-now button. Nothing here triggers a rebind when the list changes, so rows
     * already on screen keep their old label until they are bound again.
     */
    val subscribedIds: MutableList<String> = ArrayList()

    override fun onBindViewHolder(holder: OfferingViewHolder, position: Int) {
        holder.bind(clickHandler, getItem(position), subscribedIds)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferingViewHolder {
        // Inflates R.layout.item_class through data binding with attachToRoot false, because
        // RecyclerView attaches the row itself.
        val binding: ButtonPanelBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_class, parent, false
        )
        return OfferingViewHolder(binding, offeringDetailsBean, restrictedMode)

    }

    private class OfferingDiffCallback : DiffUtil.ItemCallback<CourseOffering>() {

        override fun areItemsTheSame(
            oldItem: CourseOffering,
            newItem: CourseOffering
        ): Boolean {
            // Rows count as the same item when their offeringIds are equal. A changed offering
            // with the same id is rebound in place rather than removed and re-inserted.
            return oldItem.offeringId == newItem.offeringId
        }

        override fun areContentsTheSame(
            oldItem: CourseOffering,
            newItem: CourseOffering
        ): Boolean {
            // Uses ==, which calls CourseOffering.equals, to decide whether a matched row needs a
            // rebind.
            return oldItem == newItem
        }
    }

    class OfferingViewHolder(
        private val binding: ButtonPanelBinding,
        private val offeringDetailsBean: HashMap<String, Product>,
        private val restrictedMode: Boolean
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Captured once from the freshly inflated layout, before any bind changes it, so bind can
         * restore the layout's own text when the holder is recycled.
         */
        private val defaultNoSupportText: CharSequence = binding.textViewNoSupport.text
        private val defaultBuyNowText: CharSequence = binding.buttonBuyNow.text


        /**
         * Every branch below only ever turns views on, so the reset at the top is what stops a
         * recycled row from keeping buttons or text from an earlier offering.
         */
        fun bind(
            clickHandler: OfferingClickHandler,
            item: CourseOffering,
            subscriptionAvlList: List<String>
        ) {
            binding.buttonLaunch.visibility = View.GONE
            binding.buttonRetake.visibility = View.GONE
            binding.buttonEnroll.visibility = View.GONE
            binding.buttonBuyNow.visibility = View.GONE
            binding.textViewStatus.visibility = View.GONE
            binding.textViewNoSupport.visibility = View.GONE
            binding.textViewNoSupport.text = defaultNoSupportText
            binding.buttonBuyNow.text = defaultBuyNowText
            // INVISIBLE rather than GONE keeps the session lines' space in the row even when no
            // session matches.
            binding.textViewSessionTitle.visibility = View.INVISIBLE
            binding.textViewSession.visibility = View.INVISIBLE
            if (item.registrationId.isNullOrBlank()) {
                // Only changes buttonLaunch's label when registrationId is null or blank.
                // Otherwise the label is left as it is.
                binding.buttonLaunch.text = AppResources.getResources().getString(R.string.res_enroll)
            }

            //Set Course Type Icon
            item.offeringId?.let {
                // Expects offeringId to have at least five characters: the first five are mapped
                // to a type label, and that label is mapped to the icon resource.
                val id: String = it.substring(0, 5)
                val type: String = EnrollmentUtils.getTypeLabel(id)
                val res: Int = EnrollmentUtils.getIconRes(type);
                binding.icon.setImageResource(res)
            }

            //Set Name
            item.displayName?.let { nameText ->
                binding.textViewTitle.text = nameText
            }


            //Set Part No
            item.partNo?.let { partNo ->
                binding.textViewId.text = AppResources.getResources().getString(R.string.res_idCaps) + partNo
            }

            //Set Duration
            item.duration?.let { durationText ->
                binding.textViewDuration.text = durationText
            }

            //Set Language
            item.language?.let { itemLanguage ->
                binding.textViewLanguage.text = itemLanguage
            }

            //Set Price
            if (item.price != null && item.price > 0f) {
                // Only a price above zero is formatted as money. A null price, a zero price and a
                // negative price all show the free label.
                binding.textViewPrice.text = item.getMoneyString()
            } else {
                binding.textViewPrice.text = AppResources.getResources().getString(R.string.res_free)
            }

            // Show the first session whose code is 0, 300 or 400
            if (offeringDetailsBean.isNotEmpty()) {
                // Looks up the offering's details by offeringId. If no entry exists or it has no
                // sessions, the session lines stay hidden from the reset.
                offeringDetailsBean.get(item.offeringId)?.sessions?.let { sessions ->
                    for (session in sessions) {
                        if (session.code == 0 || session.code == 300 || session.code == 400) {
                            binding.textViewSessionTitle.visibility = View.VISIBLE
                            binding.textViewSession.visibility = View.VISIBLE
                            binding.textViewSession.text =
                                session.date.formattedDate + " (${session.startTime} - ${session.endTime} ${session.timeZone})"
                            break
                        }
                    }
                }
            }


            // Consume-within-cert rows only get a row click by offering id and the explanatory
            // text. No action button is shown, and the restricted-mode check at the end is not
            // reached.
            if (item.isConsumeWithinCert) {
                binding.root.setOnClickListener { clickHandler.onOfferingId(item.offeringId) }
                binding.textViewNoSupport.text = AppResources.getResources().getString(R.string.res_consumeWithinCert)
                binding.textViewNoSupport.visibility = View.VISIBLE
            } else {
                // Boolean.valueOf is true only for the string "true", ignoring case, so a missing
                // or null preference counts as internal.
                var isExternal =
                    java.lang.Boolean.valueOf(AppPreferences.getInstance().getString("IS_USER_EXTERNAL"))

                // The flags collect the decision for each button, and the block after the branches
                // applies them. Note the mapping: showLaunchButton reveals buttonEnroll,
                // showEnrollButton reveals buttonLaunch, and showCancelButton reveals
                // buttonRetake.
                var showLaunchButton = false
                var showBuyButton = false
                var showEnrollButton = false
                var enrollOnClick = false
                var showCancelButton = false
                var showRetakeMode = false
                if (isExternal) {
                    // For external users, any status other than these four codes counts as not
                    // registered.
                    if (item.statusValue != EnrollmentUtils.codeRegisterLaunch && item.statusValue != EnrollmentUtils.codeOpen && item.statusValue != EnrollmentUtils.codeEnroll && item.statusValue != EnrollmentUtils.codeCancel) {
                        // Not registered yet
                        if (item.price < 0 && item.secondaryPrice > 0) {
                            binding.textViewNoSupport.visibility = View.VISIBLE
                        } else if (item.price > 0 && hasActionMatching(item, true)) {
                            showBuyButton = true
                        } else {
                            // Launch is offered when the offering is free and has the buy action,
                            // or when it has any of the three launch actions.
                            showLaunchButton = (item.price <= 0 && hasActionMatching(item,
                                true)) || hasLaunchAction(item)
                            // For the limitShort delivery type, an enroll action replaces the
                            // launch button with the enroll button, and that button calls
                            // onEnroll.
                            if (item.deliveryType == EnrollmentUtils.limitShort.toInt() && hasEnrollAction(item)) {
                                showLaunchButton = false
                                showEnrollButton = true
                                enrollOnClick = true
                            }
                        }
                        binding.root.setOnClickListener { clickHandler.onOfferingId(item.offeringId) }
                    } else {
                        // Registered: show the registration status
                        binding.textViewStatus.apply {
                            // A null regStatus shows as empty text. The color and background both
                            // come from enrollmentName.
                            text = (item.regStatus ?: "")
                            setTextColor(
                                AppResources.getResources().getColor(
                                    LearningStatus.INSTANCE.getCourseStatusTextColor(item.enrollmentName)
                                )
                            )
                            setBackgroundResource(LearningStatus.INSTANCE.getStatusButtonBackground(item.enrollmentName))

                            visibility = View.VISIBLE
                        }
                        if (!(item.price < 0 && item.secondaryPrice > 0)) {
                            var launchAvailable = false
                            // launchAvailable is only reached when buy was not chosen. Worked
                            // through: price 10 with the buy action and a non-limitShort delivery
                            // type shows buy now and hides buttonRetake.
                            if (item.price > 0 && hasActionMatching(item, true)) {
                                showBuyButton = true
                            } else if ((item.price <= 0 && hasActionMatching(item,
                                    true)) || hasLaunchAction(item)
                            ) {
                                launchAvailable = true
                            }
                            if (item.deliveryType == EnrollmentUtils.limitShort.toInt()) {
                                // Retake mode shows buttonRetake wired to onEnroll, and
                                // buttonLaunch appears as well only if an enroll action is also
                                // present.
                                if (hasEnrollAction(item) || hasRetakeAction(item)) {
                                    showEnrollButton = hasEnrollAction(item)
                                    if (hasRetakeAction(item)) {
                                        showCancelButton = true
                                        showRetakeMode = true
                                    }
                                } else if (((item.price <= 0 && hasActionMatching(item,
                                        true)) || hasLaunchAction(item))
                                ) {
                                    showCancelButton = launchAvailable
                                }
                            } else {
                                showCancelButton = launchAvailable
                            }
                        } else {
                            binding.textViewNoSupport.visibility = View.VISIBLE
                        }
                        binding.root.setOnClickListener {
                            // External rows already at codeRegisterLaunch launch without recording
                            // a pending registration id. Every other status stores registrationId
                            // first.
                            if (item.statusValue != EnrollmentUtils.codeRegisterLaunch) {
                                AppshellConfiguration.getInstance()
                                    .setPendingRegistrationId(item.registrationId)
                            }
                            clickHandler.onLaunch(
                                item
                            )
                        }
                    }
                } else if (item.statusValue != EnrollmentUtils.codeOpen && item.statusValue != EnrollmentUtils.codeEnroll && item.statusValue != EnrollmentUtils.codeCancel && item.statusValue != EnrollmentUtils.codeFinished && item.statusValue != EnrollmentUtils.codeRegistered) {
                    // Not registered yet
                    showLaunchButton = hasLaunchAction(item)
                    if (item.deliveryType == EnrollmentUtils.limitShort.toInt() && hasEnrollAction(item)) {
                        showLaunchButton = false
                        showEnrollButton = true
                        enrollOnClick = true
                    }
                    binding.root.setOnClickListener { clickHandler.onOfferingId(item.offeringId) }
                } else {
                    // Registered: show the registration status
                    binding.textViewStatus.apply {
                        text = (item.regStatus ?: "")
                        setTextColor(
                            AppResources.getResources().getColor(
                                LearningStatus.INSTANCE.getCourseStatusTextColor(item.enrollmentName)
                            )
                        )
                        setBackgroundResource(LearningStatus.INSTANCE.getStatusButtonBackground(item.enrollmentName))

                        visibility = View.VISIBLE
                    }
                    // For internal registered rows, launch availability depends only on the launch
                    // actions, not on price.
                    val launchAvailable = hasLaunchAction(item)
                    if (item.deliveryType == EnrollmentUtils.limitShort.toInt()) {
                        if (hasEnrollAction(item) || hasRetakeAction(item)) {
                            showEnrollButton = hasEnrollAction(item)
                            if (hasRetakeAction(item)) {
                                showCancelButton = true
                                showRetakeMode = true
                            }
                        } else {
                            showCancelButton = hasLaunchAction(item) || launchAvailable
                        }
                    } else {
                        showCancelButton = launchAvailable
                    }
                    binding.root.setOnClickListener {
                        // Internal registered rows always store registrationId before onLaunch,
                        // whatever their status.
                        AppshellConfiguration.getInstance()
                            .setPendingRegistrationId(item.registrationId)
                        clickHandler.onLaunch(
                            item
                        )
                    }
                }


                if (showBuyButton) {
                    binding.buttonBuyNow.visibility = View.VISIBLE
                    binding.buttonBuyNow.setOnClickListener {
                        // Passes true as the isFromNotify flag.
                        clickHandler.onEnrollWithFlag(
                            item,
                            true
                        )
                    }
                }

                if (showLaunchButton == true) {
                    binding.buttonEnroll.visibility = View.VISIBLE
                    binding.buttonEnroll.setOnClickListener {
                        clickHandler.onRetakeWithFlag(
                            item, false
                        )
                    }
                }
                if (showEnrollButton == true) {
                    binding.buttonLaunch.visibility = View.VISIBLE
                    // enrollOnClick is set only together with showEnrollButton in the
                    // not-registered branches. In registered rows buttonLaunch calls onRetake
                    // instead.
                    if (enrollOnClick == true) {
                        binding.buttonLaunch.setOnClickListener { clickHandler.onEnroll(item) }
                    } else {
                        binding.buttonLaunch.setOnClickListener { clickHandler.onRetake(item) }
                    }
                }
                if (showCancelButton == true) {
                    binding.buttonRetake.visibility = View.VISIBLE
                    if (showRetakeMode == true) {
                        binding.buttonRetake.setOnClickListener {
                            clickHandler.onEnroll(item)
                        }
                    } else {
                        binding.buttonRetake.setOnClickListener {
                            clickHandler.onLaunchWithFlag(item, false)
                        }
                    }
                }

                // Runs after the reset at the top, so only rows whose id is listed get the enroll
                // label. Every other row falls back to the layout default.
                if (subscriptionAvlList.contains(item.offeringId)) {
                    binding.buttonBuyNow.text = AppResources.getResources().getString(R.string.res_enroll)
                }

                var appshellConfiguration = AppshellConfiguration.getInstance()
                // Runs after all button decisions, so it overrides them: with a non-empty evaluation
                // context and restrictedMode, no action button or no-support text is
                // shown. The status text and row click handler stay.
                if (!TextUtils.isEmpty(appshellConfiguration.evaluationContextId) && restrictedMode) {
                    binding.buttonLaunch.visibility = View.GONE
                    binding.buttonEnroll.visibility = View.GONE
                    binding.buttonBuyNow.visibility = View.GONE
                    binding.buttonRetake.visibility = View.GONE
                    binding.textViewNoSupport.visibility = View.GONE
                }
            }
        }

        /**
         * True when any entry of actionsArr equals one of registerActions[0], [1] or [2]. A null
         * or empty actionsArr gives false.
         */
        private fun hasLaunchAction(classDetailBean: CourseOffering): Boolean {
            var hasLaunchAction: Boolean = false
            if (classDetailBean.actionsArr?.isNullOrEmpty() == false) {
                for (action in classDetailBean.actionsArr) {
                    if (action == EnrollmentUtils.registerActions[0] || action == EnrollmentUtils.registerActions[1] || action == EnrollmentUtils.registerActions[2]) {
                        hasLaunchAction = true
                        break
                    }
                }
            }
            return hasLaunchAction
        }

        /**
         * True only when actionsArr contains registerActions[5]. A null or empty actionsArr gives
         * false.
         */
        private fun hasRetakeAction(classDetailBean: CourseOffering): Boolean {
            var hasRetakeAction: Boolean = false
            if (classDetailBean.actionsArr?.isNullOrEmpty() == false) {
                for (action in classDetailBean.actionsArr) {
                    if (action == EnrollmentUtils.registerActions[5]) {
                        hasRetakeAction = true
                        break
                    }
                }
            }
            return hasRetakeAction
        }

        /**
         * True only when actionsArr contains registerActions[3]. A null or empty actionsArr gives
         * false.
         */
        private fun hasEnrollAction(classDetailBean: CourseOffering): Boolean {
            var hasEnrollAction: Boolean = false
            if (classDetailBean.actionsArr?.isNullOrEmpty() == false) {
                for (action in classDetailBean.actionsArr) {
                    if (action == EnrollmentUtils.registerActions[3]) {
                        hasEnrollAction = true
                        break
                    }
                }
            }
            return hasEnrollAction
        }

        /**
         * With isBuyNow false this always returns false. Every caller in this file passes true, so
         * it works as a test for EnrollmentUtils.buyNowAction in actionsArr.
         */
        private fun hasActionMatching(classDetailBean: CourseOffering, isBuyNow: Boolean): Boolean {
            var hasBuyAction = false
            if (classDetailBean.actionsArr != null) {
                for (action in classDetailBean.actionsArr) {
                    if (isBuyNow && action == EnrollmentUtils.buyNowAction) {
                        hasBuyAction = true
                        break
                    }
                }
            }
            return hasBuyAction
        }
    }

    /**
     * Callbacks fired by row and button clicks. Which callback a control fires depends on the
     * branch taken in bind, not on the name of the button.
     */
    interface OfferingClickHandler {
        fun onOfferingId(offeringId: String)
        fun onEnroll(offering: CourseOffering)
        fun onEnrollWithFlag(offering: CourseOffering, isFromNotify: Boolean)
        fun onRetake(offering: CourseOffering)
        fun onRetakeWithFlag(offering: CourseOffering, isFromNotify: Boolean)
        fun onLaunch(offering: CourseOffering)
        fun onLaunchWithFlag(offering: CourseOffering, isFromNotify: Boolean)
    }
}
