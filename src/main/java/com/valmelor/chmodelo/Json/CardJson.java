/*
 * Holds a card's folio and number from the "card" key of a DispersionArrayJson entry; folio reads
 * as 0 when the key is absent.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CardJson {
    @JsonProperty("folio")
    private int folio;
    @JsonProperty("number")
    private String number;

    public String getNumber() {
        return number;
    }

    public int getFolio() {
        return folio;
    }
}
