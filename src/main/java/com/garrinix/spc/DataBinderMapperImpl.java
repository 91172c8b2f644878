/*
 * Maps a layout resource id and an inflated root view to the binding object for that layout, and
 * picks among folder variants by the root view's tag string. A static initializer fills layoutIds
 * with each R.layout id paired to a dense index from 1 to 122. getDataBinder reads that index,
 * requires a tag on the view, and hands both to one of three switch helpers chosen by blocks of
 * 50. Each helper compares the tag against exact strings and constructs the matching class, or
 * throws IllegalArgumentException. getLayoutId goes the other way, from a tag back to an R.layout
 * id by reflection, and collectDependencies supplies one library mapper.
 */
package com.garrinix.spc;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spc.binding.ProfileDetailBinding;
import com.garrinix.spc.binding.ReviewItemBinding;
import com.garrinix.spc.binding.SeekBarFormItemBinding;
import com.garrinix.spc.binding.SkillProgressBinding;
import com.garrinix.spc.binding.BiCommentItemBinding;
import com.garrinix.spc.binding.FormattedTextBinding;
import com.garrinix.spc.binding.AssessmentDetailBinding;
import com.garrinix.spc.binding.BusinessCardBinding;
import com.garrinix.spc.binding.CommitAttendanceBinding;
import com.garrinix.spc.binding.BizCardBinding;
import com.garrinix.spc.binding.ContributorsBinding;
import com.garrinix.spc.binding.CheckinsGoalItemBindingImpl;
import com.garrinix.spc.binding.CheckInImpressionBinding;
import com.garrinix.spc.binding.CheckInNoteItemBinding;
import com.garrinix.spc.binding.CheckinsSkillItemBindingImpl;
import com.garrinix.spc.binding.CheckInTaskItemBinding;
import com.garrinix.spc.binding.RecentItemBinding;
import com.garrinix.spc.binding.CourseDetailFragmentLandBinding;
import com.garrinix.spc.binding.GoalDetailBinding;
import com.garrinix.spc.binding.CourseDetailFragmentSw600dpPortBinding;
import com.garrinix.spc.binding.CourseDetailFragmentBindingSw720dpLandImpl;
import com.garrinix.spc.binding.GoalDetailBindingImpl;
import com.garrinix.spc.binding.FragmentAddGoalToReviewBindingSw600dpPortImpl;
import com.garrinix.spc.binding.FragmentAddGoalToReviewBindingSw600dpImpl;
import com.garrinix.spc.binding.ReviewListBinding;
import com.garrinix.spc.binding.FragmentAddGoalToReviewBindingLandImpl;
import com.garrinix.spc.binding.FragmentAnnouncementWsBindingImpl;
import com.garrinix.spc.binding.ListToolbarBindingImpl;
import com.garrinix.spc.binding.WorkspaceListBindingImpl;
import com.garrinix.spc.binding.EmptyWebViewBinding;
import com.garrinix.spc.binding.InfoListBinding;
import com.garrinix.spc.binding.InstructorClassBinding;
import com.garrinix.spc.binding.FragmentInstructotClassDetailBinding;
import com.garrinix.spc.binding.ClassListBindingImpl;
import com.garrinix.spc.binding.FragmentKalturaPlayerBinding;
import com.garrinix.spc.binding.LandingPageListBinding;
import com.garrinix.spc.binding.FragmentLandingPageBindingSw600dpImpl;
import com.garrinix.spc.binding.FragmentLandingPageBinding;
import com.garrinix.spc.binding.LandingPageBinding;
import com.garrinix.spc.binding.FragmentMarkActionsBindingLandImpl;
import com.garrinix.spc.binding.DeliveryStatusBinding;
import com.garrinix.spc.binding.DeliveryOptionsBinding;
import com.garrinix.spc.binding.FragmentMarkActionsBindingSw600dpImpl;
import com.garrinix.spc.binding.FragmentPageTabBinding;
import com.garrinix.spc.binding.ProfilePictureBindingImpl;
import com.garrinix.spc.binding.QrCodeCardBinding;
import com.garrinix.spc.binding.ShareWithBinding;
import com.garrinix.spc.binding.SearchBinding;
import com.garrinix.spc.binding.FragmentSkillHostBinding;
import com.garrinix.spc.binding.SkillsSummaryBindingImpl;
import com.garrinix.spc.binding.FragmentTaskEditBinding;
import com.garrinix.spc.binding.FragmentWorkspaceDetailBinding;
import com.garrinix.spc.binding.FragmentWorkspaceListBinding;
import com.garrinix.spc.binding.CommentsBinding;
import com.garrinix.spc.binding.PostDetailBinding;
import com.garrinix.spc.binding.LikeListBinding;
import com.garrinix.spc.binding.AttachmentListBindingImpl;
import com.garrinix.spc.binding.ProfileImageBindingImpl;
import com.garrinix.spc.binding.CircleAvatarBinding;
import com.garrinix.spc.binding.SeparatorListBinding;
import com.garrinix.spc.binding.ClassDetailBinding;
import com.garrinix.spc.binding.ItemCertificateModuleBinding;
import com.garrinix.spc.binding.CourseItemBindingImpl;
import com.garrinix.spc.binding.ItemCommentWorkspaceBinding;
import com.garrinix.spc.binding.ItemCustomValBooleanBinding;
import com.garrinix.spc.binding.EditTextFieldBinding;
import com.garrinix.spc.binding.TextFieldBinding;
import com.garrinix.spc.binding.ItemCustomValRealBindingImpl;
import com.garrinix.spc.binding.ItemCustomValStringBindingImpl;
import com.garrinix.spc.binding.TextInputFieldBindingImpl;
import com.garrinix.spc.binding.ItemCustomValTimeBinding;
import com.garrinix.spc.binding.ReadWriteSpeakBinding;
import com.garrinix.spc.binding.ImageTitleItemBinding;
import com.garrinix.spc.binding.DueDateCardBinding;
import com.garrinix.spc.binding.ItemSelectClassCertCurrBinding;
import com.garrinix.spc.binding.ArtifactItemBindingImpl;
import com.garrinix.spc.binding.LayoutTabletToolbarBinding;
import com.garrinix.spc.binding.LearnerItemBinding;
import com.garrinix.spc.binding.LearnerItemQrcodeBindingImpl;
import com.garrinix.spc.binding.UserCardItemBinding;
import com.garrinix.spc.binding.ItemAmountBinding;
import com.garrinix.spc.binding.CheckableUserBinding;
import com.garrinix.spc.binding.LastModifiedBindingImpl;
import com.garrinix.spc.binding.ListItemWsLikeBinding;
import com.garrinix.spc.binding.LoadingStateBinding;
import com.garrinix.spc.binding.ActionCardBinding;
import com.garrinix.spc.binding.VideoItemBinding;
import com.garrinix.spc.binding.LxpCellVerticalBinding;
import com.garrinix.spc.binding.LxpContentDetailLandBinding;
import com.garrinix.spc.binding.TaskStatusBindingImpl;
import com.garrinix.spc.binding.ActivityDetailBinding;
import com.garrinix.spc.binding.ContentItemBinding;
import com.garrinix.spc.binding.InterestBinding;
import com.garrinix.spc.binding.LxpContentListFragmentBindingImpl;
import com.garrinix.spc.binding.RatingItemBinding;
import com.garrinix.spc.binding.TitleRecyclerBinding;
import com.garrinix.spc.binding.FrameBinding;
import com.garrinix.spc.binding.LxpRibbonErrorBinding;
import com.garrinix.spc.binding.LxpRibbonShimmerBindingSw600dpPortImpl;
import com.garrinix.spc.binding.ShimmerListBinding;
import com.garrinix.spc.binding.LxpRibbonShimmerBindingSw720dpLandImpl;
import com.garrinix.spc.binding.LxpRibbonShimmerBindingImpl;
import com.garrinix.spc.binding.ShimmerListBindingImpl;
import com.garrinix.spc.binding.MarkResultsInstDeskLandBinding;
import com.garrinix.spc.binding.MarkResultsBindingImpl;
import com.garrinix.spc.binding.MarkResultsInstDeskBindingSw600dpImpl;
import com.garrinix.spc.binding.MarkResultsBinding;
import com.garrinix.spc.binding.MarkResultsLearnerDetailInstDeskBindingSw600dpPortImpl;
import com.garrinix.spc.binding.ResultDetailBindingImpl;
import com.garrinix.spc.binding.GradeResultBinding;
import com.garrinix.spc.binding.ResultDetailBinding;
import com.garrinix.spc.binding.MyInterestFragmentBindingImpl;
import com.garrinix.spc.binding.AssessmentBinding;
import com.garrinix.spc.binding.ToolbarLayoutBinding;
import com.garrinix.spc.binding.TwoInputBinding;
import com.garrinix.spc.binding.LearnerItemBindingImpl;
import com.garrinix.spc.binding.PlaceHolderRecommendationSkillViewBindingImpl;
import com.garrinix.spc.binding.TextSummaryBinding;
import com.garrinix.spc.binding.TabPagerContentBinding;
import com.garrinix.spc.binding.ProfileFragmentBindingLandImpl;
import com.garrinix.spc.binding.ProfileFragmentSw600dpPortBinding;
import com.garrinix.spc.binding.TabPagerBinding;
import com.garrinix.spc.binding.TabsPagerBinding;
import com.garrinix.spc.binding.RecommendationFragmentBinding;
import com.garrinix.spc.binding.DeviceRegistrationBinding;
import com.garrinix.spc.binding.DeviceManageBinding;
import com.garrinix.spc.binding.DeviceRegistrationBindingImpl;
import com.garrinix.spc.binding.RegisteredDevicesBinding;
import com.garrinix.spc.binding.RegistrationPathBinding;
import com.garrinix.spc.binding.ResListInstDeskBinding;
import com.garrinix.spc.binding.ResultsListItemInstDeskBindingImpl;
import com.garrinix.spc.binding.LearnerBarcodeScannerBinding;
import com.garrinix.spc.binding.BarcodeScannerBindingImpl;
import com.garrinix.spc.binding.LearnerBarcodeBinding;
import com.garrinix.spc.binding.CardBinding;
import com.garrinix.spc.binding.SeeAllTimItemBindingImpl;
import com.garrinix.spc.binding.SessAttItemMarkResIntDeskBinding;
import com.garrinix.spc.binding.AttendanceSessionBinding;
import com.garrinix.spc.binding.SessionListItemBinding;
import com.garrinix.spc.binding.DownloadItemBinding;
import com.garrinix.spc.binding.SeekBarBinding;
import com.garrinix.spc.binding.SkillDetailFragmentBinding;
import com.garrinix.spc.binding.ProgressBinding;
import com.garrinix.spc.binding.RecommendationCardBinding;
import com.garrinix.spc.binding.TryAgainBindingImpl;
import com.garrinix.spc.binding.SmartLockSettingsBindingImpl;
import com.garrinix.spc.binding.QuickTaskFormBinding;
import com.garrinix.spc.binding.AvatarBinding;
import com.garrinix.spc.binding.ProfileHeaderBinding;
import com.garrinix.spc.binding.CircleProfileItemBinding;
import com.garrinix.spc.binding.ChipToggleBinding;
import com.garrinix.spc.binding.TimCellBinding;
import com.garrinix.spc.binding.TimCellVerticalBindingImpl;
import com.garrinix.spc.binding.TimelineBinding;
import com.garrinix.spc.binding.RecyclerBinding;
import com.garrinix.spc.binding.ContactSearchBinding;
import com.garrinix.spc.binding.DownloadSizeBinding;
import com.garrinix.spcvems.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance fields. All lookup state is the static layoutIds table, so every instance
 * answers the same way. Java runs the static initializer before any method of the class, so the
 * table is already filled on first use.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout resource ids and values are dense indices 1 through 122, one per layout
     * name rather than one per folder variant. SparseIntArray.get yields 0 for a missing key, and
     * no stored value is 0, so 0 always means the layout is not handled here. The table is written
     * only in the static initializer.
     */
    private static final SparseIntArray layoutIds;

    /**
     * Handles dense indices 1 to 50. Each case accepts only the exact tag strings listed for that
     * layout, of the form folder/name_0, and constructs the class paired with that string. An
     * unmatched tag, including one from a folder the case does not list, throws
     * IllegalArgumentException naming the layout and echoing the tag. Each check calls equals on
     * the literal, so a tag that is not a String fails every comparison and reaches the throw
     * rather than a ClassCastException.
     */
    private final ViewDataBinding bindFirstGroup(DataBindingComponent component, View view, int i, Object tag) {
        switch (i) {
            // This single-variant case is the pattern used by most layouts. Index 1 is
            // about_fragment, so the tag "layout/about_fragment_0" yields a ProfileDetailBinding.
            // The class name does not follow the layout name here or in many other cases, so find
            // a layout's class by its tag string, not by guessing from names.
            case 1:
                if ("layout/about_fragment_0".equals(tag)) {
                    return new ProfileDetailBinding(component, view);
                }
                // Reached for any other tag on this layout, such as a layout-land file of the same
                // name. Adding a folder variant of a layout means adding a matching branch to its
                // case; otherwise inflation from that folder ends in this exception.
                throw new IllegalArgumentException("The tag for about_fragment is invalid. Received: " + tag);
            case 2:
                if ("layout/add_goal_to_review_cell_0".equals(tag)) {
                    return new ReviewItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for add_goal_to_review_cell is invalid. Received: " + tag);
            case 3:
                if ("layout/assess_bi_skill_item_0".equals(tag)) {
                    return new SeekBarFormItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for assess_bi_skill_item is invalid. Received: " + tag);
            case 4:
                if ("layout/assessment_history_item_0".equals(tag)) {
                    return new SkillProgressBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for assessment_history_item is invalid. Received: " + tag);
            case 5:
                if ("layout/bi_comment_item_0".equals(tag)) {
                    return new BiCommentItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bi_comment_item is invalid. Received: " + tag);
            case 6:
                if ("layout/bi_item_0".equals(tag)) {
                    return new FormattedTextBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bi_item is invalid. Received: " + tag);
            case 7:
                if ("layout/bi_skill_assess_fragment_0".equals(tag)) {
                    return new AssessmentDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bi_skill_assess_fragment is invalid. Received: " + tag);
            case 8:
                if ("layout/biz_card_0".equals(tag)) {
                    return new BusinessCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for biz_card is invalid. Received: " + tag);
            case 9:
                if ("layout/bulk_attendance_0".equals(tag)) {
                    return new CommitAttendanceBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bulk_attendance is invalid. Received: " + tag);
            case 10:
                if ("layout/buniess_card_fragment_0".equals(tag)) {
                    return new BizCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for buniess_card_fragment is invalid. Received: " + tag);
            case 11:
                if ("layout/checkin_task_detail_fragment_0".equals(tag)) {
                    return new ContributorsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for checkin_task_detail_fragment is invalid. Received: " + tag);
            case 12:
                if ("layout/checkins_goal_item_0".equals(tag)) {
                    return new CheckinsGoalItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for checkins_goal_item is invalid. Received: " + tag);
            case 13:
                if ("layout/checkins_impression_item_0".equals(tag)) {
                    return new CheckInImpressionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for checkins_impression_item is invalid. Received: " + tag);
            case 14:
                if ("layout/checkins_note_item_0".equals(tag)) {
                    return new CheckInNoteItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for checkins_note_item is invalid. Received: " + tag);
            case 15:
                if ("layout/checkins_skill_item_0".equals(tag)) {
                    return new CheckinsSkillItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for checkins_skill_item is invalid. Received: " + tag);
            case 16:
                if ("layout/checkins_task_item_0".equals(tag)) {
                    return new CheckInTaskItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for checkins_task_item is invalid. Received: " + tag);
            case 17:
                if ("layout/child_wslist_item_workspace_0".equals(tag)) {
                    return new RecentItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for child_wslist_item_workspace is invalid. Received: " + tag);
            // Five folder variants share index 18 because they share one R.layout id, and the
            // tag's folder prefix is the only thing that tells them apart. The checks are exact,
            // not prefix tests, and no tag can equal two literals, so branch order has no effect:
            // a tag beginning "layout-sw600dp-port/" never satisfies the "layout-sw600dp/"
            // comparison.
            case 18:
                if ("layout-land/course_detail_fragment_0".equals(tag)) {
                    return new CourseDetailFragmentLandBinding(component, view);
                }
                if ("layout-sw600dp/course_detail_fragment_0".equals(tag)) {
                    // The sw600dp and default variants return two different GoalDetail* classes.
                    // The land, sw600dp-port and sw720dp-land variants return CourseDetail*
                    // classes. Code that casts the result has to allow for all five types, because
                    // the class returned depends on the device configuration at inflation.
                    return new GoalDetailBinding(component, view);
                }
                if ("layout-sw600dp-port/course_detail_fragment_0".equals(tag)) {
                    return new CourseDetailFragmentSw600dpPortBinding(component, view);
                }
                // Matched only by its own exact tag. A view inflated from the sw720dp-land folder
                // gets CourseDetailFragmentBindingSw720dpLandImpl, while one inflated from the
                // plain layout-land file gets CourseDetailFragmentLandBinding, even though both
                // are landscape files of the same layout.
                if ("layout-sw720dp-land/course_detail_fragment_0".equals(tag)) {
                    return new CourseDetailFragmentBindingSw720dpLandImpl(component, view);
                }
                // The unqualified folder is tested last, but only for readability:
                // "layout/course_detail_fragment_0" cannot equal any qualified tag, so moving this
                // branch up would not change any result.
                if ("layout/course_detail_fragment_0".equals(tag)) {
                    return new GoalDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for course_detail_fragment is invalid. Received: " + tag);
            // Four variants. The sw600dp-port, sw600dp and land folders each construct a class
            // named after the folder, while the default folder constructs ReviewListBinding. A
            // caller that needs the same views on every device has to work through a type all four
            // share, because a cast to any one of them fails for the other three tags.
            case 19:
                if ("layout-sw600dp-port/fragment_add_goal_to_review_0".equals(tag)) {
                    return new FragmentAddGoalToReviewBindingSw600dpPortImpl(component, view);
                }
                if ("layout-sw600dp/fragment_add_goal_to_review_0".equals(tag)) {
                    return new FragmentAddGoalToReviewBindingSw600dpImpl(component, view);
                }
                if ("layout/fragment_add_goal_to_review_0".equals(tag)) {
                    return new ReviewListBinding(component, view);
                }
                if ("layout-land/fragment_add_goal_to_review_0".equals(tag)) {
                    return new FragmentAddGoalToReviewBindingLandImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_add_goal_to_review is invalid. Received: " + tag);
            case 20:
                if ("layout/fragment_announcement_ws_0".equals(tag)) {
                    return new FragmentAnnouncementWsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_announcement_ws is invalid. Received: " + tag);
            case 21:
                if ("layout/fragment_assessment_history_0".equals(tag)) {
                    return new ListToolbarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_assessment_history is invalid. Received: " + tag);
            case 22:
                if ("layout/fragment_child_workspaces_0".equals(tag)) {
                    return new WorkspaceListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_child_workspaces is invalid. Received: " + tag);
            case 23:
                if ("layout/fragment_home_ws_0".equals(tag)) {
                    return new EmptyWebViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_home_ws is invalid. Received: " + tag);
            case 24:
                if ("layout/fragment_info_workspaces_0".equals(tag)) {
                    return new InfoListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_info_workspaces is invalid. Received: " + tag);
            case 25:
                if ("layout/fragment_instructor_host_0".equals(tag)) {
                    return new InstructorClassBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_instructor_host is invalid. Received: " + tag);
            case 26:
                if ("layout/fragment_instructot_class_detail_0".equals(tag)) {
                    return new FragmentInstructotClassDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_instructot_class_detail is invalid. Received: " + tag);
            case 27:
                if ("layout/fragment_instructot_class_list_0".equals(tag)) {
                    return new ClassListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_instructot_class_list is invalid. Received: " + tag);
            case 28:
                if ("layout/fragment_kaltura_player_0".equals(tag)) {
                    return new FragmentKalturaPlayerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_kaltura_player is invalid. Received: " + tag);
            // Four variants. "layout-sw600dp-port/" gives LandingPageListBinding and
            // "layout-land/" gives LandingPageBinding. These two names differ only by List, yet
            // they belong to different folders of one layout, not to two layouts.
            case 29:
                if ("layout-sw600dp-port/fragment_landing_page_0".equals(tag)) {
                    return new LandingPageListBinding(component, view);
                }
                if ("layout-sw600dp/fragment_landing_page_0".equals(tag)) {
                    return new FragmentLandingPageBindingSw600dpImpl(component, view);
                }
                if ("layout/fragment_landing_page_0".equals(tag)) {
                    return new FragmentLandingPageBinding(component, view);
                }
                if ("layout-land/fragment_landing_page_0".equals(tag)) {
                    return new LandingPageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_landing_page is invalid. Received: " + tag);
            case 30:
                // Each of the four fragment_mark_actions variants returns its own class: default
                // DeliveryOptionsBinding, sw600dp-port DeliveryStatusBinding. Callers must not
                // assume a single type for this layout.
                if ("layout-land/fragment_mark_actions_0".equals(tag)) {
                    // The land and sw600dp classes are each matched by their own exact prefix. A
                    // tag such as "layout-sw600dp-land/fragment_mark_actions_0" matches none of
                    // the four literals and reaches the throw.
                    return new FragmentMarkActionsBindingLandImpl(component, view);
                }
                if ("layout-sw600dp-port/fragment_mark_actions_0".equals(tag)) {
                    return new DeliveryStatusBinding(component, view);
                }
                if ("layout/fragment_mark_actions_0".equals(tag)) {
                    return new DeliveryOptionsBinding(component, view);
                }
                if ("layout-sw600dp/fragment_mark_actions_0".equals(tag)) {
                    return new FragmentMarkActionsBindingSw600dpImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_mark_actions is invalid. Received: " + tag);
            case 31:
                if ("layout/fragment_page_tab_0".equals(tag)) {
                    return new FragmentPageTabBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_page_tab is invalid. Received: " + tag);
            case 32:
                if ("layout/fragment_profile_image_0".equals(tag)) {
                    return new ProfilePictureBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_profile_image is invalid. Received: " + tag);
            case 33:
                if ("layout/fragment_qrcode_0".equals(tag)) {
                    return new QrCodeCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_qrcode is invalid. Received: " + tag);
            case 34:
                if ("layout/fragment_share_0".equals(tag)) {
                    return new ShareWithBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_share is invalid. Received: " + tag);
            case 35:
                if ("layout/fragment_share_with_people_0".equals(tag)) {
                    return new SearchBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_share_with_people is invalid. Received: " + tag);
            case 36:
                if ("layout/fragment_skill_host_0".equals(tag)) {
                    return new FragmentSkillHostBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_skill_host is invalid. Received: " + tag);
            case 37:
                if ("layout/fragment_skill_list_0".equals(tag)) {
                    return new SkillsSummaryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_skill_list is invalid. Received: " + tag);
            case 38:
                if ("layout/fragment_task_edit_0".equals(tag)) {
                    return new FragmentTaskEditBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_task_edit is invalid. Received: " + tag);
            case 39:
                if ("layout/fragment_workspace_detail_0".equals(tag)) {
                    return new FragmentWorkspaceDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_workspace_detail is invalid. Received: " + tag);
            case 40:
                if ("layout/fragment_workspace_list_0".equals(tag)) {
                    return new FragmentWorkspaceListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_workspace_list is invalid. Received: " + tag);
            case 41:
                if ("layout/fragment_workspace_page_comment_0".equals(tag)) {
                    return new CommentsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_workspace_page_comment is invalid. Received: " + tag);
            case 42:
                if ("layout/fragment_workspace_page_detail_0".equals(tag)) {
                    return new PostDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_workspace_page_detail is invalid. Received: " + tag);
            case 43:
                if ("layout/fragment_workspace_page_like_0".equals(tag)) {
                    return new LikeListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_workspace_page_like is invalid. Received: " + tag);
            case 44:
                if ("layout/fragment_workspaces_attachment_0".equals(tag)) {
                    return new AttachmentListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_workspaces_attachment is invalid. Received: " + tag);
            // group_item yields ProfileImageBindingImpl, while fragment_profile_image at index 32
            // yields ProfilePictureBindingImpl. These near-identical names belong to different
            // layouts, so a lookup by class name alone can land on the wrong one.
            case 45:
                if ("layout/group_item_0".equals(tag)) {
                    return new ProfileImageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for group_item is invalid. Received: " + tag);
            case 46:
                if ("layout/infolist_item_workspace_0".equals(tag)) {
                    return new CircleAvatarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for infolist_item_workspace is invalid. Received: " + tag);
            case 47:
                if ("layout/infolist_section_workspace_0".equals(tag)) {
                    return new SeparatorListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for infolist_section_workspace is invalid. Received: " + tag);
            case 48:
                if ("layout/instructor_class_item_0".equals(tag)) {
                    return new ClassDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for instructor_class_item is invalid. Received: " + tag);
            case 49:
                if ("layout/item_certificate_module_0".equals(tag)) {
                    return new ItemCertificateModuleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_certificate_module is invalid. Received: " + tag);
            case 50:
                if ("layout/item_class_0".equals(tag)) {
                    return new CourseItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_class is invalid. Received: " + tag);
            // getDataBinder sends only indices 1 to 50 here, and each of them has a case. This
            // null is therefore reached only when the method is called directly with an index
            // outside its block.
            default:
                return null;
        }
    }

    /**
     * Handles dense indices 51 to 100, with the same exact-tag matching and the same
     * IllegalArgumentException on a mismatch as the first block. Index 51 lands here because
     * getDataBinder computes (51 - 1) / 50 = 1, while 50 stays in the first block because 49 / 50
     * = 0.
     */
    private final ViewDataBinding bindSecondGroup(DataBindingComponent component, View view, int i, Object tag) {
        switch (i) {
            case 51:
                if ("layout/item_comment_workspace_0".equals(tag)) {
                    return new ItemCommentWorkspaceBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_comment_workspace is invalid. Received: " + tag);
            // Indices 52 to 58 are the item_custom_val_* layouts, each with a single
            // default-folder tag. Their classes have unrelated names, such as EditTextFieldBinding
            // for the date layout and TextFieldBinding for the integer layout.
            case 52:
                if ("layout/item_custom_val_boolean_0".equals(tag)) {
                    return new ItemCustomValBooleanBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_custom_val_boolean is invalid. Received: " + tag);
            case 53:
                if ("layout/item_custom_val_date_0".equals(tag)) {
                    return new EditTextFieldBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_custom_val_date is invalid. Received: " + tag);
            case 54:
                if ("layout/item_custom_val_integer_0".equals(tag)) {
                    return new TextFieldBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_custom_val_integer is invalid. Received: " + tag);
            case 55:
                if ("layout/item_custom_val_real_0".equals(tag)) {
                    return new ItemCustomValRealBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_custom_val_real is invalid. Received: " + tag);
            case 56:
                if ("layout/item_custom_val_string_0".equals(tag)) {
                    return new ItemCustomValStringBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_custom_val_string is invalid. Received: " + tag);
            case 57:
                if ("layout/item_custom_val_string_list_0".equals(tag)) {
                    return new TextInputFieldBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_custom_val_string_list is invalid. Received: " + tag);
            case 58:
                if ("layout/item_custom_val_time_0".equals(tag)) {
                    return new ItemCustomValTimeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_custom_val_time is invalid. Received: " + tag);
            case 59:
                if ("layout/item_language_0".equals(tag)) {
                    return new ReadWriteSpeakBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_language is invalid. Received: " + tag);
            case 60:
                if ("layout/item_prerequisites_0".equals(tag)) {
                    return new ImageTitleItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_prerequisites is invalid. Received: " + tag);
            case 61:
                if ("layout/item_related_goal_0".equals(tag)) {
                    return new DueDateCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_related_goal is invalid. Received: " + tag);
            case 62:
                if ("layout/item_select_class_cert_curr_0".equals(tag)) {
                    return new ItemSelectClassCertCurrBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_select_class_cert_curr is invalid. Received: " + tag);
            case 63:
                if ("layout/item_select_learning_cert_curr_0".equals(tag)) {
                    return new ArtifactItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_select_learning_cert_curr is invalid. Received: " + tag);
            case 64:
                if ("layout/layout_tablet_toolbar_0".equals(tag)) {
                    return new LayoutTabletToolbarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_tablet_toolbar is invalid. Received: " + tag);
            // learner_item yields LearnerItemBinding, while LearnerItemBindingImpl belongs to
            // past_check_ins_item at index 90. These similar names come from two separate layouts,
            // not from two folders of one layout.
            case 65:
                if ("layout/learner_item_0".equals(tag)) {
                    return new LearnerItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for learner_item is invalid. Received: " + tag);
            case 66:
                if ("layout/learner_item_qrcode_0".equals(tag)) {
                    return new LearnerItemQrcodeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for learner_item_qrcode is invalid. Received: " + tag);
            case 67:
                if ("layout/learner_item_search_0".equals(tag)) {
                    return new UserCardItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for learner_item_search is invalid. Received: " + tag);
            case 68:
                if ("layout/list_item_pagetab_0".equals(tag)) {
                    return new ItemAmountBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for list_item_pagetab is invalid. Received: " + tag);
            case 69:
                if ("layout/list_item_share_people_0".equals(tag)) {
                    return new CheckableUserBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for list_item_share_people is invalid. Received: " + tag);
            case 70:
                if ("layout/list_item_workspace_0".equals(tag)) {
                    return new LastModifiedBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for list_item_workspace is invalid. Received: " + tag);
            case 71:
                if ("layout/list_item_ws_like_0".equals(tag)) {
                    return new ListItemWsLikeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for list_item_ws_like is invalid. Received: " + tag);
            case 72:
                if ("layout/loading_state_0".equals(tag)) {
                    return new LoadingStateBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for loading_state is invalid. Received: " + tag);
            case 73:
                if ("layout/lxp_cell_0".equals(tag)) {
                    return new ActionCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for lxp_cell is invalid. Received: " + tag);
            // lxp_cell_shimmer gives VideoItemBinding, and lxp_cell gives ActionCardBinding. This
            // shimmer layout has a single default folder, unlike lxp_ribbon_shimmer at index 83,
            // which has five.
            case 74:
                if ("layout/lxp_cell_shimmer_0".equals(tag)) {
                    return new VideoItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for lxp_cell_shimmer is invalid. Received: " + tag);
            case 75:
                if ("layout/lxp_cell_vertical_0".equals(tag)) {
                    return new LxpCellVerticalBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for lxp_cell_vertical is invalid. Received: " + tag);
            // Four variants. The default folder returns TaskStatusBindingImpl, and the two sw600dp
            // folders return ActivityDetailBinding and ContentItemBinding, names that suggest
            // other layouts. Each layout id maps to one index, so this case is the only place any
            // of the four lxp_content_detail tags is accepted.
            case 76:
                if ("layout-land/lxp_content_detail_0".equals(tag)) {
                    return new LxpContentDetailLandBinding(component, view);
                }
                if ("layout/lxp_content_detail_0".equals(tag)) {
                    return new TaskStatusBindingImpl(component, view);
                }
                if ("layout-sw600dp-port/lxp_content_detail_0".equals(tag)) {
                    return new ActivityDetailBinding(component, view);
                }
                if ("layout-sw600dp/lxp_content_detail_0".equals(tag)) {
                    return new ContentItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for lxp_content_detail is invalid. Received: " + tag);
            case 77:
                if ("layout/lxp_content_detail_fragment_0".equals(tag)) {
                    return new InterestBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for lxp_content_detail_fragment is invalid. Received: " + tag);
            case 78:
                if ("layout/lxp_content_list_fragment_0".equals(tag)) {
                    return new LxpContentListFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for lxp_content_list_fragment is invalid. Received: " + tag);
            case 79:
                if ("layout/lxp_content_rating_item_0".equals(tag)) {
                    return new RatingItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for lxp_content_rating_item is invalid. Received: " + tag);
            case 80:
                if ("layout/lxp_ribbon_0".equals(tag)) {
                    return new TitleRecyclerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for lxp_ribbon is invalid. Received: " + tag);
            case 81:
                if ("layout/lxp_ribbon_empty_0".equals(tag)) {
                    return new FrameBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for lxp_ribbon_empty is invalid. Received: " + tag);
            case 82:
                if ("layout/lxp_ribbon_error_0".equals(tag)) {
                    return new LxpRibbonErrorBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for lxp_ribbon_error is invalid. Received: " + tag);
            case 83:
                // lxp_ribbon_shimmer has five variants returning five separate subclasses of
                // LxpRibbonShimmerBinding. Land gives ShimmerListBinding and sw600dp gives
                // ShimmerListBindingImpl, two siblings. Go by the tag string when tracing which
                // class a device gets.
                if ("layout-sw600dp-port/lxp_ribbon_shimmer_0".equals(tag)) {
                    // This literal matches only the sw600dp-port folder's tag. It is not a prefix
                    // test, so the plain sw600dp tag tested further down is unaffected. Reordering
                    // the five branches would not change any result, because no tag can equal two
                    // of the literals.
                    return new LxpRibbonShimmerBindingSw600dpPortImpl(component, view);
                }
                if ("layout-land/lxp_ribbon_shimmer_0".equals(tag)) {
                    return new ShimmerListBinding(component, view);
                }
                if ("layout-sw720dp-land/lxp_ribbon_shimmer_0".equals(tag)) {
                    return new LxpRibbonShimmerBindingSw720dpLandImpl(component, view);
                }
                if ("layout/lxp_ribbon_shimmer_0".equals(tag)) {
                    return new LxpRibbonShimmerBindingImpl(component, view);
                }
                if ("layout-sw600dp/lxp_ribbon_shimmer_0".equals(tag)) {
                    return new ShimmerListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for lxp_ribbon_shimmer is invalid. Received: " + tag);
            // Four variants with two similar names split by folder: MarkResultsBinding for the
            // default tag and MarkResultsBindingImpl for the sw600dp-port tag. The land and
            // sw600dp tags get classes carrying their folder in the name.
            case 84:
                if ("layout-land/mark_results_inst_desk_0".equals(tag)) {
                    return new MarkResultsInstDeskLandBinding(component, view);
                }
                if ("layout-sw600dp-port/mark_results_inst_desk_0".equals(tag)) {
                    return new MarkResultsBindingImpl(component, view);
                }
                if ("layout-sw600dp/mark_results_inst_desk_0".equals(tag)) {
                    return new MarkResultsInstDeskBindingSw600dpImpl(component, view);
                }
                if ("layout/mark_results_inst_desk_0".equals(tag)) {
                    return new MarkResultsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for mark_results_inst_desk is invalid. Received: " + tag);
            case 85:
                // mark_results_learner_detail_inst_desk is one file at every size, bound by
                // ResultDetailBinding, whose views are where MarkResultLearnerDetailFragment reads
                // them; the other three classes bind variants that place them elsewhere.
                if ("layout-sw600dp-port/mark_results_learner_detail_inst_desk_0".equals(tag)) {
                    // The two near-identical names are split by folder here too.
                    // ResultDetailBindingImpl comes from the sw600dp tag and ResultDetailBinding
                    // from the default tag, while the land tag gives GradeResultBinding.
                    return new MarkResultsLearnerDetailInstDeskBindingSw600dpPortImpl(component, view);
                }
                if ("layout-sw600dp/mark_results_learner_detail_inst_desk_0".equals(tag)) {
                    return new ResultDetailBindingImpl(component, view);
                }
                if ("layout-land/mark_results_learner_detail_inst_desk_0".equals(tag)) {
                    return new GradeResultBinding(component, view);
                }
                if ("layout/mark_results_learner_detail_inst_desk_0".equals(tag)) {
                    return new ResultDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for mark_results_learner_detail_inst_desk is invalid. Received: " + tag);
            case 86:
                if ("layout/my_interest_fragment_0".equals(tag)) {
                    return new MyInterestFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for my_interest_fragment is invalid. Received: " + tag);
            case 87:
                if ("layout/nonbi_skill_assess_fragment_0".equals(tag)) {
                    return new AssessmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for nonbi_skill_assess_fragment is invalid. Received: " + tag);
            case 88:
                if ("layout/note_detail_fragment_0".equals(tag)) {
                    return new ToolbarLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for note_detail_fragment is invalid. Received: " + tag);
            case 89:
                if ("layout/note_edit_fragment_0".equals(tag)) {
                    return new TwoInputBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for note_edit_fragment is invalid. Received: " + tag);
            case 90:
                if ("layout/past_check_ins_item_0".equals(tag)) {
                    return new LearnerItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for past_check_ins_item is invalid. Received: " + tag);
            case 91:
                if ("layout/place_holder_recommendation_skill_view_0".equals(tag)) {
                    return new PlaceHolderRecommendationSkillViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for place_holder_recommendation_skill_view is invalid. Received: " + tag);
            case 92:
                if ("layout/proficiency_item_0".equals(tag)) {
                    return new TextSummaryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for proficiency_item is invalid. Received: " + tag);
            // Five variants, tied with course_detail_fragment and lxp_ribbon_shimmer for the most
            // of any layout. The default folder gives TabPagerBinding, sw600dp gives
            // TabsPagerBinding and sw720dp-land gives TabPagerContentBinding. These three names
            // differ by a letter or a word, so read the tag literal rather than the class name
            // when tracing.
            case 93:
                if ("layout-sw720dp-land/profile_fragment_0".equals(tag)) {
                    return new TabPagerContentBinding(component, view);
                }
                if ("layout-land/profile_fragment_0".equals(tag)) {
                    return new ProfileFragmentBindingLandImpl(component, view);
                }
                if ("layout-sw600dp-port/profile_fragment_0".equals(tag)) {
                    return new ProfileFragmentSw600dpPortBinding(component, view);
                }
                if ("layout/profile_fragment_0".equals(tag)) {
                    return new TabPagerBinding(component, view);
                }
                if ("layout-sw600dp/profile_fragment_0".equals(tag)) {
                    return new TabsPagerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
            case 94:
                if ("layout/recommendation_fragment_0".equals(tag)) {
                    return new RecommendationFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for recommendation_fragment is invalid. Received: " + tag);
            // Four variants. The default folder gives DeviceRegistrationBinding and the land
            // folder gives DeviceRegistrationBindingImpl. The sw600dp and sw600dp-port folders
            // give DeviceManageBinding and RegisteredDevicesBinding.
            case 95:
                if ("layout/registered_devices_fragment_0".equals(tag)) {
                    return new DeviceRegistrationBinding(component, view);
                }
                if ("layout-sw600dp/registered_devices_fragment_0".equals(tag)) {
                    return new DeviceManageBinding(component, view);
                }
                if ("layout-land/registered_devices_fragment_0".equals(tag)) {
                    return new DeviceRegistrationBindingImpl(component, view);
                }
                if ("layout-sw600dp-port/registered_devices_fragment_0".equals(tag)) {
                    return new RegisteredDevicesBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for registered_devices_fragment is invalid. Received: " + tag);
            case 96:
                if ("layout/registration_fragment_0".equals(tag)) {
                    return new RegistrationPathBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for registration_fragment is invalid. Received: " + tag);
            case 97:
                if ("layout/results_list_inst_desk_0".equals(tag)) {
                    return new ResListInstDeskBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for results_list_inst_desk is invalid. Received: " + tag);
            case 98:
                if ("layout/results_list_item_inst_desk_0".equals(tag)) {
                    return new ResultsListItemInstDeskBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for results_list_item_inst_desk is invalid. Received: " + tag);
            case 99:
                // scan_qr_fragment has four variants. The default and land folders both return
                // BarcodeScannerBindingImpl. The two sw600dp folders return LearnerBarcode* classes.
                if ("layout-sw600dp-port/scan_qr_fragment_0".equals(tag)) {
                    return new LearnerBarcodeScannerBinding(component, view);
                }
                if ("layout/scan_qr_fragment_0".equals(tag)) {
                    return new BarcodeScannerBindingImpl(component, view);
                }
                // The land branch constructs the same class as the default branch. For this
                // layout, a cast to BarcodeScannerBindingImpl therefore succeeds for the default
                // and land tags but fails for either sw600dp tag.
                if ("layout-land/scan_qr_fragment_0".equals(tag)) {
                    return new BarcodeScannerBindingImpl(component, view);
                }
                if ("layout-sw600dp/scan_qr_fragment_0".equals(tag)) {
                    return new LearnerBarcodeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for scan_qr_fragment is invalid. Received: " + tag);
            case 100:
                if ("layout/see_all_item_0".equals(tag)) {
                    return new CardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for see_all_item is invalid. Received: " + tag);
            // getDataBinder sends only 51 to 100 here, and all of them have cases. This null is
            // therefore reached only by a direct call with another index.
            default:
                return null;
        }
    }

    /**
     * Handles dense indices 101 to 122, the last block, which is only partly filled: there are
     * cases up to 122 and the default covers anything else. Every layout in this block has a
     * single default-folder tag, so each case has exactly one accepted string.
     */
    private final ViewDataBinding bindThirdGroup(DataBindingComponent component, View view, int i, Object tag) {
        switch (i) {
            case 101:
                if ("layout/see_all_tim_item_0".equals(tag)) {
                    return new SeeAllTimItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for see_all_tim_item is invalid. Received: " + tag);
            case 102:
                if ("layout/sess_att_item_mark_res_int_desk_0".equals(tag)) {
                    return new SessAttItemMarkResIntDeskBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for sess_att_item_mark_res_int_desk is invalid. Received: " + tag);
            case 103:
                if ("layout/session_detail_fragment_0".equals(tag)) {
                    return new AttendanceSessionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for session_detail_fragment is invalid. Received: " + tag);
            case 104:
                if ("layout/session_list_item_0".equals(tag)) {
                    return new SessionListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for session_list_item is invalid. Received: " + tag);
            case 105:
                if ("layout/skill_attachment_item_0".equals(tag)) {
                    return new DownloadItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for skill_attachment_item is invalid. Received: " + tag);
            case 106:
                if ("layout/skill_custom_progress_bar_0".equals(tag)) {
                    return new SeekBarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for skill_custom_progress_bar is invalid. Received: " + tag);
            case 107:
                if ("layout/skill_detail_fragment_0".equals(tag)) {
                    return new SkillDetailFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for skill_detail_fragment is invalid. Received: " + tag);
            case 108:
                if ("layout/skill_list_item_0".equals(tag)) {
                    return new ProgressBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for skill_list_item is invalid. Received: " + tag);
            case 109:
                if ("layout/skill_recommendation_view_0".equals(tag)) {
                    return new RecommendationCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for skill_recommendation_view is invalid. Received: " + tag);
            case 110:
                if ("layout/smart_lock_authenticate_fragment_0".equals(tag)) {
                    return new TryAgainBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for smart_lock_authenticate_fragment is invalid. Received: " + tag);
            case 111:
                if ("layout/smart_lock_fragment_0".equals(tag)) {
                    return new SmartLockSettingsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for smart_lock_fragment is invalid. Received: " + tag);
            case 112:
                if ("layout/task_add_fragment_0".equals(tag)) {
                    return new QuickTaskFormBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for task_add_fragment is invalid. Received: " + tag);
            case 113:
                if ("layout/task_attachment_item_0".equals(tag)) {
                    return new AvatarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for task_attachment_item is invalid. Received: " + tag);
            case 114:
                if ("layout/task_comment_item_0".equals(tag)) {
                    return new ProfileHeaderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for task_comment_item is invalid. Received: " + tag);
            case 115:
                if ("layout/task_person_item_0".equals(tag)) {
                    return new CircleProfileItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for task_person_item is invalid. Received: " + tag);
            case 116:
                if ("layout/tim2_interest_item_0".equals(tag)) {
                    return new ChipToggleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tim2_interest_item is invalid. Received: " + tag);
            case 117:
                if ("layout/tim_cell_0".equals(tag)) {
                    return new TimCellBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tim_cell is invalid. Received: " + tag);
            case 118:
                if ("layout/tim_cell_vertical_0".equals(tag)) {
                    return new TimCellVerticalBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tim_cell_vertical is invalid. Received: " + tag);
            case 119:
                if ("layout/tim_list_fragment_0".equals(tag)) {
                    return new TimelineBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tim_list_fragment is invalid. Received: " + tag);
            case 120:
                if ("layout/tim_ribbon_0".equals(tag)) {
                    return new RecyclerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tim_ribbon is invalid. Received: " + tag);
            case 121:
                if ("layout/walkin_search_learner_fragment_0".equals(tag)) {
                    return new ContactSearchBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for walkin_search_learner_fragment is invalid. Received: " + tag);
            case 122:
                if ("layout/workspace_attachment_item_0".equals(tag)) {
                    return new DownloadSizeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for workspace_attachment_item is invalid. Received: " + tag);
            // No stored index reaches this from getDataBinder, since the table's largest value is
            // 122 and everything from 101 to 122 has a case. Only a direct call with an index
            // outside that range returns null here.
            default:
                return null;
        }
    }

    static {
        // Sized for the 122 entries put below, so the array does not need to grow while the table
        // is built. These puts run once, when the class is initialized.
        SparseIntArray sparseIntArray = new SparseIntArray(122);
        // The field is assigned before any put. The first put goes through the local variable and
        // the rest go through the field, but both name the same array.
        layoutIds = sparseIntArray;
        // Indices run 1, 2, 3 and so on, in the same order as the case labels in the three
        // helpers. getDataBinder sends index n to the helper for block (n - 1) / 50. A layout
        // added here therefore needs its case in the helper that formula selects, and renumbering
        // an entry means moving its case too.
        sparseIntArray.put(R.layout.about_fragment, 1);
        layoutIds.put(R.layout.add_goal_to_review_cell, 2);
        layoutIds.put(R.layout.assess_bi_skill_item, 3);
        layoutIds.put(R.layout.assessment_history_item, 4);
        layoutIds.put(R.layout.bi_comment_item, 5);
        layoutIds.put(R.layout.bi_item, 6);
        layoutIds.put(R.layout.bi_skill_assess_fragment, 7);
        layoutIds.put(R.layout.biz_card, 8);
        layoutIds.put(R.layout.bulk_attendance, 9);
        layoutIds.put(R.layout.buniess_card_fragment, 10);
        layoutIds.put(R.layout.checkin_task_detail_fragment, 11);
        layoutIds.put(R.layout.checkins_goal_item, 12);
        layoutIds.put(R.layout.checkins_impression_item, 13);
        layoutIds.put(R.layout.checkins_note_item, 14);
        layoutIds.put(R.layout.checkins_skill_item, 15);
        layoutIds.put(R.layout.checkins_task_item, 16);
        layoutIds.put(R.layout.child_wslist_item_workspace, 17);
        layoutIds.put(R.layout.course_detail_fragment, 18);
        layoutIds.put(R.layout.fragment_add_goal_to_review, 19);
        layoutIds.put(R.layout.fragment_announcement_ws, 20);
        layoutIds.put(R.layout.fragment_assessment_history, 21);
        layoutIds.put(R.layout.fragment_child_workspaces, 22);
        layoutIds.put(R.layout.fragment_home_ws, 23);
        layoutIds.put(R.layout.fragment_info_workspaces, 24);
        layoutIds.put(R.layout.fragment_instructor_host, 25);
        layoutIds.put(R.layout.fragment_instructot_class_detail, 26);
        layoutIds.put(R.layout.fragment_instructot_class_list, 27);
        layoutIds.put(R.layout.fragment_kaltura_player, 28);
        layoutIds.put(R.layout.fragment_landing_page, 29);
        layoutIds.put(R.layout.fragment_mark_actions, 30);
        layoutIds.put(R.layout.fragment_page_tab, 31);
        layoutIds.put(R.layout.fragment_profile_image, 32);
        layoutIds.put(R.layout.fragment_qrcode, 33);
        layoutIds.put(R.layout.fragment_share, 34);
        layoutIds.put(R.layout.fragment_share_with_people, 35);
        layoutIds.put(R.layout.fragment_skill_host, 36);
        layoutIds.put(R.layout.fragment_skill_list, 37);
        layoutIds.put(R.layout.fragment_task_edit, 38);
        layoutIds.put(R.layout.fragment_workspace_detail, 39);
        layoutIds.put(R.layout.fragment_workspace_list, 40);
        layoutIds.put(R.layout.fragment_workspace_page_comment, 41);
        layoutIds.put(R.layout.fragment_workspace_page_detail, 42);
        layoutIds.put(R.layout.fragment_workspace_page_like, 43);
        layoutIds.put(R.layout.fragment_workspaces_attachment, 44);
        layoutIds.put(R.layout.group_item, 45);
        layoutIds.put(R.layout.infolist_item_workspace, 46);
        layoutIds.put(R.layout.infolist_section_workspace, 47);
        layoutIds.put(R.layout.instructor_class_item, 48);
        layoutIds.put(R.layout.item_certificate_module, 49);
        layoutIds.put(R.layout.item_class, 50);
        // This is the first entry of the second block: (51 - 1) / 50 = 1 sends
        // item_comment_workspace to bindSecondGroup, while item_class at 50 stays in
        // bindFirstGroup.
        layoutIds.put(R.layout.item_comment_workspace, 51);
        layoutIds.put(R.layout.item_custom_val_boolean, 52);
        layoutIds.put(R.layout.item_custom_val_date, 53);
        layoutIds.put(R.layout.item_custom_val_integer, 54);
        layoutIds.put(R.layout.item_custom_val_real, 55);
        layoutIds.put(R.layout.item_custom_val_string, 56);
        layoutIds.put(R.layout.item_custom_val_string_list, 57);
        layoutIds.put(R.layout.item_custom_val_time, 58);
        layoutIds.put(R.layout.item_language, 59);
        layoutIds.put(R.layout.item_prerequisites, 60);
        layoutIds.put(R.layout.item_related_goal, 61);
        layoutIds.put(R.layout.item_select_class_cert_curr, 62);
        layoutIds.put(R.layout.item_select_learning_cert_curr, 63);
        layoutIds.put(R.layout.layout_tablet_toolbar, 64);
        layoutIds.put(R.layout.learner_item, 65);
        layoutIds.put(R.layout.learner_item_qrcode, 66);
        layoutIds.put(R.layout.learner_item_search, 67);
        layoutIds.put(R.layout.list_item_pagetab, 68);
        layoutIds.put(R.layout.list_item_share_people, 69);
        layoutIds.put(R.layout.list_item_workspace, 70);
        layoutIds.put(R.layout.list_item_ws_like, 71);
        layoutIds.put(R.layout.loading_state, 72);
        layoutIds.put(R.layout.lxp_cell, 73);
        layoutIds.put(R.layout.lxp_cell_shimmer, 74);
        layoutIds.put(R.layout.lxp_cell_vertical, 75);
        layoutIds.put(R.layout.lxp_content_detail, 76);
        layoutIds.put(R.layout.lxp_content_detail_fragment, 77);
        layoutIds.put(R.layout.lxp_content_list_fragment, 78);
        layoutIds.put(R.layout.lxp_content_rating_item, 79);
        layoutIds.put(R.layout.lxp_ribbon, 80);
        layoutIds.put(R.layout.lxp_ribbon_empty, 81);
        layoutIds.put(R.layout.lxp_ribbon_error, 82);
        layoutIds.put(R.layout.lxp_ribbon_shimmer, 83);
        layoutIds.put(R.layout.mark_results_inst_desk, 84);
        layoutIds.put(R.layout.mark_results_learner_detail_inst_desk, 85);
        layoutIds.put(R.layout.my_interest_fragment, 86);
        layoutIds.put(R.layout.nonbi_skill_assess_fragment, 87);
        layoutIds.put(R.layout.note_detail_fragment, 88);
        layoutIds.put(R.layout.note_edit_fragment, 89);
        layoutIds.put(R.layout.past_check_ins_item, 90);
        layoutIds.put(R.layout.place_holder_recommendation_skill_view, 91);
        layoutIds.put(R.layout.proficiency_item, 92);
        layoutIds.put(R.layout.profile_fragment, 93);
        layoutIds.put(R.layout.recommendation_fragment, 94);
        layoutIds.put(R.layout.registered_devices_fragment, 95);
        layoutIds.put(R.layout.registration_fragment, 96);
        layoutIds.put(R.layout.results_list_inst_desk, 97);
        layoutIds.put(R.layout.results_list_item_inst_desk, 98);
        layoutIds.put(R.layout.scan_qr_fragment, 99);
        layoutIds.put(R.layout.see_all_item, 100);
        // This is the first entry of the third block: (101 - 1) / 50 = 2 sends see_all_tim_item to
        // bindThirdGroup.
        layoutIds.put(R.layout.see_all_tim_item, 101);
        layoutIds.put(R.layout.sess_att_item_mark_res_int_desk, 102);
        layoutIds.put(R.layout.session_detail_fragment, 103);
        layoutIds.put(R.layout.session_list_item, 104);
        layoutIds.put(R.layout.skill_attachment_item, 105);
        layoutIds.put(R.layout.skill_custom_progress_bar, 106);
        layoutIds.put(R.layout.skill_detail_fragment, 107);
        layoutIds.put(R.layout.skill_list_item, 108);
        layoutIds.put(R.layout.skill_recommendation_view, 109);
        layoutIds.put(R.layout.smart_lock_authenticate_fragment, 110);
        layoutIds.put(R.layout.smart_lock_fragment, 111);
        layoutIds.put(R.layout.task_add_fragment, 112);
        layoutIds.put(R.layout.task_attachment_item, 113);
        layoutIds.put(R.layout.task_comment_item, 114);
        layoutIds.put(R.layout.task_person_item, 115);
        layoutIds.put(R.layout.tim2_interest_item, 116);
        layoutIds.put(R.layout.tim_cell, 117);
        layoutIds.put(R.layout.tim_cell_vertical, 118);
        layoutIds.put(R.layout.tim_list_fragment, 119);
        layoutIds.put(R.layout.tim_ribbon, 120);
        layoutIds.put(R.layout.walkin_search_learner_fragment, 121);
        // This is the last index. With 122 as the largest value, the group computed in
        // getDataBinder never exceeds 2, so the three helpers cover every stored value.
        layoutIds.put(R.layout.workspace_attachment_item, 122);
    }

    /**
     * Here i is a layout resource id, not a dense index. An unknown id returns null without
     * touching the view. A known id needs a non-null root tag, after which the index and tag go to
     * the helper for its block. For example, R.layout.profile_fragment maps to 93, and (93 - 1) /
     * 50 = 1, so bindSecondGroup matches the tag against the five profile_fragment strings.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int i) {
        // SparseIntArray keeps its keys sorted and finds them by binary search. It returns 0 for
        // an id that was never put.
        int localizedLayoutId = layoutIds.get(i);
        // Only ids in the table have an index above 0, so this test separates layouts handled here
        // from all others. The view's tag is never read for ids outside the table.
        if (localizedLayoutId > 0) {
            // The tag records which folder the inflated file came from. The layout id alone cannot
            // show this, because all folder variants of a layout share one id.
            Object tag = view.getTag();
            // For a known id, a missing tag is an error rather than a null result, so this case
            // fails loudly instead of falling through to the final return.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // each helper handles a block of 50 layout indices
            int group = (localizedLayoutId - 1) / 50;
            // Worked values: index 1 gives 0 / 50 = 0, 50 gives 49 / 50 = 0, 100 gives 99 / 50 = 1
            // and 122 gives 121 / 50 = 2. Subtracting 1 first is what keeps 50 and 100 in the
            // lower block.
            if (group == 0) {
                return bindFirstGroup(component, view, localizedLayoutId, tag);
            }
            if (group == 1) {
                return bindSecondGroup(component, view, localizedLayoutId, tag);
            }
            if (group == 2) {
                return bindThirdGroup(component, view, localizedLayoutId, tag);
            }
        }
        // Reached for ids not in the table, and in principle for a group above 2, which no stored
        // index produces.
        return null;
    }

    /**
     * Overload for a layout inflated into several root views. It never constructs a binding. It
     * returns null when the array is null or empty, when the id is not in the table, or when the
     * first view has a tag; otherwise it throws the same RuntimeException as the single-view
     * overload. Only views[0] is examined.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int i) {
        // The conditions short-circuit from left to right, so views.length is read only for a
        // non-null array and views[0] only for a non-empty one. A null element at index 0 would
        // still be dereferenced by getTag.
        if (views == null || views.length == 0 || layoutIds.get(i) <= 0 || views[0].getTag() != null) {
            return null;
        }
        // Reached only when the id is in the table and the first view's tag is null.
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Turns a root tag such as "layout-land/profile_fragment_0" into the id of the layout it names,
     * or 0 when no layout has that name.
     */
    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        // A tag passes this check only if it has a slash followed, somewhere later, by an
        // underscore. Traced for "layout-land/profile_fragment_0": the slash is at 11 and the last
        // underscore at 28, so it passes. A tag with no slash returns 0, and so does one whose
        // only underscores come before the slash. The two indices can never be equal, because they
        // point at different characters.
        if (tag == null || tag.indexOf('/') < 0 || tag.lastIndexOf('_') < tag.indexOf('/')) {
            return 0;
        }
        // For the traced tag this is substring(12, 28), which gives "profile_fragment". The name
        // runs from after the slash up to the last underscore, so underscores inside the name
        // survive and only the trailing variant number is dropped. The folder prefix is discarded,
        // so "layout/profile_fragment_0" and the land tag give the same id.
        String name = tag.substring(tag.indexOf('/') + 1, tag.lastIndexOf('_'));
        try {
            // getField finds the public field R.layout declares under that name, and getInt(null)
            // reads it, since a static field needs no instance. The lookup is not limited to the
            // 122 layouts in layoutIds: any R.layout field with that name is returned.
            return R.layout.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /**
     * The app's bindings take their variables through typed setters and declare no BR ids, so no
     * id has a name here.
     */
    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int id) {
        // Returns null for every id, whatever its value, so a caller looking up a variable name
        // through this mapper has to handle null.
        return null;
    }

    /**
     * Builds a new one-element list on each call, holding a fresh instance of the base-adapters
     * library mapper, so no list or mapper instance is shared between calls.
     */
    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single dependency added. The fully qualified name is needed
        // because that class has the same simple name, DataBinderMapperImpl, as this one.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }
}
