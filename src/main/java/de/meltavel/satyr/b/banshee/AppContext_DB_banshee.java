/*
 * Builds JPA access to the banshee time data. Connection settings come from the database config of
 * the injected AppContext_banshee and are copied into a DBCP BasicDataSource. That pool backs a
 * Hibernate entity manager factory, which scans the entity package. The class also provides the
 * time-measure DAO and an exception converter. Calls between @Bean methods here go through
 * Spring's configuration proxy, so repeated calls to bansheePropertys and banshee_dataSource
 * return the same singleton.
 */
package de.meltavel.satyr.b.banshee;

import de.meltavel.timeDb.dataBase.service.DAOTimeMeasure;
import de.meltavel.timeDb.hibernate.TimeMeasureImpl;
import de.meltavel.timeDb.middleTier.ExceptionConverter;
import de.meltavel.timeDb.middleTier.IExceptionConverter;
import de.meltavel.timeDb.middleTier.config.AppContext_banshee;
import de.meltavel.timeDb.middleTier.databasemodel.IHibernateDataSource;
import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;

import java.net.URISyntaxException;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.context.annotation.Import;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;

/**
 * Spring config file
 * Definition of Object for access the Database
 */
@Configuration
@Import(value = {AppContext_banshee.class})
public class AppContext_DB_banshee {


    // Injected only so that the datasource settings can be read through its banshee_DatabaseConfig
    // method.
    @Autowired
    private AppContext_banshee appContext_banshee;

    public AppContext_banshee getAppContext_banshee() {
        return appContext_banshee;
    }

    public void setAppContext_banshee(AppContext_banshee appContext_banshee) {
        this.appContext_banshee = appContext_banshee;
    }

    /**
     * Definition of Datasource for JPA
     *
     * @return IHibernateDataSource
     */
    @Bean
    public IHibernateDataSource bansheePropertys() throws BansheeExceptionF, URISyntaxException {
        // Both checked exceptions pass up unchanged. If the settings cannot be read, context
        // startup fails when this bean is created.
        return appContext_banshee.banshee_DatabaseConfig().getDataSource();
    }

    /**
     * Generic Datasource (Apache)
     *
     * @return datasource
     */
    @Bean(name = "banshee_dataSource")
    public DataSource banshee_dataSource() throws BansheeExceptionF, URISyntaxException {
        // Driver, URL, username and password are copied one by one, and every other pool setting
        // keeps its BasicDataSource default.
        BasicDataSource dataSource = new BasicDataSource();
        IHibernateDataSource driver_properties = bansheePropertys();
        dataSource.setDriverClassName(driver_properties.getDriverClassName());
        dataSource.setUrl(driver_properties.getUrl());
        dataSource.setUsername(driver_properties.getUsername());
        dataSource.setPassword(driver_properties.getPassword());
        return dataSource;
    }

    /**
     * Defintiion of JPA-Connection
     *
     * @return entityManager
     */
    @Bean
    @DependsOn(value = {"banshee_liquibase"})
    public LocalContainerEntityManagerFactoryBean banshee_entityManager() throws BansheeExceptionF, URISyntaxException {
        // @DependsOn makes the bean named banshee_liquibase initialise first. hbm2ddl.auto is set
        // to validate, so Hibernate only compares the tables with the entities and never changes
        // them. The schema must therefore already match, or the factory fails at startup.
        LocalContainerEntityManagerFactoryBean entityManager = new LocalContainerEntityManagerFactoryBean();
        entityManager.setDataSource(banshee_dataSource());
        entityManager.setPackagesToScan(new String[]{"de.meltavel.timeDb.hibernate.entity"});
        entityManager.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
        Properties additionalProperties = new Properties();
        // The dialect is read from the same settings object as the URL, so the dialect and the
        // database it connects to stay paired.
        additionalProperties.put("hibernate.dialect", bansheePropertys().getHibernateDialect());
        additionalProperties.put("hibernate.hbm2ddl.auto", "validate");
        additionalProperties.put("hibernate.show_sql", "false");
        additionalProperties.put("hibernate.format_sql", "false");
        additionalProperties.put("hibernate.use_sql_comments", "false");
        entityManager.setJpaProperties(additionalProperties);
        return entityManager;
    }

    /**
     * Definition of a Service-Object to access the Database
     *
     * @return DAOTimeMeasure
     */
    @Bean
    public DAOTimeMeasure banshee_DAOTimeMeasure() {
        // Spring keeps the result as a singleton, so other beans calling this method get the same
        // instance.
        return new TimeMeasureImpl();
    }

    /**
     * Service - Object for converting JDBC-Exceptions
     *
     * @return IExceptionConverter
     */
    @Bean
    public IExceptionConverter banshee_ExceptionConverter() {
        // AppContext_meas_banshee gets this converter by calling the method on the injected
        // configuration, so it receives this singleton.
        return new ExceptionConverter();
    }

}
