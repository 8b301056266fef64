package server;

/** The server stand-in's answers for the real-name check, certification and the identity-check and face-ticket stand-ins. */
final class FaceRoutes {

    private FaceRoutes() {
    }

    static void install(StubServer server) {
    }
}
