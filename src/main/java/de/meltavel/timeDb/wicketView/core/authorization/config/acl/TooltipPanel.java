/*
 * Shows a help text that a question-mark link toggles between hidden and shown, re-rendering only
 * the label on Ajax requests.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.acl;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxFallbackLink;
import org.apache.wicket.markup.html.basic.MultiLineLabel;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TooltipPanel extends Panel {

	private static final long serialVersionUID = 1L;

	private final static Logger log = LoggerFactory.getLogger(TooltipPanel.class);

	public TooltipPanel(String id, IModel<String> tooltip) {
		super(id, tooltip);
		final MultiLineLabel tooltipHelp = new MultiLineLabel("tooltipHelp", tooltip);
		tooltipHelp.setVisible(false);
		// A hidden component renders no markup, so the placeholder tag keeps an element with this
		// id in the page for Ajax to replace once it is shown.
		tooltipHelp.setOutputMarkupPlaceholderTag(true);
		tooltipHelp.setOutputMarkupId(true);
		this.add(tooltipHelp);
		final AjaxFallbackLink<Void> questionMarkHelp = new AjaxFallbackLink<Void>(
				"questionMarkHelp") {
			// Toggle state lives on the link instance and starts false, so the first click shows
			// the text.
			boolean toogle = false;

			private static final long serialVersionUID = -7978723352517770644L;

			@Override
			public void onClick(AjaxRequestTarget target) {
				this.toogle = !this.toogle;
				tooltipHelp.setVisible(toogle);
				// Null on the non-Ajax fallback, where the whole page renders again.
				if (target != null) {
					target.add(tooltipHelp);
				}
			}
		};
		this.add(questionMarkHelp);

	}
}
