/*
 * Maps an account object to fields and parses its nested Address, Role, Profile and Response
 * objects in the same pass. Only Jackson sets the values; callers read them through the getters.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Account {
    /**
     * id and the three counters at the end are primitive ints, so an absent key reads as 0, not as
     * missing.
     */
    @JsonProperty("id")
    private int id;
    @JsonProperty("fullName")
    private String fullName;
    @JsonProperty("position")
    private String position;
    @JsonProperty("user_type")
    private String user_type;
    /**
     * terms is a boxed Boolean, so getTerms() returns null when the key is absent, and unboxing
     * that null throws a NullPointerException.
     */
    @JsonProperty("terms")
    private Boolean terms;
    @JsonProperty("address")
    private Address address;
    @JsonProperty("country")
    private String country;
    @JsonProperty("reward_type")
    private String reward_type;
    @JsonProperty("role")
    private Role role;
    @JsonProperty("profile")
    private Profile profile;
    @JsonProperty("sharp")
    private String sharp;
    @JsonProperty("best_month")
    private String best_month;
    /**
     * Holds a single Response object here, unlike Login, where "response" holds a list of them.
     */
    @JsonProperty("response")
    private Response response;
    @JsonProperty("coronitas")
    private int coronitas;
    @JsonProperty("accumulated_points")
    private int accumulated_points;
    @JsonProperty("redeemed_points")
    private int redeemed_points;

    public int getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPosition() {
        return position;
    }

    public String getSharp() {
        return sharp;
    }

    public Boolean getTerms() {
        return terms;
    }

    public Address getAddress() {
        return address;
    }

    public String getReward_type() {
        return reward_type;
    }

    public String getBest_month() {
        return best_month;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getCountry() {
        return country;
    }

    public Role getRole() {
        return role;
    }

    public Profile getProfile() {
        return profile;
    }

    public int getCoronitas() {
        return coronitas;
    }

    public int getAccumulated_points() {
        return accumulated_points;
    }

    public int getRedeemed_points() {
        return redeemed_points;
    }

    public Response getResponse() {
        return response;
    }
}
