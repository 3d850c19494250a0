/*
 * Declares fifteen action constants; they carry no data or behaviour of their own.
 */
package com.bravabex.core.hpconfig.model;

public enum ActionType {
    LIST, INDOOR_LIST, OUTDOOR_LIST, DETAIL, IMAGE, GALLERY, INFO, REGISTER, LOGIN, WEBVIEW, BROWSER, RSS, TWITTER, QRSCANNER, CUSTOM_FORM;
}
