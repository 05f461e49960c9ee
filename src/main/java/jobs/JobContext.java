/*
 * Bundles what a job receives: a payload plus the session store, data source, scheduler, result
 * sink and settings, all held in final fields. The session's context is passed up to JobParams.
 * The constructor is private, so create is the only way to build one.
 */
package jobs;

import jobs.params.JobParams;
import sdk.data.DataSource;
import sdk.payload.Payload;
import sdk.result.ResultSink;
import sdk.scheduler.Scheduler;
import sdk.session.SessionStore;
import sdk.settings.Settings;

public final class JobContext extends JobParams {

    public final Payload payload;

    public final SessionStore sessionStore;
    public final DataSource dataSource;
    public final Scheduler scheduler;
    public final ResultSink resultSink;
    public final Settings settings;

    private JobContext(
            Payload payload,
            SessionStore session,
            DataSource persistence,
            Scheduler scheduler,
            ResultSink resultSink,
            Settings settings
    ) {
        // Reads the context from the session, so a null session throws NullPointerException here
        // before any field is set.
        super(session.getContext());
        this.payload = payload;
        this.sessionStore = session;
        this.dataSource = persistence;
        this.scheduler = scheduler;
        this.resultSink = resultSink;
        this.settings = settings;
    }

    public static JobContext create(
            Payload payload,
            SessionStore session,
            DataSource persistence,
            Scheduler scheduler,
            ResultSink resultSink,
            Settings settings
    ) {
        return new JobContext(
                payload,
                session,
                persistence,
                scheduler,
                resultSink,
                settings
        );
    }
}
