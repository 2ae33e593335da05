// Stand-in for the QRGen library's net.glxn.qrgen.core.scheme.Schema.
// This is a small stand-in written for this project, not the real library.
package net.glxn.qrgen.core.scheme;

/**
 * Base of a text payload that can be put into a QR code. A subclass fills itself from the text
 * with parseSchema and writes itself back out with generateString.
 *
 * This class has no fields on purpose: subclasses are also built by Gson from JSON.
 */
public abstract class Schema {

    /** Fills this instance from the given code text and returns it (or another instance). */
    public abstract Schema parseSchema(String code);

    /** The text that is encoded in the QR code. */
    public abstract String generateString();

    @Override
    public String toString() {
        return generateString();
    }
}
