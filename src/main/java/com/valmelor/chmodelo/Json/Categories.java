package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A catalogue category; "image" is an absolute URL and "children" are its subcategories.
 * Field names equal the JSON names for the Gson round trip.
 */
public class Categories {
    @JsonProperty("id")
    private int id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("image")
    private String image;
    @JsonProperty("children")
    private List<Categories> children;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<Categories> getChildren() {
        return children;
    }
}
