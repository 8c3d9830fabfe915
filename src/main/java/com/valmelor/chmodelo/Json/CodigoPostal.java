/*
 * Wraps the "response" object of a postal-code reply, which is parsed into ResponseCodigo.
 */
package com.valmelor.chmodelo.Json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CodigoPostal {

    @JsonProperty("response")
    private ResponseCodigo response;
    public ResponseCodigo getResponse() {
        return response;
    }


}
