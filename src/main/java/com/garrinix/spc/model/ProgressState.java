/*
 * Keeps two unrelated values: progressData, which the constructor and updateProgress post counts
 * to for main-thread observers, and the int progress, changed only by setProgress.
 */
package com.garrinix.spc.model;

import androidx.lifecycle.MutableLiveData;

public class ProgressState {
  private MutableLiveData<Integer> progressData = new MutableLiveData<>();
  private int progress;

  public MutableLiveData<Integer> getProgressData() { return progressData; }
  public int getProgress() { return progress; }

  public ProgressState() {
    updateProgress(0);
  }

  public void updateProgress(int count){
    progressData.postValue(count);
  }

  public void setProgress(int progress) {
    this.progress = progress;
  }

  public void showMessage(String message) { }
}
