package de.meltavel.timeDb.wicketView.https;

import org.apache.wicket.protocol.https.HttpsConfig;
import org.apache.wicket.request.IRequestMapper;

/**
 * Switches pages annotated with RequireHttps to HTTPS; Wicket's HttpsMapper does the work.
 */
public class HttpsMapper extends org.apache.wicket.protocol.https.HttpsMapper {

	public HttpsMapper(final IRequestMapper delegate, final HttpsConfig config) {
		super(delegate, config);
	}
}
