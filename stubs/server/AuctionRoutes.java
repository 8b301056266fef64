package server;

/** The server stand-in's answers for auctions. */
final class AuctionRoutes {

    private AuctionRoutes() {
    }

    static void install(StubServer server) {
    }
}
