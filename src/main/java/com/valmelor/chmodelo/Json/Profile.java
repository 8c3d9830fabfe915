/*
 * Holds the contact and card details under an account's "profile" key, all as Strings.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Profile {
    /**
     * card_number is text, so leading zeros in a quoted value survive parsing. drv also appears in
     * RankingUser and RankingList.
     */
    @JsonProperty("card_number")
    private String card_number;
    @JsonProperty("cellphone")
    private String cellphone;
    @JsonProperty("email")
    private String email;
    @JsonProperty("drv")
    private String drv;
    @JsonProperty("puesto_cig")
    private String puesto_cig;

    public String getCellphone() {
        return cellphone;
    }

    public String getEmail() {
        return email;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getPuesto_cig() {
        return puesto_cig;
    }

    public String getDrv() {
        return drv;
    }
}
