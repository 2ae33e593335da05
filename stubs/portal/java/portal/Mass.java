// Stands in for the web portal's calls of Holy Mass, liturgy, homilies, priests, services, live videos, guidelines, announcements and anniversaries.
package portal;

final class Mass {
    private Mass() {
    }

    static void register(PortalServer s) {
    }
}
