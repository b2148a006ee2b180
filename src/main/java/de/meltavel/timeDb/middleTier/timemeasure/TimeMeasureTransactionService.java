/*
 * Manages each employee's ordered list of favorite tasks and a single running time measurement per
 * employee, and books a finished measurement as a work entry. Front-end objects are copied into
 * database objects and passed to DAOTimeMeasure, while work entries go to DAOTimedb. Overloads
 * without an employee argument resolve the logged-in employee through IBansheeService and throw
 * BansheeExceptionF when its code is not OK. Overloads taking IEmployeeF build an EmployeeB that
 * carries only the id. Through the class-level @Transactional, calls made via a Spring proxy run
 * in the banshee_transactionManager transaction and roll back on any Exception, so a multi-step
 * move or stop-and-restart commits as a whole.
 */
package de.meltavel.timeDb.middleTier.timemeasure;

import de.meltavel.timeDb.dataBase.model.AccountB;
import de.meltavel.timeDb.dataBase.model.BansheeExceptionB;
import de.meltavel.timeDb.dataBase.model.DatabaseErrorCodes;
import de.meltavel.timeDb.dataBase.model.EmployeeB;
import de.meltavel.timeDb.dataBase.model.IEmployee;
import de.meltavel.timeDb.dataBase.model.IRunTaskB;
import de.meltavel.timeDb.dataBase.model.ITaskB;
import de.meltavel.timeDb.dataBase.model.ITaskFavoriteB;
import de.meltavel.timeDb.dataBase.model.IWorkB;
import de.meltavel.timeDb.dataBase.model.RunTaskB;
import de.meltavel.timeDb.dataBase.model.TaskB;
import de.meltavel.timeDb.dataBase.model.TaskDepB;
import de.meltavel.timeDb.dataBase.model.TaskFavoriteB;
import de.meltavel.timeDb.dataBase.model.WorkB;
import de.meltavel.timeDb.dataBase.model.WorkStateB;
import de.meltavel.timeDb.dataBase.service.DAOTimeMeasure;
import de.meltavel.timeDb.dataBase.service.DAOTimedb;
import de.meltavel.timeDb.middleTier.IBansheeService;
import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.IEmployeeF;
import de.meltavel.timeDb.middleTier.model.IRunTaskF;
import de.meltavel.timeDb.middleTier.model.ITaskF;
import de.meltavel.timeDb.middleTier.model.ITaskFavoriteF;
import de.meltavel.timeDb.middleTier.model.ReturnMessage;
import de.meltavel.timeDb.middleTier.model.RunTaskEvent;
import de.meltavel.timeDb.middleTier.model.RunTaskF;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;
import de.meltavel.timeDb.middleTier.model.TaskFavoriteF;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

@Transactional(value="banshee_transactionManager",rollbackFor=Exception.class)
public class TimeMeasureTransactionService implements ITimeMeasureTransactionService {
	/**
	 * DAO for favorites and run tasks. It is set by its setter before any service method runs, as
	 * are the two fields below.
	 */
	private DAOTimeMeasure timeMeasure;
	private IBansheeService bansheeService;
	private DAOTimedb daoTimedb;

	@Override
	public DAOTimeMeasure getTimeMeasure() {
		return timeMeasure;
	}

	public void setTimeMeasure(DAOTimeMeasure timeMeasure) {
		// Spring's Assert.notNull throws IllegalArgumentException, so a missing dependency fails
		// at wiring time rather than on first use.
		Assert.notNull(timeMeasure);
		this.timeMeasure = timeMeasure;
	}

	public IBansheeService getBansheeService() {
		return bansheeService;
	}

	public void setBansheeService(IBansheeService bansheeService) {
		Assert.notNull(bansheeService);
		this.bansheeService = bansheeService;
	}

	public DAOTimedb getDaoTimedb() {
		return daoTimedb;
	}

	public void setDaoTimedb(DAOTimedb daoTimedb) {
		Assert.notNull(daoTimedb);
		this.daoTimedb = daoTimedb;
	}

	/**
	 * Turns any DAO result other than OK into BansheeExceptionB, which triggers the transaction
	 * rollback.
	 */
	private void convertToException(DatabaseErrorCodes errorCode) throws BansheeExceptionB {
		if (errorCode!=DatabaseErrorCodes.OK) {
			throw new BansheeExceptionB(errorCode);
		}
		
	}
	/**
	 * Unwraps the service's ReturnMessage, turning a non-OK code into BansheeExceptionF so callers
	 * only ever receive a usable employee.
	 */
	public IEmployee getLoginEmployee() throws BansheeExceptionF {
		ReturnMessage<IEmployee> messageEmployee=bansheeService.getLoginEmploye();
		if (messageEmployee.getErrorCode()!=ServiceErrorCodes.OK) {
			throw new BansheeExceptionF(messageEmployee.getErrorCode());
		}
		return messageEmployee.getObject();
	}
	/**
	 * Appends at the end of the list: with 3 favorites the new entry gets orderNo 4. Only the task
	 * id is copied. The logged-in employee is looked up both here and inside getFavoriteTaskSize.
	 */
	@Override
	public void addFavoriteTask(ITaskF taskF) throws BansheeExceptionF,BansheeExceptionB {
		Long favoriteTaskSize=getFavoriteTaskSize();
		IEmployee employee=getLoginEmployee();
		TaskFavoriteB taskFavoriteB=new TaskFavoriteB();
		TaskDepB taskB=new TaskDepB();
		taskB.setId(taskF.getId());
		taskFavoriteB.setTask(taskB);
		// The long count is cast to int, which matches the int orderNo used throughout.
		taskFavoriteB.setOrderNo((int)(favoriteTaskSize+1L));
		saveFavoriteTask(taskFavoriteB,employee);
	}

	@Override
	public void saveFavoriteTask(ITaskFavoriteF taskFavoriteF) throws BansheeExceptionF, BansheeExceptionB {
		ReturnMessage<IEmployee> messageEmployee=bansheeService.getLoginEmploye();
		if (messageEmployee.getErrorCode()!=ServiceErrorCodes.OK) {
			throw new BansheeExceptionF(messageEmployee.getErrorCode());
		}
		IEmployee employee=messageEmployee.getObject();
		saveFavoriteTask(taskFavoriteF,employee);
	}

	/**
	 * Only the id of the given employee reaches the DAO.
	 */
	@Override
	public void saveFavoriteTask(ITaskFavoriteF taskFavoriteF,IEmployeeF employeeF)
			 throws BansheeExceptionF, BansheeExceptionB {
		EmployeeB employee=new EmployeeB();
		employee.setId(employeeF.getId());
		saveFavoriteTask(taskFavoriteF, employee);
	}
	/**
	 * Builds fresh database objects holding just the task id and orderNo, so any other fields of
	 * the front-end object are ignored.
	 */
	public void saveFavoriteTask(ITaskFavoriteF taskFavoriteF,IEmployee employee)
			 throws BansheeExceptionF, BansheeExceptionB {
		TaskFavoriteB taskFavoriteB=new TaskFavoriteB();
		TaskDepB taskB=new TaskDepB();
		taskB.setId(taskFavoriteF.getTask().getId());
		taskFavoriteB.setTask(taskB);
		taskFavoriteB.setOrderNo(taskFavoriteF.getOrderNo());
		saveFavoriteTask(taskFavoriteB, employee);
	}

	public void saveFavoriteTask(ITaskFavoriteB taskFavoriteB,IEmployee employee) 
			throws BansheeExceptionF, BansheeExceptionB {
		timeMeasure.saveFavoriteTask(taskFavoriteB,employee);
	}
	
	@Override
	public void deleteFavoriteTask(ITaskFavoriteF taskFavoriteF) throws BansheeExceptionF, BansheeExceptionB {
		ReturnMessage<IEmployee> messageEmployee=bansheeService.getLoginEmploye();
		if (messageEmployee.getErrorCode()!=ServiceErrorCodes.OK) {
			throw new BansheeExceptionF(messageEmployee.getErrorCode());
		}
		IEmployee employee=messageEmployee.getObject();
		deleteFavoriteTask(taskFavoriteF,employee);
	}

	/**
	 * Mirrors the save overloads: the employee is reduced to its id, and the favorite is reduced
	 * to its task id and orderNo.
	 */
	@Override
	public void deleteFavoriteTask(ITaskFavoriteF taskFavoriteF,IEmployeeF employeeF)
			 throws BansheeExceptionF, BansheeExceptionB {
		EmployeeB employee=new EmployeeB();
		employee.setId(employeeF.getId());
		deleteFavoriteTask(taskFavoriteF, employee);
	}
	public void deleteFavoriteTask(ITaskFavoriteF taskFavoriteF,IEmployee employee)
			 throws BansheeExceptionF, BansheeExceptionB {
		TaskFavoriteB taskFavoriteB=new TaskFavoriteB();
		TaskDepB taskB=new TaskDepB();
		taskB.setId(taskFavoriteF.getTask().getId());
		taskFavoriteB.setTask(taskB);
		taskFavoriteB.setOrderNo(taskFavoriteF.getOrderNo());
		deleteFavoriteTask(taskFavoriteB, employee);
	}

	public void deleteFavoriteTask(ITaskFavoriteB taskFavoriteB,IEmployee employee) 
			throws BansheeExceptionF, BansheeExceptionB {
		timeMeasure.deleteFavoriteTask(taskFavoriteB,employee);
	}

	@Override
	public Long getFavoriteTaskSize() throws BansheeExceptionF, BansheeExceptionB {
		ReturnMessage<IEmployee> messageEmployee=bansheeService.getLoginEmploye();
		if (messageEmployee.getErrorCode()!=ServiceErrorCodes.OK) {
			throw new BansheeExceptionF(messageEmployee.getErrorCode());
		}
		IEmployee employee=messageEmployee.getObject();
		return getFavoriteTaskSize(employee);
	}

	@Override
	public Long getFavoriteTaskSize(IEmployeeF iEmployee) throws BansheeExceptionF, BansheeExceptionB {
		EmployeeB employee=new EmployeeB();
		employee.setId(iEmployee.getId());
		return getFavoriteTaskSize(employee);
	}
	
	/**
	 * All size overloads end here. The count is the DAO's count for this employee.
	 */
	public Long getFavoriteTaskSize(IEmployee iEmployee) throws BansheeExceptionF, BansheeExceptionB {
		return timeMeasure.getFavoriteTaskSize(iEmployee);
	}
	
	@Override
	public List<ITaskFavoriteF> getFavoriteTask(IEmployeeF iEmployee, long firstResult, long maxResult)
			throws BansheeExceptionF, BansheeExceptionB {
		EmployeeB employee=new EmployeeB();
		employee.setId(iEmployee.getId());
		return getFavoriteTask(employee,firstResult,maxResult);
	}

	@Override
	public List<ITaskFavoriteF> getFavoriteTask(long firstResult, long maxResult) throws BansheeExceptionF, BansheeExceptionB {
		ReturnMessage<IEmployee> messageEmployee=bansheeService.getLoginEmploye();
		if (messageEmployee.getErrorCode()!=ServiceErrorCodes.OK) {
			throw new BansheeExceptionF(messageEmployee.getErrorCode());
		}
		IEmployee employee=messageEmployee.getObject();
		return getFavoriteTask(employee,firstResult,maxResult);
	}

	/**
	 * Pages through the DAO with firstResult and maxResult passed unchanged. Each entry is rebuilt
	 * as a TaskFavoriteF, with its task converted by bansheeService.convertTaskDep and its orderNo
	 * kept, in the DAO's order.
	 */
	public List<ITaskFavoriteF> getFavoriteTask(IEmployee iEmployee,long firstResult,long maxResult)
			throws BansheeExceptionF, BansheeExceptionB {
		List<ITaskFavoriteB> favoriteBs=timeMeasure.getFavoriteTask(iEmployee, firstResult, maxResult);
		List<ITaskFavoriteF> favoriteFs=new ArrayList<ITaskFavoriteF>(favoriteBs.size());
		for (ITaskFavoriteB favoriteB : favoriteBs) {
			TaskFavoriteF taskFavoriteF=new TaskFavoriteF();
			taskFavoriteF.setTask(bansheeService.convertTaskDep(favoriteB.getTask()));
			taskFavoriteF.setOrderNo(favoriteB.getOrderNo());
			favoriteFs.add(taskFavoriteF);
		}
		return favoriteFs;
	}

	/**
	 * Moves a favorite from its current orderNo to drop and shifts the entries in between by one.
	 * The passed object is modified and ends with orderNo equal to drop.
	 */
	@Override
	public void moveFavoriteTask(ITaskFavoriteF taskFavoriteF, int drop) throws BansheeExceptionF, BansheeExceptionB {
		ReturnMessage<IEmployee> messageEmployee=bansheeService.getLoginEmploye();
		if (messageEmployee.getErrorCode()!=ServiceErrorCodes.OK) {
			throw new BansheeExceptionF(messageEmployee.getErrorCode());
		}
		IEmployee employee=messageEmployee.getObject();
		// The original position is captured before step 1 overwrites the orderNo.
		int start=taskFavoriteF.getOrderNo();
		
		//1. Schritt: key temporär von order loesen:
		taskFavoriteF.setOrderNo(Integer.MAX_VALUE);
		// Parking the entry at Integer.MAX_VALUE frees its old number, so the shifting entries can
		// take it without two favorites sharing a position.
		saveFavoriteTask(taskFavoriteF,employee);
		
		//Schritt2: alle anderen eins nach oben rutschen
		int count=start;
		// For start=2 and drop=5 the loop sets entry 3 to 2, 4 to 3 and 5 to 4. For start=5 and
		// drop=2 it sets 4 to 5, 3 to 4 and 2 to 3. When drop equals start the loop is skipped.
		while (drop!=count) {
			int moveTo=count;
			if (start<drop) {
				count=count+1;
			} else {
				count=count-1;
			}
			
			// Each lookup reads a position whose previous holder has just moved, so the slot being
			// read still carries its old number.
			ITaskFavoriteB taskFavorite=timeMeasure.getFavoriteTask(employee,count);
			taskFavorite.setOrderNo(moveTo);
			saveFavoriteTask(taskFavorite,employee);
		}
		
		//Schritt 3: den orderno neu zuweisen
		taskFavoriteF.setOrderNo(drop);
		// Position drop was vacated by the last loop step, so the parked entry can be stored
		// there.
		saveFavoriteTask(taskFavoriteF,employee);

	}

	@Override
	public IRunTaskF getRunTask(IEmployeeF employeeF) throws BansheeExceptionF, BansheeExceptionB {
		EmployeeB employeeB=new EmployeeB();
		employeeB.setId(employeeF.getId());
		return getRunTask(employeeB);
	}

	@Override
	public IRunTaskF getRunTask() throws BansheeExceptionF, BansheeExceptionB {
		IEmployee employeeB=getLoginEmployee();
		return getRunTask(employeeB);
	}
	
	/**
	 * Returns null when no measurement is running. Otherwise it copies the employee id, task id
	 * and start time.
	 */
	public IRunTaskF getRunTask(IEmployee employeeB) throws BansheeExceptionF, BansheeExceptionB {
		IRunTaskB runTaskB=timeMeasure.getRunTask(employeeB);
		RunTaskF runTaskF;
		if (runTaskB==null) {
			runTaskF=null;
		} else {
			runTaskF=new RunTaskF();
			runTaskF.setEmployeeId(runTaskB.getEmployeeId());
			runTaskF.setTaskId(runTaskB.getTaskId());
			runTaskF.setStartTime(runTaskB.getStartTime());
		}
		return runTaskF;
	}

	/**
	 * Acts for the logged-in employee. The task is reduced to its id.
	 */
	@Override
	public void setWorkState(ITaskF taskF, RunTaskEvent runTaskEvent)	throws BansheeExceptionF, BansheeExceptionB {
		TaskB taskB=new TaskB();
		taskB.setId(taskF.getId());
		IEmployee employeeB=getLoginEmployee();
		setWorkState(employeeB, taskB, runTaskEvent);
	}

	/**
	 * favorit is an orderNo in the employee's favorite list, and the task stored at that position
	 * is the one started or stopped.
	 */
	@Override
	public void setWorkState(IEmployeeF employeeF,int favorit,RunTaskEvent runTaskEvent) throws BansheeExceptionF, BansheeExceptionB {
		EmployeeB employeeB=new EmployeeB();
		employeeB.setId(employeeF.getId());
		ITaskFavoriteB favoriteTask=timeMeasure.getFavoriteTask(employeeB, favorit);
		ITaskB taskB=favoriteTask.getTask();
		setWorkState(employeeB, taskB, runTaskEvent);
	}
	public void setWorkState(IEmployee employeeB,ITaskB taskB,RunTaskEvent runTaskEvent)	throws BansheeExceptionF, BansheeExceptionB {
		//Eine Workstate wird nur abgespeichert, wenn es auch Sinn macht....
		//Also starten ohne stop oder stop ohne start ist sinnlos.
		//Also stopen und starten in einem geht nur, wenn die Tasks verschieden sind.
		
		IRunTaskB runTaskB=timeMeasure.getRunTask(employeeB);
		// Toggle is resolved against the current run task. With no run task it becomes Start, with
		// the same task it becomes Stop, and with a different task it becomes Start, which
		// switches tasks.
		if (RunTaskEvent.Toggle==runTaskEvent) {
			if (runTaskB==null) {
				runTaskEvent=RunTaskEvent.Start;
			} else if (taskB.getId().equals(runTaskB.getTaskId())) {
				runTaskEvent=RunTaskEvent.Stop;
			} else {
				runTaskEvent=RunTaskEvent.Start;
			}
		}
		
		// After resolution only Start and Stop are valid. A null event makes this switch throw
		// NullPointerException.
		switch (runTaskEvent) {
		case Start:
			if (runTaskB==null) {
				//kein laufe zeitmaessung. Einfach Start
				measureTimeStart(employeeB, taskB, new Date());
			} else {
				//zeitmessung laueft bereits
				if (taskB.getId().equals(runTaskB.getTaskId())) {
					//faengt das gleich task nochmal an? Makes no sense.
					throw new BansheeExceptionF(ServiceErrorCodes.UnexpectedTimeMeasureError);
				} else {
					//es laeuft noch eine Zeitmessung. Diese muss beendet werden und dann neu gestartet
					Date endTime=measureTimeStop(runTaskB);
					// The new measurement starts exactly when the previous one was booked as
					// ending, so consecutive work entries leave no gap.
					measureTimeStart(employeeB, taskB, endTime);
				}
			}
			break;
		case Stop:
			if (runTaskB==null) {
				//Unnoetiges stopen.
				throw new BansheeExceptionF(ServiceErrorCodes.UnexpectedTimeMeasureError);
			} else {
				//zeitmessung beenden
				measureTimeStop(runTaskB);
				// The run task is removed only after the work entry was inserted, because
				// measureTimeStop throws first if the insert fails.
				timeMeasure.deleteRunTask(employeeB);
			}
			break;
		default:
			// Any other enum value is rejected.
			throw new BansheeExceptionF(ServiceErrorCodes.UnkownCase);
		}
	}

	/**
	 * Stores the run task with the employee id, task id and given start time. The start time is
	 * either now or the end time of a stopped measurement.
	 */
	private void measureTimeStart(IEmployee employeeB, ITaskB taskB,Date startTime) throws BansheeExceptionF, BansheeExceptionB {
		RunTaskB runTaskB=new RunTaskB();
		runTaskB.setEmployeeId(employeeB.getId());
		runTaskB.setTaskId(taskB.getId());
		runTaskB.setStartTime(startTime);
		timeMeasure.saveRunTask(runTaskB);
	}

	/**
	 * Bucht die zeit ein und gibt die aktuelle zeit wieder
	 */
	private Date measureTimeStop(IRunTaskB runTaskB) throws BansheeExceptionF, BansheeExceptionB {
		// The work entry uses the fixed ids 1 for work state and account, has no activity, and is
		// dated by the start of the measurement even when it ends on a later day.
		IWorkB workB=new WorkB();
		WorkStateB workStateB=new WorkStateB();
		workStateB.setId(1L);
		workB.setWorkstate(workStateB);

		Date endTime=new Date();

		workB.setDate(runTaskB.getStartTime());	//Das Datum ist das Datum vom Anfang.
		workB.setStarttime(runTaskB.getStartTime());
		workB.setEndtime(endTime);
		AccountB accountB=new AccountB();
		accountB.setId(1L);
		workB.setAccount(accountB);
		workB.setActivity(null);
		workB.setComment("created by time measure");
		
		// The duration is truncated to whole minutes. From 09:00:00 to 09:47:59 gives 2,879,000
		// ms, which is 47 minutes.
		long startMillis=runTaskB.getStartTime().getTime();
		long endMillis=endTime.getTime();
		long dif=endMillis-startMillis;
		long minutes = TimeUnit.MILLISECONDS.toMinutes(dif);
		// This range check keeps the int cast below from wrapping to a wrong value.
		if (minutes>Integer.MAX_VALUE) {
			throw new BansheeExceptionF(ServiceErrorCodes.ConversionProblem);
		}
		workB.setDuration((int)minutes);

		EmployeeB employee=new EmployeeB();
		employee.setId(runTaskB.getEmployeeId());
		workB.setEmployee(employee );
		
		TaskB taskB=new TaskB();
		taskB.setId(runTaskB.getTaskId());
		workB.setTask(taskB);
		// Both employee and task are passed as id-only objects. A non-OK insert code becomes
		// BansheeExceptionB.
		DatabaseErrorCodes errorCode = daoTimedb.insertWorkTime(workB);
		convertToException(errorCode);
		return endTime; 		//Die aktuelle Zeit ist die Zeit, ab wann die neue Zeitmessung beginnt.
	}

}
