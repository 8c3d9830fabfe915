/*
 * Holds a postal-code lookup result from inside CodigoPostal's "response" object: state, city and
 * municipality as Strings, plus a list of colony names.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ResponseCodigo {


    @JsonProperty("state")
    private String state;
    @JsonProperty("city")
    private String city;
    @JsonProperty("municipality")
    private String municipality;
    /**
     * colonies is null, not an empty list, when the key is absent.
     */
    @JsonProperty("colonies")
    private List<String> colonies;

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getMunicipality() {
        return municipality;
    }

    public List<String> getColonies() {
        return colonies;
    }
}
