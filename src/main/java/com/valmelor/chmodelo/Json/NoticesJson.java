package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Wrapper for the "response" list, which is null, not empty, when the key is absent.
 */
public class NoticesJson {
    @JsonProperty("response")
    private List<NoticesArrayJson> response;

    public List<NoticesArrayJson> getResponse() {
        return response;
    }
}
