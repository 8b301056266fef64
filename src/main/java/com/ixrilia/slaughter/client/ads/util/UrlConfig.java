/*
 * Keeps each remote base address as a public static field rather than a constant, so one
 * assignment redirects every later read. A value already copied elsewhere keeps the address it
 * had. Base addresses end in "/", which Retrofit requires of a base URL and which the relative
 * paths appended to them expect.
 */
package com.ixrilia.slaughter.client.ads.util;

/**
 * Server and outside addresses, as settings: tests and the start point them at this machine.
 */
public class UrlConfig {
    /** The app's backend: Retrofit base and FineReport DirectReport pages. */
    public static String apiBaseUrl = "https://api.example/";
    /** The backend's web pages and files (checking/*.html, contract files). */
    public static String webBaseUrl = "https://web.example/";
    /** Phone three-factor identity check (auth/csrf, auth/ajaxLogin/, thirdPart2/submit/). */
    public static String ezcleasingBaseUrl = "https://api.ezcleasing.com/";
    /** 核签 e-signing (contract/view). */
    public static String hesigningBaseUrl = "https://api.hesigning.com/";
    /** Sign ticket service (khw/app/face/accessToken). */
    public static String signBaseUrl = "https://sign.example/";
    public static String privacyPolicyUrl = "http://policy.example:882/yszc/";
    /** Version file of the legacy updater. */
    public static String versionXmlUrl = "http://update.example/app/version.xml";
}
