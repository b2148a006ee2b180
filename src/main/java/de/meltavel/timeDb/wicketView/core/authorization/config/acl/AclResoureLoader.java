/*
 * Wicket string resource loader that passes lookups to an IPermissionDescription and fills in a
 * locale when none is given. The component-based overload ignores the component and forwards a
 * null class, so lookups through that path depend on the key and locale only.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.acl;

import de.meltavel.satyr.cerberusInterface.IPermissionDescription;

import java.util.Locale;

import org.apache.wicket.Component;
import org.apache.wicket.Session;
import org.apache.wicket.resource.loader.IStringResourceLoader;
import org.apache.wicket.util.lang.Args;

public class AclResoureLoader implements IStringResourceLoader
{
	private final IPermissionDescription permissionDescription;

	public AclResoureLoader(final IPermissionDescription permissionDescription)
	{
		Args.notNull(permissionDescription, "permissionDescription");
		this.permissionDescription = permissionDescription;
	}

	@Override
	public String loadStringResource(final Class<?> clazz, final String key, final Locale locale,
			final String style, final String variation)
	{
		Locale lookupLocale = locale;
		if (lookupLocale == null)
		{
			// A missing locale falls back to the session's locale, or to the JVM default when
			// there is no session.
			lookupLocale = Session.exists() ? Session.get().getLocale() : Locale.getDefault();
		}
		return this.permissionDescription.loadStringResource(clazz, key, lookupLocale, style, variation);
	}

	@Override
	public final String loadStringResource(final Component component, final String key, final Locale locale,
			final String style, final String variation)
	{
		// The component is discarded, and the null class is cast so that the class-based overload
		// is chosen.
		return this.loadStringResource((Class<?>) null, key, locale, style, variation);
	}
}
