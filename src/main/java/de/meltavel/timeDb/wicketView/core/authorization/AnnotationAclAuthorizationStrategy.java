package de.meltavel.timeDb.wicketView.core.authorization;

import de.meltavel.satyr.cerberusInterface.service.IPagePermission;
import de.meltavel.timeDb.wicketView.core.AbstractSatyrSession;

import java.util.Arrays;

import org.apache.wicket.Component;
import org.apache.wicket.authorization.Action;
import org.apache.wicket.authorization.IAuthorizationStrategy;
import org.apache.wicket.authroles.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.injection.Injector;
import org.apache.wicket.request.component.IRequestableComponent;
import org.apache.wicket.spring.injection.annot.SpringBean;

/**
 * A class with {@link AuthorizeInstantiation} needs a signed-in user with READ permission on that
 * class (the page ACL); of the roles named in the annotation only "login" (HomePage) is read, as
 * any signed-in user. All other classes and all actions are allowed.
 */
public class AnnotationAclAuthorizationStrategy implements IAuthorizationStrategy {

	@SpringBean
	private IPagePermission pagePermission;

	public AnnotationAclAuthorizationStrategy() {
		Injector.get().inject(this);
	}

	@Override
	public <T extends IRequestableComponent> boolean isInstantiationAuthorized(final Class<T> componentClass) {
		final AuthorizeInstantiation annotation = componentClass.getAnnotation(AuthorizeInstantiation.class);
		if (annotation == null) {
			return true;
		}
		return AbstractSatyrSession.get().isSignedIn()
				&& (Arrays.asList(annotation.value()).contains("login") || pagePermission.hasPermissionRead(componentClass));
	}

	@Override
	public boolean isActionAuthorized(final Component component, final Action action) {
		return true;
	}
}
