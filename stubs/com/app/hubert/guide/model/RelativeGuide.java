/*
 * Stand-in for the NewbieGuide library (com.app.hubert.guide): a layout placed next to a highlight.
 * The callers pass none, so it carries nothing.
 */
package com.app.hubert.guide.model;

public class RelativeGuide {
}
