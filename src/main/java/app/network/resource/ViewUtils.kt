package app.network.resource

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.google.android.material.snackbar.Snackbar

/** Shows message in a snackbar on this view: error colours, or the success ones when success. */
@JvmOverloads
fun View.showSnack(message: String, duration: Int = Snackbar.LENGTH_LONG, success: Boolean = false) {
    if (success) SnackbarHelper.INSTANCE.showErrorSnackbar(duration, message, this)
    else SnackbarHelper.INSTANCE.showSnackbar(duration, message, this)
}

/**
 * Shows message in success colours. Without autoDismiss it stays until its dismiss action is
 * tapped; with persistOnOrientation it goes on the activity's content view, so it outlives the
 * screen that shows it.
 */
@JvmOverloads
fun View.showSuccessSnack(message: String, duration: Int = Snackbar.LENGTH_LONG, autoDismiss: Boolean = true,
                          persistOnOrientation: Boolean = false) {
    val parent = if (persistOnOrientation) rootView.findViewById(android.R.id.content) ?: this else this
    if (autoDismiss) SnackbarHelper.INSTANCE.showErrorSnackbar(duration, message, parent)
    else SnackbarHelper.INSTANCE.showErrorSnackbarWithDismiss(Snackbar.LENGTH_INDEFINITE, message, parent)
}

fun View.hideSoftKeyBoard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

// The same three with the view as their first argument, as some screens call them.

@JvmName("showSnackOn")
fun showSnack(view: View, message: String) = view.showSnack(message)

@JvmName("showSuccessSnackOn")
fun showSuccessSnack(view: View, message: String, duration: Int = Snackbar.LENGTH_LONG, autoDismiss: Boolean = true) =
    view.showSuccessSnack(message, duration, autoDismiss)

@JvmName("hideSoftKeyBoardIn")
fun hideSoftKeyBoard(view: View) = view.hideSoftKeyBoard()

fun EditText.makeClearable(onTextEntered: (() -> Unit)?, onCleared: (() -> Unit)?) =
    EditTextExtKt.makeClearableEditText(this, onTextEntered, onCleared)

/** Opens the system settings page of this app, where the user grants a refused permission. */
fun Context.openAppSystemSettings() {
    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
