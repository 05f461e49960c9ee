/*
 * Marker interface adding no members to JobApi; BaseJob implements it.
 */
package jobs;

import jobs.job.JobApi;

public interface JobContract extends JobApi {
}
