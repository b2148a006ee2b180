/*
 * A panel where the user picks a task through chained customer, project and task drop-downs, adds
 * it as a favorite, and then starts, stops, deletes or reorders favorites in a table. Each action
 * calls the Spring-injected ITimeMeasure service, and a BansheeExceptionF becomes an error message
 * in the session instead of an exception. After an action the AJAX target re-renders the favorites
 * table (start, delete, drop), the whole page (stop) or this panel (add). The three drop-downs
 * share one TaskSelectionModel, so each list depends on the choice made above it.
 */
package de.meltavel.timeDb.satyr.timeEntry.measure;

import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.middleTier.model.ITaskF;
import de.meltavel.timeDb.middleTier.model.ITaskFavoriteF;
import de.meltavel.timeDb.middleTier.model.RunTaskEvent;
import de.meltavel.timeDb.middleTier.service.ITimeMeasure;
import de.meltavel.timeDb.satyr.timeEntry.components.BaseRenderer;
import de.meltavel.timeDb.satyr.timeEntry.model.Customers;
import de.meltavel.timeDb.satyr.timeEntry.model.ProjectsByCustomer;
import de.meltavel.timeDb.satyr.timeEntry.model.TaskSelectionModel;
import de.meltavel.timeDb.satyr.timeEntry.model.TasksByCustomerProject;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormComponentUpdatingBehavior;
import org.apache.wicket.ajax.markup.html.form.AjaxFallbackButton;
import org.apache.wicket.markup.head.IHeaderResponse;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.markup.repeater.OddEvenItem;
import org.apache.wicket.markup.repeater.data.DataView;
import org.apache.wicket.markup.repeater.data.IDataProvider;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.spring.injection.annot.SpringBean;

import wicketdnd.DragSource;
import wicketdnd.DropTarget;
import wicketdnd.Location;
import wicketdnd.Operation;
import wicketdnd.Transfer;
import wicketdnd.theme.WindowsTheme;

public class FavoriteTaskPanel extends Panel {

  
	private static final long serialVersionUID = -1773753439314749143L;

	/*
	 * Start-Stop Button
	 */
    private static abstract class MeasureStartStopButton extends AjaxFallbackButton {
		/** on which area we need a update after start/stop/delete.
		 * TODO das selbst ermitteln 
		 */
		private final Component update;
		
		/**
		 * Injected by Wicket's Spring integration when the button is created.
		 */
		@SpringBean
	    private ITimeMeasure timeMeasure;

		
	    public ITimeMeasure getTimeMeasure() {
			return timeMeasure;
		}

		public void setTimeMeasure(ITimeMeasure timeMeasure) {
			this.timeMeasure = timeMeasure;
		}

		/**
		 * The constructor is private, but nested classes of one outer class can reach it, so
		 * MeasureStartButton and MeasureStopButton can call it.
		 */
		private MeasureStartStopButton(String id, Form<TaskFavorite> form, Component update) {
			super(id, form);
			this.update = update;
		}

		/**
		 * Reads the row's TaskFavorite from the form and passes its task together with the
		 * subclass's event to setWorkState. An error is stored in the session, so it survives even
		 * when the whole page is re-rendered. The update component is re-rendered only for AJAX
		 * requests, because target is null when the button falls back to a normal submit.
		 */
		@Override
		protected void onSubmit(final AjaxRequestTarget target, final Form<?> form) {
			@SuppressWarnings("unchecked")
			TaskFavorite taskFavorite = ((Form<TaskFavorite>) form).getModelObject();
			
			try {
				ITaskF task = taskFavorite.getTaskObject();
				RunTaskEvent runEvent = getRunEvent();
				timeMeasure.setWorkState(task, runEvent);
			} catch (BansheeExceptionF e) {
				String key = EnumLocalisationHelper.enumToLocString(e.getErrorCode());
				String message = getString(key);
				getSession().error(message);
			}
			if (target != null ) {
				target.add(update);
			}
		}
		
		/**
		 * Returns Start or Stop, which is the only difference between the two concrete buttons.
		 */
		protected abstract RunTaskEvent getRunEvent();
    }
    
    private static final  class  MeasureStartButton extends MeasureStartStopButton {

		private static final long serialVersionUID = 7185064983509472688L;

		private MeasureStartButton(String id, Form<TaskFavorite> form, Component update) {
			super(id, form, update);
		}
		
    	protected RunTaskEvent getRunEvent() {
    		return RunTaskEvent.Start;
    	}
    }
    
    private static final  class  MeasureStopButton extends MeasureStartStopButton {

		private static final long serialVersionUID = 7185064983509472688L;

		private MeasureStopButton(String id, Form<TaskFavorite> form,Component update) {
			super(id, form, update);
		}

    	protected RunTaskEvent getRunEvent() {
    		return RunTaskEvent.Stop;
    	}
    }

    /**
     * Deletes the favorite behind a row. The class is abstract without declaring an abstract
     * method, so populateItem creates it as an empty anonymous subclass.
     */
    private static abstract class DeleteFavoriteButton extends AjaxFallbackButton {
    	
		@SpringBean
	    private ITimeMeasure timeMeasure;

		/** on which area we need a update after start/stop/delete.
		 * TODO das selbst ermitteln 
		 */
		private final Component update;
		
		public ITimeMeasure getTimeMeasure() {
			return timeMeasure;
		}

		public void setTimeMeasure(ITimeMeasure timeMeasure) {
			this.timeMeasure = timeMeasure;
		}

		private DeleteFavoriteButton(String id, Form<TaskFavorite> form, Component update) {
			super(id, form);
			this.update = update;
		}

		/** {@inheritDoc} */
		@Override
		protected void onSubmit(final AjaxRequestTarget target, final Form<?> form) {
			@SuppressWarnings("unchecked")
			TaskFavorite taskFavorite = ((Form<TaskFavorite>) form).getModelObject();
			
			try {
				ITaskFavoriteF favorit = taskFavorite.getFavorit();
				timeMeasure.deleteFavoriteTask(favorit);
			} catch (BansheeExceptionF e) {
				String key = EnumLocalisationHelper.enumToLocString(e.getErrorCode());
				String message = getString(key);
				getSession().error(message);
			}
			if (target != null ) {
				target.add(update);
			}
		}
    }

    /**
     * Output markup id is needed because the add button re-renders this whole panel via AJAX. The
     * empty task model is shared by the task drop-down, which writes it, and the add button, which
     * reads it.
     */
    public FavoriteTaskPanel(String id, WebMarkupContainer tableWrap) {
        super(id);
        setOutputMarkupId(true);
        // Adds the wicketdnd theme to the panel so the drag and drop markers are styled.
        WindowsTheme windowsTheme = new WindowsTheme();
		add(windowsTheme);
        IModel<ITaskF> taskModel = new Model<ITaskF>();
        
        taskselection(taskModel,tableWrap);
        
    }

    @Override 
    public void renderHead(IHeaderResponse response){
        super.renderHead(response);

        // here you may add any required header contributions
    }
    
	private void taskselection(IModel<ITaskF> taskModel, WebMarkupContainer tableWrap) {

		// The id taskAddFrom must match the markup exactly as spelled.
		Form<ITaskF> taskAddForm = new Form<ITaskF>("taskAddFrom", taskModel);

       
       
        // Holds the selected customer and project. ProjectsByCustomer reads the customer and
        // TasksByCustomerProject reads the whole selection, so changing an upper choice changes
        // the lists below it on the next render.
        TaskSelectionModel taskSelectionModel = new TaskSelectionModel();
        

        DropDownChoice<ICustomerF> customerChoice = new DropDownChoice<ICustomerF>("customer");
        customerChoice.setChoices(new Customers());
        customerChoice.setDefaultModel(taskSelectionModel.getCustomer());
        customerChoice.setChoiceRenderer(new BaseRenderer<ICustomerF>());
        taskAddForm.add(customerChoice);
        
        DropDownChoice<IProjectF> projectsChoice = new DropDownChoice<IProjectF>("project");
        projectsChoice.setChoices(new ProjectsByCustomer(taskSelectionModel.getCustomer()));
        projectsChoice.setDefaultModel(taskSelectionModel.getProject());
        projectsChoice.setChoiceRenderer(new BaseRenderer<IProjectF>());
        projectsChoice.setOutputMarkupId(true);
        taskAddForm.add(projectsChoice);
        
        
        DropDownChoice<ITaskF> tasksChoice = new DropDownChoice<ITaskF>("task");
        // The selected task goes into taskModel, which the add button reads. Because the choice is
        // required, submitting without a task fails validation and the add button's onSubmit is
        // not called.
        tasksChoice.setChoices(new TasksByCustomerProject(taskSelectionModel));
        tasksChoice.setDefaultModel(taskModel);
        tasksChoice.setChoiceRenderer(new BaseRenderer<ITaskF>());
        tasksChoice.setOutputMarkupId(true);
        tasksChoice.setRequired(true);
        taskAddForm.add(tasksChoice);
        
       
        // After a customer change, both dependent lists are re-rendered so they show that
        // customer's projects and tasks. This depends on the output markup ids set on both lists
        // above.
        customerChoice.add(new AjaxFormComponentUpdatingBehavior("onchange")
        {
			private static final long serialVersionUID = 1L;

			@Override
            protected void onUpdate(final AjaxRequestTarget target) {
            	
				target.add(projectsChoice);
				target.add(tasksChoice);
            }
        });


        // A project change narrows only the task list, so only that list is re-rendered.
        projectsChoice.add(new AjaxFormComponentUpdatingBehavior("onchange")
        {
			private static final long serialVersionUID = 1L;

			@Override
            protected void onUpdate(final AjaxRequestTarget target) {
            	target.add(tasksChoice);
            }
        });

        // The handler is empty, but the behavior still posts each task change to the server and
        // updates taskModel before the add button is pressed.
        tasksChoice.add(new AjaxFormComponentUpdatingBehavior("onchange")
        {
			private static final long serialVersionUID = 1L;

			@Override
            protected void onUpdate(final AjaxRequestTarget target) {
            }
        });


        
        // This container carries the drag source, the drop target and the data view. It is also
        // the component re-rendered after start, delete and every drop.
        WebMarkupContainer favoritTable = new WebMarkupContainer("favoritTable");
        
        DragSource dragSource = new DragSource(Operation.MOVE);
		// Table rows are the draggable elements, and a drag moves a row rather than copying it.
		dragSource.drag("tr"); //$NON-NLS-1$
        
        
        // Reorders favorites through its own injected ITimeMeasure. Errors go to WebSession as
        // text from enumToStringByResource, unlike the buttons, which resolve a key with
        // getString.
        DropTarget dropTarget = new DropTarget(Operation.MOVE) {
        	/*
        	 * Run in Spring
        	 */
            @SpringBean
            private ITimeMeasure timeMeasure;
            
            public ITimeMeasure getTimeMeasure() {
    			return this.timeMeasure;
    		}

    		public void setTimeMeasure(ITimeMeasure timeMeasure) {
    			this.timeMeasure = timeMeasure;
    		}
			/**
			 * Move the favorite and send it to the server 
			 * @param drag
			 * @param drop
			 */
			@SuppressWarnings("unchecked")
			protected void move(TaskFavorite drag, int drop) {
				
				ITaskFavoriteF taskFavoriteF = drag.getFavorit();
				try {
					this.timeMeasure.moveFavoriteTask(taskFavoriteF, drop);
				} catch (BansheeExceptionF e) {
					String errorMessage = EnumLocalisationHelper.enumToStringByResource(e.getErrorCode());
					WebSession.get().error(errorMessage);
				}
			}
            
            @Override
            public void onDrop(AjaxRequestTarget target, Transfer transfer, Location location)
            {
            	// If the drop location is the favorites table itself, nothing is moved. A drop on
            	// a row reads the row's favorite and the dragged favorite from the transfer.
            	if (location.getComponent() != favoritTable ) {
					TaskFavorite drop = (TaskFavorite)location.getModelObject();
					TaskFavorite drag = (TaskFavorite)transfer.getData();
					switch (location.getAnchor()) {
					case TOP:
						// move puts the favorite at the given position and shifts the rows between:
						// moved down, it lands after the target row, so above it is one position less.
						move(drag,drag.getPosition() < drop.getPosition() ? drop.getPosition() - 1 : drop.getPosition());
						break;
					case BOTTOM:
						// moved up, it lands before the target row, so below it is one position more
						move(drag,drag.getPosition() > drop.getPosition() ? drop.getPosition() + 1 : drop.getPosition());
						break;
					default:
						// reject
						transfer.reject();
					}
				}
            	
            	// Runs after every drop, including rejected ones, so the rows always show the
            	// order the server returns.
            	target.add(favoritTable);
            }

        };
        // Rows accept drops at their top or bottom edge, and the table accepts drops at its
        // center.
        dropTarget.dropTopAndBottom("tr").dropCenter("table"); //$NON-NLS-1$ //$NON-NLS-2$
        
        
        favoritTable.setOutputMarkupId(true);
        favoritTable.add(dragSource);
        favoritTable.add(dropTarget);
        
        
        
        
        
        IDataProvider<TaskFavorite> dataProvider = new TaskFavoriteDataProvider();
        // Shows 10 favorites per page. populateItem builds each row anew on render, so the enabled
        // state of start and stop follows isRunning every time.
        DataView<TaskFavorite> favorites = new DataView<TaskFavorite>("favorites", dataProvider, 10) {

        	
			private static final long serialVersionUID = 8231426899191289975L;

			@Override
            protected void populateItem(final  Item<TaskFavorite> item) {
                item.setOutputMarkupId(true);
                
                IModel<TaskFavorite> model = item.getModel();
                TaskFavorite taskFavorite = model.getObject();
                Form<TaskFavorite> startForm = new Form<TaskFavorite>("startForm", model);
                AjaxFallbackButton startButton = new MeasureStartButton("start", startForm, favoritTable);
                startForm.add(startButton);
                
                Form<TaskFavorite> stopForm = new Form<TaskFavorite>("stopForm", model);
                // Stop re-renders the whole page, while start and delete re-render only the
                // favorites table.
                AjaxFallbackButton stopButton = new MeasureStopButton("stop", stopForm, getPage());
                stopForm.add(stopButton);
                // A running favorite shows a PeriodLabel with start disabled. Otherwise the label
                // is empty and stop is disabled, so each row offers only one of the two buttons.
                if (taskFavorite.isRunning()) {
                    item.add(new PeriodLabel("time", model));
                    startForm.setEnabled(false);
                    startButton.setEnabled(false);
                } else {
                    item.add(new Label("time", ""));  //$NON-NLS-1$//$NON-NLS-2$
                    stopForm.setEnabled(false);
                    stopButton.setEnabled(false);
                
                }
            	
                item.add(startForm);
                item.add(stopForm);

              
                item.add(new Label("task"));
                item.add(new Label("project"));
                item.add(new Label("position"));
                

                Form<TaskFavorite> deleteForm = new Form<TaskFavorite>("deleteForm", model);
                // An anonymous subclass is needed here because DeleteFavoriteButton is abstract.
                AjaxFallbackButton deleteButton = new DeleteFavoriteButton("delete", deleteForm, favoritTable) {
                };
                deleteForm.add(deleteButton);
                item.add(deleteForm);
            }

            @Override
            protected Item<TaskFavorite> newItem(final String id, final int index,
        			final IModel<TaskFavorite> model) {
        		// OddEvenItem gives consecutive rows alternating odd and even CSS classes.
        		return new OddEvenItem<TaskFavorite>(id, index, model);
        	}

        };
        favoritTable.add(favorites);
        add(favoritTable); 
        
        
        // Adds the chosen task as a favorite, then re-renders this whole panel, so both the form
        // and the favorites table are refreshed.
        AjaxFallbackButton addButton = new AjaxFallbackButton("addTask", taskAddForm){
			private static final long serialVersionUID = 6234405032843177644L;
			
			@SpringBean
		    private ITimeMeasure timeMeasure;
			public ITimeMeasure getTimeMeasure() {
				return timeMeasure;
			}

			public void setTimeMeasure(ITimeMeasure timeMeasure) {
				this.timeMeasure = timeMeasure;
			}

			@Override 
					protected void onSubmit(AjaxRequestTarget target, Form<?> form) {				
					// By the time onSubmit runs, the task drop-down has already written the chosen
					// task into taskModel during form processing.
					ITaskF task = taskModel.getObject();
					
					try {
						this.timeMeasure.addFavoriteTask(task);
					} catch (BansheeExceptionF e) {
						String key = EnumLocalisationHelper.enumToLocString(e.getErrorCode());
						String message = getString(key);
						getSession().error(message);
					}
					if (target != null ) {
						target.add(FavoriteTaskPanel.this);
					}
				}
		};
		taskAddForm.add(addButton);
		add(taskAddForm);
	}


}
