/*
 * Checks that getFavoriteTaskSize, given an EmployeeF, asks the DAOTimeMeasure about the employee
 * with the same id and returns the DAO's count. A dynamic proxy implements the DAO. Every call on
 * it records the id of its first argument, taken as an IEmployee, and returns 3.
 */
package de.meltavel.timeDb.middleTier.timemeasure;

import static org.junit.Assert.assertEquals;

import de.meltavel.timeDb.dataBase.model.IEmployee;
import de.meltavel.timeDb.dataBase.service.DAOTimeMeasure;
import de.meltavel.timeDb.middleTier.model.EmployeeF;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class TimeMeasureTransactionServiceTest {

	/** The IEmployeeF overload must ask the DAO for that employee, not call itself. */
	@Test
	public void favoriteTaskSizeOfAnEmployee() throws Exception {
		// A one-element array lets the lambda record the id it was asked about.
		final Long[] asked = new Long[1];
		DAOTimeMeasure dao = (DAOTimeMeasure) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { DAOTimeMeasure.class }, (proxy, method, args) -> {
					asked[0] = ((IEmployee) args[0]).getId();
					return 3L;
				});
		TimeMeasureTransactionService service = new TimeMeasureTransactionService();
		service.setTimeMeasure(dao);
		EmployeeF employee = new EmployeeF();
		employee.setId(42L);
		assertEquals(Long.valueOf(3L), service.getFavoriteTaskSize(employee));
		assertEquals(Long.valueOf(42L), asked[0]);
	}
}
