/*
 * Holds one level entry of Response_Nivel: an id, percentage and limit_bar as doubles, and level,
 * status and next_level as text.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ResponseList {
    @JsonProperty("id")
    private int id;
    /**
     * percentage and limit_bar are separate doubles, and each reads as 0.0 when its key is absent.
     */
    @JsonProperty("percentage")
    private double percentage;
    @JsonProperty("limit_bar")
    private double limit_bar;
    @JsonProperty("level")
    private String level;
    @JsonProperty("status")
    private String status;
    @JsonProperty("next_level")
    private String next_level;

    public int getId() {
        return id;
    }

    public double getPercentage() {
        return percentage;
    }

    public double getLimit_bar() {
        return limit_bar;
    }

    public String getLevel() {
        return level;
    }

    public String getStatus() {
        return status;
    }

    public String getNext_level() {
        return next_level;
    }
}
