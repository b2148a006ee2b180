/*
 * Tests the activity management page end to end against a database. A project is created through
 * the service before each test, then found and chosen in the page's project tree. An activity is
 * created for it through the editor form, saved a second time, selected from the activity list and
 * edited again. After each save the test checks the stored activities through the same service, so
 * the count and the description confirm which saves updated the record and which created it.
 */
package de.meltavel.timeDb.satyr.timeEntry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.IActivityF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.middleTier.model.IProjectTreeItemF;
import de.meltavel.timeDb.middleTier.service.ITimedbService;
import de.meltavel.timeDb.satyr.timeEntry.BansheeTestData;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.extensions.markup.html.repeater.tree.content.Folder;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.apache.wicket.util.visit.IVisit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Manage activities: choose a project in the tree, create an activity for it, select and edit it.
 */
public class ActivityPageTest {

    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own SatyrTestApp
     * and tester.
     */
    private final SatyrTestApp app = SatyrTestApp.withDatabase();
    private final WicketTester tester = app.tester;
    private ITimedbService service;
    private IProjectF project;

    @Before
    public void signIn() throws BansheeExceptionF {
        app.signIn("admin", "admin");
        service = app.context.getBean(ITimedbService.class);
        // The nanoTime suffix keeps the project name unique, so the lookups below cannot hit a
        // project left by another run; null is passed as the customer.
        project = BansheeTestData.project(service, null, "proj" + System.nanoTime(),
                BansheeTestData.adminEmployee(service));
    }

    @After
    public void signOut() {
        app.signOut();
    }

    /**
     * Scans the activities of the test project for an exact name match and returns the first one,
     * or null when none matches.
     */
    private IActivityF stored(String name) throws BansheeExceptionF {
        for (IActivityF activity : service.getActivitiesNoHierachy(project)) {
            if (name.equals(activity.getName())) {
                return activity;
            }
        }
        return null;
    }

    @Test
    public void chooseProjectThenCreateAndEditActivity() throws BansheeExceptionF {
        String name = "act" + System.nanoTime();
        tester.startPage(ManageActivityPage.class);
        // The activity editor stays hidden until a project is chosen in the tree.
        tester.assertInvisible("editwrapProject:editwrapActivity:activityInputForm");
        // visitChildren returns the value passed to visit.stop, which here is the Folder whose
        // model id equals the test project's id, or null if the tree has no such folder.
        Component folder = ((MarkupContainer) tester.getComponentFromLastRenderedPage("projectTreePanel")).visitChildren(
                Folder.class, (Folder<IProjectTreeItemF> f, IVisit<Component> visit) -> {
                    if (project.getId().equals(f.getModelObject().getId())) {
                        visit.stop(f);
                    }
                });
        assertNotNull("project not in the tree", folder);
        // Clicking the folder's inner "link" selects the project, which makes the activity editor
        // usable.
        tester.clickLink(((MarkupContainer) folder).get("link"));

        FormTester form = tester.newFormTester("editwrapProject:editwrapActivity:activityInputForm");
        form.setValue("nameBorder:nameBorder_body:name", name);
        form.setValue("descriptionBorder:descriptionBorder_body:description", "draft");
        form.submit();
        tester.assertInfoMessages("Saved.");
        // a second Save updates the activity just created
        form = tester.newFormTester("editwrapProject:editwrapActivity:activityInputForm");
        // A FormTester can submit only once, so a new one is made; it starts from the fields'
        // current values, so the name stays as it was and only the description changes.
        form.setValue("descriptionBorder:descriptionBorder_body:description", "first");
        form.submit();
        // A count of exactly one shows that the second Save updated the activity and did not
        // insert another.
        assertEquals(1, service.getActivitiesNoHierachy(project).size());
        assertEquals("first", stored(name).getDescription());
        tester.assertContains(name);

        // Finds the label in the activity list whose text equals the new name; its parent is the
        // row that holds the "select" link.
        Component label = ((MarkupContainer) tester.getComponentFromLastRenderedPage("editwrapProject:selectActivity"))
                .visitChildren(Label.class, (Label l, IVisit<Component> visit) -> {
                    if (name.equals(l.getDefaultModelObjectAsString())) {
                        visit.stop(l);
                    }
                });
        assertNotNull(label);
        // Selecting the row loads the activity into the editor, so the next submit edits that
        // activity and must keep the count at one.
        tester.clickLink(label.getParent().get("select"));
        form = tester.newFormTester("editwrapProject:editwrapActivity:activityInputForm");
        form.setValue("descriptionBorder:descriptionBorder_body:description", "second");
        form.submit();
        tester.assertInfoMessages("Saved.");
        assertEquals("second", stored(name).getDescription());
        assertEquals(1, service.getActivitiesNoHierachy(project).size());
    }
}
