package com.norvodex.delhicni.model;

/**
 * A priest as listed under a PriestList section; it carries the PriestModel fields.
 */
public class Priest extends PriestModel {
}
