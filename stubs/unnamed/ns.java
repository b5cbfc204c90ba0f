package unnamed;

/** Stand-in for the ad SDK's ad listener (not rebuilt here): each call does nothing until overridden. */
public abstract class ns {

    /** An ad has loaded. */
    public void a() {
    }

    /** An ad failed to load, with its error code. */
    public void a(int errorCode) {
    }
}
