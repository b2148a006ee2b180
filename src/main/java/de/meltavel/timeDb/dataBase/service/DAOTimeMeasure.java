package de.meltavel.timeDb.dataBase.service;

import de.meltavel.timeDb.dataBase.model.BansheeExceptionB;
import de.meltavel.timeDb.dataBase.model.IEmployee;
import de.meltavel.timeDb.dataBase.model.IRunTaskB;
import de.meltavel.timeDb.dataBase.model.ITaskFavoriteB;

import java.util.List;

/**
 * Favorite and running tasks are stored per employee; every method declares BansheeExceptionB
 * except the order number lookup.
 */
public interface DAOTimeMeasure {

    void saveFavoriteTask(ITaskFavoriteB task, IEmployee employee) throws BansheeExceptionB;

    void deleteFavoriteTask(ITaskFavoriteB task, IEmployee employee) throws BansheeExceptionB;

    Long getFavoriteTaskSize(IEmployee employee) throws BansheeExceptionB;

    /**
     * Paging overload. Its filters match getFavoriteTaskSize, so that count bounds the paging.
     */
    List<ITaskFavoriteB> getFavoriteTask(IEmployee employee, long firstResult, long maxResult) throws BansheeExceptionB;

    /**
     * This overload declares no checked exception.
     */
    ITaskFavoriteB getFavoriteTask(IEmployee employee, int orderNo);

    IRunTaskB getRunTask(IEmployee employee) throws BansheeExceptionB;

    void deleteRunTask(IEmployee employee) throws BansheeExceptionB;

    void saveRunTask(IRunTaskB runTask) throws BansheeExceptionB;

}
