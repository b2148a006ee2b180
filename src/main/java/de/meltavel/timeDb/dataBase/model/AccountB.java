/*
 * Account model that adds nothing to the state it inherits from BaseB.
 */
package de.meltavel.timeDb.dataBase.model;

public class AccountB extends BaseB implements IAccountB {

}
