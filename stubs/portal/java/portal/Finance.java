// Stands in for the web portal's calls of collections, contributions, payments, day book, to-do, intentions, departed, obituary, banns, congratulations, jobs and classifieds.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Map;

final class Finance {
    private Finance() {
    }

    static void register(PortalServer s) {
        // Daily collection: a family's accounts with the latest collection of each, and the collections.
        s.on("action=SubscriptionFamilyView", r -> accounts(s, r, "subscription"));
        s.on("action=DonationFamilyView", r -> accounts(s, r, "donation"));
        s.on("action=SubscriptionCollectionsAdd", r -> collect(s, r, "subscription", false));
        s.on("action=SubscriptionCollectionsUpdate", r -> collect(s, r, "subscription", true));
        s.on("action=DonationCollectionsAdd", r -> collect(s, r, "donation", false));
        s.on("action=DonationCollectionsUpdate", r -> collect(s, r, "donation", true));

        // Plain lists of the menus.
        s.on("action=Contributions", r -> s.list("finContributions").toString());
        s.on("action=RecurringPayments", r -> s.filtered("finRecurringPayments", r, "username").toString());
        s.on("action=Intentions", r -> s.list("finIntentionFunds").toString());
        s.on("action=DepartedBeloveds", r -> { // none answers null, as the portal's empty lists do
            JsonArray out = s.filtered("finDepartedBeloveds", r, "username");
            return out.size() == 0 ? "null" : out.toString();
        });
        s.on("action=Departed", r -> s.list("finDeparted").toString());
        s.on("action=ObituaryAnnouncements", r -> s.list("finObituaries").toString());
        s.on("action=MarriageBanns", r -> s.list("finMarriageBanns").toString());
        s.on("action=JobsScholarshipsSchemes", r -> s.filtered("finJobs", r, "category").toString());
        s.on("action=Classifieds", r -> s.list("finClassifieds").toString());
        s.on("action=NewBusiness", r -> s.list("finNewBusiness").toString());
        s.on("action=CongratulationsTemplates", r -> s.list("finCongratsTemplates").toString());

        // Day book and to-do: one user's entries; action_type remove, add or edit.
        s.on("action=DayBook", r -> entries(s, r, "finDayBook", "type", "amount", "date", "remarks"));
        s.on("action=TodoList", r -> entries(s, r, "finTodo", "title", "date", "remarks"));

        // Mass intentions booked by a user in a fund.
        s.on("action=IntentionsEditList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("finIntentions"))
                if (is(e, "fund_id", r.param("fund_id")) && is(e, "user_id", r.param("username")))
                    out.add(e);
            return out.toString();
        });
        s.on("action=IntentionsCollectionsAdd", r -> {
            JsonObject body = r.json();
            JsonObject u = body == null ? null : s.user(PortalServer.str(body, "user_id"));
            if (u == null) return PortalServer.status("Invalid user");
            JsonObject entry = body.deepCopy();
            JsonObject family = s.user(PortalServer.str(body, "family_id"));
            if (PortalServer.str(entry, "non_member") == null && family != null)
                entry.addProperty("non_member", PortalServer.str(family, "family_name"));
            entry.addProperty("dc_id", nextKey(s.list("finIntentions"), "dc_id"));
            s.list("finIntentions").add(entry);
            return saved("Intention booked", entry);
        });
        s.on("action=IntentionsCollectionsUpdate", r -> {
            JsonObject entry = find(s.list("finIntentions"), "dc_id", r.param("dc_id"));
            if (entry == null || r.json() == null || !is(entry, "user_id", r.param("username")))
                return PortalServer.status("No such intention");
            copy(r.json(), entry, "dc_id", "user_id");
            return saved("Intention updated", entry);
        });
        s.on("action=IntentionsRemove", r -> {
            JsonObject entry = find(s.list("finIntentions"), "dc_id", r.param("dc_id"));
            if (entry == null || !is(entry, "user_id", r.param("username")))
                return PortalServer.status("No such intention");
            s.list("finIntentions").remove(entry);
            return PortalServer.status("Intention removed");
        });

        // Congratulations: everyone sees the live cards, priests all; priests add, edit, switch and delete.
        s.on("action=Congratulations", r -> {
            String who = r.param("username");
            if (who != null && who.startsWith("P")) return s.list("finCongratulations").toString();
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("finCongratulations"))
                if (is(e, "status", "0")) out.add(e);
            return out.toString();
        });
        s.on("action=CongratulationsSubmit", r -> {
            JsonObject body = r.json();
            String who = body == null ? null : PortalServer.str(body, "username");
            if (s.user(who) == null || !who.startsWith("P")) return PortalServer.status("Not allowed");
            JsonObject card = find(s.list("finCongratulations"), "sponser_id", PortalServer.str(body, "sponser_id"));
            if (card == null) {
                if (body.has("sponser_id")) return PortalServer.status("No such congratulation");
                card = new JsonObject();
                card.addProperty("sponser_id", nextKey(s.list("finCongratulations"), "sponser_id"));
                card.addProperty("status", "1");
                s.list("finCongratulations").add(card);
            }
            copy(body, card, "sponser_id", "username");
            return PortalServer.status("Congratulation saved");
        });
        s.on("action=DeleteCongratulations", r -> {
            JsonObject card = find(s.list("finCongratulations"), "sponser_id", r.param("sponser_id"));
            if (card == null) return PortalServer.status("No such congratulation");
            s.list("finCongratulations").remove(card);
            return PortalServer.status("Congratulation deleted");
        });
    }

    /**
     * The family's accounts of one kind (parish too when sent), each with dc_id and ac_emi of its
     * latest collection; a donation account's ac_amount adds up its collections. The password is
     * not checked: the call names no user, and the app sends it unencoded, so a '#' cuts it short.
     */
    private static String accounts(PortalServer s, Request r, String kind) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.filtered("finAccounts", r, "family_id", "parish_id")) {
            if (!is(e, "kind", kind)) continue;
            JsonObject account = e.getAsJsonObject().deepCopy();
            BigDecimal paid = new BigDecimal(orZero(PortalServer.str(account, "ac_amount")));
            for (JsonElement c : s.list("finCollections")) {
                if (!is(c, "kind", kind) || !is(c, "family_id", PortalServer.str(account, "family_id"))
                        || !is(c, "fund_id", PortalServer.str(account, "fund_id")))
                    continue;
                account.addProperty("dc_id", PortalServer.str(c.getAsJsonObject(), "dc_id"));
                account.addProperty("ac_emi", PortalServer.str(c.getAsJsonObject(), "amount"));
                paid = paid.add(new BigDecimal(orZero(PortalServer.str(c.getAsJsonObject(), "amount"))));
            }
            if (kind.equals("donation")) account.addProperty("ac_amount", paid.toPlainString());
            out.add(account);
        }
        return out.toString();
    }

    /**
     * Records a collection, or corrects the one named by dc_id; answers its dc_id. Only staff and
     * priests collect (the password, sent unencoded, is not checked, as above).
     */
    private static String collect(PortalServer s, Request r, String kind, boolean update) {
        JsonObject body = r.json();
        String who = r.param("username");
        if (s.user(who) == null || !(who.startsWith("S") || who.startsWith("P")) || body == null)
            return PortalServer.status("Not allowed to collect");
        try {
            new BigDecimal(PortalServer.str(body, "amount"));
        } catch (RuntimeException e) {
            return PortalServer.status("Invalid amount");
        }
        JsonObject entry = update ? find(s.list("finCollections"), "dc_id", PortalServer.str(body, "dc_id")) : null;
        if (update && (entry == null || !is(entry, "kind", kind))) return PortalServer.status("No such collection");
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("dc_id", nextKey(s.list("finCollections"), "dc_id"));
            entry.addProperty("kind", kind);
            s.list("finCollections").add(entry);
        }
        copy(body, entry, "dc_id", "kind");
        entry.addProperty("collected_by", r.param("username"));
        return saved(update ? "Collection updated" : "Collection saved", entry);
    }

    /** A user's day book or to-do entries; action_type remove (by id), add or edit (JSON body). */
    private static String entries(PortalServer s, Request r, String list, String... fields) {
        String type = r.param("action_type");
        if (type == null) return s.filtered(list, r, "username").toString();
        JsonObject entry = find(s.list(list), "id", r.param("id"));
        if (type.equals("remove")) {
            if (entry == null) return PortalServer.status("No such entry");
            s.list(list).remove(entry);
            return PortalServer.status("Entry deleted");
        }
        JsonObject body = r.json();
        if (s.user(r.param("username")) == null || body == null) return PortalServer.status("Invalid user");
        if (type.equals("add")) {
            entry = new JsonObject();
            entry.addProperty("id", String.valueOf(s.nextId(list)));
            entry.addProperty("username", r.param("username"));
            s.list(list).add(entry);
        } else if (entry == null || !is(entry, "username", r.param("username"))) {
            return PortalServer.status("No such entry");
        }
        for (String f : fields)
            entry.addProperty(f, PortalServer.str(body, f));
        return PortalServer.status(type.equals("add") ? "Entry added" : "Entry updated");
    }

    private static boolean is(JsonElement e, String field, String value) {
        return value != null && e.isJsonObject() && value.equals(PortalServer.str(e.getAsJsonObject(), field));
    }

    private static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list)
            if (is(e, field, value)) return e.getAsJsonObject();
        return null;
    }

    /** Copies the body's fields onto the record, all but the kept ones. */
    private static void copy(JsonObject from, JsonObject to, String... keep) {
        for (Map.Entry<String, JsonElement> f : from.entrySet())
            if (!java.util.Arrays.asList(keep).contains(f.getKey())) to.add(f.getKey(), f.getValue());
    }

    /** One more than the largest number in that field of the list, as text. */
    private static String nextKey(JsonArray list, String field) {
        int max = 0;
        for (JsonElement e : list) {
            try {
                max = Math.max(max, Integer.parseInt(PortalServer.str(e.getAsJsonObject(), field)));
            } catch (RuntimeException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    private static String saved(String message, JsonObject entry) {
        JsonObject o = new JsonObject();
        o.addProperty("status", message);
        o.addProperty("dc_id", PortalServer.str(entry, "dc_id"));
        return o.toString();
    }

    private static String orZero(String number) {
        return number == null || number.isEmpty() ? "0" : number;
    }
}
