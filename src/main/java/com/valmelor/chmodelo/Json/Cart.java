package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A cart line: a product ("id" is the product id) with its quantity. Field names equal the JSON
 * names, since the cart is written with Gson and read back with Jackson.
 */
public class Cart extends Products {
    @JsonProperty("quantity")
    private int quantity;

    public int getQuantity() {
        return quantity;
    }
}
