/*
 * Asks the user to confirm the device credential through KeyguardManager's confirmation screen,
 * turns the outcome into a code in the view model's counter, and acts on that code according to
 * the CASE argument. onCreate gets the KeyguardManager and restores whether the prompt was already
 * launched. onActivityCreated prepares the host activity and then calls setupContent, which
 * launches the prompt and starts observing counter. onActivityResult writes successCode or
 * failureCode, and showLockError writes errorCode. stateObserver then reports to targetFragment or
 * notifier and pops the back stack. CASE values 5, 6 and 7 are confirmations that allow back
 * navigation; every other value is handled as a lock.
 */
package com.garrinix.screens.smartLock.ui

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.bootstrap.Injectable
import app.counter.viewmodel.CounterViewModel
import app.ui.fragment.BaseFragment
import app.network.resource.AppExecutors
import app.network.resource.binding.FragmentDataBindingComponent
import app.network.resource.showSnack
import com.garrinix.spc.databinding.SmartLockAuthenticateFragmentBinding
import com.garrinix.spcvems.R
import com.garrinix.util.DebugLog
import com.garrinix.util.popBackStackSafely
import javax.inject.Inject

/**
 * This Fragment is shown when confirm device credentials screen is required
 */
class AuthenticateFragment : BaseFragment(), Injectable {

    val TWO_PANE = "TWO_PANE"

    private val tag = AuthenticateFragment::class.java.simpleName

    /**
     * stateObserver reacts only to these three codes; any other value written to counter does
     * nothing.
     */
    private val successCode: Int = 1000
    private val failureCode: Int = 2000
    private val errorCode: Int = 3000

    @Inject
    lateinit var navigator: AppExecutors

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: SmartLockAuthenticateFragmentBinding

    private lateinit var keyguardManager: KeyguardManager

    /**
     * Both flags are filled in onActivityCreated and read in onDestroyView; keyguardSecure is
     * assigned only for lock cases and stays false for 5, 6 and 7.
     */
    private var biometricsAvailable: Boolean = false
    private var keyguardSecure: Boolean = false
    /**
     * Set only after startActivityForResult succeeds, and carried through onSaveInstanceState, so
     * a recreated fragment does not open a second prompt from setupContent.
     */
    private var promptLaunched: Boolean = false

    private val bindingComponent: DataBindingComponent = FragmentDataBindingComponent(this)

    /**
     * getBoolean returns false and getInt returns 0 when a key is absent; create always writes
     * both keys.
     */
    private val twoPaneArg: Boolean
        by lazy { arguments?.getBoolean(TWO_PANE) as Boolean }

    private val caseArg: Int
        by lazy { arguments?.getInt("CASE") as Int }

    private val viewModel: CounterViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(CounterViewModel::class.java)
    }

    /**
     * On failure, cases 13, 15 and 17 keep the screen so actionButton can retry, and any other
     * case pops. On success or error, an unlisted case such as 0 does nothing.
     */
    private val stateObserver = Observer<Int> { integer ->
        when {
            integer != null && integer == failureCode -> {
                when (caseArg) {
                    13, 15, 17 -> Unit
                    else -> activity?.supportFragmentManager?.popBackStackSafely()
                }
            }

            // Cases 5 and 6 hand result codes 2 and 4 back to targetFragment under
            // targetRequestCode. Cases 7, 13, 15 and 17 pass their own number to notifier.
            integer != null && integer == successCode -> {
                when (caseArg) {
                    5 -> {
                        targetFragment?.onActivityResult(targetRequestCode, 2, null)
                        activity?.supportFragmentManager?.popBackStackSafely()
                    }

                    6 -> {
                        targetFragment?.onActivityResult(targetRequestCode, 4, null)
                        activity?.supportFragmentManager?.popBackStackSafely()
                    }

                    7 -> {
                        notifier.onNotify(7)
                        activity?.supportFragmentManager?.popBackStackSafely()
                    }

                    13 -> {
                        notifier.onNotify(13)
                        activity?.supportFragmentManager?.popBackStackSafely()
                    }

                    15 -> {
                        notifier.onNotify(15)
                        activity?.supportFragmentManager?.popBackStackSafely()
                    }

                    17 -> {
                        notifier.onNotify(17)
                        activity?.supportFragmentManager?.popBackStackSafely()
                    }
                }
            }

            // The numbers differ from success. Cases 5 and 6 both return 16, 13 becomes 19 and 17
            // becomes 18, while 7 and 15 keep their own number. For example, case 17 on an
            // unsecured device gives showLockError, then errorCode, then onNotify(18), then a pop.
            integer != null && integer == errorCode -> {
                when (caseArg) {
                    5,
                    6 -> {
                        targetFragment?.onActivityResult(targetRequestCode, 16, null)
                        activity?.supportFragmentManager?.popBackStackSafely()
                    }
                    7 -> {
                        notifier.onNotify(7)
                        activity?.supportFragmentManager?.popBackStackSafely()
                    }
                    13 -> {
                        notifier.onNotify(19)
                        activity?.supportFragmentManager?.popBackStackSafely()
                    }
                    15 -> {
                        notifier.onNotify(15)
                        activity?.supportFragmentManager?.popBackStackSafely()
                    }
                    17 -> {
                        notifier.onNotify(18)
                        activity?.supportFragmentManager?.popBackStackSafely()
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(twoPane: Boolean, caseStatus: Int): AuthenticateFragment {
            return AuthenticateFragment().apply {
                val args = Bundle()
                args.putBoolean(TWO_PANE, twoPane)
                args.putInt("CASE", caseStatus)
                arguments = args
            }
        }
    }

    /**
     * Acts only when SmartLockHelper reports the device as not secure. It resets the settings,
     * shows a snackbar and posts errorCode, so stateObserver closes the screen. Otherwise nothing
     * happens and the screen stays.
     */
    private fun showLockError() {
        if (SmartLockHelper.isDeviceSecure(context).not()) {
            SmartLockHelper.resetSmartLockSettings()
            binding.root.showSnack(getString(R.string.res_smart_lock_error))
            viewModel.counter.value = errorCode
        }
    }

    private fun setupContent() {
        binding.setEnabled(twoPaneArg)

        // INVISIBLE hides the content for confirmations but keeps its layout space.
        when (caseArg) {
            5,
            6,
            7 -> {
                binding.authenticateParentLayout.visibility = View.INVISIBLE
            }
        }

        binding.actionButton.setOnClickListener {
            showCredentialPrompt()
        }

        // The automatic launch happens once per fragment. The button can reopen the prompt at any
        // time.
        if (!promptLaunched) showCredentialPrompt()

        // The view model is scoped to this fragment, and LiveData gives a new observer the current
        // value. A code already stored in counter is therefore delivered as soon as observing
        // starts.
        viewModel.counter.observe(this, stateObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Only lock cases whose activity reported isActivityFlagged at creation call
        // showActivityLoader.
        when (caseArg) {
            5,
            6,
            7 -> Unit
            else -> {
                if (keyguardSecure) {
                    showActivityLoader()
                }
            }
        }

        // This runs after the show above, so when both flags are true the loader ends up hidden.
        // A confirmation (5, 6, 7) kept the bars, and leaves them to the screen it returns to.
        if (biometricsAvailable && !isBackAllowed()) {
            hideActivityLoader()
        }
    }

    override fun onPause() {
        super.onPause()
        DebugLog.logLong(tag, "onPause")
    }

    override fun onResume() {
        super.onResume()
        DebugLog.logLong(tag, "onResume")
    }

    override fun onStop() {
        super.onStop()
        DebugLog.logLong(tag, "onStop")
    }

    /**
     * Back leaves only the confirmations that a screen asked for (5, 6, 7), never a lock.
     */
    fun isBackAllowed(): Boolean = caseArg == 5 || caseArg == 6 || caseArg == 7

    /**
     * Confirmations defer to the base handling. Case 13 closes every activity in the task's
     * affinity and consumes the press. Any other case returns false.
     */
    override fun handleBackPressed(): Boolean {
        return when (caseArg) {
            6,
            5,
            7 -> {
                super.handleBackPressed()
            }

            13 -> {
                activity?.finishAffinity()
                true
            }

            else -> false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        DebugLog.logLong("$tag lifecycle------------", "onCreateView")
        // Inflation uses bindingComponent for the layout's binding adapters. Making the fragment
        // the lifecycle owner lets LiveData expressions in the layout update.
        if (this.destroyed.not()) {
            // Inflate the layout for this fragment
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.smart_lock_authenticate_fragment,
                container,
                false,
                bindingComponent
            )
            binding.lifecycleOwner = this
        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        DebugLog.logLong("$tag lifecycle------------", "onActivityCreated")

        // Confirmations show the smart lock title. Locks store isActivityFlagged in keyguardSecure
        // before finishActivityPhase, so onDestroyView can read it later.
        when (caseArg) {
            5,
            6,
            7 -> {
                showActivityMessage(getString(R.string.res_smart_lock), true)
            }
            else -> {
                keyguardSecure = isActivityFlagged()
                finishActivityPhase()
            }
        }

        biometricsAvailable = isActivityMarked()

        prepareActivity()

        hideProgressDialog()
        // A lock hides the bars; a confirmation that a screen asked for (5, 6, 7) keeps them, under
        // its title, as does the screen it returns to.
        if (!isBackAllowed()) resumeActivityPhase()

        // setupContent is what launches the prompt and attaches stateObserver, so it is skipped
        // once destroyed is set.
        if (!this.destroyed) {
            setupContent()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetched here so showCredentialPrompt, which is first reached through onActivityCreated,
        // can use it.
        keyguardManager = context?.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        promptLaunched = savedInstanceState?.getBoolean("PROMPT_LAUNCHED") ?: false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("PROMPT_LAUNCHED", promptLaunched)
    }

    private fun showCredentialPrompt(
        title: String = getString(R.string.smart_lock_title),
        message: String = getString(R.string.smart_lock_message),
        requestCode: Int = 12
    ) {
        // KeyguardManager builds the system intent that asks for the PIN, pattern or password. If
        // launching throws, promptLaunched stays false and showLockError decides whether to report
        // an error.
        val intent = keyguardManager.createConfirmDeviceCredentialIntent(title, message)
        try {
            startActivityForResult(intent, requestCode)
            promptLaunched = true
        } catch (e: Exception) {
            showLockError()
        }
    }

    /**
     * Request 12 is the default code used by showCredentialPrompt. RESULT_OK maps to successCode,
     * and any other result, including a cancel, maps to failureCode. For example, pressing back on
     * the credential screen under case 5 gives failureCode, then a pop with no result sent to
     * targetFragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            12 -> {
                if (resultCode == Activity.RESULT_OK) {
                    DebugLog.logLong(tag, "lock success")
                    viewModel.counter.value = successCode
                } else {
                    DebugLog.logLong(tag, "lock fail")
                    viewModel.counter.value = failureCode
                }
            }
        }
    }
}
