/*
 * Runs against the database through SatyrTestApp as admin. It adds three favourite tasks, deletes
 * the first favourite and checks that the remaining favourites are numbered from 1 with no gap.
 * Names carry System.nanoTime so that repeated runs do not clash with stored customers, projects
 * and tasks. The test deletes its remaining favourites at the end, and signOut runs after each
 * test.
 */
package de.meltavel.timeDb.hibernate;

import static org.junit.Assert.assertEquals;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.model.IEmployeeF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.middleTier.model.ITaskFavoriteF;
import de.meltavel.timeDb.middleTier.service.ITimeMeasure;
import de.meltavel.timeDb.middleTier.service.ITimedbService;
import de.meltavel.timeDb.satyr.timeEntry.BansheeTestData;

import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Favourites through the program's ITimeMeasure: adding appends at count+1 and moving reads every
 * number, so a delete must leave no gap.
 */
public class TimeMeasureImplTest {

	private final SatyrTestApp app = SatyrTestApp.withDatabase();

	@After
	public void signOut() {
		app.signOut();
	}

	@Test
	public void deleteRenumbersTheRest() throws Exception {
		app.signIn("admin", "admin");
		ITimedbService service = app.context.getBean(ITimedbService.class);
		ITimeMeasure timeMeasure = app.context.getBean(ITimeMeasure.class);
		String unique = "fav" + System.nanoTime();
		IEmployeeF employee = BansheeTestData.adminEmployee(service);
		ICustomerF customer = BansheeTestData.customer(service, "c" + unique);
		IProjectF project = BansheeTestData.project(service, customer, "p" + unique, employee);
		for (int i = 1; i <= 3; i++) {
			timeMeasure.addFavoriteTask(BansheeTestData.task(service, customer, project, "t" + i + unique, employee));
		}
		// Example: if these three are admin's only favourites, deleting the first must leave order
		// numbers 1 and 2.
		List<ITaskFavoriteF> favorites = timeMeasure.getFavoriteTask(0, 100);
		timeMeasure.deleteFavoriteTask(favorites.get(0));

		List<ITaskFavoriteF> rest = timeMeasure.getFavoriteTask(0, 100);
		for (int i = 0; i < rest.size(); i++) {
			assertEquals(i + 1, (int) rest.get(i).getOrderNo());
		}
		// Removes the rest so the next run does not start with these favourites still stored.
		for (ITaskFavoriteF favorite : rest) {
			timeMeasure.deleteFavoriteTask(favorite);
		}
	}
}
