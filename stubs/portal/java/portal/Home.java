// Stands in for the web portal's calls of the home menu pages: notifications, news, QR profile, parish lists and the portal's own pages.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Home {
    private Home() {
    }

    static void register(PortalServer s) {
        // Alerts of the user's parish; each message counts the documents sent with it.
        s.on("action=Notifications", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : ofParish(s, r, "homeAlerts")) {
                JsonObject alert = e.getAsJsonObject().deepCopy();
                for (JsonElement m : alert.getAsJsonArray("notificationDetails")) {
                    int docs = 0;
                    for (JsonElement d : s.list("homeAlertDocuments"))
                        if (PortalServer.str(m.getAsJsonObject(), "id").equals(PortalServer.str(d.getAsJsonObject(), "alert_id")))
                            docs++;
                    m.getAsJsonObject().addProperty("doc_count", docs);
                }
                out.add(alert);
            }
            return out.toString();
        });

        s.on("action=AlertDocument", r -> s.filtered("homeAlertDocuments", r, "alert_id").toString());

        // News and banners of the user's parish, shaped like the login reply's lists.
        s.on("action=News", r -> {
            JsonArray news = new JsonArray();
            for (JsonElement e : ofParish(s, r, "homeNews")) {
                JsonObject item = new JsonObject();
                for (String f : new String[]{"title", "date", "thumimg"})
                    item.add(f, e.getAsJsonObject().get(f));
                item.addProperty("detail_url", s.baseUrl() + "/news.html?id=" + PortalServer.str(e.getAsJsonObject(), "id"));
                news.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("banner", ofParish(s, r, "homeBanners"));
            reply.add("news", news);
            return reply.toString();
        });
        s.page("/news.html", r -> {
            for (JsonElement e : s.filtered("homeNews", r, "id"))
                return PortalServer.str(e.getAsJsonObject(), "body");
            return "";
        });

        // The profiles the user may show as QR codes: own family members, or the priest's own.
        for (String menu : new String[]{"QrCode", "PriestQr", "QrCodeReader"})
            s.on("action=" + menu, r -> s.filtered("homeMembers", r, "username").toString());

        s.on("action=ParishList", r -> sections(s, r, "homeParishCategories", "homeParishes"));
        s.on("action=ParishCategories", r -> sections(s, r, "homeParishCategories", "homeParishes"));
        s.on("action=DiocesanInstitutions", r -> sections(s, r, "homeInstitutionCategories", "homeInstitutions"));

        // Associate groups of the user, shaped like the parish and diocese groups.
        s.on("action=Associates", r -> s.filtered("homeAssociates", r, "username").toString());

        s.on("action=UsefulDownloads", r -> ofParish(s, r, "homeDownloads").toString());

        s.on("action=LogRegister", r -> s.filtered("homeLogRegister", r, "username").toString());

        // Pages of menu items without a screen of their own, one call each.
        for (String action : s.store().getAsJsonObject("homeDetailPages").keySet())
            s.on("action=" + action, r -> s.store().getAsJsonObject("homeDetailPages").get(action).getAsString());
    }

    /** Records of a store list that belong to the parish of the request's user (none for an unknown user). */
    private static JsonArray ofParish(PortalServer s, Request r, String list) {
        JsonObject u = r.param("password") != null ? s.authUser(r) : s.user(r.param("username"));
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list(list))
            if (u != null && PortalServer.str(u, "parish_id").equals(PortalServer.str(e.getAsJsonObject(), "parish_id")))
                out.add(e);
        return out;
    }

    /**
     * The records of the user's diocese in sections: per category of the category list a header
     * row ({parish_name: category, header: true}) and its records, or a {no_data: true} row.
     */
    private static String sections(PortalServer s, Request r, String categories, String list) {
        JsonObject u = s.user(r.param("username"));
        JsonArray out = new JsonArray();
        for (JsonElement c : u == null ? new JsonArray() : s.list(categories)) {
            JsonObject header = new JsonObject();
            header.add("parish_name", c);
            header.addProperty("header", true);
            out.add(header);
            int before = out.size();
            for (JsonElement e : s.list(list)) {
                JsonObject o = e.getAsJsonObject();
                if (c.getAsString().equals(PortalServer.str(o, "category"))
                        && PortalServer.str(u, "diocese_id").equals(PortalServer.str(o, "diocese_id")))
                    out.add(o);
            }
            if (out.size() == before) {
                JsonObject none = new JsonObject();
                none.addProperty("no_data", true);
                out.add(none);
            }
        }
        return out.toString();
    }
}
