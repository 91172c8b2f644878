package com.garrinix.screens.smartLock.ui

import android.app.KeyguardManager
import android.content.Context
import com.garrinix.util.AppPreferences

/**
 * Smart lock state: whether the user turned it on ("isSmartLockConfigured", with the lock time in
 * minutes in "SMART_LOCK_CONFIGURED_TIME"), whether the site allows it ("isSmartLockEnabled") and
 * whether the device has a secure lock screen to confirm.
 */
object SmartLockHelper {

    fun isDeviceSecure(context: Context?): Boolean {
        val keyguardManager = context?.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
        return keyguardManager?.isDeviceSecure ?: false
    }

    fun isSmartLockReady(context: Context?): Boolean {
        val prefs = AppPreferences.getInstance()
        return prefs.getBoolean("isSmartLockConfigured") && prefs.getBoolean("isSmartLockEnabled") &&
                isDeviceSecure(context)
    }

    /** Turns the lock off and keeps the chosen lock time. */
    fun disableSmartLock() {
        AppPreferences.getInstance().putBoolean("isSmartLockConfigured", false)
        AppPreferences.getInstance().putLong("APP_BACKGROUND_SINCE_TIME", -1)
    }

    /** Turns the lock off and forgets the chosen lock time. */
    fun resetSmartLockSettings() {
        disableSmartLock()
        AppPreferences.getInstance().putLong("SMART_LOCK_CONFIGURED_TIME", 0)
    }
}
