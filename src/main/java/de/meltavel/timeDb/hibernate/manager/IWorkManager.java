/*
 * Declares the work-time operations: inserting and updating Work, listing and fetching it, and
 * summary and grouped queries over date ranges and work states. Each method receives the
 * EntityManager from its caller. Insert and update return a DatabaseErrorCodes value. The
 * per-employee listing throws BansheeExceptionB. The remaining methods wrap their results in
 * ReturnDataMessage together with an error code.
 */
package de.meltavel.timeDb.hibernate.manager;

import de.meltavel.timeDb.dataBase.model.BansheeExceptionB;
import de.meltavel.timeDb.dataBase.model.DatabaseErrorCodes;
import de.meltavel.timeDb.dataBase.model.ISortPropertyB;
import de.meltavel.timeDb.dataBase.model.IWorkToDisplayB;
import de.meltavel.timeDb.dataBase.model.IWorkToDisplayColumnB;
import de.meltavel.timeDb.dataBase.model.ReturnDataMessage;
import de.meltavel.timeDb.hibernate.entity.Employee;
import de.meltavel.timeDb.hibernate.entity.Work;

import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import javax.persistence.EntityManager;

public interface IWorkManager {

    /**
     * Failure is reported through the returned code, not by throwing.
     */
    public DatabaseErrorCodes insertWorkTime(EntityManager entityManager, Work workTime);

    public DatabaseErrorCodes updateWorkTime(EntityManager entityManager, Work workTime);

    public List<Work> getWorkByDateEmployee(EntityManager entityManager,
	    ISortPropertyB<IWorkToDisplayColumnB> sortProperty, Employee employee, Date startDate, Date endDate,
	    Long workStateId) throws BansheeExceptionB;

    public ReturnDataMessage<Work> getWorkById(EntityManager entityManager, long id);

    public ReturnDataMessage<Long[]> getWorkSummaryAndSizeByDateEmployee(EntityManager entityManager, Employee employee,
	    Date startDate, Date endDate, Long workStateId);

    /**
     * Shares its date, work-state, column and task-id parameters with getWorkSummaryGroupBySize,
     * and adds the sort property.
     */
    public ReturnDataMessage<List<IWorkToDisplayB>> getWorkSummaryGroupBy(EntityManager entityManager,
	    ISortPropertyB<IWorkToDisplayColumnB> sortProperty, Date startDate, Date endDate, Long workStateId,
	    EnumSet<IWorkToDisplayColumnB> columns, List<Long> allowdTaskIds);

    ReturnDataMessage<Long> getWorkSummaryGroupBySize(EntityManager entityManager, Date startDate, Date endDate,
	    Long workStateId, EnumSet<IWorkToDisplayColumnB> columns, List<Long> allowdTaskIds);

}
