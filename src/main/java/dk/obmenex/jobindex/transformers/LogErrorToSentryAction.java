package dk.obmenex.jobindex.transformers;

import io.reactivex.functions.Consumer;
import io.sentry.Sentry;

/** Reports an error to Sentry (a no-op while Sentry is off). */
public class LogErrorToSentryAction implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) {
        Sentry.captureException(throwable);
    }
}
