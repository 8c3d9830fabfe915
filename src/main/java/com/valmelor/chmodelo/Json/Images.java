/*
 * Holds a single file name from the "file_name" key, or null when that key is absent.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Images {
    @JsonProperty("file_name")
    private String file_name;

    public String getFile_name() {
        return file_name;
    }
}
