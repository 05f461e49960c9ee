/*
 * Holds the string names of jobs, job groups, dependencies and order-id events. Each value is its
 * field name with the first letter capitalized; for example, jobInit holds JobInit, and every
 * value in the class is distinct. allJobNames gathers the 22 job names declared above it, from
 * jobInit to jobPayloadQueueEvents, and leaves out every name declared after it.
 */
package jobs;

import java.util.Arrays;
import java.util.List;

public abstract class JobNames {
    /**
     * The fields are static but not final, so any code may reassign a name. allJobNames keeps the
     * value each field had when the class was initialized.
     */
    public static String jobInit = "JobInit";
    public static String jobInitCompleted = "JobInitCompleted";
    public static String jobBackFillPayloads = "JobBackFillPayloads";
    public static String jobGoogleReferrer = "JobGoogleReferrer";
    public static String jobGoogleAdvertisingId = "JobGoogleAdvertisingId";
    public static String jobSamsungCloudAdvertisingId = "JobSamsungCloudAdvertisingId";
    public static String jobGoogleAppSetId = "JobGoogleAppSetId";
    public static String jobAmazonAdvertisingId = "JobAmazonAdvertisingId";
    public static String jobHuaweiReferrer = "JobHuaweiReferrer";
    public static String jobHuaweiAdvertisingId = "JobHuaweiAdvertisingId";
    public static String jobSamsungReferrer = "JobSamsungReferrer";
    public static String jobMetaAttributionId = "JobMetaAttributionId";
    public static String jobMetaReferrer = "JobMetaReferrer";
    public static String jobInstall = "JobInstall";
    public static String jobUpdateInstall = "JobUpdateInstall";
    public static String jobUpdatePush = "JobUpdatePush";
    // PAYLOAD QUEUE
    public static String jobPayloadQueueClicks = "JobPayloadQueueClicks";
    /**
     * All six queue names are in allJobNames, after the sixteen names that precede them.
     */
    public static String jobPayloadQueueUpdates = "JobPayloadQueueUpdates";
    public static String jobPayloadQueueTokens = "JobPayloadQueueTokens";
    public static String jobPayloadQueueIdentityLinks = "JobPayloadQueueIdentityLinks";
    public static String jobPayloadQueueSessions = "JobPayloadQueueSessions";
    public static String jobPayloadQueueEvents = "JobPayloadQueueEvents";

    /**
     * Static initializers run in declaration order, so each field listed here is already set when
     * the list is built; a name declared below would enter as null. The list follows that order,
     * so index 0 is JobInit and index 21 is JobPayloadQueueEvents. Arrays.asList gives a
     * fixed-size list backed by its array: set works, but add and remove throw
     * UnsupportedOperationException.
     */
    public static List<String> allJobNames =
            Arrays.asList(
                    jobInit,
                    jobInitCompleted,
                    jobBackFillPayloads,
                    jobGoogleReferrer,
                    jobGoogleAdvertisingId,
                    jobSamsungCloudAdvertisingId,
                    jobGoogleAppSetId,
                    jobAmazonAdvertisingId,
                    jobHuaweiReferrer,
                    jobHuaweiAdvertisingId,
                    jobSamsungReferrer,
                    jobMetaAttributionId,
                    jobMetaReferrer,
                    jobInstall,
                    jobUpdateInstall,
                    jobUpdatePush,
                    jobPayloadQueueClicks,
                    jobPayloadQueueUpdates,
                    jobPayloadQueueTokens,
                    jobPayloadQueueIdentityLinks,
                    jobPayloadQueueSessions,
                    jobPayloadQueueEvents);


    /**
     * None of the names from here down are in allJobNames, so code walking that list never sees
     * them.
     */
    public static String jobGroupPublicApiPriority = "JobGroupPublicApiPriority";
    public static String jobGroupPublicApiSetters = "JobGroupPublicApiSetters";
    public static String jobGroupSleep = "JobGroupSleep";
    public static String jobGroupAsyncDatapointsGathered = "JobGroupAsyncDatapointsGathered";
    public static String jobGroupPayloadQueueBase = "JobGroupPayloadQueueBase";
    public static String jobExecuteAdvancedInstruction = "JobExecuteAdvancedInstruction";

    public static String jobRegisterDeeplinksAugmentation =
            "JobRegisterDeeplinksAugmentation";
    public static String jobRegisterDeeplinkWrapperDomain = "JobRegisterDeeplinkWrapperDomain";
    public static String jobRegisterCustomIdentifier = "JobRegisterCustomIdentifier";
    public static String jobRegisterCustomValue = "JobRegisterCustomValue";
    public static String jobRegisterIdentityLink = "JobRegisterIdentityLink";
    public static String jobSetAppLimitAdTracking = "JobSetAppLimitAdTracking";
    public static String jobSetConsentState = "JobSetConsentState";
    public static String jobUpdatePrivacyProfile = "JobUpdatePrivacyProfile";
    public static String jobRetrieveInstallAttribution = "JobRetrieveInstallAttribution";
    public static String jobRetrieveDeviceId = "JobRetrieveDeviceId";
    public static String jobProcessDeferredDeeplink = "JobProcessDeferredDeeplink";
    public static String jobProcessStandardDeeplink = "JobProcessStandardDeeplink";
    public static String jobProcessPushOpen = "JobProcessPushOpen";
    public static String jobSetPushState = "JobSetPushState";
    public static String jobBuildEvent = "JobBuildEvent";
    public static String jobRegisterDefaultEventParameter = "JobRegisterDefaultEventParameter";

    // DEPENDENCIES
    public static String dependencyHostSleep = "DependencyHostSleep";

    /**
     * Every dependency name starts with Dependency, so none of them equals a job name.
     */
    public static String dependencyPrivacyProfileSleep = "DependencyPrivacyProfileSleep";
    public static String dependencyAttributionWait = "DependencyAttributionWait";
    public static String dependencyPostInstallReady = "DependencyPostInstallReady";
    public static String dependencyInstantAppDeeplinkProcessed = "DependencyInstantAppDeeplinkProcessed";
    public static String dependencyRateLimit = "DependencyRateLimit";
    public static String dependencyInstallTrackingWait = "DependencyInstallTrackingWait";
    public static String dependencyClickTrackingWait = "DependencyClickTrackingWait";
    public static String dependencyIdentityLinkTrackingWait = "DependencyIdentityLinkTrackingWait";

    // Order ID Events
    public static String orderIdEvents = "OrderIdEvents";
}
