/*
 * Pairs a single RankingUser under "user" with a list of RankingList rows under "ranking", and is
 * itself held by RankingResponse.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Ranking {
    @JsonProperty("user")
    private RankingUser user;
    @JsonProperty("ranking")
    private List<RankingList> ranking;

    public RankingUser getUser() {
        return user;
    }

    public List<RankingList> getRanking() {
        return ranking;
    }
}
