/*
 * Holds the total and current debt as doubles, plus the DispersionArrayJson list under "data". A
 * missing list reads as null, so loops over getData() need a null check.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class DispersionJson {
    @JsonProperty("total_debt")
    private double total_debt;
    @JsonProperty("current_debt")
    private double current_debt;
    @JsonProperty("data")
    private List<DispersionArrayJson> data;

    public double getTotal_debt() {
        return total_debt;
    }

    public double getCurrent_debt() {
        return current_debt;
    }

    public List<DispersionArrayJson> getData() {
        return data;
    }
}
