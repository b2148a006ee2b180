/*
 * Loads the user-employee mapping from the service and exposes its three lists as separate
 * read-only models. The lists are employees with a matching user, users without an employee and
 * employees without a user. The child models read through this model's getObject, so they see the
 * currently loaded mapping. A service failure is shown as an error and replaced by a mapping whose
 * three lists are empty.
 */
package de.meltavel.timeDb.satyr.timeEntry.user;

import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.IEmployeeF;
import de.meltavel.timeDb.middleTier.model.IEmployeeMapping;
import de.meltavel.timeDb.satyr.timeEntry.model.AbstractTimedbModel;

import java.util.Collections;
import java.util.List;

import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;

public class EmployeeMappingModel extends AbstractTimedbModel<IEmployeeMapping>{

    private static final long serialVersionUID = 1657859113754680760L;
    /**
     * Transient and cleared on detach; recreated by load, which the getters trigger when needed.
     */
    private transient IModel<List<IEmployeeF>> validMapping;
    private transient IModel<List<IUser>> onlyUserExist;
    private transient IModel<List<IEmployeeF>> onlyEmployeeExist;
    
    private final class ValidMappingModel extends
            AbstractReadOnlyModel<List<IEmployeeF>> {
        @Override
        public List<IEmployeeF> getObject() {
            // Reads through the outer model rather than holding a list, so a panel that keeps this
            // model sees each newly loaded mapping.
            return EmployeeMappingModel.this.getObject().getValidMapping();
        }
    }
    private final class OnlyUserModel extends
    AbstractReadOnlyModel<List<IUser>> {
        @Override
        public List<IUser> getObject() {
            return EmployeeMappingModel.this.getObject().getOnlyUserExist();
        }
    }
    private final class OnlyEmployeeModel extends
    AbstractReadOnlyModel<List<IEmployeeF>> {
        @Override
        public List<IEmployeeF> getObject() {
            return EmployeeMappingModel.this.getObject().getOnlyEmployeeExist();
        }
    }

    
    protected void onDetach() {
        validMapping = null;
        onlyUserExist = null;
        onlyEmployeeExist = null;
    }

    @Override
    protected IEmployeeMapping load() {
        IEmployeeMapping load;
        try {
            load = getService().getEmployeeUserMapping();
        } catch (BansheeExceptionF e) {
            error(e.getErrorCode());
            // The fallback with three empty lists keeps the page usable when the service fails.
            load = new Empty();
        }
        // A null returned by the service itself is not replaced but rejected.
        if(load == null) {
            throw new NullPointerException("getEmployeeUserMapping should not return null");
        }
        // Child models are created here, so they exist whenever a mapping has been loaded.
        validMapping = new ValidMappingModel();
        onlyUserExist = new OnlyUserModel();
        onlyEmployeeExist = new OnlyEmployeeModel();
        return load;
    }
    
    public IModel<List<IEmployeeF>> getValidMapping() {
        // Forces a load so the child model field is set; without it, a detached model would return
        // null.
        if(!isAttached()) {
            getObject();
        }
        return validMapping;
    }
    public IModel<List<IUser>> getOnlyUserExist() {
        if(!isAttached()) {
            getObject();
        }
        return onlyUserExist;
    }
    public IModel<List<IEmployeeF>> getOnlyEmployeeExist() {
        if(!isAttached()) {
            getObject();
        }
        return onlyEmployeeExist;
    }
    
    private static final class Empty implements IEmployeeMapping {
        @Override
        public List<IEmployeeF> getValidMapping() {
            return Collections.emptyList();
        }
        @Override
        public List<IUser> getOnlyUserExist() {
            return Collections.emptyList();
        }
        @Override
        public List<IEmployeeF> getOnlyEmployeeExist() {
            return Collections.emptyList();
        }
    }
}
