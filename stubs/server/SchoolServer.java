// Stand-in for the school's server, used by the README's start command and the tests; not part of the app.
//
// A small HTTPS server (com.sun.net.httpserver + Gson) that answers the app's exam, login, live class
// and course list calls from a JSON data file. The data file is re-read on every request; exam
// submissions are kept in memory and uploaded answer sheets are written to the upload directory.
//
// Usage: java -cp <classes>:<gson.jar> SchoolServer <data.json> <keystore.p12> <uploadDir> [port]
// The PKCS12 keystore's password is "changeit". The port defaults to 443; the server binds 127.0.0.1.

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import javax.net.ssl.*;

public class SchoolServer {
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter HOUR_MIN = DateTimeFormatter.ofPattern("H:mm[:ss]");
    static final String JSON = "application/json; charset=utf-8";

    /** One stored submission: either MCQ answers (question id to 1-based option, 0 = unanswered) or an upload. */
    record Submission(Map<String, Integer> answers, String fileName, long fileSize) {}
    record Part(String fileName, byte[] data) {}
    record Reply(int status, String type, byte[] body) {}

    final Path dataFile;
    final Path uploadDir;
    final Map<String, Submission> submissions = new ConcurrentHashMap<>();

    SchoolServer(Path dataFile, Path uploadDir) {
        this.dataFile = dataFile.toAbsolutePath();
        this.uploadDir = uploadDir;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: SchoolServer <data.json> <keystore.p12> <uploadDir> [port]");
            System.exit(2);
        }
        int port = args.length > 3 ? Integer.parseInt(args[3]) : 443;
        SchoolServer app = new SchoolServer(Paths.get(args[0]), Paths.get(args[2]));
        Files.createDirectories(app.uploadDir);
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(args[1]))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", app::handle);
        server.setExecutor(Executors.newFixedThreadPool(16));
        server.start();
        System.out.println("SchoolServer ready on " + port);
    }

    // ---------------------------------------------------------------- request plumbing

    void handle(HttpExchange ex) throws IOException {
        int status = 500;
        try {
            Reply reply;
            try {
                reply = route(ex);
            } catch (Exception e) {
                e.printStackTrace();
                reply = json(500, failed("server error: " + e));
            }
            status = reply.status();
            ex.getResponseHeaders().set("Content-Type", reply.type());
            ex.sendResponseHeaders(status, reply.body().length == 0 ? -1 : reply.body().length);
            if (reply.body().length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body());
                }
            }
        } finally {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + status);
            ex.close();
        }
    }

    Reply route(HttpExchange ex) throws IOException {
        // The app's URLs contain "//api/..."; java.net.URI may read "api" as an authority there,
        // so the raw request target is split by hand and only its last path segment matters.
        String target = ex.getRequestURI().toString();
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Map<String, String> p = new HashMap<>();
        if (q >= 0) parseForm(target.substring(q + 1), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, Part> files = new HashMap<>();
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, contentType, p, files);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        }
        List<String> seg = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) seg.add(s);
        String last = seg.isEmpty() ? "" : seg.get(seg.size() - 1);
        if (last.matches("ek_qtn_\\d+\\.png") && seg.size() >= 2 && seg.get(seg.size() - 2).equals("ek_pics")) {
            Path png = dataFile.getParent().resolve("ek_pics").resolve(last);
            return Files.isRegularFile(png) ? new Reply(200, "image/png", Files.readAllBytes(png)) : notFound();
        }
        JsonObject d = new JsonParser().parse(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        switch (last) {
            case "GetDateTime": return json(200, array(List.of(obj("datetime", clock(d).format(DATE_TIME)))));
            case "GetSchedule": return json(200, getSchedule(d, p));
            case "getExamQuestions": return json(200, getExamQuestions(d, p));
            case "SubmitExamData": return json(200, submitExamData(d, p));
            case "SubmitDisExam": return json(200, submitDisExam(d, p, files));
            case "GetResultSummary": return json(200, resultSummary(d, p));
            case "UserLogin": return json(200, userLogin(d, p));
            case "GetPublishedResults": return json(200, publishedResults(d, p));
            case "GetResultDetail": return json(200, resultDetail(d, p));
            case "liveclasses": return json(200, liveClass(d, p));
            case "top_courses": return json(200, topCourses(d));
            case "categories": return json(200, categories(d));
            default: return notFound();
        }
    }

    static Reply json(int status, JsonElement e) {
        return new Reply(status, JSON, e.toString().getBytes(StandardCharsets.UTF_8));
    }

    static Reply notFound() { return json(404, failed("not found")); }

    static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static final Pattern NAME = Pattern.compile(";\\s*name=\"?([^\";]*)\"?", Pattern.CASE_INSENSITIVE);
    static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"?([^\";]*)\"?", Pattern.CASE_INSENSITIVE);

    /** Splits a multipart/form-data body byte-exactly: text parts go to p, parts with a filename to files. */
    static void parseMultipart(byte[] b, String contentType, Map<String, String> p, Map<String, Part> files) {
        String boundary = null;
        for (String s : contentType.split(";")) {
            s = s.trim();
            if (s.toLowerCase().startsWith("boundary=")) boundary = s.substring(9).replaceAll("^\"|\"$", "");
        }
        if (boundary == null || boundary.isEmpty()) return;
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf = {'\r', '\n'};
        byte[] blank = {'\r', '\n', '\r', '\n'};
        int pos = indexOf(b, first, 0);
        while (pos >= 0) {
            int after = pos + first.length;
            if (after + 1 < b.length && b[after] == '-' && b[after + 1] == '-') break; // closing delimiter
            int eol = indexOf(b, crlf, after);
            if (eol < 0) break;
            int headersEnd = indexOf(b, blank, eol);
            if (headersEnd < 0) break;
            String headers = new String(b, eol + 2, Math.max(0, headersEnd - eol - 2), StandardCharsets.UTF_8);
            int start = headersEnd + 4;
            int end = indexOf(b, next, start);
            if (end < 0) break;
            String disposition = "";
            for (String h : headers.split("\r\n")) {
                if (h.toLowerCase().startsWith("content-disposition:")) disposition = h;
            }
            Matcher name = NAME.matcher(disposition);
            if (name.find()) {
                byte[] data = Arrays.copyOfRange(b, start, end);
                Matcher fn = FILENAME.matcher(disposition);
                if (fn.find()) files.put(name.group(1), new Part(fn.group(1), data));
                else p.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
            pos = end + 2;
        }
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- data helpers

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String param(Map<String, String> p, String... keys) {
        for (String k : keys) if (p.containsKey(k)) return p.get(k).trim();
        return "";
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(o, key)) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject byId(JsonObject d, String key, String id) {
        for (JsonObject o : list(d, key)) if (str(o, "id").equals(id)) return o;
        return null;
    }

    static boolean enrolled(JsonObject user, String courseId) {
        if (user == null) return false;
        for (JsonElement c : arr(user, "courses")) if (c.getAsString().equals(courseId)) return true;
        return false;
    }

    static LocalDateTime clock(JsonObject d) {
        String c = str(d, "clock").trim().replace('T', ' ');
        if (c.isEmpty()) return LocalDateTime.now(ZoneOffset.UTC).withNano(0);
        return LocalDateTime.parse(c.length() == 16 ? c + ":00" : c, DATE_TIME);
    }

    static String hm(String t) { return LocalTime.parse(t.trim(), HOUR_MIN).toString().substring(0, 5); }

    static double num(String s) {
        try { return Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    static String fmt(double v) { return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v); }

    /** A JSON integer: the app maps ids, ratings and counts to Java ints, so fractions are rounded. */
    static JsonPrimitive number(String s) { return new JsonPrimitive(Math.round(num(s))); }

    /** Builds an object from key/value pairs; values may be JsonElements, Numbers or anything else (as text). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static JsonObject failed(String message) { return obj("status", "failed", "message", message); }
    static JsonObject failedData() { return obj("status", "failed", "data", new JsonArray()); }
    static JsonObject falseStatus(String message) { return obj("status", "false", "message", message); }

    static boolean descriptive(JsonObject sch) { return str(sch, "qtn_type").equals("5"); }
    static String key(String user, String sch) { return user + "|" + sch; }

    /** The chosen option (1-based) as text, or "" when unanswered or out of range. */
    static String optionText(JsonObject q, int option) {
        JsonArray opts = arr(q, "options");
        return option >= 1 && option <= opts.size() ? opts.get(option - 1).getAsString() : "";
    }

    static boolean correct(JsonObject q, int answer) {
        return answer > 0 && String.valueOf(answer).equals(str(q, "correct").trim());
    }

    /** {total questions, total marks, marks earned, unanswered} from the data file, never from the client. */
    static double[] score(JsonObject sch, Submission sub) {
        double[] r = new double[4];
        for (JsonObject q : list(sch, "questions")) {
            double marks = num(str(q, "marks"));
            r[0]++;
            r[1] += marks;
            if (sub.answers() == null) continue; // an uploaded answer sheet: marks pending
            int a = sub.answers().getOrDefault(str(q, "id"), 0);
            if (a == 0) r[3]++;
            else if (correct(q, a)) r[2] += marks;
        }
        return r;
    }

    // ---------------------------------------------------------------- endpoints

    JsonArray getSchedule(JsonObject d, Map<String, String> p) {
        JsonObject user = byId(d, "users", param(p, "user_id"));
        String date = param(p, "ExamDate");
        if (date.isEmpty()) date = clock(d).toLocalDate().toString();
        if (date.length() > 10) date = date.substring(0, 10);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : list(d, "schedules")) {
            if (str(s, "date").equals(date) && enrolled(user, str(s, "course_id"))) found.add(s);
        }
        found.sort(Comparator.comparing(s -> hm(str(s, "start"))));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : found) {
            double marks = 0;
            for (JsonObject q : list(s, "questions")) marks += num(str(q, "marks"));
            out.add(obj("ExamSchID", str(s, "id"), "CourseID", str(s, "course_id"), "Instructions", str(s, "instructions"),
                    "ExamDate", date + " 00:00:00", "StartOn", date + " " + hm(str(s, "start")) + ":00",
                    "EndOn", date + " " + hm(str(s, "end")) + ":00", "ExamTitle", str(s, "exam_title"),
                    "TotalQtns", String.valueOf(arr(s, "questions").size()), "Duration", str(s, "duration"),
                    "TotalMarks", fmt(marks), "course_title", str(byId(d, "courses", str(s, "course_id")), "title"),
                    "ExamType", str(s, "exam_type"), "QtnTypeID", str(s, "qtn_type"), "ExamSchTitle", str(s, "title"),
                    "ShowResult", str(s, "show_result"), "IsRandom", str(s, "is_random")));
        }
        return array(out);
    }

    JsonArray getExamQuestions(JsonObject d, Map<String, String> p) {
        JsonObject sch = byId(d, "schedules", param(p, "ExamSchId", "ExamSchID"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : list(sch, "questions")) {
            JsonArray opts = new JsonArray();
            for (JsonElement e : arr(q, "options")) opts.add(e.getAsString());
            rows.add(obj("QtnID", str(q, "id"), "ExamQtnID", str(q, "exam_qtn_id"), "ExamSchID", str(sch, "id"),
                    "ExamID", str(sch, "exam_id"), "title", str(q, "title"), "type", str(q, "type"), "Marks", str(q, "marks"),
                    "number_of_options", String.valueOf(opts.size()), "options", opts, "correct_answers", str(q, "correct")));
        }
        if (param(p, "IsRandom").equals("1")) Collections.shuffle(rows);
        return array(rows);
    }

    /** Accepts both shapes the app sends: {Qtn_Id, MarkedAns} (ExamSchedule) and {QtnID, AnsGiven, ...} (ExamMcqQtns). */
    JsonObject submitExamData(JsonObject d, Map<String, String> p) {
        JsonObject data;
        try {
            data = new JsonParser().parse(param(p, "exam_data")).getAsJsonObject();
        } catch (RuntimeException e) {
            return falseStatus("exam_data is not a JSON object");
        }
        String userId = str(data, "UserID");
        JsonObject sch = byId(d, "schedules", str(data, "ExamSchID"));
        if (sch == null) return falseStatus("unknown exam schedule");
        if (!enrolled(byId(d, "users", userId), str(sch, "course_id"))) return falseStatus("user not enrolled in this course");
        if (descriptive(sch)) return falseStatus("descriptive exam: upload the answer sheet instead");
        Map<String, JsonObject> questions = new HashMap<>();
        for (JsonObject q : list(sch, "questions")) questions.put(str(q, "id"), q);
        Map<String, Integer> answers = new LinkedHashMap<>();
        for (JsonElement e : arr(data, "exam_detail")) {
            if (!e.isJsonObject()) return falseStatus("exam_detail entries must be objects");
            JsonObject row = e.getAsJsonObject();
            String qid = row.has("QtnID") ? str(row, "QtnID") : str(row, "Qtn_Id");
            JsonObject q = questions.get(qid);
            if (q == null) return falseStatus("question " + qid + " is not in this exam");
            String given = (row.has("AnsGiven") ? str(row, "AnsGiven") : str(row, "MarkedAns")).trim();
            int answer;
            try {
                answer = given.isEmpty() ? 0 : Integer.parseInt(given);
            } catch (NumberFormatException ex) {
                return falseStatus("answer for question " + qid + " is not a number");
            }
            if (answer < 0 || answer > arr(q, "options").size()) return falseStatus("answer for question " + qid + " is out of range");
            answers.put(qid, answer);
        }
        submissions.put(key(userId, str(sch, "id")), new Submission(answers, null, 0));
        return obj("status", "true");
    }

    JsonObject submitDisExam(JsonObject d, Map<String, String> p, Map<String, Part> files) throws IOException {
        String userId = param(p, "UserID");
        Part file = files.get("filename");
        if (file == null) return failed("no file part named filename");
        if (file.data().length == 0) return failed("the uploaded file is empty");
        JsonObject sch = byId(d, "schedules", param(p, "ExamSchID"));
        if (sch == null) return failed("unknown exam schedule");
        if (!enrolled(byId(d, "users", userId), str(sch, "course_id"))) return failed("user not enrolled in this course");
        if (!descriptive(sch)) return failed("not a descriptive exam");
        String original = file.fileName().replaceAll(".*[/\\\\]", "");
        String stored = (userId + "_" + str(sch, "id") + "_" + original).replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(uploadDir.resolve(stored), file.data());
        submissions.put(key(userId, str(sch, "id")), new Submission(null, original, file.data().length));
        return obj("status", "success");
    }

    JsonObject resultSummary(JsonObject d, Map<String, String> p) {
        JsonObject sch = byId(d, "schedules", param(p, "ExamSchId", "ExamSchID"));
        Submission sub = submissions.get(key(param(p, "UserID"), str(sch, "id")));
        if (sch == null || sub == null) return failedData();
        double[] s = score(sch, sub);
        JsonObject row = obj("TotalQtns", fmt(s[0]), "TotalMarks", fmt(s[1]), "MarksEarned", fmt(s[2]), "UnAnsweredQtns", fmt(s[3]));
        return obj("status", "success", "data", array(List.of(row)));
    }

    JsonObject userLogin(JsonObject d, Map<String, String> p) {
        JsonObject user = byId(d, "users", param(p, "user_id"));
        if (user == null || !str(user, "password").equals(p.getOrDefault("password", ""))) return failed("Invalid user id or password");
        return obj("status", "success", "user_id", str(user, "id"), "name", str(user, "name"));
    }

    JsonObject publishedResults(JsonObject d, Map<String, String> p) {
        String userId = param(p, "UserID");
        List<JsonObject> done = new ArrayList<>();
        for (JsonObject s : list(d, "schedules")) {
            if (!str(s, "show_result").equals("0") && submissions.containsKey(key(userId, str(s, "id")))) done.add(s);
        }
        if (done.isEmpty()) return failedData();
        done.sort(Comparator.comparing((JsonObject s) -> str(s, "date")).thenComparing(s -> hm(str(s, "start"))));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : done) {
            double[] sc = score(s, submissions.get(key(userId, str(s, "id"))));
            rows.add(obj("ExamSchID", str(s, "id"), "ExamSchTitle", str(s, "title"), "ExamTitle", str(s, "exam_title"),
                    "course_title", str(byId(d, "courses", str(s, "course_id")), "title"), "ExamDate", str(s, "date"),
                    "TotalMarks", fmt(sc[1]), "MarksEarned", fmt(sc[2])));
        }
        return obj("status", "success", "data", array(rows));
    }

    JsonObject resultDetail(JsonObject d, Map<String, String> p) {
        JsonObject sch = byId(d, "schedules", param(p, "ExamSchId", "ExamSchID"));
        Submission sub = submissions.get(key(param(p, "UserID"), str(sch, "id")));
        if (sch == null || sub == null) return failedData();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : list(sch, "questions")) {
            String no = String.valueOf(rows.size() + 1);
            if (sub.answers() == null) {
                rows.add(obj("QtnNo", no, "title", str(q, "title"),
                        "AnsGiven", "File received: " + sub.fileName() + " (" + sub.fileSize() + " bytes)",
                        "CorrectAns", "", "Marks", str(q, "marks"), "MarksEarned", "0"));
            } else {
                int a = sub.answers().getOrDefault(str(q, "id"), 0);
                rows.add(obj("QtnNo", no, "title", str(q, "title"), "AnsGiven", optionText(q, a),
                        "CorrectAns", optionText(q, (int) num(str(q, "correct"))), "Marks", str(q, "marks"),
                        "MarksEarned", correct(q, a) ? fmt(num(str(q, "marks"))) : "0"));
            }
        }
        return obj("status", "success", "ExamSchTitle", str(sch, "title"), "data", array(rows));
    }

    static final String[] LIVE_FIELDS = {"id", "course_id", "dated", "Timed", "TeacherID", "zoom_meeting_id",
            "zoom_meeting_password", "note_to_students", "zoom_join_url", "zoom_encrypted_password"};

    /** The course's earliest live class at or after the clock, or {"status":"no class"}. */
    JsonObject liveClass(JsonObject d, Map<String, String> p) {
        LocalDateTime now = clock(d);
        JsonObject best = null;
        LocalDateTime bestAt = null;
        for (JsonObject c : list(d, "live_classes")) {
            if (!str(c, "course_id").equals(param(p, "cid"))) continue;
            LocalDateTime at;
            try {
                at = LocalDateTime.of(LocalDate.parse(str(c, "dated").trim()), LocalTime.parse(hm(str(c, "Timed"))));
            } catch (RuntimeException e) {
                continue; // an entry without a usable date or time is never "next"
            }
            if (!at.isBefore(now) && (bestAt == null || at.isBefore(bestAt))) {
                best = c;
                bestAt = at;
            }
        }
        if (best == null) return obj("status", "no class");
        JsonObject o = new JsonObject();
        for (String f : LIVE_FIELDS) o.addProperty(f, str(best, f));
        for (Map.Entry<String, JsonElement> e : best.entrySet()) if (!o.has(e.getKey())) o.add(e.getKey(), e.getValue());
        return o;
    }

    JsonArray topCourses(JsonObject d) {
        List<JsonObject> courses = list(d, "courses");
        courses.sort(Comparator.comparingDouble((JsonObject c) -> num(str(c, "total_enrollment"))).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : courses.subList(0, Math.min(10, courses.size()))) {
            rows.add(obj("id", number(str(c, "id")), "title", str(c, "title"), "thumbnail", str(c, "thumbnail"),
                    "price", str(c, "price"), "instructor_name", str(c, "instructor_name"), "rating", number(str(c, "rating")),
                    "number_of_ratings", number(str(c, "number_of_ratings")), "total_enrollment", number(str(c, "total_enrollment")),
                    "shareable_link", str(c, "shareable_link"), "course_overview_provider", str(c, "course_overview_provider"),
                    "course_overview_url", str(c, "course_overview_url")));
        }
        return array(rows);
    }

    JsonArray categories(JsonObject d) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cat : list(d, "categories")) {
            long count = list(d, "courses").stream().filter(c -> str(c, "category_id").equals(str(cat, "id"))).count();
            rows.add(obj("id", number(str(cat, "id")), "name", str(cat, "name"), "thumbnail", str(cat, "thumbnail"),
                    "number_of_courses", count));
        }
        return array(rows);
    }
}
