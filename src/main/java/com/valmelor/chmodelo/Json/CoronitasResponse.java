package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A movement of the points ledger; "DEUDA" and "PAGO ADEUDO" types are debt rows.
 */
public class CoronitasResponse {
    @JsonProperty("type")
    private String type;
    @JsonProperty("amount")
    private int amount;
    @JsonProperty("comment")
    private String comment;

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public String getComment() {
        return comment;
    }
}
