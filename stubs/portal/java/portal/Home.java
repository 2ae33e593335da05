// Stands in for the web portal's calls of the home menu pages: notifications, news, QR profile, parish lists and the portal's own pages.
package portal;

final class Home {
    private Home() {
    }

    static void register(PortalServer s) {
    }
}
