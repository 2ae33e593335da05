// Stands in for the web portal's calls of family groups, diocese and parish groups, polls, family directory and congregations.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

final class Groups {
    private Groups() {
    }

    static void register(PortalServer s) {
        // Diocese and parish groups of the user's diocese or parish, each with its members.
        s.on("action=DioceseGroups", r -> groups(s, r, "diocese", "diocese_id"));
        s.on("action=ParishGroups", r -> groups(s, r, "parish", "parish_id"));
        s.on("action=GroupsMemberList", r -> s.filtered("groupsGroupMembers", r, "sub_cat_id").toString());

        // Family groups of the user's parish; "own" is 1 for the user's own group and for priests.
        s.on("action=FamilyGroups", r -> {
            JsonObject u = s.user(r.param("username"));
            if (u == null) return "null";
            JsonArray out = new JsonArray();
            String who = PortalServer.str(u, "username");
            for (JsonObject g : of(s.list("groupsFamilyGroups"))) {
                if (!same(g, u, "parish_id")) continue;
                JsonObject o = copy(g, "name", "sub_cat_id", "patron_photo", "rep");
                o.addProperty("username", who);
                o.addProperty("login", who);
                boolean own = who.startsWith("P") || g.getAsJsonArray("families").contains(new JsonPrimitive(who));
                o.addProperty("own", own ? "1" : "0");
                out.add(o);
            }
            return out.toString();
        });
        s.on("action=FFamilyGroupsMember", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : of(s.filtered("groupsFamilyMembers", r, "sub_cat_id"))) {
                JsonObject o = copy(m, "mobile", "email", "photo");
                o.addProperty("title", "<b>" + PortalServer.str(m, "name") + "</b><br>" + PortalServer.str(m, "relation"));
                out.add(o);
            }
            return out.toString();
        });
        s.on("action=MemberLists", r -> {
            // An event's id (event registration): the user's family.
            if (Calendar.isEvent(s, r.param("sub_cat_id")))
                return Calendar.familyMembers(s, r);
            JsonArray out = new JsonArray();
            for (JsonObject m : of(s.filtered("groupsFamilyMembers", r, "sub_cat_id")))
                out.add(copy(m, "member_id", "family_id", "parish_id", "diocese_id", "name"));
            return out.toString();
        });
        s.on("action=FFamilyGroupsCircular", r -> s.filtered("groupsFamilyCirculars", r, "sub_cat_id").toString());
        s.on("action=FFamilyGroupsMetting", r -> s.filtered("groupsMeetings", r, "sub_cat_id").toString());
        s.on("action=FFamilyGroupsAttendSubmit", r -> {
            for (JsonObject m : of(s.filtered("groupsMeetings", r, "sub_cat_id", "m_id"))) {
                JsonArray ids = new JsonArray();
                for (String id : String.valueOf(r.param("attendance")).split(","))
                    if (!id.isEmpty() && !id.equals("null")) ids.add(id);
                m.add("memberIds", ids);
                m.addProperty("attend_count", String.valueOf(ids.size()));
                return PortalServer.status("Attendance saved");
            }
            return PortalServer.status("Meeting not found");
        });

        // Family polls for "F" logins, the others' polls for everybody else; each marked answered
        // (poll_status 1, the chosen option selected) once the user has answered it.
        s.on("action=OpinionPoll", r -> {
            JsonObject u = s.user(r.param("username"));
            if (u == null) return "null";
            String who = PortalServer.str(u, "username");
            JsonArray out = new JsonArray();
            for (JsonObject p : of(s.list("groupsPolls"))) {
                if (!audience(who).equals(PortalServer.str(p, "audience")) || !same(p, u, "parish_id")) continue;
                JsonObject o = p.deepCopy();
                o.remove("audience");
                for (String f : new String[]{"first_name", "family_name", "diocese_id"}) o.add(f, u.get(f));
                o.add("f_name", u.get("first_name"));
                o.add("unit", u.get("family_group_name"));
                String chosen = answer(s, PortalServer.str(p, "poll_id"), who);
                o.addProperty("poll_status", chosen == null ? "0" : "1");
                for (JsonObject op : of(o.getAsJsonArray("option")))
                    op.addProperty("selected", PortalServer.str(op, "op_id").equals(chosen));
                out.add(o);
            }
            return out.toString();
        });
        s.on("type=SubmitOpinionPoll", r -> submitPoll(s, r, false));
        s.on("type=SubmitFamilyOpinionPoll", r -> submitPoll(s, r, true));

        s.on("action=FamilyDirectory", r -> inUsers(s, r, "groupsFamilyDirectory", "parish_id"));
        s.on("action=Congregations", r -> inUsers(s, r, "groupsCongregations", "diocese_id"));

        // Documents and the attendance page that the app opens in other apps.
        s.page("/groups/doc", r -> "<html><body><h1>" + esc(r.param("name")) + "</h1></body></html>");
        s.page("/groups/attendance", r -> "<html><body><h1>Meeting " + esc(r.param("m_id")) + ": attendance</h1></body></html>");
    }

    private static String groups(PortalServer s, Request r, String level, String field) {
        JsonObject u = s.user(r.param("username"));
        if (u == null) return "null";
        JsonArray out = new JsonArray();
        for (JsonObject g : of(s.list("groupsGroups"))) {
            if (!level.equals(PortalServer.str(g, "level")) || !same(g, u, field)) continue;
            JsonObject o = copy(g, "sub_cat_id", "sub_cat_name", "group_member_lists", "function", "circular");
            JsonArray members = new JsonArray();
            for (JsonObject m : of(s.list("groupsGroupMembers")))
                if (same(m, g, "sub_cat_id")) members.add(m);
            o.add("members", members);
            out.add(o);
        }
        return out.toString();
    }

    /** Records one answer per user and poll; a second answer replaces the first. */
    private static String submitPoll(PortalServer s, Request r, boolean family) {
        String who = r.param("username"), pollId = r.param("poll_id"), opId = r.param("op_id");
        JsonObject u = s.user(who);
        for (JsonObject p : of(s.list("groupsPolls"))) {
            String kind = PortalServer.str(p, "audience");
            if (u == null || !PortalServer.str(p, "poll_id").equals(pollId) || !kind.equals(family ? "family" : "all")
                    || !kind.equals(audience(who))) continue;
            boolean known = false;
            for (JsonObject op : of(p.getAsJsonArray("option"))) known |= PortalServer.str(op, "op_id").equals(opId);
            if (!known) return PortalServer.status("Choose an option");
            s.list("groupsPollAnswers").remove(find(s, pollId, who));
            JsonObject a = new JsonObject();
            a.addProperty("poll_id", pollId);
            a.addProperty("username", PortalServer.str(u, "username"));
            a.addProperty("op_id", opId);
            s.list("groupsPollAnswers").add(a);
            return PortalServer.status("Thank you for your opinion");
        }
        return PortalServer.status("Poll not found");
    }

    private static String audience(String username) {
        return username != null && username.startsWith("F") ? "family" : "all";
    }

    private static String answer(PortalServer s, String pollId, String who) {
        JsonObject a = find(s, pollId, who);
        return a == null ? null : PortalServer.str(a, "op_id");
    }

    private static JsonObject find(PortalServer s, String pollId, String who) {
        for (JsonObject a : of(s.list("groupsPollAnswers")))
            if (PortalServer.str(a, "poll_id").equals(pollId) && PortalServer.str(a, "username").equalsIgnoreCase(who)) return a;
        return null;
    }

    /** The records of a store list in the user's parish or diocese, without that field. */
    private static String inUsers(PortalServer s, Request r, String list, String field) {
        JsonObject u = s.user(r.param("username"));
        if (u == null) return "null";
        JsonArray out = new JsonArray();
        for (JsonObject e : of(s.list(list))) {
            if (!same(e, u, field)) continue;
            JsonObject o = e.deepCopy();
            o.remove(field);
            out.add(o);
        }
        return out.toString();
    }

    private static boolean same(JsonObject a, JsonObject b, String field) {
        String v = PortalServer.str(a, field);
        return v != null && v.equals(PortalServer.str(b, field));
    }

    private static JsonObject copy(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) o.add(f, from.get(f));
        return o;
    }

    private static Iterable<JsonObject> of(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    private static String esc(String v) {
        return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;");
    }
}
