/*
 * Serves as a shared element type for several lists, with keys for text, dates, links, a product,
 * shipment tracking, totals and a nested Quarter. Jackson fills only the keys present, so the rest
 * stay null, 0 or false.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Response {
    @JsonProperty("body")
    private String body;
    @JsonProperty("date")
    private String date;
    @JsonProperty("title")
    private String title;
    @JsonProperty("categories")
    private List<Categories> categories;
    @JsonProperty("url")
    private String url;
    @JsonProperty("name")
    private String name;
    /**
     * ganado_total and total are ints, so an absent key gives 0.
     */
    @JsonProperty("ganado_total")
    private int ganado_total;
    @JsonProperty("month")
    private String month;
    @JsonProperty("product")
    private Products product;
    @JsonProperty("link")
    private String link;
    /**
     * dhl is a primitive boolean read through isDhl(), so a reply without the key yields false,
     * not null.
     */
    @JsonProperty("dhl")
    private boolean dhl;
    @JsonProperty("tracking_number")
    private String tracking_number;
    @JsonProperty("status")
    private String status;
    @JsonProperty("total")
    private int total;
    /**
     * quarter leads into the nested chain Quarter, QuarterDetail and assignmentsb, and from there
     * to KpisJson, Accelerators and Factor.
     */
    @JsonProperty("quarter")
    private Quarter quarter;
    @JsonProperty("period")
    private String period;

    public String getPeriod() {
        return period;
    }

    public Quarter getQuarter() {
        return quarter;
    }

    public int getTotal() {
        return total;
    }

    public String getStatus() {
        return status;
    }

    public String getTracking_number() {
        return tracking_number;
    }

    public boolean isDhl() {
        return dhl;
    }

    public String getLink() {
        return link;
    }

    public Products getProduct() {
        return product;
    }

    public String getMonth() {
        return month;
    }

    public int getGanado_total() {
        return ganado_total;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public List<Categories> getCategories() {
        return categories;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getDate() {
        return date;
    }
}
