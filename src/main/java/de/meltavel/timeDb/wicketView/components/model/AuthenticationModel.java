/*
 * Base for detachable models that load their data through an injected IAuthenticationManager. Each
 * constructor asks the current Wicket Injector, when one exists, to fill the @SpringBean field.
 * Subclasses call getService inside load and report failure codes through the static error method,
 * which turns the enum into a resource key and queues the localized text as a session error
 * message.
 */
package de.meltavel.timeDb.wicketView.components.model;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import org.apache.wicket.injection.Injector;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.spring.injection.annot.SpringBean;

public abstract class AuthenticationModel<T> extends LoadableDetachableModel<T> {

    private static final long serialVersionUID = -3433803093915434107L;

    @SpringBean
    private IAuthenticationManager authenticationManager;

    /**
     * Construct.
     */
    public AuthenticationModel() {
        super();
        // Injector.get() may return null when no injector is registered; the field then stays null
        // and getService throws on first use.
        final Injector injector = Injector.get();
        if (injector != null) {
            injector.inject(this);
        }
    }

    /**
     * @param object
     *            The object to wrap
     */
    public AuthenticationModel(final T object) {
        super(object);
        final Injector injector = Injector.get();
        if (injector != null) {
            injector.inject(this);
        }
    }

    /**
     * @return the authentication manager
     */
    public IAuthenticationManager getService() {
        // Fails with an explicit message instead of a NullPointerException when injection did not
        // run.
        if (authenticationManager == null) {
            throw new IllegalStateException("authenticationManager must be set");
        }
        return authenticationManager;
    }

    /**
     * @param authenticationManager the authentication manager to set
     */
    public void setService(final IAuthenticationManager authenticationManager) {

        if (authenticationManager != null) {
            throw new IllegalStateException("authenticationManager must be null to set");
        }
        this.authenticationManager = authenticationManager;
    }

    /**
     * Put an {@link Enum} error-code as model error to the {@link WebSession}
     * 
     * @param errorCode
     *            the error code
     */
    public static void error(final CerberusErrorCodes errorCode) {
        ResourceModel resourceModel = localize(errorCode);
        WebSession webSession = WebSession.get();
        // getObject resolves the key against the string resources here, so the session stores text
        // that is already localized.
        webSession.error(resourceModel.getObject());
    }

    private static ResourceModel localize(final CerberusErrorCodes errorCode) {
        // The key is the enum's simple class name, a dot and the constant name, e.g.
        // CerberusErrorCodes.OK gives "CerberusErrorCodes.OK".
        final String localeKey = EnumLocalisationHelper.enumToLocString(errorCode);
        return new ResourceModel(localeKey);
    }

}
