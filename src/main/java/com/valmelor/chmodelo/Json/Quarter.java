/*
 * Holds four QuarterDetail objects read from the uppercase keys "Q1" to "Q4". A quarter missing
 * from the reply leaves its getter returning null.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Quarter {

    /**
     * Jackson matches these keys case-sensitively by default, so a lowercase "q1" would not bind
     * here.
     */
    @JsonProperty("Q1")
    private QuarterDetail Q1;
    @JsonProperty("Q2")
    private QuarterDetail Q2;
    @JsonProperty("Q3")
    private QuarterDetail Q3;
    @JsonProperty("Q4")
    private QuarterDetail Q4;

    public QuarterDetail getQ1() {
        return Q1;
    }

    public QuarterDetail getQ2() {
        return Q2;
    }

    public QuarterDetail getQ3() {
        return Q3;
    }

    public QuarterDetail getQ4() {
        return Q4;
    }
}
