// Stands in for the web portal's calls of collections, contributions, payments, day book, to-do, intentions, departed, obituary, banns, congratulations, jobs and classifieds.
package portal;

final class Finance {
    private Finance() {
    }

    static void register(PortalServer s) {
    }
}
