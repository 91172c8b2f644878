package com.garrinix.spc.ui.listener;

import app.network.resource.Action;

/**
 * <p>
 * <b>NOTE</b><br>
 * This class implements callback for position
 * <br>
 */
public final class PositionRunnable implements Action {
    /**
     * action to perform on position
     */
    final PositionAction action;
    /**
     * position to be updated
     */
    final int position;

    /**
     * Instantiate position runnable
     *
     * @param action
     * @param pos
     */
    public PositionRunnable(PositionAction action, int pos) {
        this.action = action;
        this.position = pos;
    }

    @Override
    public void execute() {
        // The position is fixed when the object is built. Every execute() passes the same value,
        // however often it runs.
        action.perform(position);
    }

    public interface PositionAction {
        /**
         * Requests to perform some action
         *
         * @param pos
         */
        void perform(int pos);
    }
}
