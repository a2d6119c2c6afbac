/*
 * Stand-in for the Fithub API server, which can't be had: a small in-memory replacement that
 * answers every endpoint of FithubApi that the app calls, over HTTP on this machine (okhttp's
 * MockWebServer), with JSON by Moshi. It keeps users, friendships, linked sources, days and goals,
 * and computes what the app never computes itself: the ALL-source day of each date, the users'
 * week stats and their lifetime, month and weekday stats. It also serves avatar images.
 * Tests and the start command run one per JVM (get()) and reset() it between tests.
 */
package standin.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * dispatch records each request, serves avatar PNGs even while the server is down, answers 503 to
 * API paths while down, then drops the api segment and passes the rest to route. route switches on
 * the method, the first segment and either a named second segment or "*"; each handler returns
 * maps that single, list or envelope wrap as success, message and data for Moshi to write, a null
 * reply gives 404 and a thrown exception 500. Every public method holds the instance lock, since
 * test code and the web server's threads share these maps. Stored days feed rebuildAll, and
 * withStats recomputes the week figures from the ALL days on each read.
 */
public final class ApiServer extends Dispatcher {

    /** The system property the app reads its server address from. */
    public static final String URL_PROPERTY = "fithub.api.url";

    static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};
    static final String[] WEEKDAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    static final Map<String, String> BRANDS = new HashMap<>();

    static {
        BRANDS.put("ALL", "All");
        BRANDS.put("WEAR", "Google Fit");
        BRANDS.put("FITBIT", "Fitbit");
        BRANDS.put("JAWBONE", "Jawbone");
        BRANDS.put("MISFIT", "Misfit");
        BRANDS.put("MOVES", "Moves");
        BRANDS.put("APPLE", "Apple Health");
    }

    private static ApiServer sInstance;

    private final MockWebServer mWeb = new MockWebServer();
    private final JsonAdapter<Object> mJson = new Moshi.Builder().build().adapter(Object.class);

    /** Users by username; each map holds the User fields plus city, state and country. */
    private final Map<String, Map<String, Object>> mUsers = new LinkedHashMap<>();
    /** Friendships: user1 asked user2; status PENDING, FRIENDS or DECLINED. */
    private final List<Map<String, Object>> mRelationships = new ArrayList<>();
    /** Linked sources: username, then device name. */
    private final Map<String, Map<String, Map<String, Object>>> mDevices = new HashMap<>();
    /** Days: username, then device name, then formatted date. */
    private final Map<String, Map<String, Map<String, Map<String, Object>>>> mDays = new HashMap<>();
    private final Map<String, Map<String, Object>> mGoals = new HashMap<>();
    /** Every request the server took, as "METHOD path?query". */
    private final List<String> mRequests = new ArrayList<>();
    private boolean mDown;

    private ApiServer() {
        mWeb.setDispatcher(this);
    }

    /**
     * The running server, started on first use on the port that the URL_PROPERTY names, or on a
     * free port that it then writes into that property.
     */
    public static synchronized ApiServer get() {
        if (sInstance == null) {
            ApiServer server = new ApiServer();
            try {
                String url = System.getProperty(URL_PROPERTY);
                int port = url != null && url.startsWith("http://127.0.0.1") ? URI.create(url).getPort() : 0;
                server.mWeb.start(InetAddress.getByName("127.0.0.1"), port);
            } catch (IOException e) {
                throw new IllegalStateException("Could not start the API server stand-in", e);
            }
            System.setProperty(URL_PROPERTY, server.url("/api/"));
            sInstance = server;
        }
        return sInstance;
    }

    public String url(String path) {
        return mWeb.url(path).toString();
    }

    /** Forgets everything it was told. */
    public synchronized void reset() {
        mUsers.clear();
        mRelationships.clear();
        mDevices.clear();
        mDays.clear();
        mGoals.clear();
        mRequests.clear();
        mDown = false;
    }

    /** While down, every API call fails with 503, as in an outage. */
    public synchronized void setDown(boolean down) {
        mDown = down;
    }

    /** Every request taken since the last reset, as "METHOD path?query". */
    public synchronized List<String> requests() {
        return new ArrayList<>(mRequests);
    }

    /* ---------------------------------------------------------------------------------------
        What the server's own operators and other people's phones do
     --------------------------------------------------------------------------------------- */

    /** Adds or updates a user as their own phone would have signed them in. */
    public synchronized Map<String, Object> addUser(String username, String firstName, String lastName, boolean allowGlobal) {
        Map<String, Object> user = findOrCreate(username);
        user.put("firstName", firstName);
        user.put("lastName", lastName);
        user.put("allowGlobal", allowGlobal);
        return user;
    }

    /** Places a user at a spot, as their phone would report it with updateLocation=true. */
    public synchronized void locate(String username, double latitude, double longitude) {
        Map<String, Object> user = findOrCreate(username);
        user.put("latitude", latitude);
        user.put("longitude", longitude);
        nameLocation(user);
    }

    /** Records a friendship request from user1 to user2 with the given status. */
    public synchronized void relate(String user1, String user2, String status) {
        relationship(user1, user2).put("status", status);
    }

    /** Stores a day that a user's source reported, then rebuilds the ALL day and the stats. */
    public synchronized void addDay(String username, String deviceName, long date, int steps, double distance,
            double calories, double sleep) {
        Map<String, Object> day = new LinkedHashMap<>();
        day.put("date", date);
        day.put("formattedDate", formatDate(date));
        day.put("steps", steps);
        day.put("distance", distance);
        day.put("calories", calories);
        day.put("sleep", sleep);
        storeDay(username, deviceName, day);
        rebuildAll(username);
    }

    /** A user's stored day of one source, or null. */
    public synchronized Map<String, Object> day(String username, String deviceName, String formattedDate) {
        return days(username).getOrDefault(deviceName, new HashMap<>()).get(formattedDate);
    }

    public synchronized Map<String, Object> user(String username) {
        Map<String, Object> user = mUsers.get(username);
        return user == null ? null : withStats(user);
    }

    public synchronized String relationshipStatus(String user1, String user2) {
        for (Map<String, Object> r : mRelationships) {
            if (r.get("user1").equals(user1) && r.get("user2").equals(user2)) return (String) r.get("status");
        }
        return null;
    }

    public synchronized Map<String, Object> goals(String username) {
        return goalsOf(username);
    }

    public synchronized Map<String, Map<String, Object>> devices(String username) {
        return devicesOf(username);
    }

    /* ---------------------------------------------------------------------------------------
        HTTP
     --------------------------------------------------------------------------------------- */

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String method = request.getMethod();
        List<String> path = new ArrayList<>(url.pathSegments());
        if (!path.isEmpty() && path.get(path.size() - 1).isEmpty()) path.remove(path.size() - 1);
        mRequests.add(method + " " + url.encodedPath() + (url.encodedQuery() == null ? "" : "?" + url.encodedQuery()));

        try {
            if (path.size() == 2 && path.get(0).equals("avatars")) {
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(Avatar.png(path.get(1))));
            }
            if (path.isEmpty() || !path.get(0).equals("api")) return notFound();
            if (mDown) return new MockResponse().setResponseCode(503).setBody("{\"success\":false,\"message\":\"Down\"}");
            path.remove(0);
            Object reply = route(method, path, url, request);
            return reply == null ? notFound() : new MockResponse()
                    .setHeader("Content-Type", "application/json")
                    .setBody(mJson.toJson(reply));
        } catch (RuntimeException | IOException e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    private Object route(String method, List<String> path, HttpUrl url, RecordedRequest request) throws IOException {
        String first = path.get(0);
        String second = path.size() > 1 ? path.get(1) : null;
        String key = method + " " + first + (path.size() > 1 ? "/" + (second.equals("sign_in") || second.equals("users")
                || second.equals("nearby") || second.equals("global")
                || second.equals("resolve") || second.equals("moves") ? second : "*") : "");
        switch (key) {
            case "POST users/sign_in": return single(signIn(body(request)), "Signed in");
            case "PUT users": return single(updateUser(body(request), "true".equals(url.queryParameter("updateLocation"))), "User updated");
            case "GET users/*": return single(user(second), "User");
            case "GET search/users": return search(url.queryParameter("term"), url.queryParameter("username"));
            case "GET friends/users": return list(friends(path.get(2), "true".equals(url.queryParameter("isLeaderboard")),
                    "true".equals(url.queryParameter("pending"))));
            case "GET friends/nearby": return list(nearby(url.queryParameter("username"), url.queryParameter("scope")));
            case "GET friends/global": return list(global());
            case "POST friends": return addFriend(body(request));
            case "PUT friends/resolve": return resolve(url.queryParameter("user1"), url.queryParameter("user2"), url.queryParameter("action"));
            case "GET days/*": return "true".equals(url.queryParameter("stats"))
                    ? single(statsDayResult(second, 14), "Routine sync")
                    : readDays(second, url);
            case "POST days/*": return uploadDays(second, body(request));
            case "GET update/*": return single(statsDayResult(second, 0), "Updated");
            case "GET stats/*": return periodStats(second);
            case "GET goals/*": return single(goalsOf(second), "Goals");
            case "PUT goals/*":
            case "POST goals/*":
                goalsOf(second).putAll(body(request));
                return single(goalsOf(second), "Goals updated");
            case "GET auth/moves":
                if (path.size() == 3 && path.get(2).equals("authorize")) return single(movesToken(url.queryParameter("code")), "Moves authorized");
                return single(url("/moves/authorize?client_id=fithub&state="), "Moves");
            case "POST devices": return single(createDevice(body(request)), "Device created");
            case "DELETE devices": return deleteDevices(url.queryParameter("username"), url.queryParameter("deviceName"),
                    "true".equals(url.queryParameter("all")));
            default: return null;
        }
    }

    /* ---------------------------------------------------------------------------------------
        Users
     --------------------------------------------------------------------------------------- */

    private Map<String, Object> findOrCreate(String username) {
        Map<String, Object> user = mUsers.get(username);
        if (user == null) {
            user = new LinkedHashMap<>();
            user.put("_id", "u" + (mUsers.size() + 1));
            user.put("username", username);
            user.put("allowGlobal", false);
            user.put("avatarUrl", url("/avatars/" + username.replaceAll("[^A-Za-z0-9]", "_") + ".png"));
            mUsers.put(username, user);
        }
        return user;
    }

    private Map<String, Object> signIn(Map<String, Object> sent) {
        Map<String, Object> user = null;
        for (Map<String, Object> u : mUsers.values()) {
            if (u.get("username").equals(sent.get("username"))
                    || (sent.get("googleId") != null && sent.get("googleId").equals(u.get("googleId")))
                    || (sent.get("facebookId") != null && sent.get("facebookId").equals(u.get("facebookId")))) {
                user = u;
                break;
            }
        }
        if (user == null) {
            user = findOrCreate((String) sent.get("username"));
            for (String field : Arrays.asList("email", "firstName", "lastName", "avatarUrl", "googleId", "facebookId")) {
                if (sent.get(field) != null) user.put(field, sent.get(field));
            }
        }
        merge(user, sent, "validTokens", "timezone");
        return withStats(user);
    }

    private Map<String, Object> updateUser(Map<String, Object> sent, boolean updateLocation) {
        Map<String, Object> user = findOrCreate((String) sent.get("username"));
        merge(user, sent, "allowGlobal", "units", "latitude", "longitude", "timezone", "appVersion",
                "versionNumber", "validTokens");
        // A location sent as null (left out of the JSON) clears it.
        user.put("location", sent.get("location"));
        if (sent.get("location") == null) {
            user.remove("city");
            user.remove("state");
            user.remove("country");
        }
        if (updateLocation) nameLocation(user);
        return withStats(user);
    }

    private static void merge(Map<String, Object> user, Map<String, Object> sent, String... fields) {
        for (String field : fields) {
            if (sent.get(field) != null) user.put(field, sent.get(field));
        }
    }

    /** Names the place on a coarse grid: a city is a tenth of a degree, a state a degree, a country ten. */
    private static void nameLocation(Map<String, Object> user) {
        double lat = ((Number) user.getOrDefault("latitude", 0)).doubleValue();
        double lon = ((Number) user.getOrDefault("longitude", 0)).doubleValue();
        String city = String.format(Locale.US, "City %.1f %.1f", Math.floor(lat * 10) / 10, Math.floor(lon * 10) / 10);
        String state = String.format(Locale.US, "State %d %d", (int) Math.floor(lat), (int) Math.floor(lon));
        String country = String.format(Locale.US, "Country %d %d", (int) Math.floor(lat / 10) * 10, (int) Math.floor(lon / 10) * 10);
        user.put("city", city);
        user.put("state", state);
        user.put("country", country);
        user.put("location", city + ", " + state + ", " + country);
    }

    private List<Object> search(String term, String caller) {
        List<Object> found = new ArrayList<>();
        if (term == null || term.trim().isEmpty()) return found;
        String t = term.trim().toLowerCase(Locale.US);
        for (Map<String, Object> u : mUsers.values()) {
            String name = (u.getOrDefault("firstName", "") + " " + u.getOrDefault("lastName", "")).toLowerCase(Locale.US);
            if (!u.get("username").equals(caller) && relationshipBetween(caller, (String) u.get("username")) == null
                    && (((String) u.get("username")).toLowerCase(Locale.US).contains(t) || name.contains(t))) {
                found.add(withStats(u));
            }
        }
        return found;
    }

    /* ---------------------------------------------------------------------------------------
        Friends
     --------------------------------------------------------------------------------------- */

    private Map<String, Object> relationship(String user1, String user2) {
        Map<String, Object> r = relationshipBetween(user1, user2);
        if (r == null) {
            r = new LinkedHashMap<>();
            r.put("user1", user1);
            r.put("user2", user2);
            r.put("status", "PENDING");
            mRelationships.add(r);
        }
        return r;
    }

    private Map<String, Object> relationshipBetween(String a, String b) {
        for (Map<String, Object> r : mRelationships) {
            if ((r.get("user1").equals(a) && r.get("user2").equals(b)) || (r.get("user1").equals(b) && r.get("user2").equals(a))) {
                return r;
            }
        }
        return null;
    }

    private List<Object> friends(String username, boolean isLeaderboard, boolean pending) {
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> r : mRelationships) {
            if (pending) {
                if (r.get("user2").equals(username) && r.get("status").equals("PENDING")) found.add(user((String) r.get("user1")));
            } else if (r.get("status").equals("FRIENDS")) {
                if (r.get("user1").equals(username)) found.add(user((String) r.get("user2")));
                if (r.get("user2").equals(username)) found.add(user((String) r.get("user1")));
            }
        }
        if (isLeaderboard && !pending && mUsers.containsKey(username)) found.add(user(username));
        return found;
    }

    private List<Object> nearby(String username, String scope) {
        List<Object> found = new ArrayList<>();
        Map<String, Object> me = mUsers.get(username);
        if (me == null || me.get(scope) == null) return found;
        for (Map<String, Object> u : mUsers.values()) {
            if (me.get(scope).equals(u.get(scope)) && (u == me || Boolean.TRUE.equals(u.get("allowGlobal")))) {
                found.add(withStats(u));
            }
        }
        return found;
    }

    private List<Object> global() {
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> u : mUsers.values()) {
            if (Boolean.TRUE.equals(u.get("allowGlobal"))) found.add(withStats(u));
        }
        return found;
    }

    private Object addFriend(Map<String, Object> sent) {
        String user1 = (String) sent.get("user1");
        String user2 = (String) sent.get("user2");
        relationship(user1, user2);
        return single(user(user2), "Friend request sent to " + user2);
    }

    private Object resolve(String user1, String user2, String action) {
        Map<String, Object> r = relationshipBetween(user1, user2);
        if (r == null) return envelope(false, "No friend request from " + user1, null);
        boolean accept = "accept".equals(action);
        r.put("status", accept ? "FRIENDS" : "DECLINED");
        return single(user(user1), accept ? "You and " + user1 + " are now friends" : "Request declined");
    }

    /* ---------------------------------------------------------------------------------------
        Days and stats
     --------------------------------------------------------------------------------------- */

    private Map<String, Map<String, Map<String, Object>>> days(String username) {
        return mDays.computeIfAbsent(username, k -> new TreeMap<>());
    }

    private void storeDay(String username, String deviceName, Map<String, Object> day) {
        day.put("username", username);
        day.put("deviceName", deviceName);
        days(username).computeIfAbsent(deviceName, k -> new LinkedHashMap<>()).put((String) day.get("formattedDate"), day);
    }

    private Object uploadDays(String username, Map<String, Object> post) {
        List<Object> reply = new ArrayList<>();
        List<?> sent = (List<?>) post.getOrDefault("days", new ArrayList<>());
        for (Object o : sent) {
            @SuppressWarnings("unchecked") Map<String, Object> day = new LinkedHashMap<>((Map<String, Object>) o);
            String device = post.get("deviceName") != null ? (String) post.get("deviceName") : (String) day.get("deviceName");
            storeDay(username, device, day);
            reply.add(day);
        }
        rebuildAll(username);
        for (Object o : sent) {
            reply.add(days(username).get("ALL").get((String) ((Map<?, ?>) o).get("formattedDate")));
        }
        return envelope(true, "Days saved", reply);
    }

    /** Each date's ALL day takes, per metric, the most that any source reported. */
    private void rebuildAll(String username) {
        Map<String, Map<String, Object>> all = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Map<String, Object>>> device : days(username).entrySet()) {
            if (device.getKey().equals("ALL")) continue;
            for (Map<String, Object> day : device.getValue().values()) {
                Map<String, Object> sum = all.computeIfAbsent((String) day.get("formattedDate"), k -> {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("date", day.get("date"));
                    d.put("formattedDate", day.get("formattedDate"));
                    d.put("username", username);
                    d.put("deviceName", "ALL");
                    return d;
                });
                for (String metric : Arrays.asList("steps", "distance", "calories", "sleep", "activeMinutes")) {
                    double value = number(day.get(metric));
                    if (value > number(sum.get(metric))) sum.put(metric, integral(metric) ? (Object) (long) value : value);
                }
            }
        }
        days(username).put("ALL", all);
    }

    private static boolean integral(String metric) {
        return metric.equals("steps") || metric.equals("activeMinutes");
    }

    private static double number(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : 0;
    }

    private Calendar calendarOf(Map<String, Object> user) {
        String zone = (String) user.get("timezone");
        Calendar c = Calendar.getInstance(zone != null ? TimeZone.getTimeZone(zone) : TimeZone.getDefault(), Locale.US);
        c.setFirstDayOfWeek(Calendar.MONDAY);
        return c;
    }

    /** The user with their devices and this week's stats, in their own time zone. */
    private Map<String, Object> withStats(Map<String, Object> user) {
        Map<String, Object> out = new LinkedHashMap<>(user);
        out.remove("city");
        out.remove("state");
        String username = (String) user.get("username");
        out.put("devices", new ArrayList<>(devicesOf(username).values()));

        Calendar c = calendarOf(user);
        long now = c.getTimeInMillis();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long todayStart = c.getTimeInMillis();
        int elapsed = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        c.add(Calendar.DAY_OF_YEAR, 1 - elapsed);
        long weekStart = c.getTimeInMillis();

        long todaySteps = 0, weekSteps = 0;
        double todayDistance = 0, weekDistance = 0;
        for (Map<String, Object> day : days(username).getOrDefault("ALL", new HashMap<>()).values()) {
            long date = (long) number(day.get("date"));
            if (date >= weekStart && date <= now) {
                weekSteps += (long) number(day.get("steps"));
                weekDistance += number(day.get("distance"));
            }
            if (date >= todayStart && date <= now) {
                todaySteps = (long) number(day.get("steps"));
                todayDistance = number(day.get("distance"));
            }
        }
        out.put("todaySteps", todaySteps);
        out.put("todayDistance", todayDistance);
        out.put("totalWeekSteps", weekSteps);
        out.put("totalWeekDistance", weekDistance);
        out.put("stepsAverage", weekSteps / elapsed);
        out.put("distanceAverage", weekDistance / elapsed);
        return out;
    }

    /** LIFETIME totals, then a total per month January to December and per weekday Monday to Sunday. */
    private List<Object> periodStats(String username) {
        Map<String, Object> user = findOrCreate(username);
        double[][] months = new double[12][4];
        double[][] weekdays = new double[7][4];
        double[] lifetime = new double[4];
        for (Map<String, Object> day : days(username).getOrDefault("ALL", new HashMap<>()).values()) {
            Calendar c = calendarOf(user);
            c.setTimeInMillis((long) number(day.get("date")));
            double[] values = {number(day.get("steps")), number(day.get("calories")), number(day.get("distance")), number(day.get("sleep"))};
            for (int i = 0; i < 4; i++) {
                lifetime[i] += values[i];
                months[c.get(Calendar.MONTH)][i] += values[i];
                weekdays[(c.get(Calendar.DAY_OF_WEEK) + 5) % 7][i] += values[i];
            }
        }
        List<Object> stats = new ArrayList<>();
        stats.add(periodRow(username, "LIFETIME", 0, lifetime));
        for (int m = 0; m < 12; m++) stats.add(periodRow(username, MONTHS[m], m, months[m]));
        for (int d = 0; d < 7; d++) stats.add(periodRow(username, WEEKDAYS[d], d, weekdays[d]));
        return stats;
    }

    private static Map<String, Object> periodRow(String username, String period, int number, double[] values) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("username", username);
        row.put("period", period);
        row.put("periodNumber", number);
        row.put("steps", (long) values[0]);
        row.put("calories", values[1]);
        row.put("distance", values[2]);
        row.put("sleep", values[3]);
        return row;
    }

    /** Every source's days (the last windowDays days, or all with 0) and the stats. */
    private Map<String, Object> statsDayResult(String username, int windowDays) {
        long since = 0;
        if (windowDays > 0) {
            Calendar c = calendarOf(findOrCreate(username));
            c.add(Calendar.DAY_OF_YEAR, -windowDays);
            since = c.getTimeInMillis();
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("results", daysByDevice(username, since, Long.MAX_VALUE));
        result.put("stats", periodStats(username));
        return result;
    }

    private List<Object> daysByDevice(String username, long from, long to) {
        List<Object> results = new ArrayList<>();
        for (Map.Entry<String, Map<String, Map<String, Object>>> device : days(username).entrySet()) {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> day : device.getValue().values()) {
                long date = (long) number(day.get("date"));
                if (date >= from && date <= to) list.add(day);
            }
            Map<String, Object> response = new LinkedHashMap<>();
            response.put("deviceName", device.getKey());
            response.put("data", list);
            results.add(response);
        }
        return results;
    }

    /** The read variants of GET days/{username}: start and end dates (yyyy-MM-dd), since (ms), period. */
    private Object readDays(String username, HttpUrl url) {
        long from = 0, to = Long.MAX_VALUE;
        try {
            SimpleDateFormat request = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            if (url.queryParameter("start") != null) from = request.parse(url.queryParameter("start")).getTime();
            if (url.queryParameter("end") != null) to = request.parse(url.queryParameter("end")).getTime() + 86_400_000L - 1;
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(e);
        }
        if (url.queryParameter("since") != null) from = Long.parseLong(url.queryParameter("since"));
        if ("week".equals(url.queryParameter("period"))) from = System.currentTimeMillis() - 7 * 86_400_000L;
        if ("month".equals(url.queryParameter("period"))) from = System.currentTimeMillis() - 31 * 86_400_000L;
        Map<String, Object> reply = envelope(true, "Days", daysByDevice(username, from, to));
        reply.put("startDate", from);
        reply.put("endDate", to == Long.MAX_VALUE ? System.currentTimeMillis() : to);
        return reply;
    }

    /* ---------------------------------------------------------------------------------------
        Goals, sources and Moves
     --------------------------------------------------------------------------------------- */

    private Map<String, Object> goalsOf(String username) {
        return mGoals.computeIfAbsent(username, k -> {
            Map<String, Object> goals = new LinkedHashMap<>();
            goals.put("steps", 8000);
            goals.put("calories", 3000);
            goals.put("distance", 5);
            goals.put("sleep", 6);
            return goals;
        });
    }

    private Map<String, Map<String, Object>> devicesOf(String username) {
        return mDevices.computeIfAbsent(username, k -> new LinkedHashMap<>());
    }

    private Map<String, Object> createDevice(Map<String, Object> sent) {
        Map<String, Object> device = new LinkedHashMap<>(sent);
        device.put("displayName", BRANDS.get((String) sent.get("deviceName")));
        device.put("status", true);
        devicesOf((String) sent.get("username")).put((String) sent.get("deviceName"), device);
        return device;
    }

    private Object deleteDevices(String username, String deviceName, boolean all) {
        if (all) {
            for (String name : devicesOf(username).keySet()) days(username).remove(name);
            devicesOf(username).clear();
        } else {
            devicesOf(username).remove(deviceName);
            days(username).remove(deviceName);
        }
        rebuildAll(username);
        return single(all ? "All sources removed" : deviceName + " removed", "Deleted");
    }

    private static Map<String, Object> movesToken(String code) {
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("token", "moves-" + code);
        token.put("refreshToken", "moves-refresh-" + code);
        token.put("expiresIn", 15_552_000L);
        return token;
    }

    /* ---------------------------------------------------------------------------------------
        JSON
     --------------------------------------------------------------------------------------- */

    @SuppressWarnings("unchecked")
    private Map<String, Object> body(RecordedRequest request) throws IOException {
        Object parsed = mJson.fromJson(request.getBody().readUtf8());
        return (Map<String, Object>) normalize(parsed);
    }

    /** JSON numbers arrive as doubles; whole ones become longs so they go back out as whole numbers. */
    @SuppressWarnings("unchecked")
    private static Object normalize(Object o) {
        if (o instanceof Double) {
            double d = (Double) o;
            return d == Math.rint(d) && Math.abs(d) < 9e15 ? (Object) (long) d : o;
        }
        if (o instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) map.put(e.getKey(), normalize(e.getValue()));
            return map;
        }
        if (o instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) o) list.add(normalize(item));
            return list;
        }
        return o;
    }

    private static Map<String, Object> envelope(boolean success, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", success);
        reply.put("message", message);
        if (data != null) reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> single(Object data, String message) {
        return envelope(data != null, data != null ? message : "Not found", data);
    }

    private static Map<String, Object> list(List<Object> data) {
        Map<String, Object> reply = envelope(true, "OK", data);
        reply.put("startDate", 0);
        reply.put("endDate", System.currentTimeMillis());
        return reply;
    }

    private static MockResponse notFound() {
        return new MockResponse().setResponseCode(404).setBody("{\"success\":false,\"message\":\"Not found\"}");
    }

    /** The app's printLongDate format, in this machine's locale. */
    public static String formatDate(long date) {
        return new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.getDefault()).format(new Date(date));
    }
}
