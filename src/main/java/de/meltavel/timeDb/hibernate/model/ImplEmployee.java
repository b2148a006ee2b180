package de.meltavel.timeDb.hibernate.model;

import de.meltavel.timeDb.dataBase.model.IEmployeeWriteB;
import de.meltavel.timeDb.hibernate.entity.Employee;

/**
 * Implementation of IEmployeeWriteB.
 */
public class ImplEmployee implements IEmployeeWriteB {
	/**
	 * Id of this employee.
	 */
	private Long id;
	/**
	 * Surname of this employee.
	 */
	private String surname;
	/**
	 * Some description.
	 */
	private String description;
	/**
	 * Firstname of this employee.
	 */
	private String firstname;
	/**
	 * The login name for the program.
	 */
	private String loginname;
	/**
	 * The costs per hour for this employee. 0 if not set.
	 */
	private int costsperhour;
	/**
	 * The income per hour for this employee. 0 if not set.
	 */
	private int incomeperhour;
	/**
	 * True if active.
	 */
	private boolean active;
	
	/**
	 * Creates a new readable employee from database object.
	 * @param employee database object.
	 */
	public ImplEmployee(Employee employee) {
		// A null argument throws NullPointerException here. Values are read once, so later changes
		// to the entity are not seen.
		id=employee.getId();
		surname=employee.getSurname();
		description=employee.getDescription();
		firstname=employee.getFirstname();
		loginname=employee.getLoginname();
		// A null cost in the entity leaves the field at 0, so 0 stands for both "not set" and a
		// real zero.
		Integer costsperhour = employee.getCostsperhour();
		if(costsperhour!=null){
			this.costsperhour=costsperhour;
		}
		// A null income in the entity leaves the field at 0, the same as an explicit zero.
		Integer incomeperhour = employee.getIncomeperhour();
		if(incomeperhour!=null){
			this.incomeperhour=incomeperhour;
		}
		// The active flag is taken as given, with no null default like the two rates above.
		active=employee.getActive();
	}

	/**
	 * Creates a new empty employee.
	 */
	public ImplEmployee() {
	}

	/* (non-Javadoc)
	 * @see de.meltavel.timeDb.dataBase.model.IEmployeeReadB#getId()
	 */
	@Override
	public Long getId() {
		// Null for an employee built with the empty constructor until setId is called.
		return id;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setId(Long id) {
		this.id=id;
	}
	/* (non-Javadoc)
	 * @see de.meltavel.timeDb.dataBase.model.IEmployeeReadB#getSurname()
	 */
	@Override
	public String getSurname() {
		return surname;
	}
	/**
	 * Sets the surname.
	 */
	public void setSurname(String surname){
		this.surname=surname;
	}
	/* (non-Javadoc)
	 * @see de.meltavel.timeDb.dataBase.model.IEmployeeReadB#getDescription()
	 */
	@Override
	public String getDescription() {
		return description;
	}
	/**
	 * Sets the description.
	 */
	public void setDescription(String description){
		this.description=description;
	}
	/* (non-Javadoc)
	 * @see de.meltavel.timeDb.dataBase.model.IEmployeeReadB#getFirstname()
	 */
	@Override
	public String getFirstname() {
		return firstname;
	}
	/**
	 * Sets the firstname.
	 */
	public void setFirstname(String firstname){
		this.firstname=firstname;
	}
	/* (non-Javadoc)
	 * @see de.meltavel.timeDb.dataBase.model.IEmployeeReadB#getLoginname()
	 */
	@Override
	public String getLoginname() {
		return loginname;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setLoginname(String loginname){
		this.loginname=loginname;
	}
	/**
	 * Returns the costs per hour.
	 */
	public int getCostsperhour() {
		return costsperhour;
	}
	/**
	 * Sets the costs per hour.
	 */
	public void setCostsperhour(int costsperhour){
		this.costsperhour=costsperhour;
	}
	/**
	 * Returns the income per hour.
	 */
	public int getIncomeperhour() {
		return incomeperhour;
	}
	/**
	 * Sets the income per hour.
	 */
	public void setIncomeperhour(int incomeperhour){
		this.incomeperhour=incomeperhour;
	}
	/**
	 * Returns true if active.
	 */
	public boolean isActive() {
		return active;
	}
	/**
	 * Sets the active flag.
	 */
	public void setActive(boolean active){
		this.active=active;
	}
}
