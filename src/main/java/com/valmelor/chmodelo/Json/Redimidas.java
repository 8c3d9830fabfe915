/*
 * Wraps a "response" list of Response objects, the same shape that NoticesJson parses.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Redimidas {
    @JsonProperty("response")
    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }
}
