/*
 * Kinds of menu rows; no data is attached to any constant.
 */
package com.o16i.languagereadingbooks.library.models;

public enum MenuItemType {
    REMOVE_ADS,
    SUPPORT,
    SHARE,
    REVIEW,
    PRIVACY_POLICY,
    TERMS,
    SIMULTANE
}
