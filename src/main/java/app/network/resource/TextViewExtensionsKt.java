/*
 * Static helpers that open the dialer or an email app chooser, using a TextView's current text as
 * the number or address.
 */
package app.network.resource;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.garrinix.util.AppshellConfiguration;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class TextViewExtensionsKt {
    public static final void makeCall(@NotNull TextView $this$makeCall) {
        Intrinsics.checkParameterIsNotNull($this$makeCall, "$this$makeCall");

        AppshellConfiguration config = AppshellConfiguration.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(config, "AppshellConfiguration.getInstance()");
        boolean callEnabled = config.isPhoneCallEnabled();
        // Dialing depends on AppshellConfiguration; when phone calls are off, this returns without
        // doing anything.
        if (callEnabled) {
            try {
                // ACTION_DIAL opens the dialer with the number filled in and places no call; the
                // text is appended after "tel:" as it is.
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + $this$makeCall.getText()));
                $this$makeCall.getContext().startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    public static final void sendEmail(@NotNull TextView $this$sendEmail) {
        Intrinsics.checkParameterIsNotNull($this$sendEmail, "$this$sendEmail");

        try {
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setData(Uri.parse("mailto:" + $this$sendEmail.getText()));
            // Unlike makeCall, this is not gated by configuration; any exception, such as no
            // activity to handle the intent, is ignored.
            $this$sendEmail.getContext().startActivity(Intent.createChooser(intent, "Send Email"));
        } catch (Exception ignored) {
        }

    }
}
