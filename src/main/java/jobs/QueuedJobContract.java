/*
 * Marker interface adding no members to ActionJobApi; QueuedJob implements it.
 */
package jobs;

import jobs.action.ActionJobApi;

public interface QueuedJobContract extends ActionJobApi {
}
