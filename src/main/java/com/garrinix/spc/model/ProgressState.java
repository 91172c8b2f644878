package com.garrinix.spc.model;

import androidx.lifecycle.r;

public class ProgressState {
  private r<Integer> progressData = new r<>();
  private int progress;

  /**
   * updateProgress feeds this object only.
   */
  public r<Integer> getProgressData() { return progressData; }
  /**
   * This value changes only through setProgress, never through updateProgress.
   */
  public int getProgress() { return progress; }

  public ProgressState() {
    // The progress data is fed 0 at construction.
    updateProgress(0);
  }

  public void updateProgress(int count){
    progressData.a(count);
  }

  public void setProgress(int progress) {
    this.progress = progress;
  }

  public void showMessage(String message) { }
}
