/*
 * Shows a paged list of the selected project's activities and keeps a shared activity model
 * pointing at the one the user picks. Row links and the "new" link both call onClick. onClick
 * stores either the chosen activity or a fresh ActivityF in the panel's model, and on Ajax
 * requests it repaints this panel and the needsUpdate component. The selected row is marked by
 * comparing ids, and the whole panel is hidden while no project is selected. In ManageActivityPage
 * the panel's model is the same one the editing form uses, so a selection here changes what that
 * form edits.
 */
package de.meltavel.timeDb.satyr.timeEntry.activity;

import de.meltavel.timeDb.middleTier.model.ActivityF;
import de.meltavel.timeDb.middleTier.model.IActivityF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.wicketView.components.table.AjaxFallbackDeleagtionLink;
import de.meltavel.timeDb.wicketView.components.table.ILinkDelegat;

import java.util.Objects;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxFallbackLink;
import org.apache.wicket.ajax.markup.html.navigation.paging.AjaxPagingNavigator;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.markup.repeater.OddEvenItem;
import org.apache.wicket.markup.repeater.data.DataView;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.util.lang.Args;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActivityPanel extends Panel implements ILinkDelegat<IActivityF> {

    private static final long serialVersionUID = 4721638585396585902L;

    private static final Logger log = LoggerFactory.getLogger(ActivityPanel.class);

    /**
     * Repainted together with this panel after each selection; ManageActivityPage passes the
     * wrapper around the editing form.
     */
    private final Component needsUpdate;

    private final IModel<IProjectF> selectedProject;

    public ActivityPanel(String id, IModel<IActivityF> selectedActivity, IModel<IProjectF> selectedProject, Component needsUpdate) {
        super(id, selectedActivity);
        Args.notNull(selectedProject, "selectedProject");
        Args.notNull(needsUpdate, "needsUpdate");
        this.selectedProject = selectedProject;
        this.needsUpdate = needsUpdate;
        initActivityList(selectedProject);
        // Lets Ajax requests re-render this panel through target.add(this).
        setOutputMarkupId(true);
    }

    private void initActivityList(IModel<IProjectF> selectedProject) {
        // Shows ten activities per page. The repeater id and the navigator's "pageRoles" id below
        // must match the panel markup.
        DataView<IActivityF> activities = new DataView<IActivityF>("projects", new ActivityProviderNoHierachy(selectedProject), 10) {
            private static final long serialVersionUID = 8231426899191289975L;

            @Override
            protected void populateItem(Item<IActivityF> item) {
                // The link hands the row's model back to this panel, whose onClick makes it the
                // selected activity.
                item.add(new AjaxFallbackDeleagtionLink("select", item.getModel(), ActivityPanel.this));

                item.add(new Label("name", new PropertyModel<String>(item.getModel(), "name")));

                item.add(new Form<IActivityF>("delete", item.getModel()));
                // Read on every render, so the highlight follows the latest selection.
                IActivityF selected = ActivityPanel.this.getModelObject();

                if (selected != null) {
                    IActivityF current = item.getModelObject();
                    // Objects.equals treats two null ids as equal, so a selection with a null id
                    // also matches any row whose id is null.
                    if (Objects.equals(selected.getId(), current.getId())) {
                        item.add(new AttributeModifier("class", "selected"));
                    }
                }

            }

            @Override
            protected Item<IActivityF> newItem(String id, int index, IModel<IActivityF> model) {
                return new OddEvenItem<IActivityF>(id, index, model);
            }

        };
        add(activities);

        add(new AjaxPagingNavigator("pageRoles", activities));

        AjaxFallbackLink<IActivityF> ajaxFallbackLink = new AjaxFallbackLink<IActivityF>("new") {

            private static final long serialVersionUID = 1L;

            @Override
            public void onClick(AjaxRequestTarget target) {
                // Starts editing a new, empty activity by selecting a fresh ActivityF.
                ActivityPanel.this.onClick(target, new ActivityF());
            }

            @Override
            public boolean isVisible() {
                IActivityF selected = ActivityPanel.this.getModelObject();
                boolean visible = true;
                if (selected != null && selected.getId() == null) {
                    // hidden while a new activity is being edited
                    visible = false;
                }
                // The link shows again once ActivityInputForm saves the activity and writes its id
                // back.
                return visible;
            }

        };
        add(ajaxFallbackLink);
    }

    @SuppressWarnings("unchecked")
    public IModel<IActivityF> getModel() {
        // The cast holds because the constructor passes the activity model to super as the default
        // model.
        return (IModel<IActivityF>) getDefaultModel();
    }

    public IActivityF getModelObject() {
        IModel<IActivityF> model = getModel();
        // Returns null instead of failing when the default model has been cleared.
        if (model == null) {
            return null;
        }
        return model.getObject();
    }

    @Override
    public void onClick(AjaxRequestTarget target, IActivityF object) {
        // target is null when the link falls back to a plain request; then only the model changes
        // and the page renders normally.
        if (target != null) {
            target.add(this);
            target.add(needsUpdate);
        }
        IModel<IActivityF> model = getModel();
        // Setting the shared model is what switches both the form and the row highlight to the new
        // activity.
        model.setObject(object);

    }

    @Override
    public boolean isVisible() {
        IProjectF selected = selectedProject.getObject();
        boolean visible = true;
        // Only a null project hides the panel; a project without an id still shows it.
        if (selected == null) {
            visible = false;
        } else {
            visible = true;
        }
        return visible;
    }

}
