package com.lorreto.fithub.data.api;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

import com.lorreto.fithub.FitnessApp;

public class FitnessContract {

    /**
     * Every URI and MIME type built in this class embeds this exact string, so changing it changes
     * all of them at once.
     */
    public static final String CONTENT_AUTHORITY = "com.lorreto.fihub.app";

    public static final String PATH_DAY = "day";
    public static final String PATH_USER = "user";
    public static final String PATH_WEEK = "week";
    public static final String PATH_DEVICE = "device";

    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * Names for the users table; BaseColumns also contributes the standard _ID and _COUNT
     * constants, which are separate from the SQL_ID ("sql_id") and COLUMN_ID ("id") names declared
     * here.
     */
    public static final class UserEntry implements BaseColumns {

        public static final String TABLE_NAME = "Users";

        // User Fields
        public static final String COLUMN_FIRST_NAME = "firstName";
        public static final String COLUMN_LAST_NAME = "lastName";
        public static final String COLUMN_EMAIL = "email";
        public static final String COLUMN_AVATAR_URL = "avatarUrl";
        public static final String COLUMN_BIRTHDAY = "birthday";
        public static final String COLUMN_UNITS = "units";
        public static final String COLUMN_WEIGHT = "weight";
        public static final String COLUMN_HEIGHT = "height";
        public static final String COLUMN_ALLOW_GLOBAL = "allow_global";
        public static final String COLUMN_LOCATION = "location";
        public static final String COLUMN_TIMEZONE = "timezone";
        public static final String COLUMN_COUNTRY = "country";
        public static final String COLUMN_GENDER = "gender";
        public static final String COLUMN_LAT = "latitude";
        public static final String COLUMN_LON = "longitude";
        public static final String GCM_ID = "gcm_id";

        // User stats
        public static final String COLUMN_TOTAL_STEPS = "totalSteps";
        public static final String COLUMN_TODAY_STEPS = "todaySteps";
        public static final String COLUMN_TOTAL_DISTANCE = "totalDistance";
        public static final String COLUMN_TODAY_DISTANCE = "todayDistance";
        public static final String COLUMN_STEPS_AVERAGE = "stepsAverage";
        public static final String COLUMN_DISTANCE_AVERAGE = "distanceAverage";

        // User Id
        public static final String SQL_ID = "sql_id";
        public static final String COLUMN_ID = "id";
        public static final String COLUMN_USERNAME = "username";
        public static final String COLUMN_FACEBOOK_ID = "facebookId";
        public static final String COLUMN_GOOGLE_ID = "googleId";

        public static final String COLUMN_USER_STATS = "user_stats";

        /**
         * Resolves to "vnd.android.cursor.dir/com.lorreto.fihub.app/user". CONTENT_ITEM_TYPE
         * differs only in its "item" prefix.
         */
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_USER;

        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_USER;

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_USER).build();


        /**
         * Builds the URI for the current user from the "username" preference; when none is stored,
         * the null default is passed straight on to buildUsersURI.
         */
        public static Uri getCurrentUserUri() {
            String username = FitnessApp.ins().prefManager().getString("username", null);
            return buildUsersURI(username);
        }

        public static Uri buildUsersURI(String username) {
            return CONTENT_URI.buildUpon().appendPath(username).build();
        }

    }

    public static final class DeviceEntry implements BaseColumns {

        public static final String TABLE_NAME = "devices";

        public static final String SQL_ID = "sql_id";

        public static final String COLUMN_ID = "id";
        public static final String COLUMN_USERNAME = "username";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_DISPLAY_NAME = "display_name";
        public static final String COLUMN_TOKEN = "token";
        public static final String COLUMN_TOKEN_RAW = "token_raw";
        public static final String COLUMN_TOKEN_SECRET = "token_secret";
        public static final String COLUMN_REFRESH_TOKEN = "refresh_token";
        public static final String COLUMN_START_DATE = "start_date";
        public static final String COLUMN_REFRESH_DATE = "refresh_date";
        public static final String COLUMN_STATUS = "status";

        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_DEVICE;

        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_DEVICE;

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_DEVICE).build();

    }

    /**
     * Unlike the user, device and day entries, this holds only a table name and columns, so
     * nothing here builds a URI or MIME type for relationships.
     */
    public static final class RelationshipEntry implements BaseColumns {

        public static final String TABLE_NAME ="Relationship";

        /**
         * Same names as the user1 and user2 query parameters of
         * FithubApi.resolveFriendshipRequest.
         */
        public static final String USER_1 = "user1";
        public static final String USER_2 = "user2";
        public static final String STATUS = "status";

    }

    /**
     * Like RelationshipEntry, this holds only table and column names, with no URI or MIME type.
     */
    public static final class SingleStatsEntry implements BaseColumns {

        public static final String TABLE_NAME = "SingleStatsEntry";

        public static final String COLUMN_USERNAME = "username";
        public static final String COLUMN_PERIOD = "period";
        public static final String COLUMN_PERIOD_NUMBER = "periodNumber";
        public static final String COLUMN_STEPS = "steps";
        public static final String COLUMN_CALORIES = "calories";
        public static final String COLUMN_DISTANCE = "distance";
        public static final String COLUMN_SLEEP = "sleep";

        public static final String SQL_ID = "sql_id";
    }

    public static final class DayEntry implements BaseColumns {

        public static final String TABLE_NAME = "days";

        public static final String COLUMN_ID = "id";
        public static final String COLUMN_DATE = "date";
        public static final String COLUMN_FORMATTED_DATE = "formatted_date";
        public static final String COLUMN_STEPS = "steps";
        public static final String COLUMN_DISTANCE = "distance";
        public static final String COLUMN_ACTIVE_MINUTES = "active_minutes";
        public static final String COLUMN_SLEEP = "sleep";
        public static final String COLUMN_WEIGHT = "weight";
        public static final String COLUMN_HEART_RATE = "heart_rate";
        public static final String COLUMN_WATER_CONSUMPTION = "water_consumption";
        public static final String COLUMN_CALORIES = "calories";
        public static final String COLUMN_DEVICE = "device";
        public static final String COLUMN_CYCLING_CALORIES = "cycling_calories";
        public static final String COLUMN_CYCLING_DISTANCE = "cycling_distance";

        public static final String SQL_ID = "sql_id";

        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_DAY;


        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_DAY;


        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_DAY).build();


        /**
         * Returns CONTENT_URI itself, the whole-table URI with no further segments.
         */
        public static Uri buildDayUri() {
            return CONTENT_URI;
        }

        /**
         * One numeric segment, e.g. 42 gives .../day/42; the String overload called with "42"
         * yields the identical URI, so a day and an all-digit username produce the same path.
         */
        public static Uri buildDayUri(long day) {
            return CONTENT_URI.buildUpon().appendPath(Long.toString(day)).build();
        }

        /**
         * One segment holding the username, e.g. .../day/runner1.
         */
        public static Uri buildDayUri(String username) {
            return CONTENT_URI.buildUpon().appendPath(username).build();
        }

        /**
         * Day then device, e.g. (42, "phone") gives .../day/42/phone: the same two-segment shape
         * as the (username, day) form, differing only in which segment is numeric.
         */
        public static Uri buildDayUri(long day, String device) {
            return CONTENT_URI.buildUpon().appendPath(Long.toString(day)).appendPath(device).build();
        }

        /**
         * Username then day, e.g. ("runner1", 42) gives .../day/runner1/42.
         */
        public static Uri buildDayUri(String username, long day) {
            return CONTENT_URI.buildUpon()
                    .appendPath(username)
                    .appendPath(Long.toString(day))
                    .build();
        }

        /**
         * Three segments in the order username, day, device, e.g. .../day/runner1/42/phone.
         */
        public static Uri buildDayUri(String username, long day, String device) {
            return CONTENT_URI.buildUpon()
                    .appendPath(username)
                    .appendPath(Long.toString(day))
                    .appendPath(device)
                    .build();
        }

        /**
         * The literal "d" segment marks the next segment as a device, e.g.
         * .../day/runner1/d/phone. Without it, ("runner1", "phone") would take the same
         * two-segment shape as the (username, day) and (day, device) forms.
         */
        public static Uri buildDayUri(String username, String device) {
            return CONTENT_URI.buildUpon()
                    .appendPath(username)
                    .appendPath("d")
                    .appendPath(device)
                    .build();
        }

        /**
         * Literal "s" and "e" segments label the start and end values, e.g. ("runner1", 100, 200)
         * gives .../day/runner1/s/100/e/200.
         */
        public static Uri buildDayUri(String username, long start, long end) {
            return CONTENT_URI.buildUpon()
                    .appendPath(username)
                    .appendPath("s")
                    .appendPath(Long.toString(start))
                    .appendPath("e")
                    .appendPath(Long.toString(end))
                    .build();
        }

        /**
         * The same range path with the device appended after the end value, e.g.
         * .../day/runner1/s/100/e/200/phone.
         */
        public static Uri buildDayUri(String username, long start, long end, String device) {
            return CONTENT_URI.buildUpon()
                    .appendPath(username)
                    .appendPath("s")
                    .appendPath(Long.toString(start))
                    .appendPath("e")
                    .appendPath(Long.toString(end))
                    .appendPath(device)
                    .build();
        }

    }
}
