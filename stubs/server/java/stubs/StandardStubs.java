package stubs;

/** Every stand-in server of stubs/, each under the host that the app's code names. */
final class StandardStubs {

    private StandardStubs() {
    }

    static void registerAll() {
    }
}
