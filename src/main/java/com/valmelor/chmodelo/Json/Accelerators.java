/*
 * Holds one accelerator entry parsed from JSON by Jackson, which writes each annotated private
 * field from the key of the same name. There are no setters, so callers only read the values back
 * through the getters.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Each element of assignmentsb.getAccelerators() is one instance. A key missing from the JSON
 * leaves its String null and its double at 0.0.
 */
public class Accelerators {
    @JsonProperty("title")
    private String title;
    @JsonProperty("date")
    private String date;
    @JsonProperty("date_end")
    private String date_end;
    /**
     * goal, result and percentage are parsed as doubles here, while KpisJson reads keys with the
     * same names as Strings, so the two types are not interchangeable.
     */
    @JsonProperty("goal")
    private double goal;
    @JsonProperty("result")
    private double result;
    @JsonProperty("percentage")
    private double percentage;
    @JsonProperty("append")
    private String append;
    @JsonProperty("prepend")
    private String prepend;
    @JsonProperty("status")
    private String status;
    @JsonProperty("type")
    private String type;
    @JsonProperty("color")
    private String color;
    @JsonProperty("comment")
    private String comment;
    @JsonProperty("calculation")
    private String calculation;
    @JsonProperty("rules")
    private String rules;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getDate_end() {
        return date_end;
    }

    public double getGoal() {
        return goal;
    }

    public double getResult() {
        return result;
    }

    public double getPercentage() {
        return percentage;
    }

    public String getAppend() {
        return append;
    }

    public String getPrepend() {
        return prepend;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getColor() {
        return color;
    }

    public String getComment() {
        return comment;
    }

    public String getCalculation() {
        return calculation;
    }

    public String getRules() {
        return rules;
    }
}
