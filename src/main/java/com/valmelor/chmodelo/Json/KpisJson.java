/*
 * Holds one KPI row of an assignmentsb entry. Every value, including goal, progress, done and
 * percentage, is read as a String rather than a number.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class KpisJson {
    @JsonProperty("title")
    private String title;
    /**
     * Because goal, progress and percentage are text, they can be shown as sent, but comparing or
     * calculating with them needs parsing; Accelerators reads the same-named keys as doubles
     * instead.
     */
    @JsonProperty("goal")
    private String goal;
    @JsonProperty("color")
    private String color;
    @JsonProperty("progress")
    private String progress;
    @JsonProperty("done")
    private String done;
    @JsonProperty("percentage")
    private String percentage;
    @JsonProperty("prepend")
    private String prepend;
    @JsonProperty("append")
    private String append;
    @JsonProperty("calculation")
    private String calculation;
    @JsonProperty("rules")
    private String rules;
    @JsonProperty("comment")
    private String comment;
    /**
     * No field here is primitive, so each one is null when its key is missing.
     */
    @JsonProperty("value")
    private String value;

    public String getTitle() {
        return title;
    }

    public String getGoal() {
        return goal;
    }

    public String getColor() {
        return color;
    }

    public String getProgress() {
        return progress;
    }

    public String getDone() {
        return done;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getPrepend() {
        return prepend;
    }

    public String getAppend() {
        return append;
    }

    public String getCalculation() {
        return calculation;
    }

    public String getRules() {
        return rules;
    }

    public String getComment() {
        return comment;
    }

    public String getValue() {
        return value;
    }
}
