// Stands in for the web portal's calls of Holy Mass, liturgy, homilies, priests, services, live videos, guidelines, announcements and anniversaries.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

final class Mass {
    private Mass() {
    }

    static void register(PortalServer s) {
        s.on("action=HolyMass", r -> {
            JsonObject reply = new JsonObject();
            reply.add("title", s.list("mass_types"));
            return reply.toString();
        });

        // The type's content on the date; empty fields when the portal has none.
        s.on("action=HolyMassDetails", r -> {
            JsonObject reply = new JsonObject();
            for (JsonElement e : s.list("mass_types"))
                if (e.getAsJsonObject().get("id").getAsString().equals(r.param("htype_id")))
                    reply.add("title", e.getAsJsonObject().get("name"));
            reply.addProperty("date", r.param("date"));
            reply.addProperty("matter", "");
            reply.addProperty("daily_reading", "");
            for (JsonElement e : onDay(s.filtered("mass_contents", r, "htype_id"), r.param("date")))
                for (String field : new String[]{"matter", "daily_reading"})
                    reply.add(field, e.getAsJsonObject().get(field));
            return reply.toString();
        });

        // The app reads one item with an empty title as "no entries".
        s.on("action=LiturgyServices", r -> s.list("mass_liturgy").size() > 0 ? s.list("mass_liturgy").toString()
                : "[{\"title\":\"\",\"prayer\":\"\"}]");
        s.on("action=Homilies", r -> s.list("mass_homilies").toString());
        s.on("action=LiveStream", r -> s.list("mass_live_videos").toString());
        s.on("action=Guidelines", r -> s.list("mass_guidelines").toString());
        s.on("action=ParishAnnouncements", r -> s.list("mass_announcements").toString());

        s.on("action=PriestList", r -> {
            JsonObject reply = new JsonObject();
            reply.add("priests", onDay(s.list("mass_priests"), r.param("date")));
            return reply.toString();
        });

        // Priests by section, in the order the sections first appear.
        s.on("action=PresentFormerParishPriests", r -> {
            JsonObject reply = new JsonObject();
            for (JsonElement e : s.list("mass_parish_priests")) {
                String section = PortalServer.str(e.getAsJsonObject(), "section");
                if (!reply.has(section))
                    reply.add(section, new JsonArray());
                reply.getAsJsonArray(section).add(e);
            }
            return reply.toString();
        });

        // All schedules of the date for the parish; a family sees only those it serves in.
        s.on("action=ServicesAndSchedules", r -> schedules(r, s.list("mass_services"), s.baseUrl() + "/portal.html?username=" + r.param("username")));
        s.on("action=MyFamilyServiceSchedules", r -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : s.list("mass_services"))
                for (JsonElement f : e.getAsJsonObject().getAsJsonArray("families"))
                    if (f.getAsString().equalsIgnoreCase(r.param("username")))
                        mine.add(e);
            return schedules(r, mine, "");
        });

        // Religious of the menu's kind, one entry per house.
        for (String kind : new String[]{"ReligiousBirthday", "ReligiousFeast"})
            s.on("action=" + kind, r -> {
                JsonObject houses = new JsonObject();
                for (JsonElement e : s.list("mass_religious")) {
                    JsonObject person = e.getAsJsonObject();
                    if (!kind.equals(PortalServer.str(person, "kind")))
                        continue;
                    String home = PortalServer.str(person, "c_home");
                    if (!houses.has(home)) {
                        JsonObject house = new JsonObject();
                        house.addProperty("c_home", home);
                        house.add("religious", new JsonArray());
                        houses.add(home, house);
                    }
                    houses.getAsJsonObject(home).getAsJsonArray("religious").add(person);
                }
                JsonArray reply = new JsonArray();
                houses.entrySet().forEach(h -> reply.add(h.getValue()));
                return reply.toString();
            });

        // The people of the menu's kind, in the list of PerishDetails that its kind of date goes in.
        String[][] kinds = {{"MemberBirthday", "dobList"}, {"MemberWeddingAnniversary", "dobList"},
                {"PriestBirthday", "dobList"}, {"PriestOrdination", "dobList"}, {"PriestFeastday", "feastList"},
                {"MemberDeathAnniversary", "deathList"}, {"PriestDeathAnniversary", "deathList"}};
        for (String[] kind : kinds)
            s.on("action=" + kind[0], r -> {
                JsonArray people = new JsonArray();
                for (JsonElement e : s.list("mass_anniversaries"))
                    if (kind[0].equals(PortalServer.str(e.getAsJsonObject(), "kind")))
                        people.add(e);
                JsonObject reply = new JsonObject();
                reply.add(kind[1], people);
                return reply.toString();
            });
    }

    private static String schedules(Request r, JsonArray list, String calUrl) {
        JsonObject reply = new JsonObject();
        reply.addProperty("cal_url", calUrl);
        reply.add("data", onDay(list, r.param("date")));
        return reply.toString();
    }

    /**
     * Records for the date (yyyy-MM-dd, or day-month-year with or without leading zeros): those
     * whose "day" (days from today) falls on it, and those without a day.
     */
    private static JsonArray onDay(JsonArray list, String date) {
        LocalDate day = null;
        for (String pattern : new String[]{"yyyy-MM-dd", "d-M-yyyy"}) {
            try {
                day = LocalDate.parse(date, DateTimeFormatter.ofPattern(pattern));
            } catch (DateTimeParseException | NullPointerException ignored) {
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonElement offset = e.getAsJsonObject().get("day");
            if (offset == null || LocalDate.now().plusDays(offset.getAsInt()).equals(day))
                out.add(e);
        }
        return out;
    }
}
