// Stands in for the web portal's calls of catechism, teachers, lessons, attendance and quiz.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

final class Catechism {
    private Catechism() {
    }

    static void register(PortalServer s) {
        // The teacher's classes (TeacherCatechism) and the classes to take attendance of.
        Handler classes = r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("catechismClasses"))
                if (e.getAsJsonObject().get("teacher").getAsString().equalsIgnoreCase(r.param("username")))
                    out.add(e);
            return out.toString();
        };
        s.on("action=TeacherCatechism", classes);
        s.on("action=Attendance", classes);

        // Downloads of a class and medium; a parent's call has no parish_id, so the user's parish is used.
        s.on("action=CatDownloads", r -> {
            JsonObject u = s.authUser(r);
            if (u == null) return "null";
            String parish = empty(r.param("parish_id")) ? PortalServer.str(u, "parish_id") : r.param("parish_id");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.filtered("catechismDownloads", r, "class"))
                if (parish.equals(PortalServer.str(e.getAsJsonObject(), "parish_id"))
                        && (empty(r.param("lang")) || r.param("lang").equals(PortalServer.str(e.getAsJsonObject(), "medium"))))
                    out.add(e);
            return out.toString();
        });
        s.on("action=Lessons", r -> s.authUser(r) == null ? "null" : s.filtered("catechismLessons", r, "class", "lang").toString());
        for (String path : s.store().getAsJsonObject("catechismDocs").keySet())
            s.page(path, r -> s.store().getAsJsonObject("catechismDocs").get(path).getAsString());

        // The roll of a class for a date (today when none is sent), with the marks saved for that date.
        s.on("action=RollLists", r -> {
            if (s.authUser(r) == null) return "null";
            String date = empty(r.param("date")) ? today() : r.param("date");
            String weekday = "0";
            for (JsonElement c : s.filtered("catechismClasses", r, "class", "section", "lang", "parish_id"))
                weekday = PortalServer.str(c.getAsJsonObject(), "weekday");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.filtered("catechismStudents", r, "class", "section", "lang", "parish_id")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("weekday", weekday);
                JsonObject mark = mark(s, date, PortalServer.str(row, "student_id"));
                row.addProperty("value", mark == null ? "0" : PortalServer.str(mark, "value"));
                out.add(row);
            }
            return out.toString();
        });
        // Saves today's marks: "student_id" and "value" are index-aligned arrays.
        s.on("action=RollListsSubmit", r -> {
            JsonObject body = r.json();
            if (s.authUser(r) == null || body == null) return PortalServer.status("Attendance not saved");
            JsonArray ids = body.getAsJsonArray("student_id"), values = body.getAsJsonArray("value");
            for (int i = 0; i < ids.size(); i++) {
                JsonObject mark = mark(s, today(), ids.get(i).getAsString());
                if (mark == null) {
                    mark = new JsonObject();
                    mark.addProperty("date", today());
                    mark.addProperty("student_id", ids.get(i).getAsString());
                    s.list("catechismAttendance").add(mark);
                }
                mark.addProperty("value", values.get(i).getAsString());
            }
            return PortalServer.status("Attendance saved");
        });

        // A parent's children: {student name: [class records]}, with the counts of lessons and downloads.
        s.on("action=Catechism", r -> {
            JsonObject out = new JsonObject();
            for (JsonElement e : s.list("catechismChildren")) {
                JsonObject child = e.getAsJsonObject().deepCopy();
                if (!PortalServer.str(child, "parent").equalsIgnoreCase(r.param("username"))) continue;
                child.addProperty("count_lesson", count(s.list("catechismLessons"), child, "class", "lang", "parish_id"));
                child.addProperty("count_dwl", count(s.list("catechismDownloads"), child, "class", "medium", "parish_id"));
                String student = PortalServer.str(child, "student");
                if (!out.has(student)) out.add(student, new JsonArray());
                out.getAsJsonArray(student).add(child);
            }
            return out.toString();
        });

        // The teachers of the user's parish.
        s.on("action=Teachers", r -> {
            JsonObject u = s.user(r.param("username"));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("catechismTeachers"))
                if (u != null && PortalServer.str(u, "parish_id").equals(PortalServer.str(e.getAsJsonObject(), "parish_id")))
                    out.add(e);
            return out.toString();
        });
        s.on("action=TeacherAttendance", r -> {
            StringBuilder html = new StringBuilder("<html><body><h3>Teacher Attendance</h3><table>");
            for (JsonElement e : s.list("catechismTeacherAttendance"))
                if (PortalServer.str(e.getAsJsonObject(), "teacher").equalsIgnoreCase(r.param("username")))
                    html.append("<tr><td>").append(PortalServer.str(e.getAsJsonObject(), "date")).append("</td><td>")
                            .append(PortalServer.str(e.getAsJsonObject(), "status")).append("</td></tr>");
            return html.append("</table></body></html>").toString();
        });

        // The quiz without its answers; status "1" once the user has submitted an attempt.
        s.on("action=Quiz", r -> {
            JsonObject u = s.authUser(r);
            if (u == null) return PortalServer.status("Invalid username or password");
            JsonObject quiz = s.store().getAsJsonObject("catechismQuiz").deepCopy();
            for (JsonElement q : quiz.getAsJsonArray("questions")) q.getAsJsonObject().remove("answer");
            String status = "0";
            for (JsonElement a : s.list("catechismQuizAttempts"))
                if (PortalServer.str(u, "username").equals(PortalServer.str(a.getAsJsonObject(), "username"))
                        && a.getAsJsonObject().has("score"))
                    status = "1";
            quiz.addProperty("status", status);
            return quiz.toString();
        });
        s.on("action=SubmitQuiz", r -> {
            JsonObject u = s.authUser(r);
            if (u == null) return PortalServer.status("Invalid username or password");
            JsonObject attempt = new JsonObject();
            attempt.addProperty("id", String.valueOf(s.nextId("catechismQuizAttempts")));
            attempt.addProperty("username", PortalServer.str(u, "username"));
            s.list("catechismQuizAttempts").add(attempt);
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "Quiz started");
            reply.addProperty("attempt_id", PortalServer.str(attempt, "id"));
            return reply.toString();
        });
        // Scores the answers against the quiz and records them with the grade on the attempt.
        s.on("action=UpdateQuiz", r -> {
            JsonObject u = s.authUser(r), body = r.json();
            if (u == null || body == null) return PortalServer.status("Invalid username or password");
            for (JsonElement a : s.list("catechismQuizAttempts")) {
                JsonObject attempt = a.getAsJsonObject();
                if (!PortalServer.str(attempt, "id").equals(r.param("attempt_id"))
                        || !PortalServer.str(attempt, "username").equals(PortalServer.str(u, "username")))
                    continue;
                JsonArray questions = s.store().getAsJsonObject("catechismQuiz").getAsJsonArray("questions");
                int score = 0;
                for (JsonElement answer : body.getAsJsonArray("answers"))
                    for (JsonElement q : questions)
                        if (PortalServer.str(q.getAsJsonObject(), "q_id").equals(PortalServer.str(answer.getAsJsonObject(), "q_id"))
                                && PortalServer.str(q.getAsJsonObject(), "answer").equals(PortalServer.str(answer.getAsJsonObject(), "answer")))
                            score++;
                attempt.addProperty("grade", r.param("grade"));
                attempt.add("answers", body.get("answers"));
                attempt.addProperty("score", score + "/" + questions.size());
                JsonObject reply = new JsonObject();
                reply.addProperty("status", "Thank you, your answers are submitted");
                reply.addProperty("score", PortalServer.str(attempt, "score"));
                return reply.toString();
            }
            return PortalServer.status("Quiz not started");
        });
        s.on("action=QuizWinnerForane", r -> s.authUser(r) == null ? "null" : s.store().get("catechismQuizWinners").toString());
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static String today() {
        return LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    /** The saved mark of a student on a date, or null. */
    private static JsonObject mark(PortalServer s, String date, String studentId) {
        for (JsonElement e : s.list("catechismAttendance")) {
            JsonObject m = e.getAsJsonObject();
            if (date.equals(PortalServer.str(m, "date")) && studentId.equals(PortalServer.str(m, "student_id"))) return m;
        }
        return null;
    }

    /** Records of the list with a child record's class, language and parish (mclass, medium, parish_id). */
    private static int count(JsonArray list, JsonObject child, String classKey, String langKey, String parishKey) {
        int n = 0;
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (PortalServer.str(child, "mclass").equals(PortalServer.str(o, classKey))
                    && PortalServer.str(child, "medium").equals(PortalServer.str(o, langKey))
                    && (!o.has(parishKey) || PortalServer.str(child, "parish_id").equals(PortalServer.str(o, parishKey))))
                n++;
        }
        return n;
    }
}
