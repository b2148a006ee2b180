/*
 * Lists the projects of the current customer as a paged table of 10 rows and lets the user pick
 * one or start a new one. The panel's default model holds the selected project and is used only to
 * highlight its row and to decide whether the new link shows. Each row's select link and the new
 * link call this panel's onClick. That method queues the panel for an Ajax repaint and then hands
 * the click, with the row's project or null, to the outer delegate.
 */
package de.meltavel.timeDb.satyr.timeEntry.project;

import de.meltavel.timeDb.middleTier.model.IProjectDepF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.middleTier.model.ITaskDepF;
import de.meltavel.timeDb.satyr.timeEntry.model.TaskSelectionModel;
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
 * Acts as its own ILinkDelegat so that every row link and the new link go through onClick below
 * before they reach the outer delegate.
 */
public class ProjectPanel extends Panel implements
		ILinkDelegat<IProjectF> {

	private static final long serialVersionUID = 4721638585396585902L;
	private final static Logger log = LoggerFactory.getLogger(ProjectPanel.class);
	/**
	 * Receives every select and new click after this panel has queued itself for repaint; the
	 * constructor rejects null.
	 */
	final private ILinkDelegat<IProjectF> delgator;
	
	public ProjectPanel(String id, ILinkDelegat<IProjectF> delgator, final IModel<IProjectDepF> selectedProject, TaskSelectionModel taskSelectionModel) {
		super(id, selectedProject);
		Args.notNull(selectedProject,"selectedProject");
		Args.notNull(delgator,"delgator");
		this.delgator = delgator;
		initProjectList(taskSelectionModel);
		// Needed so that target.add(this) in onClick can find this panel's markup on an Ajax
		// repaint.
		setOutputMarkupId(true);
	}

	private void initProjectList(TaskSelectionModel taskSelectionModel) {
			final DataView<IProjectF> projects = new DataView<IProjectF>("projects",
					new ProjectDataProvider(taskSelectionModel.getCustomer()), 10) {

				private static final long serialVersionUID = 8231426899191289975L;

				@Override
				protected void populateItem(Item<IProjectF> item) {
					item.add(new AjaxFallbackDeleagtionLink("select", item.getModel(), ProjectPanel.this));
					item.add(new Label("name", new PropertyModel<String>(item.getModel(), "name")));
					item.add(new Form<>("delete", item.getModel()));
					// Marks the row whose id equals the selected project's id; for example, a
					// selected id of 7 marks only project 7's row, and with no selection no row is
					// marked.
					@SuppressWarnings("unchecked")
					IProjectDepF selected = (IProjectDepF)ProjectPanel.this.getDefaultModelObject();
					if(selected !=null)
					{
						IProjectF current = item.getModelObject();
						if (Objects.equals(selected.getId(), current.getId())){
							item.add(new  AttributeModifier("class", "selected"));
						}
					}
					
				}
				

				@Override
				protected Item<IProjectF> newItem(final String id,
						final int index, final IModel<IProjectF> model) {
					// OddEvenItem gives the rows alternating odd and even styling.
					return new OddEvenItem<IProjectF>(
							id, index, model);
				}
			};
			this.add(projects);
			add(new AjaxPagingNavigator("pageRoles", projects));
			AjaxFallbackLink<ITaskDepF> ajaxFallbackLink = new AjaxFallbackLink<ITaskDepF>("new") {
				private static final long serialVersionUID = 1L;

				@Override
				public void onClick(AjaxRequestTarget target) {
					// Passes null as the project, which is how the delegate receives the new
					// action.
					ProjectPanel.this.onClick(target, null);
				}
				@Override
				public boolean isVisible() {
					@SuppressWarnings("unchecked")
					IProjectDepF selected = (IProjectDepF) ProjectPanel.this.getDefaultModelObject();
					boolean visible = true; 
					// Hidden only when a selected project exists but has no id; with no selection,
					// or a selection that has an id, the link shows.
					if(selected != null && selected.getId()==null){
						visible=false;
					}
					return visible;
				}
				
			};
			add(ajaxFallbackLink);
		}	
	@Override
	public void onClick(AjaxRequestTarget target, IProjectF object) {
		// target is null when the fallback link runs without Ajax, and then the whole page renders
		// instead of just this panel.
		if (target!=null){
			target.add(this);
		}
		delgator.onClick(target, object);
	}

}
