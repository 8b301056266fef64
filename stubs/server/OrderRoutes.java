package server;

/** The server stand-in's answers for feed orders, addresses, statements, signing, inventory, daily sales. */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void install(StubServer server) {
    }
}
