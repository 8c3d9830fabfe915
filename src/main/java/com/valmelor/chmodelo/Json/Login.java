/*
 * Holds a login reply: a token, the user's Account, lists of Response, Categories, Products, Cart
 * and Items entries, a cever flag and three int totals, all filled by Jackson in one parse.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Login {
    @JsonProperty("token")
    private String token;
    @JsonProperty("account")
    private Account account;
    /**
     * Both response and banners hold Response objects, so that one type must carry the keys used
     * by either list.
     */
    @JsonProperty("response")
    private List<Response> response;
    @JsonProperty("banners")
    private List<Response> banners;
    @JsonProperty("categories")
    private List<Categories> categories;
    @JsonProperty("products")
    private List<Products> products;
    /**
     * cever is a boxed Boolean, so getCever() yields null when the key is absent, and unboxing
     * that null throws.
     */
    @JsonProperty("cever")
    private Boolean cever;
    /**
     * The JSON key is "cart" while the field and getter use the plural carts; likewise,
     * "sub_categories" maps to subcategories.
     */
    @JsonProperty("cart")
    private List<Cart> carts;
    @JsonProperty("sub_categories")
    private List<Categories> subcategories;
    /**
     * These three totals are primitive ints and read as 0 when their keys are missing.
     */
    @JsonProperty("fixed_salary")
    private int fixed_salary;
    @JsonProperty("variable_salary")
    private int variable_salary;
    @JsonProperty("global_reach")
    private int global_reach;
    @JsonProperty("items")
    private List<Items> items;


    public String getToken() {
        return token;
    }

    public Account getAccount() {
        return account;
    }

    public List<Categories> getCategories() {
        return categories;
    }

    public List<Products> getProducts() {
        return products;
    }

    public List<Response> getResponse() {
        return response;
    }

    public Boolean getCever() {
        return cever;
    }

    public List<Cart> getCarts() {
        return carts;
    }

    public List<Categories> getSubcategories() {
        return subcategories;
    }

    public int getFixed_salary() {
        return fixed_salary;
    }

    public int getVariable_salary() {
        return variable_salary;
    }

    public int getGlobal_reach() {
        return global_reach;
    }

    public List<Items> getItems() {
        return items;
    }

    public List<Response> getBanners() {
        return banners;
    }


}
