/*
 * Binds a drop-down to a model that reads and writes the session locale itself, so the form keeps
 * no locale of its own; choosing an entry sets it on the session at once.
 */
package de.meltavel.timeDb.wicketView.core.locale;

import java.util.List;
import java.util.Locale;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;

/**
 * Drop-down that switches the session locale among the given locales.
 */
public class LocalDropDownPanel extends Panel {

	private static final long serialVersionUID = -2171453095236981768L;

	public LocalDropDownPanel(final String id, final List<Locale> locales) {
		super(id);
		final IModel<Locale> localeModel = new IModel<Locale>() {

			private static final long serialVersionUID = 1L;

			@Override
			public Locale getObject() {
				// the given locale with the session's language, e.g. ENGLISH for en_US
				final String language = getSession().getLocale().getLanguage();
				// The first locale whose language matches wins, so of two entries that share a
				// language only the earlier one can appear selected.
				for (final Locale locale : locales) {
					if (locale.getLanguage().equals(language)) {
						return locale;
					}
				}
				// When the list has no locale in the session's language, the drop-down shows no
				// selection.
				return null;
			}

			@Override
			public void setObject(final Locale object) {
				getSession().setLocale(object);
			}

			@Override
			public void detach() {
			}
		};
		final IChoiceRenderer<Locale> renderer = new IChoiceRenderer<Locale>() {

			private static final long serialVersionUID = 1L;

			@Override
			public Object getDisplayValue(final Locale object) {
				// Each locale is named in its own language, for example GERMAN as "Deutsch".
				return object.getDisplayName(object);
			}

			@Override
			public String getIdValue(final Locale object, final int index) {
				// The posted value, for example "de" or "en_US", is matched back to a list entry
				// through this string.
				return object.toString();
			}
		};
		final Form<Void> form = new Form<Void>("form");
		form.add(new DropDownChoice<Locale>("select", localeModel, locales, renderer) {

			private static final long serialVersionUID = 1L;

			@Override
			protected boolean wantOnSelectionChangedNotifications() {
				// True makes each change submit at once and update the model, so the form needs no
				// button.
				return true;
			}
		});
		add(form);
	}
}
