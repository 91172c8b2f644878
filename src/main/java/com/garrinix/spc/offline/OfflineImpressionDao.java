package com.garrinix.spc.offline;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface OfflineImpressionDao {

    List<OfflineImpression> getAll();

    List<String> getPersonIds();

    LiveData<List<String>> observePersonIds();

    /**
     * The implementation counts only rows whose person_id is not null.
     */
    int count2();

    long insert(OfflineImpression offlineImpression);

    int deleteByPersonId(String personId);

    /**
     * The people with impressions waiting, under the names the team screen calls.
     */
    default List<String> getUserIds() {
        return getPersonIds();
    }

    default LiveData<List<String>> getUserIdsLiveData() {
        return observePersonIds();
    }
}
