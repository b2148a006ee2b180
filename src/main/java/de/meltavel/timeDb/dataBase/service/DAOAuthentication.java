package de.meltavel.timeDb.dataBase.service;

import de.meltavel.timeDb.dataBase.model.IEmployee;
import de.meltavel.timeDb.dataBase.model.ReturnDataMessage;

/**
 * Declares the same login-name lookup as DAOTimedb, so one class can implement both interfaces.
 */
public interface DAOAuthentication {

    /**
     * Get Employees by Name from database.
     * 
     * @param loginName Login name of employee
     * @return  all matching employee
     */
    ReturnDataMessage<IEmployee> getEmployeesByLoginName(String loginName);
}
