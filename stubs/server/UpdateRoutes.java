package server;

/** The server stand-in's answers for the older updater's version.xml and download. */
final class UpdateRoutes {

    private UpdateRoutes() {
    }

    static void install(StubServer server) {
    }
}
