/*
 * Holds a debt summary plus the list of CoronitasResponse entries under "data"; that list is null,
 * not empty, when the key is absent.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Coronitas {
    /**
     * Debts are ints here, while DispersionJson reads the same keys as doubles.
     */
    @JsonProperty("total_debt")
    private int total_debt;
    @JsonProperty("current_debt")
    private int current_debt;
    @JsonProperty("data")
    private List<CoronitasResponse> data;

    public int getTotal_debt() {
        return total_debt;
    }

    public int getCurrent_debt() {
        return current_debt;
    }

    public List<CoronitasResponse> getData() {
        return data;
    }
}
