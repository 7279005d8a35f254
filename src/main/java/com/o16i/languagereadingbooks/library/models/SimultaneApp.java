/*
 * Gson maps JSON keys to these fields by exact name, capitals included; an absent key leaves its
 * field null.
 */
package com.o16i.languagereadingbooks.library.models;

/**
 * The promoted app shown last in the menu; read with Gson from {"AppName","AppIcon","AppUrl"}.
 */
public class SimultaneApp {
    public String AppName;
    public String AppIcon;
    public String AppUrl;
}
