/*
 * Holds a snapshot of a CircularProgressBtn's enabled flag and progress taken at construction;
 * saveProgress refreshes only the progress, leaving the enabled flag as first read.
 */
package com.lorvodex.widgets.progressbtn;

class StateManager {

    private int mProgress;
    private boolean mIsEnabled;

    public StateManager(CircularProgressBtn btn) {
        mIsEnabled = btn.isEnabled();
        mProgress = btn.getProgress();
    }

    public int getProgress() {
        return mProgress;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }
    public void saveProgress(CircularProgressBtn button) {
        mProgress = button.getProgress();
    }
}
