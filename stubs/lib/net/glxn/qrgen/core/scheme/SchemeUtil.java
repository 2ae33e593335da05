// Stand-in for the QRGen library's net.glxn.qrgen.core.scheme.SchemeUtil.
// This is a small stand-in written for this project, not the real library.
package net.glxn.qrgen.core.scheme;

import java.util.LinkedHashMap;
import java.util.Map;

/** Helpers for line-based "KEY:value" payloads. */
public final class SchemeUtil {

    private SchemeUtil() {
    }

    /**
     * Reads one "KEY:value" pair per line. Lines are separated by "\n" or "\r\n". Each line is
     * split at its FIRST ':' only, so a value may itself hold ':' (for example a URL). Lines
     * without ':' or with an empty key are skipped. Keys and values are kept exactly as written
     * (no trimming). If a key occurs more than once, the last line wins. A null code gives an
     * empty map. The map keeps the order in which keys first appear.
     */
    public static Map<String, String> getParameters(String code) {
        Map<String, String> result = new LinkedHashMap<>();
        if (code == null || code.isEmpty()) {
            return result;
        }
        for (String line : code.split("\r?\n", -1)) {
            int colon = line.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            result.put(line.substring(0, colon), line.substring(colon + 1));
        }
        return result;
    }
}
