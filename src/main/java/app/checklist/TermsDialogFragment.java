/*
 * Shows terms-of-use HTML in a web view inside a dialog with Accept and Decline buttons, and
 * reports the choice to the target fragment. The HTML, a denial page URL and an id come in as
 * arguments, which the factory sets and onCreate reads. Accept sends result code 5 with the id;
 * Decline sends 6 with the id and the denial URL. Each button dismisses the dialog before
 * reporting, and without a target fragment the choice is not reported.
 */
package app.checklist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.WebViewUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class TermsDialogFragment extends DialogFragment {
    private String touHtml;
    private String denialPageUrl;
    private String id;

    /**
     * Without arguments, all three fields stay null.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if(args != null) {
            this.touHtml = args.getString("touHtmlArg");
            this.denialPageUrl = args.getString("denialPageUrlArg");
            this.id = args.getString("idArg");
        }

    }

    /**
     * The title is a TextView made here, so it can carry its own padding, 20-unit text size and
     * bold face.
     */
    public  Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        TextView title = new TextView(this.getContext());
        title.setText(this.getString(R.string.res_termsNConditons));
        title.setPadding(20, 20, 20, 20);
        title.setTextSize(20.0F);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        builder.setCustomTitle(title);
        WebView webView = new WebView(this.getContext());
        // The settings below come after WebViewUtil.configure, so they win over anything it set
        // for the same options.
        WebViewUtil.configure(webView);
        // Color 0 is fully transparent, so the dialog's own background shows through.
        webView.setBackgroundColor(0);
        WebSettings webSettings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(webSettings, "settings");
        webSettings.setMinimumFontSize(18);
        // Overview mode with a wide viewport fits the page to the dialog's width; pinch zoom stays
        // available without on-screen zoom buttons.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // The raw terms HTML is wrapped by AppshellConfiguration before loading.
        webView.loadDataWithBaseURL("", AppshellConfiguration.getInstance().wrapHtmlBody(this.touHtml), "text/html", "UTF-8", "");
        builder.setView(webView);

        builder.setPositiveButton(this.getString(R.string.res_Accept), (
                new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog,
                                              int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        // The id goes back under the same key it arrived with in the arguments.
                        intent.putExtra("idArg", TermsDialogFragment.this.id);
                        Fragment target = getTargetFragment();
                        if (target != null) {
                            target.onActivityResult(getTargetRequestCode(),
                                    5,
                                    intent);
                        }
                    }
                }));

        builder.setNegativeButton(this.getString(R.string.res_Decline), (new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog,
                                      int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("idArg", TermsDialogFragment.this.id);
                // Decline also returns the denial page URL, under its argument key.
                intent.putExtra("denialPageUrlArg",
                        TermsDialogFragment.this.denialPageUrl);
                Fragment target = getTargetFragment();
                if (target != null) {
                    target.onActivityResult(getTargetRequestCode(),
                            6,
                            intent);
                }
            }
        }));
        builder.setCancelable(false);
        AlertDialog dialog = builder.show();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
        return (Dialog)dialog;
    }

    /**
     * Static access to the private fields, taking the fragment as a parameter.
     */
    public static final String getDenialPageUrl(TermsDialogFragment
                                                        fragment) {
        return fragment.denialPageUrl;
    }

    public static final String getId(TermsDialogFragment fragment) {
        return fragment.id;
    }
    private HashMap viewCache;


    public  void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }


    /**
     * Delegates to the shared factory, which rejects null values.
     */
    public static final TermsDialogFragment newInstance(String touHtml,
                                                        String denialUrl,
                                                        String id) { return factory.create(touHtml, denialUrl, id); }

    /**
     * create stores the three values under the keys that onCreate() reads. newInstance goes through the
     * shared factory instance.
     */
    public static final class TermsDialogFactory {
        public final TermsDialogFragment create(String touHtml,
                                                String denialUrl, String id) {
            // Each parameter is checked, so a null touHtml, denialUrl or id throws before any
            // fragment is made.
            Intrinsics.checkParameterIsNotNull(touHtml, "touHtml");
            Intrinsics.checkParameterIsNotNull(denialUrl, "denialUrl");
            Intrinsics.checkParameterIsNotNull(id, "id");
            TermsDialogFragment result = new TermsDialogFragment();
            Bundle args = new Bundle();
            args.putString("touHtmlArg", touHtml);
            args.putString("denialPageUrlArg", denialUrl);
            args.putString("idArg", id);
            result.setArguments(args);
            return result;
        }

        private TermsDialogFactory() {
        }

        /**
         * The constructor used by the static factory field; the marker is ignored.
         */
        public TermsDialogFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
    public static final TermsDialogFactory factory = new TermsDialogFactory(null);
}
