package app.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.DebugLog;
import com.garrinix.util.compression.CompressionBean;
import com.garrinix.util.compression.CompressionListener;
import com.garrinix.util.compression.VideoCompressor;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.LongRef;

import java.util.Arrays;
import java.util.HashMap;

/**
 * This class displays a dialog shown during video compression
 */
public final class CompressionDialogFragment extends DialogFragment {
    /**
     * Read once from the arguments in onActivityCreated(). It is also the payload of every result that
     * deliverResult sends.
     */
    private CompressionBean compressionBean;
    private HashMap viewCache;

	/*
     * Class is used to get the compression updates
	 */

    private final class CompressionCallback implements CompressionListener {
        /**
         * startTime is a mutable holder created in onActivityCreated(). Its element field first holds the start time in
         * millis, and after success it holds the elapsed millis.
         */
        CompressionCallback(String progressFormat, LongRef startTime, CompressionDialogFragment fragment) {
            this.progressFormat = progressFormat;
            this.startTime = startTime;
            this.fragment = fragment;
        }

        /**
         * This method gets called when compression has been successful
         */
        public  void onSuccess() {
            DebugLog.logLong("JARVIS", "success");
            // This reuses e, so the start time becomes the elapsed time. For example, start
            // 1000000 and now 1095000 give 95000 ms.
            startTime.element = System.currentTimeMillis() - startTime.element;
            DebugLog.logLong("JARVIS",
                    "time to compress " + DateUtils.formatElapsedTime(startTime.element / 1000));
            CompressionDialogFragment.sendResult(fragment, 12);
        }

        /**
         * This method gets called when compression has been cancelled
         */
        public  void onCancelled() {
            DebugLog.logLong("JARVIS", "compression has been cancelled");
            CompressionDialogFragment.sendResult(fragment, 13);
        }

        /**
         * This method gets called when compression has started
         */
        public  void onStart() {
            startTime.element = System.currentTimeMillis();
            DebugLog.logLong("JARVIS", "starting compression");
            TextView textView = (TextView)fragment.findViewCached(com.garrinix.spc.R.id.text_compression);
            Intrinsics.checkExpressionValueIsNotNull(textView, "text_compression");
            String format = progressFormat;
            Object[] args = new Object[]{ 0};
            // progressFormat gets exactly one integer argument. The percent sign is appended after
            // formatting rather than taken from progressFormat.
            String text = String.format(format, Arrays.copyOf(args, args.length));
            Intrinsics.checkExpressionValueIsNotNull(text, "java.lang.String.format(this, *args)");
            textView.setText(text + "%");
        }

        /**
         * This method gets called during compression with the current progress.
         */
        public  void onProgress(float percent) {
            ProgressBar progressBar = (ProgressBar)fragment.findViewCached(com.garrinix.spc.R.id.progressbar_compression);
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressbar_compression");
            progressBar.setProgress((int)percent);
            TextView textView = (TextView)fragment.findViewCached(com.garrinix.spc.R.id.text_compression);
            Intrinsics.checkExpressionValueIsNotNull(textView, "text_compression");
            String format = progressFormat;
            // The cast truncates, so 42.9 becomes 42 for both the bar and the text. Likewise 99.9
            // shows 99, not 100.
            Object[] args = new Object[]{Integer.valueOf((int)percent)};
            String text = String.format(format, Arrays.copyOf(args, args.length));
            Intrinsics.checkExpressionValueIsNotNull(text, "java.lang.String.format(this, *args)");
            textView.setText(text + "%");
        }

        /**
         * This method gets called when compressor is not able to compress the file at all.
         */
        public  void onFailure() {
            DebugLog.logLong("JARVIS", "This video cannot be compressed!");
            CompressionDialogFragment.sendResult(fragment, 11);
        }

        final CompressionDialogFragment fragment;
        final LongRef startTime;
        final String progressFormat;
    }

    /*
     * This method forwards the result code to the given fragment
     */
    public static final void sendResult(CompressionDialogFragment fragment, int requestCode) {
        // The callback sends three result codes: 11 when the video cannot be compressed, 12 on
        // success and 13 on cancel.
        fragment.deliverResult(requestCode);
    }


    /**
     * This method calls the target fragment with the result code and the compressionBean, then dismisses the dialog
     * @param requestCode result code passed to the target fragment
     */
    private final void deliverResult(int requestCode) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The bean is nested twice: in a Bundle under "JARVIS", and that Bundle in the intent
        // under "JARVIS". A receiver must unwrap both levels.
        bundle.putParcelable("JARVIS", this.compressionBean);
        intent.putExtra("JARVIS", bundle);
        Fragment fragment = getTargetFragment();
        if (fragment != null) {
            fragment.onActivityResult(getTargetRequestCode(), requestCode, intent);
        }
        dismiss();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments nothing is compressed and no result is ever sent. A missing
            // "JARVIS" entry leaves compressionBean null, and the calls below then throw.
            this.compressionBean = args.getParcelable("JARVIS");
            DebugLog.logLong("JARVIS", "CompFrag -- compressionBeam = " + this.compressionBean);
            String progressFormat = AppResources.getResources().getString(R.string.res_compressing_video);
            Intrinsics.checkExpressionValueIsNotNull(progressFormat, "ResourceUtil.getResource\u2026ng.res_compressing_video)");
            LongRef startTime = new LongRef();
            startTime.element = 0L;
            VideoCompressor.INSTANCE
                    .compress(this.compressionBean.getInputPath(),
                            this.compressionBean.getOutputPath(),
                            (CompressionListener)(new CompressionCallback(progressFormat, startTime, this)),
                            this.compressionBean.getQuality());
        }
    }

    /**
     * Sets the dialog style
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth);
    }

    /**
     * This method renders the view
     */
    public  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_compression, container, false);
    }

    public void onDestroyView() {
        super.onDestroyView();
        // After this, lookups search L() again instead of returning views found earlier.
        clearViewCache();
    }

    /**
     * Keys are boxed view ids. A null lookup is stored but still misses on the next call, so
     * absent views are searched again each time.
     */
    public View findViewCached(int key) {
        if (viewCache == null) viewCache = new HashMap<>();
        View view = (View)viewCache.get(key);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(key);
            viewCache.put(key, view);
        }

        return view;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

}
