/*
 * Wraps a reply whose "response" key holds a list of Response objects; the list is null if the key
 * is absent.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class NoticesJson {
    @JsonProperty("response")
    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }
}
