/*
 * Keeps one learner's tracking record for one content package, building it in memory and writing
 * it through the DAOs of the player session's database. loadTrackingData caches the record in the
 * trackingData field on first use. It either finds the stored record by matching context and
 * subscription IDs or creates an empty one, and most public methods reach it through
 * getActiveAttempt or getTrackingData2. startAttempt builds an attempt with one registration per
 * manifest item, and the update methods change that attempt's registrations, sessions and
 * interactions. closeAttempt rolls lesson statuses and scores up to the attempt, and
 * markAttemptSynchronized clears the unsynced flags that the other writes set.
 */
package app.cmi.handler;

import com.garrinix.anywhere.player.model.AttemptStatus;
import com.garrinix.anywhere.player.model.CMICredit;
import com.garrinix.anywhere.player.model.CMIEntry;
import com.garrinix.anywhere.player.model.LessonMode;
import com.garrinix.anywhere.player.model.LessonStatus;
import com.garrinix.mdm.BaseDao;
import com.garrinix.mdm.DaoProvider;
import com.garrinix.model.CMIComment;
import com.garrinix.model.CMIInteraction;
import com.garrinix.model.CMIObjective;
import com.garrinix.model.CMIPreference;
import com.garrinix.model.CMIRegistration;
import com.garrinix.model.CMISession;
import com.garrinix.model.ContentAttempt;
import com.garrinix.model.ContentResultData;
import com.garrinix.model.CorrectResponse;
import com.garrinix.model.InteractionObjective;
import com.garrinix.model.LearnerContext;
import com.garrinix.model.LearnerData;
import com.garrinix.model.LearningContext;
import com.garrinix.model.TrackingData;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import app.content.download.PlayerSession;
import app.error.FormattedException;
import app.player.CourseContent;
import app.util.IdGenerator;
import app.util.StringUtility;
import scorm.manifest.ContentItem;
import scorm.manifest.Manifest;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class TrackingRepository {

    /**
     * Cached tracking record for this learner context; while it is null, loadTrackingData fills
     * it, and once set, loadTrackingData returns without touching storage again.
     */
    private TrackingData trackingData;
    private String scormVersion;
    /**
     * Taken from the player session singleton when the repository is constructed, so every DAO
     * below comes from the same database.
     */
    private DaoProvider dataManager = PlayerSession.getInstance().getDatabase();
    private BaseDao<LearningContext> learningContextDao;
    private BaseDao<ContentAttempt> contentAttemptDao;
    private BaseDao<TrackingData> trackingDataDao;
    private BaseDao<ContentResultData> contentResultDataDao;
    private BaseDao<CMIRegistration> cmiRegistrationDao;

    private LearnerContext learnerContext;
    /**
     * Content ID from the learner context, used by startAttempt to fetch the course manifest.
     */
    private String contentId;


    public TrackingRepository(LearnerContext learnerContext) {

        this.learningContextDao = dataManager.getLearningContextDao();
        this.contentAttemptDao = dataManager.getContentAttemptDao();
        this.trackingDataDao = dataManager.getTrackingDataDao();
        this.contentResultDataDao = dataManager.getContentResultDataDao();
        this.cmiRegistrationDao = dataManager.getCmiRegistrationDao();
        this.learnerContext = learnerContext;

        this.contentId = learnerContext.getContentID();
    }

    /**
     * Builds an unsaved registration for one manifest item, starting with no attempts, zero time,
     * normal mode, credit, not-attempted status and ab-initio entry. A null mastery score or
     * completion threshold also lands in the catch blocks, because the BigDecimal constructor
     * throws on null. The registration counts as a cluster when the item is not a leaf, and it
     * starts with empty session, objective and comment lists so later loops can iterate without
     * null checks.
     */
    private CMIRegistration createRegistration(ContentItem item) throws FormattedException {

        CMIRegistration lesson = new CMIRegistration();
        // Unparseable values leave the score/threshold unset
        BigDecimal mastery = null;
        BigDecimal completion = null;
        try {
            mastery = new BigDecimal(item.getMasteryScore());
        } catch (Exception e) {
            // Ignore
        }
        try {
            completion = new BigDecimal(item.getCompletionThreshold());
        } catch (Exception e) {
            // Ignore
        }


        lesson.setCmiregLocalId(IdGenerator.appendUuid("aireg"));
        lesson.setActivityID(item.getIdentifier());
        lesson.setResourceID(item.getIdentifierRef());
        lesson.setTitle(item.getTitle());
        lesson.setMasteryScore(mastery);
        lesson.setCompletionThreshold(completion);
        lesson.setTotalAttempts(BigInteger.valueOf(0));
        lesson.setTotalTime(0L);

        lesson.setLessonMode(LessonMode.NORMAL.value());
        lesson.setLessonLocation("");
        lesson.setSuspendData("");

        lesson.setCredit(CMICredit.CREDIT.value());
        lesson.setLessonStatus(LessonStatus.NOT_ATTEMPTED.value());
        lesson.setEntry(CMIEntry.AB_INITIO.value());

        lesson.setCluster(!item.isLeaf());

        lesson.setCreatedOn(new Date());
        lesson.setUpdatedOn(lesson.getCreatedOn());

        lesson.setSessions(new ArrayList<>());
        lesson.setObjectives(new ArrayList<>());
        lesson.setComments(new ArrayList<>());

        return lesson;
    }

    /**
     * Numbers the new attempt one past the attempts already held, so two earlier attempts give
     * attempt number 3; trackingData must already be loaded, which startAttempt ensures by calling
     * getActiveAttempt first.
     */
    private ContentAttempt createAttempt() throws FormattedException {

        ContentAttempt attempt = new ContentAttempt();
        attempt.setAttemptLocalId(IdGenerator.appendUuid("attem"));
        attempt.setAttemptNumber(BigInteger.valueOf(trackingData.getContentAttempts().size() + 1));
        attempt.setAttemptStatus(AttemptStatus.ACTIVE.value());
        attempt.setLessonStatus(LessonStatus.NOT_ATTEMPTED.value());

        attempt.setCreatedOn(new Date());
        attempt.setUpdatedOn(attempt.getCreatedOn());
        return attempt;
    }

    private String getScormVersion() throws FormattedException {
        return scormVersion;
    }

    /**
     * Does nothing while an active or suspended attempt exists, so repeated calls reuse the open
     * attempt instead of stacking new ones.
     */
    public void startAttempt() throws FormattedException {

        if (getActiveAttempt() != null) {
            return;
        }

        ContentAttempt attempt = createAttempt();
        attempt.setLessons(new ArrayList<>());

        Manifest pkg = CourseContent.getInstance(contentId).getManifest();

        // For version "1.3" or "1.3.1" every manifest item gets a registration, clusters included;
        // for any other value only leaf items do.
        ContentItem[] items = ("1.3".equals(getScormVersion()) || "1.3.1".equals(getScormVersion()))
                ? pkg.getItems() : pkg.getLeafItems();

        for (int i = 0; i < items.length; i++) {

            CMIRegistration lesson = createRegistration(items[i]);
            attempt.getLessons().add(lesson);
        }

        trackingData.getContentAttempts().add(attempt);

        // On the first attempt the result data is created and linked to learner data looked up
        // under the key "contextID:subscriptionID", the same key saveTrackingData assigns; if no
        // stored learner data has that key, a new empty one is used.
        if (trackingData.getContentResultData() == null) {
            ContentResultData contentResultData = new ContentResultData();
            String learnerDataId = trackingData.getLearnerContext().getContextID() + ":" + trackingData.getLearnerContext().getSubscriptionID();
            LearnerData learnerData = PlayerSession.getInstance().getDatabase().getLearnerDataDao()
                    .queryForId(learnerDataId);
            if (learnerData == null) {
                learnerData = new LearnerData();
            }
            contentResultData.setLearnerData(learnerData);
            trackingData.setContentResultData(contentResultData);
        }
        // Writes the whole tree, so the new attempt and all of its registrations are stored in one
        // pass.
        saveTrackingData();

    }

    /**
     * Returns the first attempt whose status is active or suspended, in list order, or null when
     * every attempt has some other status; it loads the tracking data first, so callers need no
     * separate load.
     */
    public ContentAttempt getActiveAttempt() throws FormattedException {
        loadTrackingData();
        for (ContentAttempt attempt : trackingData.getContentAttempts()) {
            if (attempt.getAttemptStatus().equals(AttemptStatus.ACTIVE.value())
                    || attempt.getAttemptStatus().equals(AttemptStatus.SUSPENDED.value())) {
                return attempt;
            }
        }
        return null;
    }

    public LearnerContext getLearnerContext() {
        return this.learnerContext;
    }

    public TrackingData getTrackingData2() throws FormattedException {
        loadTrackingData();
        return trackingData;
    }


    /**
     * Collects, in stored order, the attempts whose synchronized flag is false; the result is a
     * new list, so removing from it leaves the tracking data unchanged.
     */
    public List<ContentAttempt> getUnsyncedAttempts() throws FormattedException {
        List<ContentAttempt> attempts = new ArrayList<>();
        for (ContentAttempt attempt : getTrackingData2().getContentAttempts()) {
            if (!attempt.isSynchronized()) {
                attempts.add(attempt);
            }
        }
        return attempts;
    }

    /**
     * A found record has each nested level passed to its DAO's refresh, from result data and
     * learner data down through attempts, registrations, sessions, interactions, correct
     * responses, interaction objectives, comments and objectives. When nothing matches, an
     * in-memory record with the current context IDs and an empty attempt list is built instead; it
     * is not stored until saveTrackingData runs.
     */
    public void loadTrackingData() throws FormattedException {

        if (trackingData != null) {
            return;
        }

        // findTrackingData assigns this.trackingData itself on a match and otherwise returns the
        // field, which is still null at this point.
        this.trackingData = findTrackingData(this.learnerContext);

        if (trackingData != null) {
            contentResultDataDao.refresh(trackingData.getContentResultData());
            dataManager.getLearnerDataDao().refresh(trackingData.getContentResultData().getLearnerData());
            trackingDataDao.refresh(trackingData.getContentResultData().getTrackingData());

            for (ContentAttempt attempt : trackingData.getContentAttempts()) {
                contentAttemptDao.refresh(attempt);
                for (CMIRegistration lesson : attempt.getLessons()) {
                    dataManager.getCmiRegistrationDao().refresh(lesson);
                    for (CMISession session : lesson.getSessions()) {
                        dataManager.getCmiSessionDao().refresh(session);
                        for (CMIInteraction interaction : session.getInteractions()) {
                            dataManager.getCmiInteractionDao().refresh(interaction);
                            for (CorrectResponse response : interaction.getCorrectResponses()) {
                                dataManager.getCorrectResponseDao().refresh(response);
                            }
                            for (InteractionObjective objective : interaction.getInteractionObjectives()) {
                                dataManager.getInteractionObjectiveDao().refresh(objective);
                            }
                        }
                    }
                    for (CMIComment comment : lesson.getComments()) {
                        dataManager.getCmiCommentDao().refresh(comment);
                    }
                    for (CMIObjective objective : lesson.getObjectives()) {
                        dataManager.getCmiObjectiveDao().refresh(objective);
                    }
                }
            }
        } else {
            trackingData = new TrackingData();

            LearningContext lcontext = new LearningContext();
            lcontext.setContextID(learnerContext.getContextID());
            lcontext.setSubscriptionID(learnerContext.getSubscriptionID());
            trackingData.setLearnerContext(lcontext);

            ArrayList<ContentAttempt> attempts = new ArrayList<>();
            trackingData.setContentAttempts(attempts);
        }

    }

    /**
     * Persists the tracking data together with all of its child records.
     *
     * @throws FormattedException
     */
    public void saveTrackingData() throws FormattedException {

        // Writes parents before children and sets each child's back-reference to its parent just
        // before writing it, so every child row points at a parent that has already been written.
        // The content result data must already exist, which startAttempt guarantees before its
        // first save.
        learningContextDao.createOrUpdate(trackingData.getLearnerContext());

        ContentResultData crData = trackingData.getContentResultData();
        LearnerData learnerData = crData.getLearnerData();
        // Gives new learner data the "contextID:subscriptionID" key, matching the lookup in
        // startAttempt, so later attempts find the same learner data.
        if (learnerData.getLearnerDataId() == null)
            learnerData.setLearnerDataId(learnerContext.getContextID() + ":" + learnerContext.getSubscriptionID());
        BaseDao<LearnerData> learnerDao = dataManager.getLearnerDataDao();
        if (learnerData != null)
            learnerData.setContentResultData(crData);
        learnerDao.createOrUpdate(learnerData);
        crData.setLearnerData(learnerData);
        crData.setTrackingData(trackingData);
        contentResultDataDao.createOrUpdate(crData);
        trackingData.setContentResultData(crData);
        trackingDataDao.createOrUpdate(trackingData);
        for (ContentAttempt attempt : trackingData.getContentAttempts()) {
            attempt.setTrackingData(trackingData);
            contentAttemptDao.createOrUpdate(attempt);
            for (CMIRegistration lesson : attempt.getLessons()) {

                lesson.setContentAttempt(attempt);
                // Each registration's preference is written before the registration itself.
                dataManager.getCmiPreferenceDao().createOrUpdate(lesson.getCmiPreference());

                cmiRegistrationDao.createOrUpdate(lesson);
                for (CMISession registration : lesson.getSessions()) {
                    registration.setCmiRegistration(lesson);
                    dataManager.getCmiSessionDao().createOrUpdate(registration);
                    for (CMIInteraction interaction : registration.getInteractions()) {

                        interaction.setCmiSession(registration);
                        dataManager.getCmiInteractionDao().createOrUpdate(interaction);

                        // Responses and objectives may be uninitialized
                        Collection<CorrectResponse> correctResponses = interaction.getCorrectResponses();
                        if (correctResponses != null)
                            for (CorrectResponse response : correctResponses) {
                                response.setCmiInteraction(interaction);
                                dataManager.getCorrectResponseDao().createOrUpdate(response);
                            }
                        Collection<InteractionObjective> interactionObjectives = interaction.getInteractionObjectives();
                        if (interactionObjectives != null) {
                            BaseDao<InteractionObjective> objDao = dataManager.getInteractionObjectiveDao();
                            for (InteractionObjective objective : interactionObjectives) {
                                objective.setCmiInteraction(interaction);
                                objDao.createOrUpdate(objective);
                            }
                        }
                    }
                }
                for (CMIComment cmiComment : lesson.getComments()) {
                    cmiComment.setCmiRegistration(lesson);
                    dataManager.getCmiCommentDao().createOrUpdate(cmiComment);
                }
                Collection<CMIObjective> objectives = lesson.getObjectives();
                if (objectives != null) {
                    for (CMIObjective cmiObjective : objectives) {
                        cmiObjective.setCmiRegistration(lesson);
                        dataManager.getCmiObjectiveDao().createOrUpdate(cmiObjective);
                    }
                }
            }
        }
    }

    /**
     * Writes only the attempt row with its unsynced flag and update time; nested records changed
     * at the same time need their own writes.
     */
    public void markActiveAttemptDirty() throws FormattedException {
        ContentAttempt attempt = getActiveAttempt();
        attempt.setSynchronized(false);
        attempt.setUpdatedOn(new Date());
        attempt.setTrackingData(trackingData);
        contentAttemptDao.createOrUpdate(attempt);

    }

    /**
     * Derives the attempt's lesson status and score from its registrations, then marks it unsynced
     * and writes the attempt followed by the full tree.
     */
    public void closeAttempt() throws FormattedException {
        ContentAttempt attempt = getActiveAttempt();
        attempt.setLessonStatus(computeLessonStatus(attempt));
        attempt.setScoreRaw(computeScore(attempt));
        attempt.setSynchronized(false);
        attempt.setUpdatedOn(new Date());

        attempt.setTrackingData(trackingData);

        contentAttemptDao.createOrUpdate(attempt);
        saveTrackingData();
    }

    /**
     * Stops at the first unsynced attempt instead of building the list that getUnsyncedAttempts
     * returns.
     */
    public boolean hasUnsyncedAttempts() throws FormattedException {
        for (ContentAttempt attempt : getTrackingData2().getContentAttempts()) {
            if (!attempt.isSynchronized()) {
                return true;
            }

        }
        return false;
    }

    /**
     * Only registrations of the active or suspended attempt can be updated; an ID not found there
     * raises a FormattedException naming that ID.
     */
    public CMIRegistration updateRegistration(CMIRegistration newLesson) throws FormattedException {
        CMIRegistration register = findRegistrationById(newLesson.getCmiregLocalId());
        if (register == null) {
            throw new FormattedException(
                    "Lesson data not found for update: " + newLesson.getCmiregLocalId());

        }

        RegistrationMerger merger = new RegistrationMerger(register);
        CMIRegistration merged = (CMIRegistration) merger.merge(newLesson);

        cmiRegistrationDao = dataManager.getCmiRegistrationDao();
        // The merged object keeps the stored registration's attempt link, so the write keeps it
        // under the same attempt.
        ContentAttempt lastUpdateAttempt = register.getContentAttempt();
        merged.setContentAttempt(lastUpdateAttempt);
        cmiRegistrationDao.createOrUpdate(merged);

        return merged;
    }

    /**
     * Counts each registration by status and picks the first rule that fits, in this order: none,
     * all passed, all failed, all completed, all browsed, any not attempted, passed plus
     * completed, failed plus completed. Statuses outside the counted five only fall through to
     * incomplete. For example, one passed and two completed give count 3 and passed plus completed
     * 3, so the result is passed, while one passed and one failed match no rule and give
     * incomplete.
     */
    private String computeLessonStatus(ContentAttempt attempt) {
        int count = 0, passed = 0, failed = 0, completed = 0, browsed = 0, active = 0;
        for (CMIRegistration lesson : attempt.getLessons()) {
            count++;
            if (lesson.getLessonStatus().equals(LessonStatus.PASSED.value())) {
                passed++;
            }
            if (lesson.getLessonStatus().equals(LessonStatus.COMPLETED.value())) {
                completed++;
            }

            if (lesson.getLessonStatus().equals(LessonStatus.BROWSED.value())) {
                browsed++;
            }

            if (lesson.getLessonStatus().equals(LessonStatus.NOT_ATTEMPTED.value())) {
                active++;
            }

            if (lesson.getLessonStatus().equals(LessonStatus.FAILED.value())) {
                failed++;
            }
        }

        String status = LessonStatus.INCOMPLETE.value();

        if (count == 0) {
            status = LessonStatus.NOT_ATTEMPTED.value();
        } else if (count == passed) {
            status = LessonStatus.PASSED.value();
        } else if (count == failed) {
            status = LessonStatus.FAILED.value();
        } else if (count == completed) {
            status = LessonStatus.COMPLETED.value();
        } else if (count == browsed) {
            status = LessonStatus.BROWSED.value();
        } else if (count == active || active > 0) {
            status = LessonStatus.NOT_ATTEMPTED.value();
        } else if (count == (passed + completed)) {
            status = LessonStatus.PASSED.value();
        } else if (count == (failed + completed)) {
            status = LessonStatus.FAILED.value();
        } else {
            status = LessonStatus.INCOMPLETE.value();
        }
        return status;
    }


    /**
     * Replaces the registration's objectives with the merged list in memory only; saveTrackingData
     * is what writes them.
     */
    public void updateObjectives(CMIRegistration lesson, List<CMIObjective> objectives) throws FormattedException {
        ObjectiveMerger merger = new ObjectiveMerger(lesson.getObjectives());
        lesson.setObjectives((List<CMIObjective>) merger.merge(objectives));
    }

    /**
     * Averages per-registration percentages over the registrations that have a raw score, using
     * 100 as the maximum when scoreMax is missing or not positive. For example, raw 8 with max 10
     * gives 80 and raw 50 with no max gives 50, so the result is 65; registrations without a raw
     * score are left out of the count, and if none have one the result is null.
     */
    private BigDecimal computeScore(ContentAttempt attempt) {
        int total = 0;
        double percent = 0.0;
        for (CMIRegistration lesson : attempt.getLessons()) {
            double max = 100;
            if (lesson.getScoreMax() != null && lesson.getScoreMax().doubleValue() > 0) {
                max = lesson.getScoreMax().doubleValue();
            }
            if (lesson.getScoreRaw() != null) {
                total++;
                percent += (lesson.getScoreRaw().doubleValue() * (100.0 / max));
            }
        }
        if (total == 0) {
            return null;
        }
        return new BigDecimal(percent / total);
    }

    /**
     * Numbers the new session one past the registration's total attempts and raises that total to
     * match, so a registration with 2 attempts gets session 3 and a total of 3. This keeps the
     * invariant that getLatestSession checks.
     */
    public CMISession createSession(CMIRegistration lesson) throws FormattedException {
        CMISession s = new CMISession();
        s.setCmisessionLocalId(IdGenerator.appendUuid("aises"));
        s.setCreatedOn(new Date());
        s.setUpdatedOn(s.getCreatedOn());
        s.setLessonStatus(LessonStatus.NOT_ATTEMPTED.value());
        s.setAttemptNumber(lesson.getTotalAttempts().add(new BigInteger("1")));
        s.setTime(0L);
        lesson.setTotalAttempts(s.getAttemptNumber());
        s.setInteractions(new ArrayList<>());

        // The sessions are copied into a fresh list before the new one is appended, so the
        // registration ends up holding a plain ArrayList whatever collection type it held before.
        Collection<CMISession> sessions = lesson.getSessions();
        List<CMISession> temp = new ArrayList<>();
        for (CMISession aSession : sessions) {
            temp.add(aSession);
        }

        temp.add(s);
        lesson.setSessions(temp);
        markActiveAttemptDirty();
        ContentAttempt lastUpdateAttempt = getActiveAttempt();
        lesson.setContentAttempt(lastUpdateAttempt);

        // The registration is written before the session that points back to it.
        cmiRegistrationDao.createOrUpdate(lesson);
        BaseDao<CMISession> sessionDao = dataManager.getCmiSessionDao();
        s.setCmiRegistration(lesson);
        sessionDao.createOrUpdate(s);

        return s;
    }


    /**
     * Sorts a copy of the sessions by attempt number and takes the highest. It throws when that
     * number differs from the registration's total attempts, and an empty list makes the index -1,
     * which ArrayList.get rejects.
     */
    public CMISession getLatestSession(CMIRegistration lesson) throws FormattedException {
        if (lesson.getSessions() == null) {
            throw new FormattedException("_sessions not found for the registration");
        }
        Comparator<CMISession> c = (s1, s2) ->
                (s1.getAttemptNumber().compareTo(s2.getAttemptNumber()));
        ArrayList<CMISession> sessions = new ArrayList<>(lesson.getSessions());
        Collections.sort(sessions, c);
        CMISession session = sessions.get(lesson.getSessions().size() - 1);
        // Validate Session
        if (session.getAttemptNumber().compareTo(lesson.getTotalAttempts()) != 0) {
            throw new FormattedException("_mismatch between total attempts and attempt number");
        }
        return session;
    }


    /**
     * Searches every attempt regardless of status, unlike findRegistrationById, which looks only
     * in the active attempt.
     */
    private ContentAttempt findAttemptById(String id) throws FormattedException {
        loadTrackingData();
        for (ContentAttempt attempt : trackingData.getContentAttempts()) {
            if (attempt.getAttemptLocalId().equals(id)) {
                return attempt;
            }
        }
        return null;
    }

    public CMIRegistration findRegistrationById(String id) throws FormattedException {
        ContentAttempt attempt = getActiveAttempt();
        for (CMIRegistration lesson : attempt.getLessons()) {
            if (lesson.getCmiregLocalId().equals(id)) {
                return lesson;
            }
        }
        return null;
    }

    /**
     * The first registration with the given activity decides the outcome: an empty resource ID
     * there returns null at once, without looking at later registrations for that activity.
     */
    public CMIRegistration findRegistrationByActivityAndResource(String activityId, String resourceId)
            throws FormattedException {
        ContentAttempt attempt = getActiveAttempt();
        for (CMIRegistration lesson : attempt.getLessons()) {
            if (lesson.getActivityID().equals(activityId)) {
                if (!StringUtility.isNonEmptyString(lesson.getResourceID())) {
                    return null;
                }
                if (lesson.getResourceID().equals(resourceId)) {
                    return lesson;
                }
            }
        }
        return null;
    }

    /**
     * Searches only the given registration's sessions and returns null for an unknown ID; nothing
     * is loaded from storage.
     */
    public CMISession findSessionById(CMIRegistration lesson, String id) {
        for (CMISession s : lesson.getSessions()) {
            if (s.getCmisessionLocalId().equals(id)) {
                return s;
            }
        }
        return null;
    }

    /**
     * The session must already belong to the given registration; the merged result is tied back to
     * that registration and written immediately.
     */
    public CMISession updateSession(CMIRegistration lesson, CMISession session) throws FormattedException {
        CMISession s = findSessionById(lesson, session.getCmisessionLocalId());
        if (s == null) {
            throw new FormattedException("Session data not found for update: " + session.getCmisessionLocalId());
        }
        SessionMerger merger = new SessionMerger(s, lesson);
        CMISession merged = (CMISession) merger.merge(session);

        BaseDao<CMISession> sessionDao = dataManager.getCmiSessionDao();
        merged.setCmiRegistration(lesson);
        sessionDao.createOrUpdate(merged);
        return merged;
    }

    /**
     * Like updateObjectives, the merged comments stay in memory until saveTrackingData writes the
     * tree.
     */
    public void updateComments(CMIRegistration registration, List<CMIComment> coments) throws FormattedException {
        CommentMerger merger = new CommentMerger(registration.getComments());
        registration.setComments((Collection<CMIComment>) merger.merge(coments));
    }

    public void updatePreference(CMIRegistration registration, CMIPreference newPreference) throws FormattedException {
        PreferenceMerger critera = new PreferenceMerger(registration.getCmiPreference());
        registration.setCmiPreference((CMIPreference) critera.merge(newPreference));
    }

    /**
     * Unlike the comment and objective updates, merged interactions are written at once with their
     * correct responses and interaction objectives, each child linked to its parent before its
     * write.
     */
    public void updateInteractions(CMISession session, List<CMIInteraction> interactions) throws FormattedException {
        InteractionMerger merger = new InteractionMerger(session.getInteractions());
        Collection<CMIInteraction> merged = (Collection<CMIInteraction>) merger.merge(interactions);
        session.setInteractions(merged);

        BaseDao<CMIInteraction> dao = dataManager.getCmiInteractionDao();
        for (CMIInteraction interaction : merged) {
            interaction.setCmiSession(session);
            dao.createOrUpdate(interaction);

            Collection<CorrectResponse> correctResponses = interaction.getCorrectResponses();
            if (correctResponses != null) {
                for (CorrectResponse cr : correctResponses) {
                    cr.setCmiInteraction(interaction);
                    dataManager.getCorrectResponseDao().createOrUpdate(cr);
                }
            }

            Collection<InteractionObjective> interactionObjectives = interaction.getInteractionObjectives();
            if (interactionObjectives != null) {
                BaseDao<InteractionObjective> objDao = dataManager.getInteractionObjectiveDao();
                for (InteractionObjective objective : interactionObjectives) {
                    objective.setCmiInteraction(interaction);
                    objDao.createOrUpdate(objective);
                }
            }
        }
    }

    /**
     * Works only on the stored copy of the attempt found by its local ID, and does nothing if that
     * copy is missing or already synchronized. Every flag set in one call shares the same
     * timestamp. Lessons already marked synchronized are skipped along with their sessions,
     * interactions, objectives and preference; the tree is then saved.
     */
    public void markAttemptSynchronized(ContentAttempt theAttempt) throws FormattedException {
        ContentAttempt storedAttempt;
        Date syncDate = new Date();
        storedAttempt = findAttemptById(theAttempt.getAttemptLocalId());
        if (storedAttempt != null && !storedAttempt.isSynchronized()) {
            storedAttempt.setSynchronized(true);
            storedAttempt.setLastSynchronizedOn(syncDate);
            for (CMIRegistration lesson : storedAttempt.getLessons()) {
                if (!lesson.isSynchronized()) {
                    lesson.setSynchronized(true);
                    lesson.setLastSynchronizedOn(syncDate);
                    for (CMISession session : lesson.getSessions()) {
                        if (!session.isSynchronized()) {
                            session.setSynchronized(true);
                            session.setLastSynchronizedOn(syncDate);
                        }
                        for (CMIInteraction interaction : session.getInteractions()) {
                            if (!interaction.isSynchronized()) {
                                interaction.setSynchronized(true);
                                interaction.setLastSynchronizedOn(syncDate);
                            }
                        }
                    }
                    for (CMIObjective objective : lesson.getObjectives()) {
                        if (!objective.isSynchronized()) {
                            objective.setSynchronized(true);
                            objective.setLastSynchronizedOn(syncDate);
                        }
                    }
                    CMIPreference prefs = lesson.getCmiPreference();
                    if (prefs != null && !prefs.isSynchronized()) {
                        prefs.setSynchronized(true);
                        prefs.setLastSynchronizedOn(syncDate);
                    }
                }
            }

            saveTrackingData();
        }
    }

    /**
     * Deletes bottom-up: responses and interaction objectives, then interactions, sessions,
     * comments, objectives, registrations with their preferences, attempts, and finally the
     * context, result data and the record. A record whose track ID is zero or below is left alone.
     * Failures are printed rather than thrown.
     */
    public void deleteTrackingData() {
        try {
            TrackingData theData = getTrackingData2();

            if (theData != null && theData.getTrackId() > 0) {
                BaseDao<CMISession> sessionDao = dataManager.getCmiSessionDao();
                BaseDao<CMIInteraction> interactionDao = dataManager.getCmiInteractionDao();
                BaseDao<CorrectResponse> correctResponseDao = dataManager.getCorrectResponseDao();

                for (ContentAttempt attempt : theData.getContentAttempts()) {
                    for (CMIRegistration lesson : attempt.getLessons()) {
                        for (CMISession session : lesson.getSessions()) {
                            for (CMIInteraction interaction : session.getInteractions()) {
                                if (interaction.getCorrectResponses() != null)
                                    for (CorrectResponse response : interaction.getCorrectResponses()) {
                                        correctResponseDao.delete(response);
                                    }
                                if (interaction.getInteractionObjectives() != null)
                                    for (InteractionObjective objective : interaction.getInteractionObjectives()) {
                                        dataManager.getInteractionObjectiveDao().delete(objective);
                                    }
                                interactionDao.delete(interaction);
                            }
                            sessionDao.delete(session);
                        }
                        for (CMIComment comment : lesson.getComments()) {
                            dataManager.getCmiCommentDao().delete(comment);
                        }
                        if (lesson.getObjectives() != null)
                            for (CMIObjective objective : lesson.getObjectives()) {
                                dataManager.getCmiObjectiveDao().delete(objective);
                            }
                        cmiRegistrationDao.delete(lesson);
                        if (lesson.getCmiPreference() != null)
                            dataManager.getCmiPreferenceDao().delete(lesson.getCmiPreference());
                    }
                    contentAttemptDao.delete(attempt);
                }
                learningContextDao.delete(theData.getLearnerContext());
                contentResultDataDao.delete(theData.getContentResultData());
                trackingDataDao.delete(theData);

                DebugLog.logLong("Deleted", "deleted Tracking Data for "
                        + theData.getLearnerContext().getSubscriptionID() + " trackingId:" + theData.getTrackId());
            }
        } catch (FormattedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans every stored record and returns the first whose context and subscription IDs match,
     * also caching it in the trackingData field. Without a match it returns the current field,
     * which is null when loadTrackingData calls it.
     */
    public TrackingData findTrackingData(LearnerContext learnerContext) {
        List<TrackingData> tds = trackingDataDao.queryForAll();
        if (tds.size() > 0) {
            for (TrackingData td : tds) {
                // Recovery runs only when the app shell configuration enables it; it attaches the
                // first stored context whose context and subscription IDs both match.
                if (td.getLearnerContext() == null && AppshellConfiguration.getInstance().isLearnerContextRecoveryEnabled()) {
                    // Restore a missing learning context from the stored contexts with matching IDs
                    for (LearningContext context : learningContextDao.queryForAll()) {
                        if ((context.getContextID().equals(learnerContext.getContextID()))
                                && (context.getSubscriptionID().equals(learnerContext.getSubscriptionID()))) {
                            td.setLearnerContext(context);
                            break;
                        }
                    }
                }

                // The linked context is refreshed so its IDs are loaded before the comparison.
                // Records still without a context are skipped.
                if (td.getLearnerContext() == null) {
                    continue;
                }
                learningContextDao.refresh(td.getLearnerContext());
                LearningContext dbLearnerContext = td.getLearnerContext();
                if (dbLearnerContext.getContextID().equals(learnerContext.getContextID())
                        && dbLearnerContext.getSubscriptionID().equals(
                        learnerContext.getSubscriptionID())) {
                    this.trackingData = td;
                    DebugLog.logLong("TrackingData", "Matched " + trackingData.getTrackId()
                            + "  ContentAttemptSize " + trackingData.getContentAttempts().size());
                    return trackingData;
                }
            }
        }
        return trackingData;
    }

    /**
     * Replaces the cached record and writes it at once; a failed write is printed, and the new
     * record stays cached anyway.
     */
    public void setTrackingData(TrackingData trackingData1) {
        try {
            this.trackingData = trackingData1;
            saveTrackingData();
        } catch (FormattedException e) {
            e.printStackTrace();
        }

    }
}
