/*
 * Pairs a favorite task with the run record of that task when the task is currently being timed. A
 * favorite counts as running exactly when a run record was supplied. Name, project and position
 * are read through the favorite's task.
 */
package de.meltavel.timeDb.satyr.timeEntry.measure;

import de.meltavel.timeDb.middleTier.model.IRunTaskF;
import de.meltavel.timeDb.middleTier.model.ITaskDepF;
import de.meltavel.timeDb.middleTier.model.ITaskFavoriteF;

import java.io.Serializable;
import java.util.Date;

import org.apache.wicket.util.lang.Args;

public class TaskFavorite implements Serializable {

    private final ITaskFavoriteF favorit;
    private final IRunTaskF runTask;

    public TaskFavorite(final ITaskFavoriteF favorit) {
        Args.notNull(favorit, "favorit");
        this.favorit = favorit;
        runTask = null;
    }

    public TaskFavorite(final ITaskFavoriteF favorite, final IRunTaskF runTask) {
        Args.notNull(favorite, "favorite");
        Args.notNull(runTask, "runTask");
        // Args.isTrue throws IllegalArgumentException when the run record belongs to another task.
        Args.isTrue(favorite.getTask().getId().equals(runTask.getTaskId()), "taskIds must be identic");
        this.runTask = runTask;
        this.favorit = favorite;
    }

    public boolean isRunning() {
        if (runTask != null) {
            return true;
        } else {
            return false;
        }
    }

    public String getTask() {
        return getFavorit().getTask().getName();
    }

    public ITaskDepF getTaskObject() {
        return getFavorit().getTask();
    }

    public String getProject() {
        return getFavorit().getTask().getProject().getName();
    }

    public Integer getPosition() {
        // The favorite's order number, used as its list position.
        return getFavorit().getOrderNo();
    }

    public ITaskFavoriteF getFavorit() {
        return favorit;
    }

    public Date starttime() {
        if (isRunning()) {
            return runTask.getStartTime();
        }
        // Null when not running; callers must check isRunning() first.
        return null;
    }

}
