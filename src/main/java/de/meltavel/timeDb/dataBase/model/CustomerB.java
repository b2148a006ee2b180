/*
 * Customer model that adds nothing to the state it inherits from BaseB.
 */
package de.meltavel.timeDb.dataBase.model;

public class CustomerB extends BaseB implements ICustomerB {

}
