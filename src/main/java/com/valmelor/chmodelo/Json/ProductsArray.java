/*
 * Wraps a reply whose "response" key holds a list of Products; the list is null when the key is
 * missing.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ProductsArray {
    @JsonProperty("response")
    private List<Products> response;

    public List<Products> getResponse() {
        return response;
    }
}
