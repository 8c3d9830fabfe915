/*
 * Wraps the "levels" list of ResponseList entries; getLevels() returns null if the key is missing.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Response_Nivel {
    @JsonProperty("levels")
    private List<ResponseList> levels;

    public List<ResponseList> getLevels() {
        return levels;
    }
}
