package de.meltavel.timeDb.hibernate;

import static org.junit.Assert.assertEquals;

import de.meltavel.timeDb.dataBase.model.EmployeeB;
import de.meltavel.timeDb.dataBase.model.ITaskFavoriteB;
import de.meltavel.timeDb.dataBase.model.ProjectDepB;
import de.meltavel.timeDb.dataBase.model.TaskDepB;
import de.meltavel.timeDb.dataBase.model.TaskFavoriteB;
import de.meltavel.timeDb.dataBase.model.TaskStateB;
import de.meltavel.timeDb.hibernate.entity.Account;
import de.meltavel.timeDb.hibernate.entity.Activity;
import de.meltavel.timeDb.hibernate.entity.Customer;
import de.meltavel.timeDb.hibernate.entity.Employee;
import de.meltavel.timeDb.hibernate.entity.Project;
import de.meltavel.timeDb.hibernate.entity.ProjectState;
import de.meltavel.timeDb.hibernate.entity.RunTask;
import de.meltavel.timeDb.hibernate.entity.Task;
import de.meltavel.timeDb.hibernate.entity.TaskFavorite;
import de.meltavel.timeDb.hibernate.entity.TaskState;
import de.meltavel.timeDb.hibernate.entity.Work;
import de.meltavel.timeDb.hibernate.entity.WorkState;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import liquibase.Contexts;
import liquibase.LabelExpression;
import liquibase.Liquibase;
import liquibase.database.jvm.JdbcConnection;
import liquibase.resource.ClassLoaderResourceAccessor;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs on a fresh PostgreSQL database made by the banshee changelog; building the session factory
 * with hbm2ddl validate checks the entities against it.
 */
public class TimeMeasureImplTest {

	private static final String SERVER = "jdbc:postgresql://127.0.0.1:5432/";

	private static final String DATABASE = "banshee_test_" + System.nanoTime();

	private static SessionFactory sessionFactory;

	@BeforeClass
	public static void createSchema() throws Exception {
		try (Connection c = DriverManager.getConnection(SERVER + "postgres", "postgres", "")) {
			c.createStatement().execute("create database " + DATABASE);
		}
		try (Connection c = DriverManager.getConnection(SERVER + DATABASE, "postgres", "")) {
			new Liquibase("de/meltavel/timeDb/hibernate/db.changelog-banshee.xml", new ClassLoaderResourceAccessor(),
					new JdbcConnection(c)).update(new Contexts(), new LabelExpression());
		}
		Configuration cfg = new Configuration();
		cfg.setProperty("hibernate.connection.url", SERVER + DATABASE);
		cfg.setProperty("hibernate.connection.username", "postgres");
		cfg.setProperty("hibernate.dialect", "org.hibernate.dialect.PostgreSQL95Dialect");
		cfg.setProperty("hibernate.hbm2ddl.auto", "validate");
		for (Class<?> entity : new Class<?>[] {Account.class, Activity.class, Customer.class, Employee.class, Project.class,
				ProjectState.class, RunTask.class, Task.class, TaskFavorite.class, TaskState.class, Work.class, WorkState.class}) {
			cfg.addAnnotatedClass(entity);
		}
		sessionFactory = cfg.buildSessionFactory();
	}

	@AfterClass
	public static void dropSchema() throws Exception {
		if (sessionFactory != null) {
			sessionFactory.close();
		}
		try (Connection c = DriverManager.getConnection(SERVER + "postgres", "postgres", "")) {
			c.createStatement().execute("drop database if exists " + DATABASE);
		}
	}

	/** Adding appends at count+1 and moving reads every number, so a delete must leave no gap. */
	@Test
	public void deleteRenumbersTheRest() throws Exception {
		try (Session session = sessionFactory.openSession()) {
			session.beginTransaction();
			TimeManagmentDaoImpl dao = new TimeManagmentDaoImpl();
			dao.setEntityManager(session);
			TimeMeasureImpl timeMeasure = new TimeMeasureImpl();
			timeMeasure.setEntityManager(session);

			EmployeeB employee = new EmployeeB();
			employee.setLoginname("anna");
			dao.saveEmployeeTime(employee);
			ProjectDepB project = new ProjectDepB();
			project.setName("p");
			project.setProjectManager(employee);
			dao.saveProject(project);
			TaskStateB active = new TaskStateB();
			active.setId(1L);
			List<TaskFavoriteB> favorites = new ArrayList<>();
			for (int orderNo = 1; orderNo <= 3; orderNo++) {
				TaskDepB task = new TaskDepB();
				task.setName("t" + orderNo);
				task.setProject(project);
				task.setTaskmanager(employee);
				task.setTaskState(active);
				dao.createTask(task);
				TaskFavoriteB favorite = new TaskFavoriteB();
				favorite.setTask(task);
				favorite.setOrderNo(orderNo);
				timeMeasure.saveFavoriteTask(favorite, employee);
				favorites.add(favorite);
			}

			timeMeasure.deleteFavoriteTask(favorites.get(0), employee);

			List<String> rest = new ArrayList<>();
			for (ITaskFavoriteB favorite : timeMeasure.getFavoriteTask(employee, 0, 10)) {
				rest.add(favorite.getOrderNo() + "=" + favorite.getTask().getName());
			}
			assertEquals(List.of("1=t2", "2=t3"), rest);
			session.getTransaction().rollback();
		}
	}
}
