// Stands in for the web portal's calls of calendars, daily events and event registration:
// personal and parish calendar entries (list by day, view, add, edit, delete), the fixed
// liturgical, prayer and pastoral lists, contact lists, parish timings with seat and parking
// bookings, Daily Events, Bishops Programmes, and event registration of family members.
// The add/edit calls name no login, only user_name (the app's "parish_id" preference), so
// personal entries here belong to a parish's users together.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.function.Predicate;

final class Calendar {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("d-M-yyyy");
    private static final String[] CONTACT_LISTS = {"ListOfFunctionaries", "HelpAndAdvice", "ParishFunctionaries", "DioceseFunctionaries"};

    private Calendar() {
    }

    static void register(PortalServer s) {
        s.on("action=PersonalCalendar", r -> groups(entriesOn(s, r, "personal")).toString());
        s.on("action=ParishCalendar", r -> groups(entriesOn(s, r, "parish")).toString());
        for (String kind : new String[]{"Personal", "Parish"}) {
            String k = kind.toLowerCase();
            s.on("action=View" + kind + "Calendar", r -> {
                JsonObject e = entry(s, k, r.param("cal_id"));
                return e == null ? "null" : e.toString();
            });
            s.on("action=Add" + kind + "Calendar", r -> save(s, r, k, null));
            s.on("action=Edit" + kind + "Calendar", r -> save(s, r, k, entry(s, k, r.param("cal_id"))));
            s.on("action=Delete" + kind + "Calendar", r -> {
                JsonObject e = entry(s, k, r.param("cal_id"));
                if (e == null) return PortalServer.status("Entry not found");
                s.list("calEntries").remove(e);
                return PortalServer.status("Calendar entry deleted");
            });
        }
        s.on("action=LiturgicalCalendar", r -> onDay(s.list("calLiturgical"), day(r)).toString());
        s.on("action=DailyPrayers", r -> onDay(s.list("calPrayers"), day(r)).toString());
        s.on("action=PastoralCalendar", r -> onDay(s.list("calPastoral"), day(r)).toString());
        for (String list : CONTACT_LISTS)
            s.on("action=" + list, r -> ofParish(s.store().getAsJsonObject("calContacts").getAsJsonArray(list),
                    PortalServer.str(s.user(r.param("username")), "parish_id")).toString());

        s.on("action=ParishTimingsLocations", r -> timings(s, r).toString());
        s.on("action=BookSeatingParking", r -> book(s, r));
        s.on("action=DeleteSeating", r -> {
            JsonObject b = booking(s, r.param("cal_id"), r.param("family_id"));
            if (b != null) s.list("calBookings").remove(b);
            return PortalServer.status("Booking cancelled");
        });

        s.on("action=DailyEvents", r -> dailyEvents(s, r).toString());
        s.on("action=BishopsProgrammes", r -> {
            JsonArray a = new JsonArray();
            a.add(dailyGroup("Bishops Programmes on " + r.param("date"), onDay(s.list("calBishop"), day(r))));
            return a.toString();
        });

        s.on("action=EventRegistration", r -> events(s, r).toString());
        s.on("action=EventRegistrationSubmit", r -> {
            JsonObject reg = null;
            for (JsonElement e : s.list("calEventRegistrations"))
                if (r.param("sub_cat_id").equals(PortalServer.str(e.getAsJsonObject(), "sub_cat_id"))
                        && r.param("login").equalsIgnoreCase(PortalServer.str(e.getAsJsonObject(), "login"))) reg = e.getAsJsonObject();
            if (reg == null) {
                reg = new JsonObject();
                reg.addProperty("sub_cat_id", r.param("sub_cat_id"));
                reg.addProperty("login", r.param("login"));
                s.list("calEventRegistrations").add(reg);
            }
            reg.addProperty("registeration", r.param("registeration"));
            return PortalServer.status("Registration saved");
        });
    }

    // ---- calendar entries ----

    private static LocalDate day(Request r) {
        String d = r.param("date");
        return d == null || d.isEmpty() ? LocalDate.now() : LocalDate.parse(d, DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    private static LocalDate date(JsonObject e, String d, String m, String y) {
        return LocalDate.of(Integer.parseInt(e.get(y).getAsString()), Integer.parseInt(e.get(m).getAsString()), Integer.parseInt(e.get(d).getAsString()));
    }

    /** Does the entry fall on the day: once, from-to, weekly, monthly or yearly from its date. */
    static boolean occurs(JsonObject e, LocalDate day) {
        LocalDate from = date(e, "d", "m", "y");
        if (day.isBefore(from)) return false;
        switch (e.get("occurence").getAsString()) {
            case "10": return !day.isAfter(date(e, "today", "tomonth", "toyear"));
            case "2": return day.getDayOfWeek() == from.getDayOfWeek();
            case "3": return day.getDayOfMonth() == from.getDayOfMonth();
            case "4": return day.getDayOfMonth() == from.getDayOfMonth() && day.getMonth() == from.getMonth();
            default: return day.equals(from);
        }
    }

    /** The user's entries of that kind on the request's day; parish entries for clergy (c_cat 1) only to priests. */
    private static JsonArray entriesOn(PortalServer s, Request r, String kind) {
        JsonObject user = s.user(r.param("username"));
        boolean priest = r.param("username").toUpperCase().startsWith("P");
        return where(s.list("calEntries"), e -> kind.equals(PortalServer.str(e, "kind")) && PortalServer.str(user, "parish_id").equals(PortalServer.str(e, "user_name"))
                && (priest || !"1".equals(PortalServer.str(e, "c_cat"))) && occurs(e, day(r)));
    }

    private static JsonObject entry(PortalServer s, String kind, String calId) {
        for (JsonElement e : s.list("calEntries"))
            if (kind.equals(PortalServer.str(e.getAsJsonObject(), "kind")) && PortalServer.str(e.getAsJsonObject(), "cal_id").equals(calId))
                return e.getAsJsonObject();
        return null;
    }

    /** Adds (old == null) or replaces an entry from the posted CalendarEntry; a From-To entry is its own parent. */
    private static String save(PortalServer s, Request r, String kind, JsonObject old) {
        JsonObject e = r.json();
        if (e == null || PortalServer.str(e, "title") == null || PortalServer.str(e, "d") == null) return PortalServer.status("Missing title or date");
        if (old != null) {
            s.list("calEntries").remove(old);
            e.addProperty("cal_id", PortalServer.str(old, "cal_id"));
        } else {
            int id = 1;
            for (JsonElement x : s.list("calEntries")) id = Math.max(id, Integer.parseInt(PortalServer.str(x.getAsJsonObject(), "cal_id")) + 1);
            e.addProperty("cal_id", String.valueOf(id));
        }
        e.addProperty("kind", kind);
        e.addProperty("parent_id", "10".equals(PortalServer.str(e, "occurence")) ? PortalServer.str(e, "cal_id") : "0");
        e.remove("days");
        s.list("calEntries").add(e);
        return PortalServer.status(old == null ? "Calendar entry added" : "Calendar entry updated");
    }

    /** "9:5:00" as "09:05"; "00:00:00" (no time) as "". */
    private static String time(String t) {
        if (t == null || t.equals("00:00:00")) return "";
        String[] p = t.split(":");
        return String.format("%02d:%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]));
    }

    /** One list group per entry, as MainActivity reads them. */
    private static JsonArray groups(JsonArray entries) {
        JsonArray out = new JsonArray();
        for (JsonElement el : entries) {
            JsonObject e = el.getAsJsonObject();
            JsonObject g = new JsonObject();
            g.addProperty("title", PortalServer.str(e, "title"));
            g.addProperty("fdate", date(e, "d", "m", "y").format(DAY));
            g.addProperty("event_date", date(e, "today", "tomonth", "toyear").format(DAY));
            g.addProperty("start_time", time(PortalServer.str(e, "start_time")));
            g.addProperty("end_time", time(PortalServer.str(e, "end_time")));
            g.addProperty("c_cat", e.has("c_cat") ? PortalServer.str(e, "c_cat") : "");
            JsonObject d = new JsonObject();
            for (String f : new String[]{"cal_id", "parent_id", "title"}) d.addProperty(f, PortalServer.str(e, f));
            d.addProperty("c_cat", g.get("c_cat").getAsString());
            d.addProperty("desc", PortalServer.str(e, "text"));
            d.addProperty("time", (g.get("start_time").getAsString() + " - " + g.get("end_time").getAsString()).replaceAll("^ - $", ""));
            JsonArray details = new JsonArray();
            details.add(d);
            g.add("details", details);
            out.add(g);
        }
        return out;
    }

    /** The records of the list that keep accepts. */
    private static JsonArray where(JsonArray list, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list)
            if (keep.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    /** Records of a fixed list whose "date" is "*" (every day), the day's "dd-MM" or its "dd-MM-yyyy". */
    private static JsonArray onDay(JsonArray list, LocalDate day) {
        return where(list, e -> {
            String d = PortalServer.str(e, "date");
            return d.equals("*") || d.equals(day.format(DateTimeFormatter.ofPattern("dd-MM"))) || d.equals(day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        });
    }

    /** Groups without a parish_id, or of that parish. */
    private static JsonArray ofParish(JsonArray groups, String parishId) {
        return where(groups, g -> PortalServer.str(g, "parish_id") == null || PortalServer.str(g, "parish_id").equals(parishId));
    }

    // ---- parish timings and bookings ----

    private static JsonObject booking(PortalServer s, String calId, String familyId) {
        for (JsonElement e : s.list("calBookings"))
            if (PortalServer.str(e.getAsJsonObject(), "cal_id").equals(calId) && PortalServer.str(e.getAsJsonObject(), "family_id").equals(familyId))
                return e.getAsJsonObject();
        return null;
    }

    private static int count(JsonObject o, String f) {
        String v = PortalServer.str(o, f);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    /** Booked by all families for that timing. */
    private static int booked(PortalServer s, String calId, String f) {
        int n = 0;
        for (JsonElement e : s.list("calBookings"))
            if (PortalServer.str(e.getAsJsonObject(), "cal_id").equals(calId)) n += count(e.getAsJsonObject(), f);
        return n;
    }

    /** The timings of the user's parish (or of parish_id when sent), each row with free (a_*), own (m_*) and total (t_*) counts. */
    private static JsonArray timings(PortalServer s, Request r) {
        JsonObject user = s.user(r.param("username"));
        String parish = r.param("parish_id") != null ? r.param("parish_id") : PortalServer.str(user, "parish_id");
        JsonArray out = new JsonArray();
        for (JsonElement el : s.list("calTimings")) {
            JsonObject g = el.getAsJsonObject().deepCopy();
            if (!parish.equals(PortalServer.str(g, "parish_id"))) continue;
            for (JsonElement d : g.getAsJsonArray("details")) {
                JsonObject row = d.getAsJsonObject();
                String calId = PortalServer.str(row, "cal_id");
                JsonObject mine = booking(s, calId, r.param("username"));
                row.addProperty("family_id", r.param("username"));
                row.addProperty("parish_id", parish);
                row.addProperty("diocese_id", PortalServer.str(user, "diocese_id"));
                for (String[] f : new String[][]{{"seating", "t_seating"}, {"t_wheeler", "t_t_wheeler"}, {"f_wheeler", "t_f_wheeler"}}) {
                    row.addProperty("a_" + f[0], String.valueOf(count(row, f[1]) - booked(s, calId, f[0])));
                    row.addProperty("m_" + f[0], String.valueOf(mine == null ? 0 : count(mine, f[0])));
                }
            }
            out.add(g);
        }
        if (r.param("parish_id") == null) {
            JsonObject other = new JsonObject();
            other.addProperty("title", "Other Parish Timings");
            other.addProperty("event_date", "");
            other.addProperty("c_cat", "0");
            other.add("details", new JsonArray());
            out.add(other);
        }
        return out;
    }

    private static String book(PortalServer s, Request r) {
        String calId = r.param("cal_id"), family = r.param("family_id");
        if (!r.param("seating").matches("\\d+")) return PortalServer.status("Please enter the seats");
        JsonObject timing = null;
        for (JsonElement g : s.list("calTimings"))
            for (JsonElement d : g.getAsJsonObject().getAsJsonArray("details"))
                if (calId.equals(PortalServer.str(d.getAsJsonObject(), "cal_id"))) timing = d.getAsJsonObject();
        if (timing == null) return PortalServer.status("No such timing");
        JsonObject old = booking(s, calId, family);
        JsonObject b = new JsonObject();
        b.addProperty("cal_id", calId);
        b.addProperty("family_id", family);
        for (String f : new String[]{"seating", "t_wheeler", "f_wheeler"}) {
            b.addProperty(f, r.param(f) == null ? "" : r.param(f));
            if (count(b, f) > count(timing, "t_" + f) - booked(s, calId, f) + (old == null ? 0 : count(old, f)))
                return PortalServer.status("Not enough places left");
        }
        if (old != null) s.list("calBookings").remove(old);
        s.list("calBookings").add(b);
        return PortalServer.status("Booked " + b.get("seating").getAsString() + " seats");
    }

    // ---- daily events ----

    private static JsonObject dailyGroup(String title, JsonArray entries) {
        JsonObject g = new JsonObject();
        g.addProperty("title", title);
        g.add("calendarEntry", entries);
        return g;
    }

    /** A list group (with its first detail) as a Daily Events entry. */
    private static JsonArray asDaily(JsonArray groups) {
        JsonArray out = new JsonArray();
        for (JsonElement el : groups) {
            JsonObject g = el.getAsJsonObject(), c = new JsonObject();
            c.addProperty("title", PortalServer.str(g, "title"));
            c.addProperty("desc", PortalServer.str(g.getAsJsonArray("details").get(0).getAsJsonObject(), "desc"));
            c.addProperty("f_date", PortalServer.str(g, "fdate"));
            c.addProperty("date", PortalServer.str(g, "event_date"));
            c.addProperty("start_time", PortalServer.str(g, "start_time"));
            c.addProperty("end_time", PortalServer.str(g, "end_time"));
            out.add(c);
        }
        return out;
    }

    private static JsonArray dailyEvents(PortalServer s, Request r) {
        JsonArray out = new JsonArray();
        out.add(dailyGroup("Personal Calendar", asDaily(groups(entriesOn(s, r, "personal")))));
        out.add(dailyGroup("Church Calendar", asDaily(groups(entriesOn(s, r, "parish")))));
        out.add(dailyGroup("Bishops Programmes", onDay(s.list("calBishop"), day(r))));
        if (r.param("username").toUpperCase().startsWith("P"))
            out.add(dailyGroup("Curia Meeting", onDay(s.list("calCuria"), day(r))));
        out.add(dailyGroup("Pastoral Calendar", asDaily(onDay(s.list("calPastoral"), day(r)))));
        return out;
    }

    // ---- event registration ----

    /** The parish's events, keyed by id, each with the ids of the user's family already registered. */
    private static JsonObject events(PortalServer s, Request r) {
        JsonObject out = new JsonObject();
        String parish = PortalServer.str(s.user(r.param("username")), "parish_id");
        for (JsonElement el : s.list("calEvents")) {
            JsonObject e = el.getAsJsonObject().deepCopy();
            if (!parish.equals(PortalServer.str(e, "parish_id"))) continue;
            String ids = "";
            for (JsonElement reg : s.list("calEventRegistrations"))
                if (PortalServer.str(e, "sub_cat_id").equals(PortalServer.str(reg.getAsJsonObject(), "sub_cat_id"))
                        && r.param("username").equalsIgnoreCase(PortalServer.str(reg.getAsJsonObject(), "login")))
                    ids = PortalServer.str(reg.getAsJsonObject(), "registeration");
            e.addProperty("member_id", ids);
            JsonArray one = new JsonArray();
            one.add(e);
            out.add(PortalServer.str(e, "sub_cat_id"), one);
        }
        return out;
    }

    /**
     * The members of the user's family, for event registration (action=MemberLists, answered by
     * Groups, with the event's id as sub_cat_id): a family's members are the same for every event.
     */
    static String familyMembers(PortalServer s, Request r) {
        JsonArray members = where(s.list("calEventMembers"), m -> PortalServer.str(m, "family_id").equalsIgnoreCase(r.param("username")));
        return members.size() == 0 ? "null" : members.toString();
    }

    /** Whether id is the sub_cat_id of one of the events. */
    static boolean isEvent(PortalServer s, String id) {
        return where(s.list("calEvents"), e -> PortalServer.str(e, "sub_cat_id").equals(id)).size() > 0;
    }
}
