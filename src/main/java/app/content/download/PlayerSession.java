/*
 * Holds the process-wide state of one content playback: the current Player and its items, launch
 * URLs, lesson index, start time and the local tracking database. Launch, bridge and exit code all
 * share it through a static instance. initialize3 must run before getInstance, which otherwise
 * returns null; each call replaces the instance and opens the database. transformXml turns a
 * package manifest into a Manifest by trying the bundled XSL stylesheets in turn. Nothing here is
 * synchronized, so threads read and write the same fields without locking.
 */
package app.content.download;

import android.content.Context;
import android.content.res.AssetManager;

import com.garrinix.mdm.DaoProvider;
import com.garrinix.mdm.SabaFile;
import com.garrinix.mdm.SabaFileInputStream;
import com.garrinix.model.SabaDbModel;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import app.player.Player;
import scorm.manifest.ContentItem;
import scorm.manifest.Manifest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.InputSource;

public class PlayerSession {

    /**
     * Set only by initialize3.
     */
    private static PlayerSession instance;
    private String scoId;
    private String launchUrl;
    private String xmlUrl;
    /**
     * Also used by JsBridge as a state marker, with the values change_sco and load_sco.
     */
    private String courseId;
    private Player player;
    private ContentItem[] items;
    private int lessonIndex;
    /**
     * Stamped by onLessonLaunch events and read when onLessonExit computes time spent.
     */
    private Date startTime;
    private boolean finished;
    /**
     * When set, finishExit uses it instead of lastLaunchUrl as the exit event parameter.
     */
    private String action;
    private String sessionKey;
    /**
     * Holds the TOC URL from the latest launchLesson.
     */
    private String lastLaunchUrl;
    private DaoProvider database;
    private String errorMessage;
    private SabaFile contentFile;
    private String playedUrl;
    private String externalUrl;
    /**
     * Defaults to online; isOfflinePlayback reports the inverse.
     */
    private boolean onlineLaunch = true;

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setLaunchUrl( String launchUrl ) {
        this.launchUrl = launchUrl;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setContentFile(SabaFile contentFile) {
        this.contentFile = contentFile;
    }

    public void setPlayedUrl(String playedUrl) {
        this.playedUrl = playedUrl;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public void setOnlineLaunch(boolean onlineLaunch) {
        this.onlineLaunch = onlineLaunch;
    }

    public boolean isOfflinePlayback() {
        return !onlineLaunch;
    }

    public void attachBridge(JsBridge bridge) {
    }

    public String getSessionKey(){
        return sessionKey;
    }

    public String getXmlUrl() {
        return xmlUrl;
    }

    public DaoProvider getDatabase() {
        return database;
    }

    public String getLaunchUrl() {
        return launchUrl;
    }

    public Date getStartTime() {
        return startTime;
    }

    public ContentItem[] getItems() {
        return items;
    }

    public void setScoId(String scoId) {
        this.scoId = scoId;
    }

    public String getCourseId() {
        return courseId;
    }

    public Player getPlayer() {
        return player;
    }

    public String getScoId() {
        return scoId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Reads the whole file into memory so the same bytes can be rewound for each stylesheet. Each
     * file under assets/xsl is applied in list order, and the first output that parses as XML and
     * yields a Manifest with a document element is returned. When one stylesheet fails, the error
     * is logged and the next is tried; null is returned when none works or the file cannot be
     * read.
     */
    public Manifest transformXml(String path) {
        try
        {
            // Only logs what exists under path, recursively; it does not change the files.
            scanFiles( AppshellConfiguration.getInstance()
                    .getFileSystem()
                    .createSabaFile(path));
            SabaFileInputStream fis = AppshellConfiguration.getInstance()
                    .getFileSystem()
                    .createSabaFileInputStream(path);
            byte[] buff = new byte[1024];
            ByteArrayOutputStream bs = new ByteArrayOutputStream();

            int len;
            while ((len = fis.read(buff)) != -1) {
                bs.write(buff, 0, len);
            }
            ByteArrayInputStream bis = new ByteArrayInputStream(bs.toByteArray());
            bs.close();
            fis.close();
            // The system id lets the transformer resolve relative references against the manifest
            // path.
            StreamSource system = new StreamSource( bis, path );
            DebugLog.logLong("ContentPlayerUtil", "xmlPath = " + path + " system id = " + system.getSystemId());
            AssetManager assetmgr = AppshellConfiguration.getInstance()
                    .getActivity()
                    .getResources()
                    .getAssets();
            TransformerFactory transFact = TransformerFactory.newInstance();

            String[] files = assetmgr.list("xsl");
            for (int i = 0; i < files.length; i++) {
                InputStream xsltS = null;
                try {
                    xsltS = assetmgr.open("xsl/" + files[i]);
                    StreamSource xsltStream = new StreamSource(xsltS);
                    StringWriter w = new StringWriter();
                    Transformer transformer = transFact.newTransformer(xsltStream);
                    // A ByteArrayInputStream resets to its start, mark 0, so every stylesheet sees
                    // the full document.
                    system.getInputStream().reset();
                    transformer.transform(system, new StreamResult(w));
                    try
                    {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        DebugLog.logLong("CPU", "writer.toString() = " + w.toString());
                        // Parsing first makes malformed output throw here, moving on to the next
                        // stylesheet before a Manifest is built.
                        db.parse(new InputSource(new StringReader(w.toString())));
                        Manifest m = new Manifest( w.toString() );
                        if (m.getDocument().getDocumentElement() != null) {
                            return m;
                        }
                    }
                    catch(Exception ex) {
                        ex.printStackTrace();
                        DebugLog.logLong("CPU", "transformXML");

                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
                finally {
                    if (xsltS != null) {
                        try { xsltS.close(); } catch (Exception ignored) { }
                    }
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Depth-first walk that only logs; a missing path is logged and the walk stops there.
     */
    private void scanFiles(SabaFile file) {
        String path = file.getAbsolutePath();
        if (!file.exists()) {
            DebugLog.logLong("", "File " + path + " does not exist");
            return;
        }
        if (file.isFile()) {
            System.out.println("Found file " + path + " length " + file.length() + " is readable " + file.canRead() + " writable " + file.canWrite());
        } else if (file.isDirectory()) {
            DebugLog.logLong("", "Found directory " + path + " is readable " + file.canRead() + " writable " + file.canWrite());
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                scanFiles(AppshellConfiguration.getInstance()
                        .getFileSystem()
                        .createSabaFile(files[i].getAbsolutePath()));
            }
        }
    }

    public void setLessonIndex(int lessonIndex) {
        this.lessonIndex = lessonIndex;
    }

    public int getLessonIndex() {
        return lessonIndex;
    }

    /**
     * Private, so instances come only from initialize3.
     */
    private PlayerSession( Context context ) {
        database = openDatabase( context );
    }

    /**
     * Replaces any existing session, so the state of an earlier playback is dropped.
     */
    public static void initialize3( Context context ) {
        instance = new PlayerSession( context );
    }

    public static PlayerSession getInstance() {
        return instance;
    }

    public void setSessionKey( String sessionKey ) {
        this.sessionKey = sessionKey;
    }

    public void setItems(ContentItem[] items) {
        this.items = items;
    }

    public void setXmlUrl(String xmlUrl) {
        this.xmlUrl = xmlUrl;
    }

    /**
     * The archive file name depends on whether storage is encrypted.
     */
    public void saveContentArchive( SabaFile archive ) {
        if ( AppshellConfiguration.getInstance().isEncrypted() ) {
            AppshellConfiguration.getInstance().saveToFile( archive, "content_encr.zip" );
        } else {
            AppshellConfiguration.getInstance().saveToFile( archive, "content.zip" );
        }
    }

    public String getLastLaunchUrl() {
        return lastLaunchUrl;
    }

    public void setLastLaunchUrl( String lastLaunchUrl ) {
        this.lastLaunchUrl = lastLaunchUrl;
    }

    /**
     * Also assigns the field, so the constructor stores the same object; the shared database model
     * is initialized with it.
     */
    private DaoProvider openDatabase(Context context) {
        database = AppshellConfiguration.getInstance()
            .getFileSystem()
            .createSabaDbHelper( context );
        SabaDbModel.getInstance().initialize( database );
        return database;
    }

    public void setPlayer( Player player ) {
        this.player = player;
    }

    public String getBasePath() {
        return AppshellConfiguration.getInstance().getAssetBasePath();
    }

    public String getBaseUrl() {
        return AppshellConfiguration.getInstance().getBaseUrl();
    }
}
