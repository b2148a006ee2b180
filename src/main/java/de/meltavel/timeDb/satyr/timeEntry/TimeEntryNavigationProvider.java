/*
 * Registers the time-entry plugin's menu entries with the shared navigation provider. When the db
 * flag is set, insertNavigation builds a top-level "banshee" group with entries for measuring,
 * recording and controlling time and a query sub-group. It also attaches a management sub-group
 * under the existing item with id "manage". Configuration and help entries are added in every
 * case, under the items looked up by the ids "Config" and "Help".
 */
package de.meltavel.timeDb.satyr.timeEntry;

import de.meltavel.timeDb.satyr.timeEntry.activity.ManageActivityPage;
import de.meltavel.timeDb.satyr.timeEntry.customer.ManageCustomerPage;
import de.meltavel.timeDb.satyr.timeEntry.database.BansheeDataSourcePage;
import de.meltavel.timeDb.satyr.timeEntry.help.BcpBansheeConfigurationPage;
import de.meltavel.timeDb.satyr.timeEntry.measure.MeasureTimePage;
import de.meltavel.timeDb.satyr.timeEntry.permission.BansheePermissionManagerPage;
import de.meltavel.timeDb.satyr.timeEntry.project.ManageProjectPage;
import de.meltavel.timeDb.satyr.timeEntry.query.QueryTimePage;
import de.meltavel.timeDb.satyr.timeEntry.task.ManageTaskPage;
import de.meltavel.timeDb.satyr.timeEntry.user.ManageEmployeePage;
import de.meltavel.timeDb.wicketView.core.authorization.config.CerberusPage;
import de.meltavel.timeDb.wicketView.core.navigation.AbstractNavigationPlugin;
import de.meltavel.timeDb.wicketView.core.navigation.IWebPageNavigationProvider;
import de.meltavel.timeDb.wicketView.core.navigation.NavigationItem;

import org.apache.wicket.Application;

public class TimeEntryNavigationProvider extends AbstractNavigationPlugin {
    /**
     * Used as the id of the top-level group and passed as an extra argument to the management and
     * configuration groups, so all three share this one string.
     */
    private final String name = "banshee";
    /**
     * Gates the main and management menus. It is false by default, so unless setDb(true) is called
     * before insertNavigation, only the configuration and help entries appear.
     */
    private boolean db;

    @Override
    protected void insertNavigation(IWebPageNavigationProvider navigationProvider) {
        if (this.db){
        NavigationItem bansheeItem = new NavigationItem(name);
        // Each child is registered with addNavItem before its parent group, and every group below
        // follows the same child-first order.
        NavigationItem measure = new NavigationItem(bansheeItem, "measureTime", MeasureTimePage.class);
        navigationProvider.addNavItem(measure);
        NavigationItem recordTimeItem = new NavigationItem(bansheeItem, "recordTime", RecordTimePage.class);
        navigationProvider.addNavItem(recordTimeItem);
        NavigationItem manageTime = new NavigationItem(bansheeItem, "controllTime", ManageTimePage.class);
        navigationProvider.addNavItem(manageTime);
        // Has no page class, so it acts only as a grouping node for the query pages below it.
        NavigationItem query = new NavigationItem(bansheeItem, "Query");
        NavigationItem queryGroupByItem = new NavigationItem(query, "QueryGroupBy", QueryTimePage.class);
        navigationProvider.addNavItem(queryGroupByItem);
        navigationProvider.addNavItem(query);
        navigationProvider.addNavItem(bansheeItem);

        // The management entries hang under an item that must already be in the provider under the
        // id "manage".
        NavigationItem manage = navigationProvider.getNavItemById("manage");
        NavigationItem bansheeManage = new NavigationItem(manage, "banshee/manage", name);
        NavigationItem manageTaskItem = new NavigationItem(bansheeManage, "manageTask", ManageTaskPage.class);
        navigationProvider.addNavItem(manageTaskItem);
        NavigationItem manageProject = new NavigationItem(bansheeManage, "manageProject", ManageProjectPage.class);
        navigationProvider.addNavItem(manageProject);
        NavigationItem manageCustomer = new NavigationItem(bansheeManage, "manageCustomer", ManageCustomerPage.class);
        navigationProvider.addNavItem(manageCustomer);
        NavigationItem manageActivity = new NavigationItem(bansheeManage, "manageActivity", ManageActivityPage.class);
        navigationProvider.addNavItem(manageActivity);
        NavigationItem manageEmployee = new NavigationItem(bansheeManage, "manageEmployee", ManageEmployeePage.class);
        navigationProvider.addNavItem(manageEmployee);
        // Unlike its siblings, this item passes both a path-style id and a separate
        // "PermissionManager" string before the page class.
        NavigationItem permissionManager = new NavigationItem(bansheeManage, "banshee/PermissionManager", "PermissionManager", BansheePermissionManagerPage.class);
        navigationProvider.addNavItem(permissionManager);
        navigationProvider.addNavItem(bansheeManage);

        }
        //Config
        NavigationItem config = navigationProvider.getNavItemById("Config");

        // The configuration group opens CerberusPage itself, and the data-source page sits below
        // it. Both are added regardless of db, so with db false these and the help entry are the
        // plugin's only menu items.
        NavigationItem cerberus = new NavigationItem(config, "config/banshee", name,CerberusPage.class);
        NavigationItem dataSource = new NavigationItem(cerberus, "BansheeDataSource", BansheeDataSourcePage.class);
        navigationProvider.addNavItem(dataSource);
        navigationProvider.addNavItem(cerberus);

        // Help
        NavigationItem help = navigationProvider.getNavItemById("Help");
        // Attaches the configuration help page under the shared Help item, with "bcp.titel" passed
        // as its id.
        NavigationItem bcpItem = new NavigationItem(help, "bcp.titel", BcpBansheeConfigurationPage.class);
        navigationProvider.addNavItem(bcpItem);
    }


    @Override
    public String toString() {
        return "Satyr Time Entry plugin initializer";
    }

    @Override
    public void init(Application application) {
        application.getResourceSettings().getStringResourceLoaders();
    }

    public boolean isDb() {
        return db;
    }

    /**
     * Only insertNavigation reads this flag, so it must be set before that call to have any
     * effect.
     */
    public void setDb(boolean db) {
        this.db = db;
    }
}
