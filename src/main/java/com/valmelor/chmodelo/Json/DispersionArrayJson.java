/*
 * Holds one element of DispersionJson's "data" list: an id, date, type, amount and status, plus a
 * nested UserJson and CardJson.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DispersionArrayJson {
    @JsonProperty("id")
    private int id;
    @JsonProperty("user")
    private UserJson user;
    @JsonProperty("date")
    private String date;
    @JsonProperty("type")
    private String type;
    @JsonProperty("amount")
    private double amount;
    /**
     * The card arrives both as a nested CardJson under "card" and as a plain card_number String;
     * these are separate keys, and either can be null on its own.
     */
    @JsonProperty("card")
    private CardJson card;
    @JsonProperty("card_number")
    private String card_number;
    @JsonProperty("status")
    private String status;
    /**
     * The JSON key is "comment", while the field and getter use the name comments.
     */
    @JsonProperty("comment")
    private String comments;

    public String getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public double getAmount() {
        return amount;
    }

    public UserJson getUser() {
        return user;
    }

    public CardJson getCard() {
        return card;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getStatus() {
        return status;
    }

    public String getComments() {
        return comments;
    }
}
