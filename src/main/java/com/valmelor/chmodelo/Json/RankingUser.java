/*
 * Holds a position, full name and drv for one user; pos reads as 0 when the key is missing.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RankingUser {
    @JsonProperty("pos")
    private int pos;
    @JsonProperty("fullName")
    private String fullName;
    @JsonProperty("drv")
    private String drv;

    public int getPos() {
        return pos;
    }

    public String getFullName() {
        return fullName;
    }

    public String getDrv() {
        return drv;
    }
}
