package com.garrinix.spc.model;

import org.json.JSONObject;

/**
 * Holds the feature switches read from one JSON object. accessEnabled, editEnabled, viewEnabled,
 * ready and title are never read from JSON; they keep false or null until their setters run.
 */
public class FeatureFlags {

    private  boolean accessEnabled;
    private  boolean editEnabled;
    private  boolean viewEnabled;
    private boolean activityStream;
    private boolean rating;
    private boolean blog;
    private boolean bookmarks;
    private boolean category;
    private boolean certification;
    private boolean channel;
    private boolean conference;
    private boolean curricula;
    private boolean discussionForum;
    private boolean ecommerce;
    private boolean subscription;
    private boolean promotion;
    private boolean esignatureAuditing;
    private boolean evaluations;
    private boolean goals;
    private boolean groups;
    private boolean ideas;
    private boolean impressions;
    private boolean issues;
    private boolean learning;
    private boolean meeting;
    private boolean performance;
    private boolean pqScore;
    private boolean privateMessage;
    private boolean recommendations;
    private boolean recruiting;
    private boolean reviews;
    private boolean skills;
    private boolean social;
    private boolean stars;
    private boolean workspace;
    private boolean pulse360;
    private boolean sabaNotes;
    private boolean sabaVideo;
    private boolean reducedPeopleSearch;
    private boolean microLearning;
    private boolean rewards;
    private boolean socialVideos;
    private boolean benchmarks;
    private boolean termsCondition;
    private boolean alternateManager;
    private boolean pushNotification;
    private boolean formalVideos;
    private boolean tasks;
    private boolean advancedSearchFilters;
    private boolean learnerExperiencePortal;
    private JSONObject services;
    private boolean businessRule30155;
    private boolean businessRule40087;
    private boolean businessRule40205;
    private boolean businessRuleFlag;
    private String businessRuleValue;

    /**
     * The "With" getters return true only when both named flags are true. For example, issues on
     * and social off gives false.
     */
    public boolean isIssuesWithSocial() {
        return issues && social;
    }

    public boolean isLearnerExperiencePortal() {
        return learnerExperiencePortal;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private boolean ready;
    private String title;

    /**
     * True only when learning is on and social, activityStream and recruiting are all off.
     */
    public boolean isLearningOnly(){
        if(!social && !activityStream && !recruiting && learning)
            return true;
        else
            return false;

    }


    /**
     * A null json throws NullPointerException.
     */
    public FeatureFlags(JSONObject json) {
        this.services = json;

        // Each key is read on its own: a key that is missing or not a boolean (or "true"/"false"
        // string) leaves its flag false, and the keys after it are still read.
        this.activityStream = json.optBoolean("ActivityStream");
        this.rating = json.optBoolean("Rating");
        this.blog = json.optBoolean("Blog");
        this.bookmarks = json.optBoolean("Bookmarks");
        this.category = json.optBoolean("Category");
        this.certification = json.optBoolean("Certification");
        this.channel = json.optBoolean("Channel");
        this.conference = json.optBoolean("Conference");
        this.curricula = json.optBoolean("Curricula");
        this.discussionForum = json.optBoolean("DiscussionForum");
        this.ecommerce = json.optBoolean("Ecommerce");
        this.subscription = json.optBoolean("Subscription");
        this.promotion = json.optBoolean("Promotion");
        this.esignatureAuditing = json.optBoolean("EsignatureAuditing");
        this.evaluations = json.optBoolean("Evaluations");
        this.goals = json.optBoolean("Goals");
        this.groups = json.optBoolean("Groups");
        this.ideas = json.optBoolean("Ideas");
        this.impressions = json.optBoolean("Impressions");
        this.issues = json.optBoolean("Issues");
        this.learning = json.optBoolean("Learning");
        this.meeting = json.optBoolean("Meeting");
        this.performance = json.optBoolean("Performance");
        this.pqScore = json.optBoolean("pQScore");
        this.privateMessage = json.optBoolean("PrivateMessage");
        this.recommendations = json.optBoolean("Recommendations");
        this.recruiting = json.optBoolean("Recruiting");
        this.reviews = json.optBoolean("Reviews");
        this.skills = json.optBoolean("Skills");
        this.social = json.optBoolean("Social");
        this.stars = json.optBoolean("Stars");
        this.workspace = json.optBoolean("Workspace");
        this.pulse360 = json.optBoolean("Pulse360");
        this.sabaNotes = json.optBoolean("SabaNotes");
        this.sabaVideo = json.optBoolean("SabaVideo");
        this.reducedPeopleSearch = json.optBoolean("ReducedPeopleSearch");
        this.microLearning = json.optBoolean("MicroLearning");
        this.rewards = json.optBoolean("Rewards");
        this.socialVideos = json.optBoolean("SocialVideos");
        this.benchmarks = json.optBoolean("Benchmarks");
        this.termsCondition = json.optBoolean("TermsCondition");
        this.alternateManager = json.optBoolean("AlternateManager");
        this.pushNotification = json.optBoolean("PushNotification");
        this.formalVideos = json.optBoolean("FormalVideos");
        this.tasks = json.optBoolean("Tasks");
        this.advancedSearchFilters = json.optBoolean("AdvancedSearchFilters");
        this.learnerExperiencePortal = json.optBoolean("LearnerExperiencePortal");
    }

    public boolean isLearningEnabled()
    {
        return learning;
    }


    public boolean isMeeting() {
        return meeting;
    }

    public boolean isMicroLearning() {
        return microLearning;
    }


    public boolean isViewEnabled() {
        return viewEnabled;
    }

    public boolean isPrivateMessageWithSocial() {
        return privateMessage && social;
    }

    public boolean isPromotionWithEcommerce() {
        return promotion && ecommerce;
    }

    public boolean isPulse360() {
        return pulse360;
    }

    public boolean isPushNotification() {
        return pushNotification;
    }

    public boolean isRating() {
        return rating;
    }

    public boolean isRecommendations() {
        return recommendations;
    }

    public boolean isRecruiting() {
        return recruiting;
    }

    public boolean isReducedPeopleSearch() {
        return reducedPeopleSearch;
    }

    public boolean isReviewsWithPerformance() {
        return reviews && performance;
    }

    public boolean isRewards() {
        return rewards;
    }

    public boolean isSabaVideo() {
        return sabaVideo;
    }

    public boolean isSkills() {
        return skills;
    }

    public boolean isSocial() {
        return social;
    }

    /**
     * Needs sabaVideo as well, so socialVideos alone returns false.
     */
    public boolean isSocialVideosEnabled() {
        return socialVideos && sabaVideo;
    }

    public boolean isStarsWithPerformance() {
        return stars && performance;
    }

    public boolean isSubscriptionWithEcommerce() {
        return subscription && ecommerce;
    }

    public boolean isTasks() {
        return tasks;
    }

    public boolean isTermsCondition() {
        return termsCondition;
    }

    public boolean isWorkspaceWithSocial() {
        return workspace && social;
    }

    public void setAlternateManager(boolean enabled) {
        // Can only narrow the flag: stays true only if it already was and enabled is true.
        this.alternateManager &= enabled;
    }

    public boolean isPqScoreWithSocial() {
        return pqScore && social;
    }

    public boolean isActivityStream() {
        return activityStream;
    }

    public boolean isAdvancedSearchFilters() {
        return advancedSearchFilters;
    }

    public void setEditEnabled(boolean editEnabled) {
        this.editEnabled = editEnabled;
    }

    public void setViewEnabled(boolean viewEnabled) {
        this.viewEnabled = viewEnabled;
    }

    public void setAccessEnabled(boolean accessEnabled) {
        this.accessEnabled = accessEnabled;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isAlternateManager() {
        return alternateManager;
    }

    public boolean isAccessEnabled() {
        return accessEnabled;
    }

    public boolean isBenchmarks() {
        return benchmarks;
    }

    public boolean isBlogWithSocial() {
        return blog && social;
    }

    public boolean isBookmarks() {
        return bookmarks;
    }

    public boolean isLearning() {
        return learning;
    }

    public boolean isCategoryWithLearning() {
        return category && learning;
    }

    public boolean isCertificationWithLearning() {
        return certification && learning;
    }

    public boolean isChannelWithSocial() {
        return channel && social;
    }



    public boolean isSabaNotesWithPerformance() {
        return  sabaNotes && performance;
    }

    public boolean isConferenceWithSocial() {
        return conference && social;
    }

    public boolean isPrivateMessagingEnabled() {
        return curricula;
    }

    public boolean isEditEnabled() {
        return editEnabled;
    }

    public boolean isDiscussionForumWithSocial() {
        return discussionForum && social;
    }

    public boolean isEcommerceWithLearning() {
        return ecommerce && learning;
    }

    public boolean isEsignatureAuditing() {
        return esignatureAuditing;
    }

    public boolean isEvaluations() {
        return evaluations;
    }

    /**
     * False whenever sabaVideo is off, whatever formalVideos holds.
     */
    public boolean isFormalVideosWithSabaVideo() {
        return formalVideos && sabaVideo;
    }

    public boolean isGoalsWithPerformance() {
        return goals && performance;
    }

    public boolean isGroupsWithSocial() {
        return groups && social;
    }

    public boolean isIdeasWithSocial() {
        return ideas && social;
    }

    public boolean isImpressionsWithPerformance() {
        return impressions && performance;
    }

    public String getTitle() {
        return title;
    }

    // The forms in which the screens ask for the services above.

    public boolean hasAlternateManagerAccess() {
        return alternateManager;
    }

    public boolean isActive() {
        return ready;
    }

    public boolean isActivityStreamEnabled() {
        return activityStream;
    }

    public boolean isAlneVioEnabled() {
        return service("AlneVio");
    }

    public boolean isAlternateManagerAccess() {
        return alternateManager;
    }

    public boolean isAnnouncementsEnabled() {
        return service("Announcements");
    }

    public boolean isAssignGoalEnabled() {
        return isGoalsWithPerformance();
    }

    public boolean isBadgeEnabled() {
        return service("Badge");
    }

    public boolean isBenchmarkEnabled() {
        return benchmarks;
    }

    public boolean isBlogEnabled() {
        return isBlogWithSocial();
    }

    public boolean isBlogsEnabled() {
        return isBlogWithSocial();
    }

    public boolean isBookmarkEnabled() {
        return bookmarks;
    }

    public boolean isBrilaLorEnabled() {
        return tasks;
    }

    public boolean isCareerEnabled() {
        return service("Career");
    }

    public boolean isCatalogEnabled() {
        return learning;
    }

    public boolean isCentraEventEnabled() {
        return service("CentraEvent");
    }

    public boolean isCertificationEnabled() {
        return isCertificationWithLearning();
    }

    public boolean isCertificationsEnabled() {
        return isCertificationWithLearning();
    }

    public boolean isChannelEnabled() {
        return isChannelWithSocial();
    }

    public boolean isChannelVisible() {
        return channel;
    }

    public boolean isChatEnabled() {
        return service("Chat");
    }

    public boolean isChatSupported() {
        return service("Chat");
    }

    public boolean isCollaborationEnabled() {
        return social;
    }

    /** The LXP home's own content, its ribbons and interest chips (the TIM strips aside). */
    public boolean isCompactEnabled() {
        return learnerExperiencePortal;
    }

    public boolean isConferenceEnabled() {
        return isConferenceWithSocial();
    }

    public boolean isConnectionsHidden() {
        return reducedPeopleSearch;
    }

    public boolean isContentEnabled() {
        return service("Content");
    }

    public boolean isConversationEnabled() {
        return isDiscussionForumWithSocial();
    }

    public boolean isConversationsEnabled() {
        return isDiscussionForumWithSocial();
    }

    public boolean isCurriculaEnabled() {
        return curricula;
    }

    public boolean isCurriculumEnabled() {
        return curricula;
    }

    public boolean isDiscussionEnabled() {
        return isDiscussionForumWithSocial();
    }

    public boolean isDownloadsEnabled() {
        return service("Downloads");
    }

    public boolean isEcommerceServiceEnabled() {
        return ecommerce;
    }

    public boolean isEnabled() {
        return accessEnabled;
    }

    public boolean isEvaluationEnabled() {
        return evaluations;
    }

    public boolean isEvaluationsEnabled() {
        return evaluations;
    }

    public boolean isEventEnabled() {
        return service("Event");
    }

    public boolean isFeedbackEnabled() {
        return service("Feedback");
    }

    public boolean isFirebaseEnabled() {
        return pushNotification;
    }

    public boolean isForumsEnabled() {
        return isDiscussionForumWithSocial();
    }

    public boolean isGoalEnabled() {
        return isGoalsWithPerformance();
    }

    public boolean isGoalsEnabled() {
        return isGoalsWithPerformance();
    }

    public boolean isGroupEnabled() {
        return isGroupsWithSocial();
    }

    public boolean isGroupsEnabled() {
        return isGroupsWithSocial();
    }

    public boolean isIdeaEnabled() {
        return isIdeasWithSocial();
    }

    public boolean isIdeasEnabled() {
        return isIdeasWithSocial();
    }

    public boolean isImpressionEnabled() {
        return isImpressionsWithPerformance();
    }

    public boolean isImpressionsEnabled() {
        return isImpressionsWithPerformance();
    }

    public boolean isInstructor() {
        return service("Instructor");
    }

    public boolean isIssueEnabled() {
        return isIssuesWithSocial();
    }

    public boolean isIssuesEnabled() {
        return isIssuesWithSocial();
    }

    public boolean isJobRequisitionEnabled() {
        return recruiting;
    }

    public boolean isLearningBadgeEnabled() {
        return service("LearningBadge");
    }

    public boolean isLearningCatalogEnabled() {
        return learning;
    }

    public boolean isLearningRecommendationEnabled() {
        return recommendations;
    }

    public boolean isLxpEnabled() {
        return learnerExperiencePortal;
    }

    public boolean isLxpHomeEnabled() {
        return learnerExperiencePortal;
    }

    public boolean isLxpVideoEnabled() {
        return learnerExperiencePortal && sabaVideo;
    }

    public boolean isMarkResultsMessageEnabled() {
        return service("MarkResultsMessage");
    }

    public boolean isMeetingEnabled() {
        return meeting;
    }

    public boolean isMentoringEnabled() {
        return service("Mentoring");
    }

    public boolean isModuleTrackingEnabled() {
        return service("ModuleTracking");
    }

    public boolean isOfferingEnabled() {
        return learning;
    }

    public boolean isOrderMetaEnabled() {
        return ecommerce;
    }

    public boolean isPageEnabled() {
        return isWorkspaceWithSocial();
    }

    public boolean isPageTrackingEnabled() {
        return service("PageTracking");
    }

    public boolean isPerformanceEnabled() {
        return performance;
    }

    public boolean isPostingAllowed() {
        return social;
    }

    public boolean isPqScoreEnabled() {
        return isPqScoreWithSocial();
    }

    public boolean isPrivateMessageEnabled() {
        return isPrivateMessageWithSocial();
    }

    public boolean isPromotionServiceEnabled() {
        return isPromotionWithEcommerce();
    }

    public boolean isPulseEnabled() {
        return pulse360;
    }

    public boolean isRatingVisible() {
        return rating;
    }

    public boolean isRatingsEnabled() {
        return rating;
    }

    public boolean isRewardEnabled() {
        return rewards;
    }

    public boolean isRatingEnabled() {
        return rating;
    }

    public boolean isRecommendationEnabled() {
        return recommendations;
    }

    public boolean isRecommendationsEnabled() {
        return recommendations;
    }

    public boolean isRecruitingEnabled() {
        return recruiting;
    }

    public boolean isResourcesEnabled() {
        return service("Resources");
    }

    public boolean isRibbonEnabled() {
        return learnerExperiencePortal;
    }

    public boolean isRockstarEnabled() {
        return isStarsWithPerformance();
    }

    public boolean isSabaPulseEnabled() {
        return pulse360;
    }

    public boolean isShowMarkResultsMsg() {
        return service("MarkResultsMessage");
    }

    public boolean isSkillsEnabled() {
        return skills;
    }

    public boolean isSocialEnabled() {
        return social;
    }

    public boolean isSocialRestricted() {
        return reducedPeopleSearch;
    }

    public boolean isSubscriptionServiceEnabled() {
        return isSubscriptionWithEcommerce();
    }

    public boolean isSuccessionEnabled() {
        return service("Succession");
    }

    public boolean isSupported() {
        return service("Mobile");
    }

    public boolean isTagEnabled() {
        return category;
    }

    public boolean isTaskEnabled() {
        return tasks;
    }

    public boolean isTopPicksEnabled() {
        return recommendations;
    }

    public boolean isVideoChannelsEnabled() {
        return isChannelWithSocial();
    }

    public boolean isVideoContentEnabled() {
        return sabaVideo;
    }

    public boolean isVideoEnabled() {
        return sabaVideo;
    }

    public boolean isVideoServiceEnabled() {
        return sabaVideo;
    }

    public boolean isVideoServiceConfigured() {
        return sabaVideo;
    }

    /** Set from business rule 148's answer; the order screen asks it before sending that rule. */
    public boolean getBusinessRuleFlag() {
        return businessRuleFlag;
    }

    public boolean isWeb2Enabled() {
        return service("Web2");
    }

    public boolean isWebActionsEnabled() {
        return service("Web2");
    }

    public boolean isWorkspaceEnabled() {
        return isWorkspaceWithSocial();
    }

    public boolean isWorkspacesEnabled() {
        return isWorkspaceWithSocial();
    }

    public void setAlternateTeamAvailable(boolean available) {
        setAlternateManager(available);
    }

    public void setBusinessRule30155(boolean value) {
        this.businessRule30155 = value;
    }

    public void setBusinessRule40087(boolean value) {
        this.businessRule40087 = value;
    }

    public void setBusinessRule40205(boolean value) {
        this.businessRule40205 = value;
    }

    public void setBusinessRuleFlag(boolean value) {
        this.businessRuleFlag = value;
    }

    public void setBusinessRuleValue(String value) {
        this.businessRuleValue = value;
    }

    /** Course ratings and their review counts, shown on the learning list. */
    public boolean isReviewsEnabled() {
        return rating;
    }

    /** The "Registration" service, read but not kept by the constructor. */
    public boolean isEnrollmentEnabled() {
        return service("Registration");
    }

    public boolean isPeopleSearchDisabled() {
        return reducedPeopleSearch;
    }

    public boolean isGlobalFilterEnabled() {
        return advancedSearchFilters;
    }

    public boolean isLearningFilterEnabled() {
        return advancedSearchFilters;
    }

    public boolean isGoalCreationEnabled() {
        return isGoalsWithPerformance();
    }

    // No flag the server sends names these; each reads a service of its own name, false when absent.

    public boolean isTimEnabled() {
        return service("Tim");
    }

    public boolean isCheckInsEnabled() {
        return service("CheckIns");
    }

    public boolean isInterestBasedContentEnabled() {
        return service("InterestBasedContent");
    }

    public boolean isContentAutoLaunchEnabled() {
        return service("ContentAutoLaunch");
    }

    public boolean isTypesEnabled() {
        return service("Types");
    }

    public boolean isPhotoEnabled() {
        return service("Photo");
    }

    public boolean getUndisclosedEnabled() {
        return service("Undisclosed");
    }

    /** Business rule 148's answer (custom values on registration). */
    public void setCustomValuesEnabled(boolean value) {
        setBusinessRuleFlag(value);
    }

    /** Business rule 150's "brvalue" as text, kept in title; null until that rule has answered. */
    public String enableSelfService() {
        return title;
    }

    /** A service of the services object that the constructor does not keep in a field. */
    private boolean service(String name) {
        return services != null && services.optBoolean(name);
    }
}
