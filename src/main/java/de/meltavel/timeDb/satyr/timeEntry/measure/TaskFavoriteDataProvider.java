/*
 * Feeds a Wicket repeater with pages of the user's favorite tasks from the time-measure service,
 * marking the favorite whose task is currently running. On a service error, both iterator and size
 * report a localized message on the session and return nothing. The view then shows an empty list
 * rather than failing.
 */
package de.meltavel.timeDb.satyr.timeEntry.measure;

import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.IRunTaskF;
import de.meltavel.timeDb.middleTier.model.ITaskFavoriteF;
import de.meltavel.timeDb.middleTier.service.ITimeMeasure;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.injection.Injector;
import org.apache.wicket.markup.repeater.data.IDataProvider;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class TaskFavoriteDataProvider implements IDataProvider<TaskFavorite> {

    private static final long serialVersionUID = -1609990542813604571L;

    @SpringBean
    private ITimeMeasure timeMeasure;

    public ITimeMeasure getTimeMeasure() {
        return timeMeasure;
    }

    public void setTimeMeasure(final ITimeMeasure timeMeasure) {
        this.timeMeasure = timeMeasure;
    }

    public TaskFavoriteDataProvider() {
        // not a component, so the Spring beans have to be injected explicitly
        final Injector injector = Injector.get();
        if (injector != null) {
            // Without a registered injector, the service stays null until it is set through the
            // setter.
            injector.inject(this);
        }
    }

    @Override
    public void detach() {
    }

    @Override
    public Iterator<? extends TaskFavorite> iterator(final long first, final long count) {
        final List<ITaskFavoriteF> favoriteTasks;
        final IRunTaskF runTask;
        try {
            favoriteTasks = timeMeasure.getFavoriteTask(first, count);
            // Both calls happen in one try, so a failure in either one drops the whole page of
            // rows.
            runTask = timeMeasure.getRunTask();
        } catch (final BansheeExceptionF e) {
            final String errorMessage = EnumLocalisationHelper.enumToStringByResource(e.getErrorCode());
            WebSession.get().error(errorMessage);
            return Collections.emptyIterator();
        }
        final List<TaskFavorite> favorites = new ArrayList<>(favoriteTasks.size());
        // Stays null when nothing is running; Long.equals(null) is false, so every favorite is
        // then built without a run record.
        Long taskId = null;
        if (runTask != null) {
            taskId = runTask.getTaskId();
        }
        for (final ITaskFavoriteF favoriteF : favoriteTasks) {
            final TaskFavorite taskFavorite;
            // Only a favorite whose task id matches the running task gets the run record, which
            // satisfies the id check in TaskFavorite's constructor.
            if (favoriteF.getTask().getId().equals(taskId)) {
                taskFavorite = new TaskFavorite(favoriteF, runTask);
            } else {
                taskFavorite = new TaskFavorite(favoriteF);
            }
            favorites.add(taskFavorite);
        }
        return favorites.iterator();
    }

    @Override
    public long size() {
        final Long size;
        try {
            size = timeMeasure.getFavoriteTaskSize();
        } catch (final BansheeExceptionF e) {
            final String errorMessage = EnumLocalisationHelper.enumToStringByResource(e.getErrorCode());
            WebSession.get().error(errorMessage);
            return 0;
        }
        return size;
    }

    @Override
    public IModel<TaskFavorite> model(final TaskFavorite object) {
        // A compound model lets child components bind by their ids to properties such as task and
        // project.
        return new CompoundPropertyModel<>(object);
    }

}
