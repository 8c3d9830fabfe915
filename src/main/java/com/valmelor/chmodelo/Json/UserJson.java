package com.valmelor.chmodelo.Json;

/**
 * The "user" of a dispersion; no caller reads it.
 */
public class UserJson {
}
