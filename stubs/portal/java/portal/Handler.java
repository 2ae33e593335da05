// Stands in for one call of the app's web portal: turns a request into a reply body.
package portal;

public interface Handler {
    String handle(Request r) throws Exception;
}
