/*
 * Holds the "assignments" list of assignmentsb entries for one quarter in Quarter; the list is
 * null when the key is absent.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class QuarterDetail {
    @JsonProperty("assignments")
    private List<assignmentsb> assignments;

    public List<assignmentsb> getAssignments() {
        return assignments;
    }
}
