package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A catalogue product. Field names equal the JSON names, since lists of products are also written
 * with Gson and read back with Jackson.
 */
public class Products {
    @JsonProperty("id")
    private int id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("description")
    private String description;
    @JsonProperty("price")
    private int price;
    @JsonProperty("images")
    private List<Images> images;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getPrice() {
        return price;
    }

    public List<Images> getImages() {
        return images;
    }
}
