package tv.belsario.api;

/** The app's sign-in state, as the SDK asks for it before casting. */
public interface IAuthenticationAdapter {
    boolean isUserAuthenticated();
}
