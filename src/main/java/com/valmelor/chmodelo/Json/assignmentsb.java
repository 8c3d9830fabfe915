/*
 * Holds an assignment entry inside a QuarterDetail. It has month, status and label_progress as
 * text, volumen, percentage and above_core as ints, lists of KpisJson and Accelerators, and one
 * Factor.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class assignmentsb {
    @JsonProperty("month")
    private String month;
    @JsonProperty("volumen")
    private int volumen;
    /**
     * Unlike the double percentage in Accelerators and ResponseList, this percentage is an int, so
     * it holds whole numbers only.
     */
    @JsonProperty("percentage")
    private int percentage;
    @JsonProperty("above_core")
    private int above_core;
    @JsonProperty("status")
    private String status;
    @JsonProperty("label_progress")
    private String label_progress;
    /**
     * kpis, accelerators and factor are null when their keys are absent from the entry.
     */
    @JsonProperty("kpis")
    private List<KpisJson> kpis;
    @JsonProperty("accelerators")
    private List<Accelerators> accelerators;
    @JsonProperty("factor")
    private Factor factor;

    public String getMonth() {
        return month;
    }

    public int getVolumen() {
        return volumen;
    }

    public int getAbove_core() {
        return above_core;
    }

    public int getPercentage() {
        return percentage;
    }

    public String getStatus() {
        return status;
    }

    public String getLabel_progress() {
        return label_progress;
    }

    public List<KpisJson> getKpis() {
        return kpis;
    }

    public List<Accelerators> getAccelerators() {
        return accelerators;
    }

    public Factor getFactor() {
        return factor;
    }
}
