/*
 * Customer contract that adds nothing to the name, description and id from IBaseB.
 */
package de.meltavel.timeDb.dataBase.model;

public interface ICustomerB extends IBaseB {

}
