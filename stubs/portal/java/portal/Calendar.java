// Stands in for the web portal's calls of calendars, daily events and event registration.
package portal;

final class Calendar {
    private Calendar() {
    }

    static void register(PortalServer s) {
    }
}
