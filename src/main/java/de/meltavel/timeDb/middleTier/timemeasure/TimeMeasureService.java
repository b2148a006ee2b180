/*
 * Time measurement service that forwards each call unchanged to the transaction service and
 * returns its result. The only change it makes is turning a BansheeExceptionB into the
 * BansheeExceptionF produced by the exception converter. Both collaborators come in through
 * setters and must be set before the first call.
 */
package de.meltavel.timeDb.middleTier.timemeasure;

import de.meltavel.timeDb.dataBase.model.BansheeExceptionB;
import de.meltavel.timeDb.middleTier.IExceptionConverter;
import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.IEmployeeF;
import de.meltavel.timeDb.middleTier.model.IRunTaskF;
import de.meltavel.timeDb.middleTier.model.ITaskF;
import de.meltavel.timeDb.middleTier.model.ITaskFavoriteF;
import de.meltavel.timeDb.middleTier.model.RunTaskEvent;
import de.meltavel.timeDb.middleTier.service.ITimeMeasure;

import java.util.List;

/**
 * The time measurement service: hands every call to the transaction service and converts its
 * BansheeExceptionB into a BansheeExceptionF. The conversion happens outside the transaction, so
 * the transaction still rolls back.
 */
public class TimeMeasureService implements ITimeMeasure {
	/**
	 * If this is unset, every method fails with a NullPointerException.
	 */
	private ITimeMeasureTransactionService measureTransactionService;
	/**
	 * Used only on failure: if it is unset, a BansheeExceptionB becomes a NullPointerException
	 * instead of a BansheeExceptionF.
	 */
	private IExceptionConverter conv;

	/**
	 * There is no getter for the transaction service, only this setter.
	 */
	public void setMeasureTransactionService(ITimeMeasureTransactionService measureTransactionService) {
		this.measureTransactionService = measureTransactionService;
	}

	public IExceptionConverter getConv() {
		return conv;
	}

	public void setConv(IExceptionConverter conv) {
		this.conv = conv;
	}

	@Override
	public void saveFavoriteTask(ITaskFavoriteF favoriteTask, IEmployeeF runEmployee) throws BansheeExceptionF {
		try {
			measureTransactionService.saveFavoriteTask(favoriteTask, runEmployee);
		} catch (BansheeExceptionB e) {
			// The converter returns the exception and the throw here ends the method. A
			// BansheeExceptionF raised by the transaction service is not caught and passes through
			// unchanged, and so do unchecked exceptions.
			throw conv.convertBansheeExceptionBtoF(e);
		}
	}

	@Override
	public void saveFavoriteTask(ITaskFavoriteF favoriteTask) throws BansheeExceptionF {
		try {
			measureTransactionService.saveFavoriteTask(favoriteTask);
		} catch (BansheeExceptionB e) {
			throw conv.convertBansheeExceptionBtoF(e);
		}
	}

	@Override
	public Long getFavoriteTaskSize(IEmployeeF employee) throws BansheeExceptionF {
		try {
			// The count is returned as the transaction service gives it, null included.
			return measureTransactionService.getFavoriteTaskSize(employee);
		} catch (BansheeExceptionB e) {
			throw conv.convertBansheeExceptionBtoF(e);
		}
	}

	@Override
	public Long getFavoriteTaskSize() throws BansheeExceptionF {
		try {
			return measureTransactionService.getFavoriteTaskSize();
		} catch (BansheeExceptionB e) {
			throw conv.convertBansheeExceptionBtoF(e);
		}
	}

	@Override
	public List<ITaskFavoriteF> getFavoriteTask(IEmployeeF employee, long ofset, long size) throws BansheeExceptionF {
		try {
			return measureTransactionService.getFavoriteTask(employee, ofset, size);
		} catch (BansheeExceptionB e) {
			throw conv.convertBansheeExceptionBtoF(e);
		}
	}

	@Override
	public List<ITaskFavoriteF> getFavoriteTask(long ofset, long size) throws BansheeExceptionF {
		try {
			return measureTransactionService.getFavoriteTask(ofset, size);
		} catch (BansheeExceptionB e) {
			throw conv.convertBansheeExceptionBtoF(e);
		}
	}

	@Override
	public void addFavoriteTask(ITaskF task) throws BansheeExceptionF {
		try {
			measureTransactionService.addFavoriteTask(task);
		} catch (BansheeExceptionB e) {
			throw conv.convertBansheeExceptionBtoF(e);
		}
	}

	@Override
	public void moveFavoriteTask(ITaskFavoriteF favoriteTask, int movePosition) throws BansheeExceptionF {
		try {
			// movePosition is passed on as the drop argument.
			measureTransactionService.moveFavoriteTask(favoriteTask, movePosition);
		} catch (BansheeExceptionB e) {
			throw conv.convertBansheeExceptionBtoF(e);
		}
	}

	@Override
	public void deleteFavoriteTask(ITaskFavoriteF favoriteTask, IEmployeeF deleteEmployee) throws BansheeExceptionF {
		try {
			measureTransactionService.deleteFavoriteTask(favoriteTask, deleteEmployee);
		} catch (BansheeExceptionB e) {
			throw conv.convertBansheeExceptionBtoF(e);
		}
	}

	@Override
	public void deleteFavoriteTask(ITaskFavoriteF favoriteTask) throws BansheeExceptionF {
		try {
			measureTransactionService.deleteFavoriteTask(favoriteTask);
		} catch (BansheeExceptionB e) {
			throw conv.convertBansheeExceptionBtoF(e);
		}
	}

	@Override
	public IRunTaskF getRunTask(IEmployeeF employee) throws BansheeExceptionF {
		// Returns whatever running task the transaction service reports for this employee, without
		// checks.
		try {
			return measureTransactionService.getRunTask(employee);
		} catch (BansheeExceptionB e) {
			throw conv.convertBansheeExceptionBtoF(e);
		}
	}

	@Override
	public IRunTaskF getRunTask() throws BansheeExceptionF {
		try {
			return measureTransactionService.getRunTask();
		} catch (BansheeExceptionB e) {
			throw conv.convertBansheeExceptionBtoF(e);
		}
	}

	@Override
	public void setWorkState(ITaskF task, RunTaskEvent event) throws BansheeExceptionF {
		try {
			measureTransactionService.setWorkState(task, event);
		} catch (BansheeExceptionB e) {
			throw conv.convertBansheeExceptionBtoF(e);
		}
	}

	@Override
	public void setWorkState(IEmployeeF employeeF, int favorit, RunTaskEvent event) throws BansheeExceptionF {
		try {
			measureTransactionService.setWorkState(employeeF, favorit, event);
		} catch (BansheeExceptionB e) {
			throw conv.convertBansheeExceptionBtoF(e);
		}
	}
}
