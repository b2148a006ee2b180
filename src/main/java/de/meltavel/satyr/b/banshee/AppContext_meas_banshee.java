/*
 * Wires the time-measure service layer on top of AppContext_DB_banshee and an XML context. The
 * banshee service and DAOTimedb are injected by type. From there the beans form a chain: the DAO
 * goes into the transaction service, together with the banshee service and daoTimedb. The
 * transaction service then goes into TimeMeasureService, which also takes the exception converter
 * from the DB context.
 */
package de.meltavel.satyr.b.banshee;

import de.meltavel.timeDb.dataBase.service.DAOTimeMeasure;
import de.meltavel.timeDb.dataBase.service.DAOTimedb;
import de.meltavel.timeDb.hibernate.TimeMeasureImpl;
import de.meltavel.timeDb.middleTier.IBansheeService;
import de.meltavel.timeDb.middleTier.service.ITimeMeasure;
import de.meltavel.timeDb.middleTier.timemeasure.ITimeMeasureTransactionService;
import de.meltavel.timeDb.middleTier.timemeasure.TimeMeasureService;
import de.meltavel.timeDb.middleTier.timemeasure.TimeMeasureTransactionService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.ImportResource;

/**
 * Spring config file
 * Definition of Objects to manage Functions for TimeMeasures
 */
@Configuration
@Import(value = {AppContext_DB_banshee.class})
@ImportResource(value = {"classpath:/de/meltavel/satyr/b/applicationContext.xml"})

public class AppContext_meas_banshee  {

    @Autowired
    private IBansheeService timedbService;

    // Calling a @Bean method on this injected configuration goes through Spring's proxy, so it
    // returns the context's converter bean and does not create a new one.
    @Autowired
    private AppContext_DB_banshee appContext_DB_banshee;

    @Autowired
    private DAOTimedb daoTimedb;


    public IBansheeService getTimedbService() {
        return timedbService;
    }

    public void setTimedbService(IBansheeService timedbService) {
        this.timedbService = timedbService;
    }

    public AppContext_DB_banshee getAppContext_DB_banshee() {
        return appContext_DB_banshee;
    }

    public void setAppContext_DB_banshee(AppContext_DB_banshee appContext_DB_banshee) {
        this.appContext_DB_banshee = appContext_DB_banshee;
    }

    public DAOTimedb getDaoTimedb() {
        return daoTimedb;
    }

    public void setDaoTimedb(DAOTimedb daoTimedb) {
        this.daoTimedb = daoTimedb;
    }

    /**
     * Service - Object to access the Database
     *
     * @return DAOTimeMeasure
     */
    @Bean
    public DAOTimeMeasure banshee_DAOTimeMeasure() {
        return new TimeMeasureImpl();
    }

    /**
     * Service-Object for managing Objects of TimeMeasure
     *
     * @return ITimeMeasureTransactionService
     */
    @Bean
    public ITimeMeasureTransactionService banshee_TimeMeasureTransactionService() {
        TimeMeasureTransactionService service = new TimeMeasureTransactionService();
        // The getters read the injected fields, which are filled before Spring calls any @Bean
        // method of this class.
        service.setBansheeService(getTimedbService());
        service.setTimeMeasure(banshee_DAOTimeMeasure());
        service.setDaoTimedb(getDaoTimedb());
        return service;
    }

    /**
     * Service-Object for managing Exceptions
     *
     * @return ITimeMeasure
     */
    @Bean
    public ITimeMeasure banshee_TimeMeasure() {
        TimeMeasureService timeMeasureService = new TimeMeasureService();
        // Calling the method directly makes Spring create the transaction service first and hand
        // over its singleton. The measure service can therefore never hold a different instance
        // from the one the context exposes.
        timeMeasureService.setMeasureTransactionService(banshee_TimeMeasureTransactionService());
        timeMeasureService.setConv(appContext_DB_banshee.banshee_ExceptionConverter());
        return timeMeasureService;
    }


}
