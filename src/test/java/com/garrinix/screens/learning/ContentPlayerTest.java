/*
 * Plays a class's downloaded SCORM package, or an encrypted document, from the class detail's
 * launch button and checks what reaches the web view, the viewer and the server. Test data is
 * seeded into the in-memory server before sign-in. The package is then written as a zip, or the
 * document as an encrypted file, into the assignment's folder under ContentManager.basePath.
 * openPlayer drives the screens until the player's WebView carries its "android" JavaScript
 * interface. Tests cast that interface to JsBridge, feed it command XML through call, then wait at
 * the server for the posted content result.
 */
package com.garrinix.screens.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import app.content.download.ContentManager;
import app.content.download.JsBridge;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.common.NativeSabaFile;
import com.garrinix.spcvems.R;
import com.garrinix.util.crypto.CipherFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.CipherOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A class's downloaded SCORM content played in the content player, its runtime talking to the
 * app through the bridge the player adds to its WebView, and the result sent on exit.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentPlayerTest {

    /**
     * A minimal SCORM 1.2 manifest with one organization, one item, item1, and one resource, res1,
     * whose launch page is index.html. One test rewrites the item's attributes with a string
     * replace, so the exact text identifierref="res1" must stay as it is.
     */
    private static final String MANIFEST = "<?xml version=\"1.0\"?><manifest identifier=\"pkg\" version=\"1.2\" "
            + "xmlns=\"http://www.imsproject.org/xsd/imscp_rootv1p1p2\" xmlns:adlcp=\"http://www.adlnet.org/xsd/adlcp_rootv1p2\">"
            + "<organizations default=\"org\"><organization identifier=\"org\"><title>Safety</title>"
            + "<item identifier=\"item1\" identifierref=\"res1\"><title>Lesson one</title></item></organization></organizations>"
            + "<resources><resource identifier=\"res1\" type=\"webcontent\" adlcp:scormtype=\"sco\" href=\"index.html\"/></resources></manifest>";

    private ProgramStart app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    /** A registered class with one downloadable SCORM module (format 7), its ids ending in n. */
    static Map<String, Object> scormClass(String n) {
        // Ids are a fixed prefix followed by n, so n "501" yields the registration
        // "regdw000000000000501" and the assignment "asgmt000000000000501" that openPlayer's
        // folder and the assertions expect.
        Map<String, Object> detail = LearningListJobsTest.classDetail("regdw000000000000" + n, "Java Primer, spring class", "Safety");
        // In this JSON form a list is written as a pair of a type tag and its elements, which is
        // why other code reaches the single module through get(1).get(0). The module's actions
        // hold only the download action with id 3.
        detail.put("learningAssignments", LearningListJobsTest.json("{'l':['list',[{'type':100,'title':'Safety','assignmentId':'asgmt000000000000" + n + "',"
                + "'contentContextId':'cntxt000000000000" + n + "','subscriptionId':'subsc000000000000" + n + "',"
                + "'actions':['list',[{'id':3,'name':'download'}]],"
                + "'contentInfo':{'id':'cninf000000000000" + n + "','title':'Safety','ioscompatibility':'allDevices','contentFormat':7,'contentStatus':0}}]]}").get("l"));
        return detail;
    }

    /** The package as a finished download leaves it: content.zip in the assignment's folder. */
    static void downloaded(String assignmentId) throws Exception {
        downloaded(assignmentId, MANIFEST);
    }

    private static void downloaded(String assignmentId, String manifest) throws Exception {
        // The folder is named after the assignment id, under the base path that the caller has
        // already pointed at this run's storage.
        File folder = new File(ContentManager.basePath, assignmentId);
        // Passes whether the folder is made now or already exists from an earlier call in the same
        // storage.
        assertTrue(folder.mkdirs() || folder.isDirectory());
        // Only two entries are written, the manifest at the zip's root and the page it names.
        // Closing the stream in try-with-resources writes the zip's central directory, without
        // which the file would not read as a zip.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, "content.zip")))) {
            zip.putNextEntry(new ZipEntry("imsmanifest.xml"));
            zip.write(manifest.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write("<html><body>Lesson one</body></html>".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String call(JsBridge bridge, String command, String body) throws Exception {
        // The command is wrapped as XML and URL-encoded before it goes to sendToAndroid. For
        // command "g" and an empty body it sends "<command><n>g</n><b><c>cmi</c></b></command>",
        // and a body's own <c> elements nest inside the cmi element.
        String xml = "<command><n>" + command + "</n><b><c>cmi" + body + "</c></b></command>";
        return bridge.sendToAndroid(URLEncoder.encode(xml, "UTF-8"));
    }

    /**
     * Signs in, then plays the class's downloaded SCORM module from its detail's launch button; ids
     * of its own (n) keep a test clear of the results another test left on the device.
     */
    static WebView openPlayer(ProgramStart app, String n) throws Exception {
        return openPlayer(app, n, MANIFEST);
    }

    private static WebView openPlayer(ProgramStart app, String n, String manifest) throws Exception {
        // Each list is copied into an ArrayList because Arrays.asList is fixed-size, and tests add
        // to or clear these server lists.
        app.server.data().put("dashboards", new ArrayList<>(Arrays.asList(LearningListJobsTest.dashboard())));
        app.server.data().put("enrollments", new ArrayList<>(Arrays.asList(
                LearningListJobsTest.enrollment("regdw000000000000" + n, "Java Primer", "INPROGRESS", "INPROGRESS"))));
        app.server.data().put("classDetails", new ArrayList<>(Arrays.asList(scormClass(n))));
        SPCActivity activity = app.signIn("alex");
        // Set as its class loads, so in the first test's folder: this test's, as a fresh start sets it.
        ContentManager.basePath = com.garrinix.util.AppshellConfiguration.getInstance().getBaseUrl();
        // The package is written before the launch button is pressed, so the player finds it on
        // disk as a finished download would leave it.
        downloaded("asgmt000000000000" + n, manifest);

        // The server holds one enrolment, so the learning list's first row is this class; clicking
        // it opens its detail.
        LearningListJobsTest.openLearningList(activity).getChildAt(0).performClick();
        // A click before the button is visible and has its listener would do nothing, so the test
        // waits for all three conditions.
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.buttonContentLaunch) != null
                && activity.findViewById(R.id.buttonContentLaunch).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.buttonContentLaunch).hasOnClickListeners()));
        activity.findViewById(R.id.buttonContentLaunch).performClick();

        // The player is ready only once its layout holds a WebView whose "android" JavaScript
        // interface is registered; tests then use that object as JsBridge.
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.lytContentPlayer) != null
                && ((android.view.ViewGroup) activity.findViewById(R.id.lytContentPlayer)).getChildCount() > 0
                && shadowOf((WebView) ((android.view.ViewGroup) activity.findViewById(R.id.lytContentPlayer)).getChildAt(0))
                        .getJavascriptInterface("android") != null));
        return (WebView) ((android.view.ViewGroup) activity.findViewById(R.id.lytContentPlayer)).getChildAt(0);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aPassedLessonReachesTheServerWhenThePlayerExits() throws Exception {
        app = new ProgramStart(new HashMap<>());
        WebView player = openPlayer(app, "501");
        // The HTML loaded into the WebView must refer to index.html inside this assignment's
        // folder, which ties the page to this assignment's package.
        assertTrue(shadowOf(player).getLastLoadDataWithBaseURL().data.contains("asgmt000000000000501/index.html"));
        JsBridge bridge = (JsBridge) shadowOf(player).getJavascriptInterface("android");

        // Before any result is stored, the reply to a "g" command is expected to mention
        // lesson_status.
        assertTrue(call(bridge, "g", "").contains("lesson_status"));
        call(bridge, "p", "<c>core<e>lesson_status<v>passed</v></e><c>score<e>raw<v>90</v></e></c></c>");
        // The last command repeats the values and adds exit set to logout. Only after it does the
        // test look for a result at the server.
        call(bridge, "e", "<c>core<e>lesson_status<v>passed</v></e><c>score<e>raw<v>90</v></e></c><e>exit<v>logout</v></e></c>");

        // The exit's sync, on its own thread, reports the result (the main looper is left alone:
        // the player's exit follows).
        ProgramStart.waitAtServer(() -> !app.server.list("contentResults").isEmpty());
        // The first posted result must name the content context id that scormClass("501") gave the
        // class.
        Map<String, Object> held = (Map<String, Object>) app.server.list("contentResults").get(0);
        assertEquals("cntxt000000000000501", held.get("contextID"));
        // The attempt sits under trackingData, then contentAttempts, then the contentAttempt list;
        // the test reads that list's first element.
        Map<String, Object> attempt = (Map<String, Object>) ((List<Object>) ((Map<String, Object>) ((Map<String, Object>) held.get("trackingData"))
                .get("contentAttempts")).get("contentAttempt")).get(0);
        assertEquals("PASSED", attempt.get("lessonStatus"));
        // String.valueOf lets the score match whether it was stored as a number or as text.
        assertEquals("90", String.valueOf(attempt.get("scoreRaw")));
    }

    /** The lesson, an item with no items under it, reaches the server as a lesson, not as a cluster of them (it went as a cluster). */
    @SuppressWarnings("unchecked")
    @Test
    public void aLessonReachesTheServerAsNoCluster() throws Exception {
        app = new ProgramStart(new HashMap<>());
        WebView player = openPlayer(app, "508");
        JsBridge bridge = (JsBridge) shadowOf(player).getJavascriptInterface("android");
        call(bridge, "e", "<c>core<e>lesson_status<v>passed</v></e><e>exit<v>logout</v></e></c>");

        ProgramStart.waitAtServer(() -> !app.server.list("contentResults").isEmpty());
        Map<String, Object> held = (Map<String, Object>) app.server.list("contentResults").get(0);
        Map<String, Object> attempt = (Map<String, Object>) ((List<Object>) ((Map<String, Object>) ((Map<String, Object>) held.get("trackingData"))
                .get("contentAttempts")).get("contentAttempt")).get(0);
        // Lessons are listed under cmiregistration. The entry for item1, the manifest's only item,
        // is picked; findFirst().get() throws, failing the test, if no entry has that activityID.
        List<Object> lessons = (List<Object>) ((Map<String, Object>) attempt.get("lessons")).get("cmiregistration");
        Map<String, Object> lesson = (Map<String, Object>) lessons.stream()
                .filter(each -> "item1".equals(((Map<String, Object>) each).get("activityID"))).findFirst().get();
        // Compared as text, so a Boolean false and the string "false" both pass.
        assertEquals("false", String.valueOf(lesson.get("cluster")));
    }

    /** A lesson whose item gives its launch parameters as a bare "?" opens its page (it threw, and nothing opened). */
    @Test
    public void aLessonWithEmptyLaunchParametersOpens() throws Exception {
        app = new ProgramStart(new HashMap<>());
        // The only change from the standard manifest is parameters="?" on the item, added by
        // replacing its identifierref attribute text.
        WebView player = openPlayer(app, "506", MANIFEST.replace("identifierref=\"res1\"", "identifierref=\"res1\" parameters=\"?\""));
        String page = shadowOf(player).getLastLoadDataWithBaseURL().data;
        // The page must name index.html but not index.html followed by "?", so the bare question
        // mark adds nothing to the launch address. The page text is the failure message.
        assertTrue(page, page.contains("asgmt000000000000506/index.html") && !page.contains("asgmt000000000000506/index.html?"));
    }
    /**
     * An encrypted document opened from its class is handed to the viewer as a decrypted copy in the
     * app's files that only the app itself may read (it was made readable by every app).
     */
    @SuppressWarnings("unchecked")
    @Test
    public void anOpenedEncryptedDocumentIsReadableByTheAppAlone() throws Exception {
        app = new ProgramStart(new HashMap<>());
        Map<String, Object> detail = scormClass("507");
        // Reaches the first module's contentInfo through the type-tagged lists of scormClass's
        // JSON, and makes the module a pdf of format 3.
        Map<String, Object> info = (Map<String, Object>) ((Map<String, Object>) ((List<Object>) ((List<Object>) detail.get("learningAssignments")).get(1)).get(0)).get("contentInfo");
        info.put("contentFormat", 3);
        info.put("fileExtension", "pdf");
        app.server.data().put("dashboards", new ArrayList<>(Arrays.asList(LearningListJobsTest.dashboard())));
        app.server.data().put("enrollments", new ArrayList<>(Arrays.asList(
                LearningListJobsTest.enrollment("regdw000000000000507", "Java Primer", "INPROGRESS", "INPROGRESS"))));
        app.server.data().put("classDetails", new ArrayList<>(Arrays.asList(detail)));
        SPCActivity activity = app.signIn("alex");
        // Set only after sign-in, as openPlayer does, so that the folder lands in this run's
        // storage.
        ContentManager.basePath = com.garrinix.util.AppshellConfiguration.getInstance().getBaseUrl();
        // The document encrypted under its assignment's key, as its download leaves it, and a manifest.
        File folder = new File(ContentManager.basePath, "asgmt000000000000507");
        assertTrue(folder.mkdirs() || folder.isDirectory());
        // The plaintext is encrypted with the cipher that CipherFactory makes in ENCRYPT mode from
        // the assignment id. Closing the CipherOutputStream finishes the cipher and writes its
        // last block.
        try (OutputStream out = new CipherOutputStream(new FileOutputStream(new File(folder, "content_encr.pdf")),
                CipherFactory.create(CipherFactory.CipherMode.ENCRYPT, "asgmt000000000000507"))) {
            out.write("%PDF-1.4 Lesson one".getBytes(StandardCharsets.UTF_8));
        }
        Files.write(new File(folder, "imsmanifest.xml").toPath(), MANIFEST.getBytes(StandardCharsets.UTF_8));
        // The name stored must match the file just written, content_encr.pdf.
        com.garrinix.util.AppPreferences.getInstance().putString("file_name", "content_encr.pdf");

        LearningListJobsTest.openLearningList(activity).getChildAt(0).performClick();
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.buttonContentLaunch) != null
                && activity.findViewById(R.id.buttonContentLaunch).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.buttonContentLaunch).hasOnClickListeners()));
        activity.findViewById(R.id.buttonContentLaunch).performClick();

        // The decrypted copy is expected at tmpContent.pdf in the activity's files folder.
        File copy = new File(activity.getFilesDir(), "tmpContent.pdf");
        // An activity start, the hand-off to a viewer, marks the point by which the copy must be
        // complete, so the file is read only after it.
        assertTrue(ProgramStart.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals("%PDF-1.4 Lesson one", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
        // Owner read must be set, and group and others read unset. The printed set is the failure
        // message.
        Set<PosixFilePermission> mode = Files.getPosixFilePermissions(copy.toPath());
        assertTrue(mode.toString(), mode.contains(PosixFilePermission.OWNER_READ)
                && !mode.contains(PosixFilePermission.GROUP_READ) && !mode.contains(PosixFilePermission.OTHERS_READ));
    }

    /** A document encrypted in place in its folder opens as it was (its random IV was never stored, so it read back wrong). */
    @SuppressWarnings("unchecked")
    @Test
    public void aDocumentEncryptedInPlaceOpensAsItWas() throws Exception {
        app = new ProgramStart(new HashMap<>());
        Map<String, Object> detail = scormClass("508");
        Map<String, Object> info = (Map<String, Object>) ((Map<String, Object>) ((List<Object>) ((List<Object>) detail.get("learningAssignments")).get(1)).get(0)).get("contentInfo");
        info.put("contentFormat", 3);
        info.put("fileExtension", "pdf");
        app.server.data().put("dashboards", new ArrayList<>(Arrays.asList(LearningListJobsTest.dashboard())));
        app.server.data().put("enrollments", new ArrayList<>(Arrays.asList(
                LearningListJobsTest.enrollment("regdw000000000000508", "Java Primer", "INPROGRESS", "INPROGRESS"))));
        app.server.data().put("classDetails", new ArrayList<>(Arrays.asList(detail)));
        SPCActivity activity = app.signIn("alex");
        ContentManager.basePath = com.garrinix.util.AppshellConfiguration.getInstance().getBaseUrl();
        File folder = new File(ContentManager.basePath, "asgmt000000000000508");
        assertTrue(folder.mkdirs() || folder.isDirectory());
        // The document starts as plaintext content.pdf, beside a manifest.
        Files.write(new File(folder, "content.pdf").toPath(), "%PDF-1.4 Lesson one".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "imsmanifest.xml").toPath(), MANIFEST.getBytes(StandardCharsets.UTF_8));
        // encryptExistingData is called with a NativeSabaFile for the same folder as both receiver
        // and argument. Afterwards content_encr.pdf must exist and content.pdf must be gone.
        new NativeSabaFile(folder.getPath()).encryptExistingData(new NativeSabaFile(folder.getPath()), "asgmt000000000000508");
        assertTrue(new File(folder, "content_encr.pdf").exists() && !new File(folder, "content.pdf").exists());
        com.garrinix.util.AppPreferences.getInstance().putString("file_name", "content_encr.pdf");

        LearningListJobsTest.openLearningList(activity).getChildAt(0).performClick();
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.buttonContentLaunch) != null
                && activity.findViewById(R.id.buttonContentLaunch).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.buttonContentLaunch).hasOnClickListeners()));
        activity.findViewById(R.id.buttonContentLaunch).performClick();

        File copy = new File(activity.getFilesDir(), "tmpContent.pdf");
        assertTrue(ProgramStart.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        // The copy must hold the exact plaintext that was written before encryption.
        assertEquals("%PDF-1.4 Lesson one", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    }
}
