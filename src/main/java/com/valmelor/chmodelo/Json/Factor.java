/*
 * Holds the "factor" object of an assignmentsb entry. amount_earned and final_amount are read as
 * Strings and factor as a double, so the amounts must be parsed before any arithmetic with factor.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Factor {
    /**
     * The field name drops the underscore, but the annotation still binds it to "amount_earned".
     */
    @JsonProperty("amount_earned")
    private String amountearned;
    @JsonProperty("factor")
    private double factor;
    @JsonProperty("final_amount")
    private String finalamount;

    public String getAmountearned() {
        return amountearned;
    }

    public double getFactor() {
        return factor;
    }

    public String getFinalamount() {
        return finalamount;
    }
}
