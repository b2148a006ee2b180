/*
 * A label whose text is computed again from the wrapped permission model on each render.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.permissionManager;

import de.meltavel.satyr.cerberusInterface.model.IPermission;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;

/**
 * Shows the localized name of a permission; the name is the resource key and its own default.
 */
public class PermissionLabel extends Label {
    private static final long serialVersionUID = -3116946620947717683L;

    public PermissionLabel(final String id, final IModel<? extends IPermission> model) {
        super(id);
        setDefaultModel(new AbstractReadOnlyModel<String>() {
            private static final long serialVersionUID = 1L;

            @Override
            public String getObject() {
                final IPermission permission = model.getObject();
                // A missing permission renders as empty text instead of failing on getName.
                if (permission == null) {
                    return "";
                }
                final String name = permission.getName();
                // The name is both the key and the default, so a permission named "read" with no
                // matching resource shows "read".
                return PermissionLabel.this.getString(name, null, name);
            }

            @Override
            public void detach() {
                // The wrapped model belongs to no component, so only this forwarding call detaches
                // it at the end of the request.
                model.detach();
            }
        });
    }
}
