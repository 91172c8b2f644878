package com.garrinix.model;

import com.garrinix.mdm.DaoProvider;

/**
 * This class manages the db instance via which any part of the program can access the database related
 * functionalities defined by the user under DaoProvider.
 */
public class SabaDbModel {

    private static SabaDbModel mInstance;
    private com.garrinix.mdm.DaoProvider mDbHelperInstance;

    private SabaDbModel() {
        
    }

    public static SabaDbModel getInstance() {
        if (mInstance == null) {
            mInstance = new SabaDbModel();
        }
        return mInstance;
    }

    /**
     * Returns null until initialize has been called.
     */
    public DaoProvider getDbInstance() {
        return mDbHelperInstance;
    }

    /**
     * A later call replaces the provider for every caller of getDbInstance.
     */
    public void initialize(DaoProvider dbHelperInstance) {
        this.mDbHelperInstance = dbHelperInstance;
    }
}
