/*
 * Each function passes its receiver as the first argument to the matching static helper and
 * returns that helper's result, so Kotlin callers can call it on the view.
 */
package app.network.resource

import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout

// Kotlin forms of the extension functions of TextViewExtensionsKt and TextInputLayoutExtensionsKt.

fun TextView.makeCall() = TextViewExtensionsKt.makeCall(this)

fun TextView.sendEmail() = TextViewExtensionsKt.sendEmail(this)

fun TextInputLayout.showErrorMessage(message: String?) = TextInputLayoutExtensionsKt.showErrorMessage(this, message)

fun TextInputLayout.showRequired() = TextInputLayoutExtensionsKt.showRequired(this)

fun TextInputLayout.hideErrorMessage() = TextInputLayoutExtensionsKt.hideErrorMessage(this)
