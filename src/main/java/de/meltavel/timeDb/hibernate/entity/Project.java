/*
 * JPA entity for the project table forming a tree: each project points up to its parent through
 * parentproject_id, and children maps the same column from the other side. Customer, project
 * manager and state are many-to-one links by foreign key.
 */
package de.meltavel.timeDb.hibernate.entity;

import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * A project, optionally of a customer and below a parent project; a null parent makes it a root.
 */
@Entity
@Table(name = "project")
public class Project {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String name;

	private String description;

	@ManyToOne
	@JoinColumn(name = "customer_id")
	private Customer customer;

	@ManyToOne
	@JoinColumn(name = "projectmanager_id")
	private Employee projectmanager;

	/**
	 * Self reference that owns the parentproject_id column; children is only its inverse view.
	 */
	@ManyToOne
	@JoinColumn(name = "parentproject_id")
	private Project parentproject;

	/**
	 * Has a setter but no getter; criteria queries reach it through Project_.projectstate.
	 */
	@ManyToOne
	@JoinColumn(name = "projectstate_id")
	private ProjectState projectstate;

	/**
	 * The projects whose parentproject is this one; read only, loaded lazily.
	 */
	@OneToMany(mappedBy = "parentproject")
	private Set<Project> children;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public Employee getProjectmanager() {
		return projectmanager;
	}

	public void setProjectmanager(Employee projectmanager) {
		this.projectmanager = projectmanager;
	}

	public Project getParentproject() {
		return parentproject;
	}

	/**
	 * Writes only this side; a parent already loaded keeps its children set unchanged, so the new
	 * child appears there only after the parent is loaded again.
	 */
	public void setParentproject(Project parentproject) {
		this.parentproject = parentproject;
	}

	public void setProjectstate(ProjectState projectstate) {
		this.projectstate = projectstate;
	}

	public Set<Project> getChildren() {
		return children;
	}
}
