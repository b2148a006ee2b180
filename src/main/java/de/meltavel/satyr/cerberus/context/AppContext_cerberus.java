/*
 * Builds the cerberus DataSource bean once, when the context starts, from whatever IDataSource the
 * autowired database-config service returns. Only the driver, URL, user name and password are set,
 * so every pool setting keeps the library's default.
 */
package de.meltavel.satyr.cerberus.context;

import de.meltavel.satyr.cerberusInterface.model.IDataSource;
import de.meltavel.satyr.cerberusInterface.service.IDatabaseConfig;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Spring config of cerberus: the data source described by the cerberus data-source file. The other
 * cerberus beans are in applicationContext-cerberus.xml.
 */
@Configuration
public class AppContext_cerberus {

    @Autowired
    private IDatabaseConfig cerberus_databaseConfig;

    @Bean(name = "cerberus_dataSource")
    public DataSource cerberus_dataSource() {
        // Only the object of the returned message is used here, and its error code plays no part.
        IDataSource source = cerberus_databaseConfig.getDataSource().getObject();
        // Apache Commons DBCP pool. The four values are copied over one by one, so later changes
        // to the IDataSource object do not reach this bean.
        BasicDataSource dataSource = new BasicDataSource();
        dataSource.setDriverClassName(source.getDriverClassName());
        dataSource.setUrl(source.getUrl());
        dataSource.setUsername(source.getUsername());
        dataSource.setPassword(source.getPassword());
        return dataSource;
    }

}
