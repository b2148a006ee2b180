/*
 * Feeds a Wicket repeater the activities of a project, taken from an Activitys model that is built
 * with no task selected. iterator returns a slice of that list and size returns its length, and
 * both read it through activityModel.getObject(). detach releases the wrapped list model together
 * with the provider's own state.
 */
package de.meltavel.timeDb.satyr.timeEntry.activity;

import de.meltavel.timeDb.middleTier.model.IActivityF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.middleTier.model.ITaskF;
import de.meltavel.timeDb.satyr.timeEntry.model.Activitys;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.extensions.markup.html.repeater.util.SortableDataProvider;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;

public class ActivityDataProvider extends SortableDataProvider<IActivityF, Long> {
    private static final long serialVersionUID = -7256582756364230246L;
    /**
     * The list model from which all paging is served; it is released by detach.
     */
    private final IModel<List<IActivityF>> activityModel;

    @Override
    public void detach() {
        activityModel.detach();
        super.detach();
    }

    public ActivityDataProvider(IModel<IProjectF> projectModel) {
        // The anonymous task model ignores writes and has nothing to detach.
        activityModel = new Activitys(projectModel, new IModel<ITaskF>() {
            private static final long serialVersionUID = -268488394979908857L;

            @Override
            public void detach() {
            }

            @Override
            public ITaskF getObject() {
                // tasks with null represents no task selected
                return null;
            }

            @Override
            public void setObject(ITaskF object) {

            }
        });
    }

    @Override
    public Iterator<? extends IActivityF> iterator(final long first, final long count) {
        List<IActivityF> activities = activityModel.getObject();
        // Assumes first + count stays within size(). For example, 25 activities at 10 per page
        // means page three asks for first=20 and count=5 and gets indices 20 to 24.
        List<IActivityF> subList = activities.subList((int) first, (int) (first + count));
        return subList.iterator();
    }

    @Override
    public long size() {
        return activityModel.getObject().size();
    }

    @Override
    public IModel<IActivityF> model(final IActivityF object) {
        // Each activity is wrapped directly, so it must be Serializable or the cast throws
        // ClassCastException.
        return new Model((Serializable) object);
    }

}
