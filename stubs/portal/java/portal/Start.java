// Stands in for the web portal's start-area calls: login banner, login (menu and home profile),
// password recovery, the update check, and the web portal / update pages.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Start {
    private Start() {
    }

    static void register(PortalServer s) {
        s.on("type=LoginBanner", r -> {
            JsonArray a = new JsonArray();
            a.add(s.store().getAsJsonObject("loginBanner"));
            return a.toString();
        });

        s.on("type=login", r -> {
            JsonObject u = s.authUser(r);
            if (u == null) return PortalServer.status("Invalid username or password");
            JsonObject reply = u.deepCopy();
            reply.remove("password");
            reply.remove("banner");
            reply.remove("news");
            return reply.toString();
        });

        s.on("action=RecoverPassword", r -> {
            String email = r.param("email");
            for (JsonElement e : s.list("users"))
                if (email != null && email.equalsIgnoreCase(PortalServer.str(e.getAsJsonObject(), "email")))
                    return PortalServer.status("Password sent to " + email);
            return PortalServer.status("Email id not registered");
        });

        s.on("type=UpdateAvailable", r -> s.list("updateAvailable").toString());

        // Pages named in the store's "pages" object; "{username}" is filled from the request.
        for (String path : s.store().getAsJsonObject("pages").keySet())
            s.page(path, r -> {
                String who = r.param("username") == null ? "" : r.param("username");
                return s.store().getAsJsonObject("pages").get(path).getAsString()
                        .replace("{username}", who.replace("&", "&amp;").replace("<", "&lt;"));
            });
    }
}
