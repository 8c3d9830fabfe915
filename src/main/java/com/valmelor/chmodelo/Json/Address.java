/*
 * Holds a postal address parsed from JSON, all nine fields as text, and is reached through
 * Account.getAddress().
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Address {
    @JsonProperty("state")
    private String state;
    @JsonProperty("city")
    private String city;
    /**
     * colony and municipality share key names with ResponseCodigo, which reads municipality as a
     * String and colonies as a list of Strings.
     */
    @JsonProperty("colony")
    private String colony;
    @JsonProperty("municipality")
    private String municipality;
    @JsonProperty("street")
    private String street;
    /**
     * postal_code and both house numbers are Strings, so a quoted value such as "01234" keeps its
     * leading zero. Any key left out yields null.
     */
    @JsonProperty("postal_code")
    private String postal_code;
    @JsonProperty("internal_number")
    private String internal_number;
    @JsonProperty("external_number")
    private String external_number;
    @JsonProperty("reference")
    private String reference;

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getColony() {
        return colony;
    }

    public String getMunicipality() {
        return municipality;
    }

    public String getStreet() {
        return street;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public String getInternal_number() {
        return internal_number;
    }

    public String getExternal_number() {
        return external_number;
    }

    public String getReference() {
        return reference;
    }
}
