/*
 * Builds a new SkillDataSource for a fixed user and skill each time the paging library asks for
 * one, sharing one api and executor across them. Every created source is posted to
 * dataSourceLiveData so observers can reach the current source, for example to call retry() or to
 * read its state LiveData.
 */
package competency.paging;

import androidx.lifecycle.MutableLiveData;

import app.assessment.AssessmentHistoryChildren;

import competency.assessment.PastAssessmentPager;

import androidx.paging.DataSource;

import java.util.concurrent.Executor;

public final class SkillDataSourceFactory extends DataSource.Factory<String, AssessmentHistoryChildren> {

    private final Executor executor;
    private final PastAssessmentPager api;
    private final MutableLiveData<SkillDataSource> dataSourceLiveData;


    private final String userId, skillId;


    public SkillDataSourceFactory(final PastAssessmentPager mApi,
                                  final Executor mExecutor, String userId, String skillId) {
        this.api = mApi;
        this.executor = mExecutor;
        this.userId = userId;
        this.skillId = skillId;
        this.dataSourceLiveData = new MutableLiveData<>();
    }

    @Override
    public DataSource<String, AssessmentHistoryChildren> create() {
        final SkillDataSource dataSource =
                new SkillDataSource(
                        this.api,
                        this.executor, userId, skillId);
        // postValue can be called from whichever thread runs create(); observers end up seeing the
        // newest source after each invalidation.
        this.dataSourceLiveData.postValue(dataSource);
        return dataSource;
    }

    public final MutableLiveData<SkillDataSource> getDataSourceLiveData() {
        return this.dataSourceLiveData;
    }
}
