/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.norvodex.delhicni.model;

public class HelpAndAdvicesModel {
}
