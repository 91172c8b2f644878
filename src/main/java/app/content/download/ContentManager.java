/*
 * Stores course content in a directory per content id under basePath, launches it in a player, and
 * records attempt counts and content rows in the database held by PlayerSession. downloadFile
 * fetches a file over HTTP, or for type 8 writes only a manifest pointing at the remote URL, and
 * may encrypt the file with a cipher built from the content id. extractContent later unpacks the
 * stored zip, decrypting it when its name is content_encr.zip. launchPlayer creates the Player,
 * stores it in learnerSession and PlayerSession, and may count an attempt; onWebViewEvent reads
 * learnerSession, so launchPlayer must run first. Each WebView event is answered by loading a
 * two-frame page whose hidden frame runs an adapter given the item URL as sco_url.
 */
package app.content.download;

import android.webkit.CookieManager;
import android.webkit.WebView;

import app.player.Player;
import app.cmi.handler.TrackingRepository;

import com.garrinix.mdm.BaseDao;
import com.garrinix.mdm.SabaFile;
import com.garrinix.mdm.SabaFactory;
import com.garrinix.mdm.SabaFileInputStream;
import com.garrinix.mdm.SabaFileOutputStream;
import com.garrinix.model.Content;
import com.garrinix.model.LearnerContext;
import com.garrinix.model.LearnerData;
import com.garrinix.model.TrackingData;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.ContentInfo;
import com.garrinix.spc.model.CourseItem;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.crypto.CipherFactory;

import okhttp3.Response;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.cookies.MobileRequest;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

public class ContentManager implements WebViewEventListener {

    private static final String TAG = ContentManager.class.getSimpleName();

    /**
     * Read once when the class loads, so a later change to the session's base URL is seen only if
     * this field is reassigned. Every content directory is basePath, the separator, then the
     * content id.
     */
    public static String basePath = PlayerSession.getInstance().getBaseUrl();

    /**
     * Separator from the file factory, used to build content paths; isWithinDirectory compares
     * against File.separator instead.
     */
    private static String fileSeparator = AppshellConfiguration.getInstance().getFileFactory().getFileSeperator();

    /**
     * Set by launchPlayer and read by onWebViewEvent; it stays null until the first launch.
     */
    private Player learnerSession;
    private SecureRandom random = null;
    /**
     * Buffer refilled by writeManifest on each call to build the manifest identifier.
     */
    private byte[] randomBytes = new byte[16];

    public ContentManager() {
        random = new SecureRandom();
    }

    /**
     * Writes imsmanifest.xml with a single item and resource, both referring to launchUrl.
     * Ampersands are escaped first to keep the attribute values legal XML, so a?x=1&y=2 becomes
     * a?x=1&amp;y=2. Write errors are printed and rethrown as unchecked exceptions.
     */
    private void writeManifest(String launchUrl, String path) {
        launchUrl = launchUrl.replaceAll("&", "&amp;");
        // The 16 random bytes are read as an unsigned number and printed in hex, so leading zero
        // bytes drop out: bytes that are all zero except a final 01 give the identifier "1".
        random.nextBytes(randomBytes);

        StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n")
                .append("<manifest sabainternal=\"yes\" identifier=\"" + new BigInteger(1, randomBytes).toString(16)
                        + "\" version=\"1.1\" xmlns=\"http://www.imsproject.org/content\">")
                .append("<metadata><schema>IMS Content</schema><schemaversion>1.0</schemaversion></metadata>")
                .append("<organizations default=\"TOC1\"><organization identifier=\"TOC1\"><title>" + "" + "</title>")
                .append("<item identifier=\"A001\" resourceref=\"A001\"><title>" + "" + "</title></item>")
                .append("</organization></organizations>")
                .append("<resources><resource identifier=\"A001\" type=\"webcontent\" masteryScore=\"" + "" + "\" href=\"" + launchUrl + "\">")
                .append("<file href=\"" + launchUrl + "\"/></resource></resources></manifest>");

        // The manifest always goes directly into the given directory under the name
        // imsmanifest.xml.
        path += fileSeparator + "imsmanifest.xml";
        SabaFile file;
        SabaFileOutputStream out = null;
        SabaFactory factory = AppshellConfiguration.getInstance().getFileFactory();
        file = factory.createSabaFile(path);
        OutputStreamWriter writer = null;
        try {
            out = factory.createSabaFileOutputStream(file);

            writer = out.getOutputStreamWriter();
            writer.write(xml.toString());
            // The writer is closed before the stream it came from.
            writer.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(writer);
            // When the writer was obtained, only it is closed above; the raw stream is closed here
            // only when getting the writer failed.
            if (writer == null && out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            throw new RuntimeException(e);
        }

    }

    /**
     * True only when the content directory exists and one of its entry names contains "content",
     * as content.zip and content_encr.zip do. A directory holding only imsmanifest.xml, as type 8
     * leaves it, counts as having no content.
     */
    public static boolean containsContent(String contentId) {
        String path = basePath + fileSeparator + contentId;
        SabaFactory factory = AppshellConfiguration.getInstance().getFileFactory();
        SabaFile file = factory.createSabaFile(path);
        if (file.exists()) {
            for (String fileType : file.list()) {
                if (fileType.contains("content")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void downloadFile(final String fileUrl, int contentTypeId, String fileName, String contentId, CourseItem courseItem, boolean forceEncrypt) throws Exception {
        String path = basePath + fileSeparator + contentId;
        SabaFile contentDir = AppshellConfiguration.getInstance().getFileFactory().createSabaFile(path);
        // The cipher is built from the content id before the existence check, so it is created
        // even when nothing is downloaded.
        Cipher cipher = CipherFactory.getCipher(CipherFactory.CipherMode.ENCRYPT, contentId);
        // Content that is already present is left untouched, and no download status changes.
        if (!containsContent(contentId)) {
            contentDir.mkdirs();
            try {
                OkHttpClient client;
                // content type 8: only a manifest pointing at the remote URL is written
                if (contentTypeId == 8) {
                    //Write imsManifest file
                    writeManifest(fileUrl, contentDir.getAbsolutePath());
                    // The remote URL becomes the session launch URL; nothing is fetched for this
                    // type.
                    PlayerSession.getInstance().setLaunchUrl(fileUrl);
                } else {
                    client = MobileRequest.createTlsHttpClient();
                    Request.Builder request = MobileRequest.createRequestBuilder();
                    // The session key goes into the WebView cookie store for fileUrl, flushed so
                    // later page loads see it, and also into this request's Cookie header.
                    if(PlayerSession.getInstance().getSessionKey() != null) {
                        CookieManager.getInstance().setCookie(fileUrl,PlayerSession.getInstance().getSessionKey());
                        CookieManager.getInstance().flush();
                        request.addHeader("Cookie", PlayerSession.getInstance().getSessionKey());
                    }
                    request.url(fileUrl);

                    // execute() runs synchronously and blocks the calling thread until the reply
                    // arrives.
                    Response response = client.newCall(request.build()).execute();
                    // A non-2xx reply throws, and the outer catch then deletes the content
                    // directory and marks the item -1.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Failed to download file: " + response);
                    }
                    // A 2xx reply other than 200, such as 204, returns without writing a file or
                    // setting any status, and the new directory stays in place.
                    if (response.code() != 200) {
                        response.close();
                        return;
                    }
                    InputStream inputStream = null;
                    OutputStream encryptionStream = null;
                    int bufferSize = 2048;
                    try {
                        inputStream = response.body().byteStream();
                        // contentLength is -1 when the server sends no length, and the value is
                        // narrowed to int.
                        int fileSize = (int) response.body().contentLength();
                        // Type 3 is saved as one file and then wrapped by a manifest whose href is
                        // its local path. Types other than 3, 7 and 8 write nothing.
                        if (contentTypeId == 3) {
                            AppshellConfiguration learningSystem = AppshellConfiguration.getInstance();
                            courseItem.setFileSize(fileSize);
                            courseItem.setDownloadProgress(0);
                            contentDir.setReadable(true, false);
                            String filePath = path + fileSeparator + fileName;
                            SabaFileOutputStream outputStream = AppshellConfiguration.getInstance().getFileFactory().createSabaFileOutputStream(filePath);
                            // Both branches choose the same way, whatever the encryption setting:
                            // a name containing content_encr is written through the cipher, and
                            // any other name is written plain.
                            if (learningSystem.isEncryptionEnabled()) {
                                if (fileName.contains("content_encr")) {
                                    encryptionStream = outputStream.getCipherOutputStream(cipher);
                                } else {
                                    encryptionStream = outputStream.getBufferedOutputStream();
                                }
                            } else {
                                if (fileName.contains("content_encr")) {
                                    encryptionStream = outputStream.getCipherOutputStream(cipher);
                                } else {
                                    encryptionStream = outputStream.getBufferedOutputStream();
                                }
                            }
                            byte[] data = new byte[bufferSize];
                            int read;
                            while ((read = inputStream.read(data, 0, bufferSize)) != -1) {
                                encryptionStream.write(data, 0, read);
                            }
                            inputStream.close();
                            // Closing ends the write, and it happens before the manifest refers to
                            // the file.
                            encryptionStream.close();
                            writeManifest(filePath, path);
                            contentDir.setReadable(true, false);
                            SabaFile content = AppshellConfiguration.getInstance().getFileFactory().createSabaFile(filePath);
                            content.setReadable(true, false);
                            // Status 1 is set only after the bytes are written; every failure path
                            // sets -1 instead.
                            courseItem.setDownloadStatus(1);
                            DebugLog.logLong("Download", "File Saved " + filePath + "  " + content.length());

                        } else if (contentTypeId == 7) {
                            AppshellConfiguration learningSystem = AppshellConfiguration.getInstance();
                            courseItem.setFileSize(fileSize);
                            contentDir.setReadable(true, false);
                            // with forced encryption the stored file name may change
                            if (forceEncrypt) {
                                // With encryption enabled, any name other than content_encr.zip is
                                // stored as content_encr.zip. With it disabled, content_encr.zip is
                                // stored as content.zip. Without forceEncrypt, the name is kept.
                                if (learningSystem.isEncryptionEnabled()) {
                                    if (!fileName.equals("content_encr.zip")) {
                                        fileName = "content_encr.zip";
                                    }
                                } else {
                                    if (fileName.equals("content_encr.zip")) {
                                        fileName = "content.zip";
                                    }
                                }
                            }
                            DebugLog.logLong("FileName", fileName);
                            String filePath = path + fileSeparator + fileName;
                            SabaFileOutputStream outputStream = AppshellConfiguration.getInstance().getFileFactory().createSabaFileOutputStream(filePath);
                            // With forceEncrypt, the encryption setting alone picks the stream, in
                            // line with the renaming above. When encryption is enabled, course.zip
                            // is saved as content_encr.zip through the cipher; when it is
                            // disabled, content_encr.zip is saved as plain content.zip. Without
                            // forceEncrypt, bytes are stored as received under the given name, so
                            // a server file named content_encr.zip is later decrypted by
                            // extractContent.
                            if (forceEncrypt) {
                                if (learningSystem.isEncryptionEnabled()) {
                                    if (fileName.equals("content_encr.zip")) {
                                        DebugLog.logLong("Encrypting", "Encryptng");
                                        encryptionStream = outputStream.getCipherOutputStream(cipher);
                                    } else {
                                        DebugLog.logLong("Encrypting", "Force Encrypt");
                                        encryptionStream = outputStream.getCipherOutputStream(cipher);
                                    }
                                } else {
                                    if (fileName.equals("content_encr.zip")) {
                                        DebugLog.logLong("Force not to Encrypt", "Do not Encrypt");
                                        encryptionStream = outputStream.getBufferedOutputStream();
                                    } else {
                                        DebugLog.logLong("Not Encrypting", "Not Encrypting");
                                        encryptionStream = outputStream.getBufferedOutputStream();
                                    }
                                }
                            } else {
                                encryptionStream = outputStream.getBufferedOutputStream();
                            }

                            byte[] data = new byte[bufferSize];
                            if (inputStream == null) {
                                return;
                            }
                            int read;
                            while ((read = inputStream.read(data, 0, bufferSize)) != -1) {
                                encryptionStream.write(data, 0, read);
                            }
                            inputStream.close();
                            encryptionStream.close();
                            contentDir.setReadable(true, false);
                            courseItem.setDownloadStatus(1);
                            SabaFile content = AppshellConfiguration.getInstance().getFileFactory().createSabaFile(filePath);
                            content.setReadable(true, false);
                            DebugLog.logLong("Download", "Download Complete for file " + content.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.logLong("Download", "Exception occured: " + e.getMessage());
                        closeQuietly(encryptionStream);
                        AppshellConfiguration.getInstance().deleteRecursively(contentDir, null);
                        courseItem.setDownloadStatus(-1);
                        throw e;
                    } finally {
                        // Runs on every exit from the inner block, including the early return, so
                        // the response is released.
                        response.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.logLong("Download", "Exception occured: " + e.getMessage());
                AppshellConfiguration.getInstance().deleteRecursively(contentDir, null);
                courseItem.setDownloadStatus(-1);
                throw e;
            }
        } else {
            DebugLog.logLong("ContentPlayer", "Content Exist");
        }

    }

    /**
     * Each call replaces learnerSession with a new Player launched for the item's content, context
     * and subscription ids. The player is registered with PlayerSession before incrementAttempts
     * runs, because incrementAttempts reads tracking data from the registered player.
     */
    public void launchPlayer(CourseItem courseItem) throws Exception {
        try {
            DebugLog.logLong(TAG, "launchPlayer--->");
            learnerSession = new Player();
            LearnerContext context = new LearnerContext();
            context.setContentID(courseItem.getContentId());
            context.setContextID(courseItem.getContentContextId());
            context.setSubscriptionID(courseItem.getSubscriptionId());
            learnerSession.launch(context);
            PlayerSession.getInstance().setPlayer(learnerSession);
            ContentInfo content = courseItem.getContentInfo();
            // Online items always count an attempt. Offline items count one only when the content
            // format is neither 3 nor 8, the two types for which downloadFile writes a manifest.
            if (!courseItem.isOffline()) {
                incrementAttempts(courseItem);
            } else if (content.getContentFormat() != 3 && content.getContentFormat() != 8) {
                incrementAttempts(courseItem);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Checks only that the content directory exists, so unlike containsContent it also reports
     * true for a manifest-only or empty directory.
     */
    public boolean isDownloaded(String contentId) {
        String path = basePath + fileSeparator + contentId;
        SabaFactory factory = AppshellConfiguration.getInstance().getFileFactory();
        SabaFile file = factory.createSabaFile(path);
        return file.exists();
    }

    /**
     * The key contextId:subscriptionId matches the id saveAttempts writes. It returns -1 when no
     * row exists and 0 when the row has no count. For example, with no row and a definition of
     * "0", incrementAttempts stores 1.
     */
    public int getAttempts(String contextId, String subscriptionId) {
        String primaryId = contextId + ":" + subscriptionId;
        LearnerData learnerData = PlayerSession.getInstance().getDatabase().getLearnerDataDao().queryForId(primaryId);
        if (learnerData == null) {
            return -1;
        }
        if (learnerData.getLearnerAttempts() == null) {
            return 0;
        }
        return learnerData.getLearnerAttempts().intValue();
    }

    public Content getContent(String contentId) {
        return PlayerSession.getInstance().getDatabase().getContentDao().queryForId(contentId);
    }

    public String getContentPath(String contentId) {
        return basePath + fileSeparator + contentId;
    }

    /**
     * Builds a fresh row keyed by the item's content id, stamped with the current date and
     * unlocked. Only the dirty flag is carried over from an existing row with that id.
     */
    public void saveContent(CourseItem courseItem) {
        ContentInfo cInfo = courseItem.getContentInfo();
        Content localContent = new Content();
        localContent.setDownloadedOn(new Date());
        localContent.setSabaId(courseItem.getContentId());
        localContent.setName(cInfo.getName());
        BaseDao<Content> contentDao = PlayerSession.getInstance().getDatabase().getContentDao();
        localContent.setLocked(false);
        Content tempContent = getContent(localContent.getSabaId());
        if (tempContent != null) {
            localContent.setDirty(tempContent.isDirty());
        } else {
            localContent.setDirty(false);
        }
        contentDao.createOrUpdate(localContent);
    }

    @Override
    public void onWebViewEvent(WebView webView, int event) throws Exception {
        // The false argument clears the WebView's in-memory cache but keeps its disk files.
        webView.clearCache(false);
        AppPreferences appPrefs = AppPreferences.getInstance();
        // Before the session finishes, the item plays from its local launch URL through the
        // adapter bundled with the app; afterwards, the adapter and loading page come from the
        // server.
        if (!PlayerSession.getInstance().isFinished()) {
            String scoUrl = learnerSession.getItemUrl(event);
            SPCActivity mSPCActivity = AppshellConfiguration.getInstance().getActivity();
            String launchUrl = AppshellConfiguration.getInstance().getFileFactory().getLaunchUrl(scoUrl, mSPCActivity);
            DebugLog.logLong(TAG, " LaunchUrl = " + launchUrl);
            try {
                // The SCO URL is passed as the sco_url query parameter of the bundled adapter
                // page.
                launchUrl = String.format("%s?sco_url=%s", "file:///android_asset/scorm_adapter/scorm_adapter.html", launchUrl);
                // The SCO frame takes the full height and the adapter frame gets height 0, so the
                // adapter runs unseen; the SCO frame starts on the loading page.
                String mainPage = "<html><head></head>\n" +
                        "<frameset framespacing=\"0\" rows=\"*,0\" frameborder=\"0\" noresize>\n" +
                        "<frame name=\"sco\" src=\"" + "file:///android_asset/scorm_adapter/loading.html" + "\">\n" +
                        "<frame name=\"adaptor\" src=\"" + launchUrl + "\">\n" +
                        "</frameset></html>";
                // The server preference is the base URL that relative links in the generated page
                // resolve against.
                webView.loadDataWithBaseURL(appPrefs.getString("server"), mainPage, "text/html", "UTF-8", null);

            } catch (Exception ex) {
                ex.printStackTrace();
                throw ex;
            }
        } else {
            String launchUrl = PlayerSession.getInstance().getLaunchUrl();
            String itemUrl = learnerSession.getItemTitle(event);
            String scoUrl = launchUrl.substring(0, launchUrl.indexOf("imsmanifest.xml")) + itemUrl;
            String assetPath = appPrefs.getString("assetUrl");
            // A value of assets becomes assets/, so it joins cleanly with
            // content/mobile/scorm_adapter.
            if (!assetPath.endsWith("/")) {
                assetPath += "/";
            }
            String adapterUrl = appPrefs.getString("server") + assetPath + "content/mobile/scorm_adapter/scorm_adapter.html";
            String loadingUrl = appPrefs.getString("server") + assetPath + "content/mobile/scorm_adapter/loading.html";
            String mainPage = "<html><head></head>\n" +
                    "<frameset framespacing=\"0\" rows=\"*,0\" frameborder=\"0\" noresize>\n" +
                    "<frame name=\"sco\" src=\"" + loadingUrl + "\">\n" +
                    "<frame name=\"adaptor\" src=\"" + String.format("%s?sco_url=%s", adapterUrl, scoUrl) + "\">\n" +
                    "</frameset></html>";
            webView.loadDataWithBaseURL(appPrefs.getString("server"), mainPage, "text/html", "UTF-8", null);
        }
    }

    /**
     * Removes only the content's files; the Content row and attempt data stay in the database.
     */
    public void deleteContent(String contentId) {
        String path = basePath + fileSeparator + contentId;

        SabaFactory factory = AppshellConfiguration.getInstance().getFileFactory();
        SabaFile file = factory.createSabaFile(path);
        if (file.exists()) {
            AppshellConfiguration.getInstance().deleteRecursively(file, null);
        }
    }

    public void incrementAttempts(CourseItem item) {

        DebugLog.logLong(TAG, "incrementAttempts start--->");
        // When no row exists the result is -1, which is counted here as 0 attempts.
        int attempts = getAttempts(item.getContextId(), item.getSubscriptionId());
        if (attempts < 0) {
            attempts = 0;
        }
        String definition;
        AppPreferences appPrefs = AppPreferences.getInstance();
        // Tests and exams read testAttemptDefinition, and other items read
        // launchAttemptDefinition. Only the value "0" adds one, so with 2 stored attempts and a
        // definition of "1", the count 2 is written back unchanged.
        if (item.isTest() || item.isExam()) {
            definition = appPrefs.getString("testAttemptDefinition");
            if (definition != null && definition.equals("0"))
                attempts++;
        } else {
            definition = appPrefs.getString("launchAttemptDefinition");
            if (definition != null && definition.equals("0"))
                attempts++;
        }
        // The count is saved even when unchanged, which creates the row on a first launch.
        saveAttempts(attempts, PlayerSession.getInstance().getPlayer().getTrackingData().getDataStore());
        DebugLog.logLong(TAG, "incrementAttempts end--->");
    }

    /**
     * Stores the count on the learner data of the current tracking data, under the id
     * contextID:subscriptionID taken from its learner context. Errors are printed and swallowed,
     * so saving never makes incrementAttempts fail.
     */
    private void saveAttempts(int attempts, TrackingRepository trackingRepository) {
        try {
            TrackingData trackingData = trackingRepository.getTrackingData2();
            LearnerData learner = trackingData.getContentResultData().getLearnerData();
            learner.setLearnerDataId(trackingData.getLearnerContext().getContextID() + ":" + trackingData.getLearnerContext().getSubscriptionID());
            learner.setLearnerAttempts(new BigInteger(String.valueOf(attempts)));
            BaseDao<LearnerData> learnerDataDao = PlayerSession.getInstance().getDatabase().getLearnerDataDao();
            // Links the learner row back to its content result data before the insert-or-update.
            learner.setContentResultData(trackingData.getContentResultData());
            learnerDataDao.createOrUpdate(learner);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public List<Content> getAllContent() {
        return PlayerSession.getInstance().getDatabase().getContentDao().queryForAll();
    }

    public void updateContent(Content content) {
        PlayerSession.getInstance().getDatabase().getContentDao().createOrUpdate(content);
    }

    /**
     * Only the first name returned by file.list() is unpacked, and that name alone decides whether
     * to decrypt. Failures, including an empty directory (list()[0] throws), are printed and
     * rethrown.
     */
    public void extractContent(String path, String securityKey) throws Exception {
        InputStream inputStream;
        int bufferSize = 2048;
        ZipInputStream zipInputStream = null;
        BufferedOutputStream outputBuffer = null;
        SPCActivity mSPCActivity = AppshellConfiguration.getInstance().getActivity();
        try {
            SabaFile file = AppshellConfiguration.getInstance().getFileFactory().createSabaFile(path);
            if (file != null && file.isDirectory()) {
                String fileName = file.list()[0];
                String filePath = path + "/" + fileName;
                SabaFileInputStream fileInputStream = AppshellConfiguration.getInstance().getFileFactory().createSabaFileInputStream(filePath);
                // downloadFile builds its encrypting cipher from the content id, the argument that
                // corresponds to securityKey here.
                if (fileName.equals("content_encr.zip")) {
                    DebugLog.logLong("Extracting", "Decrypting");
                    Cipher cipher = CipherFactory.getCipher(CipherFactory.CipherMode.DECRYPT, securityKey);
                    CipherInputStream cipherIn = fileInputStream.getCipherInputStream(cipher);
                    zipInputStream = new ZipInputStream(cipherIn);
                } else {
                    DebugLog.logLong("Extracting", "Not decypting");
                    inputStream = fileInputStream.getInputStream();
                    zipInputStream = new ZipInputStream(inputStream);
                }
                // Entries are written one at a time in archive order. Each read from
                // zipInputStream returns -1 at the end of the current entry.
                ZipEntry entry = zipInputStream.getNextEntry();
                while (entry != null) {
                    DebugLog.logLong("DEBUG", "Extracting: " + entry.getName() + "...");
                    String filePath1 = path + fileSeparator + entry.getName();
                    // Each entry name is resolved against the target before anything is written
                    // for it. In /data/c1, an entry named ../c2/a resolves to /data/c2/a and
                    // aborts the whole extraction with an IOException.
                    if (!isWithinDirectory(path, filePath1)) {
                        throw new IOException("Zip entry is outside of the target directory: " + entry.getName());
                    }
                    SabaFile outputFile = AppshellConfiguration.getInstance().getFileFactory().createSabaFile(filePath1);
                    // This runs before the parent directories exist. Directory entries are created
                    // further down, and a file entry is made readable once it is written.
                    outputFile.setReadable(true, false);
                    // Parent directories are created first, so nested entries such as
                    // res/img/a.png can be written even when the archive lists no directory
                    // entries.
                    if ((outputFile.getParentFile() != null) && !outputFile.getParentFile().exists()) {
                        outputFile.getParentFile().mkdirs();
                    }
                    if (!entry.isDirectory()) {
                        DebugLog.logLong("DEBUG", "The Entry is a file..");
                        SabaFileOutputStream outputStream = AppshellConfiguration.getInstance().getFileFactory().createSabaFileOutputStream(filePath1);
                        outputBuffer = outputStream.getBufferedOutputStream(bufferSize);
                        byte[] buff = new byte[bufferSize];
                        int read;
                        while ((read = zipInputStream.read(buff, 0, bufferSize)) != -1) {
                            outputBuffer.write(buff, 0, read);
                        }
                        outputBuffer.flush();
                        outputBuffer.close();
                        outputFile.setReadable(true, false);
                    } else {
                        DebugLog.logLong("DEBUG", "The Entry is a directory..");
                        outputFile.mkdirs();
                    }
                    // Calling closeEntry before getNextEntry skips any unread rest of the current
                    // entry.
                    zipInputStream.closeEntry();
                    entry = zipInputStream.getNextEntry();
                }
                // Closing the zip stream also closes the file or cipher stream it wraps.
                zipInputStream.close();
            } else {
                // A path that is not a directory only shows a message, and the method returns
                // normally without throwing.
                mSPCActivity.showMessage(mSPCActivity.getString(R.string.res_contentNotFound));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Both streams are closed on failure; files already extracted stay on disk.
            closeQuietly(outputBuffer);
            closeQuietly(zipInputStream);
            throw e;
        }
    }

    /**
     * Only IOException is ignored; any other exception from close still propagates.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Canonical paths resolve .. and symbolic links before the comparison. The directory itself
     * counts as inside, and appending the separator stops /data/c1x from passing as a child of
     * /data/c1.
     */
    private static boolean isWithinDirectory(String baseDir, String filePath) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String target = new File(filePath).getCanonicalPath();
        return target.equals(base) || target.startsWith(base + File.separator);
    }
}
