/*
 * Holds one ranking row: the position as an int, plus fullName, drv and card as Strings. It
 * differs from RankingUser only by the extra card key.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RankingList {
    @JsonProperty("pos")
    private int pos;
    @JsonProperty("fullName")
    private String fullName;
    @JsonProperty("drv")
    private String drv;
    @JsonProperty("card")
    private String card;

    public int getPos() {
        return pos;
    }

    public String getFullName() {
        return fullName;
    }

    public String getDrv() {
        return drv;
    }

    public String getCard() {
        return card;
    }
}
