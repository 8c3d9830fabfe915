/*
 * Wraps the Ranking object read from the "response" key of a reply.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RankingResponse {
    @JsonProperty("response")
    private Ranking response;

    public Ranking getResponse() {
        return response;
    }
}
