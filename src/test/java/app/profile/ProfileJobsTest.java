/*
 * Robolectric tests that drive the profile screens from sign-in. Each test starts a fresh test
 * server and may change its data or the elements, person and core maps. It then signs in with
 * signIn and reaches a screen through the More menu, a profile card, a tab or an options menu
 * item. openOwnProfile puts the user's profile, built from those maps, into the server just before
 * sign-in, so a test's edits to them must come first. The server keeps those maps themselves, so
 * the tests can see its changes in them. Checks read visible text through shown, look at fragments
 * in the container or full-screen slot, or read records the server kept, such as sent messages and
 * uploaded pictures.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.model.LearningItem;
import com.garrinix.spc.model.Lesson;

import com.google.android.material.tabs.TabLayout;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.PageHeader;
import com.garrinix.spcvems.R;
import app.checklist.BusinessCardFragment;
import app.core.screens.more.MoreMenuFragment;
import app.message.compose.ComposeMessageFragment;
import app.profile.about.detail.BusinessContactFragment;
import app.profile.detail.CareerInterestsFragment;
import app.profile.detail.EditProfilePictureFragment;
import app.profile.detail.EducationDetailFragment;
import app.profile.detail.InstantMessengerDetailFragment;
import app.profile.detail.LanguageFragment;
import app.profile.detail.QrCodeFragment;
import app.profile.detail.MeetingDetailFragment;
import app.profile.detail.PersonalInfoFragment;
import app.profile.detail.ProfessionalInterestFragment;
import app.profile.detail.SecondaryAddressFragment;
import app.profile.detail.SocialProfilesFragment;
import app.profile.detail.WorkHistoryFragment;
import app.profile.detail.ProfileDetailFragment;
import app.profile.detail.ProfilePictureFragment;
import app.profile.detail.CurrentJobFragment;
import com.squareup.picasso.PicassoProvider;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Json;
import standin.StandInServer;

/** The profile jobs, each from the program's start: sign-in, then SPCActivity. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Person ids of the two users. The first is the signed-in user in every test here, and the
     * second is the person followed, messaged or met.
     */
    private static final String ALEX = "emplo000000000001001";
    private static final String SAM = "emplo000000000001002";
    /**
     * The refresh test replaces this with a server running on a thread pool; stopServer stops
     * whichever server is current.
     */
    private StandInServer server;
    /**
     * Set by signIn; stays null in a test that never signs in, which stopServer checks before
     * tearing down.
     */
    private ActivityController<SPCActivity> main;
    /** The lists of alex's profile, which a test may add to before opening it. */
    private final Map<String, Object> elements = new LinkedHashMap<>();
    /**
     * The person entry of the profile, filled by openOwnProfile. The server holds this very map,
     * so pictureEditRemovesThePicture can wait for its photoUrl key to vanish and the upload test
     * can find a new photoUrl in it.
     */
    private final Map<String, Object> person = new LinkedHashMap<>();
    /**
     * The core profile entry, holding the summary and any external sites. Like person, it goes
     * into the server's data as the same map.
     */
    private final Map<String, Object> core = new LinkedHashMap<>();

    @Before
    @SuppressWarnings("unchecked")
    public void startServer() throws Exception {
        // The manifest's Picasso provider, which a phone creates as the program starts.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Each test gets a new server with the default sample data; stopServer stops it.
        server = ProgramStart.startStandIn();
        // The site's default workspace, which the sign-in's common data must name.
        Map<String, Object> siteConfig = (Map<String, Object>) ((Map<String, Object>) server.data().get("common")).get("siteConfig");
        // The sign-in's common data must name a workspace, so an id and a name are set on
        // siteConfig before anyone signs in.
        siteConfig.put("workspaceId", "wrksp000000000000001");
        siteConfig.put("workspaceName", "Everyone");
        // Alex's picture, which the landing page shows.
        ((Map<String, Object>) ((Map<String, Object>) server.list("users").get(0)).get("person"))
                .put("pictureUrl", "https://localhost.localdomain/alex.png");
    }

    @After
    public void stopServer() {
        // The finally block stops the server even if tearing down the activity throws.
        try {
            // pause, stop and destroy take the activity through the end of its life while the
            // server it may still call is up.
            if (main != null) main.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    @Test
    public void ownProfileShowsTheServersPerson() {
        SPCActivity home = openOwnProfile();
        // The job title shows once the server's profile has been read and bound.
        ProgramStart.waitAsTimePasses(() -> shown(home.getWindow().getDecorView()).contains("Staff Engineer"));
        // the person's name heads the profile
        ProgramStart.waitAsTimePasses(() -> shown(home.getWindow().getDecorView()).contains("Alex Sample"));
        // a card's arrow is drawn as an arrow, not as a plain square
        TextView heading = ProgramStart.find(home.findViewById(R.id.cardViewBiography), TextView.class);
        // getCompoundDrawables returns start, top, end and bottom in that order, so index 2 is the
        // end drawable. It must be a VectorDrawable to show that the arrow resource was drawn.
        assertTrue(heading.getCompoundDrawables()[2] instanceof android.graphics.drawable.VectorDrawable);
        // the picture heads the page, under its margin (the binding's own empty views stood above it)
        View picture = home.findViewById(R.id.profilePicture);
        // The limit is 16 dp in pixels: at density 1 the picture's top may be at most 16 px, and
        // at density 2 at most 32 px.
        assertTrue(picture.getTop() + " px", picture.getTop() <= 16 * picture.getResources().getDisplayMetrics().density);
    }

    /** A profile the server could not give leaves its cards alone when tapped (a tap threw). */
    @Test
    public void cardOfAnUnreadProfileStaysPut() {
        // openOwnProfile is not called here, so the server holds no profile for the user and the
        // read fails.
        SPCActivity home = signIn("alex", "secret");
        openFromMore(home, R.string.res_menuProfile);
        ProgramStart.waitAsTimePasses(() -> home.findViewById(R.id.cardViewBiography) != null);
        ProgramStart.settle();
        // The fragment before the tap; assertSame below shows that the tap left the same fragment
        // in the container.
        Fragment profile = home.getSupportFragmentManager().findFragmentById(R.id.container);
        home.findViewById(R.id.cardViewBiography).performClick();
        ProgramStart.settle();
        assertSame(profile, home.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void biographyCardOpensTheSummary() {
        // The biography section shows the core summary that openOwnProfile sets.
        cardOpensSection(R.id.cardViewBiography, ProfileDetailFragment.class, "Builds learning tools");
    }

    @Test
    public void currentJobCardOpensTheJobInfo() {
        // The department name comes from the jobInfoList entry that openOwnProfile adds.
        cardOpensSection(R.id.cardViewCurrentJob, CurrentJobFragment.class, "Learning Platform");
    }

    @Test
    public void languagesCardOpensTheLanguageList() {
        // section is called before openOwnProfile, so the entry is in the profile the server
        // returns.
        section("languageList", "{'id':'lang1','language':{'displayName':'English'},'speakingLevel':{'displayName':'High'}}");
        // The expected label is the speaking string, then ": ", then the level's display name; the
        // record's id must not appear anywhere in the visible text.
        View languages = cardOpensSection(R.id.cardViewLanguage, LanguageFragment.class, "English");
        // the level labels read their words and levels (the level also shows in their colour), not the record's id
        assertTrue(shown(languages), shown(languages).contains(languages.getContext().getString(R.string.speaking) + ": High")
                && !shown(languages).contains("lang1"));
    }

    @Test
    public void businessContactCardOpensTheContact() {
        // person is the map openOwnProfile puts in the profile, so the email set here reaches the
        // server.
        person.put("email", "alex@example.com");
        cardOpensSection(R.id.cardViewBusinessContact, BusinessContactFragment.class, "alex@example.com");
    }

    @Test
    public void businessContactWithoutDetailsSaysSo() {
        // No contact details are set, so the section should show the no-information string.
        String none = RuntimeEnvironment.getApplication().getString(R.string.no_information_available);
        View contact = cardOpensSection(R.id.cardViewBusinessContact, BusinessContactFragment.class, none);
        // the profile read again as the screen opens leaves it saying so
        ProgramStart.settle();
        assertTrue(shown(contact), shown(contact).contains(none));
    }

    @Test
    public void messengerCardOpensTheAccounts() {
        section("instantMessageList", "{'service':{'displayName':'Skype'},'address':'alex.sample','isPreferred':true}");
        cardOpensSection(R.id.cardViewInstantMessenger, InstantMessengerDetailFragment.class, "alex.sample");
    }

    @Test
    public void socialCardOpensTheSites() {
        // externalSites belongs on the core entry, not in elements, so it is put on core.
        core.put("externalSites", Json.parse("[{\"type\":\"LINKEDIN\",\"url\":\"linkedin.com/in/alex\"}]"));
        cardOpensSection(R.id.cardViewSocialProfile, SocialProfilesFragment.class, "linkedin.com/in/alex");
    }

    @Test
    public void workHistoryCardOpensTheJobs() {
        // The entry's end date is given both as a date string and as a millisecond time.
        section("externalWorkHistoryList", "{'id':'w1','company':{'displayName':'Acme Tools'},'jobTitle':'Engineer','endDate':{'date':'05/01/2020','time':1588291200000}}");
        cardOpensSection(R.id.cardViewWorkHistory, WorkHistoryFragment.class, "Acme Tools");
    }

    @Test
    public void educationCardOpensTheSchools() {
        section("educationList", "{'id':'e1','instituteLov':{'displayName':'State University'},'degree':{'displayName':'BSc'}}");
        // shown gathers every visible text in the section, so a "null" anywhere in it fails the
        // check.
        View schools = cardOpensSection(R.id.cardViewEducation, EducationDetailFragment.class, "State University");
        // a school with no completion percent shows none (not "null")
        assertFalse(shown(schools).contains("null"));
    }

    @Test
    public void meetingCardOpensTheMeetingSettings() {
        // section wraps this one entry in a single-item list under that key.
        section("centraMeetingList", "{'login':'Alex room','userId':'25'}");
        cardOpensSection(R.id.cardViewMeetingDetails, MeetingDetailFragment.class, "Alex room");
    }

    @Test
    public void professionalInterestCardOpensTheAspirations() {
        section("objectiveList", "{'createdBy':'Lead a team','description':'Learn Kotlin'}");
        cardOpensSection(R.id.cardViewProfessionalInterest, ProfessionalInterestFragment.class, "Learn Kotlin");
    }

    @Test
    public void personalCardOpensTheHrInformation() {
        section("hrInfoList", "{'gender':{'displayName':'Female'},'legalId':'X-12'}");
        cardOpensSection(R.id.cardViewPersonalInformation, PersonalInfoFragment.class, "X-12");
    }

    @Test
    public void careerCardOpensTheCareerInterests() {
        section("careerInterestList", "{'description':'Mentoring','jobType':{'displayName':'Team Lead'}}");
        cardOpensSection(R.id.cardViewCareerInterest, CareerInterestsFragment.class, "Team Lead");
    }

    @Test
    public void secondaryAddressCardOpensTheAddress() {
        section("secondaryAddressList", "{'city':'Lyon','country':'France'}");
        cardOpensSection(R.id.cardViewSecondaryAddress, SecondaryAddressFragment.class, "Lyon");
    }

    @Test
    public void aboutCardStopsFollowingAPerson() {
        // openSamsProfile adds the follow connection first, so the header offers the
        // stop-following action.
        View sam = openSamsProfile();
        // The profile view's context is the activity, cast back to reach strings and fragments.
        SPCActivity home = (SPCActivity) sam.getContext();
        TextView follow = sam.findViewById(R.id.textViewFollow);
        ProgramStart.waitAsTimePasses(() -> home.getString(R.string.res_stopFollow).contentEquals(follow.getText()));
        // the header's actions read their words
        assertEquals(home.getString(R.string.res_message), ((TextView) sam.findViewById(R.id.textViewMessage)).getText().toString());
        follow.performClick();
        // Confirms the alert's positive button, which ends the follow.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The header then offers following again.
        ProgramStart.waitAsTimePasses(() -> home.getString(R.string.res_follow).contentEquals(follow.getText()));
        // The connection the test added is gone from the server's list once the follow ends.
        assertTrue(server.list("connections").isEmpty());
    }

    /** Give impression on a person's profile opens the form for that person, drawn where the profile was. */
    @Test
    public void giveImpressionFromAProfileOpensTheForm() {
        View sam = openSamsProfile();
        SPCActivity home = (SPCActivity) sam.getContext();
        sam.findViewById(R.id.textViewImpression).performClick();
        // Waits for the impression form to take the container.
        ProgramStart.waitAsTimePasses(() -> home.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof com.garrinix.screens.impression.ui.LeaveImpressionFragment);
        View form = home.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        // The form has a height above zero once it is laid out.
        ProgramStart.waitAsTimePasses(() -> form.findViewById(R.id.lytImpParent).getHeight() > 0);
        // The full-screen slot is hidden, so the form is drawn in the container where the profile
        // was.
        assertEquals(View.GONE, home.findViewById(R.id.fullScreen).getVisibility());
        // The form's texts form the failure message; the followed person's full name must be among
        // them.
        assertTrue(ProgramStart.texts(form).toString(), ProgramStart.texts(form).toString().contains("Sam Manager"));
    }

    /** Meet now on a person's profile, confirmed, makes the meeting at the server. */
    @Test
    public void meetNowFromAProfileMakesTheMeeting() {
        // Opens the followed person's profile, whose header carries the Meet now action.
        View sam = openSamsProfile();
        View meetNow = sam.findViewById(R.id.textViewMeetNow);
        // Meet now becomes VISIBLE only after the profile has been read.
        ProgramStart.waitAsTimePasses(() -> meetNow.getVisibility() == View.VISIBLE);
        meetNow.performClick();
        // The meeting is made only after the alert's positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProgramStart.waitAsTimePasses(() -> !server.list("meetings").isEmpty());
        // The server's first meeting record carries the name "Meet Now".
        assertEquals("Meet Now", ((Map<?, ?>) server.list("meetings").get(0)).get("name"));
    }

    @Test
    public void messageFromAProfileReachesThePersonAndReturns() {
        View sam = openSamsProfile();
        SPCActivity home = (SPCActivity) sam.getContext();
        sam.findViewById(R.id.textViewMessage).performClick();
        ProgramStart.waitAsTimePasses(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ComposeMessageFragment);
        View compose = home.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        ((TextView) compose.findViewById(R.id.txtNewMessage)).setText("See you at ten.");
        // Send posts the message, and the server keeps it in its sentMessages list.
        compose.findViewById(R.id.btnSendMessage).performClick();
        ProgramStart.waitAsTimePasses(() -> !server.list("sentMessages").isEmpty());
        Map<?, ?> sent = (Map<?, ?>) server.list("sentMessages").get(0);
        assertEquals("See you at ten.", sent.get("content"));
        // recipients is a list of ids holding only the followed person's id.
        assertEquals(Collections.singletonList(SAM), sent.get("recipients"));
        // the composer closes and sam's profile, with its Following tab, shows again
        ProgramStart.waitAsTimePasses(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProfileFragment
                && shownIn(home).contains("Head of Tools"));
        // and back to alex's own, whose Following tab was open
        home.onBackPressed();
        // Back returns to the user's own profile, whose job title then shows.
        ProgramStart.waitAsTimePasses(() -> shownIn(home).contains("Staff Engineer"));
    }

    @Test
    public void impressionsPersonOpensTheBusinessCard() {
        // Replaces the profiles list with one holding only the impression author's profile, with
        // the job title and work phone that the business card then shows.
        server.data().put("profiles", new ArrayList<>(Collections.singletonList(Json.parse("{\"id\":\"" + SAM + "\",\"elements\":{\"personList\":[{\"id\":\"" + SAM
                + "\",\"fullName\":\"Sam Manager\",\"jobTitle\":\"Head of Tools\",\"workPhone\":\"555 0101\"}]}}"))));
        // An impression from the second person for the signed-in user, so the list shows one item
        // whose picture leads to its author.
        server.list("impressions").add(Json.parse("{\"imprId\":\"imprs1\",\"comments\":\"Great demo\",\"submittedBy\":\"" + SAM
                + "\",\"submittedFor\":\"" + ALEX + "\",\"submittedOn\":1700000000000,\"impressionScope\":\"public\"}"));
        SPCActivity home = signIn("alex", "secret");
        openFromMore(home, R.string.res_menuImpressions);
        // A one-element array lets the lambda store the list it finds, since a lambda may only
        // capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        // Waits for the list, its first row and a click listener on that row's picture.
        ProgramStart.waitAsTimePasses(() -> (list[0] = home.findViewById(R.id.rcyImpressionList)) != null && list[0].findViewHolderForAdapterPosition(0) != null
                && list[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgImpItemProfile).hasOnClickListeners());
        list[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgImpItemProfile).performClick();
        // The business card opens in the full-screen slot, not the container.
        ProgramStart.waitAsTimePasses(() -> home.getSupportFragmentManager().findFragmentById(R.id.fullScreen) instanceof BusinessCardFragment);
        View card = home.getSupportFragmentManager().findFragmentById(R.id.fullScreen).requireView();
        waitForText(card, "Head of Tools");
        waitForText(card, "555 0101");
        // drawn over the list on a background of its own, its one button with a word
        assertNotNull(card.getBackground());
        assertEquals("View profile", ((TextView) card.findViewById(R.id.bizCardViewProfile)).getText().toString());
    }

    /** Alex follows sam; opens sam's profile (the sample data's) from the Following tab of alex's own. */
    private View openSamsProfile() {
        // Added before openOwnProfile, so the Following tab holds one row.
        server.list("connections").add(new ArrayList<>(java.util.Arrays.asList(ALEX, SAM)));
        SPCActivity home = openOwnProfile();
        // Clicks row 0 of the Following tab through the ListView, with no row view passed.
        tabList(home, R.string.res_following).performItemClick(null, 0, 0);
        ProgramStart.waitAsTimePasses(() -> shownIn(home).contains("Head of Tools"));
        // Returns the root view of the fragment in the container, which by now is the followed
        // person's profile.
        return home.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
    }

    @Test
    public void qrCodeMenuShowsTheServersImage() {
        SPCActivity home = openOwnProfile();
        ProgramStart.waitAsTimePasses(() -> shownIn(home).contains("Staff Engineer"));
        // clickMenuItem fires the options menu item as a tap would.
        shadowOf(home).clickMenuItem(R.id.actionQRCode);
        ProgramStart.waitAsTimePasses(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof QrCodeFragment);
        View qr = home.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        // The QR image view gets a drawable once the server's image has loaded.
        ProgramStart.waitAsTimePasses(() -> ((ImageView) qr.findViewById(R.id.imageViewQRCode)).getDrawable() != null);
    }

    @Test
    public void pictureEditRemovesThePicture() {
        // a picture the server holds (its image route answers any person's id with a PNG)
        person.put("photoUrl", "https://localhost.localdomain/Saba/api/people/" + ALEX + "/qrcode.png");
        SPCActivity home = openOwnProfile();
        // pictureOption opens the picture screen and its edit sheet, then taps the remove option.
        pictureOption(home, R.id.textViewRemovePhoto);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server removes photoUrl from the same person map the test holds, which ends the
        // wait.
        ProgramStart.waitAsTimePasses(() -> !person.containsKey("photoUrl"));
    }

    @Test
    public void pictureFromTheGalleryIsCroppedAndUploaded() throws Exception {
        SPCActivity home = openOwnProfile();
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        pictureOption(home, R.id.textViewGallery);
        // The option starts an activity for a result, and its intent is kept so the test can
        // answer it.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // the gallery hands back the image the user picked: a wide one, which the crop makes square
        java.io.File picked = new java.io.File(home.getCacheDir(), "picked.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            // A 60 by 40 PNG; cropped square it becomes 40 by 40, as checked below.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result hands back the file's Uri as the picked image.
        shadowOf(home).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        cropScreenShowsThePicture(home);
        // the button under the picture shows and names its rotation (it was a pink square); the action that crops reads Done
        android.widget.ImageButton rotate = home.findViewById(R.id.imageButton);
        assertEquals(home.getString(R.string.res_rotate), String.valueOf(rotate.getContentDescription()));
        // Compared by constant state, the rotate button's drawable must differ from the
        // right-arrow-selected resource.
        assertNotSame(home.getDrawable(R.drawable.ic_right_arrow_selected).getConstantState(), rotate.getDrawable().getConstantState());
        assertEquals(home.getString(R.string.res_done), String.valueOf(shadowOf(home).getOptionsMenu().findItem(R.id.actionCropImage).getTitle()));
        // The crop action uploads the picture, and the server keeps the bytes under the person id
        // in profilePictures.
        shadowOf(home).clickMenuItem(R.id.actionCropImage);
        ProgramStart.waitAsTimePasses(() -> server.data().get("profilePictures") != null && ((Map<?, ?>) server.data().get("profilePictures")).containsKey(ALEX));
        byte[] sent = (byte[]) ((Map<?, ?>) server.data().get("profilePictures")).get(ALEX);
        // Decoding the sent bytes gives the cropped image: the 60 by 40 source, cut square at its
        // shorter side, gives 40 by 40.
        Bitmap square = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        assertEquals(40, square.getWidth());
        assertEquals(40, square.getHeight());
        // back on the picture screen, which loads the new picture from the server
        ProgramStart.waitAsTimePasses(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProfilePictureFragment
                && ((ImageView) home.getSupportFragmentManager().findFragmentById(R.id.container).requireView()
                        .findViewById(R.id.profileImage)).getDrawable() != null);
        // the upload's wait message has given the toolbar back to the screen's title
        assertEquals(home.getString(R.string.profile_photo), ((TextView) home.findViewById(R.id.toolbarTitle)).getText().toString());
        // The upload leaves a photoUrl on the shared person map.
        assertNotNull(person.get("photoUrl"));
    }

    @Test
    public void cameraPhotoGoesToTheCropScreen() throws Exception {
        // the device's camera app
        android.content.ComponentName camera = new android.content.ComponentName("device.camera", "device.camera.Capture");
        // A filter for the image-capture action with the default category lets the added camera
        // activity resolve the capture intent.
        android.content.IntentFilter capturing = new android.content.IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capturing);
        SPCActivity home = openOwnProfile();
        // The camera permission is granted before the camera option is tapped.
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        pictureOption(home, R.id.textViewCamera);
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        // the camera writes its photo into the file the app's provider named, and hands back no data
        android.net.Uri output = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT, android.net.Uri.class);
        // The output Uri's path begins with /external_files/, and the rest is the file's path
        // under the external files dir. For /external_files/x.jpg, the photo is written to x.jpg
        // there.
        java.io.File photo = new java.io.File(home.getExternalFilesDir(null), output.getPath().substring("/external_files/".length()));
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            // A 30 by 50 JPEG plays the camera's photo.
            Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with null data, so the app must read the photo from the output file it named.
        shadowOf(home).receiveResult(capture, android.app.Activity.RESULT_OK, null);
        cropScreenShowsThePicture(home);
    }

    /** Taps alex's picture on his About card, then the edit menu and the sheet's option of that id. */
    private static void pictureOption(SPCActivity home, int option) {
        // Waits for the profile and for the picture to take taps before tapping it.
        profileShown(home);
        home.findViewById(R.id.profilePicture).performClick();
        ProgramStart.waitAsTimePasses(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProfilePictureFragment);
        shadowOf(home).clickMenuItem(R.id.actionEdit);
        // The edit sheet is a dialog fragment found by its tag; its view must exist before an
        // option in it is tapped.
        ProgramStart.waitAsTimePasses(() -> home.getSupportFragmentManager().findFragmentByTag("ProfilePictureEditDialogFragment") != null
                && home.getSupportFragmentManager().findFragmentByTag("ProfilePictureEditDialogFragment").getView() != null);
        home.getSupportFragmentManager().findFragmentByTag("ProfilePictureEditDialogFragment").requireView()
                .findViewById(option).performClick();
    }

    /** Waits for the crop screen to show the picture it was handed. */
    private static void cropScreenShowsThePicture(SPCActivity home) {
        // The crop view's first child is taken as its image view; a drawable on it means the
        // picture is shown.
        ProgramStart.waitAsTimePasses(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EditProfilePictureFragment
                && home.findViewById(R.id.cropImageView) != null
                && ((ImageView) ((CropImageView) home.findViewById(R.id.cropImageView)).getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void followingTabListsThePeopleFollowed() {
        server.list("connections").add(new ArrayList<>(java.util.Arrays.asList(ALEX, SAM)));
        ListView following = tabList(openOwnProfile(), R.string.res_following);
        // One connection gives one row, whose item carries the followed person's id.
        assertEquals(1, following.getAdapter().getCount());
        assertEquals(SAM, ((Lesson) following.getAdapter().getItem(0)).getPersonId());
    }

    @Test
    public void groupsTabListsThePersonsGroups() {
        // A public group with the signed-in user as owner and only member.
        server.list("groups").add(Json.parse("{\"id\":\"grp1\",\"name\":\"Runners\",\"description\":\"Runners group\",\"visibility\":\"public\","
                + "\"owner\":{\"id\":\"" + ALEX + "\",\"name\":\"\"},\"members\":[\"" + ALEX + "\"]}"));
        ListView groups = tabList(openOwnProfile(), R.string.res_groups_small);
        assertEquals(1, groups.getAdapter().getCount());
        // The row's item carries the group's name.
        assertEquals("Runners", ((LearningItem) groups.getAdapter().getItem(0)).getName());
    }

    /** A refresh answered before a next page that was asked for earlier keeps the refreshed first page. */
    @Test
    @SuppressWarnings("unchecked")
    public void refreshAnsweredBeforeTheNextPageKeepsTheFirstPage() throws Exception {
        // The stand-in answers here each request on a thread of its own, so that a later request may be answered first.
        server.stop();
        // The new server runs each request on a pooled thread, so answers can arrive out of order.
        // Its data is fresh, so siteConfig must be set again.
        server = ProgramStart.startStandIn(java.util.concurrent.Executors.newCachedThreadPool());
        Map<String, Object> siteConfig = (Map<String, Object>) ((Map<String, Object>) server.data().get("common")).get("siteConfig");
        siteConfig.put("workspaceId", "wrksp000000000000001");
        siteConfig.put("workspaceName", "Everyone");
        // asked is awaited as the sign that the second page's request has begun; answer, released
        // in the finally block, lets that page's answer finish.
        java.util.concurrent.CountDownLatch asked = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        // hold is set true only just before the scroll, once the first page is already shown.
        java.util.concurrent.atomic.AtomicBoolean hold = new java.util.concurrent.atomic.AtomicBoolean();
        // 21 groups: as the wait for 20 rows shows, 20 fill the first page, and the 21st sits
        // alone on the second.
        for (int i = 1; i <= 21; i++) {
            Map<String, Object> group = (Map<String, Object>) Json.parse("{\"id\":\"grp" + i + "\",\"name\":\"Group " + i + "\",\"description\":\"\","
                    + "\"visibility\":\"public\",\"members\":[\"" + ALEX + "\"]}");
            // The 21st group, on the second page alone, whose owner the stand-in writes out only when the test lets it.
            Map<String, Object> owner = i < 21 ? new LinkedHashMap<>() : ProgramStart.heldWhileWritten(hold, asked, answer);
            owner.put("id", ALEX);
            owner.put("name", "Alex Sample");
            group.put("owner", owner);
            server.list("groups").add(group);
        }
        ListView groups = tabList(openOwnProfile(), R.string.res_groups_small);
        // Twenty rows means the first page is in.
        ProgramStart.waitAsTimePasses(() -> groups.getAdapter().getCount() == 20);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) groups.getParent();
        try {
            // Scrolled to the last row, the list asks for the next page, whose answer is held.
            hold.set(true);
            // Row 19 is the last row of the first page; showing it and reporting an idle scroll
            // state ask for page two.
            groups.setSelection(19);
            ProgramStart.waitAsTimePasses(() -> groups.getLastVisiblePosition() == 19);
            ((android.widget.AbsListView.OnScrollListener) ReflectionHelpers.getField(groups, "mOnScrollListener"))
                    .onScrollStateChanged(groups, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // Fails if the second page's request has not begun within 30 seconds.
            assertTrue(asked.await(30, java.util.concurrent.TimeUnit.SECONDS));
            // A pull refreshes the list, and its first page is shown.
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
            // The refresh is over once the layout stops showing its refreshing state, with the
            // first page's answer in.
            ProgramStart.waitAsTimePasses(() -> !swipe.isRefreshing());
        } finally {
            // Released in finally so the held request thread ends even if a step above fails.
            answer.countDown();
        }
        // The next page's late answer leaves the refreshed first page in place.
        assertFalse(ProgramStart.waitFor(() -> groups.getAdapter().getCount() != 20, 5000));
        // Group 1 still heads the list and the row count stayed at 20 for the 5 seconds waited, so
        // the late second page neither replaced nor extended the refreshed rows.
        assertEquals("Group 1", ((LearningItem) groups.getAdapter().getItem(0)).getName());
    }

    @Test
    public void activityTabListsThePersonsOwnEntries() {
        // Two stream entries, one by each person; the activity tab should list only the signed-in
        // user's entry.
        for (String[] entry : new String[][] {{ALEX, "Ran ten miles"}, {SAM, "Sam's note"}}) {
            server.list("stream").add(Json.parse("{\"id\":\"dscus" + entry[0] + "\",\"actor\":\"" + entry[0]
                    + "\",\"displayName\":\"" + entry[1] + "\",\"content\":\"" + entry[1] + "\",\"postedOn\":1}"));
        }
        View page = selectTab(openOwnProfile(), R.string.res_menu_activity);
        RecyclerView list = page.findViewById(R.id.recycleView);
        // Waits for any entry to arrive, then checks that there is exactly one.
        ProgramStart.waitAsTimePasses(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // alex's one entry; sam's is another person's
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The list of the profile's tab of that title, once it holds the server's answer. */
    private ListView tabList(SPCActivity home, int title) {
        View page = selectTab(home, title);
        ListView list = page.findViewById(R.id.lstGenericFragment);
        // Waits for at least one row, so callers always read a filled list.
        ProgramStart.waitAsTimePasses(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** Selects the profile's tab of that title; returns the view of its page. */
    private View selectTab(SPCActivity home, int title) {
        ProgramStart.waitAsTimePasses(() -> shownIn(home).contains("Staff Engineer"));
        View profile = home.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        TabLayout tabs = profile.findViewById(R.id.tabLayout);
        // Selects each tab whose text matches the title; if two matched, the later one would end
        // up selected.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (home.getString(title).contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        ViewPager pager = profile.findViewById(R.id.viewPager);
        // The page's fragment is taken from the adapter at the current position and waited on
        // until it has a view.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        ProgramStart.waitAsTimePasses(() -> page.getView() != null);
        return page.requireView();
    }

    /**
     * Waits for alex's profile to show, with its picture's load reported back (the picture takes
     * taps again), so that the answer lands on the profile and not on a later screen or test.
     */
    private static void profileShown(SPCActivity home) {
        // A clickable picture marks the picture load's result as handled.
        ProgramStart.waitAsTimePasses(() -> shownIn(home).contains("Staff Engineer") && home.findViewById(R.id.profilePicture).isClickable());
    }

    private static void waitForText(View view, String text) {
        // Matches the text anywhere in the view's visible texts, so a part of a longer text
        // counts.
        ProgramStart.waitAsTimePasses(() -> shown(view).contains(text));
    }

    private static String shownIn(SPCActivity home) {
        return shown(home.getWindow().getDecorView());
    }

    /** Opens alex's profile, taps the card and waits for its section screen, of the card's title, to show the text. */
    private View cardOpensSection(int card, Class<? extends Fragment> screen, String text) {
        SPCActivity home = openOwnProfile();
        ProgramStart.waitAsTimePasses(() -> shownIn(home).contains("Staff Engineer"));
        // the card shows its title row (five cards stood empty, 0 px tall)
        View shownCard = home.findViewById(card);
        // The card must be laid out, with a TextView in it, before its title is read.
        ProgramStart.waitAsTimePasses(() -> shownCard.getHeight() > 0 && ProgramStart.find(shownCard, TextView.class) != null);
        // The card's first TextView is its title, which the section's toolbar must then show.
        String title = ProgramStart.find(shownCard, TextView.class).getText().toString();
        shownCard.performClick();
        // Both the section's class in the container and the toolbar title must match before the
        // test goes on.
        ProgramStart.waitAsTimePasses(() -> screen.isInstance(home.getSupportFragmentManager().findFragmentById(R.id.container))
                && title.contentEquals(((TextView) home.findViewById(R.id.toolbarTitle)).getText()));
        Fragment detail = home.getSupportFragmentManager().findFragmentById(R.id.container);
        ProgramStart.waitAsTimePasses(() -> detail.getView() != null);
        waitForText(detail.requireView(), text);
        // The section shows under the toolbar, above the bottom bar.
        assertTrue(home.findViewById(R.id.toolbar).isShown() && home.findViewById(R.id.bottomNavigationView).isShown());
        // Returns the section's root view so the caller can run further checks on its text.
        return detail.requireView();
    }

    /** One entry of a list of alex's profile, written as JSON with single quotes. */
    private void section(String list, String entry) {
        // Single quotes become double quotes so the entry parses as JSON; any apostrophe inside a
        // value is changed too. A second call for the same list replaces the earlier entry.
        elements.put(list, new ArrayList<>(Collections.singletonList(Json.parse(entry.replace('\'', '"')))));
    }

    /** Signs alex in and opens his profile from SPCActivity's menu (id 17). */
    private SPCActivity openOwnProfile() {
        // Fills the shared person, core and elements maps, so entries a test set on them before
        // this call stay in place.
        person.put("id", ALEX);
        person.put("firstName", "Alex");
        person.put("lastName", "Sample");
        person.put("fullName", "Alex Sample");
        person.put("jobTitle", "Staff Engineer");
        core.put("summary", "Builds learning tools");
        // Each list holds the map itself, so later edits by the test or the server are seen on
        // both sides.
        elements.put("personList", new ArrayList<>(Collections.singletonList(person)));
        elements.put("coreProfileList", new ArrayList<>(Collections.singletonList(core)));
        Map<String, Object> department = new LinkedHashMap<>();
        department.put("displayName", "Learning Platform");
        Map<String, Object> job = new LinkedHashMap<>();
        job.put("department", department);
        elements.put("jobInfoList", new ArrayList<>(Collections.singletonList(job)));
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("id", ALEX);
        profile.put("elements", elements);
        // The profile goes into the server's profiles list before sign-in, so the profile screen
        // can read it.
        server.list("profiles").add(profile);

        SPCActivity home = signIn("alex", "secret");
        openFromMore(home, R.string.res_menuProfile);
        return home;
    }

    /** Taps More in the bottom bar (menu id 15), then its entry of that title. */
    private static void openFromMore(SPCActivity home, int title) {
        // The More item is found by the fixed view id 15, not by a resource id.
        home.findViewById(15).performClick();
        ProgramStart.waitAsTimePasses(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MoreMenuFragment);
        // The More fragment's root view is itself the ListView.
        ListView more = (ListView) home.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        ProgramStart.waitAsTimePasses(() -> more.getAdapter() != null && more.getAdapter().getCount() > 0);
        for (int i = 0; i < more.getAdapter().getCount(); i++) {
            // Each item is a PageHeader, and the first whose name equals the title string is
            // clicked.
            if (home.getString(title).equals(((PageHeader) more.getAdapter().getItem(i)).getName())) {
                more.performItemClick(null, i, 0);
                return;
            }
        }
        // Reached only when no item matches; the message names the title that was missing.
        throw new AssertionError("More lists no " + home.getString(title));
    }

    /** Signs in on the program's sign-in screen and starts the main screen it asks for. */
    private SPCActivity signIn(String user, String password) {
        // ProgramStart.signIn fills the Intent used to build SPCActivity, and setup takes the
        // activity through create, start and resume.
        main = Robolectric.buildActivity(SPCActivity.class, ProgramStart.signIn(server, user, password, new Intent())).setup();
        // main is kept so stopServer can tear the activity down.
        return main.get();
    }

    static String shown(View view) {
        StringBuilder text = new StringBuilder();
        // A view that is not VISIBLE gives nothing, and neither do its children, so hidden
        // subtrees never count.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Each TextView's text ends with a newline, so texts from separate views stay apart.
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            // Children are visited in order, depth first, so the result follows the view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** A current position, with no end date, is listed with the ended ones. */
    @Test
    @SuppressWarnings("unchecked")
    public void workHistoryListsTheCurrentPosition() {
        // The first job has an end date; the second, added to the same list, has none.
        section("externalWorkHistoryList", "{'id':'w1','company':{'displayName':'Acme Tools'},'jobTitle':'Engineer','endDate':{'date':'05/01/2020','time':1588291200000}}");
        ((List<Object>) elements.get("externalWorkHistoryList")).add(Json.parse("{\"id\":\"w2\",\"company\":{\"displayName\":\"Beta Labs\"},\"jobTitle\":\"Lead\"}"));
        View jobs = cardOpensSection(R.id.cardViewWorkHistory, WorkHistoryFragment.class, "Acme Tools");
        // The gathered text is the failure message; it must include the job with no end date.
        assertTrue(shown(jobs), shown(jobs).contains("Beta Labs"));
    }
}
