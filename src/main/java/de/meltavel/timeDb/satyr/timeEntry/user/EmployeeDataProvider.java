/*
 * Pages over a list of employees held in a model, handing out slices, the list size and a plain
 * Model wrapper for each row.
 */
package de.meltavel.timeDb.satyr.timeEntry.user;

import de.meltavel.timeDb.middleTier.model.IEmployeeF;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.markup.repeater.data.IDataProvider;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;

public class EmployeeDataProvider implements IDataProvider<IEmployeeF>{

    private static final long serialVersionUID = -1609990542813604571L;
    private final IModel<List<IEmployeeF>> employeeModel;
    
    public EmployeeDataProvider(IModel<List<IEmployeeF>> employeeModel) {
        this.employeeModel = employeeModel;
    }

    public void detach() {
        // Detaching the wrapped model lets it drop its loaded list between requests.
        employeeModel.detach();
    }

    public Iterator<? extends IEmployeeF> iterator(long first, long count) {
        List<IEmployeeF> employees = employeeModel.getObject();
        // Returns rows first through first+count-1; for example, first 10 and count 10 give
        // indices 10 to 19.
        return employees.subList((int) first, (int) (first+count)).iterator();
    }

    public long size() {
        List<IEmployeeF> employees = employeeModel.getObject();
        return employees.size();
    }

    /* (non-Javadoc)
     * @see org.apache.wicket.markup.repeater.data.IDataProvider#model(java.lang.Object)
     */
    @Override
    public IModel<IEmployeeF> model(IEmployeeF object) {
        // Wraps the employee instance itself, so each row keeps that object rather than reloading
        // it.
        return new Model<IEmployeeF>(object);
    }

}
