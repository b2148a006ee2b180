/*
 * Stores and loads the HTTP and HTTPS ports in the satyr_config table through Spring's
 * JdbcTemplate, treating the table as holding at most one row. A write first updates every row and
 * inserts a row only when none was changed. A read maps the single row through HttpExtractor.
 * Because the class is transactional with rollbackFor Exception, a checked CerberusException
 * thrown after a multi-row update rolls that update back.
 */
package de.meltavel.satyr.service;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.service.helper.CerberusException;
import de.meltavel.satyr.service.model.HttpConfiguration;
import de.meltavel.satyr.service.model.IHttpConfiguration;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.ArgumentPreparedStatementSetter;
import org.springframework.jdbc.core.PreparedStatementSetter;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.support.JdbcDaoSupport;
import org.springframework.transaction.annotation.Transactional;

@Transactional(value = "cerberus_transactionManager", rollbackFor = Exception.class)
public class ConfigurationTrans extends JdbcDaoSupport implements
        IInternal_Configuration {

    private static final Logger log = LoggerFactory
            .getLogger(ConfigurationTrans.class);

    public void setHttpConfiguration(IHttpConfiguration httpConfig)
            throws CerberusException {
        Integer[] args = new Integer[] { httpConfig.getHttpPort(),
                httpConfig.getHttpsPort() };

        // One setter serves both the update and the insert, since both statements bind http_port
        // and then https_port in that order.
        PreparedStatementSetter pss = new ArgumentPreparedStatementSetter(args);

        int update = this
                .getJdbcTemplate()
                .update(
                        "update satyr_config SET http_port=?,https_port=?",
                        pss);

        // The update has no WHERE clause, so its count is the table's row count. A count of 0
        // means the table is empty, so the row is inserted. A count of 1 means the single row was
        // replaced. A count of 2 means both rows were overwritten, and the exception rolls that
        // back.
        if (update < 1) {
            update = this
                    .getJdbcTemplate()
                    .update(
                            "INSERT INTO  satyr_config (http_port,https_port) VALUES (?,?)",
                            pss);
        } else if (update > 1) {
            log.error("Table should contain 0 or 1 entry");
            throw new CerberusException(CerberusErrorCodes.IllegalState);
        }
    }

    public IHttpConfiguration getHttpConfiguration() {
        return this
                .getJdbcTemplate()
                .query(
                        "select sc.http_port, sc.https_port from  satyr_config sc ",
                        new HttpExtractor());
    }

    private static class HttpExtractor implements
            ResultSetExtractor<IHttpConfiguration> {

        public IHttpConfiguration extractData(ResultSet rs) throws SQLException,
                DataAccessException {
            IHttpConfiguration ret;

            // An empty table yields null rather than an exception.
            if (!rs.next()) {
                ret = null;
            } else {
                // getInt returns 0 for SQL NULL, so wasNull is what tells a missing port apart
                // from a stored 0.
                Integer http_port = rs.getInt("http_port");
                int isNull = 0;
                if (rs.wasNull()) {
                    http_port = null;
                    isNull++;
                }

                Integer https_port = rs.getInt("https_port");
                if (rs.wasNull()) {
                    https_port = null;
                    isNull++;
                }

                // A second row breaks the one-row rule and is reported with an expected size of 1.
                if (rs.next()) {
                    throw new IncorrectResultSizeDataAccessException(1, -1);
                }

                // Both ports null is treated like an empty table and yields null. If only one port
                // is null, the object is still built, holding just the other port.
                if (isNull >= 2) {
                    ret = null;
                } else {
                    ret = new HttpConfiguration();
                    ret.setHttpPort(http_port);
                    ret.setHttpsPort(https_port);

                }
            }

            return ret;
        }

    }
}
