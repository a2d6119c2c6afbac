package com.lorreto.fithub.data.api;

import com.lorreto.fithub.data.models.AccessToken;
import com.lorreto.fithub.data.models.Day;
import com.lorreto.fithub.data.models.Device;
import com.lorreto.fithub.data.models.FithubDaysPost;
import com.lorreto.fithub.data.models.FithubDaysResponse;
import com.lorreto.fithub.data.models.Goals;
import com.lorreto.fithub.data.models.Relationship;
import com.lorreto.fithub.data.models.SinglePeriodStats;
import com.lorreto.fithub.data.models.StatsDayResult;
import com.lorreto.fithub.data.models.User;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface FithubApi {

    /*
     * Users
     */
    @GET("users/{username}")
    Observable<FithubSingleResponse<User>> getUser(
            @Path("username") String username
    );

    /**
     * Same endpoint as updateUserWithNewLocation, but this variant sends no updateLocation
     * parameter at all.
     */
    @PUT("users/")
    Observable<FithubSingleResponse<User>> updateUser(
            @Body User user
    );

    /**
     * The boolean goes out as "updateLocation=true" or "updateLocation=false", so false is sent
     * explicitly rather than omitted.
     */
    @PUT("users/")
    Observable<FithubSingleResponse<User>> updateUserWithNewLocation(
            @Body User user,
            @Query("updateLocation") boolean updateLocation
    );

    /**
     * Sends the whole User as the body and reads a single User from the reply.
     */
    @POST("users/sign_in")
    Observable<FithubSingleResponse<User>> signInUser(
            @Body User user
    );
    /*
     * Searching Users
     */

    @GET("search/users")
    Observable<List<User>> searchUsers(
            @Query("term") String term,
            @Query("username") String currentUser
    );

    /*
     * Friends
     */
    @GET("friends/users/{username}")
    Observable<FithubListResponse<User>> getFriends(
            @Path("username") String username,
            @Query("isLeaderboard") boolean isLeaderboard,
            @Query("pending") boolean pending
    );

    @GET("friends/nearby")
    Observable<FithubListResponse<User>> getNearbyUsers(
            @Query("username") String username,
            @Query("scope") String scope
    );

    @GET("friends/global")
    Observable<FithubListResponse<User>> getGlobalUsers();

    @GET("friends/pending")
    Observable<FithubListResponse<User>> getPendingFriends();

    @POST("friends/")
    Observable<FithubSingleResponse<User>> addUser(
            @Body Relationship followRequest
    );

    /**
     * action is a free-form string. A null user1, user2 or action is left out of the query rather
     * than sent empty.
     */
    @PUT("friends/resolve")
    Observable<FithubSingleResponse<User>> resolveFriendshipRequest(
            @Query("user1") String user1,
            @Query("user2") String user2,
            @Query("action") String action
    );


    /*
     * Days
     */


    /**
     * Get user fitness data
     * @param username the username
     * @return an observable of {@link FithubDaysResponse}
     */
    @GET("days/{username}")
    Observable<FithubListResponse<FithubDaysResponse>> getUserFitnessData(
            @Path("username") String username
    );

    /**
     * Gets data since a date
     * @param username Username
     * @param start start date
     * @return an observable of {@link FithubDaysResponse}
     */
    @GET("days/{username}")
    Observable<FithubListResponse<FithubDaysResponse>> getUserFitnessData(
            @Path("username") String username,
            @Query("start") String start);


    /**
     * Gets data between two dates
     * @param username Username
     * @param start start date
     * @param end end date
     * @return an observable of {@link FithubDaysResponse}
     */
    @GET("days/{username}")
    Observable<FithubListResponse<FithubDaysResponse>> getUserFitnessData(
            @Path("username") String username,
            @Query("start") String start,
            @Query("end") String end);

    /**
     * Get a list of {@link FithubDaysResponse} for a user
     * @param username the username
     * @param since The time since which we want the data
     * @return an observable of {@link FithubDaysResponse}
     */
    @GET("days/{username}")
    Observable<FithubListResponse<FithubDaysResponse>> getUserFitnessDataSince(
            @Path("username") String username,
            @Query("since") long since
    );


    /**
     * Get a list of {@link FithubDaysResponse} for a user for a specific period
     * @param username the username
     * @param period The period for which the to get the data for
     * @return an observable of {@link FithubDaysResponse}
     */
    @GET("days/{username}")
    Observable<FithubListResponse<FithubDaysResponse>> getUserFitnessDataWithPeriod(
            @Path("username") String username,
            @Query("period") String period
    );


    /**
     * Posts to the same path the GETs read from, but parses the reply as a list of Day, not
     * FithubDaysResponse.
     */
    @POST("days/{username}")
    Observable<FithubListResponse<Day>> uploadGoogleFitData(
            @Path("username") String username,
            @Body FithubDaysPost data);

    /**
     * Shares its path with getUserFitnessDataWithPeriod but adds stats, and parses the reply as
     * one StatsDayResult instead of a list.
     */
    @GET("days/{username}")
    Observable<FithubSingleResponse<StatsDayResult>> doRoutineSync(
            @Path("username") String username,
            @Query("period") String period,
            @Query("stats") boolean updateStats
    );

    @GET("update/{username}")
    Observable<FithubSingleResponse<StatsDayResult>> updateUserData(
            @Path("username") String username
    );


    /*
     * Stats
     *
     */
    @GET("stats/{username}")
    Observable<List<SinglePeriodStats>> getStatsForUser(@Path("username") String username);


    /*
     * Goals
     *
     */

    @GET("goals/{username}")
    Observable<FithubSingleResponse<Goals>> getGoals(@Path("username") String username);

    /**
     * POST and PUT on the same path with the same body; the two differ only in HTTP method.
     */
    @POST("goals/{username}")
    Observable<FithubSingleResponse<Goals>> postGoals(
            @Path("username") String username,
            @Body Goals goals
    );

    @PUT("goals/{username}")
    Observable<FithubSingleResponse<Goals>> updateGoals(
            @Path("username") String username,
            @Body Goals goals
    );


    /*
     * MOVES
     *
     */

    @GET("auth/moves")
    Observable<FithubSingleResponse<String>> getMovesAuthURI();

    /**
     * code is URL-encoded as a query value, so callers pass it unescaped.
     */
    @GET("auth/moves/authorize")
    Observable<FithubSingleResponse<AccessToken>> getMovesAccessToken(@Query("code") String code);

    /*
     * Devices
     *
     */

    @POST("devices/")
    Observable<FithubSingleResponse<Device>> createDevice(
        @Body Device device
    );

    @DELETE("devices/")
    Observable<FithubSingleResponse<String>> deleteDevice(
        @Query("username") String username,
        @Query("deviceName") String deviceName
    );

    /**
     * all is sent as a literal "true" or "false"; passing false still sends the parameter.
     */
    @DELETE("devices/")
    Observable<FithubSingleResponse<String>> deleteAllDevices(
        @Query("username") String username,
        @Query("all") boolean all
    );

}
