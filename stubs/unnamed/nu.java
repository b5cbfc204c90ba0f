package unnamed;

/** Stand-in for the ad SDK's ad request (not rebuilt here); its builder is nu.a. */
public class nu {

    public static class a {

        public nu a() {
            return new nu();
        }
    }
}
