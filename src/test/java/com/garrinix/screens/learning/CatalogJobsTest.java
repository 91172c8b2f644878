/*
 * Robolectric tests of the learning catalog screen. Each test builds a ProgramStart from maps of
 * catalog events, categories, courses and offerings, signs in, opens menu item 4, and waits on
 * views with ProgramStart.waitFor before asserting. The static builders event, item and course
 * make those maps, and openCatalog adds one featured course plus one featured category with two
 * items. The readers texts, shownList, categoryList and courseBinding report what the screen
 * shows; the last three return null until their view is ready, so polls retry. The flows lead from
 * catalog cards to the see-all list, category lists, course detail and class detail, and back.
 */
package com.garrinix.screens.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.LearningEventDetail;
import com.garrinix.spcvems.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The learning catalog and its "see all" list, signed in and reached through the main screen's menu item 4. */
@RunWith(RobolectricTestRunner.class)
public class CatalogJobsTest {

    /**
     * Assigned by each test, either directly or through openCatalog, so that stop() can end it; it
     * is null if a test failed before creating one.
     */
    private ProgramStart app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    /**
     * Builds one catalog event whose relTypes holds only relType; the tests expect featured events
     * in the featured section and new ones under new learning. LinkedHashMap keeps keys in
     * insertion order, and relTypes is a mutable ArrayList rather than the fixed-size
     * Arrays.asList view.
     */
    static Map<String, Object> event(String id, String name, String relType) {
        Map<String, Object> event = new LinkedHashMap<>();
        Map<String, Object> learningEvent = new LinkedHashMap<>();
        learningEvent.put("id", id);
        learningEvent.put("displayName", name);
        event.put("learningEvent", learningEvent);
        event.put("numberOfClasses", 2);
        event.put("learningEventType", "Course");
        event.put("averageRating", "4");
        event.put("showWeb2_0_actions", true);
        event.put("relTypes", new ArrayList<>(Arrays.asList(relType)));
        return event;
    }

    /** The texts that a section's cards show. */
    /** From the main screen: the catalog (menu id 4), its first featured course, and that course's one class's enroll / launch button once it takes clicks. */
    static View openFeaturedCourseClassButton(SPCActivity activity) {
        // The catalog fills the featured section after the menu switch, so the method waits for a
        // card before clicking the first one.
        activity.navigateToMenuItem(4);
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.featured_learning_LL) != null
                && ((ViewGroup) activity.findViewById(R.id.featured_learning_LL)).getChildCount() > 0));
        ((ViewGroup) activity.findViewById(R.id.featured_learning_LL)).getChildAt(0).performClick();
        // The detail must list exactly one class, and a launch button without a click listener yet
        // is not accepted, so at return the button has one.
        assertTrue(ProgramStart.waitFor(() -> courseBinding(activity) != null
                && courseBinding(activity).listView.getChildCount() == 1
                && courseBinding(activity).listView.getChildAt(0).findViewById(R.id.buttonLaunch).hasOnClickListeners()));
        return courseBinding(activity).listView.getChildAt(0).findViewById(R.id.buttonLaunch);
    }

    /**
     * Walks the tree depth first, adding a view's own text before its children's, so the result
     * follows child order; Buttons count too, being TextViews. Only the view's own visibility is
     * checked, so a visible TextView inside a GONE parent is still collected. Returning into lets
     * a call start from a fresh list.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    @Test
    public void catalogMenuShowsFeaturedAndNewLearningAndFeaturedCategories() throws Exception {
        // Safety Basics is featured and Java Primer is new, so each should land in a different
        // section.
        Map<String, Object> data = new HashMap<>();
        data.put("catalogEvents", new ArrayList<>(Arrays.asList(
                event("cours000000000000101", "Safety Basics", "featured"),
                event("cours000000000000102", "Java Primer", "new"))));
        // Only Compliance has featured set, so only it should appear under featured categories;
        // Safety is left for the Categories tab.
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("id", "categ000000000000201");
        category.put("name", "Compliance");
        category.put("featured", true);
        Map<String, Object> other = new LinkedHashMap<>();
        other.put("id", "categ000000000000202");
        other.put("name", "Safety");
        data.put("catalogCategories", new ArrayList<>(Arrays.asList(category, other)));
        app = new ProgramStart(data);
        SPCActivity activity = app.signIn("alex");

        activity.navigateToMenuItem(4);
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.featured_learning_LL) != null));
        ViewGroup featured = activity.findViewById(R.id.featured_learning_LL);
        ViewGroup fresh = activity.findViewById(R.id.new_learning_LL);
        ViewGroup categories = activity.findViewById(R.id.featured_categories_LL);
        // The three sections fill separately, so the test waits until each has at least one child.
        assertTrue(ProgramStart.waitFor(() -> featured.getChildCount() > 0 && fresh.getChildCount() > 0
                && categories.getChildCount() > 0));

        // The message argument is the collected texts, so a failure shows what the section did
        // hold.
        assertTrue(texts(featured, new ArrayList<>()).toString(), texts(featured, new ArrayList<>()).contains("Safety Basics"));
        assertTrue(texts(fresh, new ArrayList<>()).toString(), texts(fresh, new ArrayList<>()).contains("Java Primer"));
        assertTrue(texts(categories, new ArrayList<>()).toString(), texts(categories, new ArrayList<>()).contains("Compliance"));
        // One featured event gives exactly one card; a second card would mean the new event also
        // landed in this section.
        assertEquals(1, featured.getChildCount());
        // each section is headed by its name and a "View all" that opens its whole list
        assertTrue(texts(activity.findViewById(R.id.featured_learning_parentLL), new ArrayList<>()).containsAll(Arrays.asList(
                activity.getString(R.string.res_featuredLearning), activity.getString(R.string.control_viewAll))));

        // "see all" of featured learning lists the featured events alone
        activity.findViewById(R.id.featured_learning_seeAll).performClick();
        // shownList stays null until a list or grid has an adapter, so this waits for the see-all
        // page to load.
        assertTrue(ProgramStart.waitFor(() -> shownList(activity) != null && shownList(activity).getCount() > 0));
        AdapterView<?> all = shownList(activity);
        // Only Safety Basics has relType featured, so the list holds that one event.
        assertEquals(1, all.getCount());
        assertEquals("Safety Basics", ((LearningEventDetail) all.getItemAtPosition(0)).getLearningEventDisplayName());

        // Back shows the catalog again, its sections still drawn
        activity.onBackPressed();
        // The same single card is required after Back, so returning neither clears the section nor
        // adds to it.
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.featured_learning_LL) != null
                && activity.findViewById(R.id.featured_learning_LL).isShown()
                && ((ViewGroup) activity.findViewById(R.id.featured_learning_LL)).getChildCount() == 1));

        // The Categories tab lists the other categories from the top of its page
        ((com.google.android.material.tabs.TabLayout) activity.findViewById(R.id.tabLayoutLearningCatalog)).getTabAt(1).select();
        // Tab 1 is the Categories tab; its list must be shown and filled before its position is
        // measured.
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.learningCategoriesListView) != null
                && ((AdapterView<?>) activity.findViewById(R.id.learningCategoriesListView)).getCount() > 0
                && activity.findViewById(R.id.learningCategoriesListView).isShown()));
        // getLocationInWindow fills x at index 0 and y at index 1; equal y values mean the list's
        // top sits at the pager's top with nothing above it.
        int[] list = new int[2];
        int[] page = new int[2];
        activity.findViewById(R.id.learningCategoriesListView).getLocationInWindow(list);
        activity.findViewById(R.id.viewPagerLearningCatalog).getLocationInWindow(page);
        assertEquals(page[1], list[1]);
    }

    /** The "see all" list, in list or grid layout. */
    private static AdapterView<?> shownList(SPCActivity activity) {
        // The list layout is tried first and the grid second; a view found without an adapter
        // counts as absent, so callers polling for non-null wait for data.
        AdapterView<?> list = activity.findViewById(R.id.learningCatalogListView);
        if (list == null || list.getAdapter() == null) list = activity.findViewById(R.id.learningCatalogGridView);
        return list == null || list.getAdapter() == null ? null : list;
    }

    /** The signed-in catalog of one featured course and one featured category with its items. */
    private SPCActivity openCatalog(Map<String, Object> data) throws Exception {
        // Overwrites catalogEvents and catalogCategories in the caller's map but keeps its other
        // keys, such as courses or offerings. The new ProgramStart is stored in app so that stop()
        // ends it.
        data.put("catalogEvents", new ArrayList<>(Arrays.asList(event("cours000000000000101", "Safety Basics", "featured"))));
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("id", "categ000000000000201");
        category.put("name", "Compliance");
        category.put("featured", true);
        // Items are given in this order, and aCategoryCardOpensItsItems expects them back in it:
        // Fire Drills, then Anti Bribery.
        category.put("items", new ArrayList<>(Arrays.asList(item("Fire Drills", 2, 1), item("Anti Bribery", 5, 2))));
        data.put("catalogCategories", new ArrayList<>(Arrays.asList(category)));
        app = new ProgramStart(data);
        SPCActivity activity = app.signIn("alex");
        activity.navigateToMenuItem(4);
        // Both the featured learning section and the featured categories section must hold a card
        // before tests click into them.
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.featured_learning_LL) != null
                && ((ViewGroup) activity.findViewById(R.id.featured_learning_LL)).getChildCount() > 0
                && ((ViewGroup) activity.findViewById(R.id.featured_categories_LL)).getChildCount() > 0));
        return activity;
    }

    /**
     * createdOn also ends the id: createdOn 1 gives cours00000000000031, the id Fire Drills has in
     * tapTheRowsOfBothLists. Two items with equal createdOn would therefore share an id.
     */
    private static Map<String, Object> item(String title, int rating, int createdOn) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", "cours0000000000003" + createdOn);
        item.put("title", title);
        item.put("type", "Course");
        item.put("rating", rating);
        item.put("createdOn", createdOn);
        return item;
    }

    @Test
    public void aCourseCardOpensTheCourseDetail() throws Exception {
        // Its id matches the featured event's, so clicking the featured card loads this course.
        Map<String, Object> course = new LinkedHashMap<>();
        course.put("id", "cours000000000000101");
        course.put("title", "Safety Basics");
        course.put("learningEventId", "00101");
        course.put("version", "3");
        course.put("description", "Working safely");
        course.put("imageURL", "https://localhost.localdomain/images/safety.png");
        course.put("recurring", false);
        Map<String, Object> social = new LinkedHashMap<>();
        // averageRating 4 is the value the card's stars must show below.
        social.put("averageRating", 4);
        social.put("totalPeopleRated", 2);
        course.put("socialProfile", social);
        // who required the course of alex, and by when (2027-01-31)
        course.put("requirers", new ArrayList<>(Arrays.asList(LearningListJobsTest.json(
                "{'learnerId':'emplo000000000001001','assignedBy':'Pat Lee','assignedOn':1796083200000,'targetDate':1801353600000}"))));
        Map<String, Object> data = new HashMap<>();
        data.put("courses", new ArrayList<>(Arrays.asList(course)));
        SPCActivity activity = openCatalog(data);

        // The card's stars show the course's average rating, and a finger on them opens the course.
        android.widget.RatingBar stars = ((ViewGroup) activity.findViewById(R.id.featured_learning_LL)).getChildAt(0).findViewById(R.id.learning_catalog_item_rating);
        // The stars must be shown and laid out with a width before they are tapped.
        assertTrue(ProgramStart.waitFor(() -> stars.isShown() && stars.getWidth() > 0));
        assertEquals(4f, stars.getRating(), 0f);
        ProgramStart.tap(activity, stars);
        // Waits for both the title and the requirer's name, since the detail fills its fields
        // after the tap.
        assertTrue(ProgramStart.waitFor(() -> courseBinding(activity) != null && courseBinding(activity).label4.length() > 0
                && texts(courseBinding(activity).contentLayout, new ArrayList<>()).contains("Pat Lee")));
        assertEquals("Safety Basics", courseBinding(activity).label4.getText().toString());
        // label3 must contain the learningEventId 00101 given above.
        assertTrue(courseBinding(activity).label3.getText().toString(), courseBinding(activity).label3.getText().toString().contains("00101"));
        // label2 must contain the requirer's target date in year-month-day form.
        assertTrue(courseBinding(activity).label2.getText().toString(), courseBinding(activity).label2.getText().toString().contains("2027-01-31"));
        // The course's facts have the screen's width, one row under another.
        View facts = courseBinding(activity).contentLayout;
        // Comparing with the parent's width checks that the facts fill the row rather than
        // wrapping their content.
        assertTrue(ProgramStart.waitFor(() -> facts.getWidth() > 0 && facts.getWidth() == ((View) facts.getParent()).getWidth()));

        // Back must return to the catalog with its featured categories on screen.
        activity.onBackPressed();
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.featured_categories_LL) != null
                && activity.findViewById(R.id.featured_categories_LL).isShown()));
    }

    /** On a phone: in "View all" and in a category's list, a finger on a row's stars, and one on its name, opens that row's course. */
    @Test
    public void aRowOfACourseListOpensItsCourse() throws Exception {
        tapTheRowsOfBothLists();
    }

    /** On an upright tablet, where the lists are grids. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw800dp-w800dp-h1280dp-port")
    public void aRowOfACourseListOpensItsCourseOnATablet() throws Exception {
        tapTheRowsOfBothLists();
    }

    private void tapTheRowsOfBothLists() throws Exception {
        Map<String, Object> data = new HashMap<>();
        // Safety Basics is the featured event's course, and Fire Drills, under the id that item
        // builds for createdOn 1, is the category's first item.
        data.put("courses", new ArrayList<>(Arrays.asList(course("cours000000000000101", "Safety Basics"), course("cours00000000000031", "Fire Drills"))));
        SPCActivity activity = openCatalog(data);
        // The see-all list lives in R.id.container, and its first row is Safety Basics, whose
        // event rating 4 gives the expected 4f.
        ProgramStart.tap(activity, activity.findViewById(R.id.featured_learning_seeAll));
        tapTheFirstRow(activity, () -> shownList(activity), R.id.container, 4f, "Safety Basics");
        activity.onBackPressed();
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.featured_categories_LL) != null && activity.findViewById(R.id.featured_categories_LL).isShown()));
        ProgramStart.settle(); // the catalog has drawn its cards anew
        View card = ((ViewGroup) activity.findViewById(R.id.featured_categories_LL)).getChildAt(0);
        // The card must be scrolled clear of the bottom bar so that the tap below reaches it.
        assertTrue(ProgramStart.scrolledAboveBottomBar(activity, card));
        ProgramStart.tap(activity, card);
        // As a category item, Fire Drills has rating 2, hence 2f; the category list sits in
        // categoryDetailFragContainer.
        tapTheFirstRow(activity, () -> categoryList(activity), R.id.categoryDetailFragContainer, 2f, "Fire Drills");
    }

    /** The list's rows start at the top of its room; its first row's stars show the course's average, and a finger on them, then on its name, opens that course (Back between). */
    private static void tapTheFirstRow(SPCActivity activity, java.util.function.Supplier<AdapterView<?>> list, int room, float average, String course) {
        // Runs once for the stars and once for the name, with Back after each tap, so each part is
        // shown to open the course on its own.
        for (int part : new int[] {R.id.learningCatalogListItemOfferingRating, R.id.learningCatalogListItemOfferingName}) {
            // The list is fetched through the supplier on every pass, so a list recreated after
            // Back is found again.
            assertTrue(ProgramStart.waitFor(() -> list.get() != null && list.get().isShown() && list.get().getChildCount() > 0));
            ProgramStart.settle(); // the rows are laid out (after Back, "View all" asks for its page again)
            View row = list.get().getChildAt(0);
            int[] rowAt = new int[2], roomAt = new int[2];
            row.getLocationInWindow(rowAt);
            activity.findViewById(room).getLocationInWindow(roomAt);
            // Index 1 is y; the first row's top must equal its container's top, with no gap or
            // header above.
            assertEquals("the first row's top", roomAt[1], rowAt[1]);
            assertEquals(average, ((android.widget.RatingBar) row.findViewById(R.id.learningCatalogListItemOfferingRating)).getRating(), 0f);
            ProgramStart.tap(activity, row.findViewById(part));
            // Waits until the course detail's title equals the course name before going back.
            ProgramStart.waitAsTimePasses(() -> courseBinding(activity) != null && course.contentEquals(courseBinding(activity).label4.getText()));
            activity.onBackPressed();
        }
    }

    /**
     * Only id and title are set, which is enough for the detail title these tests check.
     */
    private static Map<String, Object> course(String id, String title) {
        Map<String, Object> course = new LinkedHashMap<>();
        course.put("id", id);
        course.put("title", title);
        return course;
    }

    /** The course detail lists the course's offering, and tapping it opens that class's detail. */
    @Test
    public void anOfferingOfTheCourseOpensItsClassDetail() throws Exception {
        assertTrue(texts(openClassDetail(), new ArrayList<>()).contains("Safety Basics, morning class"));
    }

    /** On a tablet: the course's name comes before its offerings, and the class detail laid over the course hides it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void anOfferingOfTheCourseOpensItsClassDetailOnATablet() throws Exception {
        View classDetail = openClassDetail();
        // Drawable.getOpacity reports PixelFormat.OPAQUE for a background without transparent
        // pixels, so nothing beneath shows through.
        assertTrue(classDetail.getBackground() != null && classDetail.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE);
    }

    /** The catalog's course with one offering, whose row opens the class detail: that detail's view. */
    private View openClassDetail() throws Exception {
        // The offering is tied to course 101 through both courseId and offeringTemplate.id, and
        // 101 is the featured event that openCatalog adds.
        Map<String, Object> course = new LinkedHashMap<>();
        course.put("id", "cours000000000000101");
        course.put("title", "Safety Basics");
        Map<String, Object> offering = new LinkedHashMap<>();
        offering.put("id", "class000000000000301");
        offering.put("courseId", "cours000000000000101");
        offering.put("name", "Safety Basics, morning class");
        offering.put("offeringTemplate", new LinkedHashMap<>(java.util.Collections.singletonMap("id", "cours000000000000101")));
        Map<String, Object> data = new HashMap<>();
        data.put("courses", new ArrayList<>(Arrays.asList(course)));
        data.put("offerings", new ArrayList<>(Arrays.asList(offering)));
        SPCActivity activity = openCatalog(data);

        ((ViewGroup) activity.findViewById(R.id.featured_learning_LL)).getChildAt(0).performClick();
        // The course detail must list exactly one row, which is this offering.
        assertTrue(ProgramStart.waitFor(() -> courseBinding(activity) != null && courseBinding(activity).listView.getChildCount() == 1));
        // the offerings follow the course's name
        assertTrue(ProgramStart.waitFor(() -> courseBinding(activity).listView.getTop() > courseBinding(activity).label4.getTop()));
        // The class's facts carry their labels.
        assertEquals(activity.getString(R.string.res_price_no_colon),
                String.valueOf(((TextView) courseBinding(activity).listView.getChildAt(0).findViewById(R.id.textViewPriceTitle)).getText()));
        courseBinding(activity).listView.getChildAt(0).performClick();
        // The class detail is app.offering.detail.CourseDetailFragment, a different class from the
        // learn.app.feature.course.detail one that courseBinding accepts, so courseBinding returns
        // null while the class detail holds the container.
        assertTrue(ProgramStart.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof app.offering.detail.CourseDetailFragment));
        return activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    /** A course that the server answers 404 for shows one message, the app's not-found text, not the server's raw answer. */
    @Test
    public void anUnknownCourseShowsOneNotFoundMessage() throws Exception {
        // With no courses given, the server knows no course with the featured event's id.
        SPCActivity activity = openCatalog(new HashMap<>()); // its featured course is none of the server's courses

        ((ViewGroup) activity.findViewById(R.id.featured_learning_LL)).getChildAt(0).performClick();
        // Polls until some message is shown, then settles so that a second dialog would have time
        // to appear before the count.
        assertTrue(ProgramStart.waitFor(() -> ProgramStart.shownMessage() != null));
        ProgramStart.settle();
        assertEquals(activity.getString(R.string.res_404NotFound), ProgramStart.shownMessage());
        // distinct() counts a dialog listed twice only once; only showing dialogs with a non-empty
        // message are counted, and there must be exactly one.
        assertEquals(1, org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().distinct().filter(dialog -> dialog.isShowing()
                && dialog.findViewById(android.R.id.message) != null && ((TextView) dialog.findViewById(android.R.id.message)).length() > 0).count());
    }

    /**
     * Returns the data binding of the course detail in R.id.container, or null when another
     * fragment is there or its view is not yet created, so polls can test for null. findBinding's
     * result is cast by inference to the return type.
     */
    static com.garrinix.spc.binding.AttendanceBindingBase courseBinding(SPCActivity activity) {
        androidx.fragment.app.Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return shown instanceof learn.app.feature.course.detail.CourseDetailFragment && shown.getView() != null
                ? androidx.databinding.DataBindingUtil.findBinding(shown.getView()) : null;
    }

    @Test
    public void aCategoryCardOpensItsItems() throws Exception {
        SPCActivity activity = openCatalog(new HashMap<>());

        ((ViewGroup) activity.findViewById(R.id.featured_categories_LL)).getChildAt(0).performClick();
        // Both of Compliance's items must be listed, in the order openCatalog gave them.
        assertTrue(ProgramStart.waitFor(() -> categoryList(activity) != null && categoryList(activity).getCount() == 2));
        AdapterView<?> items = categoryList(activity);
        assertEquals("Fire Drills", ((LearningEventDetail) items.getItemAtPosition(0)).getLearningEventDisplayName());
        assertEquals("Anti Bribery", ((LearningEventDetail) items.getItemAtPosition(1)).getLearningEventDisplayName());
    }

    /** A category's first crumb, tapped on one of its sub-categories, leads back to the category's own items. */
    @Test
    public void aCategorysCrumbLeadsBackFromItsSubcategory() throws Exception {
        SPCActivity activity = openCatalog(new HashMap<>());
        Map<String, Object> sub = new LinkedHashMap<>();
        sub.put("id", "categ000000000000203");
        sub.put("name", "Fire Safety");
        sub.put("parentId", "categ000000000000201");
        sub.put("items", new ArrayList<>(Arrays.asList(item("Extinguishers", 3, 3))));
        // The sub-category is added after the catalog is drawn, through the list that app.list
        // returns. Its parentId points at Compliance, and without featured it gets no card of its
        // own.
        app.list("catalogCategories").add(sub);
        ((ViewGroup) activity.findViewById(R.id.featured_categories_LL)).getChildAt(0).performClick();
        // Waits for both of Compliance's items and for the sub-category filter to be shown before
        // clicking the filter.
        assertTrue(ProgramStart.waitFor(() -> categoryList(activity) != null && categoryList(activity).getCount() == 2
                && activity.findViewById(R.id.subCategoriesFilter).isShown()));
        activity.findViewById(R.id.subCategoriesFilter).performClick();
        assertTrue(ProgramStart.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog));
        android.widget.ListView choices = ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        // Clicks the dialog's first choice, passing the adapter's view for position 0.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        ViewGroup crumbs = activity.findViewById(R.id.learningCategoryDetailBC_LL);
        // Picking the sub-category adds a second crumb and narrows the list to its one item,
        // Extinguishers.
        assertTrue(ProgramStart.waitFor(() -> crumbs.getChildCount() == 2 && categoryList(activity) != null
                && categoryList(activity).getCount() == 1));

        // The first crumb returns to the category itself: one crumb and its two items, Fire Drills
        // first.
        crumbs.getChildAt(0).performClick();
        assertTrue(ProgramStart.waitFor(() -> crumbs.getChildCount() == 1 && categoryList(activity) != null
                && categoryList(activity).getCount() == 2));
        assertEquals("Fire Drills", ((LearningEventDetail) categoryList(activity).getItemAtPosition(0)).getLearningEventDisplayName());
    }

    /**
     * Same lookup as shownList, for the category detail's list or grid.
     */
    private static AdapterView<?> categoryList(SPCActivity activity) {
        AdapterView<?> list = activity.findViewById(R.id.learningCategoryDetailListView);
        if (list == null || list.getAdapter() == null) list = activity.findViewById(R.id.learningCategoryDetailGridView);
        return list == null || list.getAdapter() == null ? null : list;
    }
}
