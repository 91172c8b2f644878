/*
 * Builds a catalog home screen with three rows, each filled by its own catalog request. When the
 * activity is created, it sends three LearningCatalogRequest calls with the codes 1111, 2222 and
 * 4444. Each LearningCatalogCommand reports back through handleMessage, whose arg1 carries the
 * same code and picks the row's container views. showLearningList and showFeaturedCategories then
 * rebuild a row on the UI thread, hiding it when its list is empty, and attach click listeners
 * that open detail fragments. Each row's see-all link sends the same code to a
 * LearningCatalogListFragment, and the inflated rootView is kept across view re-creations so its
 * views and listeners persist.
 */
package app.learning.catalog;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spc.model.LearningEventDetail;
import com.garrinix.spc.request.LearningCatalogRequest;
import com.garrinix.spc.response.LearningCatalogCommand;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;

import app.ui.fragment.BaseFragment;
import app.cert.detail.CurrCertDetailFragment;
import learn.app.feature.course.detail.CourseDetailFragment;

import java.util.LinkedList;

/**
 * The fragment itself acts as the click listener for the three see-all links and as the message
 * handler for catalog responses.
 */
public class CatalogsFragment extends BaseFragment {

    /**
     * Inflated once and reused by onCreateView, so views looked up here, and listeners set on
     * them, survive the fragment's view being removed and shown again.
     */
    private View rootView;
    /**
     * Set in onResume; onActivityCreated binds the see-all listeners only while this is still
     * false, which holds on first creation because onActivityCreated runs before onResume.
     */
    private boolean listenersBound;

    /**
     * Returns a plain new instance; it takes no arguments and sets nothing on the fragment.
     */
    public static CatalogsFragment forceLandscapeIfNeeded() {
        return new CatalogsFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        listenersBound = true;
    }

    /**
     * Binds the see-all listeners on first creation and, on every call, asks for page 1 of all
     * three rows. The page size is 5 in list layout and 10 otherwise. Each request carries a code
     * that its command echoes back as the message's arg1, which is how handleMessage routes the
     * result to a row.
     */
    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        // Later calls skip binding because the cached rootView still holds the listeners set on
        // the first pass.
        if (!listenersBound) {
            TextView featuredCategoriesSeeAll = (TextView) rootView.findViewById(R.id.featured_categories_seeAll);
            TextView featuredLearningSeeAll = (TextView) rootView.findViewById(R.id.featured_learning_seeAll);
            TextView newLearningSeeAll = (TextView) rootView.findViewById(R.id.new_learning_seeAll);
            featuredCategoriesSeeAll.setOnClickListener(this);
            featuredLearningSeeAll.setOnClickListener(this);
            newLearningSeeAll.setOnClickListener(this);
            int pageNo = 1;
            int pageSize = AppshellConfiguration.getInstance().isListLayout() ? 5 : 10;
            // The user id is read from preferences at request time, so every request in this block
            // goes out for the currently stored user.
            String userId = AppPreferences.getInstance().getString("userId");

            // get the featured learning as the first request
            new LearningCatalogRequest(userId, 1111, pageNo, pageSize, new LearningCatalogCommand(this, 1111));
            // get the new releases
            new LearningCatalogRequest(userId, 2222, pageNo, pageSize, new LearningCatalogCommand(this, 2222));
            // get the featured categories
            new LearningCatalogRequest(userId, 4444, pageNo, pageSize, new LearningCatalogCommand(this, 4444));
        } else {
            // Sends the same three requests as the first branch, so every row is fetched again
            // each time the activity is created anew.
            int pageSize = AppshellConfiguration.getInstance().isListLayout() ? 5 : 10;
            String userId = AppPreferences.getInstance().getString("userId");
            int pageNo = 1;
            new LearningCatalogRequest(userId, 1111, pageNo, pageSize, new LearningCatalogCommand(this, 1111));
            new LearningCatalogRequest(userId, 2222, pageNo, pageSize, new LearningCatalogCommand(this, 2222));
            new LearningCatalogRequest(userId, 4444, pageNo, pageSize, new LearningCatalogCommand(this, 4444));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records a module view with analytics once per fragment creation; the identifier is
        // passed as it stands.
        AnalyticsUtil.INSTANCE.trackModule("syslv000000000003788");

        DebugLog.logLong("CataLogsFragment", "onCreate ");
    }

    /**
     * Handles catalog results after BaseFragment has had the first chance at the message. Once
     * BaseFragment declines, this always returns true, even for a null message or a failure, and
     * any exception thrown while routing is only printed.
     */
    @Override
    public boolean handleMessage(Message uiMessage) {

        // allow messages to trickle to BaseFragment first
        if (super.handleMessage(uiMessage)) return true;

        if (uiMessage != null) {
            LinkedList<LearningEventDetail> learningEventDetailList = null;
            try {

                // Only a LinkedList payload is taken as results; anything else leaves the list
                // null.
                if (uiMessage.obj instanceof LinkedList<?>) {
                    learningEventDetailList = (LinkedList<LearningEventDetail>) uiMessage.obj;
                }

                // A null list is logged but still passed on, because both show methods treat null
                // like an empty list and hide the row.
                if (learningEventDetailList == null) {
                    DebugLog.logLong("CatalogsFragment", "Some error parsing the -- " + uiMessage.arg1);
                }

                LinearLayout parentContainer = null;
                // arg1 holds the code the request was sent with; an unknown code matches no case
                // and nothing on screen changes.
                switch (uiMessage.arg1) {
                    case 1111:
                        // initialize Layout for processing
                        parentContainer = rootView.findViewById(R.id.featured_learning_LL);
                        LinearLayout parentLayout = (LinearLayout) rootView.findViewById(R.id.featured_learning_parentLL);

                        showLearningList(learningEventDetailList, parentContainer, parentLayout);
                        break;
                    case 2222:
                        // initialize Layout for processing
                        parentContainer = (LinearLayout) rootView.findViewById(R.id.new_learning_LL);

                        LinearLayout parentLLContainer = (LinearLayout) rootView.findViewById(R.id.new_learning_parentLL);
                        showLearningList(learningEventDetailList, parentContainer, parentLLContainer);
                        break;
                    case 4444:
                        // initialize Layout for processing
                        parentContainer = (LinearLayout) rootView.findViewById(R.id.featured_categories_LL);
                        LinearLayout parentLL = (LinearLayout) rootView.findViewById(R.id.featured_categories_parentLL);

                        showFeaturedCategories(learningEventDetailList, parentContainer, parentLL);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Opens the full list behind a row's see-all link, passing the same code the home request used
     * for that row. A click from any other view leaves messageCode at 0, and nothing happens.
     */
    @Override
    public void onClick(View v) {
        int messageCode = 0;
        switch (v.getId()) {
            case R.id.featured_learning_seeAll:
                messageCode = 1111;
                break;
            case R.id.new_learning_seeAll:
                messageCode = 2222;
                break;
            case R.id.featured_categories_seeAll:
                messageCode = 4444;
                break;
        }
        if (messageCode != 0) {
            LearningCatalogListFragment fragment = LearningCatalogListFragment.newInstance(messageCode);
            // The new fragment is added to the back stack, so pressing back returns to this
            // screen.
            FragmentUtilsKt.replaceInContainerWithBackStack(getBaseActivity().getSupportFragmentManager(), fragment);
        }
    }

    /**
     * Inflates the layout only the first time and returns the cached view on every later call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.logLong("CataLogsFragment", "onCreateView---> ");
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.catalog_fragment, container, false);
        }
        // A view can have only one parent, so the cached view is detached from its previous
        // container first; returning it while still attached would make the framework throw when
        // adding it again.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        return rootView;

    }

    /**
     * Rebuilds the featured categories row on the UI thread from the given list. A null or empty
     * list hides the whole section through parentLayout. Otherwise the row's old items are removed
     * first, so a repeated result replaces the row instead of adding to it.
     */
    private void showFeaturedCategories(final LinkedList<LearningEventDetail> featuredCategories,
                                        final LinearLayout parentContainer, final LinearLayout parentLayout) throws Exception {
        // Without an activity nothing is posted, and the row keeps whatever it showed before.
        if (getBaseActivity() == null) return;
        getBaseActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (featuredCategories == null || featuredCategories.size() == 0) {
                    parentLayout.setVisibility(View.GONE);
                    return;
                }
                parentLayout.setVisibility(View.VISIBLE);
                parentContainer.removeAllViews();

                // The cast requires the container's parent to be a FrameLayout; its gravity is
                // cleared so the container is no longer placed by gravity.
                FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) parentContainer.getLayoutParams();
                l.gravity = Gravity.NO_GRAVITY;

                // One params object is shared by every category label so that each label is
                // centered in its item.
                LinearLayout.LayoutParams typeViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                typeViewParams.gravity = Gravity.CENTER;

                // Checked again because the runnable runs later, and the fragment may have lost
                // its activity by then.
                if (getBaseActivity() == null) return;
                LayoutInflater layoutInflater = getBaseActivity().getLayoutInflater();

                for (int i = 0; i < featuredCategories.size(); i++) {
                    // Inflated with no parent, so the explicit params below set its wrap-content
                    // size and its 10-pixel margins.
                    View learningEventDetailItem = layoutInflater.inflate(R.layout.learning_catalog_item, null);
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(10, 10, 10, 10);

                    learningEventDetailItem.setLayoutParams(params);

                    LearningEventDetail learningEventDetail = featuredCategories.get(i);

                    ImageView typeImage = (ImageView) learningEventDetailItem.findViewById(R.id.learning_catalog_item_icon);
                    TextView typeLabel = (TextView) learningEventDetailItem.findViewById(R.id.learning_catalog_item_type);
                    TextView nameLabel = (TextView) learningEventDetailItem.findViewById(R.id.learning_catalog_item_displayName);
                    RatingBar ratingBar = (RatingBar) learningEventDetailItem.findViewById(R.id.learning_catalog_item_rating);
                    TextView amount = (TextView) learningEventDetailItem.findViewById(R.id.learning_catalog_item_amount);

                    // Category items reuse the learning item layout but show only the image and
                    // the name, placed in the type label; the rating, amount and second name line
                    // are hidden.
                    typeLabel.setText(learningEventDetail.getLearningEventDisplayName());
                    typeLabel.setLayoutParams(typeViewParams);
                    ratingBar.setVisibility(View.GONE);
                    amount.setVisibility(View.GONE);
                    nameLabel.setVisibility(View.GONE);

                    String categoryImageUrl = learningEventDetail.getCourseImageUrl();
                    // A null or empty URL shows the default category icon directly; otherwise the
                    // same icon serves as the placeholder while the image loads.
                    if (categoryImageUrl != null && !categoryImageUrl.equals("")) {
                        AppshellConfiguration.getInstance().loadImageWithPlaceholder(typeImage, categoryImageUrl, R.drawable.ic_default_category, 200);
                    } else {
                        int resId = R.drawable.ic_default_category;
                        typeImage.setImageResource(resId);
                    }

                    // Going through addCategoryItem means each item opens its own category when
                    // clicked.
                    addCategoryItem(parentContainer, learningEventDetailItem, learningEventDetail);

                }
            }
        });
    }

    /**
     * Rebuilds a learning row on the UI thread; null or empty input hides the section, and
     * otherwise the old items are cleared first. Items whose type is switched off by a feature
     * flag are skipped, so a non-empty list can still leave the row visible but empty.
     */
    private void showLearningList(final LinkedList<LearningEventDetail> learningEventDetailList,
                                  final LinearLayout parentContainer, final LinearLayout parentLayout) throws Exception {
        if (getBaseActivity() == null) return;
        getBaseActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (learningEventDetailList == null || learningEventDetailList.size() == 0) {
                    parentLayout.setVisibility(View.GONE);
                    return;
                }
                parentLayout.setVisibility(View.VISIBLE);
                parentContainer.removeAllViews();

                FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) parentContainer.getLayoutParams();
                l.gravity = Gravity.NO_GRAVITY;
                // The flags are read once per rebuild and apply to every item in the loop.
                FeatureFlags funcBean = AppshellConfiguration.getInstance().getFuncBean();
                if (getBaseActivity() == null) return;
                LayoutInflater layoutInflater = getBaseActivity().getLayoutInflater();

                for (int i = 0; i < learningEventDetailList.size(); i++) {
                    LearningEventDetail learningEventDetail = learningEventDetailList.get(i);
                    // Certifications are dropped when that feature is off, and curricula are
                    // dropped when the private messaging flag is off.
                    if (!funcBean.isCertificationEnabled() && ("CERTIFICATION".equalsIgnoreCase(learningEventDetail.getLearningEventType()))) {
                        continue;
                    }
                    if (!funcBean.isPrivateMessagingEnabled() && ("CURRICULUM".equalsIgnoreCase(learningEventDetail.getLearningEventType()))) {
                        continue;
                    }

                    View learningEventDetailItem = layoutInflater.inflate(R.layout.learning_catalog_item, null);
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(10, 10, 10, 10);

                    learningEventDetailItem.setLayoutParams(params);

                    ImageView icon = (ImageView) learningEventDetailItem.findViewById(R.id.learning_catalog_item_icon);
                    TextView type = (TextView) learningEventDetailItem.findViewById(R.id.learning_catalog_item_type);
                    TextView displayName = (TextView) learningEventDetailItem.findViewById(R.id.learning_catalog_item_displayName);
                    RatingBar rating = (RatingBar) learningEventDetailItem.findViewById(R.id.learning_catalog_item_rating);
                    TextView amount = (TextView) learningEventDetailItem.findViewById(R.id.learning_catalog_item_amount);
                    TextView noOfClasses = (TextView) learningEventDetailItem.findViewById(R.id.noOfClasses);

                    displayName.setText(learningEventDetail.getLearningEventDisplayName());
                    // The average rating must be a numeric string, since Float.parseFloat throws
                    // on null or any other text.
                    rating.setRating(Float.parseFloat(learningEventDetail.getAverageRating()));
                    amount.setText(learningEventDetail.getAmount());

                    // The rating is shown only when both the item and the rating flag allow it.
                    // Otherwise, with ratings on, it is INVISIBLE and keeps its space; with
                    // ratings off it is GONE. Example: flag on and item off gives INVISIBLE.
                    if (learningEventDetail.isShowWeb2_0Actions() && funcBean.isRatingVisible()) {
                        rating.setVisibility(View.VISIBLE);
                    } else {
                        rating.setVisibility(funcBean.isRatingVisible() ? View.INVISIBLE : View.GONE);
                    }

                    // Only courses show the class count, and both its plural form and its number
                    // come from the rating count; other types keep the space with INVISIBLE.
                    if ("COURSE".equalsIgnoreCase(learningEventDetail.getLearningEventType())) {
                        noOfClasses.setText(AppResources.getResources().getQuantityString(R.plurals.numberOfClasses, learningEventDetail.getRatingCount(), learningEventDetail.getRatingCount()));
                        noOfClasses.setVisibility(View.VISIBLE);
                    } else {
                        noOfClasses.setVisibility(View.INVISIBLE);
                    }

                    // Label and icon default to course, so a null or unrecognised type still shows
                    // as a course. A COURSE match sets only the label because the icon is already
                    // the course one.
                    String typeStr = AppResources.getResources().getString(R.string.res_course);
                    int resId = R.drawable.ic_course_selected;
                    if (learningEventDetail.getLearningEventType() != null) {
                        if (learningEventDetail.getLearningEventType().equalsIgnoreCase("CERTIFICATION")) {
                            typeStr = AppResources.getResources().getString(R.string.res_certification);
                            resId = R.drawable.ic_certification_selected;
                        } else if (learningEventDetail.getLearningEventType().equalsIgnoreCase("CURRICULUM")) {
                            typeStr = AppResources.getResources().getString(R.string.res_curriculum);
                            resId = R.drawable.ic_curriculum_selected;
                        } else if (learningEventDetail.getLearningEventType().equalsIgnoreCase("COURSE")) {
                            typeStr = AppResources.getResources().getString(R.string.res_course);
                        } else if (learningEventDetail.getLearningEventType().equalsIgnoreCase("SUBSCRIPTION")) {
                            typeStr = AppResources.getResources().getString(R.string.res_subscription);
                            resId = R.drawable.ic_subscription_selected;
                        }
                    }
                    type.setText(typeStr);

                    String imageUrl = learningEventDetail.getCourseImageUrl();
                    // The type icon chosen above serves as the placeholder while the image loads,
                    // or is shown alone when there is no URL.
                    if (imageUrl != null && !imageUrl.equals("")) {
                        AppshellConfiguration.getInstance().loadImageWithPlaceholder(icon, imageUrl, resId, 200);
                    } else {
                        icon.setImageResource(resId);
                    }

                    addClickableItem(parentContainer, learningEventDetailItem, learningEventDetail);

                }
            }
        });

    }

    /**
     * Adds the item to the row and makes a click open the page for its type. Curriculum and
     * certification share CurrCertDetailFragment and differ only in the fourth argument, courses
     * open CourseDetailFragment, and subscriptions only show a toast. A null or any other type
     * does nothing on click.
     */
    private void addClickableItem(LinearLayout parentLayout, View currentView, final LearningEventDetail learningEventDetail) {
        parentLayout.addView(currentView);
        currentView.setOnClickListener(v -> {
            if (learningEventDetail.getLearningEventType() != null) {
                if (learningEventDetail.getLearningEventType().equalsIgnoreCase("CERTIFICATION") || learningEventDetail.getLearningEventType().equalsIgnoreCase("CURRICULUM")) {
                    CurrCertDetailFragment fragment;
                    if (learningEventDetail.getLearningEventType().equalsIgnoreCase("CURRICULUM")) {
                        // The user id is read at click time, not when the row was built.
                        fragment = CurrCertDetailFragment.Companion.newInstance(learningEventDetail.getLearningEventId(), AppPreferences.getInstance().getString("userId"), false, true, null, false);
                    } else {
                        fragment = CurrCertDetailFragment.Companion.newInstance(learningEventDetail.getLearningEventId(), AppPreferences.getInstance().getString("userId"), false, false, null, false);
                    }
                    FragmentUtilsKt.replaceInContainerWithBackStack(getBaseActivity().getSupportFragmentManager(), fragment);
                } else if (learningEventDetail.getLearningEventType().equalsIgnoreCase("COURSE")) {
                    CourseDetailFragment courseDetailFragment = CourseDetailFragment.Companion.newInstance(learningEventDetail.getLearningEventId(), (short) 99, AppResources.getResources().getString(R.string.res_notAvailable), false);
                    FragmentUtilsKt.replaceInContainerWithBackStack(getBaseActivity().getSupportFragmentManager(), courseDetailFragment);
                } else if (learningEventDetail.getLearningEventType().equalsIgnoreCase("SUBSCRIPTION")) {
                    ToastHelper.showToast(AppResources.getResources().getString(R.string.res_subscriptionNotSupported), true);
                }
            }
        });
    }


    /**
     * Adds a category item to the row; a click opens its detail host with the category's display
     * name and id, pushed onto the back stack.
     */
    private void addCategoryItem(LinearLayout parentLayout, View currentView, final LearningEventDetail learningEventDetail) {
        parentLayout.addView(currentView);
        currentView.setOnClickListener(clickListener -> {

            String learningEventId = learningEventDetail.getLearningEventId();

            CategoryDetailHostFragment fragment = CategoryDetailHostFragment.newInstance(learningEventDetail.getLearningEventDisplayName(), learningEventId);


            FragmentUtilsKt.replaceInContainerWithBackStack(getBaseActivity().getSupportFragmentManager(), fragment);
        });
    }


}
