// Stands in for the web portal's calls of catechism, teachers, lessons, attendance and quiz.
package portal;

final class Catechism {
    private Catechism() {
    }

    static void register(PortalServer s) {
    }
}
