package server;

/** The server stand-in's answers for tenders: the tender tab, details, publishing, bidding, my tenders, received bids, favourites, award notices, messages. */
final class TenderRoutes {

    private TenderRoutes() {
    }

    static void install(StubServer server) {
    }
}
