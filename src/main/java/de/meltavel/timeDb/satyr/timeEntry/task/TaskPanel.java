/*
 * Shows one page of ten tasks for the current customer and project, with paging, a "new" link and
 * a highlight on the selected task. Its default model is the page's selected-task model, read both
 * when marking rows and when deciding whether the "new" link shows. Every row selection and the
 * "new" link go through this panel's onClick, which re-renders the panel and then forwards the
 * choice to the delegate that does the editing.
 */
package de.meltavel.timeDb.satyr.timeEntry.task;

import de.meltavel.timeDb.middleTier.model.ITaskDepF;
import de.meltavel.timeDb.middleTier.model.ITaskF;
import de.meltavel.timeDb.satyr.timeEntry.model.ITaskSelectionModel;
import de.meltavel.timeDb.wicketView.components.table.AjaxFallbackDeleagtionLink;
import de.meltavel.timeDb.wicketView.components.table.ILinkDelegat;

import java.util.Objects;

import org.apache.wicket.AttributeModifier;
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

/**
 * Task panel that holds the selectable list of tasks and
 * the tasks actions.
 */
public class TaskPanel extends Panel implements ILinkDelegat<ITaskF> {

    private static final long serialVersionUID = 4721638585396585902L;

    private static final Logger log = LoggerFactory.getLogger(TaskPanel.class);
    /**
     * Receives every selection after this panel has added itself to the Ajax target.
     */
    private final ILinkDelegat<ITaskF> delgator;

    /**
     * Constructor
     * 
     * @param id
     *            wicket id
     * @param delgator
     *            the delegator object. Responsible for the editing of the
     *            task.
     * @param selectedTask
     *            the selected task
     * @param taskSelectionModel
     *            the customer and project selection the task list is based on
     */
    public TaskPanel(String id, ILinkDelegat<ITaskF> delgator,
            IModel<ITaskDepF> selectedTask, ITaskSelectionModel taskSelectionModel) {
        // Making selectedTask the default model lets populateItem and the "new" link read the
        // current selection through getDefaultModelObject.
        super(id, selectedTask);
        Args.notNull(selectedTask, "selectedTask");
        Args.notNull(delgator, "delgator");
        this.delgator = delgator;
        initTaskList(taskSelectionModel);
        // Needed so the page's selection behaviours and this panel's own onClick can re-render it
        // through Ajax.
        setOutputMarkupId(true);
    }

    private void initTaskList(ITaskSelectionModel taskSelectionModel) {
        // Rows come from a TaskDataProvider built from the same selection model, ten items per
        // page.
        final DataView<ITaskF> tasks = new DataView<ITaskF>("roles",
                new TaskDataProvider(taskSelectionModel), 10L) {

            private static final long serialVersionUID = 8231426899191289975L;

            @Override
            protected void populateItem(Item<ITaskF> item) {
                // The select link passes the row's model back to this panel's onClick.
                item.add(new AjaxFallbackDeleagtionLink("select", item
                        .getModel(), TaskPanel.this));

                item.add(new Label("name", new PropertyModel<String>(item
                        .getModel(), "name")));
                item.add(new Form<ITaskF>("delete", item.getModel()));

                // Marks the row whose id equals the selected task's id. For example, if the task
                // with id 7 is being edited, only the row with id 7 gets class "selected".
                // Objects.equals keeps the comparison from failing on a null id.
                ITaskDepF selected = (ITaskDepF) TaskPanel.this
                        .getDefaultModelObject();
                if (selected != null) {
                    ITaskF current = item.getModelObject();
                    if (Objects.equals(selected.getId(), current.getId())) {
                        // selected
                        item.add(new AttributeModifier("class", "selected"));
                    }
                }
            }

            @Override
            protected Item<ITaskF> newItem(String id, int index,
                    IModel<ITaskF> model) {
                // OddEvenItem gives alternating odd/even rows.
                return new OddEvenItem<ITaskF>(id,
                        index, model);
            }
        };

        this.add(tasks);
        // The navigator pages the DataView above through Ajax.
        this.add(new AjaxPagingNavigator("pageRoles", tasks));
        final AjaxFallbackLink<ITaskDepF> newLink = new AjaxFallbackLink<ITaskDepF>(
                "new") {

            private static final long serialVersionUID = 1L;

            @Override
            public void onClick(AjaxRequestTarget target) {
                // A null task tells the delegate to start a new task.
                TaskPanel.this.onClick(target, null);
            }

            @Override
            public boolean isVisible() {
                // The link is hidden only when a task is selected and its id is null, meaning the
                // form already shows an unsaved new task. A null selection or a task with an id
                // leaves it visible.
                ITaskDepF selected = (ITaskDepF) TaskPanel.this
                        .getDefaultModelObject();
                boolean visible = true;

                if ((selected == null) || (selected.getId() != null)) {
                }
                else {
                    visible = false;
                }

                return visible;
            }
        };
        this.add(newLink);
    }

    @Override
    public void onClick(AjaxRequestTarget target, ITaskF object) {

        if (target != null) {
            // Re-renders the panel first so the highlighted row and the "new" link reflect the new
            // selection.
            target.add(this);
        }
        // Forwards the selection to the delegate, which in ManageTaskPage replaces the shared task
        // and refreshes the edit area.
        delgator.onClick(target, object);
    }
}
