/*
 * Holds the role name and ui_module text under an account's "role" key; both are null when absent.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Role {
    @JsonProperty("name")
    private String name;
    @JsonProperty("ui_module")
    private String ui_module;

    public String getName() {
        return name;
    }

    public String getUi_module() {
        return ui_module;
    }
}
