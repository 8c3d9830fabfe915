/*
 * Builds every web-service address the app calls from a single base URL, which is read from the
 * "chmodelo.url" system property or falls back to a fixed default. Each constant is built by
 * string concatenation once, when the class is first initialized. The fields are not final, but
 * reassigning URL afterwards does not change any derived constant, because those strings have
 * already been built. Callers read these constants directly as request targets.
 */
package com.valmelor.chmodelo.Config;

public class EndPoint {
    public static String URL = System.getProperty("chmodelo.url", "https://rewards.example/");

    public static String api = "api/";
    public static String version = "v2/";
    public static String URL_WEB_SERVICE = URL + api + version;
    public static String URL_AUTHORIZE = URL_WEB_SERVICE + "authorize";
    public static String URL_DEVICES = URL_WEB_SERVICE + "devices";
    public static String URL_TERMS = URL_WEB_SERVICE + "terms-acceptance";
    /**
     * Constants that end in "/" are prefixes: any segment appended to them lands directly after
     * the slash.
     */
    public static String URL_UPDATE_PHONE = URL_WEB_SERVICE + "collaborator/address/updatephone/";
    public static String URL_HISTORIC = URL_WEB_SERVICE + "collaborator/assignments-cv/historic";
    public static String URL_SALARIES = URL_WEB_SERVICE + "collaborator/assignments-cv/salaries";
    public static String URL_ASSIGMENTS_CV = URL_WEB_SERVICE + "collaborator/assignments-cv";
    public static String URL_CP = URL_WEB_SERVICE + "collaborator/address/postal-code/";
    public static String URL_ADD_ADDRESS = URL_WEB_SERVICE + "collaborator/address";
    public static String URL_CHANGE_PASSWORD = URL_WEB_SERVICE + "password-update";
    public static String URL_RECOVERY = URL_WEB_SERVICE + "password-recovery";
    public static String URL_ASSIGMENTS = URL_WEB_SERVICE + "collaborator/assignments";
    public static String URL_ASSIGMENTS_PERU = URL_WEB_SERVICE + "collaborator/assignments-peru";
    public static String VALIDATE_TOKEN = URL_WEB_SERVICE + "validate-token";
    public static String URL_DISPERSIONS = URL_WEB_SERVICE + "collaborator/dispersions";
    public static String URL_COMPLAINTS = URL_WEB_SERVICE + "collaborator/complaints";
    public static String URL_NOTICES = URL_WEB_SERVICE + "collaborator/notices";
    public static String URL_RANKING = URL_WEB_SERVICE + "collaborator/ranking";
    public static String URL_LEVEL = URL_WEB_SERVICE + "collaborator/assignments/level";
    public static String URL_CATEGORIES = URL_WEB_SERVICE + "collaborator/catalogs/categories";
    public static String URL_CATEGORIES_ID = URL_WEB_SERVICE + "collaborator/catalogs/products/";
    public static String URL_ALL_PRODUCTS = URL_WEB_SERVICE + "collaborator/catalogs/allProducts";
    public static String URL_ADD_ORDER = URL_WEB_SERVICE + "collaborator/purchase-orders/create";
    public static String URL_GET_ORDER = URL_WEB_SERVICE + "collaborator/purchase-orders";
    /**
     * Holds the same string as URL_DISPERSIONS, but the two are separate fields, so editing one
     * does not change the other.
     */
    public static String URL_GET_DISPERSIONES = URL_WEB_SERVICE + "collaborator/dispersions";
    public static String URL_GET_POINTS = URL_WEB_SERVICE + "collaborator/points";
    public static String URL_GET_CART = URL_WEB_SERVICE + "collaborator/PurchaseOrders/getCart";
    public static String URL_ADD_CART = URL_WEB_SERVICE + "collaborator/PurchaseOrders/addToCart";
    public static String URL_REMOVE_CART = URL_WEB_SERVICE + "collaborator/PurchaseOrders/removeFromCart/";
    public static String URL_REDEEM_CART = URL_WEB_SERVICE + "collaborator/PurchaseOrders/purchaseShoppingCart";
    public static String URL_DESC_CORONITAS = URL_WEB_SERVICE + "collaborator/points/discounts";
    public static String URL_DESC_DISPERSION = URL_WEB_SERVICE + "collaborator/dispersions/discounts";
    public static String URL_EXPERIENCIES = URL_WEB_SERVICE + "collaborator/catalogs/getSubcategoriesExperiences";//lista de las subcategorias de experiencias
    public static String URL_EXPERIENCIES_BY_ID = URL_WEB_SERVICE + "collaborator/catalogs/getExperienceBySubcategory/";
    public static String URL_EXPERIENCIES_ALL = URL_WEB_SERVICE + "collaborator/catalogs/getAllExperiences";
    public static String URL_SLIDES = URL_WEB_SERVICE + "participant/notices/slideshow";
    public static String URL_ALL_PRODUCTS_MODELORAMA = URL_WEB_SERVICE + "participant/catalogs/all-products";
    public static String URL_ACCUMULATED_POINTS = URL_WEB_SERVICE + "participant/account-status/accumulated-points";
    public static String URL_REDEEMED_POINTS = URL_WEB_SERVICE + "participant/account-status/points-redeemed";
    public static String URL_BANNERS = URL_WEB_SERVICE + "collaborator/banners/apps";
    /**
     * Holds the same string as URL_EXPERIENCIES_BY_ID; the two fields are independent and must be
     * kept in step by hand.
     */
    public static String URL_EXPERIENCIES_CATALOG = URL_WEB_SERVICE + "collaborator/catalogs/getExperienceBySubcategory/";
}
