/*
 * Holds one element of Login's "items" list. Identifiers, dates and text come in as Strings, while
 * amount, price and total come in as ints; Jackson fills each from the matching key.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Items {
    @JsonProperty("id")
    private int id;
    @JsonProperty("date")
    private String date;
    @JsonProperty("month")
    private String month;
    /**
     * amount, price and total are ints, so an absent key reads as 0 and cannot be told apart from
     * a real zero.
     */
    @JsonProperty("amount")
    private int amount;
    @JsonProperty("comment")
    private String comment;
    @JsonProperty("created")
    private String created;
    @JsonProperty("name")
    private String name;
    @JsonProperty("price")
    private int price;
    @JsonProperty("total")
    private int total;
    @JsonProperty("status")
    private String status;
    @JsonProperty("color")
    private String color;
    @JsonProperty("address")
    private String address;
    /**
     * tracking_number, link and url are independent Strings, and any of them is null when the
     * reply omits it.
     */
    @JsonProperty("tracking_number")
    private String tracking_number;
    @JsonProperty("link")
    private String link;
    @JsonProperty("url")
    private String url;

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getMonth() {
        return month;
    }

    public int getAmount() {
        return amount;
    }

    public String getComment() {
        return comment;
    }

    public String getCreated() {
        return created;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public int getTotal() {
        return total;
    }

    public String getStatus() {
        return status;
    }

    public String getColor() {
        return color;
    }

    public String getAddress() {
        return address;
    }

    public String getTracking_number() {
        return tracking_number;
    }

    public String getLink() {
        return link;
    }

    public String getUrl() {
        return url;
    }
}
