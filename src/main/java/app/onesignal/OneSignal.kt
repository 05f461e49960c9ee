package app.onesignal

import android.content.Context
import app.inappmessages.InAppMessagesManager
import app.logging.LogSettings
import app.session.SessionManager
import app.user.UserManager
import com.onesignal.common.services.IServiceProvider
import com.onesignal.notifications.n_2

object OneSignal {
    /**
     * The provider is created on first access from any member. The default synchronized lazy
     * builds only one instance even when first accesses happen concurrently.
     */
    private val services by lazy {
        com.onesignal.internal.a_2()
    }
    
    private val serviceProvider: ServiceProvider
        get() {
            // Unchecked cast that throws ClassCastException on every access if the object is not a
            // ServiceProvider.
            return services as ServiceProvider
        }

    val pushProvider: IServiceProvider
        get() {
            // The same lazily created object, exposed through the IServiceProvider type.
            return serviceProvider as IServiceProvider
        }

    @JvmStatic
    val debug2: LogSettings
        get() {
            return serviceProvider.debug
        }

    @JvmStatic
    val session2: SessionManager
        get() {
            return serviceProvider.session
        }

    @JvmStatic
    val inAppMessages2: InAppMessagesManager
        get() {
            return serviceProvider.inAppMessages
        }

    @JvmStatic
    val location2: com.onesignal.location.a_2
        get() {
            return serviceProvider.location
        }

    @JvmStatic
    val notifications2: n_2
        get() {
            return serviceProvider.notifications
        }

    @JvmStatic
    val user2: UserManager
        get() {
            return serviceProvider.user
        }

    /**
     * Initialize OneSignal with a context and appId.
     */
    @JvmStatic
    fun initialize(context: Context, appId: String) {
        // Every accessor and action shares the one provider, so the state set here is what they
        // all see. initializeWithoutId passes null instead of an appId.
        serviceProvider.initWithContext(context, appId)
    }

    /**
     * Initializes OneSignal without an appId.
     */
    @JvmStatic
    fun initializeWithoutId(context: Context) = serviceProvider.initWithContext(context, null)

    /**
     * Login with an external Id.
     *
     * @param externalId The external id value to link the SDK user with.
     */
    @JvmStatic
    fun login2(externalId: String) = serviceProvider.login(externalId)

    /**
     * Logs out the current user.
     */
    @JvmStatic
    fun logout3() = serviceProvider.logout()

    /**
     * Institutes privacy consent (if the app requires it).
     */
    @JvmStatic
    fun setConsentGiven2(consent: Boolean) = serviceProvider.setConsentGiven(consent)

    /**
     * Sets whether the current user requires privacy consent before data should be sent to
     * OneSignal.
     */
    @JvmStatic
    fun setConsentRequired2(required: Boolean) = serviceProvider.setConsentRequired(required)
}
