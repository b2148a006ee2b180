/*
 * Tests the time measurement page against a database, using ITimeMeasure directly for setup,
 * cleanup and checks. Each test creates its own customer, project and task, makes the task a
 * favourite and drives the page. The page actions covered are adding favourites, reordering them
 * by drag and drop, deleting them, starting and stopping a task, and the error shown when stopping
 * a task that is no longer running. Rows are found again after every request because rendering
 * replaces them. The tests remove their favourites through the service before they finish.
 */
package de.meltavel.timeDb.satyr.timeEntry.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.model.IEmployeeF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.middleTier.model.ITaskF;
import de.meltavel.timeDb.middleTier.model.ITaskFavoriteF;
import de.meltavel.timeDb.middleTier.model.RunTaskEvent;
import de.meltavel.timeDb.middleTier.service.ITimeMeasure;
import de.meltavel.timeDb.middleTier.service.ITimedbService;
import de.meltavel.timeDb.satyr.timeEntry.BansheeTestData;

import org.apache.wicket.Component;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import wicketdnd.DropTarget;

/**
 * Measure time: favourites added, reordered by drag and drop and deleted; a task started and
 * stopped, with the running time and the day's entry.
 */
public class MeasureTimePageTest {

    /**
     * Repeater that holds one row per favourite; each row's model object is a TaskFavorite.
     */
    private static final String ROWS = "favoritPanel:favoritTable:favorites";

    private final SatyrTestApp app = SatyrTestApp.withDatabase();
    private final WicketTester tester = app.tester;
    private ITimedbService service;
    private ITimeMeasure timeMeasure;
    private ICustomerF customer;
    private IProjectF project;

    /**
     * Makes sure the admin employee exists, and stops any task that is still running, so each test
     * begins with no running task.
     */
    @Before
    public void signIn() throws Exception {
        app.signIn("admin", "admin");
        service = app.context.getBean(ITimedbService.class);
        timeMeasure = app.context.getBean(ITimeMeasure.class);
        BansheeTestData.adminEmployee(service);
        if (timeMeasure.getRunTask() != null) {
            timeMeasure.setWorkState(service.getTaskDepById(timeMeasure.getRunTask().getTaskId()).getObject(),
                    RunTaskEvent.Stop);
        }
    }

    @After
    public void signOut() {
        app.signOut();
    }

    @Test
    public void favouritesAreAddedReorderedAndDeleted() throws Exception {
        String unique = String.valueOf(System.nanoTime());
        ITaskF first = createTask("first" + unique);
        ITaskF second = createTask("second" + unique);
        tester.startPage(MeasureTimePage.class);
        addFavourite(first);
        addFavourite(second);
        Item<?> firstRow = row(first.getName());
        // Positions are checked relative to the first row's own position, because other favourites
        // may already come before it.
        int position = ((TaskFavorite) firstRow.getModelObject()).getPosition();
        tester.assertLabel(firstRow.getPageRelativePath() + ":position", String.valueOf(position));
        tester.assertLabel(row(second.getName()).getPageRelativePath() + ":position", String.valueOf(position + 1));

        // Dropping the second row at the TOP of the first moves it in front, so the two positions
        // swap.
        drop(row(second.getName()), firstRow, "TOP");
        tester.assertLabel(row(second.getName()).getPageRelativePath() + ":position", String.valueOf(position));
        tester.assertLabel(row(first.getName()).getPageRelativePath() + ":position", String.valueOf(position + 1));

        // Rows are looked up again after every request because the repeater renders new Item
        // components.
        tester.executeAjaxEvent(row(first.getName()).getPageRelativePath() + ":deleteForm:delete", "click");
        assertNull(row(first.getName()));
        assertFalse(isFavourite(first));
        assertTrue(isFavourite(second));
        // The first favourite was removed through the page; the second is removed through the
        // service.
        deleteFavourite(second);
    }

    @Test
    public void startShowsRunningTimeAndStopBooksTheDay() throws Exception {
        ITaskF task = createTask("run" + System.nanoTime());
        // The favourite is added through the service, skipping the add form.
        timeMeasure.addFavoriteTask(task);
        tester.startPage(MeasureTimePage.class);

        tester.executeAjaxEvent(row(task.getName()).getPageRelativePath() + ":startForm:start", "click");
        assertEquals(task.getId(), timeMeasure.getRunTask().getTaskId());
        String time = row(task.getName()).getPageRelativePath() + ":time";
        tester.assertComponent(time, PeriodLabel.class);
        // The task has only just started, so the formatted period begins with zero hours and a
        // single-digit minute field.
        assertTrue(tester.getComponentFromLastRenderedPage(time).getDefaultModelObjectAsString()
                .startsWith("00h 0"));
        // Runs the label's self-updating behavior as its timer would, and expects the label to be
        // rendered in the Ajax response.
        tester.executeBehavior(tester.getComponentFromLastRenderedPage(time)
                .getBehaviors(AjaxChangingSelfUpdating.class).get(0));
        tester.assertComponentOnAjaxResponse(time);

        tester.executeAjaxEvent(row(task.getName()).getPageRelativePath() + ":stopForm:stop", "click");
        assertNull(timeMeasure.getRunTask());
        // Rendering the page again refreshes the day's table, which is then read from the rendered
        // markup by its id.
        tester.startPage(tester.getLastRenderedPage());
        String day = tester.getTagById(tester.getComponentFromLastRenderedPage("tableWrap:workOnDay").getMarkupId()).getValue();
        assertTrue(day, day.contains(task.getName()));
        // The day's entry must name the task and carry the text the time measurement writes into
        // it.
        assertTrue(day, day.contains("created by time measure"));
        deleteFavourite(task);
    }

    @Test
    public void stopWhenNothingRunsShowsTheServiceError() throws Exception {
        ITaskF task = createTask("stale" + System.nanoTime());
        timeMeasure.addFavoriteTask(task);
        // The task is started through the service before the page renders and stopped after it, so
        // the page still shows it as running when stop is clicked.
        timeMeasure.setWorkState(task, RunTaskEvent.Start);
        tester.startPage(MeasureTimePage.class);
        timeMeasure.setWorkState(task, RunTaskEvent.Stop);

        tester.executeAjaxEvent(row(task.getName()).getPageRelativePath() + ":stopForm:stop", "click");
        tester.assertErrorMessages("Unexpected error while measuring time.");
        deleteFavourite(task);
    }

    @Test
    public void addWithoutTaskIsRefused() throws Exception {
        // The favourite count before the attempt; it must be unchanged after the refused add.
        long before = timeMeasure.getFavoriteTaskSize();
        tester.startPage(MeasureTimePage.class);
        // Creating the FormTester puts the form's current values, with no task chosen, into the
        // request that the Ajax click submits.
        tester.newFormTester("favoritPanel:taskAddFrom");
        tester.executeAjaxEvent("favoritPanel:taskAddFrom:addTask", "click");
        tester.assertErrorMessages("'Task' is required.");
        assertEquals(before, (long) timeMeasure.getFavoriteTaskSize());
    }

    /** Picks customer, project and task in the add form and clicks add. */
    private void addFavourite(ITaskF task) {
        FormTester form = tester.newFormTester("favoritPanel:taskAddFrom");
        form.setValue("customer", String.valueOf(customer.getId()));
        form.setValue("project", String.valueOf(project.getId()));
        form.setValue("task", String.valueOf(task.getId()));
        tester.executeAjaxEvent("favoritPanel:taskAddFrom:addTask", "click");
        tester.assertNoErrorMessage();
    }

    /** The request wicket-dnd's script sends when a row is dropped onto another row. */
    private void drop(Component drag, Component onto, String anchor) {
        // The DropTarget behavior sits on the table, and source names the table's path as both
        // drag origin and target container.
        Component table = tester.getComponentFromLastRenderedPage("favoritPanel:favoritTable");
        tester.getRequest().setParameter("phase", "drop");
        tester.getRequest().setParameter("operation", "MOVE");
        tester.getRequest().setParameter("source", table.getPageRelativePath());
        tester.getRequest().setParameter("drag", drag.getMarkupId());
        tester.getRequest().setParameter("component", onto.getMarkupId());
        tester.getRequest().setParameter("anchor", anchor);
        // The first DropTarget behavior of the table is executed with the parameters above.
        tester.executeBehavior(table.getBehaviors(DropTarget.class).get(0));
    }

    /** The favourite row showing the task, or null. */
    private Item<?> row(String taskName) {
        // Compares each row's TaskFavorite task text with the name; the first match wins, and null
        // means no row shows that task.
        for (Component item : (Iterable<Component>) tester.getComponentFromLastRenderedPage(ROWS)) {
            if (((TaskFavorite) item.getDefaultModelObject()).getTask().equals(taskName)) {
                return (Item<?>) item;
            }
        }
        return null;
    }

    private boolean isFavourite(ITaskF task) throws Exception {
        // Asking for the range 0 to Integer.MAX_VALUE fetches every favourite, and tasks are
        // matched by id.
        for (ITaskFavoriteF favorite : timeMeasure.getFavoriteTask(0, Integer.MAX_VALUE)) {
            if (favorite.getTask().getId().equals(task.getId())) {
                return true;
            }
        }
        return false;
    }

    private void deleteFavourite(ITaskF task) throws Exception {
        // Deletes every favourite of the task, not just the first one.
        for (ITaskFavoriteF favorite : timeMeasure.getFavoriteTask(0, Integer.MAX_VALUE)) {
            if (favorite.getTask().getId().equals(task.getId())) {
                timeMeasure.deleteFavoriteTask(favorite);
            }
        }
    }

    /** A new customer and project with one task of that name, the admin as manager. */
    private ITaskF createTask(String name) throws Exception {
        IEmployeeF employee = BansheeTestData.adminEmployee(service);
        customer = BansheeTestData.customer(service, "cust" + name);
        project = BansheeTestData.project(service, customer, "proj" + name, employee);
        return BansheeTestData.task(service, customer, project, name, employee);
    }
}
