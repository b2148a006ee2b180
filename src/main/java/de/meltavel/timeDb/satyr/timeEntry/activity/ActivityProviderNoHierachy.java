/*
 * Pages the activities of a project through an ActivitiesNoHierachy model. iterator is served from
 * a sub-list of that model's list, and size from the list's length. Unlike ActivityDataProvider it
 * takes only the project model and no task model. ActivityPanel uses it for its selectable list.
 */
package de.meltavel.timeDb.satyr.timeEntry.activity;

import de.meltavel.timeDb.middleTier.model.IActivityF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.satyr.timeEntry.model.ActivitiesNoHierachy;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.extensions.markup.html.repeater.util.SortableDataProvider;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;

public class ActivityProviderNoHierachy extends SortableDataProvider<IActivityF, Long> {
    private static final long serialVersionUID = -7256582756364230246L;
    /**
     * Released together with the provider in detach.
     */
    private final IModel<List<IActivityF>> activityModel;

    @Override
    public void detach() {
        activityModel.detach();
        super.detach();
    }

    public ActivityProviderNoHierachy(IModel<IProjectF> projectModel) {
        activityModel = new ActivitiesNoHierachy(projectModel);
    }

    @Override
    public Iterator<? extends IActivityF> iterator(final long first, final long count) {
        List<IActivityF> activities = activityModel.getObject();
        // Requires first + count to be at most size(). For example, 12 activities at 10 per page
        // give a second page with first=10 and count=2.
        List<IActivityF> subList = activities.subList((int) first, (int) (first + count));
        return subList.iterator();
    }

    @Override
    public long size() {
        return activityModel.getObject().size();
    }

    @Override
    public IModel<IActivityF> model(final IActivityF object) {
        // The cast requires each activity to be Serializable.
        return new Model((Serializable) object);
    }

}
