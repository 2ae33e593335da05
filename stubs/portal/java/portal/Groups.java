// Stands in for the web portal's calls of family groups, diocese and parish groups, polls, family directory and congregations.
package portal;

final class Groups {
    private Groups() {
    }

    static void register(PortalServer s) {
    }
}
