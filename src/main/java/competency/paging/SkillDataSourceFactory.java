package competency.paging;

import androidx.lifecycle.r;

import app.assessment.AssessmentHistoryChildren;

import competency.assessment.PastAssessmentPager;

import e.h.d_2;

import java.util.concurrent.Executor;

/**
 * Builds SkillDataSource instances bound to one user and skill, and keeps the latest one in
 * dataSourceLiveData so callers can reach its state and retry.
 */
public final class SkillDataSourceFactory extends d_2.a<String, AssessmentHistoryChildren> {

    private final Executor executor;
    private final PastAssessmentPager api;
    private final r<SkillDataSource> dataSourceLiveData;


    private final String userId, skillId;


    public SkillDataSourceFactory(final PastAssessmentPager mApi,
                                  final Executor mExecutor, String userId, String skillId) {
        this.api = mApi;
        this.executor = mExecutor;
        this.userId = userId;
        this.skillId = skillId;
        this.dataSourceLiveData = new r<>();
    }

    /**
     * Each call makes a fresh source with the same api, executor and ids, and hands it to
     * dataSourceLiveData before returning it.
     */
    @Override
    public d_2<String, AssessmentHistoryChildren> a() {
        final SkillDataSource dataSource =
                new SkillDataSource(
                        this.api,
                        this.executor, userId, skillId);
        this.dataSourceLiveData.a(dataSource);
        return dataSource;
    }

    public final r<SkillDataSource> getDataSourceLiveData() {
        return this.dataSourceLiveData;
    }
}
