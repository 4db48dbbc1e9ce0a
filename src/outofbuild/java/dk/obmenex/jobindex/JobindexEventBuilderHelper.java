/*
 * Marks each event this helper builds for Sentry with a fixed production environment, a release
 * string and a flavor tag.
 */
package dk.obmenex.jobindex;

import io.sentry.event.EventBuilder;
import io.sentry.event.helper.EventBuilderHelper;

public class JobindexEventBuilderHelper implements EventBuilderHelper {
    @Override
    public void helpBuildingEvent(EventBuilder eventBuilder) {
        eventBuilder.withEnvironment("production");
        eventBuilder.withRelease("4.13.0");
        eventBuilder.withTag("flavor", "jobbsafari");
    }
}
