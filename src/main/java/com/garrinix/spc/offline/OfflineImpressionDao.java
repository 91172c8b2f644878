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
}
