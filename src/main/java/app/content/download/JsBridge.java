/*
 * Receives calls from lesson JavaScript in the player WebView and routes tracking data to the
 * current Player held by PlayerSession. Messages whose type, the text of XML element n, is neither
 * p nor e are exchanged synchronously and their reply is returned. Messages of type p or e are
 * queued on one worker thread and answered at once with error=0. The session course id doubles as
 * a state marker: change_sco triggers a lesson switch and reload, and load_sco suppresses the
 * queued exchange.
 */
package app.content.download;

import android.webkit.JavascriptInterface;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import app.content.player.ContentPlayerFragment;
import app.player.Player;
import app.util.XmlNodes;

import java.io.StringReader;
import java.net.URLDecoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class JsBridge {

    /**
     * The last reply handed back to JavaScript; it is returned again, unchanged, when no player is
     * set.
     */
    String result = "";
    ContentPlayerFragment fragment;
    /**
     * A single thread keeps queued p and e exchanges in submission order.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    public JsBridge() { }

    /**
     * Only the fragment is kept; the three strings are ignored.
     */
    public JsBridge(String param1, String param2, String param3, final ContentPlayerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns an empty string when the XML does not parse, so callers can compare without null
     * checks.
     */
    private String extractEventType(final String xml) {
        final DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        String eventType = "";
        try {
            final DocumentBuilder builder = builderFactory.newDocumentBuilder();
            final Document document = builder.parse(new InputSource(new StringReader(xml)));
            eventType = XmlNodes.getDocumentText(document, "n");
        }
        catch (Exception ex) {}
        return eventType;
    }

    /**
     * On the UI thread it dismisses progress, reselects the lesson at the session lesson index and
     * passes that index to the fragment's listener; errors are only logged.
     */
    private void refreshActivity() {
        final BaseActivity activity = AppshellConfiguration.getInstance().getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    activity.dismissProgress();
                    PlayerSession.getInstance().getPlayer().selectItem(PlayerSession.getInstance().getLessonIndex());
                    fragment.getEventListener().onWebViewEvent(fragment.getWebView(), PlayerSession.getInstance().getLessonIndex());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void setEventInfo(String info) {
        DebugLog.logLong("contentPlay", info);
        Player.recordEvent(info);
    }

    @JavascriptInterface
    public String sendToAndroid(final String request) {
        // The one-argument decode uses the platform default charset.
        final String message = URLDecoder.decode(request);

        final Player player = PlayerSession.getInstance().getPlayer();
        if (player != null) {
            if (!isSyncRequest(message)) {
                result = player.getTrackingData().exchangeData(message, "1.2");
            } else {
                final String eventType = extractEventType(message);
                final BaseActivity activity = AppshellConfiguration.getInstance().getActivity();
                // A loading indicator is shown whenever the course id is change_sco.
                if (("change_sco").equals(PlayerSession.getInstance().getCourseId())) {
                    activity.showProgress(AppshellConfiguration.getInstance().getActivity().getResources().getString(R.string.res_loading));
                }

                // For an e event outside a switch or load, sync is disabled and a syncing
                // indicator is shown if a sync is pending or the package has exactly one item.
                if (Player.pendingSync && eventType.equals("e") && !("change_sco").equals(PlayerSession.getInstance().getCourseId()) && !("load_sco").equals(PlayerSession.getInstance().getCourseId())) {
                    Player.syncEnabled = false;
                    activity.showProgress(AppshellConfiguration.getInstance().getActivity().getResources().getString(R.string.res_syncing));
                } else if (eventType.equals("e") && !("change_sco").equals(PlayerSession.getInstance().getCourseId()) && !("load_sco").equals(PlayerSession.getInstance().getCourseId()) && PlayerSession.getInstance().getItems() != null && PlayerSession.getInstance().getItems().length == 1) {
                    Player.syncEnabled = false;
                    activity.showProgress(AppshellConfiguration.getInstance().getActivity().getResources().getString(R.string.res_syncing));
                }
                // During load_sco nothing is queued, but the reply is still error=0.
                if (!"load_sco".equals(PlayerSession.getInstance().getCourseId())) {
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            // After an e exchange, a pending switch moves to load_sco and reloads
                            // the lesson; otherwise the fragment exits and syncs.
                            if (eventType.equals("e")) {
                                fetchResponse(message, player);
                                if ("change_sco".equals(PlayerSession.getInstance().getCourseId())) {
                                    PlayerSession.getInstance().setCourseId("load_sco");
                                    refreshActivity();
                                } else {
                                    fragment.exitAndSync();
                                }
                            } else {
                                fetchResponse(message, player);
                            }
                        }
                    });
                }
                // Returned before the worker runs, so JavaScript never sees the tracking reply for
                // p or e.
                result = "error=0";
            }
        }
        return result;
    }

    /**
     * Anything unparsable yields an empty type and takes the synchronous path.
     */
    private boolean isSyncRequest(String request) {
        String eventType = extractEventType(request);
        return eventType.equals("p") || eventType.equals("e");
    }

    private void fetchResponse( final String request, final Player player ) {
        player.getTrackingData().exchangeData( request, "1.2" );
    }
}
